package com.qs.ceceppark

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/* Helpers that several test classes share: screens, list rows, texts, dialogs. */

/** The application under test (a new one for each test). */
val app: Application get() = RuntimeEnvironment.getApplication()

/** Sets up the screen that the last navigation from the application asked for, checking its class. */
fun <T : Activity> startedController(cls: Class<T>): ActivityController<T> {
    val intent = shadowOf(app).nextStartedActivity
    assertEquals(cls.name, intent.component!!.className)
    return Robolectric.buildActivity(cls, intent).setup()
}

/** Starts the screen that the last navigation from the application asked for, checking its class. */
fun <T : Activity> started(cls: Class<T>): T = startedController(cls).get()

/** Navigates to [path] and starts its screen, checking that it is a [cls]. */
fun <T : Activity> open(path: String, cls: Class<T>): T {
    ARouter.getInstance().build(path).navigation()
    return started(cls)
}

/** Opens the [cls] that [from] started for result [code], lets [act] work there and hands its result back; the request. */
fun <T : Activity> answer(from: Activity, cls: Class<T>, code: Int, act: (T) -> Unit): Intent {
    val request = shadowOf(from).nextStartedActivityForResult
    assertEquals(code, request.requestCode)
    assertEquals(cls.name, request.intent.component!!.className)
    val screen = Robolectric.buildActivity(cls, request.intent).setup().get()
    act(screen)
    assertTrue(screen.isFinishing)
    shadowOf(from).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    return request.intent
}

/** Routes [path] (no screen registers it) to a plain activity, for a screen started for result there: LostRoutes sees no request code. */
fun catchRoute(path: String) {
    ARouter.getInstance().addRouteGroup(IRouteGroup {
        it[path] = RouteMeta.build(RouteType.ACTIVITY, Activity::class.java, path, path.split("/")[1], -1, Int.MIN_VALUE)
    })
}

/** The extras of the last navigation to a path that no screen registers, checking that it went to [path]. */
fun lost(path: String) = LostRoutes.requests.last().also { assertEquals(path, it.path) }.extras

// The adapter's count of header rows (package-private)
private val headerCount = BaseQuickAdapter::class.java.getDeclaredMethod("headerCount").apply { isAccessible = true }

/** Row [position] of [list] once the list shows it (a BaseQuickAdapter's data reaching it, not its empty view or load-more row), scrolled to. */
fun row(list: RecyclerView, position: Int): View {
    StandIn.idleUntil {
        val quick = list.adapter as? BaseQuickAdapter<*, *>
        if (list.findViewHolderForAdapterPosition(position) == null) list.scrollToPosition(position)
        (quick == null || (position - headerCount.invoke(quick) as Int) in quick.data.indices) && list.findViewHolderForAdapterPosition(position) != null
    }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Scrolls [list] until its load-more row at [position] says that there is no more. */
fun noMoreAt(list: RecyclerView, position: Int) = StandIn.idleUntil {
    list.scrollToPosition(position)
    (list.findViewHolderForAdapterPosition(position)?.itemView as? TextView)?.text?.toString() == "没有更多数据了"
}

/** Taps the row at [position] once the list shows it, then waits out the list's repeat-tap guard. */
fun RecyclerView.tapRow(position: Int) {
    row(this, position).performClick()
    Thread.sleep(850)
}

/** The text of the TextView [id] in this view. */
fun View.textOf(id: Int) = findViewById<TextView>(id).text.toString()

/** The colour of the shape background of the view [id] in this view. */
fun View.badgeColour(id: Int) = (findViewById<View>(id).background as GradientDrawable).color!!.defaultColor

/** The text of the TextView [id] on this screen. */
fun Activity.textOf(id: Int) = window.decorView.textOf(id)

/** Taps [view] and waits out its repeat-tap guard; the latest toast. */
fun tap(view: View): String? {
    view.performClick()
    Thread.sleep(850)
    return ShadowToast.getTextOfLatestToast()
}

/** The text of the TextView [id] in the latest dialog. */
fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

/** Taps the view [id] in the latest dialog. */
fun tapDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

/** Shares to the first app that the share dialog offers, which succeeds. */
fun pickFirstShareApp() {
    StandIn.idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
    assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
}

/** Hands [screen] a picture as the picker it started for result does; the request. */
fun pickPicture(screen: Activity): ShadowActivity.IntentForResult {
    val pick = shadowOf(screen).nextStartedActivityForResult
    val picture = File(app.cacheDir, "picture.png")
    picture.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    return pick
}

/** The text of the QR code that [image] shows. */
fun qrText(image: ImageView): String {
    val bitmap = (image.drawable as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, false)
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
}
