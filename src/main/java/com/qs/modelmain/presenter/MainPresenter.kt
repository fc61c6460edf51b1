/*
 * Backs the main screen: a park-choice listener on RxBus started in init, an app version check,
 * user info loading and a login call. Each network call is one request whose parsed result goes to
 * its own MainView callback. login matches LoginPresenter.login. loadUserInfo differs from
 * LoginPresenter's only in calling loadSuccess instead of loadUserSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.MainView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.AppUpdate
import com.syrira.shenhai.mvpbase.model.bean.LoginData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.model.helper.MsgEvent
import com.syrira.shenhai.mvpbase.model.helper.RxBus
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class MainPresenter(private val mContext: Context) : BasePresenter<MainView>() {

    init {
        // The park chosen from the home tab comes back as its JSON
        addSubscribe(RxBus.toObservable(MsgEvent::class.java)
                .filter { it.code == ParkUtils.CHOOSE_CHANNEL }
                .subscribe { mView?.chooseChannel(it.msg) })
    }

    /*
     * => 版本更新：带上本机安装的版本号
     */
    fun getVersion() {
        // The installed app's versionName is read from the package manager on each call.
        val version = mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionName
        // "android" is sent as the platform name, along with the installed version, so the server
        // can answer for this build.
        addSubscribe(mApi.appUpdate("android", version)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<AppUpdate>(mView) {
                    override fun onNext(t: AppUpdate) {
                        mView!!.getAppVersionSuccess(t)
                    }
                }))
    }

    fun loadUserInfo() {
        // The parsed UseInfoBean goes to loadSuccess.
        addSubscribe(mApi.getUseInfo()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<UseInfoBean>(mView) {
                    override fun onNext(t: UseInfoBean) {
                        mView!!.loadSuccess(t)
                    }
                }))
    }

    fun login(phone: String, code: String, deviceId: String) {
        addSubscribe(mApi.login(phone, code, deviceId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<LoginData>(mView) {
                    override fun onNext(t: LoginData) {
                        mView!!.loginSuccess(t)
                    }
                }))
    }
}
