/*
 * Shows a centered custom toast built from toast_image_layout and blocks repeats for a set wait.
 * Each MakeTextAndShow call builds a new toast into the shared static field. Show then displays it
 * only while the static flag is set, clears the flag and starts a thread that sets it back after
 * WaitTime milliseconds.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus.Widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.jrperson.R;

public class NoRepeatToast {

    public static final String TAG = "NoRepeatToast";
    private static Toast toast;
    private static Boolean mToastbool=true;
    private static int WaitTime=1000;
    static int[] ShowTime={Toast.LENGTH_SHORT,Toast.LENGTH_LONG};
    public static void MakeTextAndShow(Context context,String content)
    {
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_image_layout, null);
        TextView text = (TextView) layout.findViewById(R.id.tv_message);
        text.setText(content);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        Show();

    }

    /**
     * With WaitTime at 1000, calls at 0 ms and 500 ms show only the first toast, and a call at
     * 1200 ms shows again; a blocked call still replaces the stored toast.
     */
    private static void Show()
    {
        if(mToastbool)
        {
            toast.show();
            mToastbool=false;
            new Thread(){
                public void run() {
                    try {
                        Thread.sleep(WaitTime);
                        mToastbool=true;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Cancels only the most recently built toast, which may be one that was never shown.
     */
    public static void Cancel(){
        if(toast!=null)
        {
            toast.cancel();
        }
    }
    public static Boolean getmToastbool()
    {
        return mToastbool;
    }
}
