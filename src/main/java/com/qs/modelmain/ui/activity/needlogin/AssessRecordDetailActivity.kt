/*
 * Shows one assessment record fetched by id through the presenter, and lets the user open its
 * images full screen, add another record for the same company, or delete the record after a
 * confirmation dialog. initData reads the id from the intent, wires the clicks and the image grid,
 * then asks the presenter for the detail. getRecordDetailSuccess fills the views and stores the
 * company id and name, the detail text and the image list, which later clicks read. Until that
 * callback runs, the add button passes 0 and an empty name. deleteRecordSuccess closes the screen
 * once the presenter reports the delete.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.app.Dialog
import android.graphics.Color
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.AssessDetailPresenter
import com.qs.modelmain.ui.adapter.AssessDetaileImagAdapter
import com.qs.modelmain.ui.widget.ActivityLargPicture
import com.qs.modelmain.view.AssessDetailView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.toast
import com.syrira.shenhai.mvpbase.model.bean.AssessRecordDetailData
import com.syrira.shenhai.mvpbase.model.bean.RecordLabel
import kotlinx.android.synthetic.main.activity_assess_record_detail.*

@Route(path = "/needLogin/assessRecordDetail")
class AssessRecordDetailActivity : BaseActivity<AssessDetailPresenter>(), AssessDetailView {
    // Read from the "recordId" extra, defaulting to 0 when it is absent; the same id is used for
    // both the fetch and the delete.
    private var recordId = 0
    private var companyId = 0
    private var companyName_str = ""
    private var assessDailyRecordImage = ""
    private var deleteDialog: Dialog? = null
    private lateinit var adapter: AssessDetaileImagAdapter
    private var recordDetail = ""
    // Image URLs shared by the grid adapter and the large-picture intent; they are filled only in
    // getRecordDetailSuccess.
    private val list = ArrayList<String>()

    override fun initPresenter() {
        mPresenter = AssessDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_assess_record_detail
    }

    override fun initData() {
        recordId = intent.getIntExtra("recordId", 0)
        iv_back.clickWithTrigger {
            finish()
        }
        go_on_add.clickWithTrigger {
            ARouterCenter.goAddAssessRecordActivity(companyId, companyName_str)
        }
        delete_record.clickWithTrigger(onClick = {
            showDeleteDialog()
        })


        // Images are laid out as a three-column vertical staggered grid.
        rv_imag.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        adapter = AssessDetaileImagAdapter(list)
        rv_imag.adapter = adapter
        adapter.apply {
            // The clicked position is sent as a string, together with the whole URL list and the
            // detail text, so the viewer can page through every image.
            adapterClickWithTrigger(onClick = {
                intent.setClass(this@AssessRecordDetailActivity, ActivityLargPicture::class.java)
                intent.putExtra("position", it.toString())
                intent.putStringArrayListExtra("url", list)
                intent.putExtra("detail",recordDetail)
                startActivity(intent)
            })
        }
        // The fetch starts only after the adapter is assigned, because the success callback calls
        // adapter.setNewData on this lateinit field.
        mPresenter.getRecordDetail(recordId)
    }

    override fun getRecordDetailSuccess(data: AssessRecordDetailData) {
        companyName.text = data.companyName
        project_name.text = data.assessProjectName
        record_creatTime.text = data.assessDailyRecordCreateTime

        // An assessItemType of 1 is shown as a bonus item in green; any other value is shown as a
        // deduction in red. For example, type 1 with score 5 shows "+5" in green, and type 2 with
        // score 5 shows "-5" in red.
        item_type_show.text = if (data.assessItemType == 1) "加分项" else "减分项"
        item_type_show.setTextColor(Color.parseColor(if (data.assessItemType == 1) "#23A91C" else "#DF1E1E"))
        item_type_show.setBackgroundResource(if (data.assessItemType == 1) R.drawable.shape_green_4 else R.drawable.shape_red_4)
        assess_item_name.text = data.assessItemName
        score_num.text = if (data.assessItemType == 1) "+" + data.assessItemScore else "-" + data.assessItemScore
        score_num.setTextColor(Color.parseColor(if (data.assessItemType == 1) "#23A91C" else "#DF1E1E"))
        score_num.setBackgroundResource(if (data.assessItemType == 1) R.drawable.shape_green_4 else R.drawable.shape_red_4)

        // Stored before the empty check, so the image viewer receives the raw detail even when the
        // placeholder is displayed.
        recordDetail = data.assessDailyRecordDetail
        if (recordDetail == "" || recordDetail == null
            || TextUtils.isEmpty(recordDetail)
        ) {
            detail_record.text = "暂无数据"
        } else {
            detail_record.text = recordDetail
        }

        // The area shows as "first/second" only when both names are present; if either is null,
        // the dash placeholder is used.
        if (data.firstAreaName != null && data.secAreaName != null) {
            area_all_name.text = "${data.firstAreaName}/${data.secAreaName}"
        } else {
            area_all_name.text = "-- / --"
        }

        // Zero or negative days show the placeholder; 7 shows "7天".
        if (data.assessDailyRecordDays <= 0) {
            zhenggai_time.text = "暂无数据"
        } else {
            zhenggai_time.text = "" + data.assessDailyRecordDays + "天"
        }

        val assessDailyRecordLabelJson = data.assessDailyRecordLabelJson
        if (assessDailyRecordLabelJson == null) {
            selected_mark.text = "暂无数据"
        }
        // TextUtils.isEmpty is also true for null, so a missing label JSON ends here at the
        // placeholder as well.
        if (assessDailyRecordLabelJson == "" ||
            TextUtils.isEmpty(assessDailyRecordLabelJson)
        ) {
            selected_mark.text = "暂无数据"
        } else {
            // The label JSON is an array of label objects; every label's name is shown
            val labels = Gson().fromJson(assessDailyRecordLabelJson, Array<RecordLabel>::class.java)
            // Label names are joined with the Chinese enumeration comma, so labels A and B display
            // as "A、B".
            selected_mark.text = labels.joinToString("、") { it.labelName }
        }
        // Kept for the add button, which opens a new record for this same company.
        companyId = data.companyId
        companyName_str = data.companyName
        assessDailyRecordImage = data.assessDailyRecordImage
        // An empty image string leaves the list and the grid unchanged.
        if (assessDailyRecordImage == "" || TextUtils.isEmpty(assessDailyRecordImage)) {
        } else {
            // The list is cleared first so that a repeated callback does not duplicate images; for
            // example, "a.jpg,b.jpg" becomes two entries.
            list.clear()
            if (!assessDailyRecordImage.contains(",")) {
                list.add(assessDailyRecordImage)
            } else {
                list.addAll(assessDailyRecordImage.split(","))
            }
            adapter.setNewData(list)
        }
    }

    // Once the delete succeeds, the screen closes because the record no longer exists.
    override fun deleteRecordSuccess(data: Any) {
        toast("删除成功")
        finish()
    }

    // The dialog and its view are created once and then reused, with listeners reattached on every
    // call. The dialog width is two thirds of the display width, so a 1080 px display gives 720.
    private fun showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = Dialog(mContext, R.style.CustomDialog)
        }
        if (deleteView == null) {
            deleteView = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_record, null)
        }

        val quxiao_btn_tv = deleteView!!.findViewById<TextView>(R.id.quxiao_btn_tv)
        val ensure_btn_tv = deleteView!!.findViewById<TextView>(R.id.ensure_btn_tv)

        quxiao_btn_tv.clickWithTrigger {
            disMissDeleteDialog()
        }
        ensure_btn_tv.clickWithTrigger {
            // The delete request is sent and the dialog closes at once, without waiting for the
            // result.
            mPresenter.deleteRecord(recordId)
            disMissDeleteDialog()
        }
        deleteDialog!!.setContentView(deleteView)
        deleteDialog!!.setCanceledOnTouchOutside(true)
        deleteDialog!!.setCancelable(true)
        deleteDialog!!.window.setGravity(Gravity.CENTER)
        val display = windowManager.defaultDisplay
        val lp = deleteDialog!!.window.attributes
        lp.width = (display.width * 2 / 3)
        deleteDialog!!.window.attributes = lp
        deleteDialog!!.show()
    }


    private var deleteView: View? = null

    // Does nothing when the dialog was never created or is not showing.
    private fun disMissDeleteDialog() {
        if (deleteDialog != null) {
            if (deleteDialog!!.isShowing) {
                deleteDialog!!.dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a visible dialog from staying attached to the window of the
        // destroyed activity.
        disMissDeleteDialog()
    }
}
