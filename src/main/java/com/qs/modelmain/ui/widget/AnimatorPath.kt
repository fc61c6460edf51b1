package com.qs.modelmain.ui.widget

/**
 * 动画路径：依次记下的点，交给 ObjectAnimator 与 BezierEvaluator
 */
class AnimatorPath {
    val points = ArrayList<PathPoint>()

    fun moveTo(x: Float, y: Float) {
        points.add(PathPoint.moveTo(x, y))
    }

    /**
     * 从上一点以 (c0X, c0Y) 为控制点画二阶贝塞尔曲线到 (x, y)
     */
    fun secondBesselCurveTo(c0X: Float, c0Y: Float, x: Float, y: Float) {
        points.add(PathPoint.secondBesselCurveTo(c0X, c0Y, x, y))
    }
}
