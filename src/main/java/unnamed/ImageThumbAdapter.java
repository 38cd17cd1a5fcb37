/*
 * Shows drawable thumbnails, where each entry in imageResIds is a resource id set directly on the
 * holder's ImageView during bind. RecyclerView's create and bind callbacks forward to createHolder
 * and bindHolder. The item count is the array length, so the array must not be null.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import face.projector.photoeditor.faceprojector.R;

public class ImageThumbAdapter extends RecyclerView.Adapter {
    Context context;
    int[] imageResIds;

    public ImageThumbAdapter(Context context, int[] imageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
    }


    public ImageHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the layout params of the layout's root
        // but leaves attaching the view to RecyclerView.
        View photoView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.item_all_bg, parent, false);

        return new ImageHolder(photoView);
    }

    public void bindHolder(ImageHolder imageHolder, final int position) {
        // setImageResource decodes the drawable on the main thread while the row binds.
        imageHolder.thumb.setImageResource(imageResIds[position]);
    }

    @Override
    public int getItemCount() {
        return imageResIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    class ImageHolder extends RecyclerView.ViewHolder {
        private final ImageView thumb;

        public ImageHolder(View v) {
            super(v);
            thumb = v.findViewById(R.id.projector_thumb);
        }

    }
}
