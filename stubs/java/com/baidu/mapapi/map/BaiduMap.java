// Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: keeps the overlays
// (markers) and the map status (centre, zoom, type, traffic) it is given; nothing is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final List<OverlayOptions> overlays = new ArrayList<>();
    private LatLng target;
    private float zoom;
    private int mapType;
    private boolean trafficEnabled;

    BaiduMap() {
    }

    public void clear() {
        overlays.clear();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    /** Without a renderer there is nothing to animate: the status is applied at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    /** What the map would show: its overlays. */
    public List<OverlayOptions> getOverlays() {
        return overlays;
    }
}
