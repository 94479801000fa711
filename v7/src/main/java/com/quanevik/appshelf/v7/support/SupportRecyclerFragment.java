/*
 * Base fragment that hosts a single RecyclerView built in code. initComponents finds it by id and
 * applies the layout manager and optional decoration from overridable factory methods. setAdapter
 * configures and installs an adapter, then recycles the previous adapter's view type holders. Item
 * clicks go to onRecyclerViewItemClicked, except clicks on the loading footer. When the view is
 * destroyed, the adapter is either dropped, or kept but detached from the list when the fragment
 * sits in a view pager.
 */
package com.quanevik.appshelf.v7.support;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevik.appshelf.R;
import com.quanevik.appshelf.v4.SupportAppFragmentWrapper;
import com.quanevik.appshelf.v7.BuildRecyclerAdapter;
import com.quanevik.appshelf.v7.encapsulation.OnRecyclerViewItemClickListener;
import com.quanevik.appshelf.v7.ex.LoadingFooterViewTypeModel;

public class SupportRecyclerFragment<T extends Activity,Adapter extends BuildRecyclerAdapter<D,?>,D> extends SupportAppFragmentWrapper<T> {

    RecyclerView mRecyclerView;
    Adapter mAdapter;

    /**
     * Mirrors the flag given to setAttachForViewPager. onDestroyView uses it to decide whether the
     * adapter reference survives the view.
     */
    private boolean isAttachForViewpager = false;

    @Override
    public void setAttachForViewPager(boolean isAttachForViewPager) {
        super.setAttachForViewPager(isAttachForViewPager);
        this.isAttachForViewpager = isAttachForViewPager;
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        // initComponents looks the list up by this same id, so an override of onCreateContentView
        // needs a RecyclerView carrying it.
        recyclerView.setId(R.id.recyclerView);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return recyclerView;
    }

    @CallSuper
    protected void initComponents(View createView, Bundle savedInstanceState) {
        // The cast assumes the view with this id is a RecyclerView. Every setAdapter overload
        // dereferences this field, so this method must run first.
        mRecyclerView = (RecyclerView) createView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(generateLayoutManager());
        final RecyclerView.ItemDecoration itemDecoration = generateDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    protected void initComponentsData(Bundle savedInstanceState) {
    }

    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, true);
    }

    public void setAdapter(Adapter adapter, boolean config) {
        setAdapter(adapter, config, true);
    }

    /**
     * The new adapter is configured before it is attached, and the old adapter's holders are
     * recycled only after the swap. A null adapter skips configuration and clears the list.
     */
    public void setAdapter(Adapter adapter, boolean config, boolean recycleOld) {
        final Adapter oldAdapter = this.mAdapter;
        this.mAdapter = adapter;
        if (this.mAdapter != null && config) {
            configAdapter(this.mAdapter);
        }
        mRecyclerView.setAdapter(this.mAdapter);
        if (oldAdapter != null && recycleOld) {
            oldAdapter.recycleViewTypeHolders();
        }
    }

    /**
     * Default vertical linear layout. The footer's scroll listener also handles a
     * GridLayoutManager returned by an override.
     */
    protected RecyclerView.LayoutManager generateLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    protected RecyclerView.ItemDecoration generateDecoration() {
        return null;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onDestroyView() {
        // Outside a view pager, setAdapter(null) clears the field and recycles the old adapter's
        // holders. configAdapter is skipped because the adapter is null.
        if (!isAttachForViewpager) {
            setAdapter(null);
        } else {
            // The destroyed list lets go of the kept adapter, so it doesn't leak the old view.
            mRecyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }


    protected void onRecyclerViewItemClicked(Adapter adapter, RecyclerView.ViewHolder holder, int position) {
    }

    protected void configAdapter(final Adapter adapter) {
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter clickedAdapter, RecyclerView.ViewHolder holder, int position) {
                // clicks on the loading footer are ignored
                if (holder.getItemViewType() == LoadingFooterViewTypeModel.getItemViewType())
                    return;
                // The listener captures the adapter configured here, so the hook receives that
                // adapter rather than clickedAdapter.
                onRecyclerViewItemClicked(adapter, holder, position);
            }
        });
    }

}
