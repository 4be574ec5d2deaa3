/*
 * Coupon dialog that shows the bonus amount given through setBonus, or 0 if none was given.
 * onCreate reads the amount only once, so setBonus must run before the first show. Both the ok and
 * close buttons dismiss it.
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

public class DialogBrgainBonus extends Dialog implements View.OnClickListener {

    private static final String TAG="DialogBrgainBonus";
    private ImageView ok;
    private ImageView close;
    private Context context;

    private TextView money;//金额文字

    private int bonus=0;



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明背景
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_bargain_bonus);
        ok = (ImageView) findViewById(R.id.dialog_bargain_bonus_ok);
        close = (ImageView) findViewById(R.id.dialog_bargain_bonus_cacenl);
        money=(TextView)findViewById(R.id.dialog_bargain_bonus_money);
        //设置监听
        ok.setOnClickListener(this);
        close.setOnClickListener(this);
        money.setText(String.valueOf(bonus));
        // Replaces the listener set on ok just above, so ok dismisses directly, and onClick is
        // reached only from the close button.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }





    //构造器
    public DialogBrgainBonus(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    public DialogBrgainBonus(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    @Override
    public void onClick(View v) {
        // Only the close button's id reaches this branch.
        if(v.getId()==R.id.dialog_bargain_bonus_cacenl){
            dismiss();
        }
    }

    /**
     * Takes effect only if called before the dialog's first onCreate.
     */
    public void setBonus(int bonus){
        this.bonus=bonus;
    }
}
