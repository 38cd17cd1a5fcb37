/*
 * Binds a list of saved items into a grid through one holder type that holds a single ImageView.
 * RecyclerView's create and bind callbacks forward to createHolder and bindHolder, and each of
 * these calls, along with getItemCount, writes a debug line under the tag 123.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import face.projector.photoeditor.faceprojector.R;

import java.util.List;

/**
 * Grid of saved creations; each element of items goes to Glide as-is, so it must be a source
 * the loader accepts.
 */
public class CreationAdapter extends RecyclerView.Adapter {

    Context context;
    private List items;

    public CreationAdapter(Context context, List items){
        Log.d("123","RecyclerViewAdapter");
        this.items=items;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        bindHolder((CreationHolder) holder, position);
    }

    public CreationHolder createHolder(ViewGroup parent, int viewType){
        Log.d("123","onCreateViewHolder");

        // The cell is inflated with a null parent, so the layout parameters on the root of the
        // item layout are dropped and RecyclerView supplies default ones.
        View view= LayoutInflater.from(context).inflate(R.layout.grid_mycreation_gridadpater,null);

        return new CreationHolder(view);
    }

    public void bindHolder(CreationHolder holder, int position){
        Log.d("123","onBindViewHolder");

        // The position indexes items directly, so the list must not change size unless the adapter
        // is notified.
        Glide.with(context).load(items.get(position)).into(holder.image);

    }

    @Override
    public int getItemCount(){
        Log.d("123","getItemCount");
        return items.size();
    }

    public class CreationHolder extends RecyclerView.ViewHolder{
       public  ImageView image;

        public CreationHolder(View itemView){
            super(itemView);
            image = itemView.findViewById(R.id.myImage);

        }

    }
}
