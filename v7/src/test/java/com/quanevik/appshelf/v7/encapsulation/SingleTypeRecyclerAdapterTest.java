/*
 * Checks that a SingleTypeRecyclerAdapter subclass, which only names its row layout and binds each
 * item, builds rows whose views carry what the BaseRecyclerViewHolder setters put: text, text
 * colour, checked state, alpha, visibility and a click listener. The setters chain, so one bind
 * sets several views of item_detail.
 */
package com.quanevik.appshelf.v7.encapsulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanevik.appshelf.v7.Hosts;
import com.quanevik.appshelf.v7.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SingleTypeRecyclerAdapterTest {

    @Test
    public void boundRowShowsWhatTheSettersPut() {
        // The listener does nothing; only its presence is checked, through hasOnClickListeners.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        final SingleTypeRecyclerAdapter<String> adapter =
                new SingleTypeRecyclerAdapter<String>(RuntimeEnvironment.getApplication()) {
                    @Override
                    protected int getItemLayout() {
                        return R.layout.item_detail;
                    }

                    @Override
                    protected void onBindViewHolder(String item,
                                                    @NonNull BaseRecyclerViewHolder holder) {
                        // Only the "b" row is checked, so the checks below read position 1.
                        holder.setLabel(R.id.text, item)
                                .setTextColor(R.id.text, Color.RED)
                                .setChecked(R.id.check, item.equals("b"))
                                .setAlpha(R.id.check, 0.5f)
                                .setVisible(R.id.image, false)
                                .setClickListener(R.id.text, listener);
                    }
                };
        adapter.addData(Arrays.asList("a", "b"));
        final RecyclerView recyclerView = Hosts.show(adapter);

        final View row = recyclerView.findViewHolderForAdapterPosition(1).itemView;
        final TextView text = (TextView) row.findViewById(R.id.text);
        assertEquals("b", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertTrue(text.hasOnClickListeners());
        final CheckBox check = (CheckBox) row.findViewById(R.id.check);
        assertTrue(check.isChecked());
        assertEquals(0.5f, check.getAlpha(), 0f);
        // setVisible(false) leaves the view GONE, not INVISIBLE.
        assertEquals(View.GONE, row.findViewById(R.id.image).getVisibility());
        // Row 0 keeps its own text, so binding one row does not change another.
        assertEquals("a", Hosts.text(recyclerView, 0));
    }
}
