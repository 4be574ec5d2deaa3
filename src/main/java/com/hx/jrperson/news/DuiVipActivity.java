/*
 * Lets the user enter an exchange code and redeem it for VIP. onCreate sets the layout, binds the
 * views with ButterKnife, then calls initView and initData, and ButterKnife routes the three
 * clickable views to onViewClicked. A non-empty code is sent with TurtleApi.exchange. A reply with
 * code 200 stores the VIP flag and passes the returned buyId to JUIHelp.DUIVIPSUCCESS; any other
 * code shows the server's message in a DuiVipDialog.
 */
package com.hx.jrperson.news;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hx.jrperson.R;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.DuiVipDialog;
import com.hx.jrperson.views.baseView.BaseActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DuiVipActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.backButtonInWollet)
    RelativeLayout backButtonInWollet;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.ed_duivip_text)
    EditText edDuivipText;
    @BindView(R.id.tv_duivip_xieyi)
    TextView tvDuivipXieyi;
    @BindView(R.id.bt_duivip_do)
    Button btDuivipDo;
    String TAG = "DuiVipActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.act_duivip);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        TextWatcher tw1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 含有多字节字符时删除最后一个字符
                String str = s.toString();
                if (s.toString().getBytes().length != s.length()) {
                    s.delete(str.length() - 1, str.length());
                }
            }
        };
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @OnClick({R.id.backButton, R.id.bt_duivip_do, R.id.tv_duivip_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.bt_duivip_do:
                // Only an exactly empty string is rejected, and the code is sent as typed, without
                // trimming.
                if (!edDuivipText.getText().toString().equals("")) {
                    TurtleApi.exchange(DuiVipActivity.this, edDuivipText.getText().toString(), new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, "onResponse: " + response);
                            JSONObject json;
                            try {
                                json = new JSONObject(response);
                                // getString turns a numeric code into text, so code 200 matches
                                // whether it arrives as a number or a string. A missing code or
                                // data.buyId throws JSONException, which is only printed.
                                if (json.getString("code").equals("200")) {
                                    // The "vip" preference is written before buyId is read, so it
                                    // is stored even when the reply has no buyId.
                                    PreferencesUtils.putString(DuiVipActivity.this, "vip", "1");
                                    String buyId = json.getJSONObject("data").getString("buyId");
                                    JUIHelp.DUIVIPSUCCESS(DuiVipActivity.this, "", buyId);
                                } else {
                                    showRefusal(json.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Toast.makeText(DuiVipActivity.this, "兑换码不能为空，请输入正确兑换码~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_duivip_xieyi:
                JUIHelp.showtext(DuiVipActivity.this);
                break;
        }
    }

    private void showRefusal(String text) {
        DuiVipDialog dialog = new DuiVipDialog(this, text);
        dialog.show();
        // The listener is attached after show(). Only the confirm button clears the entered code
        // and closes the dialog; other clicks leave both as they are.
        dialog.setOnRushClickBtnLinsener(new DuiVipDialog.OnRushClickBtnLinsener() {
            @Override
            public void onRushClickBtn(View view) {
                if (view.getId() == R.id.tv_duivip_sure) {
                    edDuivipText.setText("");
                    dialog.dismiss();
                }
            }
        });
    }
}
