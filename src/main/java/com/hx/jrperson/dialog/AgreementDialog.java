/*
 * A dialog that shows a web page in a WebView above a single button; tapping the button calls the
 * listener's success() and then closes the dialog. onCreate hides the title first, inflates the
 * layout, binds the views through ButterKnife, then loads the page and sizes the window to full
 * width and content height, centred, with the window background removed.
 */
package com.hx.jrperson.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hx.jrperson.R;

public class AgreementDialog extends Dialog {

    @BindView(R.id.tv_content)
    WebView tvContent;
    @BindView(R.id.tv_go)
    TextView tvGo;
    Context mContext;
    AgreementListener agreementListener;
    Intent intent;

    public AgreementDialog(@NonNull Context context, AgreementListener agreementListener) {
        super(context);
        this.mContext = context;
        this.agreementListener = agreementListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, since Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        // Binding has to follow setContentView, because the views are looked up in the window's
        // inflated layout.
        ButterKnife.bind(this);
        tvContent.loadUrl("http://app.example:81/product/vipCoupon.html");
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(null);
    }

    @OnClick(R.id.tv_go)
    public void onClick() {
        // The listener is notified before dismiss, so it runs while the dialog is still showing.
        agreementListener.success();
        dismiss();
    }

    public interface AgreementListener {
        void success();
    }

}
