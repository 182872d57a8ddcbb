/*
 * Pairs a Fragment to show with a flag that allows state loss.
 */
package com.branoro.appbase.entity

import android.support.v4.app.Fragment

data class SwitchFragmentEvent(val fragment: Fragment, val allowingStateLoss: Boolean)
