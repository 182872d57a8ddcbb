/*
 * Activity behind "/common/html" that shows one web page. initParam reads the address and title
 * extras. onCreate puts the title into HtmlVM, sets up the toolbar, enables JavaScript and ties a
 * progress bar to loading before it loads the address.
 */
package com.branoro.bugu.ui.html

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingActivity
import com.branoro.bugu.BR
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.ActivityHtmlBinding

/**
 * Shows a web page: extras htmlUrl (address) and htmlTitle (toolbar title).
 */
@Route(path = "/common/html")
class HtmlActivity : DataBindingActivity<ActivityHtmlBinding, HtmlVM>() {

    private var htmlUrl: String? = null
    private var htmlTitle: String? = null

    override fun initContentView(): Int {
        return R.layout.activity_html
    }

    override fun initVariableId(): Int {
        return BR.vm
    }

    override fun initParam() {
        htmlUrl = intent.getStringExtra("htmlUrl")
        htmlTitle = intent.getStringExtra("htmlTitle")
    }

    override fun getViewModel(): HtmlVM? {
        return HtmlVM(BuguApplication.instance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If getViewModel gave null, the title is silently not shown.
        vm?.title?.value = htmlTitle
        binding.includeToolbar.toolbar.title = ""
        setSupportActionBar(binding.includeToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.includeToolbar.toolbar.setNavigationOnClickListener { onBackPressed() }

        binding.web.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        binding.web.webViewClient = WebViewClient()
        binding.web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.progressbar.progress = newProgress
                // The bar hides at 100 and shows again when a later load reports less, e.g. 30
                // after a link tap.
                binding.progressbar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        // Without an htmlUrl extra, nothing is loaded and the page stays blank.
        htmlUrl?.let { binding.web.loadUrl(it) }
    }

}
