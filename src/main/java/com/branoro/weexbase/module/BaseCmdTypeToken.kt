/*
 * Gives Gson a reusable token for the BaseCmd type.
 */
package com.branoro.weexbase.module

import com.google.gson.reflect.TypeToken
import com.branoro.weexbase.entities.weex.cmd.BaseCmd

/**
 * Subclassing lets Gson read BaseCmd from the generic superclass.
 */
class BaseCmdTypeToken : TypeToken<BaseCmd>()
