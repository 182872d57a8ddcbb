/*
 * Simulates a fling's inertia on a WheelView as a repeated timer task: each run shifts
 * totalScrollY by a hundredth of the velocity, slows it by 20 and posts message 1000 to the view's
 * handler. Once speed is 20 or less it calls cancelFuture and posts message 2000 instead.
 */
package com.branoro.weexbase.components.picker.lib;

import java.util.TimerTask;

/**
 * 用来模拟手指抬起后的惯性滚动
 *
 */

final class InertiaTimerTask extends TimerTask {
    final float velocityY;
    /**
     * 当前速度，初始值表示尚未计算
     */
    float currentVelocity = Integer.MAX_VALUE;
    final WheelView loopView;

    InertiaTimerTask(WheelView loopview, float velocityY) {
        this.loopView = loopview;
        this.velocityY = velocityY;
    }


    @Override
    public final void run() {
        // The MAX_VALUE sentinel marks the first run, where the fling is clamped to plus or minus
        // 2000, so -3500 starts at -2000.
        if (currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }

        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // 这里的处理可以模拟物体在重力作用下的自由落体运动位移距离，也就是你松开手指还会略微滑动一段的原理所在
        int dy = (int) ((currentVelocity * 10F / 1000F));
        // dy is velocity times 10 over 1000, so 2000 moves the scroll by 20 per run and any
        // velocity under 100 moves it by 0.
        loopView.totalScrollY = loopView.totalScrollY - dy;
        if (!loopView.isLoop) {
            float itemHeight = loopView.itemHeight;
            float top = (-loopView.initPosition) * itemHeight;
            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            // Within a quarter item of an end, that end moves to the pre-step position, so the
            // clamp below puts the wheel back where it was.
            if (loopView.totalScrollY- itemHeight * 0.25 < top) {
                top = loopView.totalScrollY + dy;
            } else if (loopView.totalScrollY+ itemHeight * 0.25 > bottom) {
                bottom = loopView.totalScrollY + dy;
            }

            // Hitting an end clamps the scroll and sets velocity to 40, which decays to 20 below,
            // so the next run stops the fling.
            if (loopView.totalScrollY <= top) {
                currentVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                currentVelocity = -40F;
            }
        }
        // Decay is linear, so a clamped 2000 needs 99 runs to reach the stop band.
        if (currentVelocity < 0.0F) {
            currentVelocity += 20F;
        } else {
            currentVelocity -= 20F;
        }

        loopView.handler.sendEmptyMessage(1000);
    }
}
