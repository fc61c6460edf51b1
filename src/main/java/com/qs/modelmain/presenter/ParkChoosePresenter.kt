/*
 * Searches the channel list by position, device and name, and hands each result to the view
 * together with the name that was searched. No loading indicator is shown.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.ParkChooseView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.ChannelData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class ParkChoosePresenter(private val mContext: Context) : BasePresenter<ParkChooseView>() {

    /*
     * => 请求智界脑频道列表
     */
    fun findChannelListForZJN(
            latitude: Long?,
            longitude: Long?,
            deviceId: String,
            channelName: String

    ) {
        // latitude and longitude are nullable Long values and are passed on exactly as given, null
        // included.
        val addSubscriber = mApi.findChannelListForZJN(
                latitude,
                longitude,
                deviceId,
                channelName).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ChannelData>(mView) {

                    override fun onNext(data: ChannelData) {
                        // channelName is passed back alongside the result, so the view receives
                        // the query that produced this list. mView!! throws if the view is null.
                        mView!!.findChannelListSuccess(data, channelName)
                    }
                })
        addSubscribe(addSubscriber)
    }

}
