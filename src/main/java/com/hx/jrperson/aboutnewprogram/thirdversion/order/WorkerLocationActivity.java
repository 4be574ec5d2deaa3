/*
 * Shows one worker's position as a marker on a map. initView finds the map and back button, and
 * initData uses them. initData reads the worker coordinates, which are saved as strings in
 * preferences, parses them and centres a zoomed map on that point. Map lifecycle calls are
 * forwarded to the MapView.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion.order;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.hx.jrperson.R;
import com.hx.jrperson.ui.activity.AbsBaseActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

public class WorkerLocationActivity extends AbsBaseActivity {
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor mMarker;
    private TextView back;
    private double X,Y;
    @Override
    protected void initView() {
    mapView= (MapView) findView(R.id.myMap);
        back= (TextView) findView(R.id.backToOrder);
    }

    @Override
    protected void initData() {
        mBaiduMap=mapView.getMap();
        // parseDouble throws NumberFormatException if the stored text is not a number.
        X =Double.parseDouble(PreferencesUtils.getString(this,"WORKER_X"));
        Y=Double.parseDouble(PreferencesUtils.getString(this,"WORKER_Y"));
        Log.d("WorkerLocationActivity","X:"+X);
        Log.d("WorkerLocationActivity","Y :"+Y);
        addWorkerLocate(X,Y);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void addWorkerLocate(double x, double y) {
        // Clearing first leaves only the marker added here on the map.
        mBaiduMap.clear();
        mBaiduMap.setTrafficEnabled(true);
        mMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_worker_head_img);
        mBaiduMap.setMapType(1);//普通地图
        // LatLng takes latitude then longitude, so WORKER_X is used as latitude and WORKER_Y as
        // longitude.
        LatLng llA=new LatLng(x,y);//定位
        OverlayOptions overlayOptions =new MarkerOptions().position(llA).icon(mMarker);
        MapStatusUpdate mapStatusUpdate= MapStatusUpdateFactory.newLatLng(llA);
        // Centring is animated, while the zoom level of 17 is set directly.
        MapStatusUpdate mapStatusUpdate2=MapStatusUpdateFactory.zoomTo(17);//设置放大系数
        mBaiduMap.animateMapStatus(mapStatusUpdate);//执行定位
        mBaiduMap.setMapStatus(mapStatusUpdate2);//执行放大
        mBaiduMap.addOverlay(overlayOptions);//标记
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_workerlocate;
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
        // The map view is destroyed before the activity's own teardown, and the field is dropped
        // afterwards.
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
}
