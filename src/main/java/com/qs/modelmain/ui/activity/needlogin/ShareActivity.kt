/*
 * Shows a share screen for the app's download address, with a title bar, a share button and a QR
 * code of the same address. Tapping the share view passes the download URL, a description text and
 * a title to ShareUtil.share. The QR code is built once in initData. onActivityResult passes every
 * result on to UMShareAPI so the share SDK receives what the target app returns.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.util.ParkUtils
import com.qs.modelthird.utils.ShareUtil
import com.syrira.shenhai.mvpbase.base.SimpleActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.utils.QRCodeUtil
import com.umeng.socialize.UMShareAPI

@Route(path = "/needLogin/share")
class ShareActivity : SimpleActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_share
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "分享"
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        findViewById<TextView>(R.id.tv_share).clickWithTrigger {
            ShareUtil.share(
                    this,
                    ApiConfig.URL_DOWNLOAD,
                    "“星河云”是北辰集团旗下为产业园区、特色小镇、商业综合体等地产打造一套集招商、管理、企业服务于一体的“智慧+”综合管理服务平台，致力于打造一站式智慧园区服务运营商。",
                    "星河云",
                    ""
            )
        }

        // Both sides go through dip2px, so the QR bitmap is 144dp square in pixels for this
        // screen's density.
        var bitmap: Bitmap = QRCodeUtil.createQRCodeBitmap(ApiConfig.URL_DOWNLOAD, ParkUtils.dip2px(mContext, 144f), ParkUtils.dip2px(mContext, 144f))
        findViewById<ImageView>(R.id.iv_code).setImageBitmap(bitmap)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The UMeng share SDK needs this forwarding to get share results back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
