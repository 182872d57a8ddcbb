/*
 * Runs a worker thread that drains an AV channel's I/O-control queue and sends each queued message
 * once both the camera session and the channel are up. run first waits on the camera's connection
 * object in one-second slices until the session ID and AV index are both non-negative. It then
 * sends one initial control message of type 255 with a 4-byte zero payload, and loops: it dequeues
 * and sends when it can, and otherwise sleeps 50 ms. Each send result goes to both listener lists
 * before it is logged. stopThread clears the running flag and calls avSendIOCtrlExit when the
 * channel has an index.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.utils.LogUtils;

public class ThreadSendIOCtrl extends Thread {

	private final String TAG = "IOTCamera_ThreadSendIOCtrl";
	/**
	 * Set true by run and false by stopThread; every loop in run re-checks it.
	 */
	private boolean running = false;

	private AVChannel avChannel = null;
	private Camera camera = null;

	/*
	 * Constructor
	 */
	public ThreadSendIOCtrl(AVChannel channel, Camera camera) {
		avChannel = channel;

		this.camera = camera;
	}

	/**
	 * Stop the thread
	 */
	public void stopThread() {
		running = false;

		// A negative index means the channel never got an AV index, so there is nothing to exit
		// on.
		if (avChannel.getAVIndex() >= 0) {
			LogUtils.I(TAG, "avSendIOCtrlExit(" + avChannel.getAVIndex() + ")");
			AVAPIs.avSendIOCtrlExit(avChannel.getAVIndex());
		}
	}

	public void run() {

		int avIndex;

		LogUtils.I(TAG, "=====ThreadSendIOCtrl   start ===");

		// Returns before running is set, so no wait or send happens without a camera.
		if (camera == null) {
			LogUtils.E(TAG, "===ThreadSendIOCtrl   mCamera==null     exit------------------");
			return;
		}

		running = true;

		/* wait for camera get connected */
		while (running == true && (camera.getmSID() < 0 || avChannel.getAVIndex() < 0)) {

			try {
				// wait needs the monitor held; the 1000 ms timeout makes the loop re-check running
				// and the connection state even without a notify.
				synchronized (camera.getmWaitObjectForConnected()) {
					camera.getmWaitObjectForConnected().wait(1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Re-checked because the wait loop also ends when stopThread clears running, not only on
		// connection.
		if (running == true && camera.getmSID() >= 0 && avChannel.getAVIndex() >= 0) {

			/* send the initial I/O control message (type 0xFF) */
			AVAPIs.avSendIOCtrl(avChannel.getAVIndex(), 255, Packet.intToByteArray_Little(0), 4);
			LogUtils.I(TAG, "avSendIOCtrl(" + avChannel.getAVIndex() + ", 0x" + Integer.toHexString(255) + ", " + bytesToHexString(Packet.intToByteArray_Little(0), 4) + ")");
		}

		while (running == true) {

			// Read on every pass because the channel's index is set elsewhere, e.g. by
			// ThreadStartDev, and may change.
			avIndex = avChannel.getAVIndex();

			/* waiting for channel connected */
			if (camera.getmSID() >= 0 && avIndex >= 0 && avChannel.getIOCtrlQueue().isEmpty() == false) {

				/* get next I/O control message. */
				IOCtrlQueue.IOCtrlSet ioCtrl = (IOCtrlQueue.IOCtrlSet) avChannel.getIOCtrlQueue().Dequeue();

				// Skips a null from Dequeue and a stop that arrived after dequeuing.
				if (running == true && ioCtrl != null) {

					/* send I/O control message */
					int ret = AVAPIs.avSendIOCtrl(avChannel.getAVIndex(), ioCtrl.IOCtrlType, ioCtrl.IOCtrlBuf, ioCtrl.IOCtrlBuf.length);

					// Listeners get the raw return code whether the send succeeded or failed.
					for (int i = 0; i < camera.getmIOTCListeners().size() && i < camera.getmIOTCListeners().size(); i++) {
						((IRegisterIOTCListener) camera.getmIOTCListeners().get(i)).debugIOCtrlData(camera, avChannel.getAVIndex(), ioCtrl.IOCtrlType, ret, ioCtrl.IOCtrlBuf);
					}
					for (int i = 0; i < camera.getSimpleIRegisterIOTCListeners().size() && i < camera.getSimpleIRegisterIOTCListeners().size(); i++) {
						((InterfaceCtrl.SimpleIRegisterIOTCListener) camera.getSimpleIRegisterIOTCListeners().get(i)).debugIOCtrlData(camera, avChannel.getAVIndex(), ioCtrl.IOCtrlType, ret, ioCtrl.IOCtrlBuf);
					}

					if (ret >= 0) {
						LogUtils.I(TAG, "avSendIOCtrl(" + avChannel.getAVIndex() + ", 0x" + Integer.toHexString(ioCtrl.IOCtrlType) + ", " + this.bytesToHexString(ioCtrl.IOCtrlBuf, ioCtrl.IOCtrlBuf.length) + ")" + "  return " + ret);
					} else {
						LogUtils.I(TAG, "avSendIOCtrl failed : " + ret);
					}
				}
			} else {
				// Short sleep so the loop does not spin while disconnected or with an empty queue.
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		LogUtils.I(TAG, "===ThreadSendIOCtrl exit===");
	}

	private final String hexChars = "0123456789ABCDEF";

	/**
	 * Writes at most nLenth bytes as two uppercase hex digits, each followed by a space; {0x0A,
	 * 0xFF} with nLenth 2 gives "0A FF ". Null input returns null, and because the count is
	 * checked after appending, nLenth of 0 still writes the first byte.
	 */
	private String bytesToHexString(byte[] bytes, int nLenth) {
		if (bytes == null)
			return null;
		int nLen = 0;
		StringBuilder stringBuilder = new StringBuilder(2 * bytes.length);
		for (byte b : bytes) {
			// Masking before the shift avoids sign extension; byte -1 gives 0xF0, shifted to 15,
			// which is 'F'.
			stringBuilder.append(hexChars.charAt((b & 0xF0) >> 4));
			stringBuilder.append(hexChars.charAt((b & 0x0F)));
			stringBuilder.append(" ");
			if (++nLen >= nLenth) {
				break;
			}
		}
		return stringBuilder.toString();
	}
}
