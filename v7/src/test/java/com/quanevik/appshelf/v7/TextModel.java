/*
 * Test row model for RecyclerAdapter. It claims items that start with its prefix, uses its layout
 * id as its view type, writes the item into R.id.text and logs each bind. The no-argument form
 * uses item_text with an empty prefix, which every string starts with, so it claims every row.
 */
package com.quanevik.appshelf.v7;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.quanevik.appshelf.v7.delegate.BaseViewTypeModel;
import com.quanevik.appshelf.v7.delegate.RecyclerAdapter;
import com.quanevik.appshelf.v7.encapsulation.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A caller's row model: shows the item's text in its layout, for items that start with a prefix.
 */
public class TextModel extends BaseViewTypeModel<String, BaseRecyclerViewHolder> {

    /**
     * Also serves as the view type, so two models with the same layout compete for one type.
     */
    private final int mLayout;
    private final String mPrefix;
    /**
     * Each bind as "position:payloads".
     */
    public final List<String> binds = new ArrayList<>();

    public TextModel(int layout, String prefix) {
        mLayout = layout;
        mPrefix = prefix;
    }

    public TextModel() {
        this(R.layout.item_text, "");
    }

    @Override
    public int getItemViewType(RecyclerAdapter<String> adapter) {
        // Tests rely on the type being the layout id, for example when they unregister by layout.
        return mLayout;
    }

    @Override
    protected BaseRecyclerViewHolder onCreateViewHolder(RecyclerAdapter<String> adapter,
                                                        ViewGroup parent, View itemView) {
        return new BaseRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerAdapter<String> adapter, int position,
                                 @NonNull BaseRecyclerViewHolder holder, List<Object> payloads) {
        holder.setLabel(R.id.text, adapter.getItem(position));
        // Example: binding position 1 with payload "b=2" logs "1:[b=2]", and a full bind logs
        // "1:[]".
        binds.add(position + ":" + payloads);
    }

    @Override
    public boolean typeOf(RecyclerAdapter<String> adapter, int position) {
        // An empty prefix matches every item.
        return adapter.getItem(position).startsWith(mPrefix);
    }
}
