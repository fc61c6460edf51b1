/*
 * Lets the user pick the company being visited and returns it as the activity result. The
 * presenter loads the companies and getListSuccess replaces the rows. A row tap packs that company
 * into the result intent and closes the screen.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.VisitorCompanyChoosePresenter
import com.qs.modelmain.ui.adapter.VisitorCompanyChooseAdapter
import com.qs.modelmain.view.VisitorCompanyChooseView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.VisitorCompany
import kotlinx.android.synthetic.main.activity_visitor_company_choose.*

/**
 * 选择拜访单位：选中的单位作为结果交回（AddVisitorReviewActivity 的 requestCode 1）
 */
@Route(path = "/needLogin/visitorCompanyChoose")
class VisitorCompanyChooseActivity : BaseActivity<VisitorCompanyChoosePresenter>(), VisitorCompanyChooseView {
    private val list = ArrayList<VisitorCompany>()
    private lateinit var adapter: VisitorCompanyChooseAdapter

    override fun initPresenter() {
        mPresenter = VisitorCompanyChoosePresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_visitor_company_choose

    override fun initData() {
        tv_title.text = "选择拜访单位"
        iv_back.clickWithTrigger { finish() }
        adapter = VisitorCompanyChooseAdapter(list)
        adapter.adapterClickWithTrigger {
            // The position indexes list, the same backing list the adapter displays, so it maps to
            // the tapped company.
            val company = list[it]
            val intent = Intent()
            // The result carries four extras under these keys, and any caller has to read them by
            // the same names.
            intent.putExtra("visitorReviewCompanyId", company.companyId)
            intent.putExtra("virtualId", company.virtualId)
            intent.putExtra("companyName", company.companyName)
            intent.putExtra("visitorReviewIsPark", company.companyIsPark)
            // A result is set only on a tap; leaving by the back button sets none, so the caller
            // sees RESULT_CANCELED.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        rv_list.adapter = adapter
        mPresenter.getVisitorCompanyList()
    }

    override fun getListSuccess(data: ArrayList<VisitorCompany>) {
        list.clear()
        list.addAll(data)
        adapter.setNewData(list)
    }
}
