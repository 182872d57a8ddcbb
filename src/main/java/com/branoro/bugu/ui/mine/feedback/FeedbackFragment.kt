/*
 * Hosts the feedback screen routed at /mine/feedback. It binds fragment_feedback to a FeedbackVM
 * built on the application instance. It sets up a toolbar whose back arrow triggers the activity's
 * back press. It focuses the content field and then forces the keyboard open after a short delay.
 * It also accepts camera results, copying the captured image path into the view model's imgUrl.
 */
package com.branoro.bugu.ui.mine.feedback

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi

import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentFeedbackBinding

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

@Route(path = "/mine/feedback")
class FeedbackFragment: DataBindingFragment<FragmentFeedbackBinding, FeedbackVM>() {
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_feedback
    }

    override fun initVariableId(): Int {
        return 15
    }

    /**
     * A new FeedbackVM is created on each call, using the application singleton.
     */
    override fun getViewModel(): FeedbackVM? {
        return FeedbackVM(BuguApplication.instance())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops the window from raising the keyboard on its own; initView opens it explicitly
        // afterwards.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        initView()
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        initToolbar()
        //弹开输入法
        binding.etContent.isFocusable = true
        binding.etContent.isFocusableInTouchMode = true
        binding.etContent.requestFocus()
        // Waits 200 ms off the main thread, then toggles the soft input on the main thread, after
        // requestFocus above has already run.
        Observable.timer(200,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Consumer<Long>{
                    override fun accept(t: Long) {
                        val manager: InputMethodManager? = binding.etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        manager?.toggleSoftInput(0, InputMethodManager.SHOW_FORCED)
                    }

                })
    }

    /**
     * 初始化toolbar
     */
    private fun initToolbar() {
        binding.includeToolbar.toolbar.title = ""
        activity?.let {
            if(it is AppCompatActivity){
                // Only an AppCompatActivity can take the toolbar as its action bar. Otherwise the
                // toolbar stays unattached, but the navigation listener below is still set.
                it.setSupportActionBar(binding.includeToolbar.toolbar)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true) //返回小箭头
            }
        }
        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            //拍照返回
            19001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The image path comes from RxGalleryFinalApi.fileImagePath rather than from
                    // the data intent, which is ignored. Other request codes and cancelled results
                    // leave imgUrl untouched.
                    vm?.imgUrl?.value = RxGalleryFinalApi.fileImagePath.absolutePath
                }
            }
        }
    }
}
