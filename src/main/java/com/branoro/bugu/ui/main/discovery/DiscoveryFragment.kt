/*
 * Hosts the discovery screen by handing DataBindingFragment its layout, a fixed variable id and a
 * view model. Inflation and binding are left to the base class.
 */
package com.branoro.bugu.ui.main.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentDiscoveryBinding

class DiscoveryFragment :DataBindingFragment<FragmentDiscoveryBinding, DiscoveryVM>(){
    companion object {
        fun newInstance(): DiscoveryFragment {
            return DiscoveryFragment()
        }
    }


    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_discovery
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun getViewModel(): DiscoveryVM? {
        // Each call builds a new DiscoveryVM from the application-wide instance.
        return DiscoveryVM(BuguApplication.instance())
    }

}
