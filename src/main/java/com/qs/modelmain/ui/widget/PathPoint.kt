package com.qs.modelmain.ui.widget

/**
 * 动画路径上的一点：起点（MOVE），或二阶贝塞尔曲线（SECOND_CURVE）的终点及其控制点
 */
class PathPoint private constructor(val mOperation: Int, val mX: Float, val mY: Float, val mControl0X: Float, val mControl0Y: Float) {

    companion object {
        const val MOVE = 0
        const val SECOND_CURVE = 1

        fun moveTo(x: Float, y: Float) = PathPoint(MOVE, x, y, 0f, 0f)

        fun secondBesselCurveTo(c0X: Float, c0Y: Float, x: Float, y: Float) = PathPoint(SECOND_CURVE, x, y, c0X, c0Y)
    }
}
