/*
 * Shows a web page in a Tencent X5 WebView and bridges the page to native phone features. initData
 * builds the progress bar and web view, reads the "url", "state" and "isShare" extras, configures
 * the engine through initSetting and loads the page while a looping path animation plays until
 * progress reaches 100. The page calls back through the AndroidToJs object registered as "test" to
 * dial, text, share, recolour the toolbar, or ask for camera or location access, and results go
 * back to the page through evaluateJavascript. File uploads pass from onShowFileChooser through
 * getCameraPermission and take to onActivityResult, which hands the picked or captured image to
 * the stored callback and clears it. onDestroy unregisters location listeners and detaches and
 * destroys the web view.
 */
package com.qs.modelthird

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.telephony.PhoneNumberUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.ui.widget.AnimatorPath
import com.qs.modelmain.ui.widget.BezierEvaluator
import com.qs.modelmain.ui.widget.PathPoint
import com.qs.modelthird.utils.ShareUtil
import com.syrira.shenhai.mvpbase.base.SimpleActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.utils.BaseUtils
import com.syrira.shenhai.mvpbase.utils.SystemFit
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_web.*

import org.json.JSONObject

import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Registered with ARouter under this path so other modules can open it by path string; the
 * launching intent supplies the extras read in initData.
 */
@Route(path = "/webView/webActivity")
class WebActivity : SimpleActivity() {

    /**
     * Created in initData and added to ll_layout ahead of the web view; shown while the page loads
     * and hidden by runnable.
     */
    private lateinit var mProgressBar: ProgressView
    /**
     * 标题停顿
     */
    private lateinit var mHandler: Handler
    /**
     * Nullable because onDestroy sets it to null; the !! uses elsewhere assume the activity is
     * still alive.
     */
    var mWebView: WebView? = null
    /**
     * Single-Uri upload callback; when set, onActivityResult delivers to it if the array-form
     * callback is not pending.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Array-form upload callback stored by onShowFileChooser and set back to null once
     * onActivityResultAboveL delivers to it.
     */
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * File URI that take gives the camera as its output target; read back when the picker returns
     * no data.
     */
    private var imageUri: Uri? = null
    /**
     * Stays false until runnable runs, so titles that arrive earlier are only parked in webTitle
     * and the toolbar title changes once the load ends.
     */
    private var isLoadEnd = false
    private var url: String = ""
    /**
     * Any nonzero value hides the toolbar here and stops fitSystem from applying the system fit.
     */
    private var state = 0
    private var isShare = false
    /**
     * The four share fields stay empty until the page calls ShareCode; the ivShare button then
     * shares whatever they hold.
     */
    private var shareTitle: String = ""
    private var shareContent: String = ""
    private var shareImageUrl: String = ""
    private var shareUrl: String = ""
    /**
     * Request codes that onActivityResult uses to tell apart the chooser, scan, camera retry and
     * location settings results.
     */
    private val FILECHOOSER_RESULTCODE = 1
    internal val REQUEST_CODE_SCAN = 234
    internal val REQUEST_CAMERA = 345
    internal val REQUEST_LOCATION = 456
    internal val PERMISSIONS_CAMERA = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    internal val PERMISSIONS_LOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    private var rxPermissions: RxPermissions? = null
    private var webTitle = ""

