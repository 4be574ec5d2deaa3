// Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: no map engine is
// loaded, so initialising does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
