/*
 * Adds page-by-page loading to the recycler fragment. Subclasses fetch a page in loadingPageData
 * and report back through onLoadingCompleted or onLoadingError. The first page starts from
 * onShowToUserFirst, further pages come from the adapter's loading footer callback, and onRefresh
 * reloads from the start page. The current page advances only after a full page arrives, and a
 * short page sets isLastPage, which turns later footer requests into the empty footer.
 */
package com.quanevik.appshelf.v7.support;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.quanevik.appshelf.v7.delegate.RecyclerAdapter;
import com.quanevik.appshelf.v7.encapsulation.FooterLoadingCallback;
import com.quanevik.appshelf.v7.ex.LoadingFooterViewTypeModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public  class SupportPageRecyclerFragment<T extends Activity,Adapter extends RecyclerAdapter<D>,D> extends SupportRecyclerFragment<T,Adapter,D> {


    private static final int DEFAULT_PAGE_START = 0;
    private static final int DEFAULT_PAGE_SIZE = 20;
    private int mPageStart = DEFAULT_PAGE_START;
    /**
     * Initialised from the field default, 0. A setPageStart call made later only takes effect when
     * onCreate or onRefresh resets the counter.
     */
    private final AtomicInteger mCurrentPage = new AtomicInteger(mPageStart);
    private int mPageSize = DEFAULT_PAGE_SIZE;
    /**
     * Set by each onLoadingCompleted call. While it is true, footer requests show the empty footer
     * instead of loading.
     */
    @SuppressWarnings("all")
    protected boolean isLastPage = false;

    /**
     * True between onResume and onPause. onLoadingCompleted passes it as the flag to showContent.
     */
    private boolean isActive=false;

    public void setCurrentPage(int pageIndex) {
        mCurrentPage.set(pageIndex);
    }

    public void setPageStart(int pageIndex) {
        this.mPageStart = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public int getCurrentPage() {
        return mCurrentPage.get();
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getPageStart() {
        return mPageStart;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the counter here, so a page start set before onCreate is used for the first
        // request.
        setCurrentPage(mPageStart);
    }

    @Override
    protected void initComponents(View createView, Bundle savedInstanceState) {
        super.initComponents(createView, savedInstanceState);
    }

    public void onShowToUserFirst() {
        getStateController().showLoading(true);
        loadingPageData(getCurrentPage(), getPageSize(),false);
    }

    @Override
    protected void configAdapter(final Adapter adapter) {
        super.configAdapter(adapter);
        adapter.enableFooterLoading(new FooterLoadingCallback() {
            @Override
            public void onNextPageLoad() {
                // The footer was already switched to loading by the scroll listener or the retry
                // click, so it is moved to empty here instead of loading a page.
                if(isLastPage){
                    final LoadingFooterViewTypeModel footerViewTypeModel= adapter.getLoadingFooterModel();
                    footerViewTypeModel.showOnEmpty();
                    return;
                }
                loadingPageData(getCurrentPage(), getPageSize(),false);
            }
        });
    }

    protected void onRefresh() {
        setCurrentPage(mPageStart);
        loadingPageData(getCurrentPage(),mPageSize,true);
    }

    @Override
    public void onPause() {
        isActive = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    /**
     * Empty hook. An override is expected to fetch the given page and then call onLoadingCompleted
     * or onLoadingError with the same refresh flag.
     */
    protected void loadingPageData(int currentPage, int pageSize,boolean refresh) {

    }

    protected void onLoadingCompleted(List<D> list,boolean refresh) {
        final Adapter adapter=getAdapter();
        if(adapter==null){
            getStateController().showEmpty(false);
            return;
        }
        // A refresh replaces all rows and jumps to the top; a normal page is appended to the
        // existing rows.
        if(refresh){
            refreshAdapterData(adapter,list);
            getRecyclerView().scrollToPosition(0);
        }else {
            adapter.addData(list);
        }
        LoadingFooterViewTypeModel footerViewTypeModel= adapter.getLoadingFooterModel();
        // With a page size of 20, a list of 20 rows keeps paging and moves the page from, say, 0
        // to 1. A list of 19 rows, or an empty one, marks the last page and leaves the counter
        // unchanged.
        isLastPage = isLastPage(list);
        if (isLastPage) {
            footerViewTypeModel.showOnEmpty();
        } else {
            mCurrentPage.incrementAndGet();
            footerViewTypeModel.showOnComplete();
        }
        // The full-screen state depends on the total rows in the adapter, not on the size of this
        // page.
        if (adapter.getListData().size() > 0) {
            getStateController().showContent(isActive);
        } else {
            getStateController().showEmpty(false);
        }
    }

    protected void onLoadingError(boolean refresh) {
        final Adapter adapter= getAdapter();
        // When rows already exist, only the footer shows the error, and its click retries. When no
        // rows exist, the full-screen error is shown as well as the footer error.
        if (adapter != null && adapter.getListData().size() > 0) {
            final LoadingFooterViewTypeModel footerViewTypeModel= adapter.getLoadingFooterModel();
            footerViewTypeModel.showOnError();
        } else {
            getStateController().showError(true);
            if (adapter != null) {
                final LoadingFooterViewTypeModel footerViewTypeModel= adapter.getLoadingFooterModel();
                footerViewTypeModel.showOnError();
            }
        }
    }

    protected boolean isLastPage(List<D> list) {
        // A null or empty page counts as the last page.
        if (list==null||list.isEmpty())
            return true;
        return list.size() < mPageSize;
    }

    protected void refreshAdapterData(Adapter adapter, List<D> list) {
           adapter.refreshData(list);
    }
}
