/*
 * Shows a fixed text screen from the text layout and closes itself when either of its two back
 * controls is tapped.
 */
package com.hx.jrperson.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hx.jrperson.R;
import com.hx.jrperson.views.baseView.BaseActivity;

public class TextActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.backButtonInWollet)
    RelativeLayout backButtonInWollet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text);
        // Must come after setContentView, because binding searches the inflated layout and throws
        // if a required id is missing. It fills the annotated fields and wires onViewClicked.
        ButterKnife.bind(this);
    }

      @OnClick({R.id.backButton, R.id.backButtonInWollet})
      public void onViewClicked(View view) {
          switch (view.getId()) {
              case R.id.backButton:
              case R.id.backButtonInWollet:
                  finish();
                  break;
          }
      }
}
