/*
 * Declares a view model with no state or behavior beyond BaseViewModel.
 */
package com.branoro.bugu.ui.mine.helpCenter

import android.app.Application
import com.branoro.appbase.databingBase.BaseViewModel

class HelpCenterVM(application: Application) : BaseViewModel(application) {

}
