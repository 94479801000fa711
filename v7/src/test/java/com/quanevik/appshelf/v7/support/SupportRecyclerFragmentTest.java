/*
 * Robolectric tests for SupportRecyclerFragment, each hosting a ListFragment in a FragmentActivity
 * through Hosts, giving it an adapter from adapter(), then removing it with remove() and checking
 * what the fragment kept or released. The first test covers the vertical list, row text, click
 * forwarding and release on removal; the second checks that view-pager attachment keeps the
 * adapter.
 */
package com.quanevik.appshelf.v7.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quanevik.appshelf.R;
import com.quanevik.appshelf.v7.Hosts;
import com.quanevik.appshelf.v7.TextModel;
import com.quanevik.appshelf.v7.delegate.RecyclerAdapter;
import com.quanevik.appshelf.v7.encapsulation.FooterLoadingCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportRecyclerFragmentTest {

    public static class ListFragment
            extends SupportRecyclerFragment<FragmentActivity, RecyclerAdapter<String>, String> {
        /**
         * Positions passed to the click hook, in click order, for tests to compare with an
         * expected list.
         */
        final List<Integer> clicked = new ArrayList<>();

        @Override
        protected void onRecyclerViewItemClicked(RecyclerAdapter<String> adapter,
                                                 RecyclerView.ViewHolder holder, int position) {
            clicked.add(position);
        }
    }

    private static void remove(Fragment fragment) {
        // commitNow runs the removal synchronously, so the assertions right after it see the
        // fragment's teardown already done.
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
    }

    private static RecyclerAdapter<String> adapter(String... items) {
        final RecyclerAdapter<String> adapter = new RecyclerAdapter<>();
        adapter.registerViewType(new TextModel());
        // Footer loading adds a row after the data rows; with "a" and "b" that row sits at
        // position 2.
        adapter.enableFooterLoading((FooterLoadingCallback) null);
        adapter.addData(Arrays.asList(items));
        return adapter;
    }

    @Test
    public void fragmentListsItsAdapterAndPassesRowClicksOn() {
        final ListFragment fragment = new ListFragment();
        Hosts.host(FragmentActivity.class, fragment);
        final RecyclerView recyclerView =
                (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        assertSame(fragment.getRecyclerView(), recyclerView);
        assertEquals(LinearLayoutManager.VERTICAL,
                ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation());

        final RecyclerAdapter<String> adapter = adapter("a", "b");
        fragment.setAdapter(adapter);
        Hosts.settle();
        assertSame(adapter, recyclerView.getAdapter());
        assertEquals("b", Hosts.text(recyclerView, 1));
        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 2 is the row after the two data items; its click must not reach
        // onRecyclerViewItemClicked, so only 1 is recorded.
        recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Collections.singletonList(1), fragment.clicked);

        remove(fragment);
        assertNull(recyclerView.getAdapter());
        assertNull(fragment.getAdapter());
        // A result of -1 for a data position is how the test detects that the adapter's view types
        // were released.
        assertEquals("view types released", -1, adapter.getItemViewType(0));
    }

    @Test
    public void fragmentInAViewPagerKeepsItsAdapter() {
        final ListFragment fragment = new ListFragment();
        // Set before hosting; with this flag, removal must leave the adapter attached to the
        // fragment.
        fragment.setAttachForViewPager(true);
        Hosts.host(FragmentActivity.class, fragment);
        final RecyclerAdapter<String> adapter = adapter("a");
        fragment.setAdapter(adapter);
        remove(fragment);
        assertSame(adapter, fragment.getAdapter());
    }
}
