/*
 * Empty view model for the discovery screen; all behavior comes from BaseViewModel.
 */
package com.branoro.bugu.ui.main.discovery

import android.app.Application

import com.branoro.appbase.databingBase.BaseViewModel

class DiscoveryVM(application: Application) : BaseViewModel(application){

}
