/*
 * Fetches the current user's face record for the current park and passes the parsed MyFaceDetail
 * to the view. It uses the mortar URL, channelId and userId from shared preferences, makes one
 * request per call and keeps no state.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.FaceEntryView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.MyFaceDetail
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class FaceEntryPresenter(private val mContext: Context) : BasePresenter<FaceEntryView>() {

    /*
     * => 当前园区中我的人脸
     */
    fun getMyFaceDetail() {
        val pref = mContext.getSharedPref()
        // Because channelId is read at call time, switching park in preferences changes which
        // record is returned on the next call.
        addSubscribe(mApi.myFaceDetail("${pref.mortarUrl}api/face/myFaceDetail", pref.channelId, pref.userId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<MyFaceDetail>(mView) {
                    override fun onNext(t: MyFaceDetail) {
                        mView!!.getMyFaceDetailSuccess(t)
                    }
                }))
    }
}
