/*
 * Takes an uploaded file's response, stores its full address in the feedback request and posts
 * that request as a JSON body.
 */
package com.branoro.bugu.ui.mine.feedback

import com.google.gson.Gson
import com.branoro.appbase.http.auxiliary.ResponseWrapper
import com.branoro.bugu.entity.req.FeedbackReq
import com.branoro.bugu.entity.resp.FileResp
import com.branoro.bugu.http.utils.RetrofitHelper

import io.reactivex.Observable
import io.reactivex.functions.Function

import okhttp3.MediaType
import okhttp3.RequestBody

class SubmitWithPicUploader(private val req:FeedbackReq) : Function<FileResp, Observable<ResponseWrapper<Any>>> {
    override fun apply(t: FileResp): Observable<ResponseWrapper<Any>> {
        // Mutates the shared req; for example, prefix "img/" and filePath "a.jpg" give pic
        // "img/a.jpg".
        req.pic = t.prefix+t.filePath
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(req))
        return RetrofitHelper.communityAPI.feedback(body)
    }
}
