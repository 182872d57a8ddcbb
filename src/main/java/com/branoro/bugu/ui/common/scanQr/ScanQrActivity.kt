/*
 * Activity behind "/common/scanQr" that hands its scanner view this object as the delegate and
 * returns the outcome through finishWith. The camera follows the lifecycle: onStart starts
 * spotting and draws the frame, onStop stops the camera, and onDestroy releases the view. The
 * flashlight follows ScanQrVM.lightOn, observed in initViewObservable.
 */
package com.branoro.bugu.ui.common.scanQr

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingActivity
import com.branoro.bugu.BR
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.ActivityScanQrBinding

/**
 * Scans a QR code and returns it: result_type 1 with result_string = the content, or result_type 2
 * when the camera cannot be opened.
 */
@Route(path = "/common/scanQr")
class ScanQrActivity : DataBindingActivity<ActivityScanQrBinding, ScanQrVM>(), QRCodeView.Delegate {

    override fun initContentView(): Int {
        return R.layout.activity_scan_qr
    }

    override fun initVariableId(): Int {
        return BR.vm
    }

    override fun getViewModel(): ScanQrVM? {
        return ScanQrVM(BuguApplication.instance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.includeToolbar.toolbar.title = ""
        setSupportActionBar(binding.includeToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.includeToolbar.toolbar.setNavigationOnClickListener { onBackPressed() }
        // The delegate is set in onCreate, before onStart starts the camera, so the first scan or
        // camera error already reaches this activity.
        binding.zxingview.setDelegate(this)
    }

    override fun initViewObservable() {
        vm?.lightOn?.observe(this, Observer {
            // A null or false value turns the flashlight off. Only true turns it on.
            if (it == true) binding.zxingview.openFlashlight() else binding.zxingview.closeFlashlight()
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so scanning resumes after the page comes back from the
        // background.
        binding.zxingview.startSpotAndShowRect()
    }

    override fun onStop() {
        binding.zxingview.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        binding.zxingview.onDestroy()
        super.onDestroy()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // The decoded text may be null. It is then stored as a null result_string.
        finishWith(1, result)
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    override fun onScanQRCodeOpenCameraError() {
        // Type 2 carries a fixed message text instead of scanned content.
        finishWith(2, "打开相机出错")
    }

    private fun finishWith(type: Int, content: String?) {
        val intent = Intent()
        intent.putExtra("result_type", type)
        intent.putExtra("result_string", content)
        // Both a scan and a camera error return RESULT_OK, so callers must read result_type to
        // tell them apart. Leaving with Back sets no result, and the caller gets RESULT_CANCELED.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
