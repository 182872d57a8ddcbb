/*
 * Builds a dialog in code that sits at the bottom of the screen: a title bar with cancel, title
 * and submit texts above an empty layout that subclasses fill with wheels. A subclass's builder
 * collects the texts, colours and content size, the constructor reads them once, and show displays
 * the dialog. The cancel button, the back key and a touch outside all end in the abstract
 * onCancel. Submit dismisses the dialog and then calls onSubmit.
 */
package com.branoro.weexbase.components.picker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选择器弹窗: a bottom dialog with a title bar (cancel, title, confirm) above a row of wheels.
 */
abstract class BasePickerView {

    /**
     * The title bar texts and colours every picker builder takes.
     */
    abstract static class Builder<B extends Builder<B>> {
        final Context context;
        String cancelText = "取消";
        String submitText = "确定";
        String titleText = "";
        int cancelColor = 0xFF057DFF;
        int submitColor = 0xFF057DFF;
        int titleColor = 0xFF000000;
        int titleBgColor = 0xFFF5F5F5;
        /**
         * No setter for contentSize is shown, so it stays 18 unless a subclass builder sets the
         * field. CascadePickView passes it to its wheels as the text size.
         */
        int contentSize = 18;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * This unchecked cast holds because each concrete builder names itself as B, as
         * CascadePickView.Builder does. It lets the shared setters return the subclass type for
         * chaining.
         */
        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B setCancelText(String text) {
            cancelText = text;
            return self();
        }

        public B setCancelColor(int color) {
            cancelColor = color;
            return self();
        }

        public B setSubmitText(String text) {
            submitText = text;
            return self();
        }

        public B setSubmitColor(int color) {
            submitColor = color;
            return self();
        }

        public B setTitleText(String text) {
            titleText = text;
            return self();
        }

        public B setTitleColor(int color) {
            titleColor = color;
            return self();
        }

        public B setTitleBgColor(int color) {
            titleBgColor = color;
            return self();
        }
    }

    private final Dialog dialog;
    final LinearLayout wheelsLayout;
    final int contentSize;

    /**
     * The builder is read only here; changing it after construction does not change a picker that
     * is already built.
     */
    BasePickerView(Builder<?> builder) {
        Context context = builder.context;
        contentSize = builder.contentSize;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(builder.titleBgColor);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = textView(context, builder.cancelText, builder.cancelColor);
        TextView title = textView(context, builder.titleText, builder.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = textView(context, builder.submitText, builder.submitColor);
        titleBar.addView(cancel);
        // Zero width with weight 1 lets the title fill the space left between cancel and submit,
        // so it sits centred between them.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));

        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setGravity(Gravity.CENTER);
        root.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // When getWindow returns null, the bottom gravity and full-width layout are not applied.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Back or a touch outside counts as cancel, like the cancel button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                BasePickerView.this.onCancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() is used instead of dismiss(), so the button goes through the same
                // OnCancelListener as the back key and outside touches, and onCancel runs once.
                dialog.cancel();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onSubmit runs, so it is closed even if onSubmit
                // throws. Dismiss does not fire the cancel listener, so onCancel is not also
                // called.
                dialog.dismiss();
                onSubmit(v);
            }
        });
    }

    private static TextView textView(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Padding is horizontal only, 16 dp on each side; for example, 48 px at density 3.
        int padding = dp(context, 16);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private static int dp(Context context, int dp) {
        // The cast truncates toward zero. For example, 44 dp at density 2.625 is 115.5 and becomes
        // 115 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    abstract void onSubmit(View v);

    abstract void onCancel();

    /**
     * The dialog is built once in the constructor, so calling show again reopens it with its
     * current wheels.
     */
    public void show() {
        dialog.show();
    }
}
