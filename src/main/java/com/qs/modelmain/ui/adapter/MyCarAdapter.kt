/*
 * Binds each vehicle row: the plate number, the car park name and the end time, which gets a fixed
 * label in front of it. No click handling is set here.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.CarList

class MyCarAdapter(data: MutableList<CarList>?) : BaseQuickAdapter<CarList, BaseViewHolder>(R.layout.item_my_car, data) {
    override fun convert(viewHolder: BaseViewHolder, item: CarList) {
        viewHolder.setText(R.id.tv_car_number, item.vehicleNumber)
                .setText(R.id.tv_car_park, item.vehicleCarParkName)
                .setText(R.id.tv_end_time, "到期时间：" + item.vehicleEndTime)
    }
}
