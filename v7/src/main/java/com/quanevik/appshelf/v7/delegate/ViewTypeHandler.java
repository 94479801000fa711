/*
 * Maps an adapter position to a view type, replacing RecyclerAdapterHelper's default scan once
 * set.
 */
package com.quanevik.appshelf.v7.delegate;

public interface ViewTypeHandler<T> {

    int getItemViewType(RecyclerAdapter<T> adapter, int position);
}
