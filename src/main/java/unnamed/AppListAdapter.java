/*
 * Fills a grid of promoted apps from a list of AppInfo, where each cell shows the app name and a
 * Glide-loaded icon, and a tap opens the app's link. On a tap the code first checks
 * AdConfig.isOnline, and when offline it shows a short toast instead. The link is opened with an
 * ACTION_VIEW intent, so whichever handler the system picks for that URI receives it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import face.projector.photoeditor.faceprojector.R;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
    Context context;
    List<AppInfo> apps;
    LayoutInflater inflater;
    public AppListAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps=apps;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.splash_grid_item, parent, false);

        ImageView icon = view.findViewById(R.id.appicon);


        RelativeLayout mainrel = view.findViewById(R.id.app_4);
        TextView txt_title = view.findViewById(R.id.txt_app_1);
        txt_title.setText(apps.get(position).getAppName());

        try {
            // Any exception from the icon load is caught and ignored, so the cell keeps its title
            // and shows no icon.
            Glide.with(context).load(apps.get(position).getAppIcon()).into(icon);
           } catch (Exception e) {

        }

        mainrel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (AdConfig.isOnline(context)) {
                    try {
                        // A null or malformed link makes parse or startActivity throw, and the
                        // catch below drops the tap without any message.
                        Uri marketUri = Uri.parse(apps.get(position).getAppLink());
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not
                        // an Activity, such as the application context.
                        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(marketIntent);
                    } catch (Exception e) {
                       }
                } else {
                    // No internet connection
                    Toast.makeText(context, "Start Internet Connection",
                            Toast.LENGTH_SHORT).show();
                }

            }

        });

        return view;
    }
}
