/*
 * Lets a signed-in user register a visitor for review, or edit an existing registration when the
 * intent carries "isUpdate". initData sets up the form: in edit mode it fills fields and the three
 * time presets from intent extras, otherwise it builds the presets from the current day. It then
 * wires the radio groups, the head-count dialog and the chooser screens. The chooser screens
 * report back through onActivityResult under request codes 1 (company), 2 (visited person) and 3
 * (cars), and all choices are kept in the activity's fields. Submit validates the form and calls
 * the presenter's addVisitor or updateVisitor; addSuccess then shows a toast and closes the
 * screen.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.AddVisitorReviewPresenter
import com.qs.modelmain.ui.adapter.VisitorAddDialogAdapter
import com.qs.modelmain.ui.widget.MyRadioGroup
import com.qs.modelmain.util.DateUtils
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.AddVisitorReviewView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.VisitorAddDialogData
import com.syrira.shenhai.mvpbase.model.bean.VisitorCompanyPositionData
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_add_visitor_review.*

/**
 * 功能描述：添加访客审核流程
 **/
@Route(path = "/needLogin/addVisitorReview")
class AddVisitorReviewActivity : BaseActivity<AddVisitorReviewPresenter>(), AddVisitorReviewView {

    /**
     * 用于  查看人脸
     * photoServiceUrl 是查看显示
     */
    companion object {
        /**
         * Kept in the companion object so it can be set by other screens (the face capture).
         * Cleared on every start; edit mode then takes the record's id. -1 is sent as an empty
         * string.
         */
        var visitorReviewFaceId = -1//对应的人脸库id
        /**
         * Decides what the face button does: an empty string opens the capture screen, any other
         * value is passed to the photo viewer. In edit mode it is read from the intent.
         */
        var photoServiceUrl = ""
    }

    // Created on first use and reused for every showDialog call, with a fresh content view each
    // time. onDestroy dismisses it if it is still showing.
    private var dialog: Dialog? = null

    // Milliseconds read from the intent in edit mode only. The difference between endTime and
    // startTime picks which time preset starts out checked.
    private var startTime: Long = 0L//修改 传进来的 开始时间
    private var endTime: Long = 0L//修改 传进来的 结束时间

    // Chooses the title texts, which presenter call submit makes, and which toast addSuccess
    // shows.
    private var isUpdate = false// 是否编辑 修改
    // These two strings are the range that gets submitted. They come from a dateList entry when a
    // time button is checked, or from the intent in edit mode.
    private var visitorReviewStartTime = ""//预约的开始时间 2019-09-06 00:00:00
    private var visitorReviewEndTime = ""//预约的结束时间 2019-09-06 23:59:59
    // -1 means no purpose has been picked, and it is then submitted as an empty string.
    private var visitorReviewVisitType = -1//拜访原因 1商务洽谈 2社会团体 3劳务人员 4其他
    // While this is -1, both the visited-person chooser and submit are refused with a toast.
    private var visitorReviewCompanyId = -1//拜访公司id
    // Values run from 1 to 5, where 5 is shown as "4人以上" (more than four).
    private var visitorReviewNum = 1//来访人数
    // The field starts at -1, but edit mode reads it with a default of 0.
    private var visitorReviewId = -1//修改id
    private var visitorReviewCreateTime = ""//修改时间
    private var visitorReviewName = ""//访客姓名-修改
    private var visitorReviewContract = ""//联系方式-修改
    private var visitorReviewIdcard = ""//身份证-修改
    private var visitorReviewRemark = ""//备注-修改
    // Comes from the company chooser's result and is sent unchanged with both add and update.
    private var visitorReviewIsPark = 0//是否是内部同事-修改
    // Set from the person chooser's result. In edit mode it defaults to 0 when the extra is
    // absent.
    private var visitorReviewPersonId = -1//被拜访人id
    private var visitorReviewPersonName = ""//被拜访人名字
    // Replaced as a whole by the car screen's result, and joined with commas on submit.
    private var carNumberList = ArrayList<String>()//车辆信息list

