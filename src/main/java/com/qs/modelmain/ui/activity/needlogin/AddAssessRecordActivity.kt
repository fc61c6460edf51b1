/*
 * Lets a logged-in user compose and submit a daily assessment record. The user picks a company,
 * one project from the loaded list, one of three record types, a specific item, a rectification
 * period, an optional label, a detail text and pictures. initData wires three single-selection
 * grids and a picture grid, then asks the presenter to load projects; loadSuccess fills the
 * project grid and the labels of the first project. Selections live in the list items' flags and
 * are copied into the assessDailyRecord fields only when a save button is pressed. Saving either
 * calls addAssess directly or first uploads pictures, with uploadOssSuccess building the URL
 * string and then calling addAssess. The chosen item travels through shared preferences, which
 * onResume reads and onDestroy clears.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.AddAssessRecordPresenter
import com.qs.modelmain.ui.adapter.AddAssessAdapter
import com.qs.modelmain.ui.adapter.AddAssessProjectAdapter
import com.qs.modelmain.ui.adapter.AddAssessRemarkAdapter
import com.qs.modelmain.ui.adapter.AssessRecordAddAdapter
import com.qs.modelmain.util.DateUtils
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.AddAssessRecordView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.sharedPref
import com.syrira.shenhai.mvpbase.extension.toast
import com.syrira.shenhai.mvpbase.model.bean.AssessProjectData
import com.syrira.shenhai.mvpbase.model.bean.LabelJsonData
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.utils.SystemFit
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_add_assess_record.*

import java.io.File
import java.util.Date

@Route(path = "/needLogin/addAssessRecord")
class AddAssessRecordActivity : BaseActivity<AddAssessRecordPresenter>(), AddAssessRecordView {

    /**
     * The dialog and its inflated view are created on the first showChangedDialog call and reused
     * afterwards.
     */
    private var changedView: View? = null
    private var changedDialog: Dialog? = null
    private var selectDate: Date? = null
    /**
     * Set by the button pressed: false for save, true for save-and-add; addSuccess reads it to
     * decide whether to reopen the form.
     */
    private var save_add = false
    /**
     * Projects from loadSuccess; the project grid's click handler keeps pro_isSelected set on at
     * most one of them.
     */
    private val list: ArrayList<AssessProjectData> by lazy {
        arrayListOf<AssessProjectData>()
    }
    /**
     * The three fixed record types; a selected entry at index i becomes type i + 1, so 1, 2 or 3.
     */
    private val list1: ArrayList<AssessProjectData> by lazy {
        arrayListOf<AssessProjectData>()
    }
    /**
     * Labels parsed from a project's label string; the remark grid lets zero or one of them be
     * marked.
     */
    private val list2: ArrayList<LabelJsonData> by lazy {
        arrayListOf<LabelJsonData>()
    }
    /**
     * Picture paths as Strings, followed by the add-picture drawable id as the last element; new
     * paths are inserted at index 0 so the placeholder stays last.
     */
    private var list_img = arrayListOf<Any>()
    private lateinit var adapter_imag: AssessRecordAddAdapter
    private lateinit var adapter: AddAssessProjectAdapter
    private lateinit var adapter1: AddAssessAdapter
    private lateinit var adapter2: AddAssessRemarkAdapter
    /**
     * -1 means no company is chosen yet; both save buttons stop while it is -1.
     */
    private var assessDailyRecordCompanyId = -1
    private var assessDailyRecordCompanyName = ""
    private var assessDailyRecordProjectId = -1
    /**
     * Stays -1 until a selected project is read at save time; only the value 1 makes pictures
     * mandatory.
     */
    private var ProjectIsNeedImage = -1
    private var assessDailyRecordType = -1
    private var assessDailyRecordCreateTime = ""
    /**
     * String copies of the project id and the type, set as each validation step passes.
     */
    private var projectId = ""
    private var type = ""
    private var SelectedItem_name = ""
    /**
     * Restored from shared preferences in onResume and reset to -1 when the record type changes;
     * saving stops while it is -1.
     */
    private var assessDailyRecordItemId = -1
    /**
     * Stays empty when no pictures are attached; otherwise uploadOssSuccess fills it with
     * comma-separated URLs.
     */
    private var uploadImagUrl = ""
    private var companyNameIntent = ""
    private var CompanyIdIntent = 0
    private var assessDailyRecordDetail = ""
    private var assessDailyRecordLabelJson = ""
    /**
     * Rectification days: set to 1, 2 or 3 by the dialog presets or by readCustomDay; stays 0 if
     * nothing was chosen and is sent as it is.
     */
    private var assessDailyRecordDay = 0
    private var labelName = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_add_assess_record
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

    override fun initData() {
        // A CompanyId extra of 0, which includes an absent extra, leaves the company unset; any
        // other value prefills the id, the name and the company text view.
        CompanyIdIntent = intent.getIntExtra("CompanyId", 0)
        if (CompanyIdIntent != 0) {
            companyNameIntent = intent.getStringExtra("companyName")
            assessDailyRecordCompanyId = CompanyIdIntent
            assessDailyRecordCompanyName = companyNameIntent
            findViewById<TextView>(R.id.tv_select_company).text = companyNameIntent
        }
        iv_back.clickWithTrigger {
            finish()
        }
        // Only the order matters to the request: the index of the selected entry plus one becomes
        // the type.
        list1.add(AssessProjectData(0, "加分项"))
        list1.add(AssessProjectData(0, "减分项"))
        list1.add(AssessProjectData(0, "其他项"))
        val manager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        val manager1 = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        val manager2 = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        adapter = AddAssessProjectAdapter(list)
        // Single selection: the tapped project is flagged and every other project is cleared, then
        // the remark grid is rebuilt from that project's labels.
        adapter.adapterClickWithTrigger { i ->
            list[i].pro_isSelected = true
            for (item in list.indices) {
                if (item != i) {
                    list[item].pro_isSelected = false
                } else {
                    list[i].pro_isSelected = true
                }
            }
            adapter.notifyDataSetChanged()
            // list2 is cleared before parsing, so a project with null or empty labels leaves no
            // stale labels behind.
            list2.clear()
            val labelJson = list[i].assessProjectLabelJson
            if (labelJson == null) {
                return@adapterClickWithTrigger
            }
            // The label string is split on commas and each piece is parsed alone, so no object may
            // contain a comma of its own. Example: [{"labelName":"a"},{"labelName":"b"}] splits
            // into [{"labelName":"a"} and {"labelName":"b"}]; the first piece loses '[' and the
            // last loses ']', giving two labels.
            if (labelJson.contains(",")) {
                tv_remark_select.visibility = View.VISIBLE
                val array = labelJson.split(",")
                for (item in array.indices) {
                    if (item == 0) {
                        val start = array[item].replace("[", "")
                        val fromJson = Gson().fromJson(start, LabelJsonData::class.java)
                        list2.add(fromJson)
                    } else {
                        if (item == array.size - 1) {
                            val end = array[item].replace("]", "")
                            val fromJson = Gson().fromJson(end, LabelJsonData::class.java)
                            list2.add(fromJson)
                        } else {
                            val middle = array[item]
                            val fromJson = Gson().fromJson(middle, LabelJsonData::class.java)
                            list2.add(fromJson)
                        }
                    }
                }
            } else {
                // Without a comma there is at most one object; a length of 2 or less, such as [],
                // means no labels, so the remark title is hidden.
                if (labelJson.length > 2) {
                    tv_remark_select.visibility = View.VISIBLE
                    val labelObject = labelJson.replace("[", "").replace("]", "")
                    val fromJson = Gson().fromJson(labelObject, LabelJsonData::class.java)
                    list2.add(fromJson)
                } else {
                    tv_remark_select.visibility = View.GONE
                    return@adapterClickWithTrigger
                }
            }
            // Reached only when at least one label was parsed.
            adapter2.setNewData(list2)
        }
        adapter1 = AddAssessAdapter(list1)
        // Changing the record type drops the chosen item, both the field and the stored
        // preference, so onResume cannot restore it; the item and time texts go back to their
        // prompts.
        adapter1.adapterClickWithTrigger { i ->
            assessDailyRecordItemId = -1
            mContext.sharedPref.selectedItemName = ""
            mContext.sharedPref.selectedItemId = ""
            item_name_show.text = "选择具体事项"
            changed_time_show.text = "选择整改时间"
            list1[i].isSelected = true
            for (item in list1.indices) {
                if (item != i) {
                    list1[item].isSelected = false
                } else {
                    list1[i].isSelected = true
                }
            }
            adapter1.notifyDataSetChanged()
        }
        adapter2 = AddAssessRemarkAdapter(list2)
        // Tapping a marked label unmarks it; tapping another label marks it and clears the rest,
        // so zero or one label is marked.
        adapter2.adapterClickWithTrigger { i ->
            if (list2[i].isMarkSelected) {
                list2[i].isMarkSelected = false
            } else {
                list2[i].isMarkSelected = true
                for (item in list2.indices) {
                    if (item != i) {
                        list2[item].isMarkSelected = false
                    } else {
                        list2[i].isMarkSelected = true
                    }
                }
            }
            adapter2.notifyDataSetChanged()
        }
        rv_project.layoutManager = manager
        rv_msg_type.layoutManager = manager1
        rv_remark.layoutManager = manager2
        rv_project.adapter = adapter
        rv_msg_type.adapter = adapter1
        rv_remark.adapter = adapter2
        // The presenter answers through loadSuccess; the remark title visibility below reflects
        // adapter2's data at the moment of this check.
        mPresenter.loadData()
        if (adapter2.data.size > 0) {
            tv_remark_select.visibility = View.VISIBLE
        } else {
            tv_remark_select.visibility = View.GONE
        }
        // Request code 100 ties the company picker's result to the matching branch in
        // onActivityResult.
        tv_select_company.clickWithTrigger {
            ARouter.getInstance()
                    .build("/needLogin/assessSelectCompany")
                    .navigation(this, 100)
        }
        tv_select_time.text = DateUtils.getCurrentDate()
        // Choosing an item needs a project and a type, both read from the grid flags at tap time.
        // The picker receives both ids, and the chosen item comes back through shared preferences
        // read in onResume.
        select_event_rel.clickWithTrigger {
            list.forEach {
                if (it.pro_isSelected) {
                    assessDailyRecordProjectId = it.assessProjectId
                    ProjectIsNeedImage = it.assessProjectIsNeedImage
                }
            }
            list1.forEachIndexed { index, assessProjectData ->
                if (assessProjectData.isSelected) {
                    assessDailyRecordType = index + 1
                }
            }
            if (assessDailyRecordProjectId == -1) {
                "请选择考核项目".toast()
                return@clickWithTrigger
            }
            projectId = "$assessDailyRecordProjectId"
            if (assessDailyRecordType == -1) {
                "请选择信息类型".toast()
                return@clickWithTrigger
            }
            type = "$assessDailyRecordType"
            // The strings are turned back into Ints for the navigation call.
            ARouterCenter.goAssessSelectItemActivity(projectId.toInt(), type.toInt())
        }
        select_zhenggai_time_rel.clickWithTrigger {
            showChangedDialog()
        }
        // Validation runs in this order: company, project, type, item, custom days. The first
        // failure shows a prompt and stops. The create time is stamped before the item check.
        tv_save.clickWithTrigger {
            save_add = false
            if (assessDailyRecordCompanyId == -1) {
                "请选择企业".toast()
                return@clickWithTrigger
            }
            list.forEach {
                if (it.pro_isSelected) {
                    assessDailyRecordProjectId = it.assessProjectId
                    ProjectIsNeedImage = it.assessProjectIsNeedImage
                }
            }
            list1.forEachIndexed { index, assessProjectData ->
                if (assessProjectData.isSelected) {
                    assessDailyRecordType = index + 1
                }
            }
            if (assessDailyRecordProjectId == -1) {
                "请选择考核项目".toast()
                return@clickWithTrigger
            }
            projectId = "$assessDailyRecordProjectId"
            if (assessDailyRecordType == -1) {
                "请选择记录类型".toast()
                return@clickWithTrigger
            }
            type = "$assessDailyRecordType"
            // The date and time strings are joined by one space; their formats come from
            // DateUtils.
            assessDailyRecordCreateTime = DateUtils.getCurrentDate() + " " + DateUtils.getHourMinuteSecond(System.currentTimeMillis())
            if (assessDailyRecordItemId == -1) {
                "请添加具体事项".toast()
                return@clickWithTrigger
            }
            // Stops here when the custom day field is shown but holds no whole number.
            if (!readCustomDay()) return@clickWithTrigger
            labelName = ""
            list2.forEachIndexed { _, label ->
                if (label.isMarkSelected) {
                    labelName = label.labelName
                }
            }
            // Only one selected label is sent, as a one-element list of JSON strings.
            // ArrayList.toString wraps it, giving '[{"labelName":"x"}]'. If no label is selected,
            // the name is "".
            val map = HashMap<String, String>()
            map["labelName"] = labelName
            val arrayList = arrayListOf<String>()
            arrayList.add(Gson().toJson(map))
            assessDailyRecordLabelJson = arrayList.toString()
            // The detail text is taken as typed and may be empty.
            assessDailyRecordDetail = et_detail.getText().toString()
            addAssessRecord()
        }
        // Same checks and request as plain save. Only save_add differs, and it makes addSuccess
        // reopen the form for the same company.
        tv_save_add.clickWithTrigger {
            save_add = true
            if (assessDailyRecordCompanyId == -1) {
                "请选择企业".toast()
                return@clickWithTrigger
            }
            list.forEach {
                if (it.pro_isSelected) {
                    assessDailyRecordProjectId = it.assessProjectId
                    ProjectIsNeedImage = it.assessProjectIsNeedImage
                }
            }
            list1.forEachIndexed { index, assessProjectData ->
                if (assessProjectData.isSelected) {
                    assessDailyRecordType = index + 1
                }
            }
            if (assessDailyRecordProjectId == -1) {
                "请选择考核项目".toast()
                return@clickWithTrigger
            }
            projectId = "$assessDailyRecordProjectId"
            if (assessDailyRecordType == -1) {
                "请选择记录类型".toast()
                return@clickWithTrigger
            }
            type = "$assessDailyRecordType"
            assessDailyRecordCreateTime = DateUtils.getCurrentDate() + " " + DateUtils.getHourMinuteSecond(System.currentTimeMillis())
            if (assessDailyRecordItemId == -1) {
                "请添加事项".toast()
                return@clickWithTrigger
            }
            if (!readCustomDay()) return@clickWithTrigger
            labelName = ""
            list2.forEachIndexed { _, label ->
                if (label.isMarkSelected) {
                    labelName = label.labelName
                }
            }
            val map = HashMap<String, String>()
            map["labelName"] = labelName
            val arrayList = arrayListOf<String>()
            arrayList.add(Gson().toJson(map))
            assessDailyRecordLabelJson = arrayList.toString()
            assessDailyRecordDetail = et_detail.getText().toString()
            addAssessRecord()
        }
        val manager3 = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        // The drawable id is the placeholder cell; it is added before the adapter is built, so at
        // first it is the only item.
        list_img.add(R.drawable.ic_add_picture)
        adapter_imag = AssessRecordAddAdapter(list_img)
        // A child click removes the cell at that position and notifies only that removal.
        adapter_imag.adapterChildClickWithTrigger { adapter, _, i ->
            list_img.removeAt(i)
            adapter.notifyItemRemoved(i)
        }
        adapter_imag.adapterClickWithTrigger { i ->
            if (list_img.size - i == 1) {
                ParkUtils.addPicture(this, 6 - list_img.size, PictureConfig.CHOOSE_REQUEST)
            }
        }
        rv_img.layoutManager = manager3
        rv_img.adapter = adapter_imag
    }

    override fun initPresenter() {
        mPresenter = AddAssessRecordPresenter(mContext)
    }

    /**
     * day_tv is visible only after the custom option in the time dialog. Then the typed value
     * overrides the preset days; without a whole number this prompts and answers false, so the
     * save stops.
     */
    private fun readCustomDay(): Boolean {
        if (day_tv.visibility == View.VISIBLE) {
            val day = changed_time_edt.text.toString()
            if (day.toIntOrNull() == null) {
                "请输入整改天数".toast()
                return false
            }
            assessDailyRecordDay = day.toInt()
        }
        return true
    }

    private fun addAssessRecord() {
        // Each path is turned into a String; when only the placeholder is left the upload list is
        // empty.
        val list_upload = arrayListOf<String>()
        // the last item of list_img is the add-picture placeholder
        for (index in 0 until list_img.size - 1) {
            list_upload.add("${list_img[index]}")
        }
        // A project flagged 1 cannot be saved without pictures. In every other case, pictures are
        // uploaded first when there are any, and addAssess runs directly only when there are none,
        // sending an empty URL string.
        if (ProjectIsNeedImage == 1) {
            if (!list_upload.isEmpty()) {
                mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, list_upload)
            } else {
                "请添加图片".toast()
            }
        } else {
            if (!list_upload.isEmpty()) {
                mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, list_upload)
            } else {
                mPresenter.addAssess(assessDailyRecordCompanyId, assessDailyRecordCompanyName,
                        assessDailyRecordProjectId, assessDailyRecordType, assessDailyRecordDetail, assessDailyRecordCreateTime, assessDailyRecordItemId, uploadImagUrl, assessDailyRecordLabelJson, assessDailyRecordDay)
            }
        }
    }

    /**
     * Called after the presenter's upload succeeds. It joins endpoint plus file name for each
     * picture except the placeholder, separated by commas. Example: endpoint X/ with paths
     * /p/b.jpg and /p/a.jpg gives X/b.jpg,X/a.jpg, in list_img order, newest first.
     */
    override fun uploadOssSuccess(systemOssEndpoint: String) {
        val sb = StringBuilder()
        for (index in 0 until list_img.size - 1) {
            if (index == 0) {
                sb.append("${systemOssEndpoint}${File(list_img[index].toString()).name}")
            } else {
                sb.append(",${systemOssEndpoint}${File(list_img[index].toString()).name}")
            }
        }
        uploadImagUrl = sb.toString()
        mPresenter.addAssess(assessDailyRecordCompanyId, assessDailyRecordCompanyName,
                assessDailyRecordProjectId, assessDailyRecordType, assessDailyRecordDetail, assessDailyRecordCreateTime, assessDailyRecordItemId, uploadImagUrl, assessDailyRecordLabelJson, assessDailyRecordDay)
    }

    /**
     * Reached after addAssess succeeds; plain save just closes the screen.
     */
    override fun addSuccess() {
        "新增成功".toast()
        if (!save_add) {
            finish()
        } else {
            // Save-and-add opens a fresh instance for the same company and closes this one, so the
            // form starts empty except for the company. The stored item is cleared first: the new
            // instance resumes before this one's onDestroy.
            mContext.sharedPref.selectedItemName = ""
            mContext.sharedPref.selectedItemId = ""
            ARouterCenter.goAddAssessRecordActivity(assessDailyRecordCompanyId, assessDailyRecordCompanyName)
            finish()
        }
    }

    /**
     * Replaces the project list and preloads the labels of the first project into the remark grid,
     * using the same comma-splitting rule as the project click handler.
     */
    override fun loadSuccess(data: MutableList<AssessProjectData>) {
        list.clear()
        list.addAll(data)
        adapter.setNewData(list)
        list2.clear()
        if (!data.isEmpty()) {
            val labelJson = data[0].assessProjectLabelJson
            labelJson?.let {
                if (it.contains(",")) {
                    val array = it.split(",")
                    for (item in array.indices) {
                        if (item == 0) {
                            val start = array[item].replace("[", "")
                            val fromJson = Gson().fromJson(start, LabelJsonData::class.java)
                            list2.add(fromJson)
                        } else {
                            if (item == array.size - 1) {
                                val end = array[item].replace("]", "")
                                val fromJson = Gson().fromJson(end, LabelJsonData::class.java)
                                list2.add(fromJson)
                            } else {
                                val middle = array[item]
                                val fromJson = Gson().fromJson(middle, LabelJsonData::class.java)
                                list2.add(fromJson)
                            }
                        }
                    }
                } else {
                    // A string of [] or shorter means no labels, so this returns before
                    // setNewData.
                    if (it.length <= 2)
                        return
                    val labelObject = it.replace("[", "").replace("]", "")
                    val fromJson = Gson().fromJson(labelObject, LabelJsonData::class.java)
                    list2.add(fromJson)
                }
                adapter2.setNewData(list2)
            }
        }
    }

    /**
     * The dialog and view are built once and reused; the click handlers on the four options are
     * set again on each show.
     */
    private fun showChangedDialog() {
        if (changedDialog == null) {
            changedDialog = Dialog(mContext, R.style.CustomDialog)
        }
        if (changedView == null) {
            changedView = LayoutInflater.from(mContext).inflate(R.layout.dialog_changed_time, null)
        }
        val oneDay = changedView!!.findViewById<TextView>(R.id.oneday_tv)
        val twoDay = changedView!!.findViewById<TextView>(R.id.twoday_tv)
        val threeDay = changedView!!.findViewById<TextView>(R.id.threeday_tv)
        val diyTime = changedView!!.findViewById<TextView>(R.id.diy_time_tv)
        // Each preset shows its text, hides the number field and day_tv so that readCustomDay
        // skips, stores the days and closes the dialog.
        oneDay.clickWithTrigger {
            changed_time_show.visibility = View.VISIBLE
            changed_time_edt.visibility = View.GONE
            day_tv.visibility = View.GONE
            changed_time_show.text = "一天"
            assessDailyRecordDay = 1
            disMissChangedDialog()
        }
        twoDay.clickWithTrigger {
            changed_time_show.visibility = View.VISIBLE
            changed_time_edt.visibility = View.GONE
            day_tv.visibility = View.GONE
            changed_time_show.text = "两天"
            assessDailyRecordDay = 2
            disMissChangedDialog()
        }
        threeDay.clickWithTrigger {
            changed_time_show.visibility = View.VISIBLE
            changed_time_edt.visibility = View.GONE
            day_tv.visibility = View.GONE
            changed_time_show.text = "三天"
            assessDailyRecordDay = 3
            disMissChangedDialog()
        }
        // The custom option only swaps in the number field. The value is read on either save, not
        // here.
        diyTime.clickWithTrigger {
            changed_time_show.visibility = View.GONE
            changed_time_edt.visibility = View.VISIBLE
            day_tv.visibility = View.VISIBLE
            disMissChangedDialog()
        }
        changedDialog?.setContentView(changedView!!)
        changedDialog?.setCanceledOnTouchOutside(true) // 外部点击取消
        changedDialog?.setCancelable(true)   //点击返回也可以取消
        // The dialog sits at the bottom at full screen width; its attributes are read, changed and
        // written back.
        val lp = changedDialog?.window?.attributes  // 获取对话框当前的参数值
        changedDialog?.window?.setGravity(Gravity.BOTTOM)
        val d = windowManager.defaultDisplay // 为获取屏幕宽、高
        lp?.width = d.width
        changedDialog?.window?.attributes = lp
        changedDialog?.show()
    }

    /**
     * Does nothing when the dialog was never created or is not showing.
     */
    private fun disMissChangedDialog() {
        if (changedDialog != null) {
            if (changedDialog?.isShowing == true) {
                changedDialog?.dismiss()
            }
        }
    }

    /**
     * Clears the stored item so a later instance does not inherit it, and closes the dialog if it
     * is showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        disMissChangedDialog()
        mContext.sharedPref.selectedItemName = ""
        mContext.sharedPref.selectedItemId = ""
    }

    /**
     * Runs on first show and after returning from the item picker. An empty stored name or id
     * leaves the current text and id unchanged; a non-empty stored id is parsed with toInt, so it
     * must be a number string.
     */
    override fun onResume() {
        super.onResume()
        SelectedItem_name = mContext.sharedPref.selectedItemName
        if (SelectedItem_name != "") {
            item_name_show.text = SelectedItem_name
        }
        if (mContext.sharedPref.selectedItemId != "") {
            assessDailyRecordItemId = mContext.sharedPref.selectedItemId.toInt()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, including the forwarding to UMShareAPI at the end;
        // cancelled pickers change nothing.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    100 -> {
                        // Company picker result: the returned id and name replace the current
                        // company.
                        assessDailyRecordCompanyId = data?.getIntExtra("companyId", -1)!!
                        assessDailyRecordCompanyName = data.getStringExtra("companyName")!!
                        tv_select_company.text = assessDailyRecordCompanyName
                    }
                    PictureConfig.CHOOSE_REQUEST -> {
                        // Compressed paths are inserted at index 0, which keeps the placeholder
                        // last and puts the newest first; picks without compression are skipped
                        // with a prompt.
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        for (media in selectList) {
                            if (media.isCompressed)
                                list_img.add(0, media.compressPath)
                            else
                                ToastUtil.shortShow("图片压缩失败")
                        }
                        adapter_imag.notifyDataSetChanged()
                    }
                }
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
