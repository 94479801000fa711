/*
 * Lets the caller choose the drag and swipe direction flags separately for each row, given the
 * list and that row's holder.
 */
package com.quanevik.appshelf.v7.gesture;

import android.support.v7.widget.RecyclerView;

public interface ItemMovementProvider {

    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

}
