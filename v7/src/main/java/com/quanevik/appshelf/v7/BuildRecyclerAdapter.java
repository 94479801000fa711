/*
 * Keeps a list of data items behind a RecyclerView adapter and pairs each change to that list with
 * the matching notify call, so single inserts, removals and ranges animate. Subclasses supply view
 * holders through onCreateItemHolder. Once a click listener is set, each holder created afterwards
 * gets a click handler on the view returned by getItemContentRootView. That handler reports the
 * holder's adapter position at the moment of the click. refreshData diffs the current list against
 * a new one with DiffUtil, asking an optional DiffHelper whether items match, and only then swaps
 * in the new contents.
 */
package com.quanevik.appshelf.v7;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanevik.appshelf.v7.encapsulation.BaseSelectionViewHolder;
import com.quanevik.appshelf.v7.encapsulation.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 封装 RecyclerView.Adapter 的常用方法；
 * <p>
 * 添加对数据的操作方法；
 *
 * @param <VH> RecyclerView.ViewHolder 的子类
 */
public abstract class BuildRecyclerAdapter<D, VH extends BaseSelectionViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Backing list that getItemCount reports the size of; every mutator below edits it before
     * firing the matching notify call, so positions and data agree.
     */
    protected final List<D> mListData = new ArrayList<>();
    /**
     * Read only when a holder is created, so holders built before a listener was set never get a
     * click handler.
     */
    private boolean mSupportItemClickEvent = false;
    private OnRecyclerViewItemClickListener mListener;
    /**
     * Optional; when null, refreshData treats no old item as the same as any new one, so the diff
     * removes every old row and inserts every new one.
     */
    private DiffHelper<D> mHelper;

    public void setDiffHelper(DiffHelper<D> helper) {
        mHelper = helper;
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final VH holder = onCreateItemHolder(parent, viewType);
        // The handler is attached once per holder at creation; mListener is read again at click
        // time, so clearing it later silences clicks without removing handlers.
        if (mSupportItemClickEvent) {
            getItemContentRootView(holder, viewType)
                    .setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when
                                    // the holder has no current position, and that value is passed
                                    // on as is.
                                    if (mListener != null) {
                                        // Uses the adapter position at click time, so the value
                                        // reflects the position after any pending removals or
                                        // inserts.
                                        mListener.onItemClick(
                                                BuildRecyclerAdapter.this,
                                                holder,
                                                holder.getAdapterPosition());
                                    }
                                }
                            });
        }
        return holder;
    }

    /**
     * Hook letting subclasses put the click handler on a child view instead of the whole row; the
     * default is the row's root view.
     */
    protected View getItemContentRootView(VH holder, int viewType){
        return holder.itemView;
    }

    /**
     * 子类实现该方法，生成对应类型的ViewHolder
     */
    protected abstract VH onCreateItemHolder(ViewGroup parent, int viewType);

    /**
     * Left empty; RecyclerAdapter binds through the payload overload instead.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * 根据position查询数据
     */
    public D getItem(int position) {
        return mListData.get(position);
    }

    public List<D> getListData() {
        return mListData;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mListener = listener;
        mSupportItemClickEvent = mListener != null;
    }

    public void recycleViewTypeHolders() {
    }

    /**
     * Looks the item up by equals and removes only the first match; data not in the list is
     * ignored.
     */
    public void remove(D data) {
        final int idx = mListData.indexOf(data);
        if (idx >= 0) {
            remove(idx);
        }
    }

    public void remove(int position) {
        mListData.remove(position);
        notifyItemRemoved(position);
    }

    public void add(int position, D data) {
        mListData.add(position, data);
        notifyItemInserted(position);
    }

    public void addData(D data) {
        mListData.add(data);
        notifyItemInserted(mListData.size() - 1);
    }

    /**
     * Position must lie from 0 to size minus one: with three items, position 3 throws
     * ArrayIndexOutOfBoundsException, so appending goes through addData(List).
     */
    public void addData(int position, List<D> listData) {
        if (0 <= position && position < mListData.size()) {
            mListData.addAll(position, listData);
            notifyItemRangeInserted(position, listData.size());
        } else {
            throw new ArrayIndexOutOfBoundsException(
                    "inserted position most greater than 0 and less than data size");
        }
    }

    /**
     * Returns the index of the first added item: with 5 items and 3 added, range 5..7 is notified
     * and 5 is returned; an empty list notifies a zero-length range at the end.
     */
    public int addData(List<D> listData) {
        mListData.addAll(listData);
        int insertedCount = listData.size();
        int startInsertedPosition = mListData.size() - insertedCount;
        notifyItemRangeInserted(startInsertedPosition, insertedCount);
        return startInsertedPosition;
    }

    /**
     * Replaces the contents without a diff and redraws every row; the return value is always 0.
     */
    public int invalidateData(List<D> list) {
        mListData.clear();
        mListData.addAll(list);
        notifyDataSetRefreshed();
        return 0;
    }

    public int refreshData(List<D> listData) {
        DefaultDiffCallback<D> callback = new DefaultDiffCallback<D>(mListData, listData) {
            @Override
            public boolean areMappingSameItem(D oldItem, D newItem) {
                if (mHelper != null) {
                    return mHelper.mappingSameItemOrNot(oldItem, newItem);
                }
                return false;
            }

            @Override
            public boolean areContentsTheSame(D oldItem, D newItem) {
                if (mHelper != null) {
                    return mHelper.areContentsTheSame(oldItem, newItem);
                }
                return false;
            }

            @Override
            public Object getChangePayload(D oldItem, D newItem) {
                if (mHelper != null) {
                    return mHelper.getChangePayloads(oldItem, newItem);
                }
                return null;
            }
        };
        // Moves are not detected, so a reordered item is reported as a removal plus an insertion.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback, false);
        // The diff must run while mListData still holds the old items, because the callback reads
        // that same list; the contents are replaced only after the updates are dispatched.
        result.dispatchUpdatesTo(this); //dispatch diffResult to this adapter
        mListData.clear();
        mListData.addAll(listData);
        return 0;
    }

    public void notifyDataSetRefreshed() {
        super.notifyDataSetChanged();
    }

}
