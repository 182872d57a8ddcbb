/*
 * Fragment for the "mine" tab. It supplies the layout, binds the view model to the vm variable,
 * and builds a new MineVM with the application instance. newInstance only calls the no-argument
 * constructor and passes no arguments.
 */
package com.branoro.bugu.ui.main.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BR
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentMineBinding

/**
 * 我的
 */
class MineFragment : DataBindingFragment<FragmentMineBinding, MineVM>() {

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_mine
    }

    override fun initVariableId(): Int {
        return BR.vm
    }

    override fun getViewModel(): MineVM? {
        return MineVM(BuguApplication.instance())
    }
}
