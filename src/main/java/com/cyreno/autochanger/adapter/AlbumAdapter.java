/*
 * Feeds a RecyclerView one item_album cell per path. Each bind decodes its file again, choosing
 * the sample size from the cell's layout height. Nothing is cached, so scrolling back decodes the
 * same files again.
 */
package com.cyreno.autochanger.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreno.autochanger.R;

import java.util.ArrayList;

/**
 * Shows the image files of a list of paths, each decoded at about the size of its cell.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    private final Context context;
    private final ArrayList<String> paths;

    public AlbumAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The cell's layout height is the target size for the decode.
        holder.image.setImageBitmap(decode(paths.get(position), holder.image.getLayoutParams().height));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /** Decodes the file, halving it while both sides stay at least size pixels; null when unreadable. */
    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Powers of two, checked against the shorter side: 4000x3000 with size 300 goes 1500, 750,
        // 375 (sample 8), then stops at 187. That decodes about 500x375.
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_album);
        }
    }
}
