/*
 * Holds an Intent to start plus an optional, nullable request code.
 */
package com.branoro.appbase.entity

import android.content.Intent

data class StartActivityEvent(val intent: Intent, val requestCode: Int? = null)
