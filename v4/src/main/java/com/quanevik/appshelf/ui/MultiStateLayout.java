/*
 * Builds a frame layout that holds a content view plus one inflated view per attached state, and
 * keeps at most one of them visible. Callers chain newInstance, attachLayout and compile in that
 * order. compile inflates the layouts, adds the content and shows it, then returns a controller
 * whose show methods all go through the private show. show flips the visibilities and records the
 * current state. The controller and the layout share mStateViews and mCurrentState, so
 * getCurrentState reflects every switch made on this layout.
 */
package com.quanevik.appshelf.ui;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * Wraps a content view and shows it or one of the attached state layouts, one at a time.
 */
public class MultiStateLayout extends FrameLayout {

    /**
     * These numbers are keys in both sparse arrays; STATE_CONTENT is -1, so it never collides with
     * these three attached states.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_ERROR = 2;
    /**
     * The wrapped content view's own state.
     */
    public static final int STATE_CONTENT = -1;

    private final View mContentView;
    /**
     * Maps a state to its layout resource; attaching the same state twice keeps only the last
     * layout, because put replaces the entry.
     */
    private final SparseIntArray mLayouts = new SparseIntArray();
    /**
     * Filled by compile with each inflated view under its state, plus the content under
     * STATE_CONTENT; show walks every entry.
     */
    private final SparseArray<View> mStateViews = new SparseArray<>();
    /**
     * show updates this before it changes any visibility.
     */
    private int mCurrentState = STATE_CONTENT;

    private MultiStateLayout(Context context, View contentView) {
        super(context);
        mContentView = contentView;
    }

    /**
     * The layout takes the content view's context; compile adds the content as a child, so the
     * content must have no parent by then.
     */
    public static MultiStateLayout newInstance(View content) {
        return new MultiStateLayout(content.getContext(), content);
    }

    /**
     * Layouts are inflated only by {@link #compile()}.
     */
    public MultiStateLayout attachLayout(int state, @LayoutRes int layout) {
        // Returns this so calls can be chained; nothing is inflated until compile.
        mLayouts.put(state, layout);
        return this;
    }

    /**
     * Inflates the attached layouts into this layout and shows the content.
     */
    public StateController compile() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // SparseIntArray keeps its keys sorted, so the state views are added in key order:
        // loading, empty, error.
        for (int i = 0; i < mLayouts.size(); i++) {
            // With attachToRoot false, inflate returns the state view itself with layout params
            // from this FrameLayout; addView then adds it.
            final View stateView = inflater.inflate(mLayouts.valueAt(i), this, false);
            mStateViews.put(mLayouts.keyAt(i), stateView);
            addView(stateView);
        }
        // The content is registered under STATE_CONTENT so show hides it like any other state, and
        // it is added last, so it is drawn above them.
        mStateViews.put(STATE_CONTENT, mContentView);
        addView(mContentView);
        // Freshly inflated state views are all visible, so this hides them at once, without
        // animation.
        show(STATE_CONTENT, false);
        // The anonymous controller keeps a reference to this layout, so every call acts on the
        // live fields.
        return new StateController() {
            @Override
            public View getStateView(int state) {
                // Returns null for a state that was never attached.
                return mStateViews.get(state);
            }

            @Override
            public int getCurrentState() {
                return mCurrentState;
            }

            @Override
            public void showLoading(boolean animate) {
                show(STATE_LOADING, animate);
            }

            @Override
            public void showEmpty(boolean animate) {
                show(STATE_EMPTY, animate);
            }

            @Override
            public void showError(boolean animate) {
                show(STATE_ERROR, animate);
            }

            @Override
            public void showContent(boolean animate) {
                show(STATE_CONTENT, animate);
            }
        };
    }

    private void show(int state, boolean animate) {
        // Set even for a state with no view; the loop then hides every child, and the layout shows
        // nothing.
        mCurrentState = state;
        for (int i = 0; i < mStateViews.size(); i++) {
            final View view = mStateViews.valueAt(i);
            // Example: show(STATE_EMPTY) with all three states attached makes key 1 VISIBLE and
            // keys -1, 0 and 2 GONE.
            final boolean shown = mStateViews.keyAt(i) == state;
            view.setVisibility(shown ? VISIBLE : GONE);
            if (shown && animate) {
                // Only the shown view fades in, with the animation loaded again on each call;
                // hidden views go GONE at once.
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
            }
        }
    }

    /**
     * Switches a compiled layout between its states; the flag says whether the switch animates.
     */
    public interface StateController {

        View getStateView(int state);

        int getCurrentState();

        void showLoading(boolean animate);

        void showEmpty(boolean animate);

        void showError(boolean animate);

        void showContent(boolean animate);
    }
}
