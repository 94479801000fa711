package com.quanevik.appshelf.v4;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevik.appshelf.components.AppEmptySessions;
import com.quanevik.appshelf.ui.MultiStateLayout;

/**
 * Support fragment that builds its view from {@link #onCreateContentView}, wraps it in states when
 * the host activity is a {@link FragmentSnap}, and tells subclasses when it is first shown.
 *
 * @param <T> the host activity
 */
public abstract class SupportAppFragmentWrapper<T extends Activity> extends Fragment
        implements FragmentApi {

    /**
     * Set only in onCreateView with a FragmentSnap host; it stays null otherwise.
     */
    private MultiStateLayout.StateController mStateController;
    private boolean mAttachForViewPager = false;
    /**
     * Never reset, so onShowToUserFirst runs at most once per fragment instance, even when the
     * view is recreated.
     */
    private boolean mShownToUser = false;

    /**
     * Inside a ViewPager the first show waits until the page becomes visible to the user.
     */
    public void setAttachForViewPager(boolean isAttachForViewPager) {
        mAttachForViewPager = isAttachForViewPager;
    }

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                             Bundle bundle);

    protected abstract void initComponents(View createView, Bundle savedInstanceState);

    protected abstract void initComponentsData(Bundle savedInstanceState);

    /**
     * Runs once, when the fragment is first shown to the user.
     */
    public void onShowToUserFirst() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View content = onCreateContentView(inflater, container, savedInstanceState);
        if (getActivity() instanceof FragmentSnap) {
            final MultiStateLayout layout =
                    ((FragmentSnap) getActivity()).supportStateController(this, content);
            // Compiled before returning, so the controller is ready when onViewCreated and
            // initComponents run.
            mStateController = layout.compile();
            return layout;
        }
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The content view sits inside the state layout, so it is looked up from the whole view.
        initComponents(view, savedInstanceState);
        initComponentsData(savedInstanceState);
        // Outside a ViewPager the first show fires along with the view. Inside one, it fires only
        // if the page is already visible.
        if (!mAttachForViewPager || getUserVisibleHint()) {
            dispatchShowToUserFirst();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is left to onViewCreated, which reads it
        // again.
        if (isVisibleToUser && getView() != null) {
            dispatchShowToUserFirst();
        }
    }

    private void dispatchShowToUserFirst() {
        if (!mShownToUser) {
            mShownToUser = true;
            onShowToUserFirst();
        }
    }

    /**
     * Without a {@link FragmentSnap} host the page has no states, and the calls do nothing.
     */
    public MultiStateLayout.StateController getStateController() {
        return AppEmptySessions.fromEmptyNullable(mStateController);
    }
}
