/*
 * Collects a booking's name, phone, time and reason and submits them through the presenter, which
 * reports back through the ServicePhoneView callbacks. initData fills the name and phone from the
 * intent and wires the buttons. The time picker writes its choice as text into tvSelectTime. On
 * submit, getTime reads that text back into a timestamp, so the picker and the parser must share
 * the "yyyy-MM-dd HH:mm" pattern.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.annotation.SuppressLint
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.TimePickerView
import com.qs.modelmain.R
import com.qs.modelmain.presenter.ServicePhonePresenter
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.ServicePhoneView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.ContactPark
import com.syrira.shenhai.mvpbase.model.bean.ContactPhoneData
import com.syrira.shenhai.mvpbase.model.bean.ServicePhoneData
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_fill_order_msg.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Route(path = "/needLogin/fillOrderMsg")
class FillOrderMsgActivity : BaseActivity<ServicePhonePresenter>(), ServicePhoneView {

    /**
     * Read from the intent and passed unchanged to commitInformationOrder; it stays 0 when the
     * extra is absent.
     */
    private var contactInformationId = 0
    /**
     * Set on each picker opening to the current time at minute precision; it is the picker's lower
     * bound.
     */
    private lateinit var now: String
    private var userName: String = ""
    private var userPhone: String = ""

    override fun initPresenter() {
        mPresenter = ServicePhonePresenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_fill_order_msg

    override fun initData() {
        tv_title.text = "预约信息填写"
        iv_back.clickWithTrigger {
            finish()
        }
        contactInformationId = intent.getIntExtra("contactInformationId", 0)
        userName = intent.getStringExtra("userName")
        userPhone = intent.getStringExtra("userPhone")
        etName.setText(userName)
        // Puts the cursor after the prefilled name so typing appends to it.
        etName.setSelection(userName.length)
        etPhone.setText(userPhone)
        tvSelectTime.clickWithTrigger { datePicker() }
        tvSubmit.clickWithTrigger {
            if (etName.text.toString() == "") {
                ToastUtil.toast("请输入预约人姓名")
                return@clickWithTrigger
            }
            if (etPhone.text.toString() == "") {
                ToastUtil.toast("请输入联系电话")
                return@clickWithTrigger
            }
            // The number is accepted if it matches either the mobile or the landline format; it is
            // rejected only when both checks fail.
            if (!ParkUtils.isMobileNum(etPhone.text.toString()) && !ParkUtils.isTelephoneNum(etPhone.text.toString())) {
                ToastUtil.toast("请输入正确的联系电话")
                return@clickWithTrigger
            }
            // The validation steps run in the order the fields appear, so only the first missing
            // field is reported per tap.
            if (tvSelectTime.text == "") {
                ToastUtil.toast("请选择预约时间")
                return@clickWithTrigger
            }
            if (etReason.text.toString() == "") {
                ToastUtil.toast("请输入预约事由")
                return@clickWithTrigger
            }
            mPresenter.commitInformationOrder(
                etName.text.toString(),
                etPhone.text.toString(),
                getTime(tvSelectTime.text.toString())!! + "000",
                etReason.text.toString(),
                contactInformationId
            )
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun datePicker() {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        // Formatting and then re-parsing drops the seconds, so the earliest selectable time is
        // truncated to the current minute.
        now = sdf.format(Date())
        val startDate = Calendar.getInstance()
        startDate.time = sdf.parse(now)
        val endDate = Calendar.getInstance()
        endDate.time = sdf.parse(getSevenTime())

        TimePickerView.Builder(this, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, view: View?) {
                tvSelectTime.text = sdf.format(date)
            }
        })
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setCancelText("取消")
            .setSubmitText("确定")
            .setOutSideCancelable(true)
            .setRangDate(startDate, endDate)
            .isCenterLabel(false)
            .build().show()
    }

    @SuppressLint("SimpleDateFormat")
    private fun getSevenTime(): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val endDate = Calendar.getInstance()
        // 60 * 24 * 7 = 10080 minutes, one week. A lenient Calendar rolls the overflowing minute
        // field into later days, hours and months.
        endDate.set(Calendar.MINUTE, endDate.get(Calendar.MINUTE) + 60 * 24 * 7)
        return formatter.format(endDate.time)
    }

    override fun commitInformationOrderSuccess(data: Any) {
        ToastUtil.shortShowCenter("预约成功")
        finish()

    }

    /**
     * Returns seconds since the epoch as a string, or null when the text does not match the
     * pattern.
     */
    private fun getTime(time: String): String? {
        var timeStamp: String? = null
        val sd = SimpleDateFormat("yyyy-MM-dd HH:mm")
        try {
            timeStamp = sd.parse(time).time.toString()
            timeStamp = timeStamp.substring(0, 10)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return timeStamp
    }

    /**
     * These view callbacks do nothing here; this screen reacts only to
     * commitInformationOrderSuccess.
     */
    override fun loadServeSuccess(data: ServicePhoneData) {

    }

    override fun loadServeMoreSuccess(data: ServicePhoneData) {

    }

    override fun loadContactSuccess(data: ContactPhoneData) {

    }

    override fun loadContactMoreSuccess(data: ContactPhoneData) {

    }

    override fun goContactInformationOrderSuccess(data: ContactPark, contactInformationId: Int) {

    }
}
