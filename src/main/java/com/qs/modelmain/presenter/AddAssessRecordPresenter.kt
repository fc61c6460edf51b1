/*
 * Backs the new assessment record page. loadData fetches the project list, getOssConfig fetches
 * storage settings and uploads the chosen images through OssManager, and addAssess submits the
 * record. The image prefix given to uploadOssSuccess lets the page build each image url.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.oss.OssManager
import com.qs.modelmain.view.AddAssessRecordView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.AssessProjectData
import com.syrira.shenhai.mvpbase.model.bean.OssConfig
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 新增考核记录：考核项目、图片上传、提交
 */
class AddAssessRecordPresenter(private val mContext: Context) : BasePresenter<AddAssessRecordView>() {

    /*
     * => 考核项目列表
     */
    fun loadData() {
        // The path is appended straight after archivesUrl, so that setting must end with a slash.
        addSubscribe(mApi.getAssessProjectList("${mContext.getSharedPref().archivesUrl}api/assessProject/getAssessProjectList", System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<List<AssessProjectData>>(mView) {
                    override fun onNext(t: List<AssessProjectData>) {
                        mView!!.loadSuccess(t.toMutableList())
                    }
                }))
    }

    /*
     * => 提交考核记录
     */
    fun addAssess(companyId: Int, companyName: String, projectId: Int, type: Int, detail: String, createTime: String,
                  itemId: Int, image: String, labelJson: String, day: Int) {
        // The loading dialog shown here is dismissed by doOnTerminate, which runs on both
        // completion and error.
        showLoading(mContext)
        // The api takes day before labelJson, which is the reverse of this method's parameter
        // order.
        addSubscribe(mApi.assessDailyRecordAdd("${mContext.getSharedPref().archivesUrl}api/assessDailyRecord/assessDailyRecordAdd",
                companyId, companyName, projectId, type, detail, createTime, itemId, image, day, labelJson, System.currentTimeMillis())
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.addSuccess()
                    }
                }))
    }

    /*
     * => 获取OSSconfig，再上传 fileList 中的图片
     */
    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: MutableList<String>) {
        showLoading(mContext)
        // url.dropLast(1) strips the last character, e.g. "abc/" becomes "abc". observeOn(io)
        // moves onNext off the main thread, so the upload setup runs in the background.
        val dispose = mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1)).sanitizeJson()
                .observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {

                    override fun onNext(data: OssConfig) {
                        OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                            override fun upLoadSuccess() {
                                // upLoadSuccess arrives on an upload thread, so Flowable.just(1)
                                // with observeOn(mainThread) hops back to the main thread before
                                // touching the dialog and the view.
                                this@AddAssessRecordPresenter.addSubscribe(Flowable.just(1).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe {
                                            dismissLoading()
                                            // The prefix endpoint/channel/ matches the object keys
                                            // OssManager writes, so the page appends each file
                                            // name to it.
                                            mView!!.uploadOssSuccess("${data.systemOssEndpoint}/${data.systemOssChannelName}/")
                                        })
                            }
                        })
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // The dialog is dismissed here because the config request failed before
                        // any upload began.
                        dismissLoading()
                    }
                })
        addSubscribe(dispose)
    }
}
