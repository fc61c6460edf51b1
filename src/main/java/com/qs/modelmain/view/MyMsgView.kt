/*
 * Presenter callback that delivers the user's message list.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.MyMsgData

interface MyMsgView : BaseView {

    fun getMyMsgListSuccess(data: MyMsgData)
}
