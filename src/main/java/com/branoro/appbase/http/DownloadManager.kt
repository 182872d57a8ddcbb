/*
 * Downloads files over HTTP through one Retrofit instance, built when the object is first used.
 * Its OkHttp builder is passed through ProgressManager's with() so that library can report
 * transfer progress. Each download runs the request and the file writing on the IO scheduler, then
 * delivers results on the Android main thread. One variant hands the body to a ProgressCallBack
 * and subscribes itself. The other writes the body to a given file and returns the Observable,
 * which does nothing until the caller subscribes.
 */
package com.branoro.appbase.http

import android.annotation.SuppressLint

import com.branoro.appbase.http.download.DownLoadSubscriber
import com.branoro.appbase.http.download.ProgressCallBack

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import me.jessyan.progressmanager.ProgressManager

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

object DownloadManager {

    private lateinit var retrofit : Retrofit

    /**
     * Runs once on first access to the object, so the lateinit retrofit is set before either
     * download reads it.
     */
    init {
        initClient()
    }

    private interface ApiService {
        @Streaming
        @GET
        fun download(@Url url: String): Observable<ResponseBody>
    }

    private fun initClient() {
        val okHttpClient = ProgressManager.getInstance().with(OkHttpClient.Builder())
                .connectTimeout(20L, TimeUnit.SECONDS)
                .build()

        // Retrofit needs a base URL to build, but every request passes its own URL through @Url,
        // and an absolute URL there replaces this base.
        retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://www.baidu.com/")
                .build()
    }

    /**
     * 下载文件，在子线程中通过回调保存，结果切换回主线程
     */
    @SuppressLint("CheckResult")
    fun download(url: String, callback: ProgressCallBack<ResponseBody>) {
        retrofit.create(ApiService::class.java)
                .download(url)
                //分发被通知者的线程
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())

                //设置回调结果写入子线程（写入文件很费时）
                .doOnNext { responseBody -> callback.saveFile(responseBody) }

                //切换回主线程 （如果在主线程展示下载进度需要切换回主线程）
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DownLoadSubscriber(callback))
    }

    /**
     * 文件下载，带文件存储路径的下载
     */
    @SuppressLint("CheckResult")
    fun download(url: String, destFileDir: String, destFileName: String): Observable<ResponseBody> {
        // Nothing is fetched or written until the caller subscribes. An exception thrown inside
        // doOnNext, such as a failed write, reaches the subscriber as onError on the main thread.
        return retrofit.create(ApiService::class.java)
                .download(url)
                //分发被通知者的线程
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                //在子线程写入文件（写入文件很费时）
                .doOnNext { responseBody -> File(destFileDir).takeIf { !it.exists() }?.mkdirs()
                    val file = File(destFileDir, destFileName)
                    // Any existing file with the same name is removed before the new bytes are
                    // written.
                    file.takeIf { it.exists() }?.delete()
                    val bytes = responseBody.bytes()
                    file.writeBytes(bytes)
                }
                //切换回主线程 （如果在主线程展示下载进度需要切换回主线程）
                .observeOn(AndroidSchedulers.mainThread())
    }
}
