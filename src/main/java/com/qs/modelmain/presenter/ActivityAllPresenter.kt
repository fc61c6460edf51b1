/*
 * Loads one page of the activity list and hands it to ActivityAllView.getActivityListSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.ActivityAllView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.ActivityData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class ActivityAllPresenter(private val mContext: Context) : BasePresenter<ActivityAllView>() {

    /*
     * => 全部状态（0）的活动，每页 10 条
     */
    fun getActivityList(pageIndex: Int) {
        // Only pageIndex varies between calls. The result reaches the view through mView!!, which
        // throws if the view is already null.
        addSubscribe(mApi.getActivityList(0, pageIndex, 10)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ActivityData>(mView) {
                    override fun onNext(t: ActivityData) {
                        mView!!.getActivityListSuccess(t)
                    }
                }))
    }
}
