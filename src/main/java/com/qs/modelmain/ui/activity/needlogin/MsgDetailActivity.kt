/*
 * Shows a single system notice. Its text and time come straight from intent extras, while its id
 * is passed to the presenter's loadData when the screen opens and to deleteMsg when the right
 * title button is tapped. Each success callback posts a MsgEvent on RxBus: code 1003 after
 * loading, and 1006 after deletion, which also shows a toast and closes the screen.
 */
package com.qs.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.MsgDetailPresenter
import com.qs.modelmain.view.MsgDetailView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.helper.MsgEvent
import com.syrira.shenhai.mvpbase.model.helper.RxBus
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_msg_detail.*

@Route(path = "/isLogin/myMsg")
class MsgDetailActivity : BaseActivity<MsgDetailPresenter>(), MsgDetailView {

    override fun initPresenter() {
        mPresenter = MsgDetailPresenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_msg_detail

    override fun initData() {
        // Defaults to 0 when the extra is missing, and that 0 is still passed to both presenter
        // calls.
        val msgId = intent.getLongExtra("id", 0)
        tv_title.text = "系统通知"
        tv_right.text = "删除"
        iv_back.clickWithTrigger { this@MsgDetailActivity.finish() }
        tv_right.clickWithTrigger { mPresenter.deleteMsg(msgId) }

        // The text and time shown here come from the intent, not from the load result, since
        // loadSuccess receives no data.
        tv_msg.text = intent.getStringExtra("msg")
        tv_time.text = intent.getStringExtra("time")
        mPresenter.loadData(msgId)
    }

    override fun loadSuccess() {
        // Only posts the 1003 event; nothing on this screen changes after loading.
        RxBus.post(MsgEvent("msg", 1003))
    }

    override fun deleteSuccess() {
        ToastUtil.shortShow("删除成功")
        RxBus.post(MsgEvent("msg", 1006))
        finish()
    }
}
