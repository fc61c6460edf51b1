/*
 * Shows the signed-in user's profile page and routes its menu entries to other screens. On setup
 * it first renders user info cached as JSON in shared preferences. It then asks the presenter for
 * fresh data whenever the page becomes visible or is pulled to refresh. loadSuccess re-renders the
 * page and writes the new data back to the cache, so the header, the visible views and the header
 * click all follow the user's userConfirmState. A single dialog is reused for the
 * withdraw-verification flow, and a confirmed withdrawal reloads the data through cancelSuccess.
 */
package com.qs.modelmain.ui.fragment

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.MyPresenter
import com.qs.modelmain.view.MyView
import com.syrira.shenhai.mvpbase.base.BaseFragment
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_my.*

/**
 * 我的界面
 */
class MyFragment : BaseFragment<MyPresenter>(), MyView {

    // The presenter must exist before any loadData call, because visibility changes, refresh and
    // cancelSuccess all call it through mPresenter.
    override fun initPresenter() {
        mPresenter = MyPresenter(mContext)
    }

    // One Dialog instance is shared by showRecallDialog and checkDialog. Each call swaps in a new
    // content view, so only one of the two prompts is ever on screen.
    private var dialog: Dialog? = null

    // Starts as a default bean, is replaced from the cache or from the server, and is reset on
    // logout. The header click reads userConfirmState from whatever it holds at that moment.
    private var userInfoData = UseInfoBean()

    private val gson = Gson()

    override fun getLayoutId(): Int {
        return R.layout.fragment_my
    }


