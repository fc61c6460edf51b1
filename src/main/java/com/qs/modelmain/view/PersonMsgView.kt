/*
 * Callbacks for the profile page: the loaded UserDetail, one success call each for head, name and
 * company changes, and the upload endpoint.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.UserDetail

interface PersonMsgView : BaseView {

    fun loadSuccess(data: UserDetail)

    fun changeHeadSuccess()

    fun changeNameSuccess()

    fun changeCompanySuccess()

    /** 图片已上传，systemOssEndpoint 为图片所在的地址（以 "/" 结尾），拼上文件名即图片地址 */
    fun uploadOssSuccess(systemOssEndpoint: String)
}
