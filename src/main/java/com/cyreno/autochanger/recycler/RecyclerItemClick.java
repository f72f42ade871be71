/*
 * Lets a screen get item taps from a RecyclerView without the adapter knowing about clicks. Each
 * child view gets a click listener when it is attached and loses it when detached. A tap is turned
 * into the item's adapter position and passed to whichever listener is set at that moment.
 */
package com.cyreno.autochanger.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on the items of a RecyclerView with the tapped adapter position.
 */
public class RecyclerItemClick {
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, int position, View view);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener listener;

    private RecyclerItemClick(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Views are recycled, so the click listener is set again on each attach instead of once
        // per view.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerView.ViewHolder holder = RecyclerItemClick.this.recyclerView.getChildViewHolder(v);
                        // NO_POSITION means the item is no longer in the adapter's data, so such a
                        // tap is dropped.
                        if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.onItemClick(RecyclerItemClick.this.recyclerView, holder.getAdapterPosition(), v);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public static RecyclerItemClick addTo(RecyclerView view) {
        return new RecyclerItemClick(view);
    }

    /**
     * Returns this, so addTo(...).setOnItemClickListener(...) chains; a later call replaces the
     * listener.
     */
    public RecyclerItemClick setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }
}
