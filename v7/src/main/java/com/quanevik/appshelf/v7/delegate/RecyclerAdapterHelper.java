/*
 * Keeps a table from view type to ViewTypeModel and passes each adapter callback to the model
 * found under the holder's view type. When a type has no model, calls go to an optional
 * unknown-type model, or throw NullPointerException if it was not enabled. The view type for a
 * position comes from a ViewTypeHandler set by the caller. Without one, a default handler asks
 * each registered model in turn through typeOf. A type takes one model unless replacing is
 * explicitly allowed.
 */
package com.quanevik.appshelf.v7.delegate;

import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.quanevik.appshelf.v7.encapsulation.BaseSelectionViewHolder;
import com.quanevik.appshelf.v7.ex.UnKnownViewTypeModel;

import java.util.List;

/**
 * 将 viewType 的相关的业务功能按照类型封装到 ViewTypeModel 中，ViewTypeModel 的类型由
 * viewType 决定；
 *
 * <p>根据holder.getItemViewType() 返回对应的 ViewTypeModel
 */
public class RecyclerAdapterHelper<T> {

    private final RecyclerAdapter<T> mAdapter;
    /**
     * Keyed by the value each model returns from getItemViewType; SparseArray keeps its keys in
     * ascending order.
     */
    private final SparseArray<ViewTypeModel<T, ?>> mHolders = new SparseArray<>();
    private final ViewTypeHandler<T> mDefaultHandler = new ViewTypeHandler<T>() {
        @Override
        public int getItemViewType(RecyclerAdapter<T> adapter, int position) {
            // Scans in ascending key order and the first match wins: if models of types 3 and 7
            // both accept a position, 3 is returned.
            for (int i = 0; i < mHolders.size(); i++) {
                final ViewTypeModel<T, ?> holder = mHolders.valueAt(i);
                if (holder.typeOf(adapter, position)) {
                    return mHolders.keyAt(i);
                }
            }
            // No model matched; creating a holder for this type then goes to the unknown-type
            // model or throws.
            return UnKnownViewTypeModel.UN_KNOWN_VIEW_TYPE;
        }
    };
    /**
     * When set, it replaces the default scan entirely; the types it returns must still be
     * registered or be covered by the unknown-type model.
     */
    private ViewTypeHandler<T> mViewTypeHandler = null;

    private UnKnownViewTypeModel<T> mUnknownViewTypeHolder;

    /**
     * Each call creates a new unknown-type model, replacing any earlier one.
     */
    void enableUnknownViewType() {
        mUnknownViewTypeHolder = new UnKnownViewTypeModel<>();
    }

    RecyclerAdapterHelper(RecyclerAdapter<T> adapter) {
        mAdapter = adapter;
    }

    RecyclerAdapterHelper<T> register(@NonNull ViewTypeModel<T, ?> holder) {
        return register(holder, false);
    }

    /**
     * @param holder register type-holder
     * @param allowReplacingDelegate true, 允许在已经 holder 注册的 viewType 上替换其他的
     *     AdapterDelegate
     * @return this
     */
    public RecyclerAdapterHelper<T> register(
            @NonNull ViewTypeModel<T, ?> holder, boolean allowReplacingDelegate) {
        // The key is read once, at registration; unregister reads it again the same way to find
        // the entry.
        int viewType = holder.getItemViewType(mAdapter);
        // Without the flag, a second model for a type already taken is refused instead of silently
        // replacing the first.
        if (!allowReplacingDelegate && mHolders.get(viewType) != null) {
            throw new IllegalArgumentException(
                    "An ViewTypeModel is already registered for the viewType = "
                            + viewType
                            + ". Already registered AdapterDelegate is "
                            + mHolders.get(viewType));
        }
        mHolders.put(viewType, holder);
        return this;
    }

    public RecyclerAdapterHelper<T> unregister(@NonNull ViewTypeModel<T, BaseSelectionViewHolder> holder) {
        int viewType = holder.getItemViewType(mAdapter);
        ViewTypeModel<T, ?> queried = mHolders.get(viewType);
        // Identity check: a different model registered under the same type is left in place.
        if (queried != null && queried == holder) {
            mHolders.remove(viewType);
        }
        return this;
    }

    public RecyclerAdapterHelper<T> unregister(int viewType) {
        mHolders.remove(viewType);
        return this;
    }

    public RecyclerAdapterHelper<T> removeAllViewTypes() {
        mHolders.clear();
        return this;
    }

