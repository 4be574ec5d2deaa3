/*
 * Groups three text views named operate, count and time for one displayed item.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus;

import android.widget.TextView;

class ViewHolder {
    TextView operate;
    TextView count;
    TextView time;
}
