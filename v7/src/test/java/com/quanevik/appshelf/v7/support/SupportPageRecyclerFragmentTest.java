/*
 * Drives a paged RecyclerView fragment through its loading, empty and error states with an
 * in-memory source of 45 items. SnapActivity, as a FragmentSnap host, wraps the fragment's view in
 * a MultiStateLayout with loading, empty and error layouts. PageFragment logs each page request
 * and answers it or fails it only when the test calls answer or fail. The tests cover paging until
 * a short page, a refresh starting over at page 0, an empty first page, errors on the page and on
 * the footer with a retry, and a host without states inside a ViewPager, where loading waits for
 * the visible hint.
 */
package com.quanevik.appshelf.v7.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.quanevik.appshelf.ui.MultiStateLayout;
import com.quanevik.appshelf.v4.FragmentApi;
import com.quanevik.appshelf.v4.FragmentSnap;
import com.quanevik.appshelf.v7.Hosts;
import com.quanevik.appshelf.v7.R;
import com.quanevik.appshelf.v7.TextModel;
import com.quanevik.appshelf.v7.delegate.RecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportPageRecyclerFragmentTest {

    public static class SnapActivity extends FragmentActivity implements FragmentSnap {
        @Override
        public MultiStateLayout supportStateController(FragmentApi fragment, View stateView) {
            // The page states reuse the footer layouts, so the page and the footer show the same
            // texts.
            return MultiStateLayout.newInstance(stateView)
                    .attachLayout(MultiStateLayout.STATE_LOADING, R.layout.footer_loading_layout)
                    .attachLayout(MultiStateLayout.STATE_EMPTY, R.layout.footer_loading_empty)
                    .attachLayout(MultiStateLayout.STATE_ERROR, R.layout.footer_loading_error_layout);
        }
    }

    /**
     * Pages an in-memory source; each request waits for answer() or fail().
     */
    public static class PageFragment
            extends SupportPageRecyclerFragment<SnapActivity, RecyclerAdapter<String>, String> {
        /**
         * Not final, so a test can swap the source before an answer or a refresh.
         */
        List<String> source = Hosts.items("i", 45);
        /**
         * Each entry is the requested page number, with " refresh" added for refresh loads.
         */
        final List<String> requests = new ArrayList<>();
        /**
         * Remembered from the last request, so answer and fail reply to that request.
         */
        private int mPage;
        private boolean mRefresh;

        @Override
        protected void initComponentsData(Bundle savedInstanceState) {
            final RecyclerAdapter<String> adapter = new RecyclerAdapter<>();
            adapter.registerViewType(new TextModel());
            setAdapter(adapter);
        }

        @Override
        protected void loadingPageData(int currentPage, int pageSize, boolean refresh) {
            requests.add(currentPage + (refresh ? " refresh" : ""));
            mPage = currentPage;
            mRefresh = refresh;
        }

        void answer() {
            // The page window starts at mPage times the page size, and both ends are clamped to
            // the source size, so a page past the end gives an empty list.
            final int from = Math.min(source.size(), mPage * getPageSize());
            final int to = Math.min(source.size(), from + getPageSize());
            // Copies the window, so the adapter gets its own list rather than a view into source.
            onLoadingCompleted(new ArrayList<>(source.subList(from, to)), mRefresh);
            // Settles, so state switches and new rows show before the test checks them.
            Hosts.settle();
        }

        void fail() {
            onLoadingError(mRefresh);
            Hosts.settle();
        }

        View footer() {
            final RecyclerView recyclerView = getRecyclerView();
            // The last adapter position is the footer, which comes after the data rows.
            return recyclerView.findViewHolderForAdapterPosition(getAdapter().getItemCount() - 1)
                    .itemView;
        }

        /**
         * Comes to rest at the footer, which asks for the next page.
         */
        void scrollToEnd() {
            // Smooth scroll then settle, so the list comes to rest on the footer.
            getRecyclerView().smoothScrollToPosition(getAdapter().getItemCount() - 1);
            Hosts.settle();
        }
    }

    private static PageFragment host() {
        return Hosts.host(SnapActivity.class, new PageFragment());
    }

    @Test
    public void pagesLoadUntilAShortPageAndRefreshStartsOver() {
        final PageFragment fragment = host();
        // Hosting requests page 0 at once, and the page shows the loading layout, a ProgressBar.
        assertTrue(Hosts.shown(fragment.getView()) instanceof ProgressBar);
        assertEquals(Arrays.asList("0"), fragment.requests);

        fragment.answer();
        // After the first answer the recycler view is the one child shown.
        assertSame(fragment.getRecyclerView(), Hosts.shown(fragment.getView()));
        assertEquals(1, fragment.getCurrentPage());
        fragment.scrollToEnd();
        // Coming to rest at the footer asks for page 1.
        assertEquals(Arrays.asList("0", "1"), fragment.requests);
        fragment.answer();
        fragment.scrollToEnd();
        // The third answer is a short page that ends the 45 items.
        fragment.answer();
        assertEquals(Arrays.asList("0", "1", "2"), fragment.requests);
        assertEquals(45, fragment.getAdapter().getListData().size());
        assertEquals(2, fragment.getCurrentPage());
        fragment.scrollToEnd();
        // After the short page the footer shows the empty text, and resting at it asks for nothing
        // more.
        assertEquals("No more items", Hosts.shownText(fragment.footer()));
        assertEquals(3, fragment.requests.size());

        fragment.source = Hosts.items("n", 3);
        // The refresh requests page 0 again with the refresh flag, and the answer replaces the
        // list instead of appending to it.
        fragment.onRefresh();
        fragment.answer();
        assertEquals(Arrays.asList("0", "1", "2", "0 refresh"), fragment.requests);
        assertEquals(Hosts.items("n", 3), fragment.getAdapter().getListData());
        // The text at position 2 shows that the new list has reached the rows.
        assertEquals("n2", Hosts.text(fragment.getRecyclerView(), 2));
    }

    @Test
    public void emptyFirstPageShowsTheEmptyPage() {
        final PageFragment fragment = host();
        fragment.source = new ArrayList<>();
        fragment.answer();
        // An empty first page shows the page's empty layout, not an empty list.
        assertEquals("No more items", Hosts.shownText(fragment.getView()));
    }

    @Test
    public void errorShowsOnThePageWithoutRowsAndOnTheFooterWithRows() {
        final PageFragment fragment = host();
        // A failure before any rows exist shows the error layout over the whole page.
        fragment.fail();
        assertEquals("Load failed, tap to retry", Hosts.shownText(fragment.getView()));

        // Reloads page 0, then scrolls to the footer, which asks for page 1; that request is the
        // one failed next.
        fragment.onRefresh();
        fragment.answer();
        fragment.scrollToEnd();
        fragment.fail();
        // With rows present, the list stays shown and the error goes to the footer.
        assertSame(fragment.getRecyclerView(), Hosts.shown(fragment.getView()));
        assertEquals("Load failed, tap to retry", Hosts.shownText(fragment.footer()));
        Hosts.shown(fragment.footer()).performClick();
        // Tapping the footer's error view asks for page 1 again, so "1" appears twice.
        assertEquals(Arrays.asList("0", "0 refresh", "1", "1"), fragment.requests);
    }

    @Test
    public void withoutStatesThePageFirstLoadsWhenShownInAViewPager() {
        final PageFragment fragment = new PageFragment();
        // Set before hosting, so onViewCreated waits for the visible hint before the first show.
        fragment.setAttachForViewPager(true);
        fragment.setUserVisibleHint(false);
        // A plain FragmentActivity is not a FragmentSnap, so no state layout wraps the view.
        Hosts.host(FragmentActivity.class, fragment);
        // No request is made while the fragment is hidden.
        assertEquals(new ArrayList<String>(), fragment.requests);
        // Becoming visible after the view exists triggers the first show, which makes the first
        // request.
        fragment.setUserVisibleHint(true);
        fragment.answer();
        // Without a FragmentSnap host, the fragment's view is the recycler view itself.
        assertSame(fragment.getRecyclerView(), fragment.getView());
        assertEquals(Arrays.asList("0"), fragment.requests);
        assertEquals("i19", Hosts.text(fragment.getRecyclerView(), 19));
    }
}
