/*
 * Displays a number in the view_mybonus_tab layout. Each constructor inflates that layout into
 * this LinearLayout and keeps its text view for setNum.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus.Widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hx.jrperson.R;

public class  DigitView extends LinearLayout {
  private TextView tv;
    /**
     * The layout inflater uses this constructor when the view is declared in XML, as it is on the
     * bonus screen.
     */
    public DigitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_mybonus_tab,this);
        tv = (TextView) findViewById(R.id.mybonus_numtext);
    }

    public DigitView(Context context) {
        super(context);
        View.inflate(context, R.layout.view_mybonus_tab, this);
        tv = (TextView) findViewById(R.id.mybonus_numtext);
        ButterKnife.bind(this, this);
    }
    /**
     * Replaces the text outright, so callers pass the number already as a string.
     */
    public void setNum(String s){
        tv.setText(s);
    }
}
