/*
 * Loads the park's summary when the screen opens and shows four counts: companies, people,
 * visitors and cars.
 */
package com.qs.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.ParkBrainPresenter
import com.qs.modelmain.view.ParkBrainView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.ParkBrainData
import kotlinx.android.synthetic.main.activity_park_brain.*

/**
 * 园区大脑：园区的概况数字
 */
@Route(path = "/needLogin/parkBrain")
class ParkBrainActivity : BaseActivity<ParkBrainPresenter>(), ParkBrainView {

    override fun initPresenter() {
        mPresenter = ParkBrainPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_park_brain

    override fun initData() {
        tv_title.text = "园区大脑"
        iv_back.clickWithTrigger { finish() }
        // Nothing reloads on resume, so the numbers stay as loaded until the screen is opened
        // again.
        mPresenter.loadData()
    }

    // Each count is shown through toString, as a plain number without formatting.
    override fun loadSuccess(data: ParkBrainData) {
        tv_company_count.text = data.companyCount.toString()
        tv_person_count.text = data.personCount.toString()
        tv_visitor_count.text = data.visitorCount.toString()
        tv_car_count.text = data.carCount.toString()
    }
}
