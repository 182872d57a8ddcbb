package com.branoro.appbase.binding.viewAdapter.SwitchCompat;

import android.databinding.BindingAdapter;
import android.widget.CompoundButton;
import android.support.v7.widget.SwitchCompat;

import com.branoro.baselib.binding.command.BindingCommand;

/**
 * Binding adapters for SwitchCompat.
 */
public class ViewAdapter {

    /**
     * Shows switchState, then hands each change the user makes to the command. Setting the state
     * from the binding does not call the command.
     */
    @BindingAdapter(value = {"switchState", "onCheckedChangeCommand"}, requireAll = false)
    public static void setSwitchState(SwitchCompat mSwitch, boolean switchState, final BindingCommand<Boolean> changeCommand) {
        // SwitchCompat and Switch share this logic through bindState.
        bindState(mSwitch, switchState, changeCommand);
    }

    /**
     * The same for any two-state button, the platform's Switch too.
     */
    public static void bindState(CompoundButton mSwitch, boolean switchState, final BindingCommand<Boolean> changeCommand) {
        // setChecked fires the current listener when the state changes. Clearing it first keeps a
        // value coming from the binding from echoing back to the command.
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(switchState);
        // Each call replaces the earlier listener, so only the latest command is notified.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no command, the user can still toggle, but the change is reported nowhere.
                if (changeCommand != null) {
                    changeCommand.execute(isChecked);
                }
            }
        });
    }
}
