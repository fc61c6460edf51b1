/*
 * Shows one field's details. initData reads the booking values from the launching intent, shows
 * the stored user's channel name, and asks the presenter to load the field by its id. The
 * presenter then calls loadSuccess, which fills the image banner, the text labels and the HTML
 * description. The order button passes the intent values on unchanged to the acknowledgement
 * screen.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.FieldDetailPresenter
import com.qs.modelmain.ui.widget.Banner
import com.qs.modelmain.view.FieldDetailView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.FieldDetailData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer

@Route(path = "/needLogin/fieldDetail")
class FieldDetailActivity : BaseActivity<FieldDetailPresenter>(), FieldDetailView {

    private var fieldId = 0
    private var fee = 0f
    private val bannerList = arrayListOf<String>()
    /**
     * Stays -1 when the intent has no "haveFee" extra; it is only forwarded, never read here.
     */
    private var haveFee = -1
    private var eveningFee = ""
    private var restDayFee = ""
    private var tvMoney = ""

    override fun getLayoutId(): Int = R.layout.activity_field_detail

    override fun initPresenter() {
        mPresenter = FieldDetailPresenter(mContext)
    }

    override fun initData() {
        // Set each time initData runs, so the companion field holds the latest instance; reading
        // it before any instance has initialised throws, since it is lateinit.
        fieldDetailActivity = this
        fieldId = intent.getIntExtra("fieldId", 0)
        haveFee = intent.getIntExtra("haveFee", -1)
        // The !! throws a NullPointerException if the launcher left out this extra; the same holds
        // for the next two lines.
        eveningFee = intent.getStringExtra("eveningFee")!!
        restDayFee = intent.getStringExtra("restDayFee")!!
        tvMoney = intent.getStringExtra("tvMoney")!!
        fee = intent.getFloatExtra("fee", 0f)

        val tv_money = findViewById<TextView>(R.id.tv_money)
        tv_money.text = tvMoney

        // The stored user JSON is parsed only when it is not empty, so the title keeps its layout
        // text otherwise.
        if(mContext.getSharedPref().userInfo != ""){
            val userInfoBean = Gson().fromJson(mContext.getSharedPref().userInfo, UseInfoBean::class.java)
            val tv_title = findViewById<TextView>(R.id.tv_title)
            tv_title.text = userInfoBean.channelName
        }

        val iv_back = findViewById<ImageView>(R.id.iv_back)
        iv_back.clickWithTrigger {
            finish()
        }

        // Sent after fieldId is read from the intent; the result comes back through loadSuccess.
        mPresenter.loadData(fieldId)

        val tv_order = findViewById<TextView>(R.id.tv_order)
        tv_order.clickWithTrigger {
            ARouterCenter.goFieldAckActivity(fieldId, haveFee, eveningFee, restDayFee, tvMoney, fee)
        }
    }

    override fun loadSuccess(data: FieldDetailData) {
        // Cleared first so a repeated load replaces the banner images instead of appending
        // duplicates.
        bannerList.clear()
        data.fieldImageList.forEach {
            bannerList.add(it)
        }
        initBanner()
        val tv_type = findViewById<TextView>(R.id.tv_type)
        tv_type.text = data.fieldTypeName
        val tv_name = findViewById<TextView>(R.id.tv_name)
        tv_name.text = data.fieldName
        val tv_address = findViewById<TextView>(R.id.tv_address)
        tv_address.text = "场地位置：${data.fieldAddress}"
        val tv_capacity = findViewById<TextView>(R.id.tv_capacity)
        tv_capacity.text = "场地容量：可容纳${data.fieldCapacity}人"

        val webView = findViewById<WebView>(R.id.webView)
        // Wraps the detail fragment with a fixed viewport and a style rule, so text fits the
        // screen width in grey 13px with double line height.
        val newContent = "<header>" +
                "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>" +
                "<style>*{color:#727171;font-size:13px;line-height:2;}</style>" +
                "</header>" +
                data.fieldDetail

        webView.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null)
    }

    private fun initBanner() {
        val banner = findViewById<Banner>(R.id.banner)
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        banner.setImageLoader(GlideImageLoader())
        banner.setImages(bannerList)
        banner.setBannerAnimation(Transformer.DepthPage)
        banner.isAutoPlay(true)
        // Each slide shows for 4000 ms, that is 4 seconds, before auto-play moves on.
        banner.setDelayTime(4000)
        banner.setIndicatorGravity(BannerConfig.CENTER)
        banner.start()
    }

    companion object {
        lateinit var fieldDetailActivity: FieldDetailActivity
    }
}
