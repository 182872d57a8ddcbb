/*
 * Binds click and focus-change commands to any view. Clicks can be throttled: each listener
 * remembers when it last ran the command and drops clicks that come sooner than CLICK_INTERVAL_MS
 * after that. It uses elapsedRealtime, so changes to the wall clock do not matter.
 */
package com.branoro.appbase.binding.viewAdapter.view;

import android.databinding.BindingAdapter;
import android.os.SystemClock;
import android.view.View;

import com.branoro.baselib.binding.command.BindingCommand;

/**
 * Binding adapters for any view.
 */
public class ViewAdapter {
    /** With throttling, clicks closer than this to the last handled click are dropped. */
    public static final int CLICK_INTERVAL_MS = 1000;

    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void onClickCommand(View view, final BindingCommand<?> clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            // Each bound view's listener has its own lastClick, and only handled clicks update it.
            private long lastClick;

            @Override
            public void onClick(View v) {
                if (clickCommand == null) {
                    return;
                }
                if (isThrottleFirst) {
                    long now = SystemClock.elapsedRealtime();
                    // Example: after a handled click at 5000 ms, a click at 5600 gives 600 < 1000
                    // and is dropped without moving lastClick. A click at 6100 gives 1100, runs,
                    // and sets lastClick to 6100.
                    if (now - lastClick < CLICK_INTERVAL_MS) {
                        return;
                    }
                    lastClick = now;
                }
                clickCommand.execute();
            }
        });
    }

    /** The command gets true when the view gains focus, false when it loses it. */
    @BindingAdapter("onFocusChangeCommand")
    public static void onFocusChangeCommand(View view, final BindingCommand<Boolean> onFocusChangeCommand) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (onFocusChangeCommand != null) {
                    onFocusChangeCommand.execute(hasFocus);
                }
            }
        });
    }
}
