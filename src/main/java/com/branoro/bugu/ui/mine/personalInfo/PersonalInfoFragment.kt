/*
 * Shows the personal-info screen through data binding, with a toolbar that navigates back, and
 * hands a picked image to its view model for upload. getViewModel builds a new PersonalInfoVM on
 * the application instance. onViewCreated sets up the toolbar after the base class has run, and
 * onActivityResult forwards the image path once the picker returns successfully.
 */
package com.branoro.bugu.ui.mine.personalInfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi

import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentPersonalInfoBinding

@Route(path = "/personal/info")
class PersonalInfoFragment : DataBindingFragment<FragmentPersonalInfoBinding, PersonalInfoVM>() {

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int =
        R.layout.fragment_personal_info

    override fun initVariableId(): Int = 15

    override fun getViewModel(): PersonalInfoVM? =
        PersonalInfoVM(BuguApplication.instance())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }

    /**
     * The toolbar becomes the action bar only when the host is an AppCompatActivity; the
     * navigation listener is set either way, so the arrow always calls the activity's back
     * handling.
     */
    private fun initToolbar() {
        binding.includeToolbar.toolbar.title = ""
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(binding.includeToolbar.toolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding.includeToolbar.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The path comes from RxGalleryFinalApi.fileImagePath, not from the returned Intent, so
        // data is ignored here.
        if (requestCode == 19001 && resultCode == Activity.RESULT_OK) {
            vm?.uploadFile(RxGalleryFinalApi.fileImagePath.absolutePath)
        }
    }
}
