package com.qs.modelmain.ui.widget

import android.animation.TypeEvaluator

/**
 * 两点之间的位置：终点是二阶贝塞尔曲线时沿曲线走，否则直接到终点
 */
class BezierEvaluator : TypeEvaluator<PathPoint> {
    override fun evaluate(t: Float, startValue: PathPoint, endValue: PathPoint): PathPoint {
        if (endValue.mOperation != PathPoint.SECOND_CURVE) {
            return PathPoint.moveTo(endValue.mX, endValue.mY)
        }
        val rest = 1 - t
        val x = rest * rest * startValue.mX + 2 * t * rest * endValue.mControl0X + t * t * endValue.mX
        val y = rest * rest * startValue.mY + 2 * t * rest * endValue.mControl0Y + t * t * endValue.mY
        return PathPoint.moveTo(x, y)
    }
}
