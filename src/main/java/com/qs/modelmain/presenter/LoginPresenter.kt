/*
 * Backs the login screen: a park-choice listener on RxBus, sending a verification code, the resend
 * countdown, login, and loading user info. The RxBus subscription is made in init, so it is active
 * from construction. Its safe call skips the view while none is attached. Network results go to
 * LoginView callbacks, and nothing is stored here.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.LoginView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.LoginData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.model.helper.MsgEvent
import com.syrira.shenhai.mvpbase.model.helper.RxBus
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class LoginPresenter(private val mContext: Context) : BasePresenter<LoginView>() {

    init {
        // The park chosen on the park screen comes back as its JSON
        addSubscribe(RxBus.toObservable(MsgEvent::class.java)
                .filter { it.code == ParkUtils.CHOOSE_CHANNEL }
                .subscribe { mView?.chooseChannel(it.msg) })
    }

    /*
     * => 发送验证码，baseUrl 为所选渠道的地址
     */
    fun sendCode(baseUrl: String, phone: String) {
        // sendCode joins baseUrl directly to the path, so baseUrl has to end with a slash.
        // ApiConfig.CHANNEL_ID is a fixed value sent with every code request, whichever baseUrl is
        // used.
        addSubscribe(mApi.sendCode("${baseUrl}api/user/sendCode", phone, ApiConfig.CHANNEL_ID)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.sendSuccess()
                    }
                }))
    }

    /*
     * => 重新获取的倒计时：每秒一次，从 60 到 0
     */
    fun countdown() {
        // intervalRange(0, 61, 0, 1, SECONDS) emits 0 through 60: the first value at once, then
        // one per second. The map turns these into 60, 59, … 0, which is 61 ticks over 60 seconds.
        // The interval ticks off the main thread, so observeOn brings each value to the main
        // thread. Each call starts and registers another countdown.
        addSubscribe(Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .map { 60 - it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { mView?.countdown(it) })
    }

    fun login(phone: String, code: String, deviceId: String) {
        // Unlike sendCode, this takes no URL argument. The LoginData result goes to loginSuccess.
        addSubscribe(mApi.login(phone, code, deviceId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<LoginData>(mView) {
                    override fun onNext(t: LoginData) {
                        mView!!.loginSuccess(t)
                    }
                }))
    }

    fun loadUserInfo() {
        // The user info is parsed into a UseInfoBean and handed to loadUserSuccess.
        addSubscribe(mApi.getUseInfo()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<UseInfoBean>(mView) {
                    override fun onNext(t: UseInfoBean) {
                        mView!!.loadUserSuccess(t)
                    }
                }))
    }
}
