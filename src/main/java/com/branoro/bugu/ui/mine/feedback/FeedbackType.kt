/*
 * Holds one selectable feedback category: a numeric type and its display title.
 */
package com.branoro.bugu.ui.mine.feedback

data class FeedbackType(val type:Int,val title:String)
