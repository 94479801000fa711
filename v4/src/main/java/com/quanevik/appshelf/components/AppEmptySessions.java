package com.quanevik.appshelf.components;

import android.view.View;

import com.quanevik.appshelf.ui.MultiStateLayout;

/**
 * Stands in for a missing state controller, so callers need no null checks.
 */
public final class AppEmptySessions {

    /**
     * Shows nothing and stays on the content, which is all a page without states has.
     */
    private static final MultiStateLayout.StateController EMPTY =
            new MultiStateLayout.StateController() {
                @Override
                public View getStateView(int state) {
                    // Null for every state, so callers of getStateView still have to check the
                    // result.
                    return null;
                }

                @Override
                public int getCurrentState() {
                    // Content is reported so that state checks treat a page without states as
                    // already showing its data.
                    return MultiStateLayout.STATE_CONTENT;
                }

                @Override
                public void showLoading(boolean animate) {
                }

                @Override
                public void showEmpty(boolean animate) {
                }

                @Override
                public void showError(boolean animate) {
                }

                @Override
                public void showContent(boolean animate) {
                }
            };

    private AppEmptySessions() {
    }

    /**
     * Returns the controller itself, or for null one whose show calls do nothing.
     */
    public static MultiStateLayout.StateController fromEmptyNullable(
            MultiStateLayout.StateController controller) {
        // One shared instance serves every null. It holds no state, so sharing it is harmless.
        return controller != null ? controller : EMPTY;
    }
}
