/*
 * Shows a warning dialog that cannot be dismissed, with the attacktype string from the launching
 * intent placed in its message, and ends the app when its only button is pressed. onCreate copies
 * apkpath and attacktype into fields so that onResume can build the dialog again each time the
 * activity returns to the foreground. The dialog and the activity both swallow the same set of
 * hardware keys, so the confirm button is the only way out.
 */
package com.bridalix.antihook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

public class IjmActivity extends Activity {

	private String apkpath = "";
	private String attacktype = "";
	public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Hide Home Key
		getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED,
				FLAG_HOMEKEY_DISPATCHED);

		// Precondition: the launching intent must carry extras, because getExtras() is used
		// without a null check; a missing key leaves its field null.
		Bundle bundle = getIntent().getExtras();
		apkpath = bundle.getString("apkpath");
		attacktype = bundle.getString("attacktype");

		Dialog(apkpath, attacktype);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Dialog(apkpath, attacktype);
	}

	public boolean Dialog(String apkpath, String attacktype) {
		String appname = "";
		// The label is looked up only for a non-null path ending in ".apk"; otherwise appname
		// stays empty.
		if (apkpath != null) {
			if (apkpath.endsWith(".apk")) {
				PackageManager pm = getPackageManager();
				PackageInfo info = pm.getPackageArchiveInfo(apkpath.trim(),
						PackageManager.GET_ACTIVITIES);
				if (info != null) {
					ApplicationInfo appInfo = info.applicationInfo;
					appname = (String) pm.getApplicationLabel(appInfo);
				}
			}
		}

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("安全提示");

		dialog.setMessage(String.format(
				"检测到app给%s框架注入,存在被调试的风险,点击确定退出!", attacktype));

		dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			// Order matters here: the home screen is started before finish and the process kill,
			// so the user lands on the launcher instead of an empty task.
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				IjmStart.unregister();

				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);

				IjmActivity.this.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
		dialog.setCancelable(false);
		final AlertDialog mDialog = dialog.create();
		mDialog.setCanceledOnTouchOutside(false);
		// Returning true consumes the listed keys, so together with setCancelable(false) the back
		// key cannot close the dialog; any other key returns false and gets default handling.
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {

				switch (keyCode) {
				case KeyEvent.KEYCODE_HOME:
				case KeyEvent.KEYCODE_BACK:
				case KeyEvent.KEYCODE_CALL:
				case KeyEvent.KEYCODE_STAR:
				case KeyEvent.KEYCODE_SYM:
				case KeyEvent.KEYCODE_SEARCH:
				case KeyEvent.KEYCODE_VOLUME_DOWN:
				case KeyEvent.KEYCODE_VOLUME_UP:
					return true;
				}

				return false;
			}
		});

		mDialog.show();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Uses the same key list as the dialog's key listener; any other key falls through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) // 需要屏蔽的键值
			return true;
		if (keyCode == KeyEvent.KEYCODE_BACK) // 需要屏蔽的键值
			return true;
		if (keyCode == KeyEvent.KEYCODE_CALL) // 需要屏蔽的键值
			return true;
		if (keyCode == KeyEvent.KEYCODE_STAR) // 需要屏蔽的键值
			return true;
		if (keyCode == KeyEvent.KEYCODE_SYM) // 需要屏蔽的键值
			return true;
		if (keyCode == KeyEvent.KEYCODE_SEARCH) // 需要屏蔽的键值
			return true;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) // 需要屏蔽的键值
			return true;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) // 需要屏蔽的键值
			return true;
		return super.onKeyDown(keyCode, event);
	}
}
