/*
 * Lets the user pick a person to visit from a company's user list, with a name filter. initData
 * shows the company name, binds the adapter to list and asks the presenter for that company's
 * users, using -1 if the id is absent. Typing rebuilds searchList from list and shows it; an empty
 * field shows list again. Tapping a row returns its userId and userName with RESULT_OK.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.app.Activity
import android.content.Intent
import android.text.Editable

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.VisitorChoosePresenter
import com.qs.modelmain.ui.adapter.VisitorChooseAdapter
import com.qs.modelmain.view.VisitorChooseView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.VisitorData
import com.syrira.shenhai.mvpbase.model.helper.AbstractTextChangeWatcher
import kotlinx.android.synthetic.main.activity_visitor_choose.*

@Route(path = "/needLogin/visitorChoose")
class VisitorChooseActivity : BaseActivity<VisitorChoosePresenter>(), VisitorChooseView {
    private lateinit var adapter: VisitorChooseAdapter
    private val list: ArrayList<VisitorData> = ArrayList()
    // Holds only the current filter's matches; cleared and refilled on every non-empty change.
    private val searchList: ArrayList<VisitorData> = ArrayList()
    override fun initPresenter() {
        mPresenter = VisitorChoosePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_visitor_choose
    }

    override fun initData() {
        tv_title.text = "选择拜访人"
        iv_back.clickWithTrigger { finish() }
        tvCurrentCompany.text = intent.getStringExtra("companyName")
        adapter = VisitorChooseAdapter(list)
        adapter.adapterClickWithTrigger { adapter, _, position ->
            val visitorData = adapter.getItem(position) as VisitorData
            val intent = Intent()
            intent.putExtra("userId", visitorData.userId)
            intent.putExtra("userName", visitorData.userName)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        et_name.addTextChangedListener(object : AbstractTextChangeWatcher() {
            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().isNotEmpty()) {
                    searchList.clear()
                    list.forEach {
                        // A case-sensitive substring test, e.g. "an" matches "Dan" but not "DAN".
                        if (it.userName.contains(editable.toString())) {
                            searchList.add(it)
                        }
                    }
                    adapter.setNewData(searchList)
                } else {
                    adapter.setNewData(list)
                }
            }
        })
        rv_list.adapter = adapter
        mPresenter.getUserList(intent.getIntExtra("visitorReviewCompanyId", -1))
    }

    override fun getListSuccess(data: ArrayList<VisitorData>) {
        // Rebinds the full list, so text typed before the data arrives is not reapplied.
        list.clear()
        list.addAll(data)
        adapter.setNewData(list)
    }

}
