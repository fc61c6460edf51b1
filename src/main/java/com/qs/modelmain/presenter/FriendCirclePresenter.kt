/*
 * Serves the circle feed: it loads the categories, the first page of a category, further pages,
 * and toggles likes. The first page and later pages use the same API call but report through
 * different callbacks. This lets the view start a list or extend it. No page index or category is
 * remembered here.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.FriendCircleView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.CircleListData
import com.syrira.shenhai.mvpbase.model.bean.CircleTypeData
import com.syrira.shenhai.mvpbase.model.bean.ZanBean
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class FriendCirclePresenter(private val mContext: Context) : BasePresenter<FriendCircleView>() {

    /*
     * => 动态分类
     */
    fun loadData() {
        addSubscribe(mApi.getCircleType()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CircleTypeData>(mView) {
                    override fun onNext(t: CircleTypeData) {
                        mView!!.loadSuccess(t)
                    }
                }))
    }

    /*
     * => 某一分类（0 为全部）的第一页动态
     */
    fun getCircleList(classifyId: Int) {
        // Page 1 and size 10 are fixed here. getMoreList takes its size from the caller, who needs
        // to pass 10 to stay aligned: page 2 at size 10 then covers items 11 to 20.
        addSubscribe(mApi.getCircleList(classifyId, 1, 10)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CircleListData>(mView) {
                    override fun onNext(t: CircleListData) {
                        mView!!.getListSuccess(t)
                    }
                }))
    }

    fun getMoreList(classifyId: Int, pageIndex: Int, pageSize: Int) {
        // classifyId, pageIndex and pageSize are all sent exactly as given.
        addSubscribe(mApi.getCircleList(classifyId, pageIndex, pageSize)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CircleListData>(mView) {
                    override fun onNext(t: CircleListData) {
                        mView!!.loadMoreDataSuccess(t)
                    }
                }))
    }

    /*
     * => 点赞或取消点赞
     */
    fun circleDianZ(interactionInfoId: Long) {
        // The returned ZanBean is discarded, so the view only learns that the toggle succeeded.
        // CircleDetailPresenter, by contrast, passes the bean on.
        addSubscribe(mApi.circleDianz(interactionInfoId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ZanBean>(mView) {
                    override fun onNext(t: ZanBean) {
                        mView!!.dianZSuccess()
                    }
                }))
    }
}
