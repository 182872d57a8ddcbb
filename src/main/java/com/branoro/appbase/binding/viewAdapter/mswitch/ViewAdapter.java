package com.branoro.appbase.binding.viewAdapter.mswitch;

import android.databinding.BindingAdapter;
import android.widget.Switch;

import com.branoro.baselib.binding.command.BindingCommand;

/**
 * Binding adapters for Switch.
 */
public class ViewAdapter {

    /**
     * Shows switchState, then hands each change the user makes to the command. Setting the state
     * from the binding does not call the command.
     */
    @BindingAdapter(value = {"switchState", "onCheckedChangeCommand"}, requireAll = false)
    public static void setSwitchState(Switch mSwitch, boolean switchState, final BindingCommand<Boolean> changeCommand) {
        // Switch is a CompoundButton too, so the same clear, set and re-listen order applies.
        com.branoro.appbase.binding.viewAdapter.SwitchCompat.ViewAdapter.bindState(mSwitch, switchState, changeCommand);
    }
}
