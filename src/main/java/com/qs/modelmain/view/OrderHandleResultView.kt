/*
 * Callbacks for finishing an order: the picture upload endpoint and completion success.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView

interface OrderHandleResultView : BaseView {

    fun completeOrderSuccess()

    /**
     * 图片已上传，systemOssEndpoint 为图片地址的前缀（以 "/" 结尾），其后接文件名
     */
    fun uploadOssSuccess(systemOssEndpoint: String)
}
