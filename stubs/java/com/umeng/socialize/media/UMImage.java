// Stand-in for the Umeng share SDK (com.umeng.socialize), which is not served here: an image to
// share, given as a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    final int resourceId;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }
}
