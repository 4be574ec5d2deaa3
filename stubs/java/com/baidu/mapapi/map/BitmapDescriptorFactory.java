// Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: makes marker
// images from resources.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
