/*
 * Backs a personal-info screen by exposing the logged-in user's profile as live data, along with
 * display strings derived from it and click commands that open dialogs, pickers or routed pages.
 * Nickname, sex and birthday edits each send an update request with one value set, then write that
 * value into the held user object once the server accepts it. An avatar change runs a longer
 * chain: permission request, camera or gallery, compression, upload, profile update and re-fetch.
 * Dialogs and pickers are built on whatever activity AppManager reports as current, and the
 * builders below skip their work when it returns null.
 */
package com.branoro.bugu.ui.mine.personalInfo

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.widget.TextView

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent

import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.appbase.utils.dialog.SimpleRadioItem
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.entity.req.GetUserInfoReq
import com.branoro.bugu.entity.req.UpdateUserInfoReq
import com.branoro.bugu.entity.resp.FileResp
import com.branoro.bugu.entity.resp.LoginInfoResp
import com.branoro.bugu.entity.resp.UserInfoResp
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.http.utils.TokenHelper
import com.branoro.bugu.utils.PojoMutableLiveData
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.Luban

/**
 * Successful saves mutate fields on the object held by userInfo rather than posting a new object.
 */
class PersonalInfoVM(application: Application) : BaseViewModel(application) {

    private lateinit var pvDate: TimePickerView
    /**
     * Seeded from LoginInfo.userInfo at construction, so it may start as null; both derived values
     * below handle that case.
     */
    val userInfo = PojoMutableLiveData<LoginInfoResp.UserInfo>().apply {
        this.value = LoginInfo.userInfo
    }
    /**
     * Joins the bound platforms into one label. With isWeixin and isQq both 1, the buffer holds
     * two labels, each followed by a comma, and the substring drops only the final comma. With
     * both 0, a fixed not-bound label is returned instead.
     */
    val socialAccount: LiveData<String?> = Transformations.map(userInfo) {
        if (it == null) {
            null
        } else if (it.isQq == 0 && it.isWeixin == 0) {
            "未绑定"
        } else {
            val sb = StringBuffer()
            if (it.isWeixin == 1) {
                sb.append("微信,")
            }
            if (it.isQq == 1) {
                sb.append("QQ,")
            }
            sb.substring(0, sb.length - 1)
        }
    }

    /**
     * Radio options for the sex dialog; their checked flags are computed once, in the init block,
     * from the profile as it was at construction.
     */
    private val sexList = ArrayList<SimpleRadioItem>()
    /**
     * Turns the stored code into a display label; a null user or any code other than M or F gives
     * an empty string.
     */
    val sexStr: LiveData<String> = Transformations.map(userInfo) {
        when (it?.sex) {
            "M" -> "男"
            "F" -> "女"
            else -> ""
        }
    }

    /**
     * Property initializers and init blocks run in source order, so sexList must stay declared
     * above this block or it would still be unset here.
     */
    init {
        // The ids "0" and "1" are not read by saveSex, which maps the item's content label back to
        // M or F.
        sexList.add(SimpleRadioItem("0", "男士", LoginInfo.userInfo?.sex == "M"))
        sexList.add(SimpleRadioItem("1", "女士", LoginInfo.userInfo?.sex == "F"))
    }

    /**
     * These ids are matched in avatarClick's item callback to choose between the camera path and
     * the gallery path.
     */
    val avatarList = ArrayList<SimpleRadioItem>().apply {
        add(SimpleRadioItem("take", "手机拍照"))
        add(SimpleRadioItem("choose", "本地相册"))
    }

    @SuppressLint("CheckResult")
    val avatarClick = BindingCommand<Any>(object : BindingAction {
        // 上传头像
        override fun call() {
            // Items are shown without selection icons; the negative button closes the dialog with
            // no action.
            val activity = AppManager.currentActivity()
            if (activity != null) {
                MyDialogUtils.Builder(activity)
                    .showSelectedIcon(false)
                    .title("修改头像")
                    .radioItems(avatarList)
                    .itemCallback { dialog, item ->
                        when (item.id) {
                            "take" -> takePhoto(activity)
                            "choose" -> choosePhoto(activity)
                        }
                        // The dialog is dismissed as soon as either branch starts; the permission
                        // request and the picker carry on without it.
                        dialog.dismiss()
                    }
                    .negativeText("取消")
                    .buildDialog().showRadioDialog().show()
            }
        }
    })

