/*
 * Downloads an APK from a URL given in the start intent, shows its progress in a notification,
 * then opens the package installer. onStartCommand reads appName and url, posts notification 123
 * and passes the url to downloadApk. downloadApk streams the body into qs_park.apk in the folder
 * from createFolderAndPath, on an OkHttp worker thread. Each chunk updates the shared
 * notificationBuilder and posts notification 123 again. When the download ends, installApk starts
 * the installer through getUriFromFile and kills the process. Any failure turns the notification
 * into a dismissable error and stops the service.
 */
package com.qs.modelmain.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.os.Process
import android.support.v4.content.FileProvider

import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.App
import com.squareup.okhttp.Callback
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.CookieManager
import java.net.CookiePolicy

class UpdateApkService : Service() {
    /**
     * Assigned only in installApk, just before it is used.
     */
    private lateinit var installIntent: Intent
    var appName: String = ""
    var url: String = ""
    /**
     * These three fields are shared with the OkHttp callbacks, which keep editing the same
     * builder, so settings made earlier stay in later builds.
     */
    var notificationBuilder: Notification.Builder? = null
    var notification: Notification? = null
    var notificationManager: NotificationManager? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * If the system restarts the service with a null intent, the let block skips everything and
     * nothing is downloaded.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int, startId: Int
    ): Int {
        intent?.let {
            appName = it.getStringExtra("appName")
            url = it.getStringExtra("url")
            //创建通知
            notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            var builder: Notification.Builder
            // Android O and later need a channel. Its sound is cleared so that progress updates on
            // this high-importance channel stay silent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                var channelId = "com.qs.parkandroid";
                var name = "版本更新";
                var importance = NotificationManager.IMPORTANCE_HIGH;
                val channel = NotificationChannel(channelId, name, importance);
                channel.setSound(null, null);
                notificationManager!!.createNotificationChannel(channel);
                builder = Notification.Builder(this, channelId);
            } else {
                builder = Notification.Builder(this);
            }
            notificationBuilder = builder
            notificationBuilder?.let {
                // setOnlyAlertOnce stops each later notify on id 123 from alerting again. The bar
                // starts at 0 of 100.
                it.setSmallIcon(R.drawable.logo)// 通知显示小icon，状态栏显示小icon
                    .setTicker(appName + "开始下载")  //设置通知首次出现时在状态栏显示的文字
                    .setContentTitle(appName)
                    .setContentText("正在下载:0%")
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true)
                    .setProgress(100, 0, false)
            }
            notification = notificationBuilder?.build()
            // FLAG_NO_CLEAR is set only on this built object, so the user cannot swipe away this
            // first post.
            notification!!.flags = notification!!.flags or Notification.FLAG_NO_CLEAR
            notificationManager!!.notify(123, notification)
            //下载
            if (url != "") {
                downloadApk(url)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    //下载APK
    private fun downloadApk(url: String) {
        var client = OkHttpClient()
        // A new client is made for each download. It keeps cookies only from the server that set
        // them.
        client.cookieHandler = CookieManager(
            null, CookiePolicy.ACCEPT_ORIGINAL_SERVER
        );
        val request = Request.Builder().url(url).build()
        // enqueue returns at once. Both callbacks run off the main thread.
        client.newCall(request).enqueue(object : Callback {
            // onResponse's catch also calls this, with e possibly null. The service stops, but the
            // failure notification stays posted.
            override fun onFailure(request: Request?, e: IOException?) {
                notificationBuilder?.let {
                    it.setContentTitle("下载失败")
                        .setContentText("点击取消")
                        .setAutoCancel(true)
                    notification = it.build()
                }
                notificationManager!!.notify(123, notification)
                stopSelf()
            }
            override fun onResponse(response: Response?) {
                var input: InputStream? = null //输入流对象
                val buf = ByteArray(4096)   //缓冲数组    缓存4k
                var len = 0
                var fos: FileOutputStream? = null
                try {
                    // An error answer (e.g. not found) is no package: it fails like a lost connection
                    if (!response!!.isSuccessful) throw IOException("HTTP " + response.code())
                    // Used as the divisor for percent.
                    val totalSize = response.body().contentLength()     //获取文件的总长度
                    input = response.body().byteStream()
                    val path = createFolderAndPath()
                    val file = File(path, "qs_park.apk")
                    fos = FileOutputStream(file, false)    // 对应缓存地址文件输出流
                    var progress = 0
                    do {
                        // read returns -1 at end of stream, which ends the loop.
                        len = input!!.read(buf)  //buf.length buf.size 都是4096
                        if (len <= 0) {
                            break
                        }
                        fos.write(buf, 0, len) //写入文件
                        progress += len
                        // Example: 2048 of 8192 bytes gives 0.25 × 100 = 25; 8192 of 8192 gives
                        // 100.
                        val percent = (progress * 1.0f / totalSize * 100).toInt()  //整型progress
                        notificationBuilder?.setProgress(100, percent, false)
                        // This branch runs only on the chunk whose truncated percent is exactly
                        // 100. It makes a tap on the notification open the installer for the same
                        // file.
                        if (percent == 100) {
                            notificationBuilder?.let {
                                it.setContentText("下载完成")
                                    .setAutoCancel(true)
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK //设置标记
                                intent.setDataAndType(
                                    getUriFromFile(file),
                                    "application/vnd.android.package-archive"
                                )
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                var contentIntent =
                                    PendingIntent.getActivity(this@UpdateApkService, 0, intent, 0)
                                notification = it.setContentIntent(contentIntent).build()
                            }
                        } else {
                            notificationBuilder?.setContentText("正在下载:$percent%")
                        }
                        // Each rebuild drops the FLAG_NO_CLEAR set in onStartCommand, so later
                        // posts can be dismissed. One post happens per chunk of up to 4096 bytes.
                        notification = notificationBuilder?.build()
                        notificationManager!!.notify(123, notification)
                    } while (true)
                    fos.flush()    //这里一定要调用flush（）方法
                    // A body of zero bytes skips the installer and leaves the service running.
                    if (progress > 0) {
                        installApk()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    onFailure(response?.request(), e as? IOException)
                } finally {
                    // Runs on success and on failure. Errors while closing are only logged.
                    try {
                        fos?.close()
                        input?.close()
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Rebuilds the path instead of taking the file from onResponse, so it must resolve to the same
     * qs_park.apk. After starting the installer, it cancels notification 123 and kills its own
     * process. That skips onDestroy and the rest of the app.
     */
    private fun installApk() {
        installIntent = Intent(Intent.ACTION_VIEW)
        installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK //设置标记
        installIntent.setDataAndType(
            getUriFromFile(File(createFolderAndPath(), "qs_park.apk")),
            "application/vnd.android.package-archive"
        )
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivity(installIntent)
        //关闭通知
        notificationManager!!.cancel(123)
        Process.killProcess(Process.myPid())
    }

    /**
     * android 7.0后无法再使用 Uri.fromFile的方式访问apk
     * @param  file  qs_park.apk 的File
     * @return  Uri
     */
    private fun getUriFromFile(file: File): Uri {
        val pathUri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            pathUri =
                FileProvider.getUriForFile(App.getInstance(), getPackageName() + ".fileprovider", file)
        }else{
            pathUri = Uri.fromFile(file)
        }
        return pathUri
    }

    //创建要保存的路径
    private fun createFolderAndPath(): String {
        val path = Environment.getExternalStorageDirectory().toString() + "/qs_park"
        val dir = File(path)
        if (!dir.exists()) {
            if (!dir.mkdirs()) {   //创建文件夹失败时改为创建同名文件
                dir.createNewFile()
            }
        }
        return dir.absolutePath   //创建完文件夹后，返回文件夹的路径
    }
}
