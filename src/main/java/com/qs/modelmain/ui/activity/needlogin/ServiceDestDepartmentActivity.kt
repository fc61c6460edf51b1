/*
 * Lets the user assign the service order whose id arrives as the "osId" extra (0 if missing) to
 * one or more departments, one editable row per department. initData clears the shared department
 * list and fills mOrderDepartmentData with the order id and the stored user's name. It then binds
 * the adapter to that data's row list and asks the presenter for department names. getNamesSuccess
 * refills the shared list and adds the first row. "Add more" appends a row offering only
 * departments not yet chosen, and assign sends every row through the presenter once none is left
 * unset.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.modelmain.R
import com.qs.modelmain.presenter.ServiceDestDepartmentPresenter
import com.qs.modelmain.ui.adapter.ServiceDestDepartmentAdapter
import com.qs.modelmain.view.ServiceDestDepartmentView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.toast
import com.syrira.shenhai.mvpbase.model.bean.DepartmentName
import com.syrira.shenhai.mvpbase.model.bean.DepartmentNameData
import com.syrira.shenhai.mvpbase.model.bean.OrderDepartment
import com.syrira.shenhai.mvpbase.model.bean.OrderDepartmentData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_service_dest_department.*

@Route(path = "/needLogin/serviceDestDepartment")
class ServiceDestDepartmentActivity : BaseActivity<ServiceDestDepartmentPresenter>(),ServiceDestDepartmentView {

    // Built in initData before the name request is sent, because getNamesSuccess calls
    // notifyDataSetChanged on it.
    private lateinit var adapter:ServiceDestDepartmentAdapter

    private var  osId = 0
    // Request body for assign; every row added to its orderDepartments list is sent, including
    // rows added by "add more".
    private val mOrderDepartmentData = OrderDepartmentData()
    companion object {
        // Shared by every instance of this screen. Each screen clears it on start and each
        // successful load refills it, so it holds this order's department list, and "add more"
        // copies from it.
        val mDepartmentList = ArrayList<DepartmentName>()
    }

    override fun initPresenter() {
        mPresenter = ServiceDestDepartmentPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_service_dest_department
    }

    override fun initData() {
        ivBack.clickWithTrigger { finish() }
        osId = intent.getIntExtra("osId",0)
        mDepartmentList.clear()

        // userInfo is stored as a JSON string; when it is empty no parsing happens and the creator
        // name is sent as "".
        val userName = if(mContext.getSharedPref().userInfo != ""){
            val userInfo = Gson().fromJson(mContext.getSharedPref().userInfo, UseInfoBean::class.java)
            userInfo.user.userName
        }else ""


        mOrderDepartmentData.orderServiceId = osId.toString()
        mOrderDepartmentData.odCreateName = userName
        // Row additions go into mOrderDepartmentData.orderDepartments and are followed by
        // notifyDataSetChanged, so the adapter is handed that list.
        adapter = ServiceDestDepartmentAdapter(mOrderDepartmentData.orderDepartments)
        rv_list.adapter = adapter

        mPresenter.getApiDepartmentNameList(osId)


        tv_add_more.clickWithTrigger {
            // Copies the shared list so removing chosen departments leaves mDepartmentList intact
            // for later rows.
            val templateList = ArrayList<DepartmentName>()
            templateList.addAll(mDepartmentList)
            // drop departments that are already chosen
            mOrderDepartmentData.orderDepartments.forEach {
                // Only the last match is removed for each row. For example, with [A, B, C] and
                // rows holding A and C, the new row offers [B].
                val index = templateList.indexOfLast { name ->
                    it.odDepartmentId == name.depId
                }
                if(index != -1){
                    templateList.removeAt(index)
                }
            }
            val department = OrderDepartment()
            department.departmentList.addAll(templateList)
            // Every new row starts at priority 1, the same as the first row added in
            // getNamesSuccess.
            department.odPriority = 1
            mOrderDepartmentData.orderDepartments.add(department)
            adapter.notifyDataSetChanged()
        }


        tv_assign.clickWithTrigger {
            for (department in mOrderDepartmentData.orderDepartments){
                // An id of 0 marks a row whose department was never picked. The first such row
                // shows a toast and leaves only this click handler, so nothing is sent.
                if(department.odDepartmentId == 0){
                    "请先完善信息".toast()
                    return@clickWithTrigger
                }
            }
            mPresenter.addOrderDepartment(mOrderDepartmentData)
        }
    }

    override fun getNamesSuccess(data: DepartmentNameData) {
        // Clearing first stops a repeated load from duplicating entries in the shared list. Each
        // call still appends one more row.
        mDepartmentList.clear()
        // The list stays hidden until department names arrive.
        rv_list.visibility = View.VISIBLE
        val orderDepartment = OrderDepartment()
        mDepartmentList.addAll(data.departmentList)
        orderDepartment.departmentList.addAll(data.departmentList)
        orderDepartment.odPriority = 1
        mOrderDepartmentData.orderDepartments.add(orderDepartment)
        adapter.notifyDataSetChanged()
    }

    override fun addOrderDepartmentSuccess() {
        "指派成功！".toast()
        finish()
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }
}
