/*
 * Shows a two-tab screen in which one container switches between a field-selection fragment and a
 * my-bookings fragment. initData creates or recovers both fragments, picks the starting tab from
 * the boolean "isRecord" extra and wires the tab clicks. After that, selectTab and onNewIntent
 * change the tab, and the selected state of the two tab views is the only record of which tab is
 * current.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.content.Intent
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.ui.fragment.FieldSelectFragment
import com.qs.modelmain.ui.fragment.MyFieldFragment
import com.syrira.shenhai.mvpbase.base.SimpleActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import kotlinx.android.synthetic.main.activity_field_order.*
import me.yokeyword.fragmentation.SupportFragment

/**
 * //场地预订
 */

@Route(path = "/needLogin/fieldOrder")
class FieldOrderActivity : SimpleActivity() {

    /**
     * Slot 0 holds the selection fragment and slot 1 holds the bookings fragment. selectTab reads
     * both, so initData must fill them before any tab click.
     */
    private val mFragments = arrayOfNulls<SupportFragment>(3)
    companion object {
        // initData assigns this first; reading it earlier throws
        // UninitializedPropertyAccessException.
        lateinit var fieldOrderActivity: FieldOrderActivity
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_field_order
    }

    override fun initData() {
        fieldOrderActivity = this@FieldOrderActivity
        iv_back.clickWithTrigger {
            finish()
        }
        // A non-null result means the fragments came back with a re-created activity, so only
        // their references are looked up and no new roots are loaded.
        val firstFragment = findFragment<FieldSelectFragment>(FieldSelectFragment::class.java)
        if (firstFragment == null) {
            mFragments[0] = FieldSelectFragment.newInstance()
            mFragments[1] = MyFieldFragment.newInstance()
            // A missing extra counts as false, which opens the selection tab at position 0; true
            // opens the bookings tab at position 1.
            if (intent.getBooleanExtra("isRecord", false)) {
                tv_title.text = "我的预约"
                tv_my_order.isSelected = true
                loadMultipleRootFragment(R.id.fl_fragment, 1, mFragments[0], mFragments[1])
            } else {
                tv_title.text = "场地预约"
                tv_order_select.isSelected = true
                loadMultipleRootFragment(R.id.fl_fragment, 0, mFragments[0], mFragments[1])
            }
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
            mFragments[0] = firstFragment
            mFragments[1] = findFragment(MyFieldFragment::class.java)
        }
        tv_order_select.clickWithTrigger {
            selectTab(tv_order_select, tv_my_order)
        }
        tv_my_order.clickWithTrigger {
            selectTab(tv_my_order, tv_order_select)
        }
    }

    private fun selectTab(textView1: TextView, textView2: TextView) {
        textView1.isSelected = true;
        textView2.isSelected = false;
        // The view passed first is now the selected one, so this check follows it. For example, a
        // tap on tv_my_order clears tv_order_select, so mFragments[1] is shown, mFragments[0] is
        // hidden and the bookings title is set.
        if (tv_order_select.isSelected) {
            tv_title.text = "场地预约"
            showHideFragment(mFragments[0], mFragments[1])
        } else {
            tv_title.text = "我的预约"
            showHideFragment(mFragments[1], mFragments[0])
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An instance that is already running is switched by the same "isRecord" rule that picks
        // the first tab.
        if (intent.getBooleanExtra("isRecord", false)) {
            selectTab(tv_my_order, tv_order_select)
        } else {
            selectTab(tv_order_select, tv_my_order)
        }
    }
}
