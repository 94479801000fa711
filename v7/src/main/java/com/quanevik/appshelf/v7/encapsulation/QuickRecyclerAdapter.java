package com.quanevik.appshelf.v7.encapsulation;

import com.quanevik.appshelf.v7.delegate.RecyclerAdapter;

public class QuickRecyclerAdapter<T> extends RecyclerAdapter<T> {

    /**
     * One supporter per adapter, so the last-animated position is shared by all rows.
     */
    private final RecyclerViewLoadAnimatorSupporter mSupporter = new RecyclerViewLoadAnimatorSupporter();


    @Override
    public void onViewAttachedToWindow(BaseSelectionViewHolder holder){
        super.onViewAttachedToWindow(holder);
        mSupporter.supportPlayAnimators(holder);
    }

    @Override
    public boolean onFailedToRecycleView(BaseSelectionViewHolder holder){
        // Running load animators are ended and true is returned, letting RecyclerView recycle
        // the view even though it still had transient state.
        super.onFailedToRecycleView(holder);
        mSupporter.supportCancelAnimators(holder);
        return true;
    }

    @Override
    public void notifyDataSetRefreshed() {
        // Reset to -1 first so every row, position 0 included, animates again after a refresh.
        mSupporter.setLastPosition(-1);
        super.notifyDataSetRefreshed();
    }

    public RecyclerViewLoadAnimatorSupporter getAnimatorSupporter() {
        return mSupporter;
    }

}
