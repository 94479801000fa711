/*
 * Walks the loading footer that enableFooterLoading appends after the data through its states, and
 * counts next-page requests. With 30 items the footer sits at position 30. Coming to rest there
 * asks for a page while the footer is complete, but not while it is loading or empty. Tapping the
 * error view retries and brings the progress bar back. restAt scrolls smoothly and settles, so the
 * list is idle before each check.
 */
package com.quanevik.appshelf.v7.ex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.quanevik.appshelf.v7.Hosts;
import com.quanevik.appshelf.v7.TextModel;
import com.quanevik.appshelf.v7.delegate.RecyclerAdapter;
import com.quanevik.appshelf.v7.encapsulation.FooterLoadingCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingFooterViewTypeModelTest {

    /**
     * Number of onNextPageLoad calls so far.
     */
    private int mRequests = 0;

    @Test
    public void footerSwitchesStatesAndAsksForTheNextPageAtTheEnd() {
        final RecyclerAdapter<String> adapter = new RecyclerAdapter<>();
        adapter.registerViewType(new TextModel());
        adapter.enableFooterLoading(new FooterLoadingCallback() {
            @Override
            public void onNextPageLoad() {
                mRequests++;
            }
        });
        adapter.addData(Hosts.items("i", 30));
        final RecyclerView recyclerView = Hosts.show(adapter);
        final LoadingFooterViewTypeModel<String> footer = adapter.getLoadingFooterModel();
        // Position 30, right after the 30 items, is the footer and takes the footer model's type.
        assertEquals(LoadingFooterViewTypeModel.getItemViewType(), adapter.getItemViewType(30));

        restAt(recyclerView, 30);
        assertEquals(1, mRequests);
        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(30);
        // The first request switches the footer to its progress bar.
        assertTrue(Hosts.shown(holder.itemView) instanceof ProgressBar);
        restAt(recyclerView, 0);
        // Scrolling away and back while loading does not ask again.
        restAt(recyclerView, 30);
        assertEquals("not while loading", 1, mRequests);

        footer.showOnEmpty();
        assertEquals("No more items", Hosts.shownText(holder.itemView));
        restAt(recyclerView, 0);
        restAt(recyclerView, 30);
        assertEquals("not while empty", 1, mRequests);

        footer.showOnComplete();
        // When complete, the footer shows a plain View with no content.
        assertEquals(View.class, Hosts.shown(holder.itemView).getClass());
        restAt(recyclerView, 0);
        restAt(recyclerView, 30);
        // After complete, resting at the footer again asks for the next page, so the count reaches
        // 2.
        assertEquals(2, mRequests);

        footer.showOnError();
        assertEquals("Load failed, tap to retry", Hosts.shownText(holder.itemView));
        // Tapping the error view asks again at once, making 3, and the footer returns to loading.
        Hosts.shown(holder.itemView).performClick();
        assertEquals(3, mRequests);
        assertTrue(Hosts.shown(holder.itemView) instanceof ProgressBar);
    }

    private static void restAt(RecyclerView recyclerView, int position) {
        recyclerView.smoothScrollToPosition(position);
        Hosts.settle();
        // Idle scroll state shows the smooth scroll ended within settle's window, so the target
        // was reached.
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, recyclerView.getScrollState());
    }
}
