/*
 * Password-login page shown at the login pager's second position. The base fragment inflates
 * fragment_pwd_login and binds the view model supplied by getViewModel.
 */
package com.branoro.bugu.ui.login.pwdLogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentPwdLoginBinding

class PwdLoginFragment : DataBindingFragment<FragmentPwdLoginBinding, PwdLoginVM>() {

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_pwd_login
    }

    override fun initVariableId(): Int {
        return 15
    }

    /**
     * Each call builds a new PwdLoginVM from the application instance.
     */
    override fun getViewModel(): PwdLoginVM? {
        return PwdLoginVM(BuguApplication.instance())
    }

    companion object {
        /**
         * Factory that takes no arguments and is used by LoginActivity to build its second pager
         * page.
         */
        fun newInstance(): PwdLoginFragment {
            return PwdLoginFragment()
        }
    }
}
