/*
 * Requests the park data with a call that takes no arguments and passes each result unchanged to
 * the view, without showing a loading indicator.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.ParkBrainView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.ParkBrainData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class ParkBrainPresenter(private val mContext: Context) : BasePresenter<ParkBrainView>() {

    /*
     * => 请求停车脑数据
     */
    fun loadData() {

        // No URL is built here, unlike the order presenters, which prefix a stored base address.
        val subscribe = mApi.parkBrain().sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ParkBrainData>(mView) {

                    override fun onNext(data: ParkBrainData) {
                        // This requires the view to still be attached, since mView!! throws on
                        // null.
                        mView!!.loadSuccess(data)
                    }
                })
        addSubscribe(subscribe)
    }
}
