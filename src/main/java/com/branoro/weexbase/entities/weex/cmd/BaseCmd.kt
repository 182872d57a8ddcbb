/*
 * Open base for command classes, holding an operation name that defaults to empty.
 */
package com.branoro.weexbase.entities.weex.cmd

open class BaseCmd(val operation: String = "")
