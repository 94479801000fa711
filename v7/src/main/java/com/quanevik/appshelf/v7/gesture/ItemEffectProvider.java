/*
 * Hooks through which a gesture helper customises dragged and swiped rows: swipe and move
 * thresholds, animation duration, selection and clear events, and custom drawing while a swipe is
 * in progress.
 */
package com.quanevik.appshelf.v7.gesture;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public interface ItemEffectProvider {

    /**
     * These -1 values can be returned from the threshold and duration methods as markers.
     */
    int THRESHOLD_INVALIDATE = -1;
    int ANIMATION_DURATION_INVALIDATE = -1;


    boolean requestViewHolderSameType();

    float getSwipeThreshold(RecyclerView.ViewHolder viewHolder);

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    void onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    void onSwipeChildDraw(Canvas c, RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          float dX, float dY, int actionState,
                          boolean isCurrentlyActive);

    float getMoveThreshold(RecyclerView.ViewHolder viewHolder);

    long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy);
}
