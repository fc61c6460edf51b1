/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served from a Maven registry): the type that
 * BaseQuickAdapter.openLoadAnimation takes. It gives the animators to run on a row's view when the
 * row first appears.
 */
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
