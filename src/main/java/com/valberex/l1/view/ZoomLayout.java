/*
 * Pans and pinch-zooms its content from its own touch listener. One finger drags by giving every
 * child the same translation, kept across gestures through prevDx/prevDy and the startX/startY
 * anchor. Two fingers scale the layout itself between 1 and 4 about their midpoint. After a finger
 * lifts, the next event re-anchors the drag, and single-finger moves are ignored for 300 ms after
 * multi-touch activity. A touch still counted as a click on release is reported to the click
 * listener while MapView.mapEdit is true.
 */
package com.valberex.l1.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.yx.sweeper.MapView;

public class ZoomLayout extends FrameLayout implements View.OnTouchListener {

    private static final String TAG = "ZoomLayout";

    private static final float SCALE_MIN = 1;

    /**当前触摸的点的数目  两个以上为多手指触摸  缩放*/
    private int point_num = 0;
    /**两个手指第一次触摸时候的距离*/
    private double oldDist = 0;
    /**缩放手指移动时候的距离*/
    private double moveDist = 0;
    /**手指按下时候的，坐标*/
    private double downX = 0;
    private double downY = 0;
    /**差值*/
    private float lessX = 0;
    private float lessY = 0;

    /**
     * True from finger down until a second finger, a second move, a pinch step or a finger lifting
     * clears it; only a flag still true at release counts as a tap.
     */
    private boolean isClick = false;
    /**手指图标移动的次数*/
    private int move_num = 0;
    //缩放比例 从1开始
    private float scale = 1;
    public static final float SCALE_MAX = 4.0f;
    private float dx = 0;
    private float dy = 0;

    /**
     * Translation saved at each release and used as the base for the next drag.
     */
    private float prevDx = 0;
    private float prevDy = 0;

    /**
     * Finger position minus the base translation. For example, prevDx 30 and a touch at x=100 give
     * startX 70, so a move to x=150 gives dx 80 and the content continues from where it was.
     */
    private float startX = 0;
    private float startY = 0;

    /**
     * Set when any finger lifts; the next event then resets the one-finger state before the switch
     * runs.
     */
    private boolean isScale = false;

    private clickPointListener mClickPointListener = null;
    private scaleListener mScaleListener = null;
    private offsetListener mOffsetListener = null;

