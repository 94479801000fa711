/*
 * Checks RecyclerAdapter with one TextModel row type, hosted in a real RecyclerView through Hosts.
 * List edits reach the rows, clicks report adapter positions, and out-of-range inserts throw
 * without changing the data. refreshData rebinds only changed rows when a DiffHelper is set and
 * replaces every row without one. Each test builds its rows through show, which registers the
 * model and the click listener before adding data and hosting, so the first layout pass already
 * uses them. mModel.binds records each bind for the refresh checks.
 */
package com.quanevik.appshelf.v7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.support.v7.widget.RecyclerView;

import com.quanevik.appshelf.v7.delegate.RecyclerAdapter;
import com.quanevik.appshelf.v7.encapsulation.OnRecyclerViewItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuildRecyclerAdapterTest {

    private final TextModel mModel = new TextModel();
    private final RecyclerAdapter<String> mAdapter = new RecyclerAdapter<>();
    /**
     * Positions handed to the click listener, in click order.
     */
    private final List<Integer> mClicks = new ArrayList<>();

    private RecyclerView show(String... items) {
        mAdapter.registerViewType(mModel);
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder,
                                    int position) {
                mClicks.add(position);
            }
        });
        mAdapter.addData(Arrays.asList(items));
        return Hosts.show(mAdapter);
    }

    @Test
    public void editsShowInTheListAndClicksGiveThePosition() {
        final RecyclerView recyclerView = show("a");
        // Trace of the list: [a], then [a,d], then [a,b,c,d], then [z,a,b,c,d], then
        // [z,a,b,c,d,e,f]; remove(0) gives [a,b,c,d,e,f] and remove("f") gives [a,b,c,d,e].
        mAdapter.addData("d");
        mAdapter.addData(1, Arrays.asList("b", "c"));
        mAdapter.add(0, "z");
        mAdapter.addData(Arrays.asList("e", "f"));
        mAdapter.remove(0);
        mAdapter.remove("f");
        // Runs the pending layout pass and item animations, so the rows show the edits before
        // texts reads them.
        Hosts.settle();
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), Hosts.texts(recyclerView));
        assertEquals("c", mAdapter.getItem(2));

        // Position 3 holds "d", so the listener must receive 3.
        recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Collections.singletonList(3), mClicks);

        // invalidateData replaces the whole list with the two new items.
        mAdapter.invalidateData(Arrays.asList("x", "y"));
        Hosts.settle();
        assertEquals(Arrays.asList("x", "y"), Hosts.texts(recyclerView));
    }

    @Test
    public void clickBeforeTheNextLayoutGivesTheAdapterPosition() {
        final RecyclerView recyclerView = show("a", "b", "c");
        // The holder is taken while it shows "c" at position 2.
        final RecyclerView.ViewHolder c = recyclerView.findViewHolderForAdapterPosition(2);
        mAdapter.remove(0);
        // No layout runs between the remove and the click, so the holder's layout position is
        // still 2. The listener receiving 1 shows that it gets the adapter position after the
        // removal.
        c.itemView.performClick();
        assertEquals(Collections.singletonList(1), mClicks);
    }

    @Test
    public void addDataAtAPositionOutsideTheListThrows() {
        show("a");
        // Both positions throw: -1, and also 1, which equals the size of the one-item list. The
        // data stays [a] after each attempt.
        for (int position : new int[]{-1, 1}) {
            try {
                mAdapter.addData(position, Arrays.asList("b"));
                fail("inserted at " + position);
            } catch (ArrayIndexOutOfBoundsException expected) {
                assertEquals(Arrays.asList("a"), mAdapter.getListData());
            }
        }
    }

    private RecyclerView showForRefresh() {
        final RecyclerView recyclerView = show("a=1", "b=1", "c=1");
        // Drops the binds from the first layout, so the assertions count only binds caused by the
        // refresh.
        mModel.binds.clear();
        return recyclerView;
    }

    @Test
    public void refreshWithDiffHelperRebindsOnlyChangedRows() {
        mAdapter.setDiffHelper(new DiffHelper<String>() {
            @Override
            protected boolean mappingSameItemOrNot(String oldItem, String newItem) {
                // Items map to the same row when their first character matches, so "b=1" and "b=2"
                // are one item whose content changed.
                return oldItem.charAt(0) == newItem.charAt(0);
            }

            @Override
            protected Object getChangePayloads(String oldItem, String newItem) {
                // The payload is the new item, so the changed row binds with the payload list
                // [b=2].
                return newItem;
            }
        });
        final RecyclerView recyclerView = showForRefresh();
        final RecyclerView.ViewHolder a = recyclerView.findViewHolderForAdapterPosition(0);
        // Equal items that are other instances, as a new page of data brings them.
        final List<String> items = Arrays.asList(new String("a=1"), "b=2", new String("c=1"));
        // "a=1" and "c=1" are equal to the old items, so only "b=2" at position 1 binds again, and
        // it carries the payload.
        mAdapter.refreshData(items);
        Hosts.settle();
        assertEquals(Collections.singletonList("1:[b=2]"), mModel.binds);
        assertEquals(items, mAdapter.getListData());
        assertEquals(items, Hosts.texts(recyclerView));
        // The same holder at position 0 shows that the unchanged row was kept rather than
        // replaced.
        assertSame(a, recyclerView.findViewHolderForAdapterPosition(0));
    }

    @Test
    public void refreshWithoutDiffHelperReplacesEveryRow() {
        final RecyclerView recyclerView = showForRefresh();
        final RecyclerView.ViewHolder a = recyclerView.findViewHolderForAdapterPosition(0);
        final List<String> items = Arrays.asList("a=1", "b=2");
        mAdapter.refreshData(items);
        Hosts.settle();
        // Without a diff helper, both remaining rows bind again with empty payloads, and the old
        // third row goes away.
        assertEquals(Arrays.asList("0:[]", "1:[]"), mModel.binds);
        assertEquals(items, Hosts.texts(recyclerView));
        // A new holder at position 0, even though "a=1" is unchanged, shows that every row is
        // replaced.
        assertNotSame(a, recyclerView.findViewHolderForAdapterPosition(0));
    }
}
