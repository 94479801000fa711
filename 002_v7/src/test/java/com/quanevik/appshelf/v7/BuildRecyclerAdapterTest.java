package com.quanevik.appshelf.v7;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.quanevik.appshelf.v7.delegate.RecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BuildRecyclerAdapterTest {

    @Test
    public void editsShowInTheList() {
        final RecyclerAdapter<String> adapter = new RecyclerAdapter<>();
        adapter.registerViewType(new TextModel());
        adapter.addData(Arrays.asList("a", "b"));
        final RecyclerView recyclerView = Hosts.show(adapter);
        assertEquals(2, recyclerView.getChildCount());
        assertEquals("b", Hosts.text(recyclerView, 1));
    }
}
