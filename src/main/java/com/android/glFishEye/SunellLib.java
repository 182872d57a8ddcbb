/*
 * Declares static native methods backed by four native libraries loaded when the class
 * initializes. They cover setup through init, click, slide and scale gesture notices, cruise,
 * speed, angle, depth and mode settings, drawing a frame from a byte buffer, snapshots, and
 * release through uninit.
 */
package com.android.glFishEye;

public class SunellLib {

    private static final String TAG = "SunellLib";
    /**
     * The libraries load in this order on first use of the class; if any one cannot be found, an
     * UnsatisfiedLinkError is thrown and none of the native methods below can be called.
     */
    static
    {
        System.loadLibrary("AndroidSdk");
        System.loadLibrary("ffmpeg");
        System.loadLibrary("sunellSdk");
        System.loadLibrary("MyFishEye");
    }
    
     public static native void init(int width,int height , int vs);
     
     /**
      * Overload of the three-argument init with an extra int mv passed before vs.
      */
     public static native void init(int width,int height , int mv,int vs);
     /**
      * 通知lib 单击 和双击
      */
     public static native void SingalClickCallback();
     
     public static native void DoubleClickCallback();

    public static native void StartCruise(boolean start);
    /**
     *  通知lib 手势变化 
     */
    public static native void OnSlideGestureStatus(float deltaX,
            float deltaY, int status);

    /**
     * 通知lib 缩放手势
     */
    public static native void OnScaleGestureStatus(int status, float rate);
    
    /**
     *  设置滑动速度
     */
    public static native void SetSlideSpeed(float sh, float sv);

     /**
      * 释放资源
      */
     public static native void uninit();
    /**
     * 设置lib 显示模式
     */
    public static native void setLgEyeMode(int num);

    /**
     * 设置 水平角度
     */
    public static native void setHAngle(float degree);

    /**
     * Takes three angles at once, unlike setHAngle, which takes a single degree value;
     * lgResetDefaultAngle takes no arguments.
     */
    public static native void lgSetHAngle(float baseAngle, float minAngle,
            float miAngle);

    public static native void lgResetDefaultAngle();

    /**
     * 设置垂直角度
     */
    public static native void setVAngle(float degree);

    /**
     * 设置缩进的距离
     */
    public static native void setZDepth(float ZDepth);

    /**
     * 绘制
     */
    public static native void draw(boolean vs, byte[] buffer, int width,
            int height);

    /**
     * 快照
     */
    public static native byte[] lgEyeSnapshot(int x, int y, int width,
            int height, boolean bitmap);

}
