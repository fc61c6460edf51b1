/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served from a Maven registry): the members
 * this app calls, written from its callers. An item that tells its adapter which layout it takes.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
