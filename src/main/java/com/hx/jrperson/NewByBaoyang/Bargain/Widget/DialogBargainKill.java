/*
 * Dialog showing how much the bargain cut. Its close button first asks the host, through
 * BargainBonusInterface, to show the bonus dialog, then dismisses itself. setCount must run before
 * the first show, because onCreate copies money into the text only once.
 */
package com.hx.jrperson.NewByBaoyang.Bargain.Widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.jrperson.R;

public class DialogBargainKill extends Dialog{


    private  static final String TAG="DialogBargainKill";
    private ImageView close;
    private TextView count;//减价金额
    private Context context;

    private String money;

    private BargainBonusInterface callBack;

    protected void onCreate(Bundle savedInstanceState) {
        // 透明背景
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bargain_kill);

        close=(ImageView)findViewById(R.id.dialog_bargain_kill_close);
        count=(TextView)findViewById(R.id.dialog_bargain_count);
        count.setText(money);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the host to show the bonus before this dialog goes away.
                callBack.showBonus();
                dismiss();
            }
        });

        //点击边界不能取消dialog
        setCanceledOnTouchOutside(false);
    }

    /**
     * A null amount is ignored and the previous value is kept, which is null before any call.
     */
    public void setCount(String money) {
        if(money!=null){
            this.money = money;
        }
    }


    public DialogBargainKill(@NonNull Context context) {
        super(context);
        this.context=context;
        // The context must implement BargainBonusInterface, or this cast throws
        // ClassCastException.
        callBack=(BargainBonusInterface)context;
    }

    public DialogBargainKill(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
