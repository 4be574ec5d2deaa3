/*
 * Watches the content it is registered on, reads the newest inbox message body and, when that body
 * holds a run of 4 to 6 digits, posts the run to the Handler as MSG_RECEIVED_CODE. The same
 * Handler also serves as the observer's dispatch handler.
 */
package com.hx.jrperson.news;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.hx.jrperson.aboutnewprogram.forthversion.QuickLoginFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信数据库，收到验证码短信后把验证码发给 Handler（what = MSG_RECEIVED_CODE，obj = 验证码）
 */
public class SmsObserver extends ContentObserver {

    private Context mContext;
    private Handler mHandler;

    public SmsObserver(Context context, Handler handler) {
        super(handler);
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Returns quietly when READ_SMS is not granted, so no inbox query is made.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //读取最新一条收件箱短信
        Cursor cursor = mContext.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, null, null, "date desc");
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            // find takes the first run of 4 to 6 digits, and the match is greedy: for 'code
            // 12345678' it yields 123456.
            Matcher matcher = Pattern.compile("\\d{4,6}").matcher(cursor.getString(0));
            if (matcher.find()) {
                mHandler.obtainMessage(QuickLoginFragment.MSG_RECEIVED_CODE, matcher.group()).sendToTarget();
            }
        }
        cursor.close();
    }
}
