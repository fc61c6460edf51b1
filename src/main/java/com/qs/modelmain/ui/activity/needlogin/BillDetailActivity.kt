/*
 * Shows one bill fetched by id and starts an in-app WeChat payment for it. initData reads the
 * billId extra, picks the contract API base URL from shared preferences and wires the back and pay
 * buttons. onResume then requests the detail each time the screen comes back, so the view is
 * reloaded after the user returns from the payment app. getBillDetailSuccess fills the layout and
 * stores billPrice, which the pay button later passes to appPayment. getAppPaymentSuccess turns
 * the returned signed order into a PayReq, while the list, count and record callbacks are left
 * empty here.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.annotation.SuppressLint
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.BillPaymentPresenter
import com.qs.modelmain.util.DateUtils
import com.qs.modelmain.view.BillPaymentView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.BillAppPaymentData
import com.syrira.shenhai.mvpbase.model.bean.BillCountData
import com.syrira.shenhai.mvpbase.model.bean.BillDetailData
import com.syrira.shenhai.mvpbase.model.bean.BillListData
import com.syrira.shenhai.mvpbase.model.bean.BillPaymentRecordData
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_bill_detail.*

@Route(path = "/needLogin/billDetail")
class BillDetailActivity : BaseActivity<BillPaymentPresenter>(), BillPaymentView {
    // Read from the "billId" intent extra; stays 0 when the extra is absent, and that 0 is sent to
    // the presenter unchanged.
    private var billId : Long = 0
    private lateinit var wxApi: IWXAPI
    // Only set for bills whose state is not 2, so for a paid bill it stays 0.0.
    private var billPrice: Double = 0.0
    private var apiUrl: String = ""

    override fun initPresenter() {
        mPresenter = BillPaymentPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bill_detail
    }

    // Becomes true once pay is tapped; the back button then sets result code 100, which
    // BillPaymentActivity.onActivityResult uses to reload the counts and the list.
    private var isPayClick = false
    override fun initData() {
        iv_back.clickWithTrigger {
            if(isPayClick){
                setResult(100)
            }
            finish()
        }
        // Channel 41 uses the apartmentContractNew endpoints and every other channel uses
        // apartmentContract; BillPaymentActivity applies the same rule.
        apiUrl  = if(getSharedPref().channelId.toInt() == 41){
            "${getSharedPref().talentBackUrl}/api/apartmentContractNew/"
        }else{
            "${getSharedPref().talentBackUrl}/api/apartmentContract/"
        }
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        billId = intent.getLongExtra("billId",0)
        tvOnlinePayment.clickWithTrigger {
            isPayClick = true
            mPresenter.appPayment(billId,billPrice,"Android", apiUrl)
        }
    }

    override fun onResume() {
        // Runs on every resume, including the first one after initData, so billId and apiUrl are
        // already set when it is called.
        mPresenter.billDetail(billId, apiUrl)
        super.onResume()
    }

    override fun getBillCountSuccess(data: BillCountData) {

    }

    override fun getBillListSuccess(data: Array<BillListData>) {

    }

    @SuppressLint("SetTextI18n")
    override fun getBillDetailSuccess(data: BillDetailData) {
        // State 2 shows the paid layout, states 1 and 4 share the unpaid icon and state 3 shows
        // the overdue icon; any other state leaves the icon as it was.
        when{
            data.billState == 2 ->{
                ivPayState.setBackgroundResource(R.mipmap.bill_paid)
                tvBillAmountHead.visibility = View.GONE
                tvBillAmountUnitHead.visibility = View.GONE
                payCostCtl.visibility = View.VISIBLE
                tvTimeLimit.text = "账单已缴费完成！"
                tvOnlinePayment.visibility = View.GONE
                tvBillAmount.text = "${data.billPaymentRecordMoney}"
            }
            data.billState == 1 || data.billState == 4 ->{
                ivPayState.setBackgroundResource(R.mipmap.bill_did_not_pay)
            }
            data.billState == 3 ->{
                ivPayState.setBackgroundResource(R.mipmap.bill_overdue)
            }
        }
        // Every state but 2, including unlisted ones, switches back to the payable layout. For
        // example, state 3 with billPrice 1500.0 shows 1500.0 in both amount fields and keeps it
        // for the pay button.
        if(data.billState != 2){
            tvBillAmountHead.visibility = View.VISIBLE
            tvBillAmountUnitHead.visibility = View.VISIBLE
            payCostCtl.visibility = View.GONE
            tvTimeLimit.text = ""
            tvOnlinePayment.visibility = View.VISIBLE
            tvBillAmountHead.text = "${data.billPrice}"
            tvTimeLimit.text = "请在${DateUtils.getYearMonthDay(data.billEndDate)}日完成支付"
            tvBillAmount.text = "${data.billPrice}"
            billPrice = data.billPrice
        }
        when{
            // Only types 7 and 8 set a label; any other type keeps the layout's existing text.
            data.billType == 7 ->{
                tvBillType.text = "公寓租金"
            }
            data.billType == 8 ->{
                tvBillType.text = "公寓租金保证金"
            }
        }
        tvBillLimit.text = "${DateUtils.getYearMonthDay(data.billStartDate)} 至 ${DateUtils.getYearMonthDay(data.billEndDate)}"
        tvContractDuration.text = "${DateUtils.getYearMonthDay(data.apartmentContractStartTime)} 至 ${DateUtils.getYearMonthDay(data.apartmentContractEndTime)}"
        tvRentAmount.text = "${data.apartmentContractUnitPrice} "
        tvPayMode.text = "${data.apartmentContractPayType}月一付"
        // Builds one line per house as building name followed by room code; trim drops the
        // trailing newline.
        val buffer = StringBuffer()
        data.houseInfoList.forEach {
            buffer.append("${it.buildName}${it.houseResRoomCode}\n")
        }
        tvRentHousing.text = buffer.toString().trim()
        // The payment record fields are filled for every state, though their block is only made
        // visible for state 2.
        tvPayCostAmount.text = "${data.billPaymentRecordMoney}元"
        tvPayCostTime.text = DateUtils.getYearMonthDayHourMinute(data.billPaymentRecordPaymentTime)
    }

    override fun getPaymentRecordListSuccess(data: Array<BillPaymentRecordData>) {

    }

    override fun getAppPaymentSuccess(data: BillAppPaymentData) {
        // packageValue is the fixed "Sign=WXPay" and the other fields come from the server
        // response; sendReq hands the request to the WeChat app, and its outcome is not handled in
        // this class.
        val req = PayReq()
        req.appId = data.appid
        req.partnerId = data.partnerid
        req.prepayId = data.prepayid
        req.nonceStr = data.noncestr
        req.timeStamp = data.timestamp
        req.packageValue = "Sign=WXPay"
        req.sign = data.sign
        wxApi.sendReq(req)
    }
}
