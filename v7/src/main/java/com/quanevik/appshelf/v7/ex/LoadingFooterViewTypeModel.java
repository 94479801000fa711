/*
 * Supplies the loading footer row of a paged list: a view type that claims the last adapter
 * position and whose view is a MultiStateLayout switching between loading, error, empty and
 * content states. onCreateViewHolder builds that layout and stores its controller, which the
 * showOn* methods and the scroll listener then share; the show methods pass the controller,
 * possibly still null, to AppEmptySessions.fromEmptyNullable, and the listener returns early
 * without one. When scrolling stops near the end, or the error view is clicked, the footer
 * switches to loading and asks the callback for the next page. The caller reports the result back
 * through showOnEmpty, showOnComplete or showOnError.
 */
package com.quanevik.appshelf.v7.ex;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevik.appshelf.components.AppEmptySessions;
import com.quanevik.appshelf.ui.MultiStateLayout;
import com.quanevik.appshelf.v7.R;
import com.quanevik.appshelf.v7.delegate.RecyclerAdapter;
import com.quanevik.appshelf.v7.delegate.ViewTypeModel;
import com.quanevik.appshelf.v7.encapsulation.BaseRecyclerViewHolder;
import com.quanevik.appshelf.v7.encapsulation.FooterLoadingCallback;

import java.util.List;

public class LoadingFooterViewTypeModel<T> implements ViewTypeModel<T, BaseRecyclerViewHolder> {

    /**
     * Controller of the most recently created footer view. It stays null until the first
     * onCreateViewHolder, and each later call overwrites it, so only the newest footer is driven.
     */
    private MultiStateLayout.StateController mController;
    /**
     * Receiver of next-page requests. While it is null, neither the scroll listener nor the error
     * click requests a page.
     */
    private FooterLoadingCallback mCallback;

    public void setPageLoadingCallback(FooterLoadingCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Static so other code, such as the fragment's click filter, can compare a holder's view type
     * against the footer type without an instance.
     */
    public static int getItemViewType() {
        return Integer.MIN_VALUE;
    }

    @Override
    public int getItemViewType(RecyclerAdapter<T> adapterContext) {
        return getItemViewType();
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(RecyclerAdapter<T> adapterContext, ViewGroup parent) {
        final View contentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.footer_content_layout, parent, false);
        final MultiStateLayout multiStateLayout = MultiStateLayout.newInstance(contentView);
        multiStateLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The three state layouts are attached before compile(), because compile() produces the
        // controller whose error state view gets the retry listener below.
        multiStateLayout
                .attachLayout(MultiStateLayout.STATE_ERROR, R.layout.footer_loading_error_layout)
                .attachLayout(MultiStateLayout.STATE_EMPTY, R.layout.footer_loading_empty)
                .attachLayout(MultiStateLayout.STATE_LOADING, R.layout.footer_loading_layout);
        mController = multiStateLayout.compile();
        mController.getStateView(MultiStateLayout.STATE_ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // Switching to loading first means the scroll listener skips the loading
                    // state, so the same page is not requested twice.
                    mController.showLoading(false);
                    mCallback.onNextPageLoad();
                }
            }
        });
        return new BaseRecyclerViewHolder(multiStateLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerAdapter<T> adapterContext, int position, @NonNull BaseRecyclerViewHolder holder, List<Object> payloads) {
    }

    @Override
    public void onUnbindViewHolder(RecyclerAdapter<T> adapterContext, @NonNull BaseRecyclerViewHolder viewHolder) {
    }

    @Override
    public void onAttachToWindow(RecyclerAdapter<T> adapterContext, @NonNull BaseRecyclerViewHolder viewHolder) {
    }

    @Override
    public void onDetachFromWindow(RecyclerAdapter<T> adapterContext, @NonNull BaseRecyclerViewHolder viewHolder) {

    }

    @Override
    public boolean typeOf(RecyclerAdapter<T> adapterContext, int position) {
        // Only the final position is the footer. For example, with 21 items only position 20
        // matches; with 0 items size - 1 is -1, so no position matches.
        int size=adapterContext.getItemCount();
        if(position == (size - 1)){
            return true;
        }
        return false;
    }

    public void showOnEmpty() {
        AppEmptySessions.fromEmptyNullable(mController).showEmpty(false);
    }

    public void showOnComplete() {
        AppEmptySessions.fromEmptyNullable(mController).showContent(false);
    }

    public void showOnError() {
        AppEmptySessions.fromEmptyNullable(mController).showError(false);
    }

    /**
     * Requests a page only when scrolling comes to rest, and only if a controller and a callback
     * exist and the footer is neither loading nor empty. Nothing is requested while position 0 is
     * the first visible item.
     */
    public final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                if (mController == null)
                    return;
                int state = mController.getCurrentState();
                // skip while loading or showing the empty footer
                if (state == MultiStateLayout.STATE_LOADING
                        || state == MultiStateLayout.STATE_EMPTY) {
                    return;
                }
                if (mCallback == null)
                    return;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager == null) {
                    return;
                }
                int childCount = layoutManager.getChildCount();
                if (childCount <= 0)
                    return;
                // The grid check must come first, because GridLayoutManager is a subclass of
                // LinearLayoutManager and would otherwise take the linear branch.
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    if (firstItemPosition == 0) {
                        return;
                    }
                    int lastPosition = gridLayoutManager.findLastVisibleItemPosition();
                    // Triggers once the last visible item reaches the final row's threshold. For
                    // example, with 42 items and a span count of 3 the threshold is 39, so a last
                    // visible position of 40 starts loading.
                    if (lastPosition >= getLastRowSpan(gridLayoutManager)) {
                        // Loading is shown before the callback runs, so later idle events hit the
                        // loading check above and do not repeat the request.
                        mController.showLoading(false);
                        mCallback.onNextPageLoad();
                    }
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstItemPosition == 0) {
                        return;
                    }
                    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

                    // In a linear list the footer itself must be visible. For example, with 21
                    // items the last visible position must be 20.
                    if (lastPosition >= layoutManager.getItemCount() - 1) {
                        mController.showLoading(false);
                        mCallback.onNextPageLoad();
                    }
                }
            }
        }

        // Item count minus span count, floored at 0. For example, 2 items with a span count of 3
        // give 0 rather than -1.
        int getLastRowSpan(GridLayoutManager gridLayoutManager) {
            int spanCount = gridLayoutManager.getSpanCount();
            int itemTotalCount = gridLayoutManager.getItemCount();
            return Math.max(0, itemTotalCount - spanCount);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }
    };

}
