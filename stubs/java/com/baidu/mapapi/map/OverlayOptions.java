// Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: the description
// of something laid over the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
