/*
 * Base RecyclerView holder that carries one untyped tag, which the load animator supporter uses to
 * remember the animators it started on a row. It also has two empty hooks that subclasses may
 * override.
 */
package com.quanevik.appshelf.v7.encapsulation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseSelectionViewHolder extends RecyclerView.ViewHolder {
    private Object mTag;

    void setTag(Object anim) {
        mTag = anim;
    }


    @SuppressWarnings("unchecked")
    <T> T parseTag(){
        if(mTag == null) {
            return null;
        }
        try {
            return (T) mTag;
        } catch (Exception e) {
            return null;
        }

    }



    public BaseSelectionViewHolder(View itemView) {
        super(itemView);
    }

    public void onItemViewSelected() {
    }

    public void onClearItemView(RecyclerView recyclerView){

    }
}