    // 86,400,000 ms, which fits in an Int. Even 6 * oneDayStamp = 518,400,000 stays below
    // Int.MAX_VALUE, and the sum is widened to Long when added to a Long time.
    private val oneDayStamp: Int = 24 * 3600 * 1000
    // Always holds three presets after initData: index 0 is today, 1 is three days, 2 is a week.
    // The time listener reads these indices, so the list has to be filled before any time button
    // can be checked.
    private val dateList = ArrayList<VisitorAddDialogData>()

    override fun initPresenter() {
        // The presenter is built with this screen's context; the base class reads it from
        // mPresenter.
        mPresenter = AddVisitorReviewPresenter(this.getMContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_visitor_review
    }

    override fun initData() {
        /* 修改名称，电话，时间，拜访公司*/
        var spanString = SpannableStringBuilder(tv_name.text)
        // Colours one character of the layout's label red. setSpan needs the label to be at least
        // as long as the span end, here 6 characters; the other labels need 4 and 5.
        spanString.setSpan(ForegroundColorSpan(Color.RED), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_name.text = spanString
        spanString = SpannableStringBuilder(tv_phone.text)
        spanString.setSpan(ForegroundColorSpan(Color.RED), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_phone.text = spanString
        spanString = SpannableStringBuilder(tv_time.text)
        spanString.setSpan(ForegroundColorSpan(Color.RED), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_time.text = spanString
        spanString = SpannableStringBuilder(tv_company.text)
        spanString.setSpan(ForegroundColorSpan(Color.RED), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_company.text = spanString
        /* 返回键 */
        iv_back.clickWithTrigger { this.finish() }

        // Cleared on every start so a link or face id left by an earlier visit does not make the
        // face button open the viewer instead of the capture screen, nor go out with this visitor.
        photoServiceUrl = ""//查看照片 需要 用到 此链接
        visitorReviewFaceId = -1

        // Without the extra this is false, and the screen is in add mode.
        isUpdate = intent.getBooleanExtra("isUpdate", false)
        if (isUpdate) { //修改传进来的数据
            tv_title.text = "编辑登记"
            tv_submit.text = "修改来访登记"
            // A missing extra gives -1, so submit sends an empty face id.
            visitorReviewFaceId = intent.getIntExtra("visitorReviewFaceId", -1)
            // In edit mode each string extra read here is expected to be present, because the
            // fields they are assigned to are non-null Strings.
            visitorReviewStartTime = intent.getStringExtra("visitorReviewStartTime")
            visitorReviewEndTime = intent.getStringExtra("visitorReviewEndTime")
            visitorReviewVisitType = intent.getIntExtra("visitorReviewVisitType", -1)//拜访原因 1商务洽谈 2社会团体 3劳务人员 4其他
            visitorReviewCompanyId = intent.getIntExtra("visitorReviewCompanyId", -1)//拜访公司id
            visitorReviewId = intent.getIntExtra("visitorReviewId", 0)//修改id
            visitorReviewCreateTime = intent.getStringExtra("visitorReviewCreateTime")//修改时间
            visitorReviewName = intent.getStringExtra("visitorReviewName")//访客姓名-修改
            visitorReviewContract = intent.getStringExtra("visitorReviewContract")//联系方式-修改
            visitorReviewIdcard = intent.getStringExtra("visitorReviewIdcard")//身份证-修改
            visitorReviewRemark = intent.getStringExtra("visitorReviewRemark")//备注-修改
            visitorReviewNum = intent.getIntExtra("visitorReviewNum", 1)//来访人数
            visitorReviewIsPark = intent.getIntExtra("visitorReviewIsPark", 0)//是否是内部同事
            photoServiceUrl = intent.getStringExtra("photoServiceUrl")//头像查看
            visitorReviewPersonId = intent.getIntExtra("visitorReviewPersonId", 0)//被拜访人id
            visitorReviewPersonName = intent.getStringExtra("visitorReviewPersonName")//被拜访人姓名
            // The list from the intent replaces the empty default, so its size drives the car
            // label below.
            carNumberList = intent.getStringArrayListExtra("carList")//车辆信息

            // For example, 5 shows "4人以上" and 3 shows "3人".
            tv_visitor_num.text = if (visitorReviewNum == 5) "4人以上" else "${visitorReviewNum}人"
            // An empty list shows "无" (none) instead of "0辆".
            tv_car_num.text = if (carNumberList.size == 0) "无" else "${carNumberList.size}辆"

            et_name.setText(visitorReviewName)//访客姓名
            et_phone.setText(visitorReviewContract)//联系方式
            et_id.setText(visitorReviewIdcard)//身份证
            et_mark.setText(visitorReviewRemark)//备注

            // Missing extras give 0 for both, so the difference is 0 and the else branch runs.
            startTime = intent.getLongExtra("startTime", 0L)
            endTime = intent.getLongExtra("endTime", 0L)
            when {
                // The span is matched exactly against three preset lengths. Seven days minus one
                // second is 604,799,000 ms, running from 00:00:00 on the first day to 23:59:59 on
                // the seventh. Any other span offers the same three options but checks no time
                // button, so the start and end strings passed in stay in force.
                endTime - startTime == 7 * 24 * 3600 * 1000L - 1000L -> {//近一周
                    // In edit mode the options are built from the record's own startTime, not from
                    // today. For example, a record running from 00:00:00 on the first day to
                    // 23:59:59 on the seventh differs by 604,799,000 ms and lands here. Its week
                    // option then ends on the day of startTime + 518,400,000 ms.
                    val time1 = "当天\n(${DateUtils.getMonthDay(startTime)})"
                    val startTime1 = DateUtils.getYearMonthDay(startTime) + " 00:00:00"
                    val endTime1 = DateUtils.getYearMonthDay(startTime) + " 23:59:59"
                    dateList.add(VisitorAddDialogData(time1, 0, startTime1, endTime1))

                    val time2 = "近三天\n(${DateUtils.getMonthDay(startTime)}~${DateUtils.getMonthDay(
                            startTime + 2 * oneDayStamp)})"
                    val startTime2 = DateUtils.getYearMonthDay(startTime) + " 00:00:00"
                    val endTime2 = DateUtils.getYearMonthDay(startTime + 2 * oneDayStamp) + " 23:59:59"
                    dateList.add(VisitorAddDialogData(time2, 0, startTime2, endTime2))

                    val time3 = "近一周\n(${DateUtils.getMonthDay(startTime)}~${DateUtils.getMonthDay(
                            startTime + 6 * oneDayStamp)})"
                    val startTime3 = DateUtils.getYearMonthDay(startTime) + " 00:00:00"
                    val endTime3 = DateUtils.getYearMonthDay(startTime + 6 * oneDayStamp) + " 23:59:59"
                    dateList.add(VisitorAddDialogData(time3, 0, startTime3, endTime3))

                    // The time group's listener is attached further down in initData, so checking
                    // a button here does not overwrite the start and end strings taken from the
                    // intent.
                    rb_time_3.text = dateList[2].name
                    rb_time_3.isChecked = true
                    rb_time_1.text = dateList[0].name
                    rb_time_2.text = dateList[1].name
                }
                // Three days minus one second is 259,199,000 ms, so here the middle button is
                // checked.
                endTime - startTime == 3 * 24 * 3600 * 1000L - 1000L -> {//近三天
                    val time1 = "当天\n(${DateUtils.getMonthDay(startTime)})"
                    val startTime1 = DateUtils.getYearMonthDay(startTime) + " 00:00:00"
                    val endTime1 = DateUtils.getYearMonthDay(startTime) + " 23:59:59"
                    dateList.add(VisitorAddDialogData(time1, 0, startTime1, endTime1))

                    val time2 = "近三天\n(${DateUtils.getMonthDay(startTime)}~${DateUtils.getMonthDay(
                            startTime + 2 * oneDayStamp)})"
                    val startTime2 = DateUtils.getYearMonthDay(startTime) + " 00:00:00"
                    val endTime2 = DateUtils.getYearMonthDay(startTime + 2 * oneDayStamp) + " 23:59:59"
                    dateList.add(VisitorAddDialogData(time2, 0, startTime2, endTime2))

