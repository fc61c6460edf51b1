package com.qs.modelmain.ui.widget

import android.content.Context
import android.support.design.widget.TabLayout
import android.util.AttributeSet

/**
 * TabLayout whose tabs are given as a list of titles
 */
class TitleTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {

    /**
     * 以标题列表重建标签，一个标题一个标签
     */
    fun setTitle(titles: List<String>) {
        removeAllTabs()
        titles.forEach { addTab(newTab().setText(it)) }
    }
}
