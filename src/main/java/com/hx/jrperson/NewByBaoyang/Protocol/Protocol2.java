/*
 * Fills the shared activity_protocol layout with the title 用户协议 and the agreement text, all inside
 * initView, and closes when the back icon is tapped.
 */
package com.hx.jrperson.NewByBaoyang.Protocol;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.R;

/**
 * Screen that shows the user agreement as formatted text, like Protocol1 does the privacy policy,
 * with a back button that closes it.
 */
public class Protocol2 extends RootActivity {
    //用户协议

    @Override
    protected void initView() {
        setContentView(R.layout.activity_protocol);
        // The ids belong to activity_protocol, so setContentView must come before these lookups;
        // the generic findViewById needs no cast.
        ImageView back = findViewById(R.id.activity_protocol_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = findViewById(R.id.activity_protocol_title);
        title.setText("用户协议");
        TextView textView = findViewById(R.id.activity_protocol_text);
        // The text is HTML: &emsp;&emsp; indents each paragraph by two em spaces, <br><br> leaves
        // a blank line between sections, and each heading is black and enlarged through font and
        // big tags, which Html.fromHtml turns into spans on the TextView.
        textView.setText(Html.fromHtml(
                "&emsp;&emsp;欢迎使用本应用的上门维修服务。您注册、登录或使用本服务，即表示您已阅读并同意本《用户协议》。<br><br>" +
                "<font color='#000000'><big>服务内容</big></font><br>" +
                "&emsp;&emsp;本应用为您提供家庭维修、安装、保洁等上门服务的预约、下单、支付与评价。服务的项目、价格与范围以下单时页面所示为准。<br><br>" +
                "<font color='#000000'><big>账户</big></font><br>" +
                "&emsp;&emsp;您应使用本人手机号注册，并妥善保管密码与验证码。通过您的账户进行的操作视为您本人的操作。<br><br>" +
                "<font color='#000000'><big>订单与支付</big></font><br>" +
                "&emsp;&emsp;订单提交后，我们将为您安排服务人员上门。服务完成后请按页面所示金额支付；在服务人员出发前，您可以取消订单。<br><br>" +
                "<font color='#000000'><big>您的信息</big></font><br>" +
                "&emsp;&emsp;我们按照《隐私政策》收集和使用您的信息，仅用于向您提供服务。<br><br>" +
                "<font color='#000000'><big>协议的变更</big></font><br>" +
                "&emsp;&emsp;我们可能适时修订本协议，修订后的协议将在应用内公布。您继续使用本服务即表示同意修订后的协议。<br>"));
    }
}
