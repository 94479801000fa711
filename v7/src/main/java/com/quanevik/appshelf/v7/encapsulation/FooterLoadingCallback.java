package com.quanevik.appshelf.v7.encapsulation;

/**
 * A callback when {@link android.support.v7.widget.RecyclerView} loading next data.
 *
 */
public interface FooterLoadingCallback {
    /**
     * Try to load next page data.
     * any application developer wants to load more data,this method will be invoked.
     */
    void onNextPageLoad();
}
