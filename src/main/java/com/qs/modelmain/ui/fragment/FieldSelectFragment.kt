/*
 * Shows a paged list of bookable fields. One callback serves both the first load and load-more:
 * page 1 replaces the list, any later page appends, and the returned pageIndex drives the next
 * request. Tapping a row reads the field's fee configuration from JSON and opens the field detail
 * screen with it.
 */
package com.qs.modelmain.ui.fragment

import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.FieldSelectPresenter
import com.qs.modelmain.ui.adapter.FieldSelectAdapter
import com.qs.modelmain.view.FieldSelectView
import com.syrira.shenhai.mvpbase.base.BaseFragment
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.FieldBean
import com.syrira.shenhai.mvpbase.model.bean.FieldData
import kotlinx.android.synthetic.main.fragment_field_list.*
import org.json.JSONObject

/**
 * 可预约的场地，点开看场地详情
 */
class FieldSelectFragment : BaseFragment<FieldSelectPresenter>(), FieldSelectView {
    private val fieldList = arrayListOf<FieldBean>()
    private lateinit var adapter: FieldSelectAdapter
    private var pageIndex = 1

    override fun getLayoutId(): Int = R.layout.fragment_field_list

    override fun initPresenter() {
        mPresenter = FieldSelectPresenter(mContext)
    }

    override fun initData() {
        adapter = FieldSelectAdapter(fieldList)
        rv_list.adapter = adapter
        adapter.setOnLoadMoreListener({ mPresenter.getFieldList(pageIndex + 1) }, rv_list)
        adapter.adapterClickWithTrigger {
            val field = fieldList[it]
            // fieldFeeConfigInfo must be a JSON object holding haveFee as an int, plus eveningFee
            // and restDayFee; org.json throws JSONException on malformed text or a missing key.
            val config = JSONObject(field.fieldFeeConfigInfo)
            ARouterCenter.goFieldDetailActivity(field.fieldId, config.getInt("haveFee"), config.getString("eveningFee"),
                config.getString("restDayFee"), FieldSelectAdapter.feeText(field), field.fieldFee)
        }
        mPresenter.getFieldList(1)
    }

    override fun fieldListSuccess(data: FieldData) {
        pageIndex = data.pageIndex
        if (pageIndex == 1) {
            fieldList.clear()
            fieldList.addAll(data.list)
            adapter.setNewData(fieldList)
        } else {
            adapter.addData(data.list)
        }
        // pageIndex is the page just received, so reaching Pages means there is no further page to
        // request.
        if (pageIndex >= data.Pages) adapter.loadMoreEnd() else adapter.loadMoreComplete()
    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        adapter.loadMoreFail()
    }

    companion object {
        fun newInstance() = FieldSelectFragment()
    }
}
