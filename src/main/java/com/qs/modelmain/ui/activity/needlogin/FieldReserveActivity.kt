/*
 * Lets a user pick hour slots on one date for one field, shows the cost, and then books the slots
 * or hands them to a confirmation screen. initData reads the field id and unit fee from the
 * intent, wires the date controls, the three slot grids and the order button, and then asks the
 * presenter to loadData for the shown date at 00:00:00. loadSuccess resets every selection and
 * total, splits the returned slots into three groups of 16 and parses the fee configuration JSON.
 * Each slot tap goes through updateAdapter, which toggles the slot, edits selectedList and then
 * recomputes the price (countMoney) and the selected-time text (setTime). While data loads, a
 * looping path animation moves iv_loading.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.FieldReservePresenter
import com.qs.modelmain.ui.adapter.FieldReserveItemAdapter
import com.qs.modelmain.ui.widget.AnimatorPath
import com.qs.modelmain.ui.widget.BezierEvaluator
import com.qs.modelmain.ui.widget.PathPoint
import com.qs.modelmain.ui.widget.datepicker.CustomDatePicker
import com.qs.modelmain.util.DateUtils
import com.qs.modelmain.util.EditTextLengthFilterUtil
import com.qs.modelmain.util.UtilsBigDecimal
import com.qs.modelmain.view.FieldReserveView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.sharedPref
import com.syrira.shenhai.mvpbase.model.bean.FieldAckData
import com.syrira.shenhai.mvpbase.model.bean.FieldSelectItem
import com.syrira.shenhai.mvpbase.model.bean.TimePeriodItem
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader
import com.syrira.shenhai.mvpbase.utils.SystemFit
import com.syrira.shenhai.mvpbase.utils.ToastUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_field_reserve.*

import org.json.JSONObject

@Route(path = "/needLogin/fieldReserve")
class FieldReserveActivity : BaseActivity<FieldReservePresenter>(), FieldReserveView {

    private lateinit var customDatePicker: CustomDatePicker
    /**
     * Current time as "yyyy-MM-dd HH:mm", set in datePicker and passed to show() as the picker's
     * starting value.
     */
    private lateinit var now: String

    private var fieldId = 0

    companion object {
        /**
         * Set in initData so that other screens can reach this instance, for example to finish it.
         */
        lateinit var fieldReserveActivity: FieldReserveActivity
    }

    /**
     * Created on the first successful booking and reused after that; dismissed in onDestroy if it
     * is still showing.
     */
    private var dialog: Dialog? = null

    /**
     * Fee from the intent, used only when fieldFeeType is 1: a flat fee per booking if
     * fieldFeeUnit is 2, otherwise a fee per selected slot.
     */
    private var fee = 0.0f

    /**
     * Shown as the payable amount: the lease price plus any evening or rest-day surcharges added
     * in countMoney.
     */
    private var totalMoney = 0.0

    /**
     * Sum of the surcharges alone, shown in tvServiceFee.
     */
    private var totalServiceFee = 0.0

    //region 时间段

    private val firstTimePeriodList = arrayListOf<TimePeriodItem>()

    private lateinit var firstTimePeriodAdapter: FieldReserveItemAdapter

    private val secondTimePeriodList = arrayListOf<TimePeriodItem>()

    private lateinit var secondTimePeriodAdapter: FieldReserveItemAdapter

    private val thirdTimePeriodList = arrayListOf<TimePeriodItem>()

    private lateinit var thirdTimePeriodAdapter: FieldReserveItemAdapter

    /**
     * Chosen slots across all three groups, each holding start and end strings such as "<date>
     * 09:00:00" built from tvDate and hourInterval; the order button sends this list on.
     */
    private val selectedList = arrayListOf<FieldSelectItem>()

    //endregion

    private var fieldFeeConfigInfo = ""

    private var halfDayPrice = ""

    private var allDayPrice = ""

    private var eveningFee = ""

    private var restDayFee = ""

    /**
     * 1 means pricing by fee; any other value uses the halfDay/allDay prices from the config.
     */
    private var fieldFeeType = 1

    private var fieldFeeUnit = 1

    private var fieldIsSelected = 1

    /**
     * Only when this is 1 are the evening and rest-day surcharges applied.
     */
    private var haveFee = 0

    private var allDay = 0

    private var halfDay = 0

    override fun initPresenter() {
        mPresenter = FieldReservePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_field_reserve
    }

    @SuppressLint( "SetTextI18n")
    override fun initData() {
        fieldReserveActivity = this
        fieldId = intent.getIntExtra("fieldId", 0)
        fee = intent.getFloatExtra("fee", 0.0f)

        tvServiceFee.text = "0元"
        //title
        tvTitle.text = "场地预约"
        ivBack.clickWithTrigger { finish() }
        //获取个人信息
        userInfoData = Gson().fromJson(sharedPref.userInfo, UseInfoBean::class.java)
        //开始时间
        tvDate.text = DateUtils.getYearMonthDay(System.currentTimeMillis())
        //备注
        etRemark.filters = arrayOf<InputFilter>(EditTextLengthFilterUtil(100))

        //region date picker

        tvDate.clickWithTrigger {
            datePicker()
            // The picker is rebuilt on every click, so `now` is fresh before show() reads it.
            customDatePicker.show(now)
        }

        //endregion

        //region 日历左右切换

        val instance = Calendar.getInstance()

        // The one Calendar is re-seeded from the shown date on each tap, so the step always starts
        // from what the user sees.
        ivDayLeft.clickWithTrigger {
            instance.time = SimpleDateFormat("yyyy-MM-dd").parse(tvDate.text.toString())
            // Calendar.add rolls over month and year boundaries, so stepping back from the first
            // of a month gives the last day of the month before.
            instance.add(Calendar.DATE, -1)
            updateReserveItemView(instance)
        }

        ivDayRight.clickWithTrigger {
            instance.time = SimpleDateFormat("yyyy-MM-dd").parse(tvDate.text.toString())
            instance.add(Calendar.DATE, +1)
            updateReserveItemView(instance)
        }

        //endregion

        //region rotate anim

        rotateAnim()

        //endregion

        //region 时间段适配器

        firstTimePeriodAdapter = FieldReserveItemAdapter(firstTimePeriodList)
        firstTimePeriodRlv.adapter = firstTimePeriodAdapter
        // States 1 and 2 ignore taps; only states 0 (free) and 3 (selected) reach updateAdapter.
        firstTimePeriodAdapter.adapterClickWithTrigger { position ->
            if (firstTimePeriodList[position].state?.equals(1) == true) return@adapterClickWithTrigger
            if (firstTimePeriodList[position].state?.equals(2) == true) return@adapterClickWithTrigger
            val timeCurrent = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(System.currentTimeMillis()))
            // The slot's start hour is the part of hourInterval before "-". When DateUtils.isRight
            // rejects the pair (current time, slot start), the slot counts as locked and the day
            // is reloaded, and loadSuccess then drops every selection.
            if (DateUtils.isRight(timeCurrent, "${tvDate.text} ${firstTimePeriodList[position].hourInterval?.split("-")?.get(0)}")) {
                updateAdapter(firstTimePeriodAdapter, firstTimePeriodList, position)
            } else {
                ToastUtil.shortShow("当前时间段已锁定")
                mPresenter.loadData(fieldId, "${tvDate.text} 00:00:00")
                return@adapterClickWithTrigger
            }
        }

        secondTimePeriodAdapter = FieldReserveItemAdapter(secondTimePeriodList)
        secondTimePeriodRlv.adapter = secondTimePeriodAdapter
        // Same tap rules as the first group, for slots 16 to 31.
        secondTimePeriodAdapter.adapterClickWithTrigger { position ->
            if (secondTimePeriodList[position].state?.equals(1) == true) return@adapterClickWithTrigger
            if (secondTimePeriodList[position].state?.equals(2) == true) return@adapterClickWithTrigger
            val timeCurrent = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(System.currentTimeMillis()))
            if (DateUtils.isRight(timeCurrent, "${tvDate.text} ${secondTimePeriodList[position].hourInterval?.split("-")?.get(0)}")) {
                updateAdapter(secondTimePeriodAdapter, secondTimePeriodList, position)
            } else {
                ToastUtil.shortShow("当前时间段已锁定")
                mPresenter.loadData(fieldId, "${tvDate.text} 00:00:00")
                return@adapterClickWithTrigger
            }
        }

        thirdTimePeriodAdapter = FieldReserveItemAdapter(thirdTimePeriodList)
        thirdTimePeriodRlv.adapter = thirdTimePeriodAdapter
        // Same tap rules as the first group, for slots 32 to 47.
        thirdTimePeriodAdapter.adapterClickWithTrigger { position ->
            if (thirdTimePeriodList[position].state?.equals(1) == true) return@adapterClickWithTrigger
            if (thirdTimePeriodList[position].state?.equals(2) == true) return@adapterClickWithTrigger
            val timeCurrent = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(System.currentTimeMillis()))
            if (DateUtils.isRight(timeCurrent, "${tvDate.text} ${thirdTimePeriodList[position].hourInterval?.split("-")?.get(0)}")) {
                updateAdapter(thirdTimePeriodAdapter, thirdTimePeriodList, position)
            } else {
                ToastUtil.shortShow("当前时间段已锁定")
                mPresenter.loadData(fieldId, "${tvDate.text} 00:00:00")
                return@adapterClickWithTrigger
            }
        }

        //endregion

        //region 下单

        tv_order.clickWithTrigger {
            if (selectedList.isEmpty()) {
                ToastUtil.shortShow("请选择预约时间")
                return@clickWithTrigger
            }
            val timeCurrent = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(System.currentTimeMillis()))
            // Compares each selected start, cut to "yyyy-MM-dd HH:mm", with the current time. The
            // arguments are in the reverse order of the slot-tap check, so a true result here
            // blocks the order.
            val isLock = selectedList.any {
                DateUtils.isRight(it.appStartTime?.substring(0, 16) ?: "", timeCurrent)
            }
            if (isLock) {
                ToastUtil.shortShow("所选时间段已锁定")
                mPresenter.loadData(fieldId, "${tvDate.text} 00:00:00")
                return@clickWithTrigger
            }
            // appointmentType comes from loadSuccess. Type 2 opens a confirmation screen with the
            // selections; any other type books at once, and the presenter reports back through
            // addSuccess.
            if (appointmentType == 2) {
                ARouterCenter.goFieldReserveAckActivity(fieldId, etRemark.text.toString(), selectedList)
            } else {
                mPresenter.addAppointment(fieldId, etRemark.text.toString(), selectedList)
            }
        }

        //endregion

        //加载场地预约信息
        mPresenter.loadData(fieldId, "${tvDate.text} 00:00:00")

    }

    /**
     * 时间段适配器更新
     */
    private fun updateAdapter(timeAdapter: FieldReserveItemAdapter, timeList: ArrayList<TimePeriodItem>, position: Int) {
        // Toggles only between 0 and 3. Removal builds a fresh FieldSelectItem with the same
        // strings, so it depends on FieldSelectItem equality to find the item that was added.
        when {
            timeList[position].state?.equals(0) == true -> {
                timeList[position].state = 3
                selectedList.add(FieldSelectItem("${tvDate.text} ${timeList[position].hourInterval?.split("-")?.get(0)}:00", "${tvDate.text} ${timeList[position].hourInterval?.split("-")?.get(1)}:00"))
            }
            timeList[position].state?.equals(3) == true -> {
                timeList[position].state = 0
                selectedList.remove(FieldSelectItem("${tvDate.text} ${timeList[position].hourInterval?.split("-")?.get(0)}:00", "${tvDate.text} ${timeList[position].hourInterval?.split("-")?.get(1)}:00"))
            }
        }
        // Price and text are recomputed after every toggle, including the one that empties the
        // list.
        timeAdapter.notifyItemChanged(position)
        countMoney(selectedList)
        setTime(selectedList)
    }

    /**
     * 预约金额
     */
    private fun countMoney(selectedList: ArrayList<FieldSelectItem>) {
        if (selectedList.isNotEmpty()) {
            if (fieldFeeType == 1) {
                totalMoney = if (fieldFeeUnit == 2) {            //按次计算
                    fee.toDouble()
                } else {                               //按所选时间段数量计算
                    // Example: fee 30 with three slots gives 90.0; with fieldFeeUnit 2 the total
                    // stays 30.
                    UtilsBigDecimal.round(fee.toDouble() * selectedList.size, 2)
                }
            } else {
                if (halfDay == 1) {
                    if (allDay == 0) {
                        // The hour comes from characters 11 to 13 of the start string. With only
                        // half-day pricing, a selection with both a morning slot (before 12) and a
                        // later one, such as 10:00 and 14:00, costs 2 × halfDayPrice; otherwise it
                        // costs one half-day.
                        totalMoney = if (selectedList.any{ it.appStartTime?.substring(11, 13)?.toInt()!! < 12 } && selectedList.any{ it.appStartTime?.substring(11, 13)?.toInt()!! > 11 }) {
                            halfDayPrice.toDouble() * 2
                        } else {
                            halfDayPrice.toDouble()
                        }
                    } else {
                        // With both prices on, it is one half-day when every slot falls in a
                        // single band: before 12, 12 to 17, or 18 and later. Any mix, such as
                        // 09:00 with 19:00, costs allDayPrice.
                        totalMoney = if (selectedList.all{ it.appStartTime?.substring(11, 13)?.toInt()!! < 12 }) {
                            halfDayPrice.toDouble()
                        } else if (selectedList.all{ it.appStartTime?.substring(11, 13)?.toInt()!! > 17 }) {
                            halfDayPrice.toDouble()
                        } else if (selectedList.all{ it.appStartTime?.substring(11, 13)?.toInt()!! > 11 && it.appStartTime?.substring(11, 13)?.toInt()!! < 18 }) {
                            halfDayPrice.toDouble()
                        } else {
                            allDayPrice.toDouble()
                        }
                    }
                } else {
                    // Without half-day pricing, any non-empty selection costs the flat
                    // allDayPrice.
                    totalMoney = allDayPrice.toDouble()
                }
            }
            // The lease fee is shown before any surcharges are added to totalMoney.
            tv_lease_fee.text = "${UtilsBigDecimal.round(totalMoney, 2)}元"
            totalServiceFee = 0.0
            if (haveFee == 1) {    //收取费用
                if (eveningFee != "" && eveningFee != "0") {
                    // The evening surcharge is added once if any slot starts at 18 or later, no
                    // matter how many evening slots there are.
                    if (selectedList.any{ it.appStartTime?.substring(11, 13)?.toInt()!! > 17 }) {
                        totalMoney += eveningFee.toDouble()
                        totalServiceFee = eveningFee.toDouble()
                        tvServiceFee.text = "${totalServiceFee}元"
                    } else {
                        //无晚间时段时只计休息日费用
                        if (restDayFee != "" && restDayFee != "0") {
                            // With no evening slot, only the rest-day surcharge can apply; this
                            // branch sets the labels itself and returns early.
                            val format = SimpleDateFormat("yyyy-MM-dd")
                            val date = format.parse(tvDate.text.toString())
                            // A weekend is detected by comparing DateUtils.getWeekByDate's text
                            // with the Saturday and Sunday strings.
                            if (DateUtils.getWeekByDate(date.time) == "星期六" || DateUtils.getWeekByDate(date.time) == "星期天") {
                                totalMoney += restDayFee.toDouble()
                                totalServiceFee += restDayFee.toDouble()
                                tvServiceFee.text = "${totalServiceFee}元"
                            } else {
                                totalServiceFee = 0.0
                                tvServiceFee.text = "0元"
                            }
                        } else {
                            totalServiceFee = 0.0
                            tvServiceFee.text = "0元"
                        }
                        tvPay.text = "${UtilsBigDecimal.round(totalMoney, 2)}元"
                        return
                    }
                }
                // Reached when there is no evening fee or an evening slot was charged, so the two
                // can stack. Example: evening 10 and rest-day 5 on a Saturday with a 19:00 slot
                // gives a service fee of 15 on top of the lease.
                if (restDayFee != "" && restDayFee != "0") {
                    val format = SimpleDateFormat("yyyy-MM-dd")
                    val date = format.parse(tvDate.text.toString())
                    if (DateUtils.getWeekByDate(date.time) == "星期六" || DateUtils.getWeekByDate(date.time) == "星期天") {
                        totalMoney += restDayFee.toDouble()
                        totalServiceFee += restDayFee.toDouble()
                        tvServiceFee.text = "${totalServiceFee}元"
                    }
                }
            }
            tvPay.text = "${UtilsBigDecimal.round(totalMoney, 2)}元"
        } else {
            // An empty selection resets every amount label to zero.
            totalServiceFee = 0.0
            tvServiceFee.text = "0元"
            totalMoney = 0.00
            tvPay.text = "0元"
            tv_lease_fee.text = "0元"
        }
    }

    /**
     * 日期切换后刷新预约信息
     */
    private fun updateReserveItemView(calendar: Calendar) {
        // Zero-padding keeps tvDate in "yyyy-MM-dd", which the arrow handlers and countMoney parse
        // back. For example, Calendar month 0 becomes "01".
        val month = if (calendar.get(Calendar.MONTH) + 1 < 10) {
            "0${calendar.get(Calendar.MONTH) + 1}"
        } else {
            "${calendar.get(Calendar.MONTH) + 1}"
        }
        val day = if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            "0${calendar.get(Calendar.DAY_OF_MONTH)}"
        } else {
            "${calendar.get(Calendar.DAY_OF_MONTH)}"
        }

        tvDate.text = "${calendar.get(Calendar.YEAR)}-${month}-${day}"
        //加载预约信息
        mPresenter.loadData(fieldId, "${tvDate.text} 00:00:00")
        // The overlay and animation stay up until loadSuccess hides the overlay and cancels the
        // animation.
        cl_loading.visibility = View.VISIBLE
        rotateAnim()
    }

    /**
     * 设置时间
     */
    private fun setTime(selectedList: ArrayList<FieldSelectItem>) {
        // Sorting changes the selectedList field itself, because that same list is passed in, so
        // later readers also see it in time order.
        sortTime(selectedList)
        tvSelectedTime.text = ""
        if (selectedList.isNotEmpty()) {
            val buffer = StringBuffer()
            selectedList.forEachIndexed { index, fieldSelectItem ->
                buffer.append("${fieldSelectItem.appStartTime!!.subSequence(0, 16)}-${fieldSelectItem.appEndTime!!.subSequence(11, 16)}\n")
            }
            // Removes the trailing newline; the list is non-empty here, so the buffer has at least
            // one character.
            tvSelectedTime.text = buffer.deleteCharAt(buffer.length - 1).toString()
        }
    }

    /**
     * 已选时间段升序排序
     */
    private fun sortTime(selectedList: ArrayList<FieldSelectItem>) {
        // Exchange sort in place by start time, O(n²). It swaps whenever the earlier position
        // holds a later start, giving ascending order.
        for (i in 0 until selectedList.size - 1) {
            for (j in i + 1 until selectedList.size) {
                val dateFirst = DateUtils.stringToDate(selectedList[i].appStartTime)
                val dateEnd = DateUtils.stringToDate(selectedList[j].appStartTime)
                if (dateFirst.after(dateEnd)) {
                    val alert = selectedList[i]
                    selectedList[i] = selectedList[j]
                    selectedList[j] = alert
                }
            }
        }
    }

    /**
     * Stays 0 until the first loadSuccess, so an order placed before then takes the direct-booking
     * path.
     */
    private var appointmentType = 0

    /**
     * Replaced in initData with the user parsed from shared preferences; the success dialog reads
     * userIsAdmin from it.
     */
    private var userInfoData = UseInfoBean()

    /**
     * 时间段数据加载成功
     */
    override fun loadSuccess(data: FieldAckData) {
        // A reload drops any earlier choices, which is why the lock checks reload to clear stale
        // selections.
        selectedList.clear()
        firstTimePeriodList.clear()
        secondTimePeriodList.clear()
        thirdTimePeriodList.clear()
        //时间段分三组展示，每组16个
        firstTimePeriodList.addAll(data.appointmentTimeList.slice(0..15))
        firstTimePeriodAdapter.setNewData(firstTimePeriodList)
        secondTimePeriodList.addAll(data.appointmentTimeList.slice(16..31))
        secondTimePeriodAdapter.setNewData(secondTimePeriodList)
        thirdTimePeriodList.addAll(data.appointmentTimeList.slice(32..47))
        thirdTimePeriodAdapter.setNewData(thirdTimePeriodList)
        firstTimePeriodRlv.scrollToPosition(0)
        secondTimePeriodRlv.scrollToPosition(0)
        thirdTimePeriodRlv.scrollToPosition(0)

        fieldFeeConfigInfo = data.fieldFeeConfigInfo
        // getInt and getString throw if a key is missing, so the config must contain all seven
        // keys.
        val jsonObject = JSONObject(fieldFeeConfigInfo)
        halfDay = jsonObject.getInt("halfDay")
        halfDayPrice = jsonObject.getString("halfDayPrice")
        allDay = jsonObject.getInt("allDay")
        allDayPrice = jsonObject.getString("allDayPrice")
        haveFee = jsonObject.getInt("haveFee")
        eveningFee = jsonObject.getString("eveningFee")
        restDayFee = jsonObject.getString("restDayFee")
        fieldIsSelected = data.fieldIsSelected
        fieldFeeType = data.fieldFeeType
        fieldFeeUnit = data.fieldFeeUnit
        // Ends the loading state that updateReserveItemView or the date picker started.
        cl_loading.visibility = View.GONE
        animation.cancel()

        appointmentType = data.appointmentType
        tv_type.text = data.fieldTypeName
        tv_name.text = data.fieldName
        tv_address.text = "场地位置：${data.fieldAddress}"
        tv_capacity.text = "场地容量：可容纳${data.fieldCapacity}人"
        if (data.fieldImageList.isNotEmpty()) GlideImageLoader.loadImage(mContext, data.fieldImageList[0], iv_img)
        //清空金额
        totalMoney = 0.00
        tvPay.text = "0元"
        totalServiceFee = 0.0
        tvServiceFee.text = "0元"
        tv_lease_fee.text = "0元"
        tvSelectedTime.text = ""
        etRemark.setText("")
    }

    /**
     * 预约成功
     */
    override fun addSuccess() {
        showSuccessTipDialog()
    }

    /**
     * date picker
     */
    private fun datePicker() {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        now = format.format(Date())

        // Only the date part before the space is kept, because the time columns are hidden.
        customDatePicker = CustomDatePicker(this, object : CustomDatePicker.ResultHandler {
            override fun handle(time: String) {
                tvDate.text = time.split(" ")[0]
                //加载预约信息
                mPresenter.loadData(fieldId, "${tvDate.text} 00:00:00")
                cl_loading.visibility = View.VISIBLE
                rotateAnim()
            }
        }, "1960-01-01 00:00", "3000-12-31 00:00")

        customDatePicker.showSpecificTime(false) // 不显示时和分
        customDatePicker.setIsLoop(false) // 不允许循环滚动
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

    override fun showErrorMsg(msg: String) {
        ToastUtil.shortShowCenter(msg)
    }

    /**
     * 预约提示
     */
    private fun showSuccessTipDialog() {
        // The dialog object is reused, but its layout is inflated again and its listeners rebound
        // on every call.
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_field_reserve, null)
        val tv_back = layout.findViewById<TextView>(R.id.tv_back)
        val tv_rocord = layout.findViewById<TextView>(R.id.tv_rocord)
        tv_back.clickWithTrigger {
            dialog!!.dismiss()
            // Relies on FieldDetailActivity.fieldDetailActivity having been set before this point.
            FieldDetailActivity.fieldDetailActivity.finish()
            finish()
        }
        tv_rocord.clickWithTrigger {
            dialog!!.dismiss()
            FieldDetailActivity.fieldDetailActivity.finish()
            finish()
            // Admins go to the manager record screen and other users to their own record screen,
            // each after finishing the order screen matching their role.
            if (userInfoData.user.userIsAdmin == 1) {
                FieldOrderManagerActivity.fieldOrderManagerActivity.finish()
                ARouterCenter.goFieldRecordManagerActivity(true)
            } else {
                FieldOrderActivity.fieldOrderActivity.finish()
                ARouterCenter.goFieldRecordActivity(true)
            }
        }
        dialog!!.setContentView(layout)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    override fun onDestroy() {
        // Dismissing before super.onDestroy stops a showing dialog from outliving its window.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
        super.onDestroy()
    }

    //region rotate Anim

    private lateinit var animation: ValueAnimator

    private lateinit var path: AnimatorPath

    private fun rotateAnim() {
        // The path is rebuilt on every call, and `animation` is overwritten, so only the newest
        // animator can be cancelled in loadSuccess.
        path = AnimatorPath()
        path.moveTo(0f, 0f)
        // Two quadratic curves go up to (100, 0) and back to (0, 0), so the icon loops and returns
        // to its start.
        path.secondBesselCurveTo(50f, -50f, 100f, 0f)
        path.secondBesselCurveTo(50f, 50f, 0f, 0f)
        // secondBesselCurveTo adds exactly one point per curve after moveTo, giving three points.
        val fab1 = path.points[0]
        val fab2 = path.points[1]
        val fab3 = path.points[2]
        // ObjectAnimator drives the "fab" property through setFab, feeding it PathPoint values
        // from BezierEvaluator across the three points.
        animation = ObjectAnimator.ofObject(this, "fab", BezierEvaluator(), fab1, fab2, fab3)

        animation.interpolator = LinearInterpolator()
        animation.duration = 1500
        // Ten repeats mean at most 11 runs of 1.5 s, about 16.5 s, unless loadSuccess cancels it
        // sooner.
        animation.repeatCount = 10
        animation.start()
    }

    /**
     * Must stay public and keep this name, because the "fab" property name in rotateAnim reaches
     * it by reflection.
     */
    fun setFab(newLoc: PathPoint) {
        iv_loading.translationX = newLoc.mX
        iv_loading.translationY = newLoc.mY
    }

    //endregion

}
