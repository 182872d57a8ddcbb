package com.branoro.weexbase

import android.content.Intent

/**
 * Receives the activity result a bridge call (camera, contacts, scan) started for.
 */
interface WeexActivityListener {
    /**
     * data is null when the started activity returned no Intent.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
