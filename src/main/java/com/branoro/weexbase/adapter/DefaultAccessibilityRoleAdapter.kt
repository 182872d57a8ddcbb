/*
 * Hands every role key back as its own role name, null included.
 */
package com.branoro.weexbase.adapter

import com.taobao.weex.adapter.IWXAccessibilityRoleAdapter

/**
 * Accessibility roles as the engine names them, unchanged.
 */
class DefaultAccessibilityRoleAdapter : IWXAccessibilityRoleAdapter {
    override fun getRole(key: String?): String? = key
}
