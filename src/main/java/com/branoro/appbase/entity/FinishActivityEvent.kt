package com.branoro.appbase.entity

import android.content.Intent

/**
 *
 * @Description: 结束Activity
 */
data class FinishActivityEvent(val resultCode: Int, val intent: Intent)
