/*
 * Lists daily assessment records page by page in the activity_my_msg layout and opens a record's
 * detail by its id on tap. pageIndex is the next page to fetch: it starts at 1, the page-1
 * response replaces the list, and later responses are appended, with each success advancing
 * pageIndex by one.
 */
package com.qs.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.AssessDailyRecordPresenter
import com.qs.modelmain.ui.adapter.AssessDailyRecordAdapter
import com.qs.modelmain.view.AssessDailyRecordView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.AssessDailyRecord
import com.syrira.shenhai.mvpbase.model.bean.AssessDailyRecordData
import kotlinx.android.synthetic.main.activity_my_msg.*

/**
 * 日常考核记录：分页列出记录，点开记录详情
 */
@Route(path = "/needLogin/assessDailyRecord")
class AssessDailyRecordActivity : BaseActivity<AssessDailyRecordPresenter>(), AssessDailyRecordView {
    // Shared with the adapter, which receives this same list on page 1 through setNewData.
    private val list = ArrayList<AssessDailyRecord>()
    private lateinit var adapter: AssessDailyRecordAdapter
    private var pageIndex = 1
    private var totalPage = 0

    override fun initPresenter() {
        mPresenter = AssessDailyRecordPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_my_msg

    override fun initData() {
        tv_title.text = "考核记录"
        iv_back.clickWithTrigger { finish() }
        adapter = AssessDailyRecordAdapter(list)
        adapter.setOnLoadMoreListener({
            // Example: with pages = 2, two successful loads leave pageIndex at 3, which exceeds
            // totalPage and ends loading.
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.getRecordList(pageIndex)
            }
        }, rv_list)
        adapter.adapterClickWithTrigger {
            ARouterCenter.goAssessRecordDetailActivity(list[it].assessDailyRecordId)
        }
        rv_list.adapter = adapter
        mPresenter.getRecordList(pageIndex)
    }

    override fun getRecordListSuccess(data: AssessDailyRecordData) {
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

    // Besides the base class's message, the load-more footer is switched to its failed state. This
    // also runs when the first page fails.
    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        adapter.loadMoreFail()
    }
}
