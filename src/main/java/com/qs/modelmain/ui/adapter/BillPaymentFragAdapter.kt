/*
 * Supplies two BillPaymentFragment pages to a ViewPager, with tab titles read from the list passed
 * in.
 */
package com.qs.modelmain.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.qs.modelmain.ui.fragment.BillPaymentFragment

//缴费管理页面ViewPagerAdapter
class BillPaymentFragAdapter(fm: FragmentManager, val list: List<String>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> BillPaymentFragment.newInstance(0)
            1 -> BillPaymentFragment.newInstance(1)
            else -> BillPaymentFragment()
        }
    }

    /**
     * The count is fixed at 2, so getItem's else branch is not reached through the pager.
     */
    override fun getCount() = 2

    override fun getPageTitle(position: Int): CharSequence? {
        // The list needs at least two entries, or this index throws.
        return list[position]
    }
}
