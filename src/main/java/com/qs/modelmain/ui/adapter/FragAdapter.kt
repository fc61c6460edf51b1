/*
 * Supplies the main screen's four pages and their tab views. titles and fragments are parallel
 * lists indexed by the same position, so their order must match.
 */
package com.qs.modelmain.ui.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.qs.modelmain.R
import com.qs.modelmain.ui.fragment.FriendCircleFragment
import com.qs.modelmain.ui.fragment.IndexFragment
import com.qs.modelmain.ui.fragment.MyFragment
import com.qs.modelmain.ui.fragment.ServiceFragment

/**
 * 主页的四个页签：首页、服务、圈子、我的
 */
class FragAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val titles = arrayOf("首页", "服务", "圈子", "我的")

    /**
     * Created once with the adapter; getItem returns these same instances instead of new ones.
     */
    private val fragments: List<Fragment> = listOf(IndexFragment(), ServiceFragment(), FriendCircleFragment(), MyFragment())

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    /**
     * 页签的样式：标题放在 tv_title
     */
    fun getTabView(position: Int, context: Context): View {
        // Inflated with a null parent, so layout_ parameters on the tab_main root are ignored
        // until the tab attaches the view.
        val view = LayoutInflater.from(context).inflate(R.layout.tab_main, null)
        view.findViewById<TextView>(R.id.tv_title).text = titles[position]
        return view
    }
}