    val mobileClick = BindingCommand<Any>(BindingAction {
        // The container route receives the real page path in its "target" extra; the other
        // navigation commands below use the same pattern with different paths.
        ARouter.getInstance().build("/appbase/container")
            .withString("target", "/personal/mobile/current").navigation()
    })

    val socialAccountClick = BindingCommand<Any>(BindingAction {
        ARouter.getInstance().build("/appbase/container")
            .withString("target", "/personal/social/info").navigation()
    })

    val modifyPasswordClick = BindingCommand<Any>(BindingAction {
        ARouter.getInstance().build("/appbase/container")
            .withString("target", "/personal/password/ready").navigation()
    })

    val addressClick = BindingCommand<Any>(BindingAction {
        ARouter.getInstance().build("/appbase/container")
            .withString("target", "/personal/address/mine").navigation()
    })

    val nicknameClick = BindingCommand<Any>(BindingAction {
        showNicknameDialog()
    })

    val sexClick = BindingCommand<Any>(BindingAction {
        showSexDialog()
    })

    val birthdayClick = BindingCommand<Any>(BindingAction {
        val currentDate: Calendar?
        if (userInfo.value?.birthday.isNullOrBlank()) {
            // With no stored birthday, the picker opens on today's date through the default
            // argument of showDatePicker.
            showDatePicker()
        } else {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            // The stored birthday must follow yyyy-MM-dd, the same shape saveBirthday writes; for
            // example, 1990-05-12 becomes a Calendar on 12 May 1990.
            val date = sdf.parse(userInfo.value?.birthday)
            currentDate = Calendar.getInstance()
            currentDate.time = date
            showDatePicker(currentDate)
        }
    })