    // In a pager this fires each time the page is swiped into view, so every visit triggers a new
    // network load.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mPresenter.loadData()
        }
    }

    override fun initData() {
        initListener()
        swipe_refresh.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_orange_light,
                R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData()
        }
        // An empty string means nothing is cached yet, so parsing is skipped and the views keep
        // their layout defaults until loadSuccess runs.
        if (getSharedPref(mContext).userInfo != "") {
            userInfoData = gson.fromJson(getSharedPref(mContext).userInfo, UseInfoBean::class.java)
            loadUpdateCacheData()
        }

    }

    private fun initListener() {
        topMsgCtl.clickWithTrigger {
            // State 0 goes to login and state 2 offers to withdraw a pending verification. Any
            // other state opens the person-info check screen through the login interceptor.
            when (userInfoData.user.userConfirmState) {
                0 -> {
                    //未登陆,去登陆
                    ARouterCenter.goLoginActivity()
                }

                2 -> {
                    showRecallDialog()

                }

                else -> {
                    ARouterCenter.interceptActivity(mActivity, "/needLogin/check/personMsg")

                }
            }
        }


        iv_go_perfect.clickWithTrigger {
            ARouterCenter.goMsgPerfectActivity()

        }

        managingFirmCtl.clickWithTrigger {
            ARouterCenter.goWebActivity(ApiConfig.getCompanyH5Url(mContext, "parkCollaborationCenter"))
        }

        tvMyMsg.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/myMsg")
        }

        tvMyCollect.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/collect")
        }

        settingLl.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/setting")
        }

        shareLl.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/share")
        }

        parkTicketLl.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/ticket")
        }

        signUpLl.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/sign")
        }

        myFaceLl.clickWithTrigger {

            ARouterCenter.interceptActivity(mActivity, "/needLogin/check/faceEntry")
        }

        tvTravelRecord.clickWithTrigger {
            ARouterCenter.goWebActivity(mActivity, ApiConfig.getH5Url(mContext, "trafficRecord"), 0)
        }

        tvMyCar.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/myCar")
        }

    }


    // Renders the header from userInfoData. It first hides the company name, the complete-profile
    // arrow and the audit tag, then shows only what the state allows. For example, state 2 shows
    // the company and the audit tag, state 3 shows only the company, and any other state shows the
    // arrow and labels an empty name as a visitor.
    private fun loadUpdateCacheData() {
        if (userInfoData.user.userHeadThumb == null) {
            iv_head.setImageResource(R.drawable.ic_default_head)
        } else {
            val headUrl = userInfoData.user.userHeadThumb
            GlideImageLoader.loadHead(mContext, headUrl, iv_head)
        }
        tv_name.text = userInfoData.user.userName
        tv_company.text = userInfoData.user.companyName
        tv_park.text = userInfoData.channelName
        tv_company.visibility = View.GONE
        iv_go_perfect.visibility = View.GONE
        tv_audit.visibility = View.GONE
        when (userInfoData.user.userConfirmState) {

            2 -> {
                tv_company.visibility = View.VISIBLE
                tv_audit.visibility = View.VISIBLE
            }

            3 -> {
                tv_company.visibility = View.VISIBLE
            }

            else -> {
                if (tv_name.text.isEmpty()) {
                    tv_name.text = "访客"
                }
                iv_go_perfect.visibility = View.VISIBLE
            }
        }

        // Copies the state into preferences so other screens can read it. roleName is written only
        // when non-null, so a previous userType stays in place otherwise.
        getSharedPref(mContext).userConfirmState = userInfoData.user.userConfirmState
        if (userInfoData.user.roleName != null) {
            getSharedPref(mContext).userType = userInfoData.user.roleName
        }

    }

    // Stops the refresh spinner, renders the new data and saves it as JSON, so the next initData
    // can show it before the network answers. The managing-firm entry is toggled only here, not
    // when rendering from the cache.
    override fun loadSuccess(data: UseInfoBean) {
        swipe_refresh.isRefreshing = false
        userInfoData = data
        loadUpdateCacheData()
        getSharedPref(mContext).userInfo = gson.toJson(userInfoData, UseInfoBean::class.java)
        if (data.mobileMhModule) {
            managingFirmCtl.visibility = View.VISIBLE
            tvCompanyName.text = userInfoData.user.companyName
        } else {
            managingFirmCtl.visibility = View.GONE
        }
    }

    // "Sure" sends the user to the complete-profile screen. "Recall" closes this prompt and opens
    // the confirmation prompt in the same dialog.
    private fun showRecallDialog() {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_recall_msg, null)
        val tvSure = contentView.findViewById<TextView>(R.id.tv_sure)
        val tvRecall = contentView.findViewById<TextView>(R.id.tv_recall)

        tvSure.clickWithTrigger {
            dialog!!.dismiss()
            ARouterCenter.goMsgPerfectActivity()
        }

        tvRecall.clickWithTrigger {
            dialog!!.dismiss()
            checkDialog()

        }
        dialog!!.setContentView(contentView)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        dialog!!.show()

    }

    // Confirming asks the presenter to cancel the verification. The outcome arrives in
    // cancelSuccess or showErrorMsg.
    private fun checkDialog() {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val tvSure = contentView.findViewById<TextView>(R.id.tv_sure)
        val tvCancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        val tvMsg = contentView.findViewById<TextView>(R.id.tv_msg)
        tvMsg.text = "是否确认撤回已提交的认证信息？"

        tvSure.clickWithTrigger {
            mPresenter.cancelCheck()
            dialog!!.dismiss()

        }

        tvCancel.clickWithTrigger {
            dialog!!.dismiss()

        }
        dialog!!.setContentView(contentView)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    override fun cancelSuccess() {
        ToastUtil.shortShow("认证撤回成功")
        // Reloads so the header and the click routing reflect the withdrawn state.
        mPresenter.loadData()
    }


    // Shows a logged-out header and resets userInfoData, so later header clicks read a fresh
    // default bean instead of the previous user's data.
    override fun loginOut() {
        tv_name.visibility = View.VISIBLE
        tv_company.visibility = View.VISIBLE
        iv_go_perfect.visibility = View.GONE
        tv_audit.visibility = View.GONE
        tv_name.text = "未登录"
        tv_company.text = "请登录您的账户"
        iv_head.setImageResource(R.drawable.ic_default_head)
        userInfoData = UseInfoBean()

    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        // Without this, a failed pull-to-refresh would leave the spinner running.
        swipe_refresh.isRefreshing = false
    }

    override fun onDestroy() {
        // Dismisses a dialog that is still showing so it is not left attached to the window after
        // the fragment is destroyed.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }

        }
        super.onDestroy()
    }


}
