/*
 * Adapts two item lists to DiffUtil's position-based callback. Each position query fetches the old
 * and new items and hands them to item-level methods that subclasses override.
 */
package com.quanevik.appshelf.v7;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import java.util.List;

public abstract class DefaultDiffCallback<D> extends DiffUtil.Callback {

    private final List<D> mOldDatas;
    private final List<D> mNewDatas;

    public DefaultDiffCallback(List<D> oldDatas, List<D> newDatas) {
        this.mOldDatas = oldDatas;
        this.mNewDatas = newDatas;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as size 0, so DiffUtil never asks for an item from it.
        return mOldDatas == null ? 0 : mOldDatas.size();
    }

    @Override
    public int getNewListSize() {
        return mNewDatas == null ? 0 : mNewDatas.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        D olds = mOldDatas.get(oldItemPosition);
        D news = mNewDatas.get(newItemPosition);
        // DiffUtil calls areContentsTheSame and getChangePayload only for pairs this returns true
        // for.
        return areMappingSameItem(olds, news);
    }

    public abstract boolean areMappingSameItem(D oldItem, D newItem);

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areContentsTheSame(mOldDatas.get(oldItemPosition), mNewDatas.get(newItemPosition));
    }

    public abstract boolean areContentsTheSame(D oldItem, D newItem);

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        D olds = mOldDatas.get(oldItemPosition);
        D news = mNewDatas.get(newItemPosition);
        return getChangePayload(olds, news);
    }

    /**
     * Returning null makes DiffUtil report the change with no payload, so the row is rebound in
     * full.
     */
    public Object getChangePayload(D oldItem, D newItem) {
        return null;
    }
}
