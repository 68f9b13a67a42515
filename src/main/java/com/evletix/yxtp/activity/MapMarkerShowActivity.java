/*
 * Shows locations passed in as JSON as markers on an AMap map, with a list panel under the map and
 * an optional one-shot fix of the user's position. start() stores the callback in a static field
 * and puts the JSON and a light-app code in the intent. init parses them in initData, builds the
 * list around mShowLocationInfoList, sets up the map and listeners, draws a marker per location
 * and fits the camera to them. Taps move the panel between a bottom bar offering all locations,
 * the full list, and the single location of a tapped marker. A successful fix refits the camera to
 * include the user, and an item's confirm either hands the location to the callback or opens a
 * light app.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.MapLocationAdapter;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.entity.map.LocationInfo;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.widget.RecycleViewDivider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the map's LocationSource, so the map drives activate and deactivate, and also receives
 * location results and marker taps.
 */
public class MapMarkerShowActivity extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener {

    @BindView(R.id.map_title_bar)
    TitleBar titleBar;

    @BindView(R.id.map_rl_view)
    RelativeLayout mapViewRl;

    @BindView(R.id.map_mapView)
    MapView mMapView;

    @BindView(R.id.map_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.map_tv_bottom)
    TextView tvBottom;

    /**
     * Renders mShowLocationInfoList by reference, so every change to that list is followed by
     * notifyDataSetChanged on this adapter.
     */
    private MapLocationAdapter mLocationAdapter;

    /**
     * Static so that start() can hand the callback to the new instance. It outlives any one
     * activity until the onDestroy of a finishing one clears it, so a second start() replaces
     * the first caller's callback.
     */
    private static BaseCallback baseCallback;

    private String title;
    /**
     * Read from the JSON and false when absent; when true, activate builds the location client but
     * never starts it, so no fix arrives and the camera stays fitted to the markers.
     */
    private boolean hideUserLocation;
    /**
     * When empty, confirming an item that has no web target does nothing.
     */
    private String lightAppCode;

    /**
     * Every parsed location in JSON order; stays null when the locationInfo array is missing or
     * fails to parse.
     */
    private List<LocationInfo> mAllLocationInfoList;
    /**
     * What the list panel shows: all locations, or the one location of a tapped marker. The
     * adapter holds this same instance, so after initData it is cleared and refilled in place.
     */
    private List<LocationInfo> mShowLocationInfoList;

    private LatLng curLatlng;
    private AMap mAMap;
    /**
     * Filled in the order mAllLocationInfoList is walked, and onMarkerClick and cameraMarkers use
     * a marker's index here to read that list at the same index.
     */
    private List<Marker> markerList;//存放所有的Marker
    /**
     * Kept so a map tap can close the info window this marker opened.
     */
    private Marker curMarker;//点击的地图上的Marker

    private OnLocationChangedListener mListener;//用于将定位结果显示到地图上（系统小蓝点）
    private AMapLocationClient mlocationClient;    //声明AMapLocationClient对象
    private AMapLocationClientOption mLocationOption;//声明AMapLocationClientOption对象

    /**
     * Index of the last tapped marker in markerList, or -1 before any tap and once the list is
     * hidden or shows all locations. A repeat tap on the same marker only toggles its info window
     * and leaves the list alone.
     */
    private int markerClickPos = -1;

    /**
     * The callback cannot travel in the Intent, so it goes into the static field before launch;
     * param is the JSON that initData reads.
     */
    public static void start(Context context, String param, String lightAppCode, BaseCallback callback) {
        baseCallback = callback;
        Intent i = new Intent(context, MapMarkerShowActivity.class);
        i.putExtra("param", param);
        i.putExtra("lightAppCode", lightAppCode);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses mMapView right after super.onCreate, so the view must already be bound by then; the
        // bundle lets the map restore its state after recreation.
        mMapView.onCreate(savedInstanceState);//此方法必须调用
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_map_marker_show;
    }

    @Override
    protected void init() {

        // Must run first: it creates mShowLocationInfoList, which initRecyclerView gives to the
        // adapter, and fills the list the markers are drawn from.
        initData();

        initRecyclerView();

        // setUpMap enables the location layer, which makes the map call activate.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
        }
        // Registers listeners on mAMap, so it has to follow the map setup.
        initListener();

