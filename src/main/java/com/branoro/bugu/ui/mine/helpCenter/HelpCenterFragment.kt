/*
 * Shows the help-center screen by inflating fragment_help_center through the data-binding base
 * fragment, paired with an empty HelpCenterVM.
 */
package com.branoro.bugu.ui.mine.helpCenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentHelpCenterBinding

class HelpCenterFragment : DataBindingFragment<FragmentHelpCenterBinding, HelpCenterVM>() {
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int =
        R.layout.fragment_help_center

    override fun initVariableId(): Int = 15

    /**
     * Constructs a new HelpCenterVM on every call, using the application object from
     * BuguApplication.instance().
     */
    override fun getViewModel(): HelpCenterVM? =
        HelpCenterVM(BuguApplication.instance())
}
