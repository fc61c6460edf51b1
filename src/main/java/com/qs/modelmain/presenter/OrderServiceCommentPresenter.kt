/*
 * Submits a service order comment and uploads comment images, reporting each result to the view.
 * addComment is a single request whose loading is hidden on completion or failure. getOssConfig
 * fetches storage settings from a caller-given base URL and passes them to OssManager.initOss with
 * the file list, and only the upload success callback hides loading and notifies the view.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.oss.OssManager
import com.qs.modelmain.view.OrderServiceCommentView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.OssConfig
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderServiceCommentPresenter(val mContext: Context) : BasePresenter<OrderServiceCommentView>() {

    /*
     * => 物业服评论接口
    */
    fun addComment(
            commentServiceOrderId: Int,
            commentTotalScore: Int,
            commentAttitudeScore: Int,
            commentEffectivenessScore: Int,
            commentQualityScore: Int,
            commentRemarks: String,
            commentImgUrl: String,
            commentIsIllegalFee: Int

    ) {
        showLoading(mContext)
        val addSubscriber = mApi.addOrderServiceComment(
                mContext.getSharedPref().mortarUrl + "api/propertyApi/addComment",
                commentServiceOrderId,
                commentTotalScore,
                commentAttitudeScore,
                commentEffectivenessScore,
                commentQualityScore,
                commentRemarks,
                commentImgUrl,
                commentIsIllegalFee,
                System.currentTimeMillis()).sanitizeJson()
                .doOnTerminate {
                    dismissLoading()
                }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {

                    // The returned data is not used; success is signalled through onComplete
                    // instead.
                    override fun onNext(data: Any) {
                    }

                    // Success is reported when the call completes, once for its one item.
                    override fun onComplete() {
                        super.onComplete()
                        // mView!! throws if the view has been cleared before the response arrives.
                        mView!!.addSuccess()
                    }
                })
        addSubscribe(addSubscriber)
    }

    /*
     * => 获取OSSconfig
     */
    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: MutableList<String>) {
        // Unlike addComment, this has no doOnTerminate, so loading remains visible until the
        // upload reports success or the config request fails.
        showLoading(mContext)
        // dropLast(1) removes the final character of url, turning "x/y/" into "x/y".
        val dispose = mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1)).sanitizeJson()
                .observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {

                    // This runs on an IO thread because of the observeOn above, so the upload
                    // starts off the main thread.
                    override fun onNext(data: OssConfig) {
                        OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                            override fun upLoadSuccess() {
                                // The callback's work is moved to the main thread through a
                                // one-item Flowable before the UI is touched, and that
                                // subscription is also handed to addSubscribe.
                                this@OrderServiceCommentPresenter.addSubscribe(Flowable.just(1).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe {
                                            dismissLoading()
                                            mView!!.uploadOssSuccess("${data.systemOssEndpoint}/${data.systemOssChannelName}/")
                                        })
                            }
                        })
                    }

                    // A failed config request ends here. super.onError runs first, then loading is
                    // hidden.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // On success loading is dismissed once the upload is done.
                        dismissLoading()
                    }
                })
        addSubscribe(dispose)
    }
}
