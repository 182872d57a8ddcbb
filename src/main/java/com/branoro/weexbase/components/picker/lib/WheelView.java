/*
 * Draws a vertical picker whose whole scroll state is one pixel offset, totalScrollY, measured
 * from the item at initPosition: item k is drawn at centerY + (k − initPosition) × itemHeight −
 * totalScrollY. A drag changes the offset directly, and a fling hands it to an InertiaTimerTask on
 * the shared executor. settle then eases the offset to a whole number of items. The background
 * steps never touch the view; they post MSG_INVALIDATE or MSG_SELECTED to the main-thread handler,
 * which redraws or runs onSettled to store the index and call the listener. setCurrentItem jumps
 * to an item by moving initPosition and zeroing the offset.
 */
package com.branoro.weexbase.components.picker.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.branoro.weexbase.components.picker.adapter.WheelAdapter;
import com.branoro.weexbase.components.picker.listener.OnItemSelectedListener;
import com.branoro.weexbase.components.picker.model.IPickerViewData;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮控件: shows the adapter's items around the selected one between two divider lines; drag,
 * fling (InertiaTimerTask) and settle on the nearest item, then report it to the listener.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    /**
     * Sets the measured height to seven rows; the drawing loop adds one more row on each side.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final int MSG_INVALIDATE = 1000;
    private static final int MSG_SETTLE = 2000;
    private static final int MSG_SELECTED = 3000;

    /**
     * Bound to the main looper because executor steps must not redraw the view or call the
     * listener from their own thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                settle();
            } else if (msg.what == MSG_SELECTED) {
                onSettled();
            }
        }
    };

    /** One daemon thread moves every wheel's scroll (fling and settle steps). */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "WheelView");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Handle of this wheel's one running motion task; cancelFuture stops it before a new drag,
     * fling or settle starts.
     */
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    boolean isLoop;
    float itemHeight;
    /**
     * The item the offset counts from; only setCurrentItem changes it.
     */
    int initPosition;
    /**
     * Written by executor steps and read on the main thread, hence volatile. Positive values bring
     * later items toward the centre.
     */
    volatile float totalScrollY;
    /**
     * The last index reported or set. getCurrentItem falls back to it before the first measure or
     * when the list is empty.
     */
    private int selectedItem;
    /**
     * Raw screen Y of the previous touch event, so each move adds only the distance covered since
     * then.
     */
    private float lastY;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint();
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6F;
    private String label;
    private boolean isCenterLabel = true;
    private int textXOffset;
    private float widthRate = 1F;
    private boolean isOptions;

    public WheelView(Context context) {
        super(context);
        setTextSize(18);
        setTextColorOut(0xFFA8A8A8);
        setTextColorCenter(0xFF2A2A2A);
        setDividerColor(0xFFD5D5D5);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                // Any running step is stopped first so that two tasks never move the offset at
                // once; the inertia task then runs every 10 ms, starting now.
                future = executor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        // initPosition and totalScrollY keep their values; call setCurrentItem to start from a
        // chosen item.
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public final int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    /**
     * Moves straight to the item, clamped into the list, without calling the listener.
     */
    public void setCurrentItem(int currentItem) {
        cancelFuture();
        // Worked: with 5 items, 9 becomes 4 and −3 becomes 0. With no adapter or no items, only
        // the lower bound of 0 applies.
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        selectedItem = initPosition = Math.max(currentItem, 0);
        // Zeroed because the offset is measured from initPosition, which has just been moved onto
        // the item.
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        if (itemHeight <= 0 || getItemsCount() == 0) {
            return selectedItem;
        }
        // Rounds to the nearest item: rows of 40 and an offset of 90 give 2.25, so the item 2 past
        // initPosition.
        return indexAt(Math.round(totalScrollY / itemHeight));
    }

    /** The list index shown change items away from initPosition, or -1 past the ends without loop. */
    private int indexAt(int change) {
        int count = getItemsCount();
        int index = initPosition + change;
        if (isLoop) {
            // The double modulo keeps negative indexes in range: with count 5, index −2 gives (−2
            // + 5) % 5 = 3. The only caller, getCurrentItem, has already ruled out an empty list,
            // so count is never 0 here.
            return ((index % count) + count) % count;
        }
        return Math.min(Math.max(index, 0), count - 1);
    }

    public void setIsOptions(boolean options) {
        isOptions = options;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        // Converts sp to px by scaled density: 18 sp at density 3 is 54 px. A relayout follows
        // because itemHeight comes from these font metrics.
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px);
        requestLayout();
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        paintIndicator.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type == null ? DividerType.FILL : type;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setTypeface(Typeface font) {
        paintOuter.setTypeface(font);
        paintCenter.setTypeface(font);
        requestLayout();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** true: the label is drawn once beside the selected item; false: after every item. */
    public void isCenterLabel(Boolean isCenterLabel) {
        // A null argument counts as true.
        this.isCenterLabel = isCenterLabel == null || isCenterLabel;
        invalidate();
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    /** Share of the offered width taken when the width is not fixed by the layout. */
    public void setWidthRate(float widthRate) {
        this.widthRate = widthRate;
        requestLayout();
    }

    private String textOf(Object item) {
        // Items that are not IPickerViewData go through String.valueOf, so a null item shows the
        // text null.
        String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        if (!isCenterLabel && label != null) {
            text += label;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // Row height is the font's ascent-to-descent span times the spacing: a 25 px span at 1.6
        // gives 40 px rows and a 280 px view.
        itemHeight = (fm.descent - fm.ascent) * lineSpacingMultiplier;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only a width the layout did not fix is scaled: AT_MOST 1000 with widthRate 0.5 measures
        // 500.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = (int) (width * widthRate);
        }
        setMeasuredDimension(width, (int) (itemHeight * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        // Nothing is drawn before measuring or when there are no items, which also keeps the
        // modulo below away from a zero count.
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2F;
        float centerX = getWidth() / 2F + textXOffset;
        // change counts whole items and offset holds the rest. Both keep the sign of totalScrollY,
        // so change × itemHeight + offset equals it, negative offsets included.
        int change = (int) (totalScrollY / itemHeight);
        float offset = totalScrollY % itemHeight;
        float maxTextWidth = 0;
        // With seven visible rows this runs i = −4..4: nine rows, the outer two only partly on
        // screen while the wheel sits between items.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = initPosition + change + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = textOf(adapter.getItem(index));
            float y = centerY + i * itemHeight - offset;
            // A row counts as selected while its centre lies within half a row of the view's
            // centre.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? paintCenter : paintOuter;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the mean of ascent and descent puts the middle of the text on y, instead
            // of its baseline.
            canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2, paint);
            maxTextWidth = Math.max(maxTextWidth, paint.measureText(text));
        }
        if (isCenterLabel && label != null) {
            Paint.FontMetrics fm = paintCenter.getFontMetrics();
            // Placed 4 px past the widest row drawn in this pass.
            canvas.drawText(label, centerX + maxTextWidth / 2 + paintCenter.measureText(label) / 2 + 4,
                    centerY - (fm.ascent + fm.descent) / 2, paintCenter);
        }
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP) {
            // WRAP lines reach 8 px past the widest row on each side; FILL lines span the full
            // width.
            left = centerX - maxTextWidth / 2 - 8;
            right = centerX + maxTextWidth / 2 + 8;
        }
        // The two lines bound the centre row, half a row above and half a row below the middle.
        canvas.drawLine(left, centerY - itemHeight / 2, right, centerY - itemHeight / 2, paintIndicator);
        canvas.drawLine(left, centerY + itemHeight / 2, right, centerY + itemHeight / 2, paintIndicator);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so the switch knows whether this one ended a
        // fling.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any inertia or settle step, so the wheel stays still under the
                // finger.
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up lowers raw Y and raises the offset, which brings later
                // items up.
                totalScrollY += lastY - event.getRawY();
                lastY = event.getRawY();
                if (!isLoop) {
                    // Without loop the offset is clamped: 10 items, initPosition 3 and 40 px rows
                    // allow −120 (first item centred) up to 240 (last item centred).
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.min(Math.max(totalScrollY, top), bottom);
                }
                invalidate();
                break;
            default:
                // Up or cancel without a fling settles now; after a fling the inertia task owns
                // the motion.
                if (!fling) {
                    settle();
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Scrolls to the nearest item in steps, then reports the selection. */
    private void settle() {
        cancelFuture();
        if (itemHeight <= 0) {
            return;
        }
        // Targets the nearest whole item: an offset of 90 with 40 px rows targets 80.
        final float target = Math.round(totalScrollY / itemHeight) * itemHeight;
        // The lock covers both scheduling and storing the handle. A first step that finishes at
        // once must wait until future holds its own handle before it cancels itself.
        synchronized (this) {
        future = executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                float rest = target - totalScrollY;
                if (Math.abs(rest) <= 1) {
                    totalScrollY = target;
                    synchronized (WheelView.this) {
                        cancelFuture();
                    }
                    handler.sendEmptyMessage(MSG_SELECTED);
                } else {
                    // Each 10 ms step closes 30% of the gap: 10 px left becomes 7, then 4.9, and
                    // so on until it is within 1 px and snaps to the target.
                    totalScrollY += rest * 0.3F;
                }
                // A redraw is posted to the main thread on every step, the last one included.
                handler.sendEmptyMessage(MSG_INVALIDATE);
            }
        }, 0, 10, TimeUnit.MILLISECONDS);
        }
    }

    private void onSettled() {
        // Runs on the main thread after the offset has landed on a whole item, so rounding gives
        // exactly that item.
        selectedItem = getCurrentItem();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectedItem);
        }
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // true interrupts a step that is already running; the field is then cleared so the
            // next check finds no task.
            future.cancel(true);
            future = null;
        }
    }
}
