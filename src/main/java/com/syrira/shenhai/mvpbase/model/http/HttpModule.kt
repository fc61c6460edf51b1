/*
 * One shared OkHttp client sends every request. resetUrl swaps in a new Api bound to whatever
 * ApiConfig.BASE_URL holds at that moment, and getInstance creates the singleton lazily on first
 * use.
 */
package com.syrira.shenhai.mvpbase.model.http

import com.syrira.shenhai.mvpbase.App
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.Api
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 网络模块：按 ApiConfig.BASE_URL 建 Retrofit，切换渠道后 resetUrl 重建。
 * Every request carries the stored login token and channel id as headers.
 */
class HttpModule private constructor() {

    /**
     * Built once and reused by each rebuilt Retrofit, with 15 s to connect and 30 s to read. The
     * interceptor reads the token and CHANNEL_ID while each request is sent, so a new login or a
     * new channel applies without calling resetUrl.
     */
    private val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder()
                        .header("parkToken", App.getInstance().getSharedPref().token)
                        .header("channelId", ApiConfig.CHANNEL_ID.toString())
                        .build())
            }
            .build()

    /**
     * Callers must read api after resetUrl; an Api instance kept from before still targets the old
     * base URL.
     */
    lateinit var api: Api
        private set

    /**
     * The first Api is built from whatever BASE_URL holds on first use.
     */
    init {
        resetUrl()
    }

    fun resetUrl() {
        api = Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api::class.java)
    }

    companion object {
        private val module by lazy { HttpModule() }

        fun getInstance() = module
    }
}
