package com.syrira.shenhai.mvpbase.model.bean

/**
 * One circle post; CircleDetailData.interactionInfo uses it too.
 */
data class CircleListBean(
        val interactionInfoId: Long = 0,
        val userHeadThumb: String = "",
        val userName: String = "",
        val interactionInfoCreateCompany: String = "",
        val classifyName: String = "",
        val interactionInfoContent: String = "",
        val interactionInfoCreateTime: Long = 0,
        val interactionInfoLinkTitle: String = "",
        val interactionInfoLinkPic: String = "",
        val interactionInfoLinkUrl: String = "",
        val interactionInfoPic: String = "",
        val interactionInfoVideo: String = "",
        var userZan: Int = 0,
        var zanCount: Int = 0
)
