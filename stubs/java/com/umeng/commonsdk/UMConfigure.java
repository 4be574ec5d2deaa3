// Stand-in for the Umeng common SDK (com.umeng.commonsdk), which is not served here: nothing is
// reported; init only keeps its arguments.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    static String appKey;
    static String channel;
    static int deviceType;
    static String pushSecret;

    public static void init(Context context, String appKey, String channel, int deviceType,
                            String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
    }
}