    /**
     * 记录上一次多点触控的时间，避免快速在屏幕上双击时出现的瞬间两个触点操作
     */
    private long lastMultiTouchTime;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数，为View添加setOnTouchListener监听器
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public ZoomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnTouchListener(this);
    }

    /**
     * 重写onTouch方法
     * @param v
     * @param event
     * @return
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Anchors to the current dx/dy rather than prevDx, so the finger left on screen continues
        // the drag from the translation shown now.
        if(this.isScale) {
            this.isScale = false;
            point_num = 1;
            move_num = 0;
            downX = event.getX();
            downY = event.getY();
            startX = event.getX() - dx;
            startY = event.getY() - dy;
        }
        // Masking drops the pointer index bits, so the down and up of any extra finger match the
        // POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://单手指触屏
                point_num = 1;
                move_num = 0;
                downX = event.getX();
                downY = event.getY();
                startX = event.getX() - prevDx;
                startY = event.getY() - prevDy;
                isClick = true;
                break;
            case MotionEvent.ACTION_UP://单手指离开屏幕
                point_num = 0;
                downX = 0;
                downY = 0;
                prevDx = dx;
                prevDy = dy;
                // Reported with the event's x and y, only for a tap and only while map editing is
                // on.
                if(mClickPointListener!=null && isClick && MapView.mapEdit) {
                    mClickPointListener.setClickPoint(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN://屏幕上有两个点被按下
                // spacing returns 0 unless exactly two pointers are down, so a third finger resets
                // the base distance to 0.
                oldDist = spacing(event);
                point_num += 1;
                isClick = false;
                break;
            case MotionEvent.ACTION_MOVE://手指滑动
                if(point_num == 1) {
                    long nowMultiTouchTime = System.currentTimeMillis();
                    // Drag steps are skipped within 300 ms of the last pinch step or finger lift.
                    if (nowMultiTouchTime - lastMultiTouchTime > 300) {
                        lessX = (float) (downX - event.getX());
                        lessY = (float) (downY - event.getY());
                        dx = event.getX() - startX;
                        dy = event.getY() - startY;
                        move_num += 1;
                        // The first move keeps isClick and holds move_num at 1; any later move in
                        // the same touch cancels the click.
                        if (move_num > 1) {
                            isClick = false;
                        } else {
                            move_num = 1;
                        }

                        // Translation goes on each child, while scale goes on the layout itself.
                        for (int i = 0; i < this.getChildCount(); i++) {
                            this.getChildAt(i).setTranslationX(dx);
                            this.getChildAt(i).setTranslationY(dy);
                        }
                        if (mOffsetListener != null) {
                            mOffsetListener.setOffset(dx, dy);
                        }
                    }
                } else if (point_num == 2) {
                    moveDist = spacing(event);//手指二次触摸后移动后两个手指之间的距离
                    //手指之间的距离差值
                    double space = moveDist - oldDist;
                    // The pinch growth is scaled by the view width and added to the current scale.
                    // For example, at scale 1, 100 px of growth on a 500 px view gives 1.2.
                    // oldDist is then moved to the current distance, so each event adds only the
                    // growth since the previous one.
                    scale = (float) (this.getScaleX() + space / this.getWidth());
                    oldDist = moveDist;
                    //判断图片的scale值，防止无限放大或缩小
                    if(scale < SCALE_MIN){
                        scale = SCALE_MIN;
                    }
                    if(scale > SCALE_MAX){
                        scale = SCALE_MAX;
                    }
                    //缩放中心点位置
                    this.setPivotX(centerX(event));
                    this.setPivotY(centerY(event) );
                    this.setScale(scale);
                    if (this.mScaleListener != null)
                        mScaleListener.setScale(scale);
                    lastMultiTouchTime = System.currentTimeMillis();
                    isClick = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP://只要有手指离开屏幕，点移动停止
                // With three fingers point_num reaches 3, and moves do nothing until it drops back
                // to 1 or 2.
                point_num -= 1;
                isClick = false;
                this.isScale = true;
                lastMultiTouchTime = System.currentTimeMillis();

                break;

        }
        // Returning true consumes every event, so this layout's own onTouchEvent is not reached.
        return true;
    }
    /**
     * 计算两手指之间的距离
     */
    private double spacing(MotionEvent event) {
        float x = 0;
        float y = 0;
        //落到屏幕上的点数
        if(event.getPointerCount() == 2){
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        }else{
            return 0;
        }
    }
    /**
     * 计算两手指之间中点的X坐标
     */
    private float centerX(MotionEvent event) {
        float x = 0;
        // Both branches give (x0 + x1) / 2, using only pointers 0 and 1.
        if(event.getX(0)>event.getX(1)){
            x=event.getX(1)+(event.getX(0)-event.getX(1))/2;
        }
        else{
            x=event.getX(0)+(event.getX(1)-event.getX(0))/2;
        }
        return x;
    }
    /**
     * 计算两手指之间中点的Y坐标
     */
    private float centerY(MotionEvent event) {
        float y = 0;
        if(event.getY(0)>event.getY(1)){
            y=event.getY(1)+(event.getY(0)-event.getY(1))/2;
        }
        else{
            y=event.getY(0)+(event.getY(1)-event.getY(0))/2;
        }
        return y;
    }

    public void setScale(float scale){
        this.setScaleX(scale);
        this.setScaleY(scale);
    }

    /**
     * One listener per kind; a new one replaces the old, and null is allowed since each use checks
     * for it.
     */
    public void setClickListener(clickPointListener listener){
        mClickPointListener = listener;
    }

    public void setScaleListener(scaleListener listener){
        mScaleListener = listener;
    }
    public void setoffsetListener(offsetListener listener){
        mOffsetListener = listener;
    }

    public interface scaleListener{
        void setScale(float scale);
    }
    public interface clickPointListener{
        void setClickPoint(float x, float y);
    }
    public interface offsetListener{
        void setOffset(float dx, float dy);
    }

}
