/*
 * Hosts one MortarCheckFragment in fl_fragment, created with the arguments 0 and "1" and shown as
 * the first fragment.
 */
package com.qs.modelmain.ui.activity.main

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.ui.fragment.MortarCheckFragment
import com.syrira.shenhai.mvpbase.base.SimpleActivity

/**
 * 门禁通行：显示通行码页
 */
@Route(path = "/main/doorCheck")
class DoorCheckActivity : SimpleActivity() {

    override fun getLayoutId(): Int = R.layout.activity_door_check

    override fun initData() {
        loadMultipleRootFragment(R.id.fl_fragment, 0, MortarCheckFragment.newInstance(0, "1"))
    }
}
