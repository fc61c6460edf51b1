/*
 * One response for the home page: banners, entrances, notices, published information and
 * activities, each empty by default.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class IndexData(
        val appBannerList: List<AppBanner> = emptyList(),
        val appEntranceList: List<AppEntrance> = emptyList(),
        val parkNoticeList: List<ParkNotice> = emptyList(),
        val informationPublishList: List<InformationPublish> = emptyList(),
        val activityList: List<ActivityBean> = emptyList()
)
