/*
 * Shows the signed-in user's feedback submissions as a paged list. initData wires the adapter and
 * asks the presenter for page 1. Each getFeekbackListSuccess either replaces the list (first page)
 * or appends to it, then advances pageIndex. The load-more listener compares pageIndex with
 * totalPage to decide whether to fetch again or end. Errors go to the base handler and also mark
 * load-more as failed.
 */
package com.qs.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.ProFeedbackPresenter
import com.qs.modelmain.ui.adapter.ProFeedbackAdapter
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.ProFeedbackView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.ProFeedback
import com.syrira.shenhai.mvpbase.model.bean.ProFeedbackData
import kotlinx.android.synthetic.main.activity_pro_feedback.*

/**
 * 问题反馈：分页列出我提交的反馈与处理状态
 */
@Route(path = "/needLogin/proFeedback")
class ProFeedbackActivity : BaseActivity<ProFeedbackPresenter>(), ProFeedbackView {
    private val list = ArrayList<ProFeedback>()
    private lateinit var adapter: ProFeedbackAdapter
    // Next page to request. It starts at 1 and goes up after every successful page, so with
    // totalPage 3 it reaches 4 after the third page and load-more ends.
    private var pageIndex = 1
    private var totalPage = 0

    override fun initPresenter() {
        mPresenter = ProFeedbackPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_pro_feedback

    override fun initData() {
        tv_title.text = "问题反馈"
        iv_back.clickWithTrigger { finish() }
        adapter = ProFeedbackAdapter(list)
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂无反馈"))
        adapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.getFeekbackList(pageIndex)
            }
        }, rv_list)
        rv_list.adapter = adapter
        mPresenter.getFeekbackList(pageIndex)
    }

    override fun getFeekbackListSuccess(data: ProFeedbackData) {
        totalPage = data.totalPage
        if (pageIndex == 1) {
            list.clear()
            list.addAll(data.list1)
            adapter.setNewData(list)
        } else {
            adapter.addData(data.list1)
            adapter.loadMoreComplete()
        }
        pageIndex++
    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        adapter.loadMoreFail()
    }
}
