/*
 * Callback receiving the adapter, the clicked row's holder and its position.
 */
package com.quanevik.appshelf.v7.encapsulation;

import android.support.v7.widget.RecyclerView;

/**
 * click callback on item;
 *
 */
public interface OnRecyclerViewItemClickListener{
    void onItemClick(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder, int position);
}
