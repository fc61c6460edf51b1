/*
 * Collects a cancellation reason for a property service order and submits it together with the
 * order data passed in the launching intent. On success it shows a toast and closes.
 */
package com.qs.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.CancelRealtyServicePresenter
import com.qs.modelmain.view.CancelRealtyServiceView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.toast
import kotlinx.android.synthetic.main.activity_cancel_realty_service.*

/**
 * 取消物业服务：填写取消原因后提交
 */
@Route(path = "/needLogin/serviceDestCancel")
class CancelRealtyServiceActivity : BaseActivity<CancelRealtyServicePresenter>(), CancelRealtyServiceView {

    override fun initPresenter() {
        mPresenter = CancelRealtyServicePresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_cancel_realty_service

    override fun initData() {
        tv_title.text = "取消物业服务"
        iv_back.clickWithTrigger { finish() }
        tv_submit.clickWithTrigger {
            // While the reason is empty, a toast is shown and nothing is sent.
            if (et_reason.text.isNullOrEmpty()) return@clickWithTrigger "请输入取消原因".toast()
            // Missing intent extras fall back to 0 for the numbers and to an empty string for
            // osDealPersons.
            mPresenter.cancel(
                    intent.getIntExtra("type", 0),
                    intent.getIntExtra("osId", 0),
                    intent.getIntExtra("osStatus", 0),
                    intent.getStringExtra("osDealPersons") ?: "",
                    et_reason.text.toString())
        }
    }

    override fun cancelSuccess() {
        "取消成功".toast()
        finish()
    }
}
