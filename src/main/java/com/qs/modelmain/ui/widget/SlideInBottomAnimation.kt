/*
 * Animates translationY from the view's measured height to 0, so each item starts one of its own
 * heights below its place; a zero-height view doesn't move.
 */
package com.qs.modelmain.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.chad.library.adapter.base.animation.BaseAnimation

/**
 * 列表项初次出现时从下方滑入
 */
class SlideInBottomAnimation : BaseAnimation {
    override fun getAnimators(view: View): Array<Animator> =
            arrayOf(ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f))
}
