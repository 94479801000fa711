/*
 * Strategy that BuildRecyclerAdapter.refreshData uses to decide item identity, content equality
 * and change payloads.
 */
package com.quanevik.appshelf.v7;

import com.quanevik.appshelf.storage.Objects;

public abstract class DiffHelper<D> {
    protected abstract boolean mappingSameItemOrNot(D oldItem, D newItem);


    public boolean areContentsTheSame(D oldItem, D newItem) {
        return Objects.equals(oldItem, newItem);
    }

    protected abstract Object getChangePayloads(D oldItem, D newItem);
}
