/*
 * Shows drawable thumbnails in the smaller item_small_all_bg cell, where each int in imageResIds
 * is a drawable id applied to the cell's ImageView when RecyclerView binds that position.
 * onCreateViewHolder and onBindViewHolder only forward to createHolder and bindHolder, and
 * getItemCount returns the array length.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import face.projector.photoeditor.faceprojector.R;

public class SmallThumbAdapter extends RecyclerView.Adapter {
    Context context;
    int[] imageResIds;

    public SmallThumbAdapter(Context context, int[] imageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
        }

    public SmallThumbHolder createHolder(ViewGroup parent, int viewType) {
        // The application context is used for inflation, so the cell is styled by the application
        // theme rather than by an Activity theme.
        View photoView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.item_small_all_bg, parent, false);

        return new SmallThumbHolder(photoView);
    }

    public void bindHolder(SmallThumbHolder imageHolder, final int position) {
        // Positions run from 0 to length minus 1, which matches getItemCount.
        imageHolder.thumb.setImageResource(imageResIds[position]);
    }

    @Override
    public int getItemCount() {
        return imageResIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SmallThumbHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    class SmallThumbHolder extends RecyclerView.ViewHolder {
        private final ImageView thumb;

        public SmallThumbHolder(View v) {
            super(v);
            thumb = v.findViewById(R.id.projector_thumb);
        }

    }
}
