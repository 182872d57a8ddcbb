/*
 * The two login modes the login screen switches between as its pager page changes.
 */
package com.branoro.bugu.ui.login

enum class LoginType {
    QUICK, PWD
}
