/*
 * Lets a signed-in user buy a VIP product with WeChat Pay or Alipay. It loads the product list
 * into a single-check list and shows a price text, and it keeps the chosen payment method in
 * ChooseWhat. On pay it posts an order request, keeps the reply text in payData and hands it to
 * handler on the main thread. handler reads the order id and then either runs the Alipay SDK on
 * its own thread, whose result comes back through mHandler, or sends a WeChat PayReq through api.
 * A successful Alipay payment is reported to the server through recharge and opens
 * MyPostCardActivity, and a WX event on EventBus closes the screen.
 */
package com.hx.jrperson.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.preferential.MyPostCardActivity;
import com.hx.jrperson.bean.entity.PayAliInfo;
import com.hx.jrperson.bean.entity.PayWxInfo;
import com.hx.jrperson.event.MessageEvent;
import com.hx.jrperson.ui.activity.BannerMoneyEntity;
import com.hx.jrperson.ui.activity.LoginActivity;
import com.hx.jrperson.utils.alipay.PayResult;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.baseView.BaseActivity;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipBuyActivity extends BaseActivity {
	@BindView(R.id.backButtonInWollet)
	RelativeLayout backButtonInWollet;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_speical_text)
	TextView tvSpeicalText;
	@BindView(R.id.iv_wx)
	ImageView ivWx;
	@BindView(R.id.iv_zfb)
	ImageView ivZfb;
	@BindView(R.id.lv_vip_money)
	AllshowListView lvVipMoney;
	@BindView(R.id.ly_zfb)
	LinearLayout lyZfb;
	@BindView(R.id.iv_chose_zfb)
	ImageView ivChoseZfb;
	@BindView(R.id.ly_wx)
	LinearLayout lyWx;
	@BindView(R.id.iv_chose_wechat)
	ImageView ivChoseWechat;
	@BindView(R.id.bt_pop_pay)
	Button btPopPay;
	@BindView(R.id.ly_pay_wechat)
	LinearLayout lyPayWechat;
	@BindView(R.id.ly_pay_aliplay)
	LinearLayout lyPayAliplay;
	@BindView(R.id.tv_go)
	TextView tvGo;
	/**
	 * This activity itself, set in onCreate; the handlers and network callbacks use it for toasts
	 * and preferences.
	 */
	Context context;
	/**
	 * Raw text of the latest order reply. It is written on OkHttp's worker thread before a message
	 * is sent, then read by handler.
	 */
	String payData;
	@BindView(R.id.backButton)
	ImageView backButton;

	/**
	 * The same id goes to createWXAPI, registerApp and each PayReq's appId, so all three match.
	 */
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public IWXAPI api;

	@BindView(R.id.tv_money)
	TextView tvMoney;
	@BindView(R.id.top)
	RelativeLayout top;
	private PayWxInfo wxInfo;
	/**
	 * Sent with goCharge's order form. While it is empty, a successful Alipay payment also asks
	 * the server to bind an address for the order.
	 */
	private String addressId = "";
	/**
	 * Product id sent by goCharge. It is preset when the loaded list contains vipProdId, and a row
	 * click replaces it.
	 */
	private String vipProductId="";
	private String vipProdId;
	/**
	 * Sent to the server as payType. handler treats "ALIPAY" as Alipay and any other value as
	 * WeChat; the default is WeChat.
	 */
	private String ChooseWhat = "WECHAT";
	/**
	 * Price of the row that a click last checked.
	 */
	float money;
	String TAG = "VipBuyActivity";
	/**
	 * Rows of the product list. Each Vipbean's checked flag, not the ListView's choice state,
	 * decides which row shows as chosen.
	 */
	ArrayList<Vipbean> listVIP = new ArrayList<>();
	VipAdapter vipAdapter = new VipAdapter();
	/**
	 * Order id from the last accepted order reply; recharge and the address binding both send it.
	 */
	private String OrderID;

	@OnClick(R.id.tv_speical_text)
	public void onViewClicked() {

	}

	/** A request's failure, shown on the main thread: the replies come on a worker thread. */
	private final Runnable networkError = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Runs on the main thread for messages posted by goPay or goCharge. what 200 means the server
	 * accepted the order; any other value shows the server's message field.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				try {
					JSONObject jsonObject = new JSONObject(payData);
					JSONObject data = jsonObject.getJSONObject("data");

					// Both payment paths need the order id, because recharge and the address
					// binding send it later.
					OrderID = data.getString("orderId");

					if (ChooseWhat.equals("ALIPAY")) {
						Gson gson = new Gson();
						// For Alipay only the paymentInfo object is parsed; the WeChat branch
						// below parses the whole reply.
						aliInfo = gson.fromJson(data.getString("paymentInfo"), PayAliInfo.DataBean.PaymentInfoBean.class);
						Log.d(TAG, "getPay: " + OrderID);
						String sign = aliInfo.getSign();
						try {
							// The sign is URL-encoded before it goes into the quoted order string.
							// If UTF-8 were reported as unsupported, the raw sign would be used.
							sign = URLEncoder.encode(sign, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// Gives partner="..."&...&show_url="..." from getOrderInfo, followed by
						// &sign="..."&sign_type="...".
						final String payInfo = getOrderInfo() + "&sign=\""
								+ sign + "\"&sign_type=\""
								+ aliInfo.getSignType() + "\"";
						Log.d("PayVipActivity", payInfo);
						// PayTask.pay blocks until the Alipay flow ends, so it runs on a new
						// thread and posts its raw result string to mHandler as what 1.
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								// The cast holds because context is this activity.
								PayTask alipay = new PayTask((Activity) context);
								String result = alipay.pay(payInfo, true);
								Message msg = new Message();
								msg.what = 1;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};
						new Thread(payRunnable).start();
					} else {
						Gson gson = new Gson();
						// The whole reply is parsed here, so PayWxInfo follows the reply's
						// data.paymentInfo nesting.
						wxInfo = gson.fromJson(payData, PayWxInfo.class);

						PreferencesUtils.putString(context, "299_PAY_ID", OrderID);

						Log.d(TAG, "getPay: " + OrderID);

						// prepayid, noncestr, timestamp and sign come from the server reply, and
						// the package value is the fixed "Sign=WXPay". The WeChat result does not
						// come back here; a MessageEvent.WX posted on EventBus closes this screen.
						PayReq request = new PayReq();
						request.appId = APP_ID;
						request.partnerId = "YOUR_WECHAT_PARTNER_ID";
						request.prepayId = wxInfo.getData().getPaymentInfo().getPrepayid();
						request.packageValue = "Sign=WXPay";
						request.nonceStr = wxInfo.getData().getPaymentInfo().getNoncestr();
						request.timeStamp = wxInfo.getData().getPaymentInfo().getTimestamp();
						request.sign = wxInfo.getData().getPaymentInfo().getSign();
						api.sendReq(request);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// Non-200 order reply: the server's message is shown. A reply without a message
				// field only logs the exception.
				try {
					JSONObject jsonObject = new JSONObject(payData);
					String message = jsonObject.getString("message");
					Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Set by handler's Alipay branch and read by getOrderInfo, which runs right after it.
	 */
	private PayAliInfo.DataBean.PaymentInfoBean aliInfo;

	/**
	 * Handles Alipay results. what 6 shows a cancel toast and reports CANCEL for OrderID; what 1
	 * carries the raw string from PayTask.pay.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 6:
					Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
					recharge("CANCEL");
					break;
				case 1:
					PayResult payResult = new PayResult(((String) msg.obj));
					// 获取交易状态码，具体状态代码请参看文档
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 9000 counts as paid, 8000 as still being confirmed, and anything else as
					// failed. Only 9000 changes stored state or calls the server.
					if (TextUtils.equals(resultStatus, "9000")) {
						PreferencesUtils.putString(context, "vip", "1");
						Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
						recharge("SUCCESS");

						Intent intent = new Intent();
						intent.setClass(context, MyPostCardActivity.class);
						intent.putExtra("from",1);
						startActivity(intent);
						// The activity finishes while the prodToBindAddr reply is still pending.
						// The callback uses only context and its own reply.
						finish();
						if (addressId.equals("")) {
							TurtleApi.prodToBindAddr(context,OrderID,new StringCallback() {
								@Override
								public void onError(Call call, Exception e) {
									Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
								}
								@Override
								public void onResponse(String response) {
									Log.d(TAG, "onResponse: "+response);
									try {
										JSONObject jsonObject=new JSONObject(response);
										JSONObject data = jsonObject.getJSONObject("data");
										JSONArray rows = data.getJSONArray("rows");
										Gson gson=new Gson();
										// Only the first row is used. An empty rows array throws a
										// JSONException, which is logged, and then PAYSUCCESS is
										// not called.
										Vipbean vipbean = gson.fromJson(rows.get(0).toString(), Vipbean.class);

										PreferencesUtils.putString(context,"vip","1");
										JUIHelp.PAYSUCCESS(context,vipbean.getVipProdId(),vipbean.getBuyId());
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
						}
					} else if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
					}

					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_buy);
		// Registered here and unregistered in onDestroy, so onEvent stays live for the activity's
		// whole life.
		EventBus.getDefault().register(this);

		
		// Binding must come before initView, which writes into tvMoney.
		ButterKnife.bind(this);
		// Must be set before any request starts, because every callback and handler uses context.
		context = VipBuyActivity.this;

		//在微信开放平台，注册一个appID
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
		//初始化该标识为空
		PreferencesUtils.putString(VipBuyActivity.this, "vip_PAY_ID", "");

		initView();
	}

	@Override
	protected void initData() {
		// A product id from a deep-link Uri's param query takes precedence; otherwise the
		// vipProdId extra is used.
		Uri data = getIntent().getData();
		if (data != null) {
			vipProdId = data.getQueryParameter("param");
		} else {
			vipProdId = getIntent().getStringExtra("vipProdId");
		}

		//获取 vip 有多少卡
		TurtleApi.tvipproduct(context, new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				Log.d(TAG, "onResponse: "+e.getMessage());
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response) {
				Log.d(TAG, "onResponse: "+response);
				Gson gson=new Gson();
				try {
					final JSONObject jsonObject=new JSONObject(response);
					JSONObject data = jsonObject.getJSONObject("data");


					JSONArray rows = data.getJSONArray("rows");
					// The list is cleared before it is refilled, so a repeated response does not
					// double it.
					listVIP.clear();
					for (int i = 0; i < rows.length(); i++) {
						listVIP.add(gson.fromJson(rows.get(i).toString(), Vipbean.class));
					}

					// The row whose id equals vipProdId starts checked and becomes vipProductId.
					// For example, vipProdId "3" with row ids 1, 2, 3 checks only the third row.
					// If no row matches, no row is checked.
					for (int i = 0; i < listVIP.size(); i++) {
						if (vipProdId.equals(listVIP.get(i).getVipProdId())){
							vipProductId=vipProdId;
							listVIP.get(i).setChecked(true);
						}else {
							listVIP.get(i).setChecked(false);
						}
					}
					// The list is filled before the code is checked, but the adapter is attached
					// only for code 200.
					if (jsonObject.getInt("code") == 200){
						lvVipMoney.setAdapter(vipAdapter);
						vipAdapter.notifyDataSetChanged();
						lvVipMoney.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					}else {
						Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}



		});
	}

	/**
	 * Fetches the price text when the launching intent carried none. The reply arrives on OkHttp's
	 * worker thread, so the text is set through runOnUiThread, and a reply with any other code
	 * leaves tvMoney unchanged.
	 */
	private void getVipMoney() {
		String token = PreferencesUtils.getString(context, "x-auth-token");

		// A missing token is sent as an empty header value.
		if (token == null) {
			token = "";
		}
		OkHttpClient mOkHttpClient = new OkHttpClient();
		// The form body is empty, so the POST carries only the token header.
		RequestBody formBody = new FormEncodingBuilder().build();

		Request request = new Request.Builder()
				.url("http://api.example:81/product/banner/prices")
				.addHeader("x-auth-token", token)
				.post(formBody)
				.build();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				runOnUiThread(networkError);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				Gson gson = new Gson();
				final BannerMoneyEntity entity = gson.fromJson(response.body().string(), BannerMoneyEntity.class);
				if (entity.getCode() == 200) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tvMoney.setText(entity.getData().getModel());
						}
					});
				}
			}
		});
	}

	@Override
	protected void initView() {
		// A money extra is shown as given and skips the price request.
		if (getIntent().getStringExtra("money") != null) {
			tvMoney.setText(getIntent().getStringExtra("money"));
		} else {
			getVipMoney();
		}
	}

	@OnClick({R.id.iv_chose_zfb, R.id.ly_zfb, R.id.ly_wx, R.id.bt_pop_pay,
			R.id.iv_chose_wechat, R.id.tv_speical_text, R.id.backButton,
			R.id.ly_pay_wechat, R.id.ly_pay_aliplay, R.id.tv_go})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// The six selection cases form two groups: Alipay (iv_chose_zfb, ly_zfb,
			// ly_pay_aliplay) and WeChat (ly_wx, iv_chose_wechat, ly_pay_wechat). Each case sets
			// both icon pairs and ChooseWhat, which goPay sends as payType.
			case R.id.iv_chose_zfb: {
				ivZfb.setImageResource(R.mipmap.ic_sel);
				ivWx.setImageResource(R.mipmap.ic_unsel);
				ivChoseWechat.setImageResource(R.mipmap.pop_pay_nocheck);
				ivChoseZfb.setImageResource(R.mipmap.pop_pay_check);
				ChooseWhat = "ALIPAY";
				if (!ChooseWhat.equals("")) {
					btPopPay.setBackgroundColor(context.getResources().getColor(R.color.cc));
				}
				break;
			}
			case R.id.ly_zfb: {
				ivZfb.setImageResource(R.mipmap.ic_sel);
				ivWx.setImageResource(R.mipmap.ic_unsel);
				ivChoseWechat.setImageResource(R.mipmap.pop_pay_nocheck);
				ivChoseZfb.setImageResource(R.mipmap.pop_pay_check);
				ChooseWhat = "ALIPAY";
				if (!ChooseWhat.equals("")) {
					btPopPay.setBackgroundColor(context.getResources().getColor(R.color.cc));
				}
				break;
			}
			case R.id.ly_wx: {
				ivWx.setImageResource(R.mipmap.ic_sel);
				ivZfb.setImageResource(R.mipmap.ic_unsel);
				ivChoseWechat.setImageResource(R.mipmap.pop_pay_check);
				ivChoseZfb.setImageResource(R.mipmap.pop_pay_nocheck);
				ChooseWhat = "WECHAT";
				if (!ChooseWhat.equals("")) {
					btPopPay.setBackgroundColor(context.getResources().getColor(R.color.cc));
				}
				break;
			}
			case R.id.iv_chose_wechat: {
				ivWx.setImageResource(R.mipmap.ic_sel);
				ivZfb.setImageResource(R.mipmap.ic_unsel);
				ivChoseWechat.setImageResource(R.mipmap.pop_pay_check);
				ivChoseZfb.setImageResource(R.mipmap.pop_pay_nocheck);
				ChooseWhat = "WECHAT";
				if (!ChooseWhat.equals("")) {
					btPopPay.setBackgroundColor(context.getResources().getColor(R.color.cc));
				}
				break;
			}
			case R.id.ly_pay_wechat: {
				ivWx.setImageResource(R.mipmap.ic_sel);
				ivZfb.setImageResource(R.mipmap.ic_unsel);
				ivChoseWechat.setImageResource(R.mipmap.pop_pay_check);
				ivChoseZfb.setImageResource(R.mipmap.pop_pay_nocheck);
				ChooseWhat = "WECHAT";
				if (!ChooseWhat.equals("")) {
					btPopPay.setBackgroundColor(context.getResources().getColor(R.color.cc));
				}
				break;
			}
			case R.id.ly_pay_aliplay: {
				ivZfb.setImageResource(R.mipmap.ic_sel);
				ivWx.setImageResource(R.mipmap.ic_unsel);
				ivChoseWechat.setImageResource(R.mipmap.pop_pay_nocheck);
				ivChoseZfb.setImageResource(R.mipmap.pop_pay_check);
				ChooseWhat = "ALIPAY";
				if (!ChooseWhat.equals("")) {
					btPopPay.setBackgroundColor(context.getResources().getColor(R.color.cc));
				}
				break;
			}
			// Both pay controls share one path. Without the isLogin flag, JPush is stopped and
			// LoginActivity opens; otherwise the order is created.
			case R.id.bt_pop_pay:
			case R.id.tv_go: {
				if (!PreferencesUtils.getBoolean(VipBuyActivity.this, "isLogin")) {
					Toast.makeText(VipBuyActivity.this, "请登录", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(VipBuyActivity.this, LoginActivity.class);
					JPushInterface.stopPush(VipBuyActivity.this);
					startActivity(intent);
				} else {
					goPay();
				}
				break;
			}
			case R.id.backButton: {
				finish();
				break;
			}
			case R.id.tv_speical_text: {
				JUIHelp.showtext(VipBuyActivity.this);
				break;
			}
		}
	}

	/**
	 * Shows listVIP as rows. A row view is reused through the ViewHolder stored in its tag.
	 */
	class VipAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listVIP.size();
		}

		@Override
		public Object getItem(int i) {
			return listVIP;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			if (view == null) {
				view = View.inflate(context, R.layout.vip_list_item, null);
				viewHolder = new ViewHolder(view);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			final Vipbean vipbean = listVIP.get(i);
			//选中或不选中
			if (vipbean.isChecked()) {
				viewHolder.ivPopCheck.setChecked(true);
			} else {
				viewHolder.ivPopCheck.setChecked(false);
			}

			viewHolder.itemTvMoney.setText(vipbean.getPrice() + "");
			viewHolder.itemTvMessage.setText(vipbean.getDesc());

			// An isRecommend of 0 hides the recommend badge; any other value shows it.
			if (vipbean.getIsRecommend() == 0) {
				viewHolder.itemIvTui.setVisibility(View.GONE);
			} else {
				viewHolder.itemIvTui.setVisibility(View.VISIBLE);
			}
			// productImg is a path appended to the image host. hot_pic shows while loading and on
			// error, and RGB_565 uses 2 bytes per pixel instead of 4.
			Picasso.with(VipBuyActivity.this).load("http://oss.example/" + vipbean.getProductImg())
					.placeholder(R.mipmap.hot_pic)
					.error(R.mipmap.hot_pic)
					.config(Bitmap.Config.RGB_565)
					.into(viewHolder.itemIvData);

			// A new listener is set on each bind so that it captures this row's position and bean.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//选择vip优惠卡的时候做的操作
					vipProductId = listVIP.get(i).getVipProdId();
					if (!vipbean.isChecked()) {
						//选中那个，其他的就不勾上
						for (int i = 0; i < listVIP.size(); i++) {
							listVIP.get(i).setChecked(false);
						}
						money = vipbean.getPrice();
						vipbean.setChecked(true);
					}
					notifyDataSetChanged();
				}
			});

			return view;
		}

		/**
		 * ButterKnife fills these fields through the generated binding class for this holder.
		 */
		class ViewHolder {
			@BindView(R.id.item_iv_data)
			ImageView itemIvData;
			@BindView(R.id.item_tv_money)
			TextView itemTvMoney;
			@BindView(R.id.item_iv_tui)
			ImageView itemIvTui;
			@BindView(R.id.item_tv_message)
			TextView itemTvMessage;
			@BindView(R.id.iv_pop_check)
			CheckBox ivPopCheck;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

	/**
	 * Posts a VIP purchase order with the given amount, payType, vipProductId and addressId, and
	 * hands the reply to handler as goPay does. It clears the ISORDER flag first. The Message is
	 * obtained here and filled in on the worker thread: what 200 for code 200 and 6 otherwise, and
	 * a reply without a parsable code sends nothing.
	 */
	private void goCharge(float money) {
		Message msg = Message.obtain();
		PreferencesUtils.putBoolean(VipBuyActivity.this, "ISORDER", false);
		String token = PreferencesUtils.getString(context, "x-auth-token");

		OkHttpClient mOkHttpClient = new OkHttpClient();
		RequestBody formBody = new FormEncodingBuilder()
				.add("amount", money + "")
				.add("payType", ChooseWhat)
				.add("vipProductId", vipProductId)
				.add("addressId", addressId)
				.build();
		Request request = new Request.Builder()
				.url("http://api.example:81/deal/user/order/vip/purchase.service")
				.addHeader("x-auth-token", token)
				.post(formBody)
				.build();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				runOnUiThread(networkError);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				payData = response.body().string();
				Log.d(TAG, "onResponse: " + payData);
				try {
					JSONObject jsonObject = new JSONObject(payData);
					int code = jsonObject.getInt("code");
					if (code == 200) {
						msg.what = 200;
						handler.sendMessage(msg);
					} else {
						msg.what = 6;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	//支付
	private void goPay() {
		Message msg = Message.obtain();
		OkHttpClient mOkHttpClient = new OkHttpClient();
		String token = PreferencesUtils.getString(context, "x-auth-token");


		String url;
		RequestBody formBody;
		// An id extra selects the VIP coupon recharge order, which sends the id as vipCouponId.
		// Without it, the wintertime order is created with payType only.
		if (getIntent().getStringExtra("id") != null) {
			url = "http://api.example:81/deal/user/order/create-vipCoupon-recharge.service";
			formBody = new FormEncodingBuilder()
					.add("payType", ChooseWhat)
					.add("vipCouponId", getIntent().getStringExtra("id"))
					.build();
		} else {
			url = "http://api.example:81/deal/user/order/create-wintertime.service";
			formBody = new FormEncodingBuilder()
					.add("payType", ChooseWhat)
					.build();
		}


		Request request = new Request.Builder()
				.url(url)
				.addHeader("x-auth-token", token)
				.post(formBody)
				.build();
		// The reply is handled as in goCharge: payData is stored before handler gets what 200 or
		// 6. An unparsable reply sends no message, so the user sees no feedback.
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				runOnUiThread(networkError);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				payData = response.body().string();
				Log.d(TAG, "onResponse: " + payData);
				try {
					JSONObject jsonObject = new JSONObject(payData);
					int code = jsonObject.getInt("code");
					if (code == 200) {
						msg.what = 200;
						handler.sendMessage(msg);
					} else {
						msg.what = 6;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Reports the payment outcome ("SUCCESS" or "CANCEL") for OrderID. The reply's code is only
	 * logged, so a rejected report changes nothing on screen.
	 */
	private void recharge(String code) {

		String token = PreferencesUtils.getString(context, "x-auth-token");

		OkHttpClient mOkHttpClient = new OkHttpClient();
		RequestBody formBody = new FormEncodingBuilder()
				.add("code", code)
				.add("orderId", OrderID)
				.build();
		Request request = new Request.Builder()
				.url("http://api.example:81/notify/api/v1/wxpay/recharge-event.service")
				.addHeader("x-auth-token", token)
				.post(formBody)
				.build();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				runOnUiThread(networkError);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				try {
					JSONObject responseObject = new JSONObject(response.body().string());
					Log.d(TAG, "rechange: " + responseObject.getInt("code"));
					responseObject.getInt("code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds the Alipay order string from aliInfo, which handler must already have parsed. Each
	 * value is wrapped in double quotes and the pairs are joined with &. total_fee uses two
	 * decimals in Locale.US so the separator is a dot; for example, 299.5 gives "299.50".
	 */
	private String getOrderInfo() {   
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + aliInfo.getPartner() + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + aliInfo.getSellerid() + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + aliInfo.getOuttradeno() + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + aliInfo.getSubject() + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + aliInfo.getBody() + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + String.format(Locale.US, "%.2f", aliInfo.getTotalfee()) + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + aliInfo.getNotifyurl() + "\"";

		// 服务接口名称
		orderInfo += "&service=" + "\"" + aliInfo.getService() + "\"";

		// 支付类型
		orderInfo += "&payment_type=" + "\"" + aliInfo.getPaymenttype() + "\"";

		// 参数编码
		orderInfo += "&_input_charset=" + "\"" + aliInfo.getInputcharset() + "\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=" + "\"" + aliInfo.getItbpay() + "\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&show_url=" + "\"" + aliInfo.getShowurl() + "\"";
		Log.d("PayVipActivity", orderInfo);
		return orderInfo;
	}

	/**
	 * Delivered on the main thread. Only MessageEvent.WX is acted on and closes the screen; other
	 * events are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent messageEvent) {
		if (messageEvent == MessageEvent.WX) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate. Without it, EventBus would keep a reference to
		// the destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.d("stop");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.d("resume");
	}
}
