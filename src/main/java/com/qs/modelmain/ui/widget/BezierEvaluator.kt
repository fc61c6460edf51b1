/*
 * Computes a point on a quadratic Bezier from the start point through the end point's control
 * point, e.g. t 0.5, start x 0, control 100 and end 0 give x 50.
 */
package com.qs.modelmain.ui.widget

import android.animation.TypeEvaluator

/**
 * 两点之间按终点的控制点走二阶贝塞尔曲线
 */
class BezierEvaluator : TypeEvaluator<PathPoint> {
    override fun evaluate(t: Float, startValue: PathPoint, endValue: PathPoint): PathPoint {
        val rest = 1 - t
        val x = rest * rest * startValue.mX + 2 * t * rest * endValue.mControlX + t * t * endValue.mX
        val y = rest * rest * startValue.mY + 2 * t * rest * endValue.mControlY + t * t * endValue.mY
        return PathPoint(x, y)
    }
}
