/*
 * Checks the load animations that QuickRecyclerAdapter plays as rows attach. show installs a
 * provider that logs each animated row's layout position and fades its alpha. It then registers a
 * catch-all TextModel, hosts 30 rows, checks that the first rows animated in order and clears the
 * log. The tests compare ANIMATION_FIRST_ONLY, which does not animate rows again after a scroll
 * back, with ANIMATION_ALWAYS, which does. They also check that notifyDataSetRefreshed lets
 * first-only mode animate row 0 again, and that a row using the built-in SCALE_IN provider returns
 * to full scale when it fails to recycle.
 */
package com.quanevik.appshelf.v7.encapsulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanevik.appshelf.v7.Hosts;
import com.quanevik.appshelf.v7.TextModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickRecyclerAdapterTest {

    private final QuickRecyclerAdapter<String> mAdapter = new QuickRecyclerAdapter<>();
    /**
     * Layout positions in the order getAnimators was called for them.
     */
    private final List<Integer> mAnimated = new ArrayList<>();

    private RecyclerView show(int mode) {
        mAdapter.getAnimatorSupporter().setAnimationMode(mode);
        mAdapter.getAnimatorSupporter().setAnimatorProvider(
                new RecyclerViewLoadAnimatorSupporter.AnimatorProvider() {
                    @Override
                    public Animator[] getAnimators(RecyclerView.ViewHolder holder) {
                        mAnimated.add(holder.getLayoutPosition());
                        return new Animator[]{ObjectAnimator.ofFloat(holder.itemView, "alpha", 0, 1)};
                    }
                });
        mAdapter.registerViewType(new TextModel());
        mAdapter.addData(Hosts.items("i", 30));
        final RecyclerView recyclerView = Hosts.show(mAdapter);
        // Only the first three entries are checked; how many more rows animate depends on how many
        // fit on screen.
        assertEquals(Arrays.asList(0, 1, 2), mAnimated.subList(0, 3));
        mAnimated.clear();
        return recyclerView;
    }

    private void scrollDownAndBack(RecyclerView recyclerView) {
        // Scrolls to the last of the 30 items and settles, so the top rows detach.
        recyclerView.scrollToPosition(29);
        Hosts.settle();
        // Clears the animations from the scroll down, so only those played on the way back are
        // counted.
        mAnimated.clear();
        recyclerView.scrollToPosition(0);
        Hosts.settle();
    }

    @Test
    public void attachingRowsPlayTheChosenProviderUntilAFailedRecycle() {
        mAdapter.getAnimatorSupporter().setAnimatorProvider(
                RecyclerViewLoadAnimatorSupporter.AnimatorProvider.SCALE_IN);
        mAdapter.registerViewType(new TextModel());
        mAdapter.addData(Hosts.items("i", 30));
        // Laid out by hand, so that no animation frame runs before the checks.
        final RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(mAdapter);
        // measure and layout run in this thread, so rows attach and SCALE_IN starts without any
        // animation frame.
        layout(recyclerView);
        final View row = recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // The test expects SCALE_IN to start a row at half size; this is read before any frame
        // advances it.
        assertEquals(0.5f, row.getScaleX(), 0f);

        // Scrolled away while it animates, the row fails to recycle and is left at full size.
        row.setHasTransientState(true);
        // With transient state the row cannot be recycled, so RecyclerView reports it to the
        // adapter as failed to recycle; the test expects its scale back at 1.
        recyclerView.scrollToPosition(29);
        layout(recyclerView);
        Hosts.settle();
        assertEquals(1f, row.getScaleX(), 0f);
        // After the scroll, child 0 is a different row, which must also sit at full size once the
        // animations settle.
        assertEquals(1f, recyclerView.getChildAt(0).getScaleX(), 0f);
    }

    private static void layout(RecyclerView recyclerView) {
        // Exact 320 by 480 specs let the view lay out with no parent.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 320, 480);
    }

    @Test
    public void firstOnlySkipsRowsAlreadySeen() {
        scrollDownAndBack(show(RecyclerViewLoadAnimatorSupporter.ANIMATION_FIRST_ONLY));
        // An empty log means the rows reattached on the way back without animating.
        assertEquals(new ArrayList<Integer>(), mAnimated);
    }

    @Test
    public void alwaysAnimatesRowsAgain() {
        scrollDownAndBack(show(RecyclerViewLoadAnimatorSupporter.ANIMATION_ALWAYS));
        // In always mode, row 0 animates again when it comes back.
        assertTrue(mAnimated.contains(0));
    }

    @Test
    public void refreshAnimatesFromTheTopAgain() {
        show(RecyclerViewLoadAnimatorSupporter.ANIMATION_FIRST_ONLY);
        // After the refresh, first-only mode treats the rows as unseen, so row 0 animates again.
        mAdapter.notifyDataSetRefreshed();
        Hosts.settle();
        assertTrue(mAnimated.contains(0));
    }
}
