/*
 * Shows a list of image paths, each loaded into its row by Glide, and reports taps to an optional
 * ItemClickListener. RecyclerView's callbacks go through createHolder and bindHolder. bindHolder
 * attaches a click handler that records the tapped position in selectedPosition, calls the
 * listener, and then refreshes all rows with notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import face.projector.photoeditor.faceprojector.R;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {

    Context context;
    List<String> paths;
    ItemClickListener listener;
    /**
     * -1 means no row has been tapped yet, and the value changes only on a tap when a listener is
     * set.
     */
    int selectedPosition =-1;
    LayoutInflater inflater;
    /**
     * Each createHolder call overwrites this with the newest inflated row.
     */
    View inflatedView;

    public PhotoAdapter(Context context, List<String> paths, ItemClickListener listener) {
        this.context=context;
        this.paths=paths;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public PhotoHolder createHolder(ViewGroup parent, int viewType) {
        inflatedView = inflater.inflate(R.layout.photo_item_custome, parent, false);

        return new PhotoHolder(inflatedView);
    }

    public void bindHolder(PhotoHolder holder, final int position){
        // Each path string goes to Glide unchanged, so it must be in a form Glide can load, such
        // as a file path or a URI.
        Glide.with(context)
                .load(paths.get(position))
                .into(holder.photo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener !=null) {
                    selectedPosition=position;
                    listener.onItemClick(v, position);
                }
                // This runs on every tap, even when listener is null, and rebinds every visible
                // row.
                PhotoAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhotoHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public class PhotoHolder extends RecyclerView.ViewHolder{
        ImageView photo;
        public PhotoHolder(View itemView) {
            super(itemView);

            photo = itemView.findViewById(R.id.img_custome);

        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }
}
