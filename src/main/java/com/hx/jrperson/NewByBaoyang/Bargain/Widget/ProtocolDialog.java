/*
 * Shows a notice that cannot be cancelled, asking the user to read the user agreement and privacy
 * policy before agreeing. onCreate inflates the layout and turns the two 《》-marked names in the
 * text into colored, tappable links. These links open Protocol2 and Protocol1 through the stored
 * context. onCreate also wires the two buttons. The one-argument constructor stores both the
 * context the links start activities from and the host that the buttons report to through
 * DialogInterface.
 */
package com.hx.jrperson.NewByBaoyang.Bargain.Widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hx.jrperson.NewByBaoyang.Protocol.Protocol1;
import com.hx.jrperson.NewByBaoyang.Protocol.Protocol2;
import com.hx.jrperson.R;

public class ProtocolDialog extends Dialog {
    private Button ok, cancel;
    private TextView textView;
    private String text;
    private SpannableString spannableString;
    /**
     * Both links reuse this field, and each tap replaces it with a new Intent.
     */
    private Intent intent;
    private Context context;
    private DialogInterface dialogInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets only the layout's own drawing show, without the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_protocol);
        textView = (TextView) findViewById(R.id.dialog_protocol_msg);
        ok = (Button) findViewById(R.id.dialog_protocol_ok);
        cancel = (Button) findViewById(R.id.dialog_protocol_cancel);
        // The notice cannot be dismissed by tapping outside it or by Back. It is closed only through
        // the two buttons.
        setCancelable(false);
        text = "        请你务必审慎阅读，充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。\n" +
                "        你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
        spannableString=new SpannableString(text);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Tapping 《用户协议》 opens Protocol2 with no extras.
                intent=new Intent(context, Protocol2.class);
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去除下划线
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) { //点击事件
                intent=new Intent(context,Protocol1.class);
                // Only the privacy policy link passes flag "1", to Protocol1.
                intent.putExtra("flag","1");
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去除下划线
            }
        };

        // Each span runs from the opening 《 through the closing 》. For 《用户协议》 starting at index s,
        // indexOf("议》") is s+4, and +2 gives the exclusive end s+6, which covers all six
        // characters. The first paragraph quotes the names with “ ” marks, so these searches match
        // only the second paragraph.
        spannableString.setSpan(clickableSpan2,text.indexOf("《用"),text.indexOf("议》")+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan1,text.indexOf("《隐"),text.indexOf("策》")+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color spans cover the same ranges as the links, so the colored text is exactly the
        // tappable text.
        spannableString.setSpan(new ForegroundColorSpan(0xff36b7f0),text.indexOf("《用"),text.indexOf("议》")+2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xff36b7f0),text.indexOf("《隐"),text.indexOf("策》")+2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The buttons call dismiss and cancel on the host passed to the constructor, not on this
        // dialog.
        ok.setOnClickListener(v -> dialogInterface.dismiss());
        cancel.setOnClickListener(v -> {
            dialogInterface.cancel();
        });
    }

    public ProtocolDialog(@NonNull Context context) {
        super(context);
        this.context=context;
        // The context must implement DialogInterface, or this cast throws ClassCastException.
        dialogInterface= (DialogInterface) context;
    }

    public ProtocolDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
