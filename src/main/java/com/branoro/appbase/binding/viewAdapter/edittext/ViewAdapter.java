/*
 * Binds a textChanged command to an EditText through a TextWatcher. The watcher leaves the before
 * and after callbacks empty and passes the full current text as a String on each change.
 */
package com.branoro.appbase.binding.viewAdapter.edittext;

import android.databinding.BindingAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.branoro.baselib.binding.command.BindingCommand;

/**
 * Binding adapters for EditText.
 */
public class ViewAdapter {

    /** The command gets the whole text after every change. */
    @BindingAdapter("textChanged")
    public static void addTextChangedListener(EditText editText, final BindingCommand<String> textChanged) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher is added even when the command is null; this check keeps typing from
                // failing in that case.
                if (textChanged != null) {
                    textChanged.execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
