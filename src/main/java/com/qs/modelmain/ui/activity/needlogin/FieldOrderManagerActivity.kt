/*
 * Shows a three-tab screen in which one container switches among a field-selection fragment, a
 * my-bookings fragment and an approval fragment. initData creates or recovers the three fragments,
 * opens the bookings tab when the boolean "isRecord" extra is true and the selection tab
 * otherwise, and wires the tab clicks. After that, selectTab and onNewIntent move the selection,
 * and the selected state of the three tab views decides which fragment and title appear.
 */
@file:JvmName("FieldOrderManagerActivityKt")

package com.qs.modelmain.ui.activity.needlogin

import android.content.Intent
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.ui.fragment.FieldExamineFragFragment
import com.qs.modelmain.ui.fragment.FieldSelectFragment
import com.qs.modelmain.ui.fragment.MyFieldFragment
import com.syrira.shenhai.mvpbase.base.SimpleActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import kotlinx.android.synthetic.main.activity_field_order_manager.*
import me.yokeyword.fragmentation.SupportFragment

/**
 * These indexes address mFragments and also serve as the start position passed to
 * loadMultipleRootFragment. As top-level const vals, they compile to static fields of
 * FieldOrderManagerActivityKt.
 */
const val MANAGER_FIRST = 0
const val MANAGER_SECOND = 1
const val MANAGER_THIRD = 2

/**
 * 场地预约管理
 */

@Route(path = "/needLogin/fieldOrderManager")
class FieldOrderManagerActivity : SimpleActivity() {

    private val mFragments = arrayOfNulls<SupportFragment>(3)
    companion object {
        lateinit var fieldOrderManagerActivity: FieldOrderManagerActivity
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_field_order_manager
    }

    override fun initData() {
        fieldOrderManagerActivity = this@FieldOrderManagerActivity
        iv_back.clickWithTrigger {
            finish()
        }
        // If a selection fragment is found, all three fragments were restored with the activity,
        // so only their references are looked up and no new roots are loaded.
        val firstFragment = findFragment<FieldSelectFragment>(FieldSelectFragment::class.java)
        if (firstFragment == null) {
            mFragments[MANAGER_FIRST] = FieldSelectFragment.newInstance()
            mFragments[MANAGER_SECOND] = MyFieldFragment.newInstance()
            mFragments[MANAGER_THIRD] = FieldExamineFragFragment.newInstance()
            if (intent.getBooleanExtra("isRecord", false)) {
                tv_title.text = "我的预约"
                tvMyOrder.isSelected = true
                // With start position MANAGER_SECOND, the bookings fragment is visible and the
                // other two are added to the same container but hidden.
                loadMultipleRootFragment(R.id.fl_fragment, MANAGER_SECOND, mFragments[MANAGER_FIRST], mFragments[MANAGER_SECOND], mFragments[MANAGER_THIRD])
            } else {
                tv_title.text = "场地预约"
                tvOrderSelect.isSelected = true
                loadMultipleRootFragment(R.id.fl_fragment, MANAGER_FIRST, mFragments[MANAGER_FIRST], mFragments[MANAGER_SECOND], mFragments[MANAGER_THIRD])
            }
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
            mFragments[MANAGER_FIRST] = firstFragment
            mFragments[MANAGER_SECOND] = findFragment(MyFieldFragment::class.java)
            mFragments[MANAGER_THIRD] = findFragment(FieldExamineFragFragment::class.java)
        }
        tvOrderSelect.clickWithTrigger {
            selectTab(tvOrderSelect, tvMyOrder, tvOrderExamine)
        }
        tvMyOrder.clickWithTrigger {
            selectTab(tvMyOrder, tvOrderSelect, tvOrderExamine)
        }
        tvOrderExamine.clickWithTrigger {
            selectTab(tvOrderExamine, tvOrderSelect, tvMyOrder)
        }
    }

    private fun selectTab(textView1: TextView, textView2: TextView, textView3: TextView) {
        textView1.isSelected = true;
        textView2.isSelected = false;
        textView3.isSelected = false;
        // textView1 was just selected and the other two were cleared, so exactly one branch
        // matches. For example, a tap on tvOrderExamine leaves only that view selected, so the
        // title becomes "预约审批" and mFragments[2] is shown.
        if (tvOrderSelect.isSelected) {
            tv_title.text = "场地预约"
            // Only the fragment to show is passed; the library decides which of the container's
            // other fragments to hide.
            showHideFragment(mFragments[MANAGER_FIRST])
        } else if (tvMyOrder.isSelected) {
            tv_title.text = "我的预约"
            showHideFragment(mFragments[MANAGER_SECOND])
        } else if (tvOrderExamine.isSelected) {
            tv_title.text = "预约审批"
            showHideFragment(mFragments[MANAGER_THIRD])
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra("isRecord", false)) {
            selectTab(tvMyOrder, tvOrderSelect, tvOrderExamine)
        } else {
            selectTab(tvOrderSelect, tvMyOrder, tvOrderExamine)
        }
    }


}
