/*
 * Sends work-order completion data to the server and uploads files using storage settings fetched
 * from the server, reporting each outcome to the view. Each request shows loading and builds its
 * URL by appending a path to a base address: the stored mortarUrl for orders, or a caller-given
 * base for the storage config. Each subscription is handed to addSubscribe. The upload path has
 * two stages: the config response triggers OssManager.initOss, and only its success callback hides
 * loading and notifies the view.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.oss.OssManager
import com.qs.modelmain.view.OrderHandleResultView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.OssConfig
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderHandleResultPresenter(val mContext: Context) : BasePresenter<OrderHandleResultView>() {

    /*
     * => 工单处理完成0
     */
    fun complete0Order(
            opId: Int,
            opFeedback: String,
            opNoBillReason: String,
            opImgUsrl: String
    ) {
        // Loading is shown before the request, and the doOnTerminate below hides it whether the
        // call completes or fails.
        showLoading(mContext)
        val addSubscriber = mApi.complete0Order(
                mContext.getSharedPref().mortarUrl + "api/orderHandle/finishOrderPerson",
                opId,
                opFeedback,
                opNoBillReason,
                opImgUsrl,
                System.currentTimeMillis()).sanitizeJson()
                .doOnTerminate {
                    dismissLoading()
                }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {

                    // The response body is ignored; only completion matters here.
                    override fun onNext(data: Any) {
                    }

                    // Success is reported on completion, once for the one item a response emits.
                    override fun onComplete() {
                        super.onComplete()
                        // The view must still be set when the response arrives, because mView!!
                        // throws if it is null.
                        mView!!.completeOrderSuccess()
                    }
                })
        addSubscribe(addSubscriber)
    }

    /*
     * => 完成一次派单
     */
    fun complete1Order(
            odId: Int,
            odFeedback: String,
            odNoBillReason: String,
            odImgUrl: String
    ) {
        showLoading(mContext)
        // This follows the same flow as complete0Order but posts to completeOrder. The view gets
        // the same completeOrderSuccess callback, so it cannot tell which of the two calls
        // finished.
        val addSubscriber = mApi.complete1Order(
                mContext.getSharedPref().mortarUrl + "api/orderHandle/completeOrder",
                odId,
                odFeedback,
                odNoBillReason,
                odImgUrl,
                System.currentTimeMillis()).sanitizeJson()
                .doOnTerminate {
                    dismissLoading()
                }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {

                    override fun onNext(data: Any) {
                    }

                    override fun onComplete() {
                        super.onComplete()
                        mView!!.completeOrderSuccess()
                    }
                })
        addSubscribe(addSubscriber)
    }

    /*
     * => 获取OSSconfig
     */
    fun getOssConfig(
            channelMediaFrontUrl: String,
            url: String,
            fileList: MutableList<String>) {
        // There is no doOnTerminate here. Loading stays up through the upload and is hidden only
        // in the upload callback or on a config error.
        showLoading(mContext)
        // dropLast(1) strips the last character of url, so "a/b/" is sent as "a/b".
        val dispose = mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1)).sanitizeJson()
                .observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {

                    // Because of the observeOn(Schedulers.io()) above, this runs on an IO thread,
                    // so initOss is started off the main thread.
                    override fun onNext(data: OssConfig) {
                        OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                            override fun upLoadSuccess() {
                                // A one-item Flowable observed on the main thread moves the
                                // dismiss and the view call onto the main thread, whatever thread
                                // upLoadSuccess runs on.
                                this@OrderHandleResultPresenter.addSubscribe(Flowable.just(1).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe {
                                            dismissLoading()
                                            // The view receives the base path
                                            // endpoint/channelName/; for example, endpoint "E" and
                                            // channel "C" give "E/C/".
                                            mView!!.uploadOssSuccess("${data.systemOssEndpoint}/${data.systemOssChannelName}/")
                                        })
                            }
                        })
                    }

                    // On success loading is dismissed once the upload is done.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        dismissLoading()
                    }
                })
        addSubscribe(dispose)
    }
}
