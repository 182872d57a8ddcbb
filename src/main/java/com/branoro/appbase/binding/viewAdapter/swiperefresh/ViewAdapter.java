/*
 * Connects a SwipeRefreshLayout's pull-to-refresh gesture to a command that takes no argument.
 * Setting the listener replaces any earlier one, so only the command bound last runs.
 */
package com.branoro.appbase.binding.viewAdapter.swiperefresh;

import android.databinding.BindingAdapter;
import android.support.v4.widget.SwipeRefreshLayout;

import com.branoro.baselib.binding.command.BindingCommand;

/**
 * Binding adapters for SwipeRefreshLayout.
 */
public class ViewAdapter {

    /** Runs the command on every pull to refresh. */
    @BindingAdapter("onRefreshCommand")
    public static void onRefreshCommand(SwipeRefreshLayout swipeRefreshLayout, final BindingCommand<?> onRefreshCommand) {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no command bound, the pull does nothing here.
                if (onRefreshCommand != null) {
                    onRefreshCommand.execute();
                }
            }
        });
    }
}
