/*
 * Feeds a RecyclerView one item_drawable cell per resource id in the list. The same adapter serves
 * backgrounds, effect thumbnails and stickers, because each needs only an image.
 */
package com.cyreno.autochanger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreno.autochanger.R;

import java.util.ArrayList;

/**
 * Shows a list of drawable ids as images: backgrounds, effect thumbnails and stickers.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {
    private final Context context;
    private final ArrayList<Integer> drawableIds;

    public BackgroundAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        // The list is kept, not copied, so later changes to it appear only after the adapter is
        // notified.
        this.drawableIds = drawableIds;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_drawable, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // setImageResource loads the drawable on each bind.
        holder.image.setImageResource(drawableIds.get(position));
    }

    @Override
    public int getItemCount() {
        return drawableIds.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_item);
        }
    }
}
