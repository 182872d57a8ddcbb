// Stand-in for MultipleStatusView (com.classic.common, not on Maven Central): a layout that shows its content or a status.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The children from XML are the content. showEmpty/showError/showLoading hide them and show a centred
 * status (a text, or a spinner while loading); showContent brings them back.
 */
public class MultipleStatusView extends RelativeLayout {
    private View statusView;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        showStatus(null);
    }

    public void showEmpty() {
        // Fixed texts here; the library shows its empty, error and loading layouts.
        showStatus(text("暂无数据"));
    }

    public void showError() {
        showStatus(text("加载失败"));
    }

    public void showLoading() {
        showStatus(new ProgressBar(getContext()));
    }

    private TextView text(String message) {
        TextView view = new TextView(getContext());
        view.setText(message);
        return view;
    }

    private void showStatus(View status) {
        if (statusView != null) {
            removeView(statusView);
        }
        statusView = status;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(status == null ? VISIBLE : GONE);
        }
        if (status != null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(status, params);
        }
    }
}
