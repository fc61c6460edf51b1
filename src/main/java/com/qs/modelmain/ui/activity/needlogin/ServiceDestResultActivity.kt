/*
 * Collects a free-text handling result for the service order given by the "osId" extra and submits
 * it after a confirmation dialog. Submit rejects empty input with a toast; otherwise the dialog
 * opens. Confirming passes the order id and the current text to the presenter, whose
 * finishOrderService callback toasts and closes the screen.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.ServiceDestResultPresenter
import com.qs.modelmain.view.ServiceDestResultView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.toast
import com.syrira.shenhai.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_service_dest_result.*

@Route(path = "/needLogin/serviceDestResult")
class ServiceDestResultActivity:BaseActivity<ServiceDestResultPresenter>(),ServiceDestResultView {
    private var  osId = 0
    // Created on first use and reused across confirmations; onDestroy dismisses it.
    private var dialog: Dialog? = null
    override fun initPresenter() {
        mPresenter = ServiceDestResultPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_service_dest_result
    }

    override fun initData() {
        ivBack.clickWithTrigger {
            finish()
        }
        osId = intent.getIntExtra("osId",0)

        tv_submit.clickWithTrigger {
            if(et_result.text.isNullOrEmpty()) return@clickWithTrigger "请输入服务处理结果".toast()
            conformDialog()
        }
    }

    override fun finishOrderService() {
        "处理成功！".toast()
        finish()
    }

    // The dialog object is reused, but a fresh view is inflated and set as its content on every
    // call, so the listeners always belong to the view being shown.
    private fun conformDialog(){
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val sure = dialogView.findViewById<TextView>(R.id.tv_sure)
        val cancel = dialogView.findViewById<TextView>(R.id.tv_cancel)
        val msg = dialogView.findViewById<TextView>(R.id.tv_msg)
        msg.text = "服务处理结果会直接反馈至客户处，是否确认？"
        sure.clickWithTrigger {
            // The text is read when "sure" is tapped, not when the dialog opened.
            mPresenter.finishOrderService(osId,et_result.text.toString())
            dialog!!.dismiss()
        }
        cancel.clickWithTrigger {
            dialog!!.dismiss()
        }
        dialog!!.setContentView(dialogView)
        // Tapping outside does not close the dialog, but the back key does.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    override fun onDestroy() {
        // Only a dialog that is still showing is dismissed and dropped before the activity goes
        // away.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            dialog = null
        }
        super.onDestroy()

    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }
}
