/*
 * Declares one callback mapping a fragment and view to a MultiStateLayout.
 */
package com.quanevik.appshelf.v4;

import android.view.View;

import com.quanevik.appshelf.ui.MultiStateLayout;

public interface FragmentSnap{

    /**
     * The result depends on how each implementation uses both arguments.
     */
    MultiStateLayout supportStateController(FragmentApi fragment, View stateView);

}
