/*
 * Adapter for lists whose rows all share one layout. Subclasses name the layout and fill a
 * BaseRecyclerViewHolder for each item, while this class inflates the rows and looks up the item
 * for each position.
 */
package com.quanevik.appshelf.v7.encapsulation;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quanevik.appshelf.v7.BuildRecyclerAdapter;

/**
 * Recycler adapter for a single item view type.
 */
public abstract class SingleTypeRecyclerAdapter<T> extends BuildRecyclerAdapter<T, BaseRecyclerViewHolder> {
    private LayoutInflater mInflater;

    public SingleTypeRecyclerAdapter(Context context) {
        // The inflater is built once from the constructor's context and reused for every row.
        this.mInflater = LayoutInflater.from(context);
    }


    protected abstract  @LayoutRes int getItemLayout();

    protected abstract void onBindViewHolder(T item, @NonNull BaseRecyclerViewHolder holder);


    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder , int position) {
        T item = getItem(position);
        onBindViewHolder(item, holder);
    }

    @Override
    public final int getItemViewType(int position) {
        // Final and always 0, so subclasses cannot add view types and every holder can be reused
        // for any row.
        return 0;
    }

    @Override
    protected BaseRecyclerViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // The parent only supplies layout params; attachToRoot is false because RecyclerView adds
        // the row itself.
        return new BaseRecyclerViewHolder(mInflater.inflate(getItemLayout(),parent, false));
    }
}
