package com.branoro.appbase.binding.viewAdapter.recyclerview;

import android.databinding.BindingAdapter;
import android.support.v7.widget.RecyclerView;

/**
 * Binding adapters for RecyclerView.
 */
public class ViewAdapter {

    /**
     * Called on the main thread from the scroll callback.
     */
    public interface RecyclerListener {
        void onLoadMore();
    }

    /** Asks for more items whenever a downward scroll reaches the end of the list. */
    @BindingAdapter("onLoadMoreCommand")
    public static void onLoadMoreCommand(RecyclerView recyclerView, final RecyclerListener onLoadMoreCommand) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // dy > 0 skips upward scrolls and layout passes. canScrollVertically(1) being
                // false means the bottom is reached. This can fire several times at the end.
                if (onLoadMoreCommand != null && dy > 0 && !rv.canScrollVertically(1)) {
                    onLoadMoreCommand.onLoadMore();
                }
            }
        });
    }
}
