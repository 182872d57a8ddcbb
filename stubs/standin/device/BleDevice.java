// Stand-in for the Bluetooth side of an IoT appliance in set-up mode, which can't be had: it answers the set-up frames the app writes.
package standin.device;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

/**
 * The appliance's Bluetooth set-up: frames 0xAA | type | payload length (2 bytes, low first) |
 * payload; 0x01 its EC public key, 0x02 the app's key (ECDH, the session key is the first 16 bytes
 * of SHA-256 of the shared secret), 0x03 its SN under the session key, 0x04 the router's name and
 * password under the session key. Answers carry the type | 0x80. With the router's settings it joins
 * the router as a {@link LanDevice} and reports 0x85 status 0 (on line).
 */
public final class BleDevice implements AutoCloseable {
    public final String sn;
    public final String mac;
    private final byte[] id;
    private final KeyPair keys;
    private byte[] session;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile LanDevice lan;

    public BleDevice(String sn, String mac, byte[] id) throws Exception {
        this.sn = sn;
        this.mac = mac;
        this.id = id.clone();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        keys = generator.generateKeyPair();
    }

    /** The name it advertises, as its hotspot's: "bugu_AC_" and four characters of the SN. */
    public String name() {
        return "bugu_AC_" + sn.substring(sn.length() - 8, sn.length() - 4);
    }

    /**
     * Its advertising record while it waits for set-up: the set-up service 0xFF80, and the maker's
     * data 0xFF: company 0000, protocol version 1, flags 0x05 (Bluetooth type 1, not set up, can be
     * set up), the subtype (2 bytes, low first) and the SN8.
     */
    public byte[] advertisement() {
        byte[] head = {3, 0x03, (byte) 0x80, (byte) 0xFF, 15, (byte) 0xFF, 0, 0, 1, 0x05, LanDevice.SUBTYPE, 0};
        return LanDevice.concat(head, sn.substring(9, 17).getBytes(StandardCharsets.US_ASCII));
    }

    /** The device on the router once set up, else null. */
    public LanDevice lan() {
        return lan;
    }

    /** Takes the bytes the app wrote; returns the frames the device notifies in answer. */
    public synchronized List<byte[]> write(byte[] data) throws Exception {
        received.write(data, 0, data.length);
        byte[] buffer = received.toByteArray();
        List<byte[]> answers = new ArrayList<>();
        if (buffer.length < 4 || buffer.length < 4 + ((buffer[2] & 0xff) | (buffer[3] & 0xff) << 8)) {
            return answers;
        }
        received.reset();
        byte type = buffer[1];
        byte[] payload = Arrays.copyOfRange(buffer, 4, buffer.length);
        switch (type) {
            case 0x01:
                answers.add(frame(0x81, keys.getPublic().getEncoded()));
                break;
            case 0x02:
                KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
                agreement.init(keys.getPrivate());
                agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(payload)), true);
                session = Arrays.copyOf(LanDevice.sha256(agreement.generateSecret()), 16);
                answers.add(frame(0x82, new byte[]{0}));
                break;
            case 0x03:
                answers.add(frame(0x83, aes(Cipher.ENCRYPT_MODE, sn.getBytes(StandardCharsets.US_ASCII))));
                break;
            case 0x04:
                byte[] info = aes(Cipher.DECRYPT_MODE, payload);
                int at = 16;
                String ssid = new String(info, at + 1, info[at] & 0xff, StandardCharsets.UTF_8);
                at += 1 + (info[at] & 0xff);
                String password = new String(info, at + 1, info[at] & 0xff, StandardCharsets.UTF_8);
                answers.add(frame(0x84, new byte[]{0}));
                lan = new LanDevice(sn, mac, id, ssid, password);
                answers.add(frame(0x85, new byte[]{0}));
                break;
            default:
                break;
        }
        return answers;
    }

    @Override
    public void close() {
        if (lan != null) {
            lan.close();
        }
    }

    private byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(session, "AES"));
        return cipher.doFinal(data);
    }

    private static byte[] frame(int type, byte[] payload) {
        byte[] head = {(byte) 0xAA, (byte) type, (byte) payload.length, (byte) (payload.length >> 8)};
        return LanDevice.concat(head, payload);
    }
}
