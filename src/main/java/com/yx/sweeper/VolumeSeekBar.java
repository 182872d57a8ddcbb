/*
 * Wraps a `SeekBar` from a layout as a Weex component for volume. It starts at
 * `RobotTaskModule.volume`, tracks the position while the user drags, and sends it through
 * `RobotTaskModule.setVolume` only when the touch is released.
 */
package com.yx.sweeper;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.SeekBar;

import com.branoro.yx_library.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class VolumeSeekBar extends WXComponent<View> {


    private static final String TAG = "VolumeSeekBar";
    int mProgress = 0;

    public VolumeSeekBar(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
    JSCallback mCallback;

    View view;
    @Override
    protected View initComponentHostView(@NonNull Context context) {


        Activity activity = (Activity) context;
        view = activity.getLayoutInflater().inflate(R.layout.volume_seekbar, null);
        mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
        // The module's stored volume sets the starting position, and `mProgress` is seeded from it
        // so a release without movement resends the same value.
        mSeekBar.setProgress(RobotTaskModule.volume);
        mProgress = mSeekBar.getProgress();
        rtm = new RobotTaskModule();
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Sending on release instead of on every progress change means one `setVolume` call
            // per drag. The call passes a null callback, so no result is reported back.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                rtm.setVolume(mProgress,null);
            }
        });
        return view;
    }



   SeekBar mSeekBar;

    RobotTaskModule rtm;






}
