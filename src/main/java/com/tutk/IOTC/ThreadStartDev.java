/*
 * Opens the AV client channel on the camera's IOTC session, retrying until it succeeds, hits a
 * failure code that ends the thread, or is stopped. While the session ID is negative, run waits in
 * 100 ms slices on the camera's connection object. Once a session exists, it reports state 1 to
 * both listener lists and calls avClientStart2 with the view account, password, channel and resend
 * setting. On success it stores the AV index and service type on the channel, which is where the
 * send loop in ThreadSendIOCtrl reads the index, and reports state 2. Codes -20016 and -20011
 * report state 6 and -20009 reports state 5, and each of these ends the thread; any other failure
 * is passed to the listeners and retried after a wait of up to one second. stopThread clears the
 * flag, then stops or exits the client depending on whether an index was assigned, and notifies
 * waitLock so that a retry wait ends early.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.Logger.Glog;
import com.tutk.utils.LogUtils;

public class ThreadStartDev extends Thread {

	private final String TAG = "IOTCamera_ThreadStartDev";
	/**
	 * Set by run and cleared by stopThread; the retry loop only continues while it is true.
	 */
	private boolean running = false;

	private AVChannel avChannel = null;
	/**
	 * Private lock for the retry pause, so stopThread wakes only this thread instead of everything
	 * waiting on the camera's connection object.
	 */
	private Object waitLock = new Object();

	private Camera camera = null;

	/*
	 * Constructor
	 */
	public ThreadStartDev(AVChannel channel, Camera camera) {
		avChannel = channel;

		this.camera = camera;
	}

	/**
	 * Stop the thread
	 */
	public void stopThread() {

		running = false;

		// An index of 0 or more means avClientStart2 succeeded, so that client is stopped; with no
		// index yet, avClientExit is called with the session ID and channel number instead.
		if (avChannel.getAVIndex() >= 0) {
			AVAPIs.avClientStop(avChannel.getAVIndex());
			LogUtils.I(TAG, "disconnect 2 avClientStop(avIndex = " + avChannel.getAVIndex() + ")");
		} else {
			AVAPIs.avClientExit(camera.getmSID(), avChannel.getChannel());
			Glog.I(TAG, "disconnect 2 avClientExit(mSID = " + camera.getmSID() + "    avIndex = " + avChannel.getAVIndex() + ")");
		}

		// notify requires holding the monitor; it ends the one-second retry wait in run early so
		// the loop sees running is false.
		synchronized (waitLock) {
			waitLock.notify();
		}

	}

	public void run() {

		// Both null checks return before running is set.
		if (camera == null) {
			Glog.E(TAG, "===ThreadStartDev   mCamera==null     exit------------------");
			return;
		}

		if (avChannel == null) {
			Glog.E(TAG, "===ThreadStartDev   mAVChannel==null     exit------------------");
			return;
		}

		running = true;

		while (running) {

			// With no session yet, a timed wait makes the loop re-check running and the session ID
			// at least every 100 ms.
			if (camera.getmSID() < 0) {
				try {
					synchronized (camera.getmWaitObjectForConnected()) {
						camera.getmWaitObjectForConnected().wait(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				for (int i = 0; i < camera.getmIOTCListeners().size() && i < camera.getmIOTCListeners().size(); i++) {
					((IRegisterIOTCListener) camera.getmIOTCListeners().get(i)).receiveChannelInfo(camera, avChannel.getChannel(), 1);
				}
				for (int i = 0; i < camera.getSimpleIRegisterIOTCListeners().size() && i < camera.getSimpleIRegisterIOTCListeners().size(); i++) {
					((InterfaceCtrl.SimpleIRegisterIOTCListener) camera.getSimpleIRegisterIOTCListeners().get(i)).receiveChannelInfo(camera, avChannel.getChannel(), 1);
				}
				/* start channel to connect camera */
				int[] servType = new int[1];
				// A single-element array serves as an out slot for the call; it keeps -1 unless
				// the call writes it.
				servType[0] = -1;

				int nAVIndex = AVAPIs.avClientStart2(camera.getmSID(), camera.getViewAcc(), camera.getViewPwd(), 30, servType, avChannel.getChannel(), camera.getResend());

				long SERVTYPE = (long) servType[0];

				// The password is masked in the log.
				Glog.I(TAG, "avClientStart2(" + avChannel.getChannel() + ", " + camera.getViewAcc() + ", " + "******" + ") in mSID(" + camera.getmSID() + ") returns " + nAVIndex + " servType = " + SERVTYPE);

				if (nAVIndex >= 0) {

					// The index and service type are stored before listeners hear state 2, so
					// listeners that read the channel see them.
					avChannel.setAVIndex(nAVIndex);
					avChannel.setServiceType(SERVTYPE);

					for (int i = 0; i < camera.getmIOTCListeners().size() && i < camera.getmIOTCListeners().size(); i++) {
						((IRegisterIOTCListener) camera.getmIOTCListeners().get(i)).debugChannelInfo(camera, avChannel.getChannel(), nAVIndex);
						((IRegisterIOTCListener) camera.getmIOTCListeners().get(i)).receiveChannelInfo(camera, avChannel.getChannel(), 2);
					}
					for (int i = 0; i < camera.getSimpleIRegisterIOTCListeners().size() && i < camera.getSimpleIRegisterIOTCListeners().size(); i++) {
						((InterfaceCtrl.SimpleIRegisterIOTCListener) camera.getSimpleIRegisterIOTCListeners().get(i)).debugChannelInfo(camera, avChannel.getChannel(), nAVIndex);
						((InterfaceCtrl.SimpleIRegisterIOTCListener) camera.getSimpleIRegisterIOTCListeners().get(i)).receiveChannelInfo(camera, avChannel.getChannel(), 2);
					}

					// After a successful start the thread's work is done.
					break;
				} else {
					// With no listeners registered, the failure is only logged and the loop
					// retries at once, with no wait.
					if (camera.getmIOTCListeners().size() == 0 && camera.getSimpleIRegisterIOTCListeners().size() == 0) {
						Glog.E(TAG, "===ThreadStartDev   mIOTCListeners.size() == 0   ");
					} else {
						// Both codes are reported as state 6 and end the thread without retrying.
						if (nAVIndex == -20016 || nAVIndex == -20011) {

							for (int i = 0; i < camera.getmIOTCListeners().size() && i < camera.getmIOTCListeners().size(); i++) {
								((IRegisterIOTCListener) camera.getmIOTCListeners().get(i)).debugChannelInfo(camera, avChannel.getChannel(), nAVIndex);
								((IRegisterIOTCListener) camera.getmIOTCListeners().get(i)).receiveChannelInfo(camera, avChannel.getChannel(), 6);
							}
							for (int i = 0; i < camera.getSimpleIRegisterIOTCListeners().size() && i < camera.getSimpleIRegisterIOTCListeners().size(); i++) {
								((InterfaceCtrl.SimpleIRegisterIOTCListener) camera.getSimpleIRegisterIOTCListeners().get(i)).debugChannelInfo(camera, avChannel.getChannel(), nAVIndex);
								((InterfaceCtrl.SimpleIRegisterIOTCListener) camera.getSimpleIRegisterIOTCListeners().get(i)).receiveChannelInfo(camera, avChannel.getChannel(), 6);
							}
							break;
						} else if (nAVIndex == -20009) {

							// Code -20009 is reported as state 5 and also ends the thread.
							for (int i = 0; i < camera.getmIOTCListeners().size() && i < camera.getmIOTCListeners().size(); i++) {
								((IRegisterIOTCListener) camera.getmIOTCListeners().get(i)).debugChannelInfo(camera, avChannel.getChannel(), nAVIndex);
								((IRegisterIOTCListener) camera.getmIOTCListeners().get(i)).receiveChannelInfo(camera, avChannel.getChannel(), 5);
							}
							for (int i = 0; i < camera.getSimpleIRegisterIOTCListeners().size() && i < camera.getSimpleIRegisterIOTCListeners().size(); i++) {
								((InterfaceCtrl.SimpleIRegisterIOTCListener) camera.getSimpleIRegisterIOTCListeners().get(i)).debugChannelInfo(camera, avChannel.getChannel(), nAVIndex);
								((InterfaceCtrl.SimpleIRegisterIOTCListener) camera.getSimpleIRegisterIOTCListeners().get(i)).receiveChannelInfo(camera, avChannel.getChannel(), 5);
							}
							break;
						} else {
							// Other negative codes are reported only as debug info, with no state
							// change, and are then retried.
							for (int i = 0; i < camera.getmIOTCListeners().size() && i < camera.getmIOTCListeners().size(); i++) {
								((IRegisterIOTCListener) camera.getmIOTCListeners().get(i)).debugChannelInfo(camera, avChannel.getChannel(), nAVIndex);
							}
							for (int i = 0; i < camera.getSimpleIRegisterIOTCListeners().size() && i < camera.getSimpleIRegisterIOTCListeners().size(); i++) {
								((InterfaceCtrl.SimpleIRegisterIOTCListener) camera.getSimpleIRegisterIOTCListeners().get(i)).debugChannelInfo(camera, avChannel.getChannel(), nAVIndex);
							}
							try {
								synchronized (waitLock) {

									// Waits up to one second; stopThread's notify can cut this
									// short, after which the loop re-checks running and the
									// session.
									waitLock.wait(1000);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						Glog.I(TAG, "===ThreadStartDev exit===");
					}
				}
			}
		}
	}
}
