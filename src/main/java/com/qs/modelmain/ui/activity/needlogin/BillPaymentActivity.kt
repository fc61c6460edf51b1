/*
 * Hosts two bill pages in a tabbed ViewPager below a header of bill counts. initData picks the API
 * base URL by channel, links the tabs and the pager in both directions and requests the counts.
 * getBillListSuccess pushes a loaded list into the first fragment held by the fragment manager.
 * When a detail screen returns result code 100, onActivityResult reloads both the counts and the
 * list.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.content.Intent
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.design.widget.TabLayout
import android.support.v4.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.BillPaymentPresenter
import com.qs.modelmain.ui.adapter.BillPaymentFragAdapter
import com.qs.modelmain.ui.fragment.BillPaymentFragment
import com.qs.modelmain.view.BillPaymentView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.BillAppPaymentData
import com.syrira.shenhai.mvpbase.model.bean.BillCountData
import com.syrira.shenhai.mvpbase.model.bean.BillDetailData
import com.syrira.shenhai.mvpbase.model.bean.BillListData
import com.syrira.shenhai.mvpbase.model.bean.BillPaymentRecordData
import com.syrira.shenhai.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_bill_payment.*

@Route(path = "/needLogin/billPayment")
class BillPaymentActivity : BaseActivity<BillPaymentPresenter>(), BillPaymentView {
    // Serve as both the tab labels and the adapter's page list, so list index and tab position
    // match.
    private val tabTitles = arrayListOf("我的账单","我的缴费记录")

    private lateinit var adapter : BillPaymentFragAdapter
    private var apiUrl = ""

    override fun initPresenter() {
        mPresenter = BillPaymentPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bill_payment
    }

    override fun initData() {
        iv_back.clickWithTrigger {
            finish()
        }
        apiUrl  = if(getSharedPref().channelId.toInt() == 41){
            "${getSharedPref().talentBackUrl}/api/apartmentContractNew/"
        }else{
            "${getSharedPref().talentBackUrl}/api/apartmentContract/"
        }
        adapter = BillPaymentFragAdapter(supportFragmentManager,tabTitles)
        tabLayout.setTitle(tabTitles)
        tabLayout.setSelectedTabIndicatorHeight(0)
        viewPager.adapter = adapter
        // With only two pages, a limit of 2 keeps both fragments created while switching tabs.
        viewPager.offscreenPageLimit = 2
        // Pager swipes move the tab indicator, and the listener below moves the pager on tab taps;
        // the two together keep them in step.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
        // Only the counts are requested here; within this activity, billList is called only from
        // onActivityResult.
        mPresenter.billCount(apiUrl)
    }

    override fun getBillCountSuccess(data: BillCountData) {
        tvDidNotPayBill.text = "${data.unpaid}"
        tvOverdueBill.text = "${data.overdue}"
        tvPaidBill.text = "${data.paid}"
    }

    override fun getBillListSuccess(data: Array<BillListData>) {
        // Treats the fragment at index 0 of the manager's list as the bill page, stops its refresh
        // spinner, replaces its list contents and gives the list to its adapter.
        val fragment = supportFragmentManager.fragments[0] as BillPaymentFragment
        fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        fragment.billList.clear()
        fragment.billList.addAll(data)
        fragment.billListAdapter.setNewData(fragment.billList)
    }

    override fun getBillDetailSuccess(data: BillDetailData) {

    }

    override fun getPaymentRecordListSuccess(data: Array<BillPaymentRecordData>) {

    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is ignored, so any screen returning 100 triggers the reload, and other
        // result codes do nothing.
        when(resultCode){
            100 -> {
                mPresenter.billCount(apiUrl)
                mPresenter.billList(apiUrl)
            }
        }
    }

    override fun getAppPaymentSuccess(data: BillAppPaymentData) {

    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }
}
