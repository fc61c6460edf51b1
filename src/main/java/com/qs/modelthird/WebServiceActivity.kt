/*
 * Page that loads the intent's "url" extra into web_view, with the back icon closing it.
 * FileDisplayActivity reuses it unchanged.
 */
package com.qs.modelthird

import com.syrira.shenhai.mvpbase.base.SimpleActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import kotlinx.android.synthetic.main.activity_web_page.*

/**
 * 网页中的文本与图片文件（.txt、.png、.jpg）：在网页里直接打开 url
 */
open class WebServiceActivity : SimpleActivity() {

    override fun getLayoutId(): Int = R.layout.activity_web_page

    override fun initData() {
        iv_back.clickWithTrigger { finish() }
        web_view.loadUrl(intent.getStringExtra("url"))
    }
}