    @SuppressLint("CheckResult")
    fun takePhoto(context: Context) {
        // Permissions are requested through the current activity, while the camera is opened with
        // the context passed in from the dialog callback.
        val activity = AppManager.currentActivity() as AppCompatActivity
        val rxPermissions = RxPermissions(activity)
        // RxPermissions emits a single true only when both storage write and camera access are
        // granted; denying either shows the toast instead.
        rxPermissions.request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).subscribe({
            if (it) {
                RxGalleryFinalApi.openZKCamera(context)
            } else {
                ToastUtils.showShort(getApplication<Application>().getString(R.string.forbidden_cant_open_camera))
            }
        }, {
            // Errors raised by the permission stream itself are shown as their message.
            ToastUtils.showShort(it.message)
        })
    }

    @SuppressLint("CheckResult")
    fun choosePhoto(context: Context) {
        val activity = AppManager.currentActivity() as AppCompatActivity
        val rxPermissions = RxPermissions(activity)
        rxPermissions.request(
            Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe({
            if (it) {
                // Opens the gallery in single-selection image mode without a camera tile; the
                // chosen original path goes straight into uploadFile.
                RxGalleryFinal
                    .with(context)
                    .hideCamera()
                    .image()
                    .radio()
                    .imageLoader(ImageLoaderType.PICASSO)
                    .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                        override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent) {
                            val imageBean = imageRadioResultEvent.result
                            val localPath = imageBean.originalPath
                            uploadFile(localPath)
                        }
                    })
                    .openGallery()
            } else {
                ToastUtils.showShort(getApplication<Application>().getString(R.string.forbidden_cant_open_gallery))
            }
        }, {
            ToastUtils.showShort(it.message)
        })
    }

    @SuppressLint("CheckResult")
    fun uploadFile(path: String) {
        // Runs on the io scheduler and is bound to the view model's lifecycle provider. Loading
        // starts on subscribe and is cleared only in the error or completion callback.
        Observable.just(path)
            .subscribeOn(Schedulers.io())
            .bindToLifecycle(lifecycleProvider)
            .doOnSubscribe { showLoading() }
            // 压缩
            .map {
                // Luban compresses synchronously here and returns the resulting File, whose name
                // later drives both the content type and the multipart file name.
                Luban.with(AppManager.currentActivity()).load(it).get(it)
            }
            // 发起上传
            .flatMap {
                val imgBody: RequestBody = RequestBody.create(
                    MediaType.parse(getContentType(it.name)),
                    it
                )
                // The server receives the image in a form part named "file".
                val file = MultipartBody.Part.createFormData(
                    "file", it.name, imgBody
                )
                RetrofitHelper.getCommonAPI().uploadFile(file)
            }
            .map(ApiResponseFunc<FileResp>())
            // 修改头像
            .flatMap {
                // The stored avatar URL is the response prefix followed by the file path; for
                // example, prefix "p/" and path "a.jpg" give "p/a.jpg".
                val newHeaderImgUrl = it.prefix + it.filePath
                // Only the ninth argument carries a value. Gson's default settings leave null
                // fields out of the JSON, so the body holds the new URL plus the two zero fields.
                val req = UpdateUserInfoReq(null, null, null, null, null, null, 0, 0, newHeaderImgUrl, null)
                val reqJson = Gson().toJson(req)
                val body: RequestBody =
                    RequestBody.create(MediaType.parse("application/json"), reqJson)
                RetrofitHelper.getAccountAPI().updateUserInfo(body)
            }
            // getUserInfo
            .flatMap {
                // The profile is re-read by the cached login mobile number, so the avatar URL
                // written below is the one the server returns.
                val mReq = GetUserInfoReq(0, LoginInfo.userInfo?.mobile, null)
                val body: RequestBody = RequestBody.create(
                    MediaType.parse("application/json"),
                    Gson().toJson(mReq)
                )
                RetrofitHelper.getAccountAPI().getUserInfo(body)
            }
            // 处理token
            .compose(TokenHelper.handleApiToken(this))
            .compose(RxUtils.exceptionTransformer())
            .map(ApiResponseFunc<UserInfoResp>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only the avatar field of the held user object changes; other fields of the
                // fetched response are not copied.
                userInfo.value?._headImgUrl = it.headImgUrl
            }, {
                dismissLoading()
                if (!LoginInvalidUtils.handleInvalid(it, this)) {
                    ToastUtils.showShort(it.message)
                }
            }, {
                // Observable.just emits one item and then completes, so on success this runs after
                // the avatar has been written.
                dismissLoading()
                ToastUtils.showShort("头像修改成功")
            })
    }

    /**
     * Picks a MIME type by file-name suffix, so "a.png" gives image/png. The check is
     * case-sensitive, and any ending other than the three listed gives application/octet-stream.
     */
    private fun getContentType(fileName: String): String {
        return when {
            fileName.endsWith("jpg") -> "image/jpg"
            fileName.endsWith("jpeg") -> "image/jpeg"
            fileName.endsWith("png") -> "image/png"
            else -> "application/octet-stream"
        }
    }

    private fun showNicknameDialog() {
        val activity = AppManager.currentActivity()
        if (activity != null) {
            // autoDismiss(false) keeps the dialog open after input, so it closes only when
            // saveNickname's request completes; input is capped at 15 characters.
            val dialog = MyDialogUtils.Builder(activity)
                .title(R.string.nickname)
                .hint(R.string.input_nickname_pls)
                .inputLength(15)
                .autoDismiss(false)
                .onInput { dialog, content ->
                    saveNickname(dialog, content)
                }
                .onNegative { dialog ->
                    dialog.dismiss()
                }
                .buildDialog()
            dialog.showInputDialog().show()
        }
    }

    @SuppressLint("CheckResult")
    private fun saveNickname(dialog: AlertDialog, content: String) {
        // An empty string is rejected locally with a toast and no request, leaving the dialog
        // open. Whitespace-only text passes, because isEmpty checks length only.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("昵称不能为空")
        } else {
            // The nickname goes in the fourth argument; every other slot is null or the same two
            // zeros used by the other updates.
            val req = UpdateUserInfoReq(null, null, null, content, null, null, 0, 0, null, null)
            val reqJson = Gson().toJson(req)
            val body: RequestBody =
                RequestBody.create(MediaType.parse("application/json"), reqJson)
            RetrofitHelper.getAccountAPI().updateUserInfo(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    showLoading()
                }
                .compose(RxUtils.exceptionTransformer())
                .compose(TokenHelper.handleApiToken(this))
                .map(ApiResponseFunc<Any>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Writes the accepted nickname into the held user object on the main thread.
                    this.userInfo.value?._nickName = content
                }, {
                    dismissLoading()
                    if (!LoginInvalidUtils.handleInvalid(it, this)) {
                        ToastUtils.showShort(it.message)
                    }
                }, {
                    dismissLoading()
                    // The dialog is dismissed only on completion, so a failed request leaves it
                    // open for another try.
                    dialog.dismiss()
                })
        }
    }

    private fun showSexDialog() {
        val activity = AppManager.currentActivity()
        if (activity != null) {
            MyDialogUtils.Builder(activity)
                .title(R.string.choose_sex)
                .radioItems(sexList)
                .itemCallback { dialog, item ->
                    saveSex(dialog, item)
                }
                .negativeText("取消")
                .buildDialog()
                .showRadioDialog()
                .show()
        }
    }

    @SuppressLint("CheckResult")
    private fun saveSex(dialog: AlertDialog, item: SimpleRadioItem) {
        // Maps the radio item's label back to the server code; an unmatched label sends an empty
        // string in the fifth argument.
        val sex = when (item.content) {
            "男士" -> "M"
            "女士" -> "F"
            else -> ""
        }
        val req = UpdateUserInfoReq(null, null, null, null, sex, null, 0, 0, null, null)
        val reqJson = Gson().toJson(req)
        val body: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), reqJson)
        RetrofitHelper.getAccountAPI().updateUserInfo(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                showLoading()
            }
            .compose(RxUtils.exceptionTransformer())
            .compose(TokenHelper.handleApiToken(this))
            .map(ApiResponseFunc<Any>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The dialog closes in onNext, so a failed request keeps it open.
                this.userInfo.value?._sex = sex
                dialog.dismiss()
            }, {
                dismissLoading()
                if (!LoginInvalidUtils.handleInvalid(it, this)) {
                    ToastUtils.showShort(it.message)
                }
            }, {
                dismissLoading()
            })
    }

    private fun showDatePicker(currentDate: Calendar = Calendar.getInstance()) {
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so (1900, 0, 1) is 1 January 1900. Because endDate stays
        // at the current time, the picker cannot go past today.
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()

        val activity = AppManager.currentActivity()
        if (activity != null) {
            // Shows only year, month and day wheels, with empty unit labels. The click listeners
            // below read pvDate only when tapped, after build has returned and the field is
            // assigned. Each call replaces the previous picker.
            pvDate = TimePickerBuilder(AppManager.currentActivity(),
                OnTimeSelectListener { date, v ->//选中事件回调
                    saveBirthday(date)
                })
                .setLayoutRes(R.layout.pop_date_picker, CustomListener { v ->
                    v.findViewById<TextView>(R.id.confirm)?.setOnClickListener {
                        // returnData fires the OnTimeSelectListener, which calls saveBirthday with
                        // the chosen date; only then is the picker hidden.
                        pvDate.returnData()
                        pvDate.dismiss()
                    }
                    v.findViewById<TextView>(R.id.cancel)?.setOnClickListener { pvDate.dismiss() }
                })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true)
                .setContentTextSize(18)
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.colorTextL))
                .setTextColorOut(ContextCompat.getColor(activity, R.color.colorTextLHalf))
                .setBgColor(
                    ContextCompat.getColor(
                        activity,
                        android.R.color.transparent
                    ))
                .setRangDate(startDate, endDate)
                .setDate(currentDate)
                .build()
            pvDate.show(true)
        }
    }

    @SuppressLint("CheckResult")
    private fun saveBirthday(date: Date) {
        // Writes the same yyyy-MM-dd shape that birthdayClick parses; for example, 12 May 1990
        // becomes 1990-05-12.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val birthday = sdf.format(date)
        // The birthday occupies the tenth argument.
        val req = UpdateUserInfoReq(null, null, null, null, null, null, 0, 0, null, birthday)
        val reqJson = Gson().toJson(req)
        val body: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), reqJson)
        RetrofitHelper.getAccountAPI().updateUserInfo(body)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                showLoading()
            }
            .compose(RxUtils.exceptionTransformer())
            .compose(TokenHelper.handleApiToken(this))
            .map(ApiResponseFunc<Any>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only the birthday field changes on success; the picker has already been
                // dismissed by its confirm button.
                this.userInfo.value?._birthday = birthday
            }, {
                dismissLoading()
                if (!LoginInvalidUtils.handleInvalid(it, this)) {
                    ToastUtils.showShort(it.message)
                }
            }, {
                // There is no dialog to close here, so completion only clears the loading state.
                dismissLoading()
            })
    }

    companion object {
        /**
         * Held in the companion so other classes can read it as PersonalInfoVM.TAKE_PHOTO without
         * an instance.
         */
        const val TAKE_PHOTO = 500
    }
}
