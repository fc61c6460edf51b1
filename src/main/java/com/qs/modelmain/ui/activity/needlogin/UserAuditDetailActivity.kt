/*
 * Shows one pending user's details and lets the reviewer reject or approve them. initData reads
 * the user id, mobile and name from the intent, wires the buttons and asks the presenter for the
 * user, whose data arrives in getUserByIdSuccess. Rejecting is confirmed in a dialog before the
 * presenter is called. Approving opens the pass screen with request code 123. A successful
 * rejection or a reported approval both end this screen with result 102.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.modelmain.R
import com.qs.modelmain.presenter.UserAuditDetailPresenter
import com.qs.modelmain.util.DateUtils
import com.qs.modelmain.util.DialogUtil
import com.qs.modelmain.view.UserAuditDetailView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.UserAuditBean
import com.syrira.shenhai.mvpbase.utils.SystemFit
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_user_audit_detail.*

@Route(path = "/needLogin/userAuditDetail")
class UserAuditDetailActivity : BaseActivity<UserAuditDetailPresenter>(), UserAuditDetailView {
    private var userId: Long = 0
    private var userMobile: String = ""
    private var userName: String = ""
    override fun initPresenter() {
        mPresenter = UserAuditDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_audit_detail
    }

    override fun initData() {
        tvTitle.text = "查看用户详情"
        ivBack.clickWithTrigger { finish() }
        // Falls back to 0 when the extra is absent; the same id is used for loading, rejecting and
        // approving.
        userId = intent.getLongExtra("userId", 0)
        userMobile = intent.getStringExtra("userMobile")
        userName = intent.getStringExtra("userName")
        tvRejected.clickWithTrigger {
            DialogUtil.showNormalDialog(
                this, "是否确认驳回用户认证申请", "取消", "确定", object : DialogUtil.OnNormalDialogListener {
                    override fun leftClick() {

                    }

                    // Only the right-hand confirm button reaches the presenter; the cancel
                    // callback is empty.
                    override fun rightClick() {
                        mPresenter.noPassMhUser(userId)
                    }
                }
            )
        }
        tvPass.clickWithTrigger {
            // The pass screen reads userId with getStringExtra, so the Long is sent as its decimal
            // string, e.g. 42L becomes "42".
            ARouter.getInstance().build("/needLogin/userAuditPass")
                .withString("userId", userId.toString())
                .withString("userMobile", userMobile)
                .withString("userName", userName)
                .navigation(this, 123)
        }

        mPresenter.getUserById(userId)
    }

    override fun getUserByIdSuccess(data: UserAuditBean) {
        tvUserName.text = data.userName
        tvPhone.text = "联系方式：${data.userMobile}"
        tvCompany.text = "所在企业：${data.userCompanyName}"
        tvTime.text = "认证时间：${DateUtils.getDetailDay(data.userRegister.toLong())}"
    }

    // Uses the same result code as an approval, so the caller cannot tell the two outcomes apart.
    override fun noPassMhUserSuccess() {
        setResult(102)
        finish()
    }

    override fun showErrorMsg(msg: String) {
        ToastUtil.shortShowCenter(msg)
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The pass screen returns 123 once the user has been approved
        if (requestCode == 123 && resultCode == 123) {
            setResult(102)
            finish()
        }
    }
}
