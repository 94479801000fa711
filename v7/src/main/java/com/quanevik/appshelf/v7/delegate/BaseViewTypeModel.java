/*
 * Base for view type models that inflate each new row from the value returned by getItemViewType,
 * so that value also serves as a layout resource id. The inflated view is then handed to the
 * subclass to wrap in a holder. The unbind and window hooks do nothing unless overridden.
 */
package com.quanevik.appshelf.v7.delegate;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevik.appshelf.v7.encapsulation.BaseSelectionViewHolder;

public abstract class BaseViewTypeModel<T, VH extends BaseSelectionViewHolder> implements
        ViewTypeModel<T, VH> {

    @Override
    public void onUnbindViewHolder(RecyclerAdapter<T> adapter, @NonNull VH holder) {

    }

    @Override
    public VH onCreateViewHolder(RecyclerAdapter<T> adapter, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params are applied.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(getItemViewType(adapter), parent, false);
        return onCreateViewHolder(adapter, parent, itemView);
    }

    protected abstract VH onCreateViewHolder(RecyclerAdapter<T> adapter, ViewGroup parent,
                                             View itemView);

    @Override
    public void onAttachToWindow(RecyclerAdapter<T> adapter, @NonNull VH holder) {

    }

    @Override
    public void onDetachFromWindow(RecyclerAdapter<T> adapter, @NonNull VH holder) {

    }
}
