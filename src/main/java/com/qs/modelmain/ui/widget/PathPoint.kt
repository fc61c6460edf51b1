package com.qs.modelmain.ui.widget

/**
 * 动画路径上的一个点：moveTo 的落点，或二阶贝塞尔曲线的终点（带控制点）
 */
class PathPoint(val mOperation: Int, val mX: Float, val mY: Float, val mControl0X: Float = 0f, val mControl0Y: Float = 0f) {
    companion object {
        const val MOVE = 0
        const val SECOND_CURVE = 1
    }
}
