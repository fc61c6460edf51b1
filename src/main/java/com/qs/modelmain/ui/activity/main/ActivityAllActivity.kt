/*
 * Shows the park's activities in a paged list and opens an activity's detail page on tap.
 * pageIndex names the next page to request: it starts at 1, the first response replaces the list,
 * and each later response is appended, after which pageIndex advances. Load-more stops once
 * pageIndex passes the page count reported by the server. A failed request marks load-more as
 * failed.
 */
package com.qs.modelmain.ui.activity.main

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.ActivityAllPresenter
import com.qs.modelmain.ui.adapter.ActivityAllAdapter
import com.qs.modelmain.view.ActivityAllView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.ActivityBean
import com.syrira.shenhai.mvpbase.model.bean.ActivityData
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.activity_all_activity.*

/**
 * 全部活动：分页列出园区的活动，点开活动详情
 */
@Route(path = "/main/activity")
class ActivityAllActivity : BaseActivity<ActivityAllPresenter>(), ActivityAllView {
    private val list = ArrayList<ActivityBean>()
    private lateinit var adapter: ActivityAllAdapter
    private var pageIndex = 1
    private var totalPage = 0

    override fun initPresenter() {
        mPresenter = ActivityAllPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_all_activity

    override fun initData() {
        tv_title.text = "全部活动"
        iv_back.clickWithTrigger { finish() }
        adapter = ActivityAllAdapter(list)
        adapter.setOnLoadMoreListener({
            // Example: with pages = 3, pages 1 to 3 are fetched, pageIndex then becomes 4, and the
            // next scroll ends loading instead of sending a request.
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.getActivityList(pageIndex)
            }
        }, rv_list)
        adapter.adapterClickWithTrigger {
            // The detail URL is the H5 activityDetials page with the activity id appended as an id
            // parameter.
            ARouterCenter.goActivityDetailActivity(list[it].parkActivityId, "${ApiConfig.getH5Url(mContext, "activityDetials")}&id=${list[it].parkActivityId}")
        }
        rv_list.adapter = adapter
        mPresenter.getActivityList(pageIndex)
    }

    override fun getActivityListSuccess(data: ActivityData) {
        totalPage = data.pages
        if (pageIndex == 1) {
            list.clear()
            list.addAll(data.partList)
            adapter.setNewData(list)
        } else {
            adapter.addData(data.partList)
            adapter.loadMoreComplete()
        }
        pageIndex++
    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        adapter.loadMoreFail()
    }
}
