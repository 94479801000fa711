package com.quanevik.appshelf.v7;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a RecyclerView in an activity, as an app does, and lets it lay out its rows.
 */
public final class Hosts {

    /**
     * Returns after one layout pass; call settle before reading rows that are still animating.
     */
    public static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        final FragmentActivity activity =
                Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        // One layout pass: the animations it starts have not run a frame yet.
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView;
    }

    /**
     * Adds the fragment to a new activity of the given class.
     */
    public static <F extends Fragment> F host(Class<? extends FragmentActivity> activity,
                                              F fragment) {
        // commitNow adds the fragment at once, and settle then lets its views lay out.
        Robolectric.buildActivity(activity).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /**
     * Runs the pending layout passes, scrolls and animations.
     */
    public static void settle() {
        // Moves the main looper's clock on two seconds, so posts delayed within that span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    public static String text(RecyclerView recyclerView, int position) {
        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // Throws if that position is not laid out or its row has no TextView with id R.id.text.
        return ((TextView) holder.itemView.findViewById(R.id.text)).getText().toString();
    }

    /**
     * The texts of the rows laid out, in adapter order.
     */
    public static List<String> texts(RecyclerView recyclerView) {
        final List<String> texts = new ArrayList<>();
        // Child index is used as adapter position, which holds only while the list is unscrolled
        // and no removed rows are still animating out.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            texts.add(text(recyclerView, i));
        }
        return texts;
    }

    /**
     * The one child a state layout shows.
     */
    public static View shown(View stateLayout) {
        final ViewGroup group = (ViewGroup) stateLayout;
        View shown = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                // Fails the test if more than one state is visible.
                assertNull("one state at a time", shown);
                shown = group.getChildAt(i);
            }
        }
        // Null when no child is visible.
        return shown;
    }

    /**
     * The text of the view a state layout shows, or null where it shows no text.
     */
    public static String shownText(View stateLayout) {
        final View shown = shown(stateLayout);
        return shown instanceof TextView ? ((TextView) shown).getText().toString() : null;
    }

    public static List<String> items(String prefix, int count) {
        final List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // For "p" and 3: p0, p1, p2.
            items.add(prefix + i);
        }
        return items;
    }
}
