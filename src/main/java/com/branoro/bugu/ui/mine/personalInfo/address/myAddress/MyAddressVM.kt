package com.branoro.bugu.ui.mine.personalInfo.address.myAddress

import android.app.Application

import com.branoro.appbase.databingBase.BaseViewModel

/**
 * View model for the address fragment, adding nothing to BaseViewModel.
 */
class MyAddressVM(application: Application) : BaseViewModel(application)
