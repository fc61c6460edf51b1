/*
 * Fetches all home screen data in one parameterless request and passes the whole IndexData to
 * IndexView.loadSuccess. It keeps no state.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.IndexView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.IndexData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class IndexPresenter(private val mContext: Context) : BasePresenter<IndexView>() {

    /*
     * => 首页数据：轮播图、入口、公告、资讯与活动
     */
    fun loadData() {
        // Each call, such as a refresh, starts and registers a new request.
        addSubscribe(mApi.getIndexData()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<IndexData>(mView) {
                    override fun onNext(t: IndexData) {
                        mView!!.loadSuccess(t)
                    }
                }))
    }
}
