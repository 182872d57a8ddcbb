/*
 * Hosts three pages (home, a Weex page loaded from a bundled asset script, and mine) in a
 * ViewPager driven by a bottom tab strip built in the same order. On each tab change it adjusts
 * status-bar flags on API 23 and later, tells the Weex page whether it is showing, reports the
 * time spent on the tab being left, and records a click for the new tab. enterStamp is shared
 * timing state: onResume and every duration report reset it, so each report covers the time since
 * the last resume or tab switch. onStop reports the current tab, and the back key must be pressed
 * twice within 2000 ms to finish.
 */
package com.branoro.bugu.ui.main

import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingActivity
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.adapter.MyFragmentPagerAdapter
import com.branoro.bugu.databinding.ActivityMainBinding
import com.branoro.bugu.ui.main.home.HomeFragment
import com.branoro.bugu.ui.main.mine.MineFragment
import com.branoro.bugu.utils.BurialPointUtils
import com.branoro.bugu.weex.page.MWeexFragment
import com.branoro.weexbase.WeexFragment
import com.branoro.weexbase.entities.weex.WeexBundle

import me.majiajie.pagerbottomtabstrip.NavigationController
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener

/**
 * 首页
 */

@Route(path = "/main/home")
class MainActivity : DataBindingActivity<ActivityMainBinding, MainVM>() {

    /**退出倒计时*/
    private var exitTime: Long = 0
    /**指示器工具*/
    private var mNavigationController: NavigationController? = null

    /**
     * Start of the current viewing interval; onResume overwrites this construction-time value
     * before any report is normally made.
     */
    private var enterStamp = System.currentTimeMillis()

    override fun initContentView(): Int {
        return R.layout.activity_main
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun initViewObservable() {
    }

    override fun getViewModel(): MainVM? {
        return MainVM(BuguApplication.instance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //关闭半透明标题栏
        isWindowTranslucent = false
        // binding is only touched after super.onCreate; the translucency flag is assigned before
        // it so the base setup runs with it already off.
        super.onCreate(savedInstanceState)

        //Fragment 列表
        val fragments = arrayListOf<Fragment>()

        //添加首页
        fragments.add(HomeFragment.newInstance())
        //添加发现
        fragments.add(MWeexFragment.newInstance(WeexBundle("file:///android_asset/find/weex.js")))
        //添加我的
        fragments.add(MineFragment.newInstance())

        //适配器
        val pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragments)

        //底部栏初始化
        mNavigationController = binding.tab.material()
                .addItem(R.mipmap.icon_home, R.mipmap.icon_home2, "布谷")
                .addItem(R.mipmap.icon_find, R.mipmap.icon_find2, "发现")
                .addItem(R.mipmap.icon_mine, R.mipmap.icon_mine2, "我的")
                .build()

        //加载适配器
        binding.viewPager.adapter = pagerAdapter

        //缓存两边的页面
        binding.viewPager.offscreenPageLimit = 2

        //设置ViewPager
        mNavigationController?.setupWithViewPager(binding.viewPager)

        // Positions match the order in which fragments and tab items were added: 0 home, 1 Weex
        // page, 2 mine. With offscreenPageLimit 2 and three pages, every page stays alive while
        // tabs switch.
        mNavigationController?.addSimpleTabItemSelectedListener(object : SimpleTabItemSelectedListener() {
            override fun onSelected(position: Int, old: Int) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23, so older devices keep
                // whatever flags were already set.
                if (Build.VERSION.SDK_INT >= 23) {
                    when (position) {
                        0 -> {

                            // The home tab drops the light status-bar flag, so its status-bar
                            // icons stay light.
                            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or //全屏
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        }
                        // Pages 1 and 2 get dark status-bar icons.
                        1, 2 -> window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR //设置状态栏黑色字体
                    }
                }

                (fragments[1] as? WeexFragment)?.setVisibleToUser(position == 1)

                // The duration is reported for old before the click for position, because the
                // report also restarts enterStamp for the new tab.
                burialDurationPoint(old)
                when (position) {
                    0 -> BurialPointUtils.buttonClick(subAction = "bugupage_click", pageName = "bugu")
                    1 -> BurialPointUtils.buttonClick("community", "findarticle_click", "Findbugu")
                    2 -> BurialPointUtils.buttonClick(subAction = "Ibugupage_click", pageName = "Ibugu")
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        enterStamp = System.currentTimeMillis()
    }

    override fun onStop() {
        // selected is null only if the controller was never built, and a null pos reports nothing.
        burialDurationPoint(mNavigationController?.selected)
        super.onStop()
    }

    /**
     * Positions outside 0 to 2 still reset enterStamp but send no event.
     */
    private fun burialDurationPoint(pos: Int?) {

        if (pos is Int) {
            // For example, with enterStamp at 10000 and the current time at 15000, a 5000 ms view
            // is reported for that tab.
            val duration = System.currentTimeMillis() - enterStamp
            enterStamp = System.currentTimeMillis()
            when {
                pos == 0 -> BurialPointUtils.viewDuration(subAction = "bugupage_view", pageName = "bugu", loadDuration = duration)
                pos == 1 -> BurialPointUtils.viewDuration("community", "findarticle_view", "Findbugu", duration)
                pos == 2 -> BurialPointUtils.viewDuration(subAction = "Ibugupage_view", pageName = "Ibugu", loadDuration = duration)
            }
        }
    }

    /**
     * 监听两次返回键退出程序
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // exitTime starts at 0, so the first back press always shows the toast.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // For a press at t followed by another at t+1500, the activity finishes. If the second
            // press comes at t+2500, the toast shows again and the window restarts.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showShort(getString(R.string.press_again_to_exit))
                exitTime = System.currentTimeMillis()
            } else {
                finish()
            }
            // Returning true consumes the back event, so the default back handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
