/*
 * Callbacks for an add-assessment page: the project list, the endpoint after the picture upload,
 * and save success.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.AssessProjectData

interface AddAssessRecordView : BaseView {

    /** 考核项目列表 */
    fun loadSuccess(data: MutableList<AssessProjectData>)

    /**
     * 图片都已上传；systemOssEndpoint 以 "/" 结尾，接上文件名即图片地址
     */
    fun uploadOssSuccess(systemOssEndpoint: String)

    fun addSuccess()
}
