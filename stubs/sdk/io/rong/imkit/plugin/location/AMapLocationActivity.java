// Stand-in for the io.rong IM SDK: picks a location to send: the device's last known position
// (from the location service) and a place name the user types. Maps are not rebuilt.
package io.rong.imkit.plugin.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.R;

import java.util.Locale;

public class AMapLocationActivity extends Activity {
    private Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView point = new TextView(this);
        final EditText poi = new EditText(this);
        poi.setHint(R.string.rc_location_poi_hint);
        Button send = new Button(this);
        send.setText(R.string.rc_send);
        location = lastKnown();
        point.setText(location == null ? getString(R.string.rc_location_unavailable)
                : String.format(Locale.ROOT, "%.6f, %.6f", location.getLatitude(), location.getLongitude()));
        send.setEnabled(location != null);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("lat", location.getLatitude()).putExtra("lng", location.getLongitude())
                        .putExtra("poi", poi.getText().toString()));
                finish();
            }
        });
        layout.addView(point);
        layout.addView(poi);
        layout.addView(send);
        setContentView(layout);
    }

    private Location lastKnown() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
