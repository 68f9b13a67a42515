// Stand-in for the io.rong IM SDK: shows a location message: the place name, its coordinates and
// its map image. Maps are not rebuilt.
package io.rong.imkit.plugin.location;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.message.LocationMessage;

import java.util.Locale;

public class AMapPreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationMessage location = getIntent().getParcelableExtra("location");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView poi = new TextView(this);
        TextView point = new TextView(this);
        AsyncImageView map = new AsyncImageView(this);
        if (location != null) {
            poi.setText(location.getPoi());
            point.setText(String.format(Locale.ROOT, "%.6f, %.6f", location.getLat(), location.getLng()));
            map.setAvatar(location.getImgUri());
        }
        layout.addView(poi);
        layout.addView(point);
        layout.addView(map);
        setContentView(layout);
    }
}
