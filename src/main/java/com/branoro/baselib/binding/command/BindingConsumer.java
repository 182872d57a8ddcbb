package com.branoro.baselib.binding.command;

/**
 * An action that a binding runs with a value, e.g. a switch's new state.
 */
public interface BindingConsumer<T> {
    /**
     * Gets the event's value from BindingCommand.execute(parameter).
     */
    void call(T t);
}
