/*
 * Optional setup hooks with empty defaults, called in order by DataBindingFragment.
 */
package com.branoro.appbase.databingBase

interface IBaseActivity {
    /**
     * 初始化参数
     */
    fun initParam() {}

    /**
     * 初始化数据
     */
    fun initData() {}

    /**
     * 初始化界面事件监听
     */
    fun initViewObservable() {}
}
