/*
 * Carries out native requests from Weex pages, such as dialing, vibration, settings screens,
 * network state, audio recording, the camera, the photo gallery, the contact picker, map
 * navigation, the keyboard and toasts, and reports each result through a CallbackInterface or a
 * Weex global event. Requests that need runtime permissions first ask through RxPermissions and
 * act only when every requested permission is granted. The camera and contact flows launch a
 * system activity and then register a WeexActivityListener on the host, so their results arrive
 * later through onActivityResult. Photo results go through a background step that re-encodes the
 * image, optionally saves a copy and builds a Base64 data URI before replying on the main thread.
 * Recording uses one shared recorder instance, so starting and stopping must target the same
 * helper and its single listener.
 */
package com.branoro.weexbase.module.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Vibrator
import android.provider.ContactsContract
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.util.Base64
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent

import com.afollestad.materialdialogs.DialogAction
import com.google.gson.JsonObject
import com.branoro.baselib.utils.ExternalNavigatorUtil
import com.branoro.baselib.utils.MaterialDialogUtils
import com.branoro.baselib.utils.NetworkUtils
import com.branoro.baselib.utils.ReadAddressListHelper
import com.branoro.baselib.utils.ToastUtils
import com.branoro.baselib.utils.audio.RecorderAndRecognizerHelper
import com.branoro.weexbase.WeexActivity
import com.branoro.weexbase.WeexActivityInterface
import com.branoro.weexbase.WeexActivityListener
import com.branoro.weexbase.entities.weex.cmd.BackHandleCmd
import com.branoro.weexbase.entities.weex.cmd.BaseCmd
import com.branoro.weexbase.entities.weex.cmd.CallTelCmd
import com.branoro.weexbase.entities.weex.cmd.CallTelListCmd
import com.branoro.weexbase.entities.weex.cmd.LaunchMapCmd
import com.branoro.weexbase.entities.weex.cmd.MulPhotoCmd
import com.branoro.weexbase.entities.weex.cmd.NativeSysCmd
import com.branoro.weexbase.entities.weex.cmd.PhotoCmd
import com.branoro.weexbase.entities.weex.cmd.RecordCmd
import com.branoro.weexbase.entities.weex.cmd.ToastCmd
import com.branoro.weexbase.entities.weex.resp.BaseResp
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.ContactResp
import com.branoro.weexbase.entities.weex.resp.MulPhotoResp
import com.branoro.weexbase.entities.weex.resp.NetworkResp
import com.branoro.weexbase.entities.weex.resp.PhotoResp
import com.branoro.weexbase.entities.weex.resp.PicInfo
import com.branoro.weexbase.entities.weex.resp.RecordResp
import com.branoro.weexbase.entities.weex.resp.WeexPathResp
import com.taobao.weex.WXSDKInstance
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yalantis.ucrop.model.AspectRatio

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stateless holder: every method works only on the arguments it receives and on the shared
 * recorder and listener slots it reaches through them.
 */
object BridgeUtils {

    private const val TAG = "BRIDGE_UTILS"

    //拨打电话
    fun callTel(context: Context?, cmd: CallTelCmd, callBack: CallbackInterface<String?, String?>?) {
        // The dial intent only opens the dialer with the number filled in; nothing is placed until
        // the user confirms there, and only the positive button starts it.
        MaterialDialogUtils.showBasicDialog(context, cmd.title, cmd.desc)
                .onAny { dialog, which ->
                    if (which == DialogAction.POSITIVE) {
                        val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${cmd.tel}"))
                        context?.startActivity(dialIntent)
                    }
                }.show()
        // Success is reported as soon as the dialog is shown, before the user has chosen, so "0"
        // means only that the prompt appeared.
        callBack?.onSuccess("0")
    }

    //拨打电话列表
    fun callTelList(context: Context?, callTelList: CallTelListCmd, callBack: CallbackInterface<String?, String?>?) {
        // Item labels are built in the same order as params, so the clicked position indexes
        // straight back into params to find its number.
        val items: MutableList<String> = mutableListOf()
        callTelList.params.forEach {
            items.add(it.desc)
        }
        MaterialDialogUtils.showBasicListDialog(context, "拨打电话", items)
                .itemsCallback { dialog, itemView, position, text ->
                    val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${callTelList.params[position].tel}"))
                    context?.startActivity(dialIntent)
                }.show()
        // As in callTel, "0" is returned right after the list is shown, whatever the user later
        // picks.
        callBack?.onSuccess("0")
    }

