/*
 * Routes the creation, binding, recycling and window attach or detach of each row to the
 * ViewTypeModel registered for its view type, through a RecyclerAdapterHelper it owns. An optional
 * loading footer is registered as a model of its own and adds one row after the data. It listens
 * to scrolling while the adapter is attached. View types come from a custom ViewTypeHandler if one
 * is set, else from the first registered model whose typeOf accepts the position.
 */
package com.quanevik.appshelf.v7.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quanevik.appshelf.v7.BuildRecyclerAdapter;
import com.quanevik.appshelf.v7.encapsulation.BaseSelectionViewHolder;
import com.quanevik.appshelf.v7.encapsulation.FooterLoadingCallback;
import com.quanevik.appshelf.v7.ex.LoadingFooterViewTypeModel;

import java.util.List;

public class RecyclerAdapter<T> extends BuildRecyclerAdapter<T, BaseSelectionViewHolder> {

    private final RecyclerAdapterHelper<T> mHelper = new RecyclerAdapterHelper<>(this);

    //是否启用加载更多
    private LoadingFooterViewTypeModel<T> mLoadingFooterModel = null;

    public RecyclerAdapter() {

    }

    /**
     * 启用底部加载更多；
     *
     * <p>启用后 getItemCount() 会额外加 1, 用于显示 loadingFooter
     */
    public void enableFooterLoading(FooterLoadingCallback callback) {
        // register throws IllegalArgumentException if a model already uses the footer model's view
        // type.
        mLoadingFooterModel = new LoadingFooterViewTypeModel<>();
        mLoadingFooterModel.setPageLoadingCallback(callback);
        registerViewType(mLoadingFooterModel);
    }

    public void enableFooterLoading(LoadingFooterViewTypeModel<T> loadingFooterModel) {
        mLoadingFooterModel = loadingFooterModel;
        registerViewType(mLoadingFooterModel);
    }

    public LoadingFooterViewTypeModel<T> getLoadingFooterModel(){
        return mLoadingFooterModel;
    }
    /**
     * 启用未知ViewType 类型的处理方案;
     *
     * <p>未配置此方法，调用{@link #setViewTypeHandler(ViewTypeHandler)}返回未注册的viewType 时，
     * 会抛出空指针异常
     *
     */
    public void enableUnknownViewType() {
        mHelper.enableUnknownViewType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a footer enabled before the adapter is attached gets its scroll listener added
        // here.
        if (mLoadingFooterModel != null) {
            recyclerView.addOnScrollListener(mLoadingFooterModel.mScrollListener);
        }
    }

    @Override
    public BaseSelectionViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return mHelper.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(BaseSelectionViewHolder holder) {
        mHelper.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseSelectionViewHolder holder) {
        mHelper.onViewDetachFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(BaseSelectionViewHolder holder, int position,
                                 List<Object> payloads) {
        mHelper.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onViewRecycled(BaseSelectionViewHolder holder) {
        // After super, the model for the holder's type releases it; this throws if neither that
        // model nor the unknown-type fallback exists.
        super.onViewRecycled(holder);
        mHelper.onUnBindViewHolder(holder);
    }

    @Override
    public boolean onFailedToRecycleView(BaseSelectionViewHolder holder) {
        // Clearing any running animation and returning true tells RecyclerView to recycle the
        // holder anyway instead of discarding it.
        holder.itemView.clearAnimation();
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return mHelper.getItemViewType(position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Removes the same listener instance that was added on attach, before the base detach
        // runs.
        if (mLoadingFooterModel != null) {
            recyclerView.removeOnScrollListener(mLoadingFooterModel.mScrollListener);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void recycleViewTypeHolders() {
        // Clears every registered model, the footer model included; later creates and binds then
        // need the unknown-type fallback or they throw.
        mHelper.removeAllViewTypes();
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // The footer row is at index size, which has no entry in mListData: with 10 items the
        // count is 11 and getItem(10) would throw.
        if (mLoadingFooterModel != null) {
            count += 1;
        }
        return count;
    }

    public void setViewTypeHandler(ViewTypeHandler<T> handler) {
        mHelper.setViewTypeHandler(handler);
    }

    public void registerViewType(ViewTypeModel<T, ?> holder) {
        mHelper.register(holder);
    }

    public void unregisterViewType(int viewType) {
        mHelper.unregister(viewType);
    }

    public void unregisterViewType(ViewTypeModel<T, BaseSelectionViewHolder> holder) {
        mHelper.unregister(holder);
    }
}
