/*
 * Single callback that delivers the pass code data to this page.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.CodeData

interface DoorCheckFraView : BaseView {

    /** 通行二维码与可通行的楼宇、楼层 */
    fun getCodeSuccess(data: CodeData)
}
