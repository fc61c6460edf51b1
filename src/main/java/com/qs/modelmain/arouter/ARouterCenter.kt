package com.qs.modelmain.arouter

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 页面跳转的统一入口：按 ARouterConfig 的路径导航并带上各页面读取的参数
 */
object ARouterCenter {

    fun goLoginActivity() {
        ARouter.getInstance().build(ARouterConfig.LOGIN_LOGIN).navigation()
    }

    fun goMainActivity() {
        ARouter.getInstance().build(ARouterConfig.MAIN_MAIN).navigation()
    }

    fun goTypeChooseActivity() {
        ARouter.getInstance().build(ARouterConfig.LOGIN_TYPE).navigation()
    }

    /**
     * 选择园区，parkName 为当前所选园区的名称
     */
    fun goParkChooseActivity(parkName: String) {
        ARouter.getInstance().build(ARouterConfig.LOGIN_CHOOSE_PARK).withString("parkName", parkName).navigation()
    }

    fun goWebActivity(url: String) {
        ARouter.getInstance().build(ARouterConfig.WEB_ACTIVITY).withString("url", url).navigation()
    }
}
