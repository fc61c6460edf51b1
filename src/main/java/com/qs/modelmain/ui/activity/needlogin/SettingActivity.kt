/*
 * Settings screen offering logout, an about page, a help web page and a push-notification switch.
 * Logout clears Glide's memory cache, runs BaseUtils.clean and ParkUtils.synCookies, then finishes
 * the activities App tracks and opens LoginActivity. The switch mirrors JPush's stopped state and
 * toggles it.
 */
package com.qs.modelmain.ui.activity.needlogin

import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.liys.lswitch.LSwitch
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.ui.activity.login.LoginActivity
import com.qs.modelmain.util.ParkUtils
import com.syrira.shenhai.mvpbase.App
import com.syrira.shenhai.mvpbase.base.SimpleActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.start
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.utils.BaseUtils
import kotlinx.android.synthetic.main.activity_setting.*

/**
 * 设置
 */
@Route(path = "/needLogin/setting")
class SettingActivity :SimpleActivity(){
    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initData() {
        tv_title.text = "设置"
        iv_back.clickWithTrigger { finish() }
        btn_login_out.clickWithTrigger {
            //清理缓存
            Glide.get(this).clearMemory()
            BaseUtils.clean()
            //清除cookie
            ParkUtils.synCookies(mContext)
            // Activities are finished before the login screen starts, so the login screen is not
            // closed along with them.
            App.getInstance().finishAllActivity()
            start(LoginActivity::class.java)
        }
        tv_about.clickWithTrigger{
            ARouter.getInstance().build("/main/aboutUs")
                    .navigation()
        }
        //使用帮助
        tv_help.clickWithTrigger {
            // Help content is a web page whose address ApiConfig builds from the "useHelp" key.
            ARouterCenter.goWebActivity(ApiConfig.getH5Url(mContext,"useHelp"))
        }
        val msgSwitch = findViewById<LSwitch>(R.id.msgSwitch)
        // The switch shows "on" whenever JPush reports push as not stopped.
        msgSwitch.setChecked(!JPushInterface.isPushStopped(App.getInstance()))
        // Each toggle resumes or stops push on the application context, and the change is not
        // stored by this screen.
        msgSwitch.setOnCheckedListener { isChecked ->
            if (isChecked){
                JPushInterface.resumePush(App.getInstance())
            }else{
                JPushInterface.stopPush(App.getInstance())
            }
        }
    }
}
