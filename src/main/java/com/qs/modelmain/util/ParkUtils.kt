package com.qs.modelmain.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.jpush.android.api.JPushInterface
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterConfig
import com.syrira.shenhai.mvpbase.App
import com.syrira.shenhai.mvpbase.model.bean.AppEntrance
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.tencent.smtt.sdk.CookieManager
import kotlinx.android.synthetic.main.empty_circle.view.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 园区通用工具
 */
object ParkUtils {
    /** RxBus 事件码：选定了园区，事件内容为园区的 JSON */
    const val CHOOSE_CHANNEL = 1001

    /**
     * 11 位、以 1 开头的手机号
     */
    fun isPhone(phone: String): Boolean = Regex("^1\\d{10}$").matches(phone)

    fun getResourcesColor(context: Context, colorId: Int): Int = ContextCompat.getColor(context, colorId)

    /**
     * 高亮 text 中出现的每一处 keyword
     */
    fun matcherSearchTitle(color: Int, text: String, keyword: String): SpannableString {
        val span = SpannableString(text)
        if (keyword.isEmpty()) return span
        var start = text.indexOf(keyword)
        while (start >= 0) {
            span.setSpan(ForegroundColorSpan(color), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(keyword, start + keyword.length)
        }
        return span
    }

    /**
     * 以手机号作为推送别名
     */
    fun addAlias(alias: String) {
        JPushInterface.setAlias(App.getInstance(), 0, alias)
    }

    /**
     * dp 转像素，四舍五入到整数
     */
    fun dip2px(context: Context, dpValue: Float): Int =
            (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    fun dip2px(context: Context, dpValue: Int): Int = dip2px(context, dpValue.toFloat())

    /**
     * 11 位手机号：1 开头，第二位 3 到 9
     */
    fun isMobileNum(mobile: String): Boolean = Regex("^1[3-9]\\d{9}$").matches(mobile)

    /**
     * 固定电话：可带 3 或 4 位、以 0 开头的区号（区号后可有 "-"），号码 7 或 8 位，如 010-12345678、057188886666、88886666
     */
    fun isTelephoneNum(phone: String): Boolean = Regex("^(0\\d{2,3}-?)?[1-9]\\d{6,7}$").matches(phone)

    private val ID_CARD_WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val ID_CARD_CHECK_CODES = "10X98765432"

    /**
     * 居民身份证号：18 位（出生日期有效、末位校验码正确，末位 x 不分大小写）或旧的 15 位（出生日期有效）
     */
    fun isIdCard(idCard: String): Boolean {
        val id = idCard.toUpperCase(Locale.ROOT)
        return when {
            Regex("^[1-9]\\d{16}[\\dX]$").matches(id) -> {
                if (!isBirthday(id.substring(6, 14))) return false
                var sum = 0
                for (i in 0 until 17) {
                    sum += (id[i] - '0') * ID_CARD_WEIGHTS[i]
                }
                ID_CARD_CHECK_CODES[sum % 11] == id[17]
            }
            Regex("^[1-9]\\d{14}$").matches(id) -> isBirthday("19" + id.substring(6, 12))
            else -> false
        }
    }

    private fun isBirthday(yyyyMMdd: String): Boolean {
        val format = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        format.isLenient = false
        return try {
            !format.parse(yyyyMMdd).after(java.util.Date())
        } catch (e: ParseException) {
            false
        }
    }

    /**
     * 列表无数据时的空视图：图片加文字，不显示添加按钮；图片默认为 ic_empty
     */
    fun getEmptyView(context: Context, text: String, imgRes: Int = R.drawable.ic_empty): View {
        val view = LayoutInflater.from(context).inflate(R.layout.empty_circle, null)
        view.iv_img.setImageResource(imgRes)
        view.tv_text.text = text
        view.tv_add.visibility = View.GONE
        return view
    }

    /**
     * 访客列表的空视图
     */
    fun getEmptyVisitorView(context: Context): View = getEmptyView(context, "暂无访客信息")

    /**
     * 空视图，imgRes 为 -1 时只显示文字
     */
    fun getNewEmptyView(context: Context, text: String, imgRes: Int): View {
        val view = getEmptyView(context, text)
        if (imgRes == -1) {
            view.iv_img.visibility = View.GONE
        } else {
            view.iv_img.setImageResource(imgRes)
        }
        return view
    }

    /**
     * 列表顶部 10dp 高的白色间隔
     */
    fun getWhiteHead(context: Context): View {
        val view = View(context)
        view.setBackgroundColor(Color.WHITE)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 10f))
        return view
    }

    /** 本应用的路由分组：以这些分组开头的地址是页面路由，其余以 "/" 开头的是 H5 页面路径 */
    private val ROUTE_GROUPS = setOf("main", "needLogin", "isLogin", "login", "webView")

    /**
     * 首页入口的跳转地址：配置的 appEntranChooseUrl 为本应用的页面路由时返回路由（场地预约对管理员换成预约管理），
     * 为完整网址或 H5 页面路径时返回带登录参数的 H5 地址；未配置地址时返回空串，即当前版本没有对应页面
     */
    fun indexTabChoose(context: Context, entrance: AppEntrance, userIsAdmin: Int): String {
        val url = entrance.appEntranChooseUrl.trim()
        return when {
            url.isEmpty() -> ""
            url.startsWith("http://") || url.startsWith("https://") -> ApiConfig.getFullH5Url(context, url)
            url.startsWith("/") && url.split("/")[1] in ROUTE_GROUPS ->
                if (url == ARouterConfig.NEED_FIELD_ORDER && userIsAdmin == 1) ARouterConfig.NEED_FIELD_ORDER_MANAGER else url
            else -> ApiConfig.getH5Url(context, url.removePrefix("/"))
        }
    }

    /**
     * 清除网页（X5 内核，未加载内核时为系统 WebView）保存的 cookie，退出登录与退出应用时调用
     */
    fun synCookies(context: Context) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeSessionCookie()
        cookieManager.removeAllCookie()
        cookieManager.flush()
    }

    /**
     * 从相册选图（至多 maxSelectNum 张，压缩后交回），结果在 activity 的 onActivityResult 中以 requestCode 返回
     */
    fun addPicture(activity: Activity, maxSelectNum: Int, requestCode: Int) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .compress(true)
                .forResult(requestCode)
    }
}
