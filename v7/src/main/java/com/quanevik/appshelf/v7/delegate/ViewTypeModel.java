/*
 * Contract for one row type. A model reports its view type, claims positions through typeOf, and
 * handles creating, binding, unbinding and window attach or detach for holders of that type.
 */
package com.quanevik.appshelf.v7.delegate;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.quanevik.appshelf.v7.encapsulation.BaseSelectionViewHolder;

import java.util.List;

public interface ViewTypeModel<T, VH extends BaseSelectionViewHolder> {
    /**
     * Marked as a layout resource; the value is both the registry key and, in BaseViewTypeModel,
     * the layout inflated for new rows.
     */
    @LayoutRes
    int getItemViewType(RecyclerAdapter<T> adapter);

    VH onCreateViewHolder(RecyclerAdapter<T> adapter, ViewGroup parent);

    /**
     * payloads is empty when a full rebind is needed, otherwise it holds the payloads merged from
     * change notifications.
     */
    void onBindViewHolder(
            RecyclerAdapter<T> adapter, int position, @NonNull VH vh, List<Object> payloads);

    void onUnbindViewHolder(RecyclerAdapter<T> adapter, @NonNull VH holder);

    void onAttachToWindow(RecyclerAdapter<T> adapter, @NonNull VH holder);

    void onDetachFromWindow(RecyclerAdapter<T> adapter, @NonNull VH holder);
    /**
     * 判断该 ViewTypeModel 是否处理这个位置的数据；
     *
     * @param adapter the adapter
     * @param position the position to bind
     * @return true, 该位置的数据属于当前类型；
     */
    boolean typeOf(RecyclerAdapter<T> adapter, int position);
}
