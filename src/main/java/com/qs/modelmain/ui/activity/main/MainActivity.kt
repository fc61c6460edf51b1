/*
 * Hosts the app's main screen: a four-tab pager whose selected tab title is painted with a
 * green-to-blue gradient, plus the startup flow that checks the app version and loads the user
 * profile. Presenter results come back through the MainView callbacks. A channel choice sets the
 * API base addresses and then logs in; a successful login stores the session in shared preferences
 * and loads the user info; the user info refreshes the greeting and the index fragment. The
 * version result either opens the update dialog, which downloads the package with OkHttp, saves it
 * to external storage and starts the installer, or moves on to the notification-permission prompt.
 */
package com.qs.modelmain.ui.activity.main

import android.Manifest
import android.annotation.TargetApi
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import android.provider.Settings
import android.support.design.widget.TabLayout
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.MainPresenter
import com.qs.modelmain.service.UpdateApkService
import com.qs.modelmain.ui.adapter.FragAdapter
import com.qs.modelmain.ui.fragment.IndexFragment
import com.qs.modelmain.util.DateUtils
import com.qs.modelmain.util.DialogUtil
import com.qs.modelmain.util.NotificationsUtils
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.MainView
import com.qs.modelthird.ProgressView
import com.syrira.shenhai.mvpbase.App
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.sharedPref
import com.syrira.shenhai.mvpbase.model.bean.AppUpdate
import com.syrira.shenhai.mvpbase.model.bean.Channel
import com.syrira.shenhai.mvpbase.model.bean.LoginData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.model.http.HttpModule
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import com.squareup.okhttp.Callback
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_main.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.CookieManager
import java.net.CookiePolicy

@Route(path = "/main/main")
class MainActivity : BaseActivity<MainPresenter>(), MainView {
    /**
     * Built in initData; it also supplies each tab's custom view, so it must exist before the tab
     * loop runs.
     */
    private lateinit var adapter: FragAdapter
    /**
     * Assigned only in loadSuccess, from the IndexFragment found among the attached fragments, so
     * it stays uninitialised until user info has loaded once.
     */
    private lateinit var listener: MainActivity.RefreshDataListener
    /**
     * Starts as an empty bean and is replaced by the copy parsed from the userInfo preference,
     * first in initData and then after each profile load.
     */
    var userInfoData: UseInfoBean = UseInfoBean()
    /**
     * Holds the channel parsed in chooseChannel, so that loginSuccess can copy its URLs into
     * preferences after the login request returns.
     */
    private var channelData: Channel = Channel()
    override fun initPresenter() {
        mPresenter = MainPresenter(mContext)
    }

    override fun getLayoutId(): Int {

        return R.layout.activity_main
    }

