/*
 * A fallback view type (-1) that accepts every position and renders a zero-sized Space, so an item
 * it handles takes no room and binds nothing.
 */
package com.quanevik.appshelf.v7.ex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;

import com.quanevik.appshelf.v7.delegate.BaseViewTypeModel;
import com.quanevik.appshelf.v7.delegate.RecyclerAdapter;
import com.quanevik.appshelf.v7.encapsulation.BaseSelectionViewHolder;

import java.util.List;

public class UnKnownViewTypeModel<T> extends BaseViewTypeModel<T, BaseSelectionViewHolder> {
    public static final int UN_KNOWN_VIEW_TYPE = -1;

    @Override
    public int getItemViewType(RecyclerAdapter<T> adapterContext) {
        return UN_KNOWN_VIEW_TYPE;
    }

    /**
     * This overload yields no holder. The two-argument override below builds the holder from a
     * Space instead of an item view.
     */
    @Override
    protected BaseSelectionViewHolder onCreateViewHolder(RecyclerAdapter<T> adapterContext, ViewGroup parent, View itemView) {
        return null;
    }

    @Override
    public BaseSelectionViewHolder onCreateViewHolder(RecyclerAdapter<T> adapterContext, ViewGroup parent) {
        final Context context = parent.getContext();
        final Space space = new Space(context);
        // Zero width and height keep the row invisible in the list.
        space.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        return new BaseSelectionViewHolder(space);
    }

    @Override
    public void onBindViewHolder(RecyclerAdapter<T> adapterContext, int position, @NonNull BaseSelectionViewHolder holder, List<Object> payloads) {
    }

    @Override
    public void onUnbindViewHolder(RecyclerAdapter<T> adapterContext, @NonNull BaseSelectionViewHolder viewHolder) {
    }

    @Override
    public boolean typeOf(RecyclerAdapter<T> adapterContext, int position) {
        return true;
    }


}
