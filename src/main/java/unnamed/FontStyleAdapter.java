/*
 * Shows one preview row per font. fontNames holds asset paths, and each bind loads that font file
 * with Typeface.createFromAsset and applies it to the row's label. Rows are inflated from the
 * application context and recycled by RecyclerView, and bindHolder changes only the typeface, not
 * the label text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import face.projector.photoeditor.faceprojector.R;

public class FontStyleAdapter extends RecyclerView.Adapter{
    Context context;
    String[] fontNames;
    /**
     * Keeps the typeface from the latest bind, and each bind replaces it.
     */
    private Typeface typeface;

    public FontStyleAdapter(Context context, String[] fontNames) {
        this.context = context;
        this.fontNames = fontNames;
    }


    public FontHolder createHolder(ViewGroup parent, int viewType) {
        View fontView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.listitem_fontstyle, parent, false);

        return new FontHolder(fontView);
    }

    public void bindHolder(FontHolder holder, final int position) {
        // The font is read from assets on every bind, and a path that is not among the assets
        // makes createFromAsset throw.
        typeface = Typeface.createFromAsset(context.getAssets(), fontNames[position]);
        holder.label.setTypeface(typeface);
    }

    @Override
    public int getItemCount() {
        return fontNames.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FontHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    class FontHolder extends RecyclerView.ViewHolder {
        private final TextView label;

        public FontHolder(View v) {
            super(v);
            label = v.findViewById(R.id.img_grid_item);
        }

    }
}
