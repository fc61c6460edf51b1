/*
 * Runs a phone-and-code login screen. The user picks a channel, asks for a code, then sends phone,
 * code and device id to LoginPresenter. The presenter answers through sendSuccess, countdown,
 * loginSuccess and loadUserSuccess, in that order. chooseChannel receives the chosen channel as
 * JSON and repoints ApiConfig and HttpModule at that channel's server. loginSuccess saves the
 * token, user fields and channel URLs to shared preferences and asks for user info, and
 * loadUserSuccess routes onward and finishes.
 */
package com.qs.modelmain.ui.activity.login

import android.annotation.SuppressLint
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.LoginPresenter
import com.qs.modelmain.util.Installation
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.LoginView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.Channel
import com.syrira.shenhai.mvpbase.model.bean.LoginData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.model.http.HttpModule
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_login.*

@Route(path = "/login/login")
class LoginActivity : BaseActivity<LoginPresenter>(), LoginView {
    // Copied from data.isLogin in loginSuccess before loadUserInfo runs; loadUserSuccess sends 2
    // to the type chooser and every other value to the main screen.
    private var isLogin = 0
    //顶部系统状态栏高度
    private var statusBarHeight: Int = 0
    //顶部系统状态栏view
    private var statusBarView: View? = null

    // Filled from Installation.id in initData; sent with each login request and written to shared
    // preferences.
    private var deviceId = ""
    //当前选择渠道的名称
    private var mChooseParkName = ""
    //当前选择的渠道id
    private var channelId: Long = -1
    //当前选择的渠道对象
    private var channelData = Channel()
    //Json解析
    private var gson = Gson()


    override fun initPresenter() {
        mPresenter = LoginPresenter(getMContext())

    }


    override
    fun getLayoutId(): Int = R.layout.activity_login

