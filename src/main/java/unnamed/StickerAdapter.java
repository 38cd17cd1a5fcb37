/*
 * Supplies one cell per entry in stickerIds to an AdapterView, where getItem returns the stored id
 * and getItemId returns the position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import face.projector.photoeditor.faceprojector.R;

import java.util.ArrayList;

/**
 * Grid adapter whose stickerIds are loaded into each cell through Glide.
 */
public class StickerAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    Context context;
    /**
     * Holds the ImageView of the most recently built cell, and getView overwrites it on each call.
     */
    ImageView imageView;
    ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int i) {
        return stickerIds.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, so only new cells are inflated, but the ImageView is
        // still looked up again on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sticker_item, null);
        }
        imageView = convertView.findViewById(R.id.img_editing);
        // Glide treats an Integer as an Android resource id and loads that resource into the
        // cell's ImageView.
        Glide.with(context).load(stickerIds.get(position)).into(imageView);
        System.gc();
        return convertView;
    }
}
