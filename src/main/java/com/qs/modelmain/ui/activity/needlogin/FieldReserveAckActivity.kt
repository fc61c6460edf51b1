/*
 * Shows a booking confirmation for a field reservation and starts payment. initData reads the
 * field id, remark and chosen time slots from the intent, lists the slots, and asks the presenter
 * for field details. Those details come back through loadSuccess and fill the page, including the
 * total and any preset face. Both loadSuccess and setFaceInfo set fieldFaceId, which must not be
 * -1 before paying. A paid order returns in paySuccess and launches WeChat Pay; a free one returns
 * in pay0Success, which closes the page and opens the reservation records.
 */
package com.qs.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.FieldReserveAckPresenter
import com.qs.modelmain.view.FieldReserveAckView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.FieldReserveAckData
import com.syrira.shenhai.mvpbase.model.bean.FieldSelectItem
import com.syrira.shenhai.mvpbase.model.bean.FieldWxPayData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_field_reserve_ack.*

@Route(path = "/needLogin/fieldReserveAck")
class FieldReserveAckActivity : BaseActivity<FieldReserveAckPresenter>(), FieldReserveAckView {
    private lateinit var appRemark: String
    private var fieldId = 0
    // -1 means no face chosen yet; the pay button refuses to proceed while it stays -1.
    private var fieldFaceId = -1
    private var appointmentRecordList = ArrayList<FieldSelectItem>()
    private var userInfoData = UseInfoBean()

    override fun initPresenter() {
        mPresenter = FieldReserveAckPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_field_reserve_ack
    }

    override fun initData() {
        // Publishes this instance through the companion so other code can reach it; the lateinit
        // field stays unset until the first initData runs.
        fieldReserveAckActivity = this
        tv_title.text = "确认预约"
        iv_back.clickWithTrigger { finish() }
        // The stored user JSON is parsed once here, and pay0Success later reads its admin flag.
        userInfoData = Gson().fromJson(getSharedPref().userInfo, UseInfoBean::class.java)
        fieldId = intent.getIntExtra("fieldId", -1)
        appRemark = intent.getStringExtra("appRemark")
        appointmentRecordList =
            intent.getParcelableArrayListExtra("list")
        if (appointmentRecordList.isNotEmpty()) {
            val buffer = StringBuffer()
            for (time in appointmentRecordList) {
                // Each slot keeps characters 0–15 of its start time and 11–15 of its end time, so
                // both strings must be at least 16 characters long.
                buffer.append(
                    "${time.appStartTime.subSequence(0, 16)}-${time.appEndTime.subSequence(
                        11,
                        16
                    )}\n"
                )
            }
            // The list is non-empty here, so the buffer ends with a newline, and dropping it
            // leaves no blank last line.
            tvTime.text = buffer.deleteCharAt(buffer.length - 1).toString()
        }
        rl_face_msg.clickWithTrigger {
            ARouterCenter.goFieldFaceActivity(fieldFaceId)
        }
        tv_go_pay.clickWithTrigger {
            if (fieldFaceId == -1) {
                ToastUtil.shortShow("请先选择人脸")
            } else {
                // The displayed text is compared, so a totalFee of 0.0 renders as "￥0.0" and takes
                // the free path with the flag set to true.
                if (tv_total.text == "￥0.0") {
                    mPresenter.pay(
                        fieldId,
                        appRemark,
                        fieldFaceId,
                        "Android",
                        appointmentRecordList,
                        true
                    )
                } else {
                    mPresenter.pay(
                        fieldId,
                        appRemark,
                        fieldFaceId,
                        "Android",
                        appointmentRecordList,
                        false
                    )
                }
            }
        }
        // This is called after the click handlers are set; its result arrives in loadSuccess.
        mPresenter.fieldDetailConfirm(fieldId, appointmentRecordList)
    }

    override fun loadSuccess(data: FieldReserveAckData) {
        if (data.fieldImageList.isNotEmpty()) {
            GlideImageLoader.loadImage(mContext, data.fieldImageList[0], iv_img)
        }
        tv_field_name.text = data.fieldName
        tv_address.text = data.fieldAddress
        tv_capacity.text = "可容纳${data.fieldCapacity}人"
        tv_type.text = data.fieldTypeName
        // A face is pre-selected only when the server sends a name that is a String, for example
        // not null.
        if (data.facePersonName is String) {
            fieldFaceId = data.fieldFaceId
            tv_name.text = data.facePersonName.toString()
        }
        tv_total.text = "￥${data.totalFee}"
    }

    override fun paySuccess(data: FieldWxPayData) {
        // ApiConfig.wxPayFrom and wxAppId are set before the request goes out, so they are already
        // in place when the payment result is handled.
        ApiConfig.wxPayFrom = 1
        wxAppId = data.appid
        val iwxapi = WXAPIFactory.createWXAPI(mContext, null)
        iwxapi.registerApp(data.appid)
        val req = PayReq()
        req.appId = data.appid
        req.partnerId = data.partnerid
        req.prepayId = data.prepayid
        req.packageValue = "Sign=WXPay"
        req.nonceStr = data.noncestr
        req.timeStamp = data.timestamp
        req.sign = data.sign
        iwxapi.sendReq(req)
    }

    override fun pay0Success(isPay0: Boolean) {
        // A false flag does nothing, so the page stays open.
        if (isPay0) {
            ToastUtil.shortShow("支付成功")
            finish()
            // Admin accounts go to the management list; everyone else goes to their own records.
            if (userInfoData.user.userIsAdmin == 1) {//admin账户
                ARouterCenter.goFieldRecordManagerActivity(true)
            } else {
                ARouterCenter.goFieldRecordActivity(true)
            }
        }
    }

    //选择人脸返回
    override fun setFaceInfo(facePersonName: String) {
        // Expects "name#id", for example "Li#12" gives the name Li and id 12; a missing "#" or a
        // non-numeric id throws.
        val list = facePersonName.split("#")
        fieldFaceId = list[1].toInt()
        tv_name.text = list[0]
    }

    companion object {
        lateinit var fieldReserveAckActivity: FieldReserveAckActivity
        var wxAppId: String = ""
    }
}
