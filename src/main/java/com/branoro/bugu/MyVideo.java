package com.branoro.bugu;

import android.content.Context;

import com.tutk.IOTC.VideoMonitor;

/** The robot camera's video view: the camera library's VideoMonitor under the app's name. */
public class MyVideo extends VideoMonitor {
    public MyVideo(Context context) {
        super(context);
    }
}
