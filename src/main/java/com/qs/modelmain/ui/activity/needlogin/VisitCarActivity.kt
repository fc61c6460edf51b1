/*
 * Collects visitor car plates and hands the list back to the caller. Starting plates arrive in the
 * carNumberList extra. Each add is checked through addVisitorCar, and only its success callback
 * appends the plate and refreshes the text. Confirming returns the list under the carNumber key.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.AddCarPresenter
import com.qs.modelmain.view.AddCarView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_visit_car.*

/**
 * 访客车辆：添加的车牌号提交后列入清单，确定时把清单作为结果交回（AddVisitorReviewActivity 的 requestCode 3）
 */
@Route(path = "/needLogin/visitCar")
class VisitCarActivity : BaseActivity<AddCarPresenter>(), AddCarView {
    private var carNumberList = ArrayList<String>()
    // Plate sent with the last add request. It is kept so the success callback appends exactly
    // what was submitted, even if the field changed meanwhile.
    private var carNumber = ""

    override fun initPresenter() {
        mPresenter = AddCarPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_visit_car

    override fun initData() {
        tv_title.text = "来访车辆"
        iv_back.clickWithTrigger { finish() }
        carNumberList = intent.getStringArrayListExtra("carNumberList") ?: ArrayList()
        showCars()
        tv_add.clickWithTrigger {
            carNumber = et_car.text.toString().trim()
            // Blank or spaces-only input stops here and never reaches the presenter.
            if (carNumber.isEmpty()) {
                ToastUtil.shortShow("请输入车牌号")
                return@clickWithTrigger
            }
            mPresenter.addVisitorCar(carNumber)
        }
        tv_submit.clickWithTrigger {
            setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("carNumber", carNumberList))
            finish()
        }
    }

    override fun addVisitorCarSuccess(data: Any) {
        carNumberList.add(carNumber)
        et_car.setText("")
        showCars()
    }

    private fun showCars() {
        tv_cars.text = if (carNumberList.isEmpty()) "暂无车辆" else carNumberList.joinToString("\n")
    }
}
