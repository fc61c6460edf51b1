/*
 * Callbacks for an order service comment: the upload endpoint and add success.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView

interface OrderServiceCommentView : BaseView {
    /**
     * 图片都已上传；systemOssEndpoint 以 "/" 结尾，接上文件名即图片地址
     */
    fun uploadOssSuccess(systemOssEndpoint: String)

    fun addSuccess()
}
