package com.qs.modelmain.ui.widget

import android.animation.TypeEvaluator

/**
 * 沿 AnimatorPath 求动画某一时刻的位置：终点是曲线时走二阶贝塞尔曲线，否则直接落到终点
 */
class BezierEvaluator : TypeEvaluator<PathPoint> {
    override fun evaluate(t: Float, startValue: PathPoint, endValue: PathPoint): PathPoint {
        if (endValue.mOperation != PathPoint.SECOND_CURVE) {
            return PathPoint(PathPoint.MOVE, endValue.mX, endValue.mY)
        }
        val u = 1 - t
        val x = u * u * startValue.mX + 2 * u * t * endValue.mControl0X + t * t * endValue.mX
        val y = u * u * startValue.mY + 2 * u * t * endValue.mControl0Y + t * t * endValue.mY
        return PathPoint(PathPoint.MOVE, x, y)
    }
}
