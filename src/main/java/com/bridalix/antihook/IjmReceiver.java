/*
 * Handles the package-scoped broadcast sent by IjmStart.MSend. It forwards the attacktype extra to
 * the callback given at construction or, when there is none, opens IjmActivity with both extras.
 */
package com.bridalix.antihook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IjmReceiver extends BroadcastReceiver {

	private IjmStart.CallBack callBack;

	public IjmReceiver(IjmStart.CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// MSend always puts both extras, so the bundle is filled for broadcasts from that path.
		Bundle bundle = intent.getExtras();
		String apkpath = bundle.getString("apkpath");
		String attacktype = bundle.getString("attacktype");

		// Only attacktype reaches the callback; apkpath is passed on just in the activity path.
		if (callBack != null) {
			callBack.callback(attacktype);
		} else {
			Intent i = new Intent(context, IjmActivity.class);
			i.putExtra("apkpath", apkpath);
			i.putExtra("attacktype", attacktype);
			// A receiver's context is not an Activity, so Android requires this flag to start one
			// from it.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
}
