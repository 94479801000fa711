/*
 * Wraps one RecyclerView row so a binder can set text, images, colours, visibility, alpha, click
 * listeners and checked state on child views by id, with each setter returning the holder so calls
 * can be chained. Every setter reaches its view through find, which looks a child up once with
 * findViewById and then serves it from a per-holder cache. The typed finders only narrow that
 * result by a cast. An arbitrary object can also be attached to the holder and read back later.
 */
package com.quanevik.appshelf.v7.encapsulation;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A recycler holder wrapper.
 */
public class BaseRecyclerViewHolder extends BaseSelectionViewHolder {
    /**
     * Maps view id to child view, so a holder reused for many rows pays for findViewById once per
     * id. A null lookup result is stored too, but get returns null for it, so that lookup is
     * repeated on the next call.
     */
    private final SparseArray<View> mCaches = new SparseArray<View>();
    /**
     * Package-private, so classes in this package can set it directly as well as through
     * setAssociatedObject.
     */
    Object associatedObject;
    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * itemView is the row root passed to the constructor, so this is the same view for the
     * holder's whole life.
     */
    public View getConvertView() {
        return itemView;
    }

    public BaseRecyclerViewHolder setLabel(@IdRes int viewId, CharSequence value) {
        final TextView view = findLabelView(viewId);
        view.setText(value);
        return this;
    }

    public BaseRecyclerViewHolder setLabel(@IdRes int viewId, @StringRes int strId) {
        final TextView view = findLabelView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseRecyclerViewHolder setImage(@IdRes int viewId, @DrawableRes int imageResId) {
        final ImageView view = findImageView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseRecyclerViewHolder setBackgroundColor(@IdRes int viewId, int color) {
        final View view = find(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseRecyclerViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        final View view = find(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseRecyclerViewHolder setTextColor(@IdRes int viewId, int textColor) {
        final TextView view = findLabelView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseRecyclerViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        final ImageView view = findImageView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseRecyclerViewHolder setAlpha(@IdRes int viewId, float value) {
        // The alpha property only exists from Honeycomb on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            find(viewId).setAlpha(value);
        } else {
            // Older platforms get an animation from value to value with zero duration and
            // fill-after, which holds the view at that alpha without any visible change over time.
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            find(viewId).startAnimation(alpha);
        }
        return this;
    }

    public BaseRecyclerViewHolder setVisible(@IdRes int viewId, boolean visible) {
        final View view = find(viewId);
        // Hiding uses GONE, so the hidden view also gives up its layout space; INVISIBLE is never
        // set here.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseRecyclerViewHolder setClickListener(@IdRes int viewId, View.OnClickListener listener) {
        final View view = find(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseRecyclerViewHolder setChecked(@IdRes int viewId, boolean checked) {
        final View view = find(viewId);
        // Only CompoundButton and CheckedTextView are handled; for any other view the call changes
        // nothing and still returns the holder.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(checked);
        }
        return this;
    }

    /**
     * The cast is unchecked, so the caller's T must match the view's real class; assigning an
     * ImageView found this way to a TextView variable throws ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T find(@IdRes int id) {
        View view = mCaches.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mCaches.put(id, view);
        }
        return (T) view;
    }

    public  TextView findLabelView(@IdRes int id) {
        return find(id);
    }

    public  ImageView findImageView(@IdRes int id) {
        return find(id);
    }

    public Object getAssociatedObject() {
        return associatedObject;
    }

    public void setAssociatedObject(Object associatedObject) {
        this.associatedObject = associatedObject;
    }
}
