/*
 * Draws a thin bar: a grey track across the full width, then a blue rectangle from the left edge
 * whose width follows the clamped progress.
 */
package com.qs.modelthird

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 横向进度条：灰色底上按进度（0 到 100）画出蓝色部分
 */
class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var progress = 0
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFEEEEEE") }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF3F7DEF") }

    fun setProgress(progress: Int) {
        // Clamped so a value cannot draw past the edges: 150 becomes 100 and -5 becomes 0.
        // invalidate triggers the redraw.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    fun getProgress(): Int = progress

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 3 dp rounded to pixels is the wanted height. resolveSize keeps it unless the parent
        // fixes or caps the height.
        val defaultHeight = (3 * resources.displayMetrics.density + 0.5f).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), trackPaint)
        // Float division keeps fractions: at width 300 and progress 40, the bar fills 0 to 120.
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), progressPaint)
    }
}
