/*
 * Receives the outcome of touch gestures: a row moved between two adapter positions, or a row
 * dismissed at one position.
 */
package com.quanevik.appshelf.v7.gesture;

public interface ItemTouchResultCallback {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
