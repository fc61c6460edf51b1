/*
 * Binds bookable venue rows. The price line is built by feeText in the companion, so other code
 * can format a venue's fee without an adapter.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.FieldBean
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader
import org.json.JSONObject

/**
 * 可预约的场地
 */
class FieldSelectAdapter(data: MutableList<FieldBean>) : BaseQuickAdapter<FieldBean, BaseViewHolder>(R.layout.item_field_select, data) {
    override fun convert(helper: BaseViewHolder, item: FieldBean) {
        GlideImageLoader.loadShapeImage(mContext, item.fieldImg, helper.getView(R.id.iv_img))
        helper.setText(R.id.tv_name, item.fieldName)
            .setText(R.id.tv_type, item.fieldTypeName)
            .setText(R.id.tv_address, "场地位置：${item.fieldAddress}")
            .setText(R.id.tv_capacity, "场地容量：可容纳${item.fieldCapacity}人")
            .setText(R.id.tv_money, feeText(item))
    }

    companion object {
        /**
         * 价格：fieldFeeType 为 1 时是每个时间段（fieldFeeUnit 为 2 时每次）的价格，否则是半天、全天价
         */
        fun feeText(field: FieldBean): String {
            if (field.fieldFeeType == 1) {
                // The fee is a Float, so 50 shows as 50.0元/时段. fieldFeeUnit 2 changes the unit to
                // per use.
                return if (field.fieldFee == 0f) "免费" else "${field.fieldFee}元/${if (field.fieldFeeUnit == 2) "次" else "时段"}"
            }
            // fieldFeeConfigInfo must be valid JSON holding halfDay, allDay and both prices. A
            // missing key or bad text throws JSONException.
            val config = JSONObject(field.fieldFeeConfigInfo)
            // This is built before the branch, so allDayPrice is needed even for half-day-only
            // venues.
            val allDay = "全天${config.getString("allDayPrice")}元"
            return when {
                config.getInt("halfDay") != 1 -> allDay
                config.getInt("allDay") == 1 -> "半天${config.getString("halfDayPrice")}元 $allDay"
                else -> "半天${config.getString("halfDayPrice")}元"
            }
        }
    }
}
