/*
 * Walks each ViewGroup child recursively when it is added. Every RadioButton it finds then routes
 * its check into RadioGroup.check by id; only buttons already inside the row at that moment are
 * bound.
 */
package com.qs.modelmain.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * 可以分行摆放的单选组：RadioGroup 只管直接子 View，这里把嵌在行布局里的 RadioButton 也归到组内，
 * 选中其中一个即取消其余的，并照常回调 OnCheckedChangeListener
 */
class MyRadioGroup(context: Context, attrs: AttributeSet? = null) : RadioGroup(context, attrs) {

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (child is ViewGroup) bindNested(child)
    }

    private fun bindNested(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val view = group.getChildAt(i)
            if (view is RadioButton) {
                // Selection goes by id, so each nested button needs a distinct id. This also
                // replaces any change listener the button already had.
                view.setOnCheckedChangeListener { button, isChecked -> if (isChecked) check(button.id) }
            } else if (view is ViewGroup) {
                bindNested(view)
            }
        }
    }
}
