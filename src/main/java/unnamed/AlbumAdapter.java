/*
 * Shows a list of albums, one row per AlbumInfo, with its name, a bracketed count and a cover
 * image that Glide loads from the album's path. RecyclerView's create and bind callbacks hand off
 * to createHolder and bindHolder. The holder caches the row's views, so binding only sets values
 * on them. A tap on a row goes to the optional ItemClickListener along with that row's position.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import face.projector.photoeditor.faceprojector.R;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {
    Context context;
    List<AlbumInfo> albums;
    ItemClickListener listener;
    LayoutInflater inflater;

    /**
     * Holds the most recently inflated row view, and each createHolder call overwrites it.
     */
    View inflatedView;

    public AlbumAdapter(Context context, List<AlbumInfo> albums, ItemClickListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public AlbumHolder createHolder(ViewGroup parent, int viewType) {
        inflatedView = inflater.inflate(R.layout.list_gallery, parent, false);

        return new AlbumHolder(inflatedView);
    }

    public void bindHolder(AlbumHolder holder, final int position){
        holder.name.setText(albums.get(position).name);
        // The count is wrapped in brackets, so a count of 12 shows as (12).
        holder.count.setText("("+albums.get(position).count+")");
        // The prefix turns the stored path into a file URI for Glide, and thumbnail(0.5f) shows a
        // half-size version while the full image loads; with a null path no load is started.
        if(albums.get(position).path!=null){
            Glide.with(context)
                    .load("file://" + albums.get(position).path)
                    .thumbnail(0.5f)
                    .into(holder.cover);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound, and with a null
                // listener a tap does nothing.
                if(listener !=null) listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AlbumHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public class AlbumHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView count;
        ImageView cover;
        ImageView arrow;
        public AlbumHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.bucketimages);
            arrow = itemView.findViewById(R.id.list_gallery_album_ib_right_arrow);
            name = itemView.findViewById(R.id.imgname);
            count = itemView.findViewById(R.id.imgcount);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }
}
