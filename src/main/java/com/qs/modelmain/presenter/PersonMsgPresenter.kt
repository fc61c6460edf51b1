/*
 * Manages the user's profile: it loads the profile, renames the user, changes the avatar and
 * uploads images to object storage. loadData must succeed before changeName, because it stores the
 * company id that the rename sends back. Image upload runs in two steps: fetch the storage
 * configuration, then pass it with the file list to OssManager. Only after the upload callback
 * does the view get the base address of the uploaded files. A loading indicator covers the whole
 * upload and is dismissed on success or when the configuration request fails.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.oss.OssManager
import com.qs.modelmain.view.PersonMsgView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.OssConfig
import com.syrira.shenhai.mvpbase.model.bean.UserDetail
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PersonMsgPresenter(private val mContext: Context) : BasePresenter<PersonMsgView>() {

    /** 用户所在的企业：改名时原样带上 */
    private var mCompanyId = 0

    /*
     * => 我的资料
     */
    fun loadData() {
        addSubscribe(mApi.myMsgDetail()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<UserDetail>(mView) {
                    override fun onNext(t: UserDetail) {
                        // This is the only place mCompanyId is set, so it holds the company from
                        // the last successful load.
                        mCompanyId = t.user.userCompanyId
                        mView!!.loadSuccess(t)
                    }
                }))
    }

    /*
     * => 修改姓名
     */
    fun changeName(userId: Int, userName: String) {
        // mCompanyId is whatever loadData last stored, and still 0 if no load has succeeded yet.
        addSubscribe(mApi.changeUserMsg(userId, userName, mCompanyId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.changeNameSuccess()
                    }
                }))
    }

    /*
     * => 修改头像，userHeadThumbFile 为上传后的图片地址
     */
    fun changeHead(userId: Int, userHeadThumbFile: String) {
        addSubscribe(mApi.changeHead(userId, userHeadThumbFile)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.changeHeadSuccess()
                    }
                }))
    }

    /*
     * => 获取OSSconfig，再上传 fileList 中的图片
     */
    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: MutableList<String>) {
        showLoading(mContext)
        // dropLast(1) removes the last character of url before it is sent, e.g. "abc/" becomes
        // "abc". observeOn moves onNext, and with it the OssManager call, onto an io thread.
        val dispose = mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1)).sanitizeJson()
                .observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {

                    override fun onNext(data: OssConfig) {
                        OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                            override fun upLoadSuccess() {
                                // onNext runs on an io thread, so a one-item Flowable hops to the
                                // main thread before the loading dialog and the view are touched.
                                // The label makes this call the presenter's own addSubscribe.
                                this@PersonMsgPresenter.addSubscribe(Flowable.just(1).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe {
                                            dismissLoading()
                                            // For endpoint "e" and channel "c", the view gets
                                            // "e/c/".
                                            mView!!.uploadOssSuccess("${data.systemOssEndpoint}/${data.systemOssChannelName}/")
                                        })
                            }
                        })
                    }

                    override fun onError(t: Throwable) {
                        // The base handling runs first; dismissLoading then closes the indicator
                        // opened by showLoading, since no upload will follow.
                        super.onError(t)
                        dismissLoading()
                    }
                })
        addSubscribe(dispose)
    }
}
