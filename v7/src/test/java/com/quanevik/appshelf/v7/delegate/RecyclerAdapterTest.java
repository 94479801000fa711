/*
 * Checks how RecyclerAdapter picks a row model for each position. Two TextModels claim items by
 * the prefix "t" or "d", with the item_text and item_detail layouts, and a ViewTypeHandler can
 * override the choice. A second model for a type already registered is refused. A row that no
 * model claims fails, unless enableUnknownViewType is on, in which case it becomes an empty Space.
 * The check view, which item_detail has and item_text lacks, shows which layout a row got.
 */
package com.quanevik.appshelf.v7.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanevik.appshelf.v7.Hosts;
import com.quanevik.appshelf.v7.R;
import com.quanevik.appshelf.v7.TextModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {

    private final RecyclerAdapter<String> mAdapter = new RecyclerAdapter<>();
    /**
     * Items starting with "t" get item_text and items starting with "d" get item_detail, since the
     * view type is the layout id.
     */
    private final TextModel mText = new TextModel(R.layout.item_text, "t");
    private final TextModel mDetail = new TextModel(R.layout.item_detail, "d");

    private RecyclerView show(String... items) {
        mAdapter.registerViewType(mText);
        mAdapter.registerViewType(mDetail);
        mAdapter.addData(Arrays.asList(items));
        return Hosts.show(mAdapter);
    }

    private static View check(RecyclerView recyclerView, int position) {
        return recyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.check);
    }

    @Test
    public void eachRowTakesTheModelThatClaimsIt() {
        final RecyclerView recyclerView = show("t0", "d0", "t1");
        assertEquals(Arrays.asList("t0", "d0", "t1"), Hosts.texts(recyclerView));
        // item_text has no R.id.check, so null means position 0 uses the text layout.
        assertNull(check(recyclerView, 0));
        assertNotNull(check(recyclerView, 1));

        // The handler returns item_detail for every position, whatever the prefix.
        mAdapter.setViewTypeHandler(new ViewTypeHandler<String>() {
            @Override
            public int getItemViewType(RecyclerAdapter<String> adapter, int position) {
                return R.layout.item_detail;
            }
        });
        // The refresh and settle bind every row again, so the new view types take effect on the
        // former "t" rows at 0 and 2.
        mAdapter.notifyDataSetRefreshed();
        Hosts.settle();
        assertNotNull(check(recyclerView, 0));
        assertNotNull(check(recyclerView, 2));
    }

    @Test
    public void modelsRegisterOncePerTypeAndUnregister() {
        show("t0", "d0");
        try {
            // Same layout id but another prefix: registering it throws IllegalArgumentException,
            // and position 0 keeps the original model's type.
            mAdapter.registerViewType(new TextModel(R.layout.item_text, "x"));
            fail("second model for one type");
        } catch (IllegalArgumentException expected) {
            assertEquals(R.layout.item_text, mAdapter.getItemViewType(0));
        }
        mAdapter.unregisterViewType(R.layout.item_detail);
        // Once item_detail is unregistered, "d0" has no model and reports -1.
        assertEquals(-1, mAdapter.getItemViewType(1));
    }

    @Test
    public void rowNoModelClaimsIsSpaceOnlyWithUnknownViewType() {
        final RecyclerView recyclerView = show("t0");
        try {
            // -1 is the type of a row no model claims; without enableUnknownViewType, creating its
            // holder throws a NullPointerException.
            mAdapter.createViewHolder(recyclerView, -1);
            fail("unknown view type");
        } catch (NullPointerException expected) {
        }
        mAdapter.enableUnknownViewType();
        // "x0" matches neither prefix, so its row uses the unknown view type.
        mAdapter.addData("x0");
        Hosts.settle();
        final View row = recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(row instanceof Space);
        // Zero height, so an unclaimed row takes no space in the list.
        assertEquals(0, row.getHeight());
    }
}
