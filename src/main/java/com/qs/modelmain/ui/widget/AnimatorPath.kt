package com.qs.modelmain.ui.widget

/**
 * 属性动画的路径：依次记下的点，交给 ObjectAnimator.ofObject 与 BezierEvaluator
 */
class AnimatorPath {
    val points = ArrayList<PathPoint>()

    fun moveTo(x: Float, y: Float) {
        points.add(PathPoint(PathPoint.MOVE, x, y))
    }

    /**
     * 从上一个点经控制点 (c0X, c0Y) 到 (x, y) 的二阶贝塞尔曲线
     */
    fun secondBesselCurveTo(c0X: Float, c0Y: Float, x: Float, y: Float) {
        points.add(PathPoint(PathPoint.SECOND_CURVE, x, y, c0X, c0Y))
    }
}
