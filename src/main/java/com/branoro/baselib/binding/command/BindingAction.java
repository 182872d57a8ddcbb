package com.branoro.baselib.binding.command;

/**
 * An action without arguments that a binding runs, e.g. on a click.
 */
public interface BindingAction {
    /**
     * Takes no arguments; BindingCommand.execute() calls it.
     */
    void call();
}
