/*
 * Activity behind "/common/sharePanel" that reads a SharePanelCmd from its intent and hands it to
 * SharePanelVM. It also registers itself as the VM's navigator. The VM drives the page three ways:
 * finishWithAnim and copyLink events observed here, and onShare called back directly. Each of
 * these, and a tap on rl, closes the page through finishWithAnim, so the panel always slides out
 * the same way.
 */
package com.branoro.bugu.ui.common.sharePanel

import android.arch.lifecycle.Observer
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingActivity
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.BR
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.ActivitySharePanelBinding
import com.branoro.bugu.utils.share.ShareUtils
import com.branoro.weexbase.entities.weex.cmd.ShareMsgCmd
import com.branoro.weexbase.entities.weex.cmd.SharePanelCmd

/**
 * Bottom share panel opened from Weex with extra "sharePanelCmd"; a tap outside the panel closes
 * it.
 */
@Route(path = "/common/sharePanel")
class SharePanelActivity : DataBindingActivity<ActivitySharePanelBinding, SharePanelVM>(), SharePanelVM.Navigator {

    private var cmd: SharePanelCmd? = null

    override fun initContentView(): Int {
        return R.layout.activity_share_panel
    }

    override fun initVariableId(): Int {
        return BR.vm
    }

    override fun initParam() {
        // The safe cast gives null rather than throwing when the extra is missing or of another
        // type. The VM then receives null.
        cmd = intent.getSerializableExtra("sharePanelCmd") as? SharePanelCmd
    }

    override fun getViewModel(): SharePanelVM? {
        return SharePanelVM(BuguApplication.instance(), cmd, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touches on the panel must not reach rl, whose click closes the screen.
        binding.ll.setOnTouchListener { _, _ -> true }
        binding.rl.setOnClickListener { finishWithAnim() }
    }

    override fun initViewObservable() {
        // Any emission closes the panel. The emitted value is ignored.
        vm?.finishWithAnim?.observe(this, Observer { finishWithAnim() })
        vm?.copyLink?.observe(this, Observer {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The copied text is the emitted link. "link" is only the clip's label.
            clipboard.setPrimaryClip(ClipData.newPlainText("link", it))
            ToastUtils.showShort("链接已复制")
            finishWithAnim()
        })
    }

    override fun onShare(content: ShareMsgCmd) {
        ShareUtils.share(this, content, null)
        finishWithAnim()
    }

    private fun finishWithAnim() {
        finish()
        // Called right after finish so that bottom_out plays as this page's exit animation.
        overridePendingTransition(-1, R.anim.bottom_out)
    }
}