    override
    fun initData() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //初始化状态栏
        initStatusBar()
        // Runs initStatusBar again after every layout change of the decor view, so the status bar
        // height and background are set once more each time.
        window.decorView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            initStatusBar()
        }

        //选择渠道
        tv_channel.clickWithTrigger {
            ARouterCenter.goParkChooseActivity(mChooseParkName)
        }
        //获取验证码
        tv_send.clickWithTrigger {
            getCode(et_phone.text.toString())
        }

        //登录
        btn_login.clickWithTrigger{
           login(et_phone.text.toString())
        }

        //服务协议
        tv_service.clickWithTrigger {
            ARouterCenter.goWebActivity("https://app.example/fuwuxieyi-zjn.html")
        }

        //隐私政策
        tv_yinsi.clickWithTrigger {
            ARouterCenter.goWebActivity("https://app.example/yinsizhengce-zjn.html")
        }
        // The channel, phone and device id steps below run only after all click listeners are
        // attached.
        deviceId = Installation.id(mContext)

        //缓存过渠道才加载
        if (getSharedPref().channelData != "") {
            //Json转为渠道对象
            channelData = gson.fromJson(getSharedPref().channelData, Channel::class.java)
            // Restoring channelId from the cache lets getCode and login pass their channel check
            // without a new pick. Otherwise it stays -1.
            mChooseParkName = channelData.channelName
            tv_channel.text = mChooseParkName
            tv_channel.setTextColor(ParkUtils.getResourcesColor(mContext, R.color.color_66))
            channelId = channelData.channelId
        }

        // A saved phone is filled in and focus moves to the code field.
        if (getSharedPref().phone != "") {
            et_phone.setText(getSharedPref().phone)
            et_code.isFocusable = true
            et_code.isFocusableInTouchMode = true
            et_code.requestFocus()
        }
        getSharedPref().deviceId = deviceId
    }

    //初始化状态栏
    private fun initStatusBar() {
        if (statusBarView == null) {
            // Looks up the platform status bar background view by name. If it is not found,
            // statusBarView stays null, the block below is skipped, and the lookup is tried again
            // on the next layout change.
            val resourceId = resources.getIdentifier("statusBarBackground", "id", "android")
            statusBarView = window.findViewById(resourceId)
        }
        if (statusBarView != null) {
            // The height is captured only once, so repeated calls keep the same value. For
            // example, a bar measured at 72 is always set to 73, not 73, 74, 75.
            if (statusBarHeight == 0) {
                statusBarHeight = statusBarView!!.height
            }
            val lp = statusBarView!!.layoutParams
            lp.height = statusBarHeight + 1
            statusBarView!!.layoutParams = lp
            statusBarView!!.setBackgroundResource(R.mipmap.bg_login_status_bar)
        }
    }

    private fun getCode(phone: String) {
        if (!ParkUtils.isPhone(phone)) {
            ToastUtil.shortShowCenter("请输入正确的手机号")
            return
        }

        // -1 means no channel has been chosen, either from the cache or through chooseChannel.
        if (channelId == -1L) {
            ToastUtil.shortShowCenter("请选择渠道")
            return
        }
        mPresenter.sendCode(ApiConfig.BASE_URL, phone)
    }

    override fun sendSuccess() {
        ToastUtil.shortShowCenter("发送成功")
        // The presenter then calls back countdown(seconds) while the timer runs.
        mPresenter.countdown()
    }

    @SuppressLint("SetTextI18n")
    override fun countdown(seconds: Long) {
        // Zero restores "获取" and enables the button. Any other value, such as 30, shows "30S" and
        // keeps it disabled.
        if (seconds == 0L) {
            tv_send.text = "获取"
            tv_send.isEnabled = true
        } else {
            tv_send.text = seconds.toString() + "S"
            tv_send.isEnabled = false
        }
    }

    override fun loginSuccess(data: LoginData) {

        getSharedPref().token = data.userToken
        getSharedPref().phone = data.userMobile
        getSharedPref().userConfirmState = data.userConfirmState
        getSharedPref().userId = data.userId
        getSharedPref().userType = data.roleName
        // channelData is either the cached channel or the last one passed to chooseChannel.
        getSharedPref().baseUrl = channelData.channelMediaFrontUrl
        getSharedPref().channelId = channelData.channelId
        getSharedPref().channelData = gson.toJson(channelData, Channel::class.java)
        getSharedPref().mortarUrl = channelData.channelMortarApiUrl
        getSharedPref().userPostionState = data.userPostionState

        getSharedPref().companyUrl = channelData.channelCompanyApiUrl
        getSharedPref().archivesUrl = channelData.channelArchivesApiUrl
        getSharedPref().safeProductUrl = channelData.channelSafeProductUrl

        // Channel id 41 takes its talent URL from channelTalentApiUrl; every other channel uses
        // channelTalentBackUrl.
        if(channelData.channelId.toInt() == 41){
            getSharedPref().talentBackUrl = channelData.channelTalentApiUrl
        }else{
            getSharedPref().talentBackUrl = channelData.channelTalentBackUrl
        }
        ParkUtils.addAlias(data.userMobile)
        // Both web URLs get "#/" appended. COMPANY_URL is read back from the companyUrl just
        // saved.
        ApiConfig.WEB_URL = ApiConfig.BASE_URL + "#/"
        ApiConfig.COMPANY_URL = getSharedPref().companyUrl + "#/"
        isLogin = data.isLogin
        // Runs only after the token and URLs are saved.
        mPresenter.loadUserInfo()
    }

    override fun loadUserSuccess(data: UseInfoBean) {
        getSharedPref().userInfo = Gson().toJson(data, UseInfoBean::class.java)
        if (isLogin == 2) {
            ARouterCenter.goTypeChooseActivity()
        } else {
            ARouterCenter.goMainActivity()
        }

        // Ends the login screen after routing.
        finish()
    }

    private fun login(phone: String) {
        if (!ParkUtils.isPhone(phone)) {
            ToastUtil.shortShowCenter("请输入正确的手机号")
            return
        }
        if (channelId == -1L) {
            ToastUtil.shortShowCenter("请选择渠道")
            return
        }
        val code = et_code.text
        // Only emptiness is checked here; the code's format is not validated.
        if (code.isEmpty()) {
            ToastUtil.shortShowCenter("请输入验证码")
            return
        }
        // The agreement checkbox is checked last, after phone, channel and code.
        if (!cb_service.isChecked) {
            ToastUtil.shortShowCenter("请同意服务协议与隐私政策")
            return
        }


        mPresenter.login(phone, et_code.text.toString(), deviceId)
    }

    /**
     * 选择渠道
     */
    override fun chooseChannel(msg: String) {
        // Parses the JSON passed in, so a different shape throws from Gson here.
        channelData = Gson().fromJson(msg, Channel::class.java)
        tv_channel.text = channelData.channelName
        tv_channel.setTextColor(ParkUtils.getResourcesColor(mContext, R.color.color_66))
        channelId = channelData.channelId
        mChooseParkName = channelData.channelName
        // BASE_URL is the base that getCode passes to sendCode. resetUrl then makes HttpModule use
        // the new channel.
        ApiConfig.BASE_URL = channelData.channelMediaFrontUrl
        ApiConfig.CHANNEL_ID = channelData.channelId
        HttpModule.getInstance().resetUrl()
    }
}
