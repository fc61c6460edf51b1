/*
 * Fills each item_activity row from one ActivityBean. It sets the cover image, title, start day,
 * address and organisers, then a sign-up button chosen by enterState and a state badge coloured by
 * parkActivityState. BaseQuickAdapter calls convert for every bound row, often on a recycled view.
 * Later steps in convert overwrite values written earlier.
 */
package com.qs.modelmain.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.ActivityBean
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader

/*
文件描述：活动页选项适配器
 */
class ActivityAdapter(data: MutableList<ActivityBean>?) : BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_activity, data) {

    override fun convert(viewHolder: BaseViewHolder, item: ActivityBean) {
        GlideImageLoader.loadShapeImage(
            mContext, item.parkActivityCoverAddr, viewHolder.getView(R.id.iv_img)
        )

        // The formatted start time and the raw address are written first so the two checks below
        // can replace them; those checks must stay after this chain.
        viewHolder.setText(R.id.tv_title, item.parkActivityName)
            .setText(R.id.tv_time, DateUtils.getDetailDay(item.parkActivityStartTime))
            .setText(R.id.tv_address, item.parkActivityAddress)

        //开始时间为0，显示长期
        if (item.parkActivityStartTime == 0L) {
            viewHolder.setText(R.id.tv_time, "长期")
        }

        //活动地址为空，显示线上
        if (item.parkActivityAddress == "") {
            viewHolder.setText(R.id.tv_address, "线上")
        }

        //活动组织者以,分隔，转换为换行
        val organStr =
            if (item.parkActivityOrganiser.contains(",")) item.parkActivityOrganiser.replace(",", "\n")
            else item.parkActivityOrganiser

        // Each comma becomes a line break, so "A,B" shows as "A" above "B"; a value with no comma
        // is shown unchanged.
        viewHolder.setText(R.id.tv_unit, organStr)

        // Every enterState value sets both background and text, so a recycled button never keeps
        // an old style.
        val button = viewHolder.getView<Button>(R.id.btn_sign)
        //报名状态
        when (item.enterState) {
            1 -> {
                button.setBackgroundResource(R.drawable.gradient_94bb26_1a7cbf_angle_0_radius_4)
                button.text = "报名"
            }
            3 -> {
                button.setBackgroundResource(R.drawable.bg_cccccc_radius_4)
                button.text = "已报名"
            }
            else -> {
                button.setBackgroundResource(R.drawable.bg_cccccc_radius_4)
                button.text = "报名"
            }
        }

        val tvState = viewHolder.getView<TextView>(R.id.tv_state)
        // mutate gives this badge its own drawable state, so setColor does not recolour other
        // views sharing the background; the cast requires tv_state's background to be a
        // GradientDrawable.
        val drawable = tvState.background.mutate() as GradientDrawable
        // A state outside 1 to 4 changes neither the badge text nor its colour.
        when (item.parkActivityState) {
            //活动状态	1:预热中 2:报名中 3:进行中 4:已结束
            1 -> {
                tvState.text = "预热中"
                drawable.setColor(mContext.resources.getColor(R.color.FFB178FF))
            }

            2 -> {
                tvState.text = "报名中"
                drawable.setColor(mContext.resources.getColor(R.color.FFFF8C3F))
            }

            3 -> {
                tvState.text = "进行中"
                drawable.setColor(mContext.resources.getColor(R.color.FF266FFF))
            }

            4 -> {
                tvState.text = "已结束"
                drawable.setColor(mContext.resources.getColor(R.color.FFBBBBBB))
            }
        }

    }

}
