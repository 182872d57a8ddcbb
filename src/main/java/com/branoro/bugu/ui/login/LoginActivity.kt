/*
 * Builds the login screen as a two-page pager whose first page is quick login and whose second is
 * password login. onCreate runs route injection, lets the base class set up the binding and view
 * model, then fills the pager and listens for page changes. Each page selection records the
 * current login type and shows the register link only on the password page. Activity results go to
 * the Tencent SDK so that the quick-login view model's QQ callback receives them.
 */
package com.branoro.bugu.ui.login

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.DataBindingActivity
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.adapter.MyFragmentPagerAdapter
import com.branoro.bugu.databinding.ActivityLoginBinding
import com.branoro.bugu.ui.login.pwdLogin.PwdLoginFragment
import com.branoro.bugu.ui.login.quickLogin.QuickLoginFragment
import com.branoro.bugu.ui.login.quickLogin.QuickLoginVM
import com.tencent.tauth.Tencent

@Route(path = "/login/index")
class LoginActivity : DataBindingActivity<ActivityLoginBinding, LoginVM>(){
    private val titles = arrayOf(R.string.quick_login, R.string.pwd_login)
    /**
     * Follows the selected pager page and starts as QUICK to match the initial page.
     */
    private var type = LoginType.QUICK
    /**
     * List order sets the pager positions that onPageSelected maps: index 0 is quick login, index
     * 1 is password login.
     */
    private val fragments = mutableListOf<Fragment>()


    override fun initContentView(): Int {
        return R.layout.activity_login
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun getViewModel(): LoginVM? {
        return LoginVM(BuguApplication.instance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so any routed extras are in place before the base
        // setup.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        fragments.add(QuickLoginFragment.newInstance())
        fragments.add(PwdLoginFragment.newInstance())
        val adapter = MyFragmentPagerAdapter(supportFragmentManager, fragments)
        binding!!.vp.adapter = adapter
        binding!!.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only positions 0 and 1 exist. Any other value would leave both type and the register
            // link unchanged.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        type = LoginType.QUICK
                        binding!!.tvRegister.visibility = View.GONE
                    }
                    1 -> {
                        type = LoginType.PWD
                        binding!!.tvRegister.visibility = View.VISIBLE
                    }
                }
            }
        })
        // Opens on the quick-login page, matching the initial QUICK type.
        binding!!.vp.currentItem = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is forwarded here, whatever its request code, and the SDK decides whether
        // it belongs to a QQ login.
        Tencent.onActivityResultData(requestCode, resultCode, data, QuickLoginVM.qqCallback)
    }

}
