/*
 * Bundles one logo ImageView with name and count TextViews in package-private fields.
 */
package com.hx.jrperson.NewByBaoyang.Bargain;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView logo;
    TextView name;
    TextView count;
}
