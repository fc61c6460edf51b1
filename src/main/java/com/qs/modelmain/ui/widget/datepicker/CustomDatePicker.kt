/*
 * Shows a dialog with year, month, day, hour and minute wheels. The constructor parses the bounds,
 * limits the year wheel to them, and wires cancel and confirm. show loads a starting time into the
 * wheels. Confirm builds the chosen time, clamps it into the bounds and passes the formatted text
 * to the handler.
 */
package com.qs.modelmain.ui.widget.datepicker

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 日期时间选择框：年、月、日、时、分滚轮。确定后所选时间（落在 startDate 与 endDate 之间，
 * 超出时取最近的一端）以 "yyyy-MM-dd HH:mm" 交给 ResultHandler。
 */
class CustomDatePicker(context: Context, private val handler: ResultHandler, startDate: String, endDate: String) {

    interface ResultHandler {
        fun handle(time: String)
    }

    /**
     * This is declared before start and end because calendar() uses it while they initialize, and
     * properties initialize in declaration order.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    private val start = calendar(startDate)
    private val end = calendar(endDate)
    private val dialog = Dialog(context, R.style.CustomDialog)
    private val year: NumberPicker
    private val month: NumberPicker
    private val day: NumberPicker
    private val hour: NumberPicker
    private val minute: NumberPicker

    init {
        dialog.setContentView(R.layout.custom_date_picker)
        year = picker(R.id.year_pv, start.get(Calendar.YEAR), end.get(Calendar.YEAR))
        month = picker(R.id.month_pv, 1, 12)
        day = picker(R.id.day_pv, 1, 31)
        hour = picker(R.id.hour_pv, 0, 23)
        minute = picker(R.id.minute_pv, 0, 59)
        year.setOnValueChangedListener { _, _, _ -> updateDays() }
        month.setOnValueChangedListener { _, _, _ -> updateDays() }
        dialog.findViewById<TextView>(R.id.tv_cancel).clickWithTrigger { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.tv_select).clickWithTrigger {
            val selected = Calendar.getInstance()
            // The wheels show months 1 to 12, but Calendar counts from 0. Only the year wheel is
            // bounded, so e.g. a start of 2020-06-15 10:00 and a pick of 2020-03-01 08:00 hand
            // back the start.
            selected.set(year.value, month.value - 1, day.value, hour.value, minute.value, 0)
            val time = when {
                selected.before(start) -> start
                selected.after(end) -> end
                else -> selected
            }
            dialog.dismiss()
            handler.handle(format.format(time.time))
        }
    }

    /**
     * The input must match yyyy-MM-dd HH:mm; otherwise parse throws ParseException.
     */
    private fun calendar(time: String) = Calendar.getInstance().apply { this.time = format.parse(time)!! }

    private fun picker(id: Int, min: Int, max: Int) = dialog.findViewById<NumberPicker>(id).apply {
        minValue = min
        maxValue = max
    }

    /** 日的上限随年、月变化 */
    private fun updateDays() {
        val calendar = Calendar.getInstance()
        calendar.set(year.value, month.value - 1, 1)
        // E.g. 2020 and month 2 give 29. Lowering the maximum also lowers a day above it, so 31
        // becomes 30 when switching to April.
        day.maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /** 是否选择时和分 */
    fun showSpecificTime(show: Boolean) {
        // Hidden wheels still feed their values into the result.
        val visibility = if (show) View.VISIBLE else View.GONE
        hour.visibility = visibility
        minute.visibility = visibility
    }

    /** 滚轮是否循环滚动 */
    fun setIsLoop(isLoop: Boolean) {
        arrayOf(year, month, day, hour, minute).forEach { it.wrapSelectorWheel = isLoop }
    }

    /** 从 time（"yyyy-MM-dd HH:mm"）开始选择 */
    fun show(time: String) {
        val calendar = calendar(time)
        year.value = calendar.get(Calendar.YEAR)
        month.value = calendar.get(Calendar.MONTH) + 1
        // Setting values from code doesn't fire the change listeners, so the day limit is
        // refreshed here before day is set.
        updateDays()
        day.value = calendar.get(Calendar.DAY_OF_MONTH)
        hour.value = calendar.get(Calendar.HOUR_OF_DAY)
        minute.value = calendar.get(Calendar.MINUTE)
        dialog.show()
    }
}
