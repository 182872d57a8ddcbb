package com.branoro.appbase.utils

/**
 * Checks for password rules: a password must hold at least one digit and one letter.
 */
object StringUtils {

    /**
     * Only the ASCII digits 0-9 count. null or empty gives false.
     */
    fun isContainNumber(str: String?): Boolean {
        return str?.any { it in '0'..'9' } == true
    }

    /**
     * True when the text holds at least one Latin letter.
     */
    fun isPhonticName(str: String?): Boolean {
        return str?.any { it in 'a'..'z' || it in 'A'..'Z' } == true
    }
}
