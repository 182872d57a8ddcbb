// Stand-in for the P2P camera service and the robot's camera on it (the TUTK native IOTC/AV libraries and a device): in-process, devices found by UID.
package standin.camera;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The native side of the camera library. Initialising takes the library's licence key: the stand-in holds
 * no licence, so every key is refused; tests behind that check bring the library up with
 * {@link #initialiseWithoutKey()}. A device is added by UID with its viewer account; a session connects by
 * UID, an AV client starts on a channel with the account, and then receives the device's YUV420p frames
 * (about 15 a second) and its answers to IO controls. The device supports stream quality 1 (1280x720) and
 * 5 (640x360, its start-up size) and answers other qualities with result -1.
 */
public final class CameraService {
    public static final int ER_NOT_LICENSED = -1;
    public static final int ER_NOT_INITIALISED = -2;
    public static final int ER_UNKNOWN_DEVICE = -3;
    public static final int ER_INVALID_INDEX = -4;
    /** The viewer account or password is wrong (the library reports this code as its own channel state). */
    public static final int ER_WRONG_PASSWORD = -20009;
    /** Answer type of a stream quality request; the answer holds the result (0 or -1) and 4 reserved bytes. */
    public static final int SETSTREAMCTRL_RESP = AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ + 1;

    private static volatile boolean initialised;
    private static final Map<String, Device> devices = new ConcurrentHashMap<>();
    private static final Map<Integer, Device> sessions = new ConcurrentHashMap<>();
    private static final Map<Integer, Client> clients = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger();

    private CameraService() {
    }

    public static final class Frame {
        public final byte[] yuv;
        public final int width, height, number;
        public final long timestamp;

        Frame(byte[] yuv, int width, int height, int number, long timestamp) {
            this.yuv = yuv;
            this.width = width;
            this.height = height;
            this.number = number;
            this.timestamp = timestamp;
        }
    }

    public static final class Message {
        public final int type;
        public final byte[] data;

        Message(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private static final class Device {
        final String account, password;
        volatile int width = 640, height = 360;
        final AtomicInteger frames = new AtomicInteger();

        Device(String account, String password) {
            this.account = account;
            this.password = password;
        }
    }

    private static final class Client {
        final Device device;
        final BlockingQueue<Message> answers = new LinkedBlockingQueue<>();

        Client(Device device) {
            this.device = device;
        }
    }

    /** The library's init with its licence key. No key is valid here; once brought up, init succeeds. */
    public static int initialise(String licenceKey) {
        return initialised ? 0 : ER_NOT_LICENSED;
    }

    /** Brings the library up as a licensed build's init would: the starting point of tests behind the licence check. */
    public static void initialiseWithoutKey() {
        initialised = true;
    }

    /** Back to a library that is not initialised, with no devices, sessions or clients. */
    public static void reset() {
        initialised = false;
        devices.clear();
        sessions.clear();
        clients.clear();
    }

    public static void addDevice(String uid, String account, String password) {
        devices.put(uid, new Device(account, password));
    }

    /** Connects a session to the device with this UID, after a short round trip: the session id, or an error. */
    public static int connect(String uid) {
        if (!initialised) {
            return ER_NOT_INITIALISED;
        }
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return ER_UNKNOWN_DEVICE;
        }
        Device device = uid == null ? null : devices.get(uid);
        if (device == null) {
            return ER_UNKNOWN_DEVICE;
        }
        int sid = nextId.getAndIncrement();
        sessions.put(sid, device);
        return sid;
    }

    public static void closeSession(int sid) {
        sessions.remove(sid);
    }

    /** Starts an AV client on a session: the AV index, or an error for a closed session or a wrong account. */
    public static int startClient(int sid, String account, String password, int channel) {
        Device device = sessions.get(sid);
        if (device == null) {
            return ER_INVALID_INDEX;
        }
        if (!device.account.equals(account) || !device.password.equals(password)) {
            return ER_WRONG_PASSWORD;
        }
        int avIndex = nextId.getAndIncrement();
        clients.put(avIndex, new Client(device));
        return avIndex;
    }

    public static void stopClient(int avIndex) {
        clients.remove(avIndex);
    }

    /** The device handles an IO control; stream quality requests are answered. 0, or an error for a stopped client. */
    public static int sendIOCtrl(int avIndex, int type, byte[] data) {
        Client client = clients.get(avIndex);
        if (client == null) {
            return ER_INVALID_INDEX;
        }
        if (type == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ && data.length >= 5) {
            int result = 0;
            if (data[4] == 1) {
                client.device.width = 1280;
                client.device.height = 720;
            } else if (data[4] == 5) {
                client.device.width = 640;
                client.device.height = 360;
            } else {
                result = -1;
            }
            byte[] answer = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(result), 0, answer, 0, 4);
            client.answers.add(new Message(SETSTREAMCTRL_RESP, answer));
        }
        return 0;
    }

    /** The device's next answer to this client, or null when there is none. */
    public static Message receiveIOCtrl(int avIndex) {
        Client client = clients.get(avIndex);
        return client == null ? null : client.answers.poll();
    }

    /** Waits for the device's next frame (a moving gradient in its current size); null for a stopped client. */
    public static Frame receiveFrame(int avIndex) throws InterruptedException {
        Thread.sleep(66);
        Client client = clients.get(avIndex);
        if (client == null) {
            return null;
        }
        Device device = client.device;
        int width = device.width, height = device.height, number = device.frames.getAndIncrement();
        byte[] yuv = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                yuv[y * width + x] = (byte) (x + y + number);
            }
        }
        java.util.Arrays.fill(yuv, width * height, yuv.length, (byte) 128);
        return new Frame(yuv, width, height, number, System.currentTimeMillis());
    }
}
