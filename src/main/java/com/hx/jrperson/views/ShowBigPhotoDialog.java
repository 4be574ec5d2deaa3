/*
 * Builds a title-less, full-screen dialog at the caller's width and height and loads the image
 * from the URL into it with Picasso. Taps on the image go to a listener set after construction
 * through setOnClickBigPhotoListener.
 */
package com.hx.jrperson.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hx.jrperson.R;
import com.squareup.picasso.Picasso;

/**
 * 开屏广告: the advert image over the whole screen, with the skip (countDown) and close (closeDialog)
 * texts hidden until the caller shows one of them. A tap on the image goes to the listener.
 */
public class ShowBigPhotoDialog extends Dialog {

    private OnClickBigPhotoListener onClickBigPhotoListener;

    public ShowBigPhotoDialog(Context context, String imageUrl, int width, int height, int type) {
        super(context);
        // requestWindowFeature has to come before setContentView, because Android refuses to
        // request a window feature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_big_photo);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(width, height);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The back key does not close this dialog, so the caller or the click listener has to
        // dismiss it.
        setCancelable(false);
        ImageView image = (ImageView) findViewById(R.id.newInforIV);
        // The bundled start_ad image shows while the load runs and stays in place if the load
        // fails.
        Picasso.with(context).load(imageUrl).placeholder(R.mipmap.start_ad).error(R.mipmap.start_ad).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is set only after construction and may never be set; a tap then
                // does nothing.
                if (onClickBigPhotoListener != null) {
                    onClickBigPhotoListener.onClickBigPhoto(view);
                }
            }
        });
    }

    public void setOnClickBigPhotoListener(OnClickBigPhotoListener listener) {
        this.onClickBigPhotoListener = listener;
    }

    public interface OnClickBigPhotoListener {
        void onClickBigPhoto(View view);
    }
}
