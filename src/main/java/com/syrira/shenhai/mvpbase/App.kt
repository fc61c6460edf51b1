/*
 * Application entry point. It stores itself for getInstance, initialises ARouter, restores saved
 * server addresses into ApiConfig, and tracks live activities so they can all be finished at once.
 */
package com.syrira.shenhai.mvpbase

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.http.ApiConfig

/**
 * 应用入口：初始化路由，恢复上次登录的渠道地址，并记录打开的页面以便统一关闭
 */
open class App : Application() {

    /**
     * Every created activity that is not yet destroyed, filled by the lifecycle callbacks below.
     */
    private val activities = ArrayList<Activity>()

    override fun onCreate() {
        super.onCreate()
        instance = this
        ARouter.init(this)
        val pref = getSharedPref()
        // An empty saved baseUrl means nothing was stored, so ApiConfig keeps its defaults.
        if (pref.baseUrl != "") {
            ApiConfig.BASE_URL = pref.baseUrl
            ApiConfig.CHANNEL_ID = pref.channelId
            // The web and company addresses are the saved addresses with "#/" appended.
            ApiConfig.WEB_URL = ApiConfig.BASE_URL + "#/"
            ApiConfig.COMPANY_URL = pref.companyUrl + "#/"
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun finishAllActivity() {
        // Iterates over a copy, so that a removal in onActivityDestroyed cannot change the list
        // while it is being walked.
        ArrayList(activities).forEach { it.finish() }
    }

    fun exitApp() {
        finishAllActivity()
    }

    companion object {
        /**
         * Set in onCreate; calling getInstance before then throws, because the property is
         * lateinit.
         */
        private lateinit var instance: App

        fun getInstance() = instance
    }
}