    /**
     * Holds the scan text already JSON-quoted, ready to be pasted into a script call.
     */
    private var scanResalt = ""
    /**
     * Each listener registered in getLastKnownLocation is kept here so onDestroy can unregister
     * it.
     */
    private val locationListeners = ArrayList<LocationListener>()
    /**
     * Tag set by getCameraPermission ("take" or "scan"); read when permission is granted and
     * reused if a REQUEST_CAMERA result triggers a new request.
     */
    var CAMERA_REQUEST_FROM = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    /**
     * Wires the toolbar buttons, builds the views in code, reads the launch extras and starts the
     * first load; initSetting runs before loadUrl so the JS bridge and clients are in place for
     * the first page.
     */
    override fun initData() {
        rxPermissions = RxPermissions(this)

        // When sharing is enabled the button shares the fields set by ShareCode; otherwise it just
        // closes the screen.
        ivShare.clickWithTrigger {
            if (isShare) {
                share(shareUrl, shareContent, shareTitle, shareImageUrl)
            } else {
                finish()
            }
        }
        // Walks back through the web history first and closes only when there is nothing left to
        // go back to.
        iv_back.clickWithTrigger {
            if (mWebView!!.canGoBack()) {
                mWebView!!.goBack()
            } else {
                finish()
            }

        }
        tv_close.clickWithTrigger {
            finish()
        }


        // Added before the web view so it comes first among ll_layout's children.
        mProgressBar = ProgressView(this)
        mProgressBar.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        mProgressBar.visibility = View.GONE
        ll_layout.addView(mProgressBar)
        mHandler = Handler()
        // Created in code rather than in the layout, which is why onDestroy removes it from
        // ll_layout by hand before destroying it.
        mWebView = WebView(this)
        mWebView?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        ll_layout.addView(mWebView)
        // A missing "url" extra throws here, because the value goes into a non-null String.
        url = intent.getStringExtra("url")
        state = intent.getIntExtra("state", 0)
        if (state != 0) {
            toolbar.visibility = View.GONE
        }
        isShare = intent.getBooleanExtra("isShare", false)
        if (isShare) {
            ivShare.visibility = View.VISIBLE
        }
        // Hardware layer for rendering the page content.
        mWebView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        initSetting()

        mWebView!!.loadUrl(url)
        val iv = findViewById<ImageView>(R.id.iv_loading)
        // Starts the loading animation; runnable cancels it once progress reaches 100.
        rotateAnim(iv)
        // Routes downloads by substring of the URL, so query strings don't block a match. For
        // example "report.docx?v=2" contains ".doc" and goes to FileDisplayActivity, "a.jpg" goes
        // to WebServiceActivity, and anything else is offered to the system as ACTION_VIEW.
        mWebView!!.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            //判断文件类型，不同类型不同处理
            if (url.contains(".doc") ||
                    url.contains(".ppt") ||
                    url.contains(".xls") ||
                    url.contains(".pdf") ||
                    url.contains(".pptx") ||
                    url.contains(".xlsx") ||
                    url.contains(".docx")) {
                val intent = Intent(this@WebActivity, FileDisplayActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            } else if (url.contains(".txt") || url.contains(".png") || url.contains(".jpg")) {
                val intent = Intent(this@WebActivity, WebServiceActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            } else {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        }

        // Each tap on the web view asks the package manager for the launch intent of the fixed
        // package and starts it with the shortcut extra.
        mWebView!!.clickWithTrigger {
            val intent = mContext.packageManager.getLaunchIntentForPackage("com.tencent.mm")
            intent!!.putExtra("LauncherUI.From.Scaner.Shortcut", true)
            mContext.startActivity(intent)
        }


    }


    /**
     * Turns on JavaScript, storage, zoom, geolocation and app cache, then attaches the JS bridge
     * and both clients; runs once from initData before the first load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initSetting() {
        val s = mWebView!!.settings
        s.javaScriptEnabled = true
        s.javaScriptCanOpenWindowsAutomatically = true
        s.allowFileAccess = true
        s.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        s.setSupportZoom(true)
        s.builtInZoomControls = true
        s.useWideViewPort = true
        s.loadWithOverviewMode = true
        s.setSupportMultipleWindows(true)
        s.domStorageEnabled = true
        s.databaseEnabled = true
        //定位
        val dir = this.applicationContext.getDir("database", Context.MODE_PRIVATE)
        // Geolocation permission records go in a private app directory named "database".
        s.setGeolocationDatabasePath(dir.path)
        s.setGeolocationEnabled(true)
        s.setAppCacheEnabled(true)
        // Long.MAX_VALUE sets no practical cap on the app cache size.
        s.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        s.pluginState = WebSettings.PluginState.ON_DEMAND
        s.setRenderPriority(WebSettings.RenderPriority.HIGH)
        s.blockNetworkImage = false

        // An https page may not pull http subresources; the value is the platform android.webkit
        // constant, set through the X5 settings.
        s.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // Pages loaded from file URLs cannot reach other origins, even though file access itself
        // is enabled above.
        s.setAllowUniversalAccessFromFileURLs(false)


        // Pages reach the bridge as window.test, for example test.Call("123").
        mWebView?.addJavascriptInterface(AndroidToJs(), "test")

        mWebView?.webChromeClient = object : WebChromeClient() {
            // At 100 the bar is filled and runnable is posted 200 ms later to hide the loading UI;
            // below 100 the bar is made visible. For example 35 shows the bar and sets it to 35,
            // and the setProgress after the branch runs in both cases.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {

                if (newProgress == 100) {
                    mProgressBar.setProgress(100)
                    mHandler.postDelayed(runnable, 200)
                } else {
                    if (mProgressBar.visibility == View.GONE)
                        mProgressBar.visibility = View.VISIBLE
                }
                mProgressBar.setProgress(newProgress)
                super.onProgressChanged(view, newProgress)
            }

            // The placeholder title "jumpPage" is ignored; any other title is remembered and shown
            // at once only if the load has already finished.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (title != "jumpPage") {
                    webTitle = title!!
                    if (isLoadEnd) {
                        tv_title.text = title
                    }
                }
            }

            override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
            }

            // Returning true commits the app to invoking filePathCallback; onActivityResultAboveL
            // delivers the result, or cancelCallback delivers null if permission is denied.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                mUploadCallbackAboveL = filePathCallback
                getCameraPermission(rxPermissions!!, "take")
                return true
            }

            // Asks the user for each origin; passing false as the last argument means the choice
            // is not remembered, so the prompt returns on the next request.
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissionsCallback?) {
                AlertDialog.Builder(this@WebActivity)
                        .setTitle("提示")
                        .setMessage("$origin 请求获取您的位置")
                        .setNegativeButton("拒绝") { _, _ -> callback?.invoke(origin, false, false) }
                        .setPositiveButton("允许") { _, _ -> callback?.invoke(origin, true, false) }
                        .show()
            }
        }
        //WebViewCleint
        mWebView?.webViewClient = object : WebViewClient() {

            // Returns true for every non-null URL, so the engine never navigates on its own.
            // Non-http(s) schemes such as tel: go to the system, and a failure to start them is
            // swallowed. The payment host is reloaded with a fixed Referer header. URLs ending in
            // .txt, .png or .jpg open in a fresh WebActivity with state 0 (toolbar shown), and
            // everything else loads in this view.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url == null) return false

                try {
                    if (!url.startsWith("http://")&&!url.startsWith("https://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    return true
                }

                if (url.startsWith("https://wx.tenpay.com")) {
                    val extraHeaders = HashMap<String, String>()
                    extraHeaders["Referer"] = "http://merchant.example"

                    view?.loadUrl(url, extraHeaders)
                    return true
                }
                if (url.endsWith(".txt") || url.endsWith(".png") || url.endsWith(".jpg")) {
                    var intent = Intent(mContext, WebActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("state", 0)
                    startActivity(intent)

                } else {
                    view?.loadUrl(url)
                }
                return true


            }

            // Any certificate error cancels the request, so the page or resource does not load.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                if (handler != null) {
                    handler.cancel()
                }
            }

            // Forwards the newer error callback to the older overload, so both report through one
            // path.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {

                onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())

            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            // Requests focus again after a zoom change so the page keeps receiving input.
            override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
                super.onScaleChanged(view, oldScale, newScale)
                view.requestFocus()
                view.requestFocusFromTouch()

            }

        }
    }

    /**
     * Back goes through the web history first and consumes the key; with no history the activity
     * finishes. Other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView!!.canGoBack()) {
                mWebView!!.goBack()
                return true
            }
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Waits 60 ms before fitting to the system bars, and only when state is 0, that is when the
     * toolbar is shown.
     */
    override fun fitSystem() {
        val delay = 60L
        Handler().postDelayed({
            if (state == 0) {
                SystemFit.fitSystem(this)
            }
        }, delay)
    }

    /**
     * Methods the page can call; names match what JavaScript sees. They run on the engine's bridge
     * thread, which is why themeColor posts to the UI thread and share switches to the main
     * thread.
     */
    inner class AndroidToJs {

        @JavascriptInterface
        fun Call(phone: String) {

            // Hands the number to BaseUtils.Call with the activity context.
            BaseUtils.Call(phone, mContext)

        }

        @JavascriptInterface
        fun GoBack() {

            // Uses the activity's own back handling, as if the user pressed back.
            onBackPressedSupport()
        }

        @JavascriptInterface
        fun sendMsg(phone: String) {

            // Only strings that PhoneNumberUtils.isGlobalPhoneNumber accepts open the SMS
            // composer; for example "+1234567890" passes and "abc" is ignored without a reply to
            // the page.
            if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
                val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone"))
                startActivity(smsIntent)
            }

        }

        @JavascriptInterface
        fun Share(title: String, content: String, imageUrl: String, url: String) {

            // Shares at once; note that share takes url first, then content, title and imageUrl,
            // unlike this method's order.
            share(url, content, title, imageUrl)

        }

        @JavascriptInterface
        fun ShareCode(title: String, content: String, imageUrl: String, url: String) {

            // Only stores the values; the toolbar share button uses them later when isShare is
            // set.
            this@WebActivity.shareTitle = title
            this@WebActivity.shareContent = content
            this@WebActivity.shareImageUrl = imageUrl
            this@WebActivity.shareUrl = url
        }

        @JavascriptInterface
        fun themeColor(color: String) {
            runOnUiThread {
                try {
                    // Color.parseColor takes forms such as "#RRGGBB", "#AARRGGBB" or a colour name
                    // like "red".
                    toolbar.setBackgroundColor(Color.parseColor(color))
                } catch (e: IllegalArgumentException) {
                    // not a colour: the toolbar keeps its colour
                }
            }
        }

        @JavascriptInterface
        fun intentToScanCode() {
            // Asks for camera permission tagged "scan"; the grant handler acts on the tag it
            // reads.
            getCameraPermission(rxPermissions!!, "scan")
        }

        @JavascriptInterface
        fun GetPosition() {
            // If a GPS or network provider is on, go straight to the permission request; otherwise
            // offer to open the location settings, and onActivityResult checks the providers again
            // on return.
            if (isLocServiceEnable()) {
                getLocationPermissions(rxPermissions!!)
            } else {
                val alertDialog = AlertDialog.Builder(this@WebActivity)
                        .setTitle("提示")
                        .setMessage("您的定位权限已被禁止，请前往“设置”开启权限")
                        .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                        .setPositiveButton("开启") { _, _ ->
                            startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION)
                        }
                        .create()
                alertDialog.show()
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)

                val window = alertDialog.window
                val m = this@WebActivity.windowManager
                val d = m.defaultDisplay //为获取屏幕宽、高
                val p = window.attributes //获取对话框当前的参数值
                // Width is 80% of the screen: on a 1080 px wide display the dialog is 864 px.
                p.width = (d.width * 8 / 10) //宽度设置为屏幕的0.8

                p.gravity = Gravity.CENTER
                window.attributes = p //设置生效
            }
        }


    }

    /**
     * Waits 100 ms and then calls ShareUtil.share on the main thread, so callers on the JS bridge
     * thread still end up on the UI thread.
     */
    private fun share(url: String, content: String, title: String, imageUrl: String) {
        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { ShareUtil.share(this, url, content, title, imageUrl) }

    }

    /**
     * Prepares the camera output file Pictures/MyApp/IMG_<millis>.jpg, creating the folder if
     * needed, then opens a chooser for picking a gallery image with the default camera app offered
     * as an extra choice. Whichever path the user takes ends in onActivityResult with
     * FILECHOOSER_RESULTCODE.
     */
    internal fun take() {
        val imageStorageDir = File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "MyApp")
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs()
        }
        val file = File(imageStorageDir.toString() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg")
        imageUri = Uri.fromFile(file)
        val cameraIntents = ArrayList<Intent>()
        val captureIntent = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
        val info = packageManager.resolveActivity(captureIntent, 0)
        val packageName = info.activityInfo.packageName
        val intent = Intent(captureIntent)
        intent.component = ComponentName(info.activityInfo.packageName, info.activityInfo.name)
        intent.`package` = packageName
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        intent.putExtra("android.intent.extras.CAMERA_FACING", 0)
        cameraIntents.add(intent)
        val i = Intent(Intent.ACTION_PICK, null)
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        val chooserIntent = Intent.createChooser(i, "Image Chooser")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toTypedArray())
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE)
    }

    /**
     * Dispatches on the request code. For the chooser it returns early when no upload callback is
     * waiting; a cancelled or empty result becomes null, and the array-form callback takes
     * priority over the single-Uri one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return
            var result: Uri? = if (data == null || resultCode != Activity.RESULT_OK) {
                null
            } else {
                data.data
            }
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data)
            } else if (mUploadMessage != null) {
                if (result == null) {
                    // the camera's photo, if it wrote one
                    mUploadMessage!!.onReceiveValue(imageUri?.takeIf { File(it.path).length() > 0 })
                } else {

                    mUploadMessage!!.onReceiveValue(result)
                }
                mUploadMessage = null
            }
        } else if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val codedContent = data.getStringExtra("codedContent")
                // quoted as a JS string literal so scanned text can't break out of it
                this@WebActivity.scanResalt = JSONObject.quote(codedContent.toString())
                mWebView!!.evaluateJavascript("javascript:intentToScanCodeCallback(" + scanResalt + ")", ValueCallback<String> { })
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (data != null) {
                // Coming back from the camera request, permission is asked for again with the tag
                // saved before.
                getCameraPermission(rxPermissions!!, CAMERA_REQUEST_FROM)
            }
        } else if (requestCode == REQUEST_LOCATION) {
            // Back from the location settings screen; continues only if the user turned a provider
            // on.
            if (isLocServiceEnable()) {
                getLocationPermissions(rxPermissions!!)
            }
        }
    }

    /**
     * Builds the Uri array for the array-form callback. With RESULT_OK and no data the camera file
     * is used; several picked items come from clipData, and a single dataString replaces that
     * array if present. If nothing was collected, the camera file is delivered when it has
     * content, otherwise null. For example, a cancel with an empty target file delivers null. The
     * callback is cleared in both branches, so it receives one value.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return
        }
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                results = arrayOf(imageUri!!)
            } else {
                val dataString = data.dataString
                val clipData = data.clipData
                if (clipData != null) {
                    results = Array(clipData.itemCount) { Uri.EMPTY }
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        results[i] = item.uri
                    }
                }
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }
        if (results != null) {
            mUploadCallbackAboveL!!.onReceiveValue(results)
            mUploadCallbackAboveL = null
        } else {
            // the camera's photo, if it wrote one
            results = if (File(imageUri!!.path).length() > 0) arrayOf(imageUri!!) else null
            mUploadCallbackAboveL!!.onReceiveValue(results)
            mUploadCallbackAboveL = null
        }
        return
    }


    //请求拍照权限
    private fun getCameraPermission(rxPermissions: RxPermissions, who: String) {
        // The tag is stored before the request so onNext and a later REQUEST_CAMERA retry can read
        // it.
        this@WebActivity.CAMERA_REQUEST_FROM = who
        rxPermissions
                .request(PERMISSIONS_CAMERA[0], PERMISSIONS_CAMERA[1])
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // RxPermissions emits a single true only when every requested permission is
                    // granted; a denial answers the pending upload callback with null so the
                    // page's chooser is closed.
                    override fun onNext(granted: Boolean) {
                        if (granted) {
                            if (CAMERA_REQUEST_FROM == "take") {
                                take()
                            }
                        } else {
                            cancelCallback()
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    //请求地理位置权限
    private fun getLocationPermissions(rxPermissions: RxPermissions) {
        rxPermissions
                .request(PERMISSIONS_LOCATION[0], PERMISSIONS_LOCATION[1])
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // When granted, the best cached fix is turned into an address line and passed
                    // JSON-quoted to the page's GetPositionCallback; with no cached fix the page
                    // gets no call.
                    override fun onNext(granted: Boolean) {
                        if (granted) {
                            val location = getLastKnownLocation()
                            if (location != null) {
                                val address = getAddress(location.latitude, location.longitude)
                                mWebView?.evaluateJavascript("javascript:GetPositionCallback(" + JSONObject.quote(address) + ")", ValueCallback<String> { })
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }


    /**
     * True when the GPS or the network provider is enabled.
     */
    internal fun isLocServiceEnable(): Boolean {
        val locationManager = this@WebActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps || network
    }

    /**
     * For each enabled provider it registers a listener (3 s, 1 m) that removes itself on its
     * first fix, to refresh the cache, then reads that provider's cached fix. Providers with no
     * fix are skipped. The smallest accuracy radius wins: with fixes of 20 m and 65 m, the 20 m
     * one is returned. Returns null if no provider has a fix.
     */
    @SuppressLint("MissingPermission")
    internal fun getLastKnownLocation(): Location? {
        val mLocationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = mLocationManager.getProviders(true)
        var bestLocation: Location? = null
        for (provider in providers) {
            mLocationManager.requestLocationUpdates(provider, 3000, 1f, object : LocationListener {
                override fun onLocationChanged(location: Location?) {
                    mLocationManager.removeUpdates(this)
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                }

                override fun onProviderEnabled(provider: String?) {
                }

                override fun onProviderDisabled(provider: String?) {
                }
            }.also { locationListeners.add(it) })
            val l = mLocationManager.getLastKnownLocation(provider)
                    ?: continue
            if (bestLocation == null || l.accuracy < bestLocation.accuracy) {
                // 找到精确度最佳的位置
                bestLocation = l
            }
        }

        return bestLocation
    }

    /**
     * Returns the first address line of the first geocoder match, or an empty string when the
     * result is null or the lookup throws; an empty list fails at index 0 and so also yields "".
     */
    internal fun getAddress(latitude: Double, longitude: Double): String {

        val gcd = Geocoder(mContext, Locale.getDefault())

        try {

            val addresses: List<Address>? = gcd.getFromLocation(latitude, longitude, 1)

            if (addresses != null) {

                val address = addresses[0]

                return address.getAddressLine(0)

            } else {
                return ""
            }

        } catch (e: Exception) {

            e.printStackTrace()

            return ""
        }


    }

    /**
     * Delivers null to whichever upload callbacks are pending, ending the page's file chooser with
     * no file.
     */
    internal fun cancelCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL!!.onReceiveValue(null)
        }
        if (mUploadMessage != null) {
            mUploadMessage!!.onReceiveValue(null)
        }
    }

    /**
     * Unregisters every location listener, then detaches the web view from ll_layout before
     * destroying it and dropping the reference.
     */
    override fun onDestroy() {
        this@WebActivity.CAMERA_REQUEST_FROM = ""
        val locationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationListeners.forEach { locationManager.removeUpdates(it) }
        mWebView?.visibility = View.GONE
        ll_layout.removeView(mWebView)
        mWebView?.destroy()
        mWebView = null

        super.onDestroy()
    }


    /**
     * Posted 200 ms after progress reaches 100: marks the load finished, shows the remembered
     * title, hides the loading and error panels and the bar, and stops the animation.
     */
    private val runnable = Runnable {
        isLoadEnd = true
        tv_title.text = webTitle
        cl_loading.visibility = View.GONE
        clError.visibility = View.GONE
        animation.cancel()
        mProgressBar.visibility = View.GONE
    }

    /**
     * Counterpart of runnable for a failed load: shows the error panel instead and leaves
     * isLoadEnd false, so incoming titles are only stored.
     */
    private fun showError() {
        isLoadEnd = false
        cl_loading.visibility = View.GONE
        clError.visibility = View.VISIBLE
        animation.cancel()
        mProgressBar.visibility = View.GONE
    }

    /**
     * Assigned in rotateAnim during initData, so runnable and showError must not run before
     * initData.
     */
    private lateinit var animation: ValueAnimator
    private lateinit var path: AnimatorPath

    /**
     * Builds a closed loop from (0,0) curving via (50,-50) to (100,0) and back via (50,50) to
     * (0,0), then animates its first three recorded points. ObjectAnimator looks up the "fab"
     * property by reflection and calls setFab with each value BezierEvaluator produces. At 1500 ms
     * per pass with repeatCount 100, it plays 101 passes, about 151.5 s, unless cancelled sooner.
     */
    private fun rotateAnim(iv: View) {
        path = AnimatorPath()
        path.moveTo(0f, 0f)
        path.secondBesselCurveTo(50f, -50f, 100f, 0f)

        path.secondBesselCurveTo(50f, 50f, 0f, 0f)
        val start = path.points[0]
        val point1 = path.points[1]
        val end = path.points[2]

        animation = ObjectAnimator.ofObject(this@WebActivity, "fab", BezierEvaluator(), start, point1,
                end)
        animation.interpolator = LinearInterpolator()
        animation.duration = 1500L
        animation.repeatCount = 100
        animation.start()
    }

    /**
     * Setter found by name for the animator's "fab" property, so it has to stay public and keep
     * this name; it moves iv_loading by the point's offsets.
     */
    fun setFab(newLoc: PathPoint) {
        iv_loading.translationX = newLoc.mX
        iv_loading.translationY = newLoc.mY
    }


}
