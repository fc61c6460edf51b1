/*
 * Launches the app's launcher activity once under Robolectric, against the StandIn server's data,
 * and saves the result to target/start. start finds the activity class from the package's launch
 * intent and runs the main looper. It then draws the window's decor view into a bitmap saved as
 * screen.png. It also writes screen.txt, with the activity name followed by one line per visible
 * text, and requests.txt, with every request the server has recorded. collectTexts walks the view
 * tree depth first, in child order.
 */
package com.qs.ceceppark

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: runs the stand-in server with its shipped data, launches the manifest's launcher
 * activity, and writes what the screen shows (its texts, a PNG screenshot) and what the app sent
 * to the server under target/start/.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        // Evaluated first so that the server runs and the HTTP proxy properties are set before the
        // activity sends its first request.
        StandIn.server
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, Intent(launch)).setup().get()
        // The condition holds at once, so this idles the main looper a single time.
        StandIn.idleUntil { true }

        val out = File("target/start").apply { mkdirs() }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = ArrayList<String>()
        collectTexts(decor, texts)
        File(out, "screen.txt").writeText("${activityClass.name}\n" + texts.joinToString("\n") + "\n")
        File(out, "requests.txt").writeText(StandIn.server.requests().joinToString("\n") + "\n")
        println("Started ${activityClass.name}; its screen is in ${out.absolutePath}")
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val text = view.text.ifEmpty { view.hint ?: "" }
            // A view without an id is labelled with the entry name of android.R.id.empty. For
            // example, a visible EditText with no id, no text and the hint Search gives "EditText
            // empty: Search".
            if (text.isNotEmpty()) texts.add("${view.javaClass.simpleName} ${view.resources.getResourceEntryName(view.id.takeIf { it != View.NO_ID } ?: android.R.id.empty)}: $text")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
