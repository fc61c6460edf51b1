/*
 * Shows a paged list of field appointments awaiting approval. initData wires the adapter and asks
 * the presenter for page 1. appointmentListSuccess replaces the list and
 * moreAppointmentListSuccess appends to it; each records the server's page index, so the next
 * load-more asks for the page after it. Tapping a row opens the detail screen for a result, and a
 * matching result reloads page 1.
 */
package com.qs.modelmain.ui.fragment

import android.content.Intent
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.FieldExaminePresenter
import com.qs.modelmain.ui.adapter.MyFieldAdapter
import com.qs.modelmain.view.FieldExamineView
import com.syrira.shenhai.mvpbase.base.BaseFragment
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.FieldExamineData
import com.syrira.shenhai.mvpbase.model.bean.MyFieldBean
import kotlinx.android.synthetic.main.fragment_field_list.*

/**
 * 待审批的场地预约，点开去审批；审批完成（结果码 456）后重新加载
 */
class FieldExamineFragFragment : BaseFragment<FieldExaminePresenter>(), FieldExamineView {
    private val fieldList = arrayListOf<MyFieldBean>()
    private lateinit var adapter: MyFieldAdapter
    private var pageIndex = 1

    override fun getLayoutId(): Int = R.layout.fragment_field_list

    override fun initPresenter() {
        mPresenter = FieldExaminePresenter(mContext)
    }

    override fun initData() {
        adapter = MyFieldAdapter(fieldList)
        rv_list.adapter = adapter
        adapter.setOnLoadMoreListener({ mPresenter.appointmentList(pageIndex + 1) }, rv_list)
        adapter.adapterClickWithTrigger {
            // This indexes fieldList, so fieldList must hold the same rows in the same order as
            // the adapter.
            val appointment = fieldList[it]
            ARouterCenter.goFieldExamineDetailActivity(this, appointment.id.toLong(), appointment.fieldId, appointment.appState, REQUEST_EXAMINE)
        }
        mPresenter.appointmentList(1)
    }

    override fun appointmentListSuccess(data: FieldExamineData) {
        pageIndex = data.pageIndex
        fieldList.clear()
        fieldList.addAll(data.list)
        adapter.setNewData(fieldList)
        // E.g. page 2 of 3 keeps load-more enabled, while page 3 of 3 ends it.
        if (pageIndex >= data.Pages) adapter.loadMoreEnd() else adapter.loadMoreComplete()
    }

    override fun moreAppointmentListSuccess(data: FieldExamineData) {
        pageIndex = data.pageIndex
        adapter.addData(data.list)
        if (pageIndex >= data.Pages) adapter.loadMoreEnd() else adapter.loadMoreComplete()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this screen's request code together with result 456 reloads; any other result
        // leaves the list untouched.
        if (requestCode == REQUEST_EXAMINE && resultCode == 456) {
            mPresenter.appointmentList(1)
        }
    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        // Every error reported through this view also fails the load-more footer, even when the
        // error came from a page-1 request.
        adapter.loadMoreFail()
    }

    companion object {
        private const val REQUEST_EXAMINE = 100

        fun newInstance() = FieldExamineFragFragment()
    }
}
