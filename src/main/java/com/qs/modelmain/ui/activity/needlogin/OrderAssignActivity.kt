/*
 * Lets the user choose people from a department list and a distribution mode, then submits a
 * work-order assignment. initData reads the order id, department id and any preselected staff ids
 * from the intent, wires two mutually exclusive mode toggles, and asks the presenter for the
 * people list. loadSuccess fills the shared list and ticks anyone whose id was preselected.
 * Confirm checks that a mode and at least one person are chosen before calling addDistributeOrder;
 * on success it shows a toast and closes.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.OrderAssignPresenter
import com.qs.modelmain.ui.adapter.OrderAssignAdapter
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.OrderAssignView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.toast
import com.syrira.shenhai.mvpbase.model.bean.DepartmentPersonCheckedData
import com.syrira.shenhai.mvpbase.model.bean.DepartmentPersonData
import com.syrira.shenhai.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_order_assign.*

@Route(path = "/needLogin/orderAssign")
//工单指派
class OrderAssignActivity : BaseActivity<OrderAssignPresenter>(), OrderAssignView {
    private lateinit var adapter: OrderAssignAdapter
    // At most one of these two flags is true, because each toggle clears the other;
    // odDistributionMode follows whichever is set and falls back to 0 when both are off.
    private var isAssignChecked: Boolean = false
    private var isFreeChecked: Boolean = false
    private var odDepartmentId: Int = 0//	部门id
    private var odDistributionMode: Int = 0//	工单分配模式:0默认，1指派，2自由抢单
    private var odId: Int = 0//	工单主键
    private var list: MutableList<DepartmentPersonData> = mutableListOf()
    // Read from the intent and used only in loadSuccess to pre-tick matching people.
    private var staffList: ArrayList<Int> = arrayListOf()//多选指派-已选择人员

    override fun initPresenter() {
        mPresenter = OrderAssignPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_assign
    }

    override fun initData() {
        ivBack.clickWithTrigger { finish() }
        odId = intent.getIntExtra("odId", 0)
        odDepartmentId = intent.getIntExtra("odDepartmentId", 0)
        // Any preselected staff make the screen open in mode 2 instead of unselected; for example,
        // [5, 9] ticks the free box, and people 5 and 9 become checked once the list arrives.
        staffList = intent.getIntegerArrayListExtra("staffList") ?: arrayListOf()
        //多选指派-已选择人员
        if (staffList.size > 0) {
            isAssignChecked = false
            isFreeChecked = true
            odDistributionMode = 2
            ivCheckFree.setBackgroundResource(R.mipmap.check_box_select_blue)
            ivCheckAssign.setBackgroundResource(R.mipmap.check_box_empty_white)
        }
        // The adapter holds the same list instance, so flipping isChecked on list entries changes
        // what the rows show.
        adapter = OrderAssignAdapter(list)
        adapter.emptyView = ParkUtils.getEmptyView(mContext, "当前暂无物业处理人员可指派", R.drawable.order_empty)
        adapter.adapterChildClickWithTrigger { view, position ->
            if (view.id == R.id.cb_dep_person) {
                // Only the tapped row's flag flips, but the whole list is redrawn after any child
                // click.
                list[position].isChecked = !list[position].isChecked
            }
            adapter.notifyDataSetChanged()
        }
        rv_list.adapter = adapter
        // Results arrive later through loadSuccess; until then the list is empty.
        mPresenter.loadData(odId, odDepartmentId)
        ivCheckAssign.clickWithTrigger {
            // Tapping an already ticked box unticks it, which gives mode 0; Confirm rejects that
            // mode.
            isAssignChecked = !isAssignChecked
            isFreeChecked = false
            if (isAssignChecked) {
                odDistributionMode = 1
                ivCheckAssign.setBackgroundResource(R.mipmap.check_box_select_blue)
                ivCheckFree.setBackgroundResource(R.mipmap.check_box_empty_white)
            } else {
                odDistributionMode = 0
                ivCheckAssign.setBackgroundResource(R.mipmap.check_box_empty_white)
            }
        }
        ivCheckFree.clickWithTrigger {
            isFreeChecked = !isFreeChecked
            isAssignChecked = false
            if (isFreeChecked) {
                odDistributionMode = 2
                ivCheckFree.setBackgroundResource(R.mipmap.check_box_select_blue)
                ivCheckAssign.setBackgroundResource(R.mipmap.check_box_empty_white)
            } else {
                odDistributionMode = 0
                ivCheckFree.setBackgroundResource(R.mipmap.check_box_empty_white)
            }
        }
        tvConfirm.clickWithTrigger {
            // Mode 0 means neither box is ticked.
            if (odDistributionMode == 0) {
                "请选择工单分配模式！".toast()
                return@clickWithTrigger
            }
            // Only checked people are sent, each as an id and name pair.
            val listChecked: MutableList<DepartmentPersonCheckedData> = mutableListOf()
            for (data in list) {
                if (data.isChecked) {
                    listChecked.add(DepartmentPersonCheckedData(data.depStaffUserId, data.depStaffName))
                }
            }
            if (listChecked.isEmpty()) {
                "请选择工单指派对象！".toast()
                return@clickWithTrigger
            }
            mPresenter.addDistributeOrder(odDistributionMode, odId, listChecked)
        }

    }

    override fun loadSuccess(data: MutableList<DepartmentPersonData>) {
        rv_list.visibility = View.VISIBLE
        // The list is refilled in place rather than replaced, so the adapter keeps pointing at the
        // same data.
        list.clear()
        list.addAll(data)
        // Each loaded person is compared with every preselected id; preselected ids that are not
        // in the loaded list are ignored.
        for (person in list) {
            for (staffUserId in staffList) {
                if (person.depStaffUserId == staffUserId) {
                    person.isChecked = true
                }
            }
        }
        adapter.setNewData(list)
    }

    override fun addDistributeOrderSuccess() {
        "指派成功！".toast()
        // Closes the screen only after the presenter reports success.
        finish()
    }

    //修正状态栏、虚拟按键
    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }
}
