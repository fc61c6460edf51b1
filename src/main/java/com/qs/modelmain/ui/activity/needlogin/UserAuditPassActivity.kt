/*
 * Lets the reviewer approve a pending user and choose their role before confirming. initData reads
 * the user id, mobile and name as string extras. The two role buttons set userPostionState and
 * swap styles so the chosen one is highlighted. Confirm sends all four values to the presenter; on
 * success a dialog is shown, and closing it returns 123 and finishes.
 */
package com.qs.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.UserAuditPassPresenter
import com.qs.modelmain.util.DialogUtil
import com.qs.modelmain.view.UserAuditPassView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.utils.SystemFit
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_user_audit_pass.*

@Route(path = "/needLogin/userAuditPass")
class UserAuditPassActivity : BaseActivity<UserAuditPassPresenter>(), UserAuditPassView {
    private var userId: String = ""
    // "2" for administrator, "1" for staff
    private var userPostionState: String = "2"
    private var userMobile: String = ""
    private var userName: String = ""
    override fun initPresenter() {
        mPresenter = UserAuditPassPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_audit_pass
    }

    override fun initData() {
        tvTitle.text = "查看用户详情"
        ivBack.clickWithTrigger { finish() }
        userId = intent.getStringExtra("userId")
        userMobile = intent.getStringExtra("userMobile")
        userName = intent.getStringExtra("userName")
        // The two handlers mirror each other: the tapped button gets white text on the gradient,
        // the other gets FF1476FF text on the plain background.
        tvAdministrator.clickWithTrigger {
            userPostionState = "2"
            tvAdministrator.setTextColor(resources.getColor(R.color.FFFFFFFF))
            tvAdministrator.setBackgroundResource(R.drawable.gradient_149eff_2c7aee_angle_0_radius_4)
            tvStaff.setTextColor(resources.getColor(R.color.FF1476FF))
            tvStaff.setBackgroundResource(R.drawable.bg_f2f3f5_radius_4)
        }
        tvStaff.clickWithTrigger {
            userPostionState = "1"
            tvStaff.setTextColor(resources.getColor(R.color.FFFFFFFF))
            tvStaff.setBackgroundResource(R.drawable.gradient_149eff_2c7aee_angle_0_radius_4)
            tvAdministrator.setTextColor(resources.getColor(R.color.FF1476FF))
            tvAdministrator.setBackgroundResource(R.drawable.bg_f2f3f5_radius_4)
        }
        tvConfirm.clickWithTrigger {
            mPresenter.passMhUser(userId, userPostionState,userMobile, userName)
        }
    }

    override fun passMhUserSuccess() {
        DialogUtil.showUserAuditPassDialog(this, object : DialogUtil.OnUserAuditPassListener {
            override fun close() {
                // UserAuditDetailActivity checks for 123 as both request and result code before
                // closing itself.
                setResult(123)
                finish()
            }
        })
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

    override fun showErrorMsg(msg: String) {
        ToastUtil.shortShowCenter(msg)
    }

}
