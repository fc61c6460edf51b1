/*
 * Callbacks for the circle feed: its types, the first and later list pages, a refresh request, and
 * the dianZ result.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.CircleListData
import com.syrira.shenhai.mvpbase.model.bean.CircleTypeData

interface FriendCircleView : BaseView {

    fun loadSuccess(data: CircleTypeData)

    fun refreshCircle()

    fun getListSuccess(data: CircleListData)

    fun loadMoreDataSuccess(data: CircleListData)

    fun dianZSuccess()
}