    override fun initData() {
        // Reads back the profile stored by an earlier loadSuccess, so other code that reads
        // userInfoData has data before the network call finishes.
        userInfoData = Gson().fromJson<UseInfoBean>(mContext.sharedPref.userInfo, UseInfoBean::class.java)
        adapter = FragAdapter(supportFragmentManager)
        vp_main.adapter = adapter
        // A limit of 3 keeps all four pages in memory, since one page is current and three sit off
        // screen, so pages are not rebuilt when the user switches tabs.
        vp_main.offscreenPageLimit = 3
        tabLayout.setupWithViewPager(vp_main)
        // Tab indices 0 to 3 match the four pages, and every getTabAt call is force-unwrapped, so
        // this loop needs the adapter to provide exactly that many pages.
        for (i in 0..3) {
            tabLayout.getTabAt(i)!!.setCustomView(adapter.getTabView(i, mContext))
            if (tabLayout.getTabAt(i)!!.isSelected) {
                val tvTitle = tabLayout.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tv_title)!!
                val textPaint = tvTitle.paint
                // The gradient is as wide as text size times character count; for example, a 16 px
                // size and a 4-character title give a 64 px span from x = 0 to x = 64, with CLAMP
                // holding the end colours beyond it.
                val width = (textPaint.textSize * tvTitle.text.length)
                val mLinearGradient = LinearGradient(0F, 0F, width, 0F, Color.parseColor("#94BB26"), Color.parseColor("#1A7CBF"), Shader.TileMode.CLAMP)
                textPaint.shader = mLinearGradient
                //用于重新绘制，不然无效果
                tvTitle.invalidate()
            }
        }
        // Tabs are switched by moving the gradient shader: the newly selected title gets it and
        // the previous one drops it. setupWithViewPager fires these callbacks whenever the pager
        // changes page too.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab?.getCustomView() != null) {
                    val text = tab.getCustomView()!!.findViewById<TextView>(R.id.tv_title)!!
                    val textPaint = text.getPaint()
                    // Removing the shader alone would leave the gradient showing until the view
                    // redraws, so the plain colour is also set.
                    textPaint.shader = null
                    //用于重新绘制，不然无效果
                    text.invalidate()
                    text.setTextColor(mContext.getResources().getColor(R.color.FF333333))
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab?.getCustomView() != null) {
                    val text = tab.getCustomView()!!.findViewById<TextView>(R.id.tv_title)!!
                    val textPaint = text.getPaint()
                    val width = (textPaint.textSize * text.text.length)
                    val mLinearGradient = LinearGradient(0F, 0F, width, 0F, Color.parseColor("#94BB26"), Color.parseColor("#1A7CBF"), Shader.TileMode.CLAMP)
                    textPaint.shader = mLinearGradient
                    //用于重新绘制，不然无效果
                    text.invalidate()
                }
            }

        })
        mPresenter.getVersion()
        mPresenter.loadUserInfo()
    }

    /**
     * 检查通知权限，未开启时提示去设置
     */
    fun checkNotification() {
        // The prompt appears when notifications are off for the whole app or when the channel
        // check reports them off, so one disabled channel is enough to show it.
        if (!NotificationsUtils.isNotificationEnabled(mContext) || !NotificationsUtils.areNotificationChannelsEnabled(mContext)) {
            val builder = AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请在“通知”中打开通知权限")
                    .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which -> dialog.cancel() })
                    .setPositiveButton("去设置", DialogInterface.OnClickListener { dialog, which ->
                        dialog.cancel()
                        val intent = Intent()
                        // The build-version branches only fill in the intent; the shared
                        // startActivity below launches it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.data = Uri.fromParts("package", packageName, null)
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            intent.putExtra("app_package", packageName)
                            intent.putExtra("app_uid", applicationInfo.uid)
                            startActivity(intent)
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            intent.data = Uri.parse("package:" + packageName)
                        }
                        startActivity(intent)
                    })
                    .create()
            builder.show()
            // getButton returns the buttons only once the dialog has been shown, so the colours
            // are set after show().
            builder.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            builder.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        }
    }

    /**
     * Called when the activity is brought back, for example by a later route to "/main/main". It
     * reloads the profile and jumps to the first tab without animation.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mPresenter.loadUserInfo()
        vp_main.setCurrentItem(0, false)
    }

    /**
     * The profile is written to preferences as JSON and then parsed back, so userInfoData always
     * matches what is stored.
     */
    override fun loadSuccess(data: UseInfoBean) {
        val jsonStr = Gson().toJson(data, UseInfoBean::class.java)
        sharedPref.userInfo = jsonStr
        userInfoData = Gson().fromJson<UseInfoBean>(mContext.sharedPref.userInfo, UseInfoBean::class.java)
        // Looked up by id on every call because the greeting view may not be in the current
        // hierarchy; when it is missing, both branches do nothing.
        val tvHello: TextView? = findViewById<TextView>(R.id.tvHello)
        // An empty userName stands for a visitor: the time-of-day greeting then ends with the
        // visitor label instead of a name.
        if (userInfoData.user.userName == "" && tvHello != null) {
            tvHello.text = "${DateUtils.getHelloStr()}" + "！访客"
        } else {
            tvHello?.text = "${DateUtils.getHelloStr()}！${userInfoData.user.userName}"
        }
        // Each attached IndexFragment is told to reload so that it shows the new profile.
        supportFragmentManager.fragments.forEach {
            if (it is IndexFragment) {
                listener = it
                listener.refreshData()
            }
        }
    }

    /**
     * Implemented by fragments that must reload after the profile changes; loadSuccess is the only
     * caller shown.
     */
    interface RefreshDataListener {
        fun refreshData()
    }

    /**
     * Time of the last unconfirmed back press, in milliseconds; it is used for the
     * press-twice-to-exit check.
     */
    private var lastBackTime: Long = 0L
    /**
     * Kept so that onActivityResult can show the update dialog again.
     */
    private var appUpdateData: AppUpdate? = null
    override fun getAppVersionSuccess(data: AppUpdate) {
        // The download URL is stored globally before the branch is taken, so it is set even when
        // no update is offered.
        ApiConfig.URL_DOWNLOAD = data.androidApk
        appUpdateData = data
        // An isUpdate of 1 starts the update dialog; the notification check is otherwise run right
        // away, and rejecting the update runs it later.
        if (data.isUpdate == 1) {
            showUpdateDialog(data)
        } else {
            checkNotification()
        }
    }

    private fun startUpdateService() {
        // The service is started inside subscribe with no test of the result, so it runs whether
        // or not the permissions were granted.
        RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe {
                    val intent = Intent(this@MainActivity, UpdateApkService::class.java)
                    intent.putExtra("appName", "云上园区")
                    intent.putExtra("url", "https://static.example/android/2.8.4/app-release.apk")
                    startService(intent)
                }
    }

    /**
     * 开始下载流程
     */
    fun downloadApk(updateProgress: ProgressView, url: String) {
        val okHttpClient = OkHttpClient()
        // Each download gets a new client and its own cookie store that accepts cookies only from
        // the server of origin.
        okHttpClient.setCookieHandler(CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER))
        val request = Request.Builder()
                .url(url)
                .build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(request: Request?, e: IOException?) {
                // OkHttp calls back on a worker thread, so the dialog and toast calls are posted
                // to the UI thread.
                runOnUiThread { DialogUtil.dismissLoading(); ToastUtil.shortShow("下载失败") }
            }

            override fun onResponse(response: Response?) {
                var inputStream: InputStream? = null
                var fileOutputStream: FileOutputStream? = null
                val save = ByteArray(1024 * 4)
                try {//得到该apk文件的总大小
                    // contentLength is the size the server declares and is used only for working
                    // out the percentage.
                    val countLength = response!!.body().contentLength()
                    inputStream = response.body().byteStream()
                    val apkFile = File(createFolderAndPath(), "qs_park.apk")
                    // Passing false for append means each download replaces any earlier
                    // qs_park.apk instead of adding to it.
                    fileOutputStream = FileOutputStream(apkFile, false)
                    var len = 0
                    var sum = 0
                    //边读取边向SD卡写入
                    while ((inputStream!!.read(save)).also { len = it } > 0) {
                        fileOutputStream.write(save, 0, len)
                        sum += len
                        // The percentage is recomputed after every 4 KB chunk; for example, 2048
                        // bytes read out of 8192 gives 2048 / 8192 × 100 = 25, and the bar is set
                        // to 25.
                        val rate = sum * 1.0f / countLength * 100
                        runOnUiThread {
                            updateProgress.setProgress(rate.toInt())
                        }
                    }
                    fileOutputStream.flush()
                    // The installer opens only if at least one byte was written; an empty body
                    // leaves the dialog open with no message.
                    if (sum > 0) {
                        DialogUtil.dismissLoading()
                        installApk(apkFile)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Errors other than IOException are passed on as null, but onFailure does not
                    // read the exception, so every failure shows the same toast.
                    onFailure(response?.request(), e as? IOException)
                } finally {
                    try {
                        // The streams are closed whether the copy finished or failed; a failure
                        // here is only logged, so the callback never throws.
                        fileOutputStream?.close()
                        inputStream?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        })
    }

    /**
     * The package-archive MIME type makes the system installer handle the intent, and the read and
     * write grants allow it to open the content URI.
     */
    fun installApk(apkFile: File) {
        val mIntent = Intent(Intent.ACTION_VIEW)
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        mIntent.setDataAndType(getUriFromFile(apkFile), "application/vnd.android.package-archive")
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivity(mIntent)
        // The app's own process is ended right after the installer starts, so the code after this
        // call never runs.
        Process.killProcess(Process.myPid())
    }

    private fun getUriFromFile(apkFile: File): Uri {
        // From API 24 (N) the file is given out as a content URI through the app's FileProvider
        // authority, packageName plus ".fileprovider"; older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(App.getInstance(), packageName + ".fileprovider", apkFile)
        } else {
            return Uri.fromFile(apkFile)
        }
    }

    /**
     * 创建文件夹并返回路径
     */
    fun createFolderAndPath(): String {
        // The folder lives at the root of external storage, which is why the update path asks for
        // WRITE_EXTERNAL_STORAGE first.
        val folder = Environment.getExternalStorageDirectory().toString() + "/qs_park"
        val file = File(folder)
        // mkdirs returns false when the folder already exists as well as when it cannot be
        // created; createNewFile then returns false for an existing path, and the same path is
        // returned in every case.
        if (!file.mkdirs()) {
            file.createNewFile()
        }
        return file.absolutePath
    }

    /**
     * One Dialog is created on first use and kept; each showCheckDialog call gives it a newly
     * inflated content view.
     */
    private var dialog: Dialog? = null
    /**
     * The type picks the message and buttons. Type 0 offers visitor registration or company
     * verification, 1 and 4 offer profile completion, and any other value shows a
     * wait-for-approval message where both buttons just close the dialog.
     */
    fun showCheckDialog(type: Int) {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        val tvSure = view.findViewById<TextView>(R.id.tv_sure)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)

        when (type) {
            0 -> {
                tvMsg.text = "该功能面向园区企业人员，完成企业认证后即可使用，现在您可以使用来访登记或进行企业认证。"
                tvSure.text = "来访登记"
                tvCancel.text = "企业认证"
                tvSure.clickWithTrigger {
                    dialog!!.dismiss()
                    ARouterCenter.interceptActivity(this@MainActivity, "/needLogin/myVisitor")
                }
                tvCancel.clickWithTrigger {
                    dialog!!.dismiss()
                    // Page index 3 is the last of the four tabs set up in initData.
                    vp_main.setCurrentItem(3, false)
                }
            }
            4 -> {
                tvMsg.text = "访客用户进行信息完善后可使用此功能并可使用多样的企业服务，是否进行信息完善？"
                tvSure.text = "开始"
                tvCancel.text = "取消"
                tvSure.clickWithTrigger {
                    dialog!!.dismiss()
                    ARouterCenter.goMsgPerfectActivity()
                }
                tvCancel.clickWithTrigger {
                    dialog!!.dismiss()
                }
            }
            1 -> {
                tvMsg.text = "访客用户进行信息完善后可使用此功能并可使用多样的企业服务，是否进行信息完善？"
                tvSure.text = "开始"
                tvCancel.text = "取消"
                tvSure.clickWithTrigger {
                    dialog!!.dismiss()
                    ARouterCenter.goMsgPerfectActivity()
                }
                tvCancel.clickWithTrigger {
                    dialog!!.dismiss()
                }
            }
            else -> {
                tvMsg.text = "该功能只开放给认证企业用户，您的企业信息还未被企业管理员审核通过，请耐心等待。"
                tvSure.text = "确定"
                tvCancel.text = "取消"
                tvSure.clickWithTrigger {
                    dialog!!.dismiss()
                }
                tvCancel.clickWithTrigger {
                    dialog!!.dismiss()
                }
            }
        }
        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    /**
     * The channel JSON overwrites the global base URL and channel id, and resetUrl is called
     * before login so that the login request uses the new address.
     */
    override fun chooseChannel(msg: String) {
        channelData = Gson().fromJson<Channel>(msg, Channel::class.java)
        ApiConfig.BASE_URL = channelData.channelMediaFrontUrl
        ApiConfig.CHANNEL_ID = channelData.channelId
        HttpModule.getInstance().resetUrl()
        mPresenter.login(mContext.sharedPref.phone, "9876", mContext.sharedPref.deviceId)
    }

    /**
     * Every session field, together with the channel's service URLs, is written to preferences
     * here, so a later start can rebuild the session without choosing a channel again.
     */
    override fun loginSuccess(data: LoginData) {
        mContext.sharedPref.token = data.userToken
        mContext.sharedPref.phone = data.userMobile
        mContext.sharedPref.userConfirmState = data.userConfirmState
        mContext.sharedPref.userId = data.userId
        mContext.sharedPref.userType = data.roleName
        mContext.sharedPref.baseUrl = channelData.channelMediaFrontUrl
        mContext.sharedPref.channelId = channelData.channelId
        val jsonStr = Gson().toJson(channelData, Channel::class.java)
        sharedPref.channelData = jsonStr
        mContext.sharedPref.mortarUrl = channelData.channelMortarApiUrl
        mContext.sharedPref.userPostionState = data.userPostionState
        mContext.sharedPref.companyUrl = channelData.channelCompanyApiUrl
        mContext.sharedPref.archivesUrl = channelData.channelArchivesApiUrl
        mContext.sharedPref.safeProductUrl = channelData.channelSafeProductUrl
        // The channel id decides which talent URL gets stored: a channel id of 41 takes
        // channelTalentApiUrl, and any other id takes channelTalentBackUrl.
        if (channelData.channelId.toInt() == 41) {
            mContext.sharedPref.talentBackUrl = channelData.channelTalentApiUrl
        } else {
            mContext.sharedPref.talentBackUrl = channelData.channelTalentBackUrl
        }
        ParkUtils.addAlias(data.userMobile)
        // The web addresses get "#/" appended, which is where hash-based routes start.
        ApiConfig.WEB_URL = ApiConfig.BASE_URL + "#/"
        ApiConfig.COMPANY_URL = mContext.sharedPref.companyUrl + "#/"
        // An isLogin of 2 sends the user to the type-choice screen; any other value goes on to
        // load the profile, which ends in loadSuccess.
        if (data.isLogin == 2) {
            ARouterCenter.goTypeChooseActivity()
        } else {
            mPresenter.loadUserInfo()
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Share results are passed to the Umeng SDK so that its callbacks fire.
        val umShareAPI = UMShareAPI.get(this)
        umShareAPI.onActivityResult(requestCode, resultCode, data)
        // A request code of 123 shows the update dialog again from the stored appUpdateData, which
        // requires getAppVersionSuccess to have run before.
        if (requestCode == 123) {
            showUpdateDialog(appUpdateData!!)
        }
    }

    private fun showUpdateDialog(data: AppUpdate) {
        DialogUtil.showUpDateApkDialog(this, data.content, data.isNow, data.version, object : DialogUtil.OnUpDateApkListener {
            // Once storage permission is granted, the update and ignore buttons are hidden and the
            // progress bar and status text take their place; with no permission the dialog stays
            // as it was.
            override fun onAgree(tvGoUpdate: TextView, tvIgnoreUpdate: TextView, updateProgress: ProgressView, tvUpdateState: TextView) {
                RxPermissions(this@MainActivity)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe { granted ->
                            if (!granted) return@subscribe
                            tvGoUpdate.visibility = View.GONE
                            tvIgnoreUpdate.visibility = View.GONE
                            updateProgress.visibility = View.VISIBLE
                            tvUpdateState.visibility = View.VISIBLE
                            tvUpdateState.text = "下载中..."
                            // The URL comes from the version response, and downloadApk moves the
                            // progress bar forward as bytes arrive.
                            downloadApk(updateProgress, data.androidApk)
                        }
            }

            override fun onReject() {
                checkNotification()
            }
        })
    }

    override fun onBackPressedSupport() {
        val currentTime = System.currentTimeMillis()
        // Two presses less than 2000 ms apart close the app: presses 1500 ms apart exit, while
        // presses 2500 ms apart only record the new time and show the hint again.
        if (currentTime - lastBackTime < 2000) {
            super.onBackPressed()
            // Cookies are synced before the app exits, so the session is kept for the next launch.
            ParkUtils.synCookies(mContext)
            App.getInstance().exitApp()
        } else {
            lastBackTime = currentTime
            ToastUtil.shortShow("再按一次退出")
        }
    }

    override fun fitSystem() {
        super.fitSystem()
        // Dark status-bar icons are set on top of the base class's immersive setup, so they stay
        // visible on a light bar.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }
}
