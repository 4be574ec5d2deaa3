/*
 * Shows a start-up advert before the main screen. initData sends a token-authenticated OkHttp
 * request and parses the JSON reply into StartADEntity on the worker thread, then switches to the
 * UI thread to read the first row and choose between showing ShowBigPhotoDialog and going on to
 * MainActivity. If the row asks for auto close, TextAsyncTask counts down and then opens
 * MainActivity; otherwise a close button does so. Tapping the image can open ShowInforActivity
 * with the advert's link and sharing text. The dialog and task are kept in fields so onPause and
 * onDestroy can stop them.
 */
package com.hx.jrperson.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.utils.common.util.StringUtils;
import com.hx.jrperson.views.ShowBigPhotoDialog;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class BigPhotoActivity extends AbsBaseActivity {
	/**
	 * Starts non-null and is replaced by the parsed response once it arrives.
	 */
	private StartADEntity adEntity = new StartADEntity();
	private ShowBigPhotoDialog adDialog;
	private TextView countDown,closeIV;
	/**
	 * Display width and height in pixels, read just before the dialog is built and passed to it.
	 */
	private int wid,hei;
	private String adimage,adURL,adTitle;
	private TextAsyncTask textAsyncTask;
	@Override
	protected void initView() {
	}
	@Override
	protected void initData() {
		// The token saved in preferences is sent as a header on the advert request.
		final String xToken = PreferencesUtils.getString(BigPhotoActivity.this, "x-auth-token");
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request
				.Builder()
				.url("http://api.example:81/start-ad.open")
				.addHeader("x-auth-token", xToken)
				.build();
		Call call = okHttpClient.newCall(request);
		// enqueue runs the request off the main thread, and both callbacks run on OkHttp's worker
		// thread, so every UI change below is wrapped in runOnUiThread.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(BigPhotoActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
						// Without the advert the start goes on to the main screen.
						startActivity(new Intent(BigPhotoActivity.this, MainActivity.class));
						finish();
					}
				});
			}
			@Override
			public void onResponse(Response response) throws IOException {
				Gson gson = new Gson();
				// string() reads the whole body, which can be consumed only once, so it is kept
				// for both logging and parsing.
				final String adModelString = response.body().string();
				Logger.d(adModelString);
				adEntity = gson.fromJson(adModelString, StartADEntity.class);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// Only the first row is used. If the entity, its data or its rows are
						// null, nothing happens and this activity stays open; an empty row list
						// goes to the main screen.
						if(adEntity != null) {
							if(adEntity.getData() != null) {
								if (adEntity.getData().getRows() != null) {
									if(adEntity.getData().getRows().size() > 0) {
										String isShow = adEntity.getData().getRows().get(0).getIsShow();
										// "Y" shows the advert; any other value goes straight to
										// MainActivity in the else branch below.
										if(isShow.equals("Y")) {
											adimage = adEntity.getData().getRows().get(0).getAdImage();
											adURL = adEntity.getData().getRows().get(0).getAdUrl();
											adTitle = adEntity.getData().getRows().get(0).getAdTitle();
											WindowManager m = getWindowManager();
											wid = m.getDefaultDisplay().getWidth();
											hei = m.getDefaultDisplay().getHeight();
											// The row's image path is appended to the image host
											// to form the full image URL.
											adDialog = new ShowBigPhotoDialog(BigPhotoActivity.this, "http://oss.example/" + adimage, wid, hei, 1);
											// Skipping show() on a finishing activity avoids
											// attaching a window to one that is going away, and
											// the second check avoids showing it twice.
											if (!isFinishing() && !adDialog.isShowing()) {
												adDialog.show();
											}
											// Both views are looked up in the dialog's layout, not
											// the activity's.
											countDown = (TextView) adDialog.findViewById(R.id.countDown);
											closeIV = (TextView) adDialog.findViewById(R.id.closeDialog);
											String isAutoClose = adEntity.getData().getRows().get(0).getIsAutoClose();
											//是否设置自动关闭
											if (isAutoClose.equals("Y")) {
												textAsyncTask = new TextAsyncTask();
												// Starts the countdown from three down to the
												// argument 0.
												textAsyncTask.execute(0);
												//添加点击事件
												if (countDown != null) {
													countDown.setVisibility(View.VISIBLE);
													// Tapping the countdown label skips the rest of the
													// wait.
													countDown.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															Intent intent = new Intent(BigPhotoActivity.this, MainActivity.class);
															startActivity(intent);
															finish();
														}
													});
												}
												// Emptiness is checked first so equals runs only on
												// text; only "Y" makes the image open the advert
												// page.
												if (!StringUtils.isEmpty(adEntity.getData().getRows().get(0).getIsOpenUrl()) && adEntity.getData().getRows().get(0).getIsOpenUrl().equals("Y")) {
													adDialog.setOnClickBigPhotoListener(new ShowBigPhotoDialog.OnClickBigPhotoListener() {
														@Override
														public void onClickBigPhoto(View view) {
															// Only taps on the image view open the advert page.
															if (view.getId() == R.id.newInforIV) {
																String shareTitle = adEntity.getData().getRows().get(0).getShareTitle();
																String shareContent = adEntity.getData().getRows().get(0).getShareContent();
																Intent intent = new Intent(BigPhotoActivity.this, ShowInforActivity.class);
																// The extras use these literal Chinese labels as
																// keys, so any reader must use the same strings.
																intent.putExtra("广告地址",adURL);
																intent.putExtra("广告标题",adTitle);
																intent.putExtra("分享标题",shareTitle);
																intent.putExtra("分享内容",shareContent);
																startActivity(intent);
																finish();
															}
														}
													});
												}
											} else {
												//未设置自动关闭提示关闭按钮
												closeIV.setVisibility(View.VISIBLE);
												closeIV.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														Intent intent = new Intent(BigPhotoActivity.this, MainActivity.class);
														startActivity(intent);
														finish();
													}
												});
												if (!StringUtils.isEmpty(adEntity.getData().getRows().get(0).getIsOpenUrl()) && adEntity.getData().getRows().get(0).getIsOpenUrl().equals("Y")) {
													adDialog.setOnClickBigPhotoListener(new ShowBigPhotoDialog.OnClickBigPhotoListener() {
														@Override
														public void onClickBigPhoto(View view) {
															if (view.getId() == R.id.newInforIV) {
																Intent intent = new Intent(BigPhotoActivity.this, ShowInforActivity.class);
																intent.putExtra("广告地址",adURL);
																intent.putExtra("广告标题",adTitle);
																intent.putExtra("分享标题",adEntity.getData().getRows().get(0).getShareTitle());
																intent.putExtra("分享内容",adEntity.getData().getRows().get(0).getShareContent());
																startActivity(intent);
																finish();
															}
														}
													});
												}
											}
										}else{
											Intent intent = new Intent(BigPhotoActivity.this, MainActivity.class);
											startActivity(intent);
											finish();
										}
									} else {
										// No advert to show: the start goes on to the main screen.
										startActivity(new Intent(BigPhotoActivity.this, MainActivity.class));
										finish();
									}
								}
							}
						}
					}

				});
			}
		});
	}
	@Override
	protected void onDestroy () {
		super .onDestroy();
		// Dismissing only when the activity is really finishing closes the dialog's window before
		// the activity is destroyed.
		if (isFinishing() && adDialog != null && adDialog.isShowing() ){
				adDialog.dismiss();
			}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so MainActivity is not
		// started from the background; passing true also interrupts the sleeping thread.
		if (textAsyncTask != null) {
			textAsyncTask.cancel(true);
		}
		if (!isFinishing() && adDialog != null && !adDialog.isShowing()){
			adDialog.dismiss();
		}
	}
	@Override
	protected int getLayout() {
		return R.layout.activity_bigphoto;
	}

	/**
	 * Counts down in one-second steps on a background thread, updating the skip label on the UI
	 * thread and opening MainActivity at the end.
	 */
	class TextAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
		private int daojishi;
		@Override
		protected Boolean doInBackground(Integer... integers) {
			daojishi = 3;
			// With argument 0 the loop publishes 3, 2 and 1, sleeping one second after each, so it
			// returns after about three seconds.
			while (daojishi > integers[0]){
				publishProgress(daojishi);
				daojishi--;
				try {
					// An interrupt is only logged and the loop carries on.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		@Override
		protected void onProgressUpdate(Integer... integers) {
			super.onProgressUpdate(integers);
			if(isFinishing()) {
				if (adDialog != null && adDialog.isShowing()) {
					adDialog.dismiss();
				}
			}
			// The label reads 跳过3s, then 跳过2s, then 跳过1s.
			countDown.setText("跳过"+ integers[0] + "s");
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			// Runs on the UI thread when the count ends, unless the task was cancelled.
			Intent intent = new Intent(BigPhotoActivity.this,MainActivity.class);
			startActivity(intent);
			finish();
			// finish() has just marked the activity as finishing, so this check passes and the
			// dialog is closed as the activity leaves.
			if(isFinishing()) {
				if (adDialog != null && adDialog.isShowing()) {
					adDialog.dismiss();
				}
			}
		}
	}
}
