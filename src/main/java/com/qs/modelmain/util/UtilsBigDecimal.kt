package com.qs.modelmain.util

import java.math.BigDecimal

/**
 * Operands go through BigDecimal so decimal inputs are added or divided as written, not as binary
 * fractions.
 */
object UtilsBigDecimal {//对double类型数据的运算精度，采用String-BigDecimal方式
    const val DECIMAL_POINT_NUMBER = 2 //默认加减小数点

    /**
     * 提供精确的加法运算，结果保留两位小数，多余位数直接舍去。
     *
     * @param value1
     * 被加数
     * @param value2
     * 加数
     * @return 两个参数的和
     */
    @JvmStatic
    fun add(value1: Double, value2: Double): Double {
        // valueOf uses Double.toString, so 0.1 stays 0.1. NaN or infinity throws
        // NumberFormatException.
        val b1 = BigDecimal.valueOf(value1)
        val b2 = BigDecimal.valueOf(value2)
        // ROUND_DOWN truncates toward zero: 1.239 gives 1.23, and -1.239 gives -1.23.
        return b1.add(b2).setScale(DECIMAL_POINT_NUMBER, BigDecimal.ROUND_DOWN).toDouble()
    }

    /**
     * 提供精确的减法运算，结果保留两位小数，多余位数直接舍去。
     *
     * @param value1
     * 被减数
     * @param value2
     * 减数
     * @return 两个参数的差
     */
    @JvmStatic
    fun sub(value1: Double, value2: Double): Double {
        val b1 = BigDecimal.valueOf(value1)
        val b2 = BigDecimal.valueOf(value2)
        return b1.subtract(b2).setScale(DECIMAL_POINT_NUMBER, BigDecimal.ROUND_DOWN).toDouble()
    }

    /**
     * 提供精确的乘法运算，结果保留decimalPoint位小数，多余位数直接舍去。
     *
     * @param value1
     * 被乘数
     * @param value2
     * 乘数
     * @return 两个参数的积
     */
    @JvmStatic
    fun mul(value1: Double, value2: Double, decimalPoint: Int): Double {
        val b1 = BigDecimal.valueOf(value1)
        val b2 = BigDecimal.valueOf(value2)
        return b1.multiply(b2).setScale(decimalPoint, BigDecimal.ROUND_DOWN).toDouble()
    }

    /**
     * 提供（相对）精确的除法运算，结果保留两位小数，多余位数直接舍去。
     *
     * @param value1
     * 被除数
     * @param value2
     * 除数
     * @return 两个参数的商
     */
    @JvmStatic
    fun div(value1: Double, value2: Double): Double {
        val b1 = BigDecimal.valueOf(value1)
        val b2 = BigDecimal.valueOf(value2)
        // A zero divisor throws ArithmeticException. Example: 10 / 3 gives 3.33.
        return b1.divide(b2, DECIMAL_POINT_NUMBER, BigDecimal.ROUND_DOWN).toDouble()
    }

    /**
     * 乘法运算，结果保留decimalPoint位小数，多余位数向正无穷方向进位。
     */
    @JvmStatic
    fun mulCeiling(value1: Double, value2: Double, decimalPoint: Int): Double {
        val b1 = BigDecimal.valueOf(value1)
        val b2 = BigDecimal.valueOf(value2)
        // ROUND_CEILING moves toward positive infinity: 1.231 gives 1.24 at scale 2, but -1.239
        // gives -1.23.
        return b1.multiply(b2).setScale(decimalPoint, BigDecimal.ROUND_CEILING).toDouble()
    }

    /**
     * 提供精确的小数位四舍五入处理。
     * @param v 需要四舍五入的数字
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 四舍五入后的结果
     */
    fun round(v: Double, scale: Int): Double {
        // Negative scales are rejected here, although BigDecimal itself accepts them.
        if (scale < 0) {
            throw java.lang.IllegalArgumentException("The scale must be a positive integer or zero")
        }
        val b1: BigDecimal = BigDecimal.valueOf(v)
        val b2 = BigDecimal("1")
        // Dividing by one only applies the scale. HALF_UP turns 2.345 into 2.35 at scale 2.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }
}
