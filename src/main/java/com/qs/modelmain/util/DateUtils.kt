/*
 * Formats millisecond timestamps and parses date text with a fresh SimpleDateFormat per call, so
 * no formatter instance is shared.
 */
package com.qs.modelmain.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 时间工具：毫秒时间戳与日期文字互转，按本机时区
 */
object DateUtils {

    private const val YEAR_MONTH_DAY = "yyyy-MM-dd"
    private const val YEAR_MONTH_DAY_HOUR_MINUTE = "yyyy-MM-dd HH:mm"
    private const val YEAR_MONTH_DAY_HOUR_MINUTE_SECOND = "yyyy-MM-dd HH:mm:ss"

    private val WEEK_DAYS = arrayOf("星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    private fun format(pattern: String, time: Long): String =
            SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))

    /**
     * 年月日，如 2020-09-06；拼上 " 00:00:00" 即为请求用的时间
     */
    fun getYearMonthDay(time: Long): String = format(YEAR_MONTH_DAY, time)

    /**
     * 月日，如 09-06
     */
    fun getMonthDay(time: Long): String = format("MM-dd", time)

    /**
     * 某一天（不含时分），如 2020-09-06，列表中的提交、派发日期与门禁码的截止日期都用它
     */
    fun getDetailDay(time: Long): String = format(YEAR_MONTH_DAY, time)

    /**
     * 年月日时分，如 2020-09-06 14:30
     */
    fun getYearMonthDayHourMinute(time: Long): String = format(YEAR_MONTH_DAY_HOUR_MINUTE, time)

    /**
     * 时分秒，如 14:30:05
     */
    fun getHourMinuteSecond(time: Long): String = format("HH:mm:ss", time)

    /**
     * 今天的年月日，如 2020-09-06
     */
    fun getCurrentDate(): String = getYearMonthDay(System.currentTimeMillis())

    /**
     * 星期几：星期天、星期一 … 星期六
     */
    fun getWeekByDate(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // WEEK_DAYS.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    /**
     * 按时段给出问候语
     */
    fun getHelloStr(): String {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Hours not covered above, 18 to 23 and 0 to 4, fall to the evening greeting; e.g. 4 a.m.
        // gives 晚上好.
        return when (hour) {
            in 5..8 -> "早上好"
            in 9..11 -> "上午好"
            in 12..13 -> "中午好"
            in 14..17 -> "下午好"
            else -> "晚上好"
        }
    }

    /**
     * 两个 "yyyy-MM-dd HH:mm"（可带秒）时间的先后是否正确：start 早于 end 时为 true。
     * 任一时间无法解析时为 false。
     */
    fun isRight(start: String, end: String): Boolean {
        val startDate = parse(start) ?: return false
        val endDate = parse(end) ?: return false
        // The comparison is strict, so equal times give false.
        return startDate.before(endDate)
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd" 转为日期；无法解析时为 1970-01-01 00:00（时间戳 0）
     */
    fun stringToDate(time: String): Date = parse(time) ?: Date(0)

    private fun parse(time: String): Date? {
        // The most detailed pattern comes first because parse(String) may stop before the end of
        // the text; a shorter pattern tried first would accept 2020-09-06 14:30:05 and drop its
        // time. E.g. 2020-09-06 14:30 fails the seconds pattern and matches the next one.
        for (pattern in arrayOf(YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, YEAR_MONTH_DAY_HOUR_MINUTE, YEAR_MONTH_DAY)) {
            val format = SimpleDateFormat(pattern, Locale.CHINA)
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            format.isLenient = false
            try {
                return format.parse(time)
            } catch (e: ParseException) {
                // 换下一种格式
            }
        }
        return null
    }
}