        //默认画出所有的marker
        if (mAllLocationInfoList != null && mAllLocationInfoList.size() > 0) {
            try {
                for (LocationInfo locationInfo : mAllLocationInfoList) {
                    addMarker(locationInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null point fits the camera to the markers alone; a later location fix refits with
            // the user's position included.
            cameraMarkers(null);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Created before parsing so initLocationLists and the adapter always have lists to fill,
        // even when the intent has no param.
        mShowLocationInfoList = new ArrayList<>();
        markerList = new ArrayList<>();

        try {
            Intent i = getIntent();
            String param = i.getStringExtra("param");
            lightAppCode = i.getStringExtra("lightAppCode");

            // An empty or missing param parses an empty array instead, which leaves both lists
            // empty and hides the bottom bar.
            if (!TextUtils.isEmpty(param)) {
                JSONObject json = new JSONObject(param);
                title = json.optString("title");
                hideUserLocation = json.optBoolean("hideUserLocation", false);
                // With no locationInfo array the null reaches initLocationLists, whose parse
                // throws and is caught, so mAllLocationInfoList stays null.
                initLocationLists(json.optJSONArray("locationInfo"));
                titleBar.setTitle(title);
            } else {
                initLocationLists(new JSONArray());
            }
        } catch (Exception e) {
            // Malformed JSON is printed and swallowed, so the screen still opens with whatever was
            // set before the failure.
            e.printStackTrace();
        }
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        // A tap on the map away from any marker collapses the panel back to the bottom bar;
        // nothing happens when the bar already shows or there are no locations.
        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (tvBottom.getVisibility() == View.VISIBLE || mAllLocationInfoList == null
                        || mAllLocationInfoList.isEmpty()) {
                    return;
                }
                if (curMarker != null && curMarker.isInfoWindowShown()) {
                    curMarker.hideInfoWindow();
                }
                tvBottom.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                // Reset so that tapping the previously chosen marker again narrows the list to it,
                // instead of only toggling its info window.
                markerClickPos = -1;

            }
        });

        tvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bar expands the panel to every location.
                tvBottom.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // Reset for the same reason as in onMapClick: the next marker tap always narrows
                // the list to that marker.
                markerClickPos = -1;
                mShowLocationInfoList.clear();
                mShowLocationInfoList.addAll(mAllLocationInfoList);
                mLocationAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化列表，具体的定位列表
     */
    private void initRecyclerView() {
        // Sizes the list to its content, up to five rows: the first row's measured height times
        // the item count, capped at five rows. With 60px rows, 3 items give 180px and 8 items give
        // 300px.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                                  int widthSpec, int heightSpec) {
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    measureChild(view, widthSpec, heightSpec);
                    int measuredHeight = view.getMeasuredHeight();
                    int measuredHeightTotal = state.getItemCount();
                    int measuredHeightTotal1 = measuredHeight * state.getItemCount();
                    //最多显示5条的高度
                    if (measuredHeightTotal > 5) {
                        measuredHeightTotal1 = measuredHeight * 5;
                    }
                    setMeasuredDimension(widthSpec, measuredHeightTotal1);
                }
            }
        };
        // Auto-measure is off so that the onMeasure override above decides the height.
        layoutManager.setAutoMeasureEnabled(false);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mLocationAdapter = new MapLocationAdapter(this, mShowLocationInfoList, new MapLocationAdapter.OnConfirmClickListener() {
            @Override
            public void onClick(LocationInfo locationInfo) {
                //如果HTML H5存在，优先打开
                if (locationInfo.isOpenWeb() && baseCallback != null) {
                    baseCallback.success(new Gson().toJson(locationInfo));
                } else {
                    //H5不存在，并且有application标识，那么打开轻应用
                    if (TextUtils.isEmpty(lightAppCode)) {
                        return;
                    } else {
                        // Opens the light app at the location's button path; both result callbacks
                        // are empty, so neither success nor failure changes this screen.
                        WorkEngine.openLightAppByCode(getContext(), lightAppCode, locationInfo.getButtonPath(), new BaseCallback<LayoutRes.LightApp>() {
                            @Override
                            public void faild(BaseCallback.FaildMsg msg) {

                            }

                            @Override
                            public void success(LayoutRes.LightApp obj) {

                            }
                        });
                    }
                }
            }
        });
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.shape_horizontal_divider));
        mRecyclerView.setAdapter(mLocationAdapter);
        mLocationAdapter.notifyDataSetChanged();
    }

    /**
     * Parses the array into mAllLocationInfoList with Gson, copies it into the shown list, then
     * labels the bottom bar with the count and shows the bar only when there is at least one
     * location. A null array throws on toString; that is caught, and the count is then taken from
     * whatever the shown list already holds.
     */
    private void initLocationLists(JSONArray locationInfo) {
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<LocationInfo>>() {
            }.getType();
            mAllLocationInfoList = gson.fromJson(locationInfo.toString(), listType);
            if (mAllLocationInfoList != null) {
                mShowLocationInfoList.clear();
                mShowLocationInfoList.addAll(mAllLocationInfoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int size = mShowLocationInfoList.size();
        // The string resource is a format pattern that takes the location count.
        tvBottom.setText(String.format(getResources().getString(R.string.map_show_all_location), size));
        tvBottom.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据自定义内容显示Marker
     *
     * @param locationInfo
     */
    private void addMarker(LocationInfo locationInfo) {
        // A null entry draws nothing and adds nothing to markerList.
        if (locationInfo == null) {
            return;
        }

        //添加Marker显示定位的坐标
        MarkerOptions markerOptions = new MarkerOptions();// 一个标记覆盖物（即一个标识）
        //标识的图标
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_annotation));
        // Latitude and longitude arrive as strings. A missing or non-numeric value throws here, and
        // that ends marker drawing in init, which keeps the markers drawn before it.
        double lat = Double.valueOf(locationInfo.getLatitude());
        double lng = Double.valueOf(locationInfo.getLongitude());
        LatLng latLng = new LatLng(lat, lng);

        markerOptions.position(latLng);
        markerOptions.title(locationInfo.getTitle());
        Marker mMarker = mAMap.addMarker(markerOptions);
        // Appended in the order init walks mAllLocationInfoList.
        markerList.add(mMarker);
    }

    /**
     * 定位所有的marker
     */
    private void cameraMarkers(LatLng point) {
        // Builds bounds from the optional point (the user's fix) and the location of each marker,
        // then moves the camera so all of them fit with 18dp of padding; with no markers the
        // camera is left where it is.
        if (null != markerList && 0 != markerList.size()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (null != point) {//点到中心
                builder.include(point);
            }
            for (int i = 0; i < markerList.size(); i++) {//把markerList数据点全部显示在屏幕中间
                // Coordinates come from mAllLocationInfoList at the marker's index rather than
                // from the marker, so the bounds cover the first markerList.size() locations in
                // list order.
                LocationInfo locationInfo = mAllLocationInfoList.get(i);
                builder.include(
                        new LatLng(Double.parseDouble(locationInfo.getLatitude()), Double.parseDouble(locationInfo.getLongitude()))
                );
            }
            mAMap.moveCamera(//将地图中点跳动到这些标志点中心
                    CameraUpdateFactory.newLatLngBounds(builder.build(), PublicUtil.dp2px(this, 18)));
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // With this activity as LocationSource, the map calls activate when it wants fixes and
        // deactivate when it stops.
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.setOnMarkerClickListener(this);
        UiSettings mUiSettings = mAMap.getUiSettings();
        mUiSettings.setTiltGesturesEnabled(false);//设置不可倾斜
        mUiSettings.setScaleControlsEnabled(true);//设置清晰可见的比例尺
        mUiSettings.setZoomControlsEnabled(true);//缩放按钮
        mUiSettings.setMyLocationButtonEnabled(true); //设置默认定位按钮是否显示
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // A fully transparent stroke and fill hide the accuracy circle around the position dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationType(6);// 定位蓝点的展示模式
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 必须重写以下方法，管理地图的生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Pausing destroys the location client; activate builds a new one if the map calls it
        // again.
        deactivate();//退出界面停止定位
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state that mMapView.onCreate restores after recreation.
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Kept so that onLocationChanged can pass the fix on to the map's location layer.
        mListener = onLocationChangedListener;
        // The client is built only when none exists; a repeat activate while one exists only swaps
        // the listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);//定位监听
            // One-shot mode gives a single fix, and onLocationChanged also stops the client after
            // it.
            mLocationOption.setOnceLocation(true);//只定位一次
            //Hight_Accuracy:高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            if (!hideUserLocation) {
                //定位固定好，启动定位
                mlocationClient.startLocation();
            }
        }
    }


    /**
     * 定位成功的回调
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 marks a successful fix; failed fixes are ignored, and the camera stays
            // on the markers.
            if (amapLocation.getErrorCode() == 0) {
                mlocationClient.stopLocation();//停止定位

                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                curLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

                //判断定位成功后，是否有坐标数据（即一些marker数据),如果不为空，那么将marker和定位点一同显示在手机上
                if (mAllLocationInfoList != null && !mAllLocationInfoList.isEmpty()) {
                    // Markers exist, so the fit includes both them and the user.
                    cameraMarkers(curLatlng);
                } else {
                    // 当定位成功后，将定位的坐标作为中心点
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 16));
                }
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Remembered so a map tap can later hide this marker's info window.
        curMarker = marker;
        //得到点击地图上的Marker的所在数组的位置
        int clickMarkerPos = -1;
        // Matches by marker id; clickMarkerPos stays -1 when the marker is not in markerList.
        for (int i = 0; i < markerList.size(); i++) {
            if (markerList.get(i).getId().equals(marker.getId())) {
                clickMarkerPos = i;
                break;
            }
        }

        // Every tap toggles the info window.
        if (marker != null && marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }

        //初始化数据
        if (markerClickPos != clickMarkerPos) {
            markerClickPos = clickMarkerPos;
            // Skips an index of -1 and any index past the parsed list.
            if (markerClickPos >= 0 && markerClickPos < mAllLocationInfoList.size()) {
                tvBottom.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                LocationInfo locationInfo = mAllLocationInfoList.get(markerClickPos);
                mShowLocationInfoList.clear();
                mShowLocationInfoList.add(locationInfo);
                mLocationAdapter.notifyDataSetChanged();
            }
        }
        // Returning true consumes the tap, so the map's own marker handling does not also run.
        return true;
    }


    /**
     * 停止定位，并销毁定位客户端
     */
    @Override
    public void deactivate() {
        // Clearing the listener and nulling the client let the next activate start fresh.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        // Clears the static callback so it does not keep the caller alive after this screen is
        // gone; a screen destroyed only to be made again (e.g. on rotation) keeps it for the new
        // instance.
        if (isFinishing()) {
            baseCallback = null;
        }
    }
}
