/*
 * Builds a Toast around the inflated layout instead of the default toast view, sets the given text
 * into its tv_message, centres it and shows it briefly.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus.Widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.jrperson.R;

/**
 * Shows a message in the image toast (toast_image_layout) in the middle of the screen.
 */
public class ToastUtil {

    public static void showImageToas(Context context, String content) {
        // Inflated with no parent, so the root's layout size attributes are not applied.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_image_layout, null);
        TextView text = (TextView) layout.findViewById(R.id.tv_message);
        text.setText(content);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
