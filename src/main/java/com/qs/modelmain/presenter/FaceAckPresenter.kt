/*
 * Each step is a separate method that the view calls in turn. getOssConfig uploads the photo files
 * and reports the storage prefix. getRandomKey fetches the redisKey, addFace or editPhoto submits
 * the photo, and queryFaceProgress reads the progress. No state is kept between steps; the view
 * carries the prefix and redisKey from one callback into the next call. Every request goes through
 * sanitizeJson and addSubscribe. addFace and editPhoto share one subscriber shape that reports
 * both success and failure.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.oss.OssManager
import com.qs.modelmain.view.FaceAckView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.OssConfig
import com.syrira.shenhai.mvpbase.model.bean.QueryFaceProgressData
import com.syrira.shenhai.mvpbase.model.bean.UploadFaceGetRandomKeyData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 人脸录入：照片传到对象存储，取得本次录入的 redisKey，新增或修改人脸，再按 redisKey 查询下发进度。
 * 页面自己的进度对话框就是加载提示，这里不另开加载框。
 */
class FaceAckPresenter(private val mContext: Context) : BasePresenter<FaceAckView>() {

    /*
     * => 获取OSSconfig，上传照片
     */
    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: MutableList<String>) {
        // dropLast(1) strips the last character of url before it is sent; for example, "a/b/"
        // becomes "a/b". observeOn(Schedulers.io()) makes onNext, and therefore
        // OssManager.initOss, run on an io thread.
        addSubscribe(mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1)).sanitizeJson()
                .observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                    override fun onNext(data: OssConfig) {
                        // The config and the file paths are passed to OssManager. Only the success
                        // callback is handled here.
                        OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                            override fun upLoadSuccess() {
                                // onNext runs on an io thread, and this callback's thread is not
                                // fixed here. So a one-item Flowable moves the work to the main
                                // thread before the view is touched. That hop is registered with
                                // addSubscribe like any other request.
                                this@FaceAckPresenter.addSubscribe(Flowable.just(1).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe {
                                            // The prefix is the endpoint, a slash, the channel
                                            // name, and a slash. For example, endpoint "E" and
                                            // channel "C" give "E/C/".
                                            mView!!.uploadOssSuccess("${data.systemOssEndpoint}/${data.systemOssChannelName}/")
                                        })
                            }
                        })
                    }
                }))
    }

    /**
     * systemOssEndpoint is not sent with the request. It is only handed back alongside the key, so
     * the view has both for the next step.
     */
    fun getRandomKey(systemOssEndpoint: String) {
        addSubscribe(mApi.getRandomKey("${mContext.getSharedPref().mortarUrl}api/face/getRandomKey")
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<UploadFaceGetRandomKeyData>(mView) {
                    override fun onNext(t: UploadFaceGetRandomKeyData) {
                        mView!!.getRandomKeySuccess(t, systemOssEndpoint)
                    }
                }))
    }

    /**
     * Each call makes exactly one query. Asking again until the progress is final is left to
     * whoever calls this.
     */
    fun queryFaceProgress(redisKey: String) {
        addSubscribe(mApi.queryFaceProgress("${mContext.getSharedPref().mortarUrl}api/face/queryFaceProgress", redisKey)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<QueryFaceProgressData>(mView) {
                    override fun onNext(t: QueryFaceProgressData) {
                        mView!!.queryFaceProgressSuccess(t)
                    }
                }))
    }

    /*
     * => 修改人脸照片
     */
    fun editPhoto(redisKey: String, photo: String) {
        // Unlike addFace, this sends no channelId. Only the redisKey, the stored user id and the
        // photo identify the change.
        addSubscribe(mApi.editPhoto("${mContext.getSharedPref().mortarUrl}api/face/editPhoto", redisKey, mContext.getSharedPref().userId, photo)
                .sanitizeJson()
                .subscribeWith(faceModifySubscriber()))
    }

    /*
     * => 在当前园区新增人脸
     */
    fun addFace(redisKey: String, photo: String) {
        val pref = mContext.getSharedPref()
        // The channelId from preferences scopes the new face to the current park. The user id and
        // mortar URL come from the same preferences.
        addSubscribe(mApi.addFace("${pref.mortarUrl}api/face/addFace", redisKey, pref.channelId, pref.userId, photo)
                .sanitizeJson()
                .subscribeWith(faceModifySubscriber()))
    }

    /**
     * Both addFace and editPhoto use this subscriber. A successful response of any content maps to
     * faceModifySuccess, and an error maps to faceModifyFail.
     */
    private fun faceModifySubscriber() = object : CommonSubscriber<Any>(mView) {
        override fun onNext(t: Any) {
            mView!!.faceModifySuccess()
        }

        override fun onError(t: Throwable) {
            // super.onError runs first, so whatever CommonSubscriber does on error still happens.
            // The safe call skips faceModifyFail when no view is attached.
            super.onError(t)
            mView?.faceModifyFail()
        }
    }
}
