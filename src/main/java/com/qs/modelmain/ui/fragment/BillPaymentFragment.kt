/*
 * Shows either a bill list or a payment record list in one pull-to-refresh screen, picked by the
 * tid passed to newInstance. initData builds the API path from shared preferences, creates both
 * adapters, attaches only the chosen one and asks the presenter for the first load. The
 * presenter's success callbacks stop the spinner, then clear and refill the same list objects that
 * the adapters were built with.
 */
package com.qs.modelmain.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.BillPaymentPresenter
import com.qs.modelmain.ui.adapter.BillPaymentListAdapter
import com.qs.modelmain.ui.adapter.BillPaymentRecordAdapter
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.BillPaymentView
import com.syrira.shenhai.mvpbase.base.BaseFragment
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.BillAppPaymentData
import com.syrira.shenhai.mvpbase.model.bean.BillCountData
import com.syrira.shenhai.mvpbase.model.bean.BillDetailData
import com.syrira.shenhai.mvpbase.model.bean.BillListData
import com.syrira.shenhai.mvpbase.model.bean.BillPaymentRecordData
import kotlinx.android.synthetic.main.fragment_bill_payment.*

class BillPaymentFragment : BaseFragment<BillPaymentPresenter>(), BillPaymentView {
    // This screen only shows lists, so this callback and the next two ignore their data.
    override fun getAppPaymentSuccess(data: BillAppPaymentData) {

    }

    override fun getBillDetailSuccess(data: BillDetailData) {

    }

    override fun getBillCountSuccess(data: BillCountData) {

    }

    // Stops the spinner, then refills the list that the record adapter already holds and hands it
    // back through setNewData so the rows redraw; an empty array brings up the empty view.
    override fun getPaymentRecordListSuccess(data: Array<BillPaymentRecordData>) {
        swipe_refresh.isRefreshing = false
        recordList.clear()
        recordList.addAll(data)
        recordListAdapter.setNewData(recordList)
    }

    // Same steps as the record callback, applied to billList and its adapter.
    override fun getBillListSuccess(data: Array<BillListData>) {
        swipe_refresh.isRefreshing = false
        billList.clear()
        billList.addAll(data)
        billListAdapter.setNewData(billList)
    }

    override fun getLayoutId(): Int = R.layout.fragment_bill_payment

    override fun initPresenter() {
        mPresenter=BillPaymentPresenter(mContext)
    }

    lateinit var billListAdapter: BillPaymentListAdapter
    private lateinit var recordListAdapter: BillPaymentRecordAdapter
    // 0 shows bills and any other value shows payment records; it is read from arguments in
    // initData.
    private var type = 0
    var billList: ArrayList<BillListData> = ArrayList()
    private var recordList: ArrayList<BillPaymentRecordData> = ArrayList()
    private var apiUrl: String = ""

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // A channel id of 41 picks the apartmentContractNew path and any other id picks
        // apartmentContract; both paths are built on talentBackUrl.
        apiUrl = if (mContext.getSharedPref().channelId.toInt()==41)
            mContext.getSharedPref().talentBackUrl + "/api/apartmentContractNew/"
        else
            mContext.getSharedPref().talentBackUrl + "/api/apartmentContract/"
        // The !! throws if arguments were never set, which newInstance does set; a missing key
        // falls back to 0, the bill list.
        type = arguments!!.getInt(ARG_TID, 0)
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        // A pull reloads the same list that type chose at start, with the apiUrl built above.
        swipe_refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                if (type == 0)
                    mPresenter.billList(apiUrl)
                else
                    mPresenter.paymentRecord(apiUrl)
            }
        })
        billListAdapter = BillPaymentListAdapter(billList)
        recordListAdapter= BillPaymentRecordAdapter(recordList)
        billListAdapter.setHeaderView(ParkUtils.getWhiteHead(mContext))
        if (type == 0) {
            val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_circle, null)

            val tvAdd = emptyView.findViewById<TextView>(R.id.tv_add)
            val tvText = emptyView.findViewById<TextView>(R.id.tv_text)
            emptyView.findViewById<ImageView>(R.id.iv_img).setImageResource(R.drawable.ic_empty)
            tvAdd.visibility= View.GONE
            billListAdapter.emptyView=emptyView

            tvText.text = "暂时没有账单信息哦~"
            // Opens the detail of the tapped bill by its billId, passing 100 and the activity to
            // the router.
            billListAdapter.adapterClickWithTrigger {
                ARouterCenter.goBillDetail(billList[it].billId, 100, mActivity)
            }
            rv_list.adapter = billListAdapter

            mPresenter.billList(apiUrl)
        } else {
            val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_circle, null)

            val tvAdd = emptyView.findViewById<TextView>(R.id.tv_add)
            val tvText = emptyView.findViewById<TextView>(R.id.tv_text)
            emptyView.findViewById<ImageView>(R.id.iv_img).setImageResource(R.drawable.ic_empty)
            tvAdd.visibility= View.GONE
            recordListAdapter.emptyView=emptyView

            tvText.text = "没有您的缴费记录哦~"
            rv_list.adapter = recordListAdapter
            mPresenter.paymentRecord(apiUrl)
        }
    }

    // Stops the spinner so a failed pull can be tried again, and flags a failed load on both
    // adapters, though only the one chosen by type is attached.
    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        swipe_refresh.isRefreshing = false
        billListAdapter.loadMoreFail()
        recordListAdapter.loadMoreFail()
    }


    companion object {

        private const val ARG_TID = "tid"

        /**
         * Stores tid under ARG_TID, where initData reads it back into type.
         */
        fun newInstance(tid: Int) = BillPaymentFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_TID, tid)
            }
        }
    }
}