                    val time3 = "近一周\n(${DateUtils.getMonthDay(startTime)}~${DateUtils.getMonthDay(
                            startTime + 6 * oneDayStamp)})"
                    val startTime3 = DateUtils.getYearMonthDay(startTime) + " 00:00:00"
                    val endTime3 = DateUtils.getYearMonthDay(startTime + 6 * oneDayStamp) + " 23:59:59"
                    dateList.add(VisitorAddDialogData(time3, 0, startTime3, endTime3))

                    rb_time_2.text = dateList[1].name
                    rb_time_2.isChecked = true
                    rb_time_1.text = dateList[0].name
                    rb_time_3.text = dateList[2].name
                }
                // One day minus one second is 86,399,000 ms, so here the first button is checked.
                endTime - startTime == 24 * 3600 * 1000L - 1000L -> {//当天
                    val time1 = "当天\n(${DateUtils.getMonthDay(startTime)})"
                    val startTime1 = DateUtils.getYearMonthDay(startTime) + " 00:00:00"
                    val endTime1 = DateUtils.getYearMonthDay(startTime) + " 23:59:59"
                    dateList.add(VisitorAddDialogData(time1, 0, startTime1, endTime1))

                    val time2 = "近三天\n(${DateUtils.getMonthDay(startTime)}~${DateUtils.getMonthDay(
                            startTime + 2 * oneDayStamp)})"
                    val startTime2 = DateUtils.getYearMonthDay(startTime) + " 00:00:00"
                    val endTime2 = DateUtils.getYearMonthDay(startTime + 2 * oneDayStamp) + " 23:59:59"
                    dateList.add(VisitorAddDialogData(time2, 0, startTime2, endTime2))

                    val time3 = "近一周\n(${DateUtils.getMonthDay(startTime)}~${DateUtils.getMonthDay(
                            startTime + 6 * oneDayStamp)})"
                    val startTime3 = DateUtils.getYearMonthDay(startTime) + " 00:00:00"
                    val endTime3 = DateUtils.getYearMonthDay(startTime + 6 * oneDayStamp) + " 23:59:59"
                    dateList.add(VisitorAddDialogData(time3, 0, startTime3, endTime3))

                    rb_time_1.text = dateList[0].name
                    rb_time_1.isChecked = true
                    rb_time_2.text = dateList[1].name
                    rb_time_3.text = dateList[2].name
                }
                else -> {
                    // These are the same three entries as in the other branches, built inline; the
                    // labels are set but no button is checked.
                    dateList.add(VisitorAddDialogData("当天\n(${DateUtils.getMonthDay(startTime)})", 0,
                            DateUtils.getYearMonthDay(startTime) + " 00:00:00", DateUtils.getYearMonthDay(startTime) + " 23:59:59"))
                    dateList.add(VisitorAddDialogData("近三天\n(${DateUtils.getMonthDay(startTime)}~${DateUtils.getMonthDay(startTime + 2 * oneDayStamp)})", 0,
                            DateUtils.getYearMonthDay(startTime) + " 00:00:00", DateUtils.getYearMonthDay(startTime + 2 * oneDayStamp) + " 23:59:59"))
                    dateList.add(VisitorAddDialogData("近一周\n(${DateUtils.getMonthDay(startTime)}~${DateUtils.getMonthDay(startTime + 6 * oneDayStamp)})", 0,
                            DateUtils.getYearMonthDay(startTime) + " 00:00:00", DateUtils.getYearMonthDay(startTime + 6 * oneDayStamp) + " 23:59:59"))
                    rb_time_1.text = dateList[0].name
                    rb_time_2.text = dateList[1].name
                    rb_time_3.text = dateList[2].name
                }
            }
            // Any value outside 1 to 4, including -1, leaves no purpose button checked. As with
            // the time group, the purpose listener is not attached yet.
            when (visitorReviewVisitType) {// 1商务洽谈 2社会团体 3劳务人员 4其他
                1 -> {
                    rb_purpose_1.isChecked = true
                }
                2 -> {
                    rb_purpose_2.isChecked = true
                }
                3 -> {
                    rb_purpose_3.isChecked = true
                }
                4 -> {
                    rb_purpose_4.isChecked = true
                }
            }
            // Only the name is shown here. The company id was already read above, so the person
            // chooser works without choosing the company again.
            val companyName = intent.getStringExtra("companyName")
            tvSelectCompany.text = companyName
        } else {//新增
            tv_title.text = "新增登记"
            // In add mode each preset starts on the current day, and today's range is copied into
            // the start and end strings just below. The copy is needed because the listener that
            // would copy it is not attached yet when rb_time_1 is checked.
            val time1 = "当天\n(${DateUtils.getMonthDay(System.currentTimeMillis())})"
            val startTime1 = DateUtils.getYearMonthDay(System.currentTimeMillis()) + " 00:00:00"
            val endTime1 = DateUtils.getYearMonthDay(System.currentTimeMillis()) + " 23:59:59"
            dateList.add(VisitorAddDialogData(time1, 0, startTime1, endTime1))

            val time2 = "近三天\n(${DateUtils.getMonthDay(System.currentTimeMillis())}~${DateUtils.getMonthDay(
                    System.currentTimeMillis() + 2 * oneDayStamp)})"
            val startTime2 = DateUtils.getYearMonthDay(System.currentTimeMillis()) + " 00:00:00"
            val endTime2 = DateUtils.getYearMonthDay(System.currentTimeMillis() + 2 * oneDayStamp) + " 23:59:59"
            dateList.add(VisitorAddDialogData(time2, 0, startTime2, endTime2))

            val time3 = "近一周\n(${DateUtils.getMonthDay(System.currentTimeMillis())}~${DateUtils.getMonthDay(
                    System.currentTimeMillis() + 6 * oneDayStamp)})"
            val startTime3 = DateUtils.getYearMonthDay(System.currentTimeMillis()) + " 00:00:00"
            val endTime3 = DateUtils.getYearMonthDay(System.currentTimeMillis() + 6 * oneDayStamp) + " 23:59:59"
            dateList.add(VisitorAddDialogData(time3, 0, startTime3, endTime3))

            rb_time_1.text = dateList[0].name
            rb_time_1.isChecked = true
            rb_time_2.text = dateList[1].name
            rb_time_3.text = dateList[2].name
            visitorReviewStartTime = dateList[0].visitorReviewStartTime
            visitorReviewEndTime = dateList[0].visitorReviewEndTime
        }

        /* 头像 */
        faceCtl.clickWithTrigger {
            // RxPermissions emits a single boolean, which is true only when both camera and
            // storage permission are granted.
            RxPermissions(this)
                    .request(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .subscribe {
                        // Nothing opens without the permissions. An empty link means no photo is
                        // on file, so the capture screen opens; otherwise the existing photo is shown.
                        if (!it) return@subscribe
                        if (photoServiceUrl != "") {//查看图片
                            ARouterCenter.goVisitorLookFaceActivity(photoServiceUrl)
                        } else {
                            // This is opened without a request code, so onActivityResult gets no
                            // result from it.
                            ARouter.getInstance().build("/needLogin/visitorFacePhoto").navigation()
                        }
                    }
        }

        /* 来访人数 */
        tv_visitor_num.clickWithTrigger {
            // The second argument is the head count. showDialog copies it into visitorReviewNum
            // when the option is tapped.
            val list1 = arrayListOf(
                    VisitorAddDialogData("1人", 1),
                    VisitorAddDialogData("2人", 2),
                    VisitorAddDialogData("3人", 3),
                    VisitorAddDialogData("4人", 4),
                    VisitorAddDialogData("4人以上", 5))
            // 2 is the only type that showDialog acts on.
            showDialog(2, list1)
        }

        /* 时间  1 当天  2 近三天  3 近一周 */
        my_rg_time.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_time_1 -> {//1 当天
                    visitorReviewStartTime = dateList[0].visitorReviewStartTime
                    visitorReviewEndTime = dateList[0].visitorReviewEndTime
                }
                R.id.rb_time_2 -> {//2 近三天
                    visitorReviewStartTime = dateList[1].visitorReviewStartTime
                    visitorReviewEndTime = dateList[1].visitorReviewEndTime
                }
                R.id.rb_time_3 -> {//3 近一周
                    visitorReviewStartTime = dateList[2].visitorReviewStartTime
                    visitorReviewEndTime = dateList[2].visitorReviewEndTime
                }
            }
        }

        /* 来访目的， 私活，公干 */
        my_rg_purpose.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_purpose_1 -> {//1商务洽谈 2社会团体 3劳务人员 4其他
                    visitorReviewVisitType = 1
                }
                R.id.rb_purpose_2 -> {
                    visitorReviewVisitType = 2
                }
                R.id.rb_purpose_3 -> {
                    visitorReviewVisitType = 3
                }
                R.id.rb_purpose_4 -> {
                    visitorReviewVisitType = 4
                }
            }
        }

        /* 车辆信息 */
        tv_car_num.clickWithTrigger {
            // Request code 3. The current list is passed along so the car screen can edit it, and
            // its result replaces the list.
            ARouter.getInstance().build("/needLogin/visitCar")
                    .withStringArrayList("carNumberList", carNumberList)
                    .navigation(this, 3)
        }

        /* 拜访单位 */
        tvSelectCompany.clickWithTrigger {
            // Request code 1. The result sets the company id, the in-park flag and the shown name.
            ARouter.getInstance().build("/needLogin/visitorCompanyChoose").navigation(this, 1)
        }

        /* 拜访人 */
        tvSelectVisitor.clickWithTrigger {
            // The person chooser needs a company id, so it stays blocked until request code 1 has
            // returned one.
            if (visitorReviewCompanyId == -1) {
                ToastUtil.shortShow("请先选择拜访单位")
                return@clickWithTrigger
            }
            // Request code 2. The current company id and name are passed so the chooser can list
            // that company's people.
            ARouter.getInstance().build("/needLogin/visitorChoose")
                    .withInt("visitorReviewCompanyId", visitorReviewCompanyId)
                    .withString("companyName", tvSelectCompany.text.toString())
                    .navigation(this, 2)
        }

        // The check on losing focus only warns. Submit runs the same phone check again and blocks
        // on failure.
        et_phone.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if (!ParkUtils.isPhone(et_phone.text.toString())) {
                    ToastUtil.shortShow("手机号码有误");
                }
            }
        }
        // This warns on losing focus even when the field is empty, whereas submit accepts an empty
        // ID number.
        et_id.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if (!ParkUtils.isIdCard(et_id.text.toString())) {
                    ToastUtil.shortShow("身份证号填写有误");
                }
            }
        }

        /* 提交登记， 新增或者修改 */
        tv_submit.clickWithTrigger {
            // These are live Editable references; they are read as strings only when the presenter
            // is called.
            val name = et_name.text
            val phone = et_phone.text
            val idCard = et_id.text
            val mark = et_mark.text
            // The checks run in order: name, phone, ID number if one is entered, then company. The
            // first failure shows a toast and stops. Purpose, visited person, face and cars are
            // all optional.
            if (name.isEmpty()) {
                ToastUtil.shortShow("请输入姓名")
                return@clickWithTrigger
            }
            if (!ParkUtils.isPhone(et_phone.text.toString())) {
                ToastUtil.shortShow("手机号码有误");
                return@clickWithTrigger
            }
            if (idCard.isNotEmpty()) {
                if (!ParkUtils.isIdCard(et_id.text.toString())) {
                    ToastUtil.shortShow("身份证号填写有误");
                    return@clickWithTrigger
                }
            }
            if (visitorReviewCompanyId == -1) {
                ToastUtil.shortShow("请选择拜访单位");
                return@clickWithTrigger
            }
            /* 车辆处理 */
            var carNumber = ""
            // The plates are joined with commas. For example, ["A","B"] builds "A,B,", and the
            // last character is cut off to give "A,B". An empty list submits "".
            if (carNumberList.size > 0) {
                val stringBuffer = StringBuffer()
                for (car in carNumberList) {
                    stringBuffer.append("$car,")
                }
                carNumber = stringBuffer.toString().substring(0, stringBuffer.toString().length - 1)
            }

            // An update also sends the record id and its creation time. The purpose and face id
            // are sent as "" when they are -1, otherwise as the number.
            if (isUpdate) {
                mPresenter.updateVisitor(visitorReviewId, visitorReviewCreateTime, name.toString(), phone.toString(), visitorReviewCompanyId, idCard.toString(), mark.toString(),
                        visitorReviewStartTime, visitorReviewEndTime, if (visitorReviewVisitType == -1) "" else visitorReviewVisitType,
                        if (visitorReviewFaceId == -1) "" else visitorReviewFaceId, visitorReviewNum, visitorReviewIsPark, carNumber, visitorReviewPersonId, visitorReviewPersonName)
            } else {
                mPresenter.addVisitor(name.toString(), phone.toString(), visitorReviewCompanyId, idCard.toString(), mark.toString(),
                        visitorReviewStartTime, visitorReviewEndTime, if (visitorReviewVisitType == -1) "" else visitorReviewVisitType,
                        if (visitorReviewFaceId == -1) "" else visitorReviewFaceId, visitorReviewNum, visitorReviewIsPark, carNumber, visitorReviewPersonId, visitorReviewPersonName)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {//拜访单位  尝试根据拜访单位获取拜访人列表，查看是否有数据。
                if (resultCode == Activity.RESULT_OK) {
                    // The company id, the in-park flag and the name are all read from the result.
                    // The name is shown, and the presenter's getCompanyAuthority is called, only
                    // when a virtual id came back; otherwise the id is still replaced.
                    visitorReviewCompanyId = data?.getIntExtra("visitorReviewCompanyId", -1)!!
                    val companyVirtualId = data.getIntExtra("virtualId", -1)
                    val companyName = data.getStringExtra("companyName")
                    visitorReviewIsPark = data.getIntExtra("visitorReviewIsPark", 0)
                    if (companyVirtualId != -1) {
                        mPresenter.getCompanyAuthority(companyVirtualId)
                        tvSelectCompany.text = companyName
                    }
                }
            }
            2 -> {//拜访人
                if (resultCode == Activity.RESULT_OK) {
                    // Both the id and the name of the chosen person are kept for submit, and the
                    // name is shown.
                    visitorReviewPersonId = data?.getIntExtra("userId", -1)!!
                    visitorReviewPersonName = data.getStringExtra("userName")!!
                    tvSelectVisitor.text = visitorReviewPersonName
                }
            }
            3 -> {//车辆信息
                if (resultCode == Activity.RESULT_OK) {
                    carNumberList = data?.getStringArrayListExtra("carNumber")!!
                    // The returned list replaces the old one. The label shows the count even when
                    // it is 0, as "0辆".
                    tv_car_num.text = "${carNumberList.size}辆"
                }
            }
        }
    }

    // Does nothing beyond the base class.
    override fun onResume() {
        super.onResume()
    }

    override fun loadCompanyPositionSuccess(data: VisitorCompanyPositionData) {
        // Shows the company section; the data passed in is not read.
        view_company.visibility = View.VISIBLE
    }

    // Reached after either call succeeds. The toast wording follows isUpdate, and the screen then
    // closes.
    override fun addSuccess() {
        if (isUpdate) {
            ToastUtil.shortShow("修改成功")
        } else {
            ToastUtil.shortShow("新增成功")
        }
        this.finish()
    }

    /**
     * type 2 人数
     */
    private fun showDialog(type: Int, list: List<VisitorAddDialogData>) {
        // The dialog object is kept between calls, but the list view and adapter are rebuilt from
        // the given list each time.
        if (dialog == null) {
            dialog = Dialog(this.getMContext(), R.style.CustomDialog)
        }
        var view = LayoutInflater.from(this.getMContext()).inflate(R.layout.dialog_visitor_add, null)
        var rvList = view.findViewById<RecyclerView>(R.id.rv_list)
        var adapter = VisitorAddDialogAdapter(list)
        // The click callback gets the position of the tapped row, which indexes the same list.
        adapter.adapterClickWithTrigger {
            dialog!!.dismiss()
            if (type == 2) {
                // For type 2 the second field of each entry holds the head count, from 1 to 5.
                visitorReviewNum = list[it].visitorReviewVisitType//其实就是拜访人数
                tv_visitor_num.text = list[it].name
            }
        }
        rvList.adapter = adapter
        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    // A dialog that is still showing is dismissed before the activity's window goes away.
    override fun onDestroy() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
        super.onDestroy()
    }
}
