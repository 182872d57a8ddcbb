/*
 * View model for the feedback form. init builds the three feedback types, with the first one
 * selected, and itemNavigator keeps exactly one selected while updating type. Text length is
 * tracked through contentChanged. A photo path is set in imgUrl by the capture and pick flows and
 * cleared by deletePhoto. submitClick checks the text, then submit sends either a JSON body alone
 * or first uploads the compressed photo. The page closes only after the request completes.
 */
package com.branoro.bugu.ui.mine.feedback

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableArrayList
import android.support.v4.app.FragmentActivity
import android.text.TextUtils

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi

import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.binding.command.BindingConsumer
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.BR
import com.branoro.bugu.R
import com.branoro.bugu.entity.req.FeedbackReq
import com.branoro.bugu.entity.resp.FileResp
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.RetrofitHelper
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.tatarka.bindingcollectionadapter2.ItemBinding

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Feedback: a type, a text of up to 100 characters, an optional photo and a contact mobile. The
 * photo is compressed and uploaded first, its address then goes with the feedback.
 */
class FeedbackVM(application: Application) : BaseViewModel(application) {

    val mobile = MutableLiveData<String>()
    val content = MutableLiveData<String>()
    /**
     * Updated only by contentChanged, so it counts the text reported by the binding.
     */
    val contentCnt = MutableLiveData<Int>().apply { value = 0 }
    val imgUrl = MutableLiveData<String>()

    val itemVMs = ObservableArrayList<ItemFeedbackTypeVM>()
    val itemBinding: ItemBinding<ItemFeedbackTypeVM> = ItemBinding.of(BR.vm, R.layout.item_feedback)

    /**
     * Has no initializer. Kotlin requires the init block to assign it before the object is used.
     */
    private var type: FeedbackType

    /**
     * Selecting a type deselects the others.
     */
    private val itemNavigator: (ItemFeedbackTypeVM) -> Unit = { selected ->
        itemVMs.forEach { it.isSelected.value = it == selected }
        selected.mType.value?.let { type = it }
    }

    /**
     * itemVMs and itemNavigator are declared above this block, so they are already set when it
     * runs. Moving init above them would hand the items an uninitialised navigator.
     */
    init {
        val types = listOf(FeedbackType(1, "功能异常"), FeedbackType(2, "产品建议"), FeedbackType(3, "其他问题"))
        // The first type starts selected, so its row is built with a true flag and a submit
        // without a tap sends type 1.
        type = types[0]
        types.forEach {
            itemVMs.add(ItemFeedbackTypeVM(this, it, it == type, itemNavigator))
        }
    }

    val contentChanged = BindingCommand<String>(BindingConsumer {
        // A null text counts as 0 characters.
        contentCnt.value = it?.length ?: 0
    })

    val selectPhoto = BindingCommand<Any>(SelectPhotoAction(this))

    val deletePhoto = BindingCommand<Any>(BindingAction {
        // With no path, submit skips the upload and sends the JSON body alone.
        imgUrl.value = null
    })

    val submitClick = BindingCommand<Any>(BindingAction {
        // isEmpty is true for both null and "", so content.value is non-null when submit reads it
        // with !!.
        if (TextUtils.isEmpty(content.value)) {
            ToastUtils.showShort("请输入反馈内容")
        } else {
            submit()
        }
    })

    /**
     * The photo comes back to FeedbackFragment.onActivityResult (request 19001).
     */
    @SuppressLint("CheckResult")
    fun takePhoto(activity: Activity) {
        // The cast throws ClassCastException if the activity is not a FragmentActivity.
        RxPermissions(activity as FragmentActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe({
                    // RxPermissions emits true only when both the storage and camera permissions
                    // are granted.
                    if (it) {
                        RxGalleryFinalApi.openZKCamera(activity)
                    } else {
                        ToastUtils.showShort(application.getString(R.string.forbidden_cant_open_camera))
                    }
                }, TakePhotoErrorHandler)
    }

    @SuppressLint("CheckResult")
    fun choosePhoto(activity: Activity) {
        RxPermissions(activity as FragmentActivity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(ChoosePhotoConsumer(this, activity), TakePhotoErrorHandler)
    }

    @SuppressLint("CheckResult")
    private fun submit() {
        // contactPhone may be null when no mobile was entered.
        val req = FeedbackReq(type = type.type, desc = content.value!!, contactPhone = mobile.value)
        val path = imgUrl.value
        // No photo: the request is the JSON feedback body posted to the community API.
        val request = if (TextUtils.isEmpty(path)) {
            val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(req))
            RetrofitHelper.getCommunityAPI().feedback(body)
        } else {
            // With a photo, the steps run on io: compress the path into a file, upload it as a
            // multipart "file" part, unwrap the FileResp with ApiResponseFunc, then let
            // SubmitWithPicUploader send req.
            Observable.just(path!!)
                    .subscribeOn(Schedulers.io())
                    .map(SubmitWithPicCompressor)
                    .flatMap {
                        val part = MultipartBody.Part.createFormData("file", it.name,
                                RequestBody.create(MediaType.parse("image/jpeg"), it))
                        RetrofitHelper.getCommonAPI().uploadFile(part)
                    }
                    .map(ApiResponseFunc<FileResp>())
                    .flatMap(SubmitWithPicUploader(req))
        }
        // For the JSON branch, this puts the request on io. The photo branch already started on io
        // above.
        request.subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe { showLoading() }
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {
                    // Loading is dismissed on both error and completion, and the error text is
                    // shown as a toast.
                    dismissLoading()
                    ToastUtils.showShort(it.message)
                }, {
                    dismissLoading()
                    ToastUtils.showShort("提交成功")
                    // The page closes only after completion, so a failed submit leaves the form
                    // open for another try.
                    activityFinish()
                })
    }
}
