/*
 * Lays out radio children in wrapping rows. onMeasure and onLayout walk the visible children with
 * the same rule, starting a new row when the next child plus its margins would pass the inner
 * width, so children land where they were measured. GONE children take no space.
 */
package com.qs.modelmain.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/**
 * 自动换行的单选组：子 View 从左到右排，一行放不下时转到下一行
 */
class FlowRadioGroup(context: Context, attrs: AttributeSet? = null) : RadioGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        // This holds the widest row so far, which becomes the measured content width.
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // The x > 0 test keeps a child wider than the row on the row it starts, instead of
            // opening a blank line above it. E.g. with inner width 300 and widths 120, 120, 120,
            // the third gives 360 > 300 and moves to row two.
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight
                x = 0
                lineHeight = 0
            }
            x += w
            widest = maxOf(widest, x)
            lineHeight = maxOf(lineHeight, h)
        }
        // The height is all finished rows plus the last row; resolveSize fits both sizes into the
        // parent's spec.
        setMeasuredDimension(resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
                resolveSize(y + lineHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight
                x = 0
                lineHeight = 0
            }
            val left = paddingLeft + x + lp.leftMargin
            val top = paddingTop + y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += w
            lineHeight = maxOf(lineHeight, h)
        }
    }
}