    //震动
    fun hapticFeedback(context: Context?, cmd: BaseCmd, callBack: CallbackInterface<String?, String?>?) {
        (context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(70)
        // The vibration lasts 70 milliseconds.
        callBack?.onSuccess("0")
    }

    //打开原生设置
    fun openNativeSystemSetting(context: Context?, cmd: NativeSysCmd, callBack: CallbackInterface<String?, String?>?) {
        val intent: Intent
        // Only the exact value "bluetooth" asks to enable Bluetooth; any other value, including an
        // unknown one, opens the Wi-Fi settings screen, which also gets FLAG_ACTIVITY_NEW_TASK.
        when (cmd.setting) {
            "bluetooth" -> intent = Intent().apply { action = "android.bluetooth.adapter.action.REQUEST_ENABLE" }
            else -> intent = Intent().apply { action = ("android.settings.WIFI_SETTINGS"); flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        }
        context?.startActivity(intent)
        callBack?.onSuccess("0")
    }

    //获取网络状态
    fun getNetworkStatus(callback: CallbackInterface<NetworkResp?, String?>?) {
        // Both flags are encoded as 1 or 0: connected on mobile data gives (1, 0), connected on
        // Wi-Fi gives (1, 1), offline gives (0, 0).
        val resp = NetworkResp(if (NetworkUtils.isConnected()) {
            1
        } else {
            0
        }, if (NetworkUtils.isWifiConnected()) {
            1
        } else {
            0
        })
        callback?.onSuccess(resp)
    }

    //设置是否接受系统返回键事件通知
    fun setBackHandle(context: Context?, cmd: BackHandleCmd, callBack: CallbackInterface<String?, String?>?) {
        // The safe cast leaves the call a no-op when the context is not a WeexActivity, yet
        // success is still reported below.
        val activity = context as? WeexActivity
        // Only the exact string "on" enables back-key monitoring; any other value, including "ON",
        // turns it off.
        activity?.setBackHandle(cmd.isMonitor == "on")
        callBack?.onSuccess("")
    }

    //检查是否开启麦克风权限
    @SuppressLint("CheckResult")
    fun checkRecordAudioPermission(activity: AppCompatActivity, cmd: RecordCmd, callBack: CallbackInterface<BaseResp?, CallbackResp?>?, mWxInstance: WXSDKInstance?) {
        // The request emits true only when both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are
        // granted; storage is needed because the recording is written under external storage.
        val rxPermissions = RxPermissions(activity)
        rxPermissions
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe({
                    if (it) {
                        startRecord(activity, cmd, callBack, mWxInstance)

                    } else {
                        // On denial only a toast is shown and the callback is never invoked, so
                        // the page gets neither success nor failure.
                        ToastUtils.showShort("禁用美居的麦克风权限美居无法进行语音交互，请到系统设置开启后重试。")
                    }
                }, {
                    // The error branch covers failures of the permission stream itself and reports
                    // code -1.
                    callBack?.onFailed(CallbackResp(-1, ""))
                    ToastUtils.showShort(it.message)
                })
    }

    //开始录音
    private fun startRecord(activity: AppCompatActivity, cmd: RecordCmd, callBack: CallbackInterface<BaseResp?, CallbackResp?>?, mWxInstance: WXSDKInstance?) {
        // The helper is a shared singleton, so a recording already in progress makes this call
        // return without invoking the callback at all.
        var recordAndRecognizer = RecorderAndRecognizerHelper.getInstance()
        if (recordAndRecognizer.isWorking()) {
            return
        }
        // The file is named by the current time in milliseconds, for example 1700000000000.wav,
        // under the localMSmartTempDir folder of external storage.
        val fileName = "${System.currentTimeMillis()}.wav"
        val filePath = Environment.getExternalStorageDirectory().absolutePath + File.separator + "localMSmartTempDir" + File.separator + fileName
        // This listener is the one slot on the shared helper; stopRecordAudio replaces it, in
        // which case the global event below is not fired for that recording.
        recordAndRecognizer.setOnRecorderAndSpeechRecognizerListener { path, name, speech ->
            RecorderAndRecognizerHelper.getInstance().destroy()//录音识别结束后，销毁内存中的录音器
            Log.i(TAG, "recognize complete path ->$path speech ->$speech")
            // The page receives the result as a global "receiveMessageFromApp" event whose
            // messageType is "stopRecordAudio" and whose messageBody is the JSON from
            // getRecordResultJson.
            var params = mutableMapOf<String, Any>("messageType" to "stopRecordAudio")
            params["messageBody"] = getRecordResultJson(path, name, speech)
            // Without a Weex instance the recognition result is only logged and never reaches the
            // page.
            if (mWxInstance != null) {
                mWxInstance.fireGlobalEventCallback("receiveMessageFromApp", params)
            }
            Log.i(TAG, "time finish fire global")
        }
        // The listener must be set before start so no completion can be missed; the boolean
        // returned only reports whether recording began.
        var result = recordAndRecognizer.start(activity, filePath, fileName, cmd.isSave, cmd.isTransform, cmd.max)
        if (result) {
            // This success only means recording started; the recognized speech arrives later
            // through the listener.
            callBack?.onSuccess(BaseResp(0))
        } else {
            callBack?.onFailed(CallbackResp(-1, ""))
        }

    }

    //结束录音
    fun stopRecordAudio(callBack: CallbackInterface<RecordResp?, String?>?) {
        val recordAndRecognizer = RecorderAndRecognizerHelper.getInstance()
        // With a null callback the method does nothing, so the recorder is not stopped.
        if (callBack != null) {
            // Replacing the listener before calling stop routes the final path, name and speech to
            // this callback instead of the global event set up in startRecord.
            recordAndRecognizer.setOnRecorderAndSpeechRecognizerListener { path, name, speech ->
                val resp = RecordResp(path, name, speech)
                callBack.onSuccess(resp)
            }
            recordAndRecognizer.stop()
        }

    }

    //录音结果返回数据
    private fun getRecordResultJson(filePath: String, fileName: String, data: String): JsonObject {
        // Keys are "data" for the recognized text, "filePath" and "fileName", matching what the
        // page reads from messageBody.
        val json = JsonObject()
        json.addProperty("data", data)
        json.addProperty("filePath", filePath)
        json.addProperty("fileName", fileName)
        return json

    }

    //拍照
    @SuppressLint("CheckResult")
    fun takePhoto(context: Context?, activity: AppCompatActivity, cmd: PhotoCmd, callBack: CallbackInterface<PhotoResp?, CallbackResp?>?) {
        // Request code 100 is checked again in the result listener below to tell this camera
        // result from other activity results.
        val PHOTO_REQUEST_CAREMA = 100
        val rxPermissions = RxPermissions(activity)
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe({
                    if (it) {
                        // The host must implement WeexActivityInterface, because the camera result
                        // can only be delivered through the listener it accepts.
                        if (context is WeexActivityInterface) {
                            val dir: File = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "localMSmartTempDir")
                            if (!dir.exists()) {
                                dir.mkdirs()
                            }
                            // 根据时间生成图片的名称
                            val fileName = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA).format(Date()) + "." + cmd.type
                            // 图片最终存放的路径、创建该文件
                            val photo = File(dir, fileName)
                            // 创建启动系统照相机的 Intent
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            // 判断当前的 Android 版本
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // 7.0 以上要使用内容提供者的形式
                                val contentValues = ContentValues(1)
                                contentValues.put(MediaStore.Images.Media.DATA, photo.absolutePath)
                                val uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                            } else {
                                // 7.0 以下的版本
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo))
                            }
                            //跳转到系统照相机启动返回
                            when (context) {
                                is Activity -> {
                                    // A context that is neither an Activity nor a Fragment starts
                                    // nothing, yet the listener below is still registered.
                                    context.startActivityForResult(intent, PHOTO_REQUEST_CAREMA)
                                }
                                is Fragment -> {
                                    context.startActivityForResult(intent, PHOTO_REQUEST_CAREMA)
                                }
                                else -> {
                                }
                            }

                            (context as WeexActivityInterface).setWeexActivityListener(object : WeexActivityListener {
                                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                    if (requestCode == PHOTO_REQUEST_CAREMA) {
                                        if (resultCode == Activity.RESULT_OK) {
                                            //拍照成功后的回调
                                            callbackImgToWeex(cmd, photo.absolutePath, photo.absolutePath, fileName, callBack)
                                        } else {
                                            // Cancelling the camera is reported as success with
                                            // status 1 and all fields null, not as a failure.
                                            callBack?.onSuccess(PhotoResp(1, null, null, null, null, null))
                                        }
                                    }
                                }
                            })
                        } else {
                            // Without the interface only a toast is shown and the callback is
                            // never invoked.
                            ToastUtils.showShort("该页面没有实现相机的基本支持接口。")
                        }

                    } else {
                        ToastUtils.showShort("禁用美居的相机权限美居无法进行拍照，请到系统设置开启后重试。")
                    }
                }, {
                    callBack?.onFailed(CallbackResp(-1, ""))
                    ToastUtils.showShort(it.message)
                })
    }

    //从相册选择图片
    @SuppressLint("CheckResult")
    fun choosePhoto(context: Context?, activity: AppCompatActivity, cmd: PhotoCmd, callBack: CallbackInterface<PhotoResp?, CallbackResp?>?) {
        val rxPermissions = RxPermissions(activity)
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe({
                    if (it) {
                        RxGalleryFinal
                                .with(activity)
                                .image()
                                .radio()
                                .imageLoader(ImageLoaderType.PICASSO)
                                .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                                    override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent) {
                                        // 1.判断是否需要压缩的是否还是提供的格式
                                        val desFilePath: String
                                        val fileName: String
                                        // The original is reused untouched only when the quality
                                        // is exactly 100 and its name already ends with the
                                        // requested extension; for example quality 100 with type
                                        // "jpg" and "a.jpg" keeps "a.jpg", while quality 80 or a
                                        // ".png" source makes a new file.
                                        if (cmd.compressRage == 100 && imageRadioResultEvent.result.originalPath.endsWith(".${cmd.type}")) {
                                            // 直接返回
                                            desFilePath = imageRadioResultEvent.result.originalPath
                                            fileName = File(desFilePath).name
                                        } else {
                                            // 表明是需要压缩和转图片格式的
                                            // 1.创建相应文件的地址
                                            val dir: File = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "localMSmartTempDir")
                                            if (!dir.exists()) {
                                                dir.mkdirs()
                                            }
                                            // 根据时间生成图片的名称
                                            fileName = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA).format(Date()) + "." + cmd.type
                                            // 图片最终存放的路径、创建该文件
                                            val photo = File(dir, fileName)
                                            // The new file is only named here;
                                            // imageToBase64AndCompressSave writes its bytes later
                                            // on a background thread.
                                            desFilePath = photo.absolutePath
                                        }
                                        // The original path is always the source that is read,
                                        // while desFilePath is where any re-encoded copy goes.
                                        callbackImgToWeex(cmd, imageRadioResultEvent.result.originalPath, desFilePath, fileName, callBack)
                                    }
                                })
                                .openGallery()
                    } else {
                        ToastUtils.showShort("禁用美居的相机权限美居无法进行拍照，请到系统设置开启后重试。")
                    }
                }, {
                    callBack?.onFailed(CallbackResp(-1, ""))
                    ToastUtils.showShort(it.message)
                })
    }

    /**
     * 多图选择
     */
    @SuppressLint("CheckResult")
    fun chooseMulPhoto(activity: AppCompatActivity, cmd: MulPhotoCmd, callBack: CallbackInterface<MulPhotoResp?, CallbackResp?>?) {
        val rxPermissions = RxPermissions(activity)
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe({
                    if (it) {
                        RxGalleryFinal
                                .with(activity)
                                .image()
                                .maxSize(cmd.max)
                                .multiple()
                                .cropAspectRatioOptions(0, AspectRatio("3.3", 30.0F, 10.0F))
                                .crop()
                                .imageLoader(ImageLoaderType.PICASSO)
                                .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
                                    override fun onEvent(imageMultipleResultEvent: ImageMultipleResultEvent) {
                                        var list = mutableListOf<PicInfo>()
                                        imageMultipleResultEvent.result.forEach {
                                            // The type is the segment after the first dot of the
                                            // title, so "photo.jpg" gives "jpg" but "a.b.jpg"
                                            // gives "b"; a title with no dot falls back to the
                                            // mime type.
                                            val type = if (it.title.contains(".")) {
                                                it.title.split(".")[1]
                                            } else {
                                                it.mimeType
                                            }
                                            var filePath = if (!it.originalPath.startsWith("file://")) {
                                                "file://local${it.originalPath}"
                                            } else {
                                                it.originalPath
                                            }
                                            @Suppress("IMPLICIT_CAST_TO_ANY")
                                            var picInfo = PicInfo(type, filePath, it.title, (it.length / 1024).toFloat())
                                            list.add(picInfo)
                                        }
                                        val resp = MulPhotoResp(list)
                                        // Multi-select returns the gallery files as they are, with
                                        // no re-encoding or Base64 step.
                                        callBack?.onSuccess(resp)
                                    }

                                })
                                .openGallery()
                    } else {
                        ToastUtils.showShort("禁用美居的相机权限美居无法进行拍照，请到系统设置开启后重试。")
                    }
                }, {
                    callBack?.onFailed(CallbackResp(-1, ""))
                    ToastUtils.showShort(it.message)
                })
    }

    @SuppressLint("CheckResult")
    private fun callbackImgToWeex(cmd: PhotoCmd, mFilePath: String, desFilePath: String, fileName: String, callBack: CallbackInterface<PhotoResp?, CallbackResp?>?) {
        // The encoding reads and decodes the whole image, so it runs on the computation scheduler
        // and only the reply hops back to the main thread.
        Observable.just(mFilePath).map {
            imageToBase64AndCompressSave(cmd, it, desFilePath)
        }.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callbackImgToWeexSend(cmd, desFilePath, fileName, it, callBack)
                }, {
                    // A failure in reading, decoding or saving only shows a toast; the callback is
                    // not invoked.
                    ToastUtils.showShort(it.message)
                })
    }

    //给weex端返回图片base64和路径
    private fun callbackImgToWeexSend(cmd: PhotoCmd, mFilePath: String, fileName: String, base64: String?, callBack: CallbackInterface<PhotoResp?, CallbackResp?>?) {
        var filePath = if (!mFilePath.startsWith("file://")) {
            "file://local${mFilePath}"
        } else {
            mFilePath
        }
        // Status 0 marks success; the size is read from the destination file after the background
        // step has written it, in units of 1024 bytes.
        callBack?.onSuccess(PhotoResp(0, cmd.type, base64, filePath, fileName, File(mFilePath).length() / 1024))
    }

    /**
     * Reads the whole source file and decodes it once. The compressed bytes written to baos are
     * used for both the Base64 payload and any saved copy, except at quality 100 with no new
     * destination, where the original bytes are returned as they are. compressRage is passed to
     * Bitmap.compress, which expects a quality between 0 and 100.
     */
    private fun imageToBase64AndCompressSave(cmd: PhotoCmd, imageFilePath: String, desFilePath: String): String {
        //将Bitmap转换成指定格式的字符串
        //1.指定格式
        val bitType: Bitmap.CompressFormat =
                //如果是png类型的话，设置png格式，否则为jpg格式
                if (cmd.type == "png") {
                    // Only the exact type "png" is encoded as PNG; every other type, such as "jpg"
                    // or "webp", is encoded as JPEG.
                    Bitmap.CompressFormat.PNG
                } else {
                    Bitmap.CompressFormat.JPEG
                }
        //2.指定输出字节流
        val baos: ByteArrayOutputStream = ByteArrayOutputStream()
        //3.先将文件转换为byteArray
        val bytes = File(imageFilePath).readBytes()
        //4.再对byteArray进行质量的压缩
        var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The result of compress is used for the output, so the format and quality chosen here
        // apply to the bytes that reach the caller.
        bitmap.compress(bitType, cmd.compressRage, baos)
        // For example, a camera shot at quality 100 keeps its captured bytes, while the same shot
        // at quality 80 uses the re-encoded JPEG bytes.
        val outBytes = if (cmd.compressRage == 100 && imageFilePath == desFilePath) bytes else baos.toByteArray()
        //5.转base64
        var base64 = ""
        // When Base64 is not requested the empty string is returned, and the caller still replies
        // with the path and size.
        if (cmd.isNeedBase64) {
            // The data URI prefix uses cmd.type as given. A type other than "png" is encoded as
            // JPEG but still labelled with cmd.type.
            base64 = "data:image/${cmd.type};base64,${Base64.encodeToString(outBytes, Base64.DEFAULT)}"
        }
        //6.单独保存图片到指定的文件（只有在截图后且需要才保存）
        if (cmd.compressRage >= 0 && cmd.compressRage <= 100 && imageFilePath != desFilePath) {
            // The copy is written only when source and destination differ, so a camera shot, whose
            // paths are equal, is never rewritten here.
            val newFile = File(desFilePath)
            newFile.writeBytes(outBytes)
        }
        //7.关闭baos的字节流
        baos.close()
        //8.返回base64字符串
        return base64
    }

    //打开地图应用
    fun launchMapApp(activity: AppCompatActivity, cmd: LaunchMapCmd, callBack: CallbackInterface<BaseResp?, CallbackResp?>?) {
        // The call receives the names and coordinates of both ends; success is reported right
        // after it returns.
        ExternalNavigatorUtil().setExterNavigatorMessage(activity, cmd.from.name, cmd.from.latitude, cmd.from.longitude, cmd.to.name, cmd.to.latitude, cmd.to.longitude)
        callBack?.onSuccess(BaseResp(0, null))
    }

    //获取通讯录的联系人
    @SuppressLint("CheckResult")
    fun getAddressBookPerson(context: Context?, activity: AppCompatActivity, cmd: BaseCmd, callBack: CallbackInterface<ContactResp?, CallbackResp?>?) {
        // Both READ_CONTACTS and GET_ACCOUNTS must be granted before the contact picker opens.
        val rxPermissions = RxPermissions(activity)
        rxPermissions
                .request(Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS)
                .subscribe({
                    if (it) {
                        if (context is WeexActivityInterface) {
                            val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                            if (context is Activity) {
                                // Request code 101 is matched again in the listener below.
                                context.startActivityForResult(intent, 101)
                            }
                            if (context is Fragment) {
                                context.startActivityForResult(intent, 101)
                            }
                            (context as WeexActivityInterface).setWeexActivityListener(object : WeexActivityListener {
                                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                    // A result counts only when the code is 101, data is present
                                    // and the user confirmed; anything else, including cancelling,
                                    // is reported as success with status 1 and null fields.
                                    if (requestCode == 101 && data != null && resultCode == Activity.RESULT_OK) {
                                        // Missing "phone", "company" or "name" entries become
                                        // empty strings, so a picked contact always yields three
                                        // non-null values.
                                        val map = ReadAddressListHelper.getPhoneContacts(context, data.data)
                                        val resp = ContactResp(0, map["phone"]
                                                ?: "", map["company"] ?: "", map["name"] ?: "")
                                        callBack?.onSuccess(resp)
                                    } else {
                                        callBack?.onSuccess(ContactResp(1, null, null, null))
                                    }

                                }
                            })

                        } else {
                            // Unlike takePhoto, a host without the interface gets an explicit
                            // failure with code -1 here.
                            callBack?.onFailed(CallbackResp(-1, ""))
                            ToastUtils.showShort("该页面没有实现读取联系人的基本支持接口")
                        }
                    } else {
                        // On denial only a toast is shown and the callback is not invoked.
                        ToastUtils.showShort("请打开美居读取通讯录权限")
                    }
                }, {
                    callBack?.onFailed(CallbackResp(-1, ""))
                    ToastUtils.showShort(it.message)
                })

    }

    //杀掉键盘
    fun killKeyboard(activity: AppCompatActivity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The decor view's window token targets whatever window the activity shows, so no focused
        // view has to be found.
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    //跳转原生页面（非首页启动到首页）
    fun backToNative(activity: AppCompatActivity) {
        val intent = Intent()
        // The action and category are derived from the package name, so for package p the intent
        // targets p.action.MAIN with category p.action.category.
        intent.action = activity.packageName + ".action.MAIN"
        intent.addCategory(activity.packageName + ".action.category")
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target on the back stack
        // and removes the activities above it, rather than creating a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }

    //获取weex当前页面的目录
    fun getWeexPath(mWxInstance: WXSDKInstance?, callBack: CallbackInterface<WeexPathResp?, String?>?) {
        // With a null instance nothing runs and the callback is never invoked.
        mWxInstance?.apply {
            var userTrackParams = this.userTrackParams
            var weexPath: String
            when (userTrackParams.containsKey("file_root")) {
                true -> {
                    val path = this.userTrackParams["file_root"].toString()
                    weexPath = if (path.startsWith("file://")) {
                        "${path}/"
                    } else {
                        "file://${path}/"
                    }
                }
                false -> {
                    weexPath = Uri.parse(this.bundleUrl).let {
                        var resultBuilder = it.buildUpon()
                        resultBuilder.path(File(it.path).parent)
                        val uri = resultBuilder.build()
                        "${uri}/"
                    }

                }
            }
            val resp = WeexPathResp(weexPath)
            resp?.let { callBack?.onSuccess(it) }
        }

    }

    //普通toast
    fun toast(mWxInstance: WXSDKInstance?, cmd: ToastCmd) {
        mWxInstance?.apply {
            // Durations above 3 show a long toast and anything up to 3 a short one; for example 3
            // gives short and 4 gives long.
            Toast.makeText(this.context, cmd.message, if (cmd.duration > 3) {
                Toast.LENGTH_LONG
            } else {
                Toast.LENGTH_SHORT
            }).show()
        }
    }
}
