package com.evletix.location;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点：定位到当前位置，拖动地图选择中心点，列出附近地点，确定后把所选位置（经纬度和地址）返回给调用方
 */
public class TpSelectLocationActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    private static final String TAG = "TpSelectLocationActivity";

    /**
     * 调用方（H5）的回调，Intent 无法携带，静态保存
     */
    private static BaseCallback<Intent> webCallback;

    private MapView mapView;
    private AMap aMap;
    private View loading;
    private TextView tvOk;
    private AMapLocationClient locationClient;
    private OnLocationChangedListener locationListener;
    private GeocodeSearch geocodeSearch;
    private LatLng myLatLng;

    private RegeocodeAddress address;
    private LatLonPoint centerPoint;
    private final List<PoiItem> nearby = new ArrayList<>();
    private int checkedPosition = 0;
    private NearbyAdapter adapter;

    public static void startLocationActivity(Context context, BaseCallback<Intent> callback) {
        webCallback = callback;
        Intent intent = new Intent(context, TpSelectLocationActivity.class);
        // Starting from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void clearWebCallback(BaseCallback<Intent> callback) {
        // Clears only a callback that is still the current one, so a caller leaving does not drop
        // a newer caller's callback.
        if (webCallback == callback) {
            webCallback = null;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_select_location;
    }

    @Override
    protected void init() {
        TextView tvTitle = findViewById(R.id.action_bar_title);
        tvTitle.setText(R.string.plugin_location);
        findViewById(R.id.action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvOk = findViewById(R.id.action_bar_ok);
        tvOk.setEnabled(false);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLocation();
            }
        });
        loading = findViewById(R.id.ext_loading);

        mapView = findViewById(R.id.ext_amap);
        // No saved map state is restored.
        mapView.onCreate(null);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // 地图中心点即所选位置
                searchNearby(position.target);
            }
        });
        findViewById(R.id.ext_my_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myLatLng != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 17));
                }
            }
        });

        ListView listView = findViewById(R.id.list_nearby);
        adapter = new NearbyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                loading.setVisibility(View.GONE);
                nearby.clear();
                // Each search result resets the choice to the first row, which is the centre
                // itself.
                checkedPosition = 0;
                // Only rCode 1000 with an address counts as a result. Anything else clears the
                // address and shows a toast.
                if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
                    address = result.getRegeocodeAddress();
                    // The point is the queried map centre, not a place snapped to a nearby POI.
                    centerPoint = result.getRegeocodeQuery().getPoint();
                    // 第一项为中心点本身
                    nearby.add(new PoiItem(address.getFormatAddress(), address.getFormatAddress(), centerPoint));
                    nearby.addAll(address.getPois());
                } else {
                    address = null;
                    ToastUtil.showToast(getContext(), R.string.location_fail);
                }
                tvOk.setEnabled(address != null);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });

        loading.setVisibility(View.VISIBLE);
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
    }

    private void searchNearby(LatLng latLng) {
        loading.setVisibility(View.VISIBLE);
        // OK stays disabled until the reverse search returns an address, so a send always uses the
        // last completed search.
        tvOk.setEnabled(false);
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude),
                TpLocationConst.DISTANCE, GeocodeSearch.AMAP));
    }

    private void sendLocation() {
        if (address == null || nearby.isEmpty()) {
            return;
        }
        // checkedPosition always falls within nearby, because it resets to 0 on each new list and
        // clicks can only pick existing rows.
        PoiItem poi = nearby.get(checkedPosition);
        LatLonPoint point = poi.getLatLonPoint();
        Intent data = new Intent();
        // Coordinates are passed as strings.
        data.putExtra("latitude", String.valueOf(point.getLatitude()));
        data.putExtra("longitude", String.valueOf(point.getLongitude()));
        data.putExtra("country", address.getCountry());
        data.putExtra("province", address.getProvince());
        data.putExtra("city", address.getCity());
        data.putExtra("district", address.getDistrict());
        // the centre's street and number are not a picked place's (its PoiItem has only its address)
        data.putExtra("street", checkedPosition == 0 ? address.getStreetNumber().getStreet() : "");
        data.putExtra("number", checkedPosition == 0 ? address.getStreetNumber().getNumber() : "");
        data.putExtra("citycode", address.getCityCode());
        data.putExtra("adcode", address.getAdCode());
        // The centre row has no POI name. Its address is the formatted address of the centre.
        data.putExtra("POIName", checkedPosition == 0 ? "" : poi.getTitle());
        // The first AOI of the centre's address is sent even when a nearby place is picked.
        data.putExtra("AOIName", address.getAois().isEmpty() ? "" : address.getAois().get(0).getAoiName());
        data.putExtra("address", poi.getSnippet());
        setResult(RESULT_OK, data);
        // The result is set before finish, and the callback gets the same data after the activity
        // closes.
        BaseCallback<Intent> callback = webCallback;
        finish();
        if (callback != null) {
            callback.success(data);
        }
    }

    @Override
    public void onBackPressed() {
        // Closing this way reports code 204 with the cancel message after the activity has closed.
        BaseCallback<Intent> callback = webCallback;
        super.onBackPressed();
        if (callback != null) {
            callback.faild(new BaseCallback.FaildMsg(204, getString(R.string.web_user_cancel)));
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // The client is created once and asks for a single fix. deactivate destroys it.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // On failure, loading is hidden and the map stays where it is. There is no retry.
        if (location == null || location.getErrorCode() != 0) {
            loading.setVisibility(View.GONE);
            ToastUtil.showToast(getContext(), R.string.location_fail);
            return;
        }
        if (locationListener != null) {
            locationListener.onLocationChanged(location);
        }
        myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Moving the camera ends in onCameraChangeFinish, which starts the nearby search around
        // this fix.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 17));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops and destroys the location client after the map is destroyed.
        deactivate();
    }

    private class NearbyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return nearby.size();
        }

        @Override
        public PoiItem getItem(int position) {
            return nearby.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_nearby_info_item, parent, false);
            }
            PoiItem item = getItem(position);
            ((TextView) convertView.findViewById(R.id.nearby_name)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.nearby_address)).setText(item.getSnippet());
            // INVISIBLE rather than GONE keeps every row's layout the same.
            convertView.findViewById(R.id.nearby_checked).setVisibility(position == checkedPosition ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