    /**
     * Must be called from {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)}.
     *
     * @throws NullPointerException if no delegate has been registered for viewType or if null is
     *     returned from AdapterDelegate.onCreateViewHolder(ViewGroup)
     */
    @NonNull
    public BaseSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 找不到对应 viewType 的 ViewTypeModel 时，交给未知类型处理，未启用则抛出异常
        ViewTypeModel<T, ?> delegate = mHolders.get(viewType);
        // Creation, binding, unbinding and window callbacks all follow the same order: the
        // registered model, then the unknown-type model, else NullPointerException.
        if (delegate == null) {
            if (mUnknownViewTypeHolder == null) {
                throw new NullPointerException(
                        "No ViewTypeModel registered for ViewType " + viewType);
            }
            return mUnknownViewTypeHolder.onCreateViewHolder(mAdapter, parent);
        }

        BaseSelectionViewHolder vh = delegate.onCreateViewHolder(mAdapter, parent);
        // A null holder from a registered model is rejected here instead of being handed to
        // RecyclerView.
        if (vh == null) {
            throw new NullPointerException(
                    "ViewHolder returned from "
                            + delegate
                            + " for ViewType ="
                            + viewType
                            + " is null!");
        }
        return vh;
    }

    /**
     * Must be called from {@link RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder,
     * int)}.
     *
     * @param viewHolder the view holder
     * @param position the position to bind
     * @param payloads A non-null list of merged payloads. Can be empty list if requires full update.
     * @throws NullPointerException if no delegate has been registered for viewType.
     */
    public void onBindViewHolder(
            @NonNull BaseSelectionViewHolder viewHolder, int position, List<Object> payloads) {
        // Looks up by the view type stored in the holder when it was created, not by computing the
        // type again for the position.
        ViewTypeModel delegate = mHolders.get(viewHolder.getItemViewType());
        if (delegate == null) {
            if (mUnknownViewTypeHolder == null) {
                throw new NullPointerException(
                        "No ViewTypeModel registered for ViewType "
                                + viewHolder.getItemViewType());
            } else {
                mUnknownViewTypeHolder.onBindViewHolder(mAdapter, position, viewHolder, payloads);
                return;
            }
        }
        delegate.onBindViewHolder(mAdapter, position, viewHolder, payloads);
    }

    public void onUnBindViewHolder(@NonNull BaseSelectionViewHolder viewHolder) {
        // Reached from onViewRecycled, so unregistering a type while its holders are still in use
        // makes recycling throw unless the fallback is enabled.
        ViewTypeModel delegate = mHolders.get(viewHolder.getItemViewType());
        if (delegate == null) {
            if (mUnknownViewTypeHolder == null) {
                throw new NullPointerException(
                        "No ViewTypeModel registered for ViewType "
                                + viewHolder.getItemViewType());
            } else {
                mUnknownViewTypeHolder.onUnbindViewHolder(mAdapter, viewHolder);
                return;
            }
        }
        delegate.onUnbindViewHolder(mAdapter, viewHolder);
    }

    public void setViewTypeHandler(ViewTypeHandler<T> handler) {
        this.mViewTypeHandler = handler;
    }

    public int getItemViewType(int position) {
        // Setting the handler back to null restores the default scan.
        if (this.mViewTypeHandler != null) {
            return mViewTypeHandler.getItemViewType(mAdapter, position);
        } else {
            return mDefaultHandler.getItemViewType(mAdapter, position);
        }
    }

    void onViewAttachedToWindow(BaseSelectionViewHolder holder) {
        ViewTypeModel delegate = mHolders.get(holder.getItemViewType());
        if (delegate == null) {
            if (mUnknownViewTypeHolder == null) {
                throw new NullPointerException(
                        "No ViewTypeModel registered for ViewType "
                                + holder.getItemViewType());
            } else {
                mUnknownViewTypeHolder.onAttachToWindow(mAdapter, holder);
            }
            // Returning here keeps the fallback path from reaching the delegate call below with a
            // null delegate.
            return;
        }
        delegate.onAttachToWindow(mAdapter, holder);
    }

    void onViewDetachFromWindow(BaseSelectionViewHolder holder) {
        ViewTypeModel delegate = mHolders.get(holder.getItemViewType());
        if (delegate == null) {
            if (mUnknownViewTypeHolder == null) {
                throw new NullPointerException(
                        "No ViewTypeModel registered for ViewType "
                                + holder.getItemViewType());
            } else {
                mUnknownViewTypeHolder.onDetachFromWindow(mAdapter, holder);
            }
            return;
        }
        delegate.onDetachFromWindow(mAdapter, holder);
    }
}
