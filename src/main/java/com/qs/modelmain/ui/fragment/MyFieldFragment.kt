/*
 * Shows the user's own field appointments page by page, with no row clicks. initData requests page
 * 1. appointmentListSuccess replaces the list when the returned pageIndex is 1 and appends
 * otherwise, then ends load-more once pageIndex reaches Pages. Errors mark the pending load-more
 * as failed.
 */
package com.qs.modelmain.ui.fragment

import com.qs.modelmain.R
import com.qs.modelmain.presenter.MyFieldPresenter
import com.qs.modelmain.ui.adapter.MyFieldAdapter
import com.qs.modelmain.view.MyFieldView
import com.syrira.shenhai.mvpbase.base.BaseFragment
import com.syrira.shenhai.mvpbase.model.bean.MyFieldBean
import com.syrira.shenhai.mvpbase.model.bean.MyFieldData
import kotlinx.android.synthetic.main.fragment_field_list.*

/**
 * 我的场地预约
 */
class MyFieldFragment : BaseFragment<MyFieldPresenter>(), MyFieldView {
    private val fieldList = arrayListOf<MyFieldBean>()
    private lateinit var adapter: MyFieldAdapter
    private var pageIndex = 1

    override fun getLayoutId(): Int = R.layout.fragment_field_list

    override fun initPresenter() {
        mPresenter = MyFieldPresenter(mContext)
    }

    override fun initData() {
        adapter = MyFieldAdapter(fieldList)
        rv_list.adapter = adapter
        // This asks for the page after the last one received, e.g. pageIndex 2 requests page 3.
        adapter.setOnLoadMoreListener({ mPresenter.getAppointmentList(pageIndex + 1) }, rv_list)
        mPresenter.getAppointmentList(1)
    }

    override fun appointmentListSuccess(data: MyFieldData) {
        pageIndex = data.pageIndex
        // A page-1 response resets the list, so old rows never mix with a fresh first page.
        if (pageIndex == 1) {
            fieldList.clear()
            fieldList.addAll(data.list)
            adapter.setNewData(fieldList)
        } else {
            adapter.addData(data.list)
        }
        if (pageIndex >= data.Pages) adapter.loadMoreEnd() else adapter.loadMoreComplete()
    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        adapter.loadMoreFail()
    }

    companion object {
        fun newInstance() = MyFieldFragment()
    }
}
