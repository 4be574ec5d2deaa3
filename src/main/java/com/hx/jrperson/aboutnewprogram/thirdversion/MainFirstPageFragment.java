/*
 * Builds the home screen and keeps it in step with the chosen area. On view creation it reads
 * cached login, VIP and category data, then fires several OkHttp calls (banner, hot items,
 * flash-sale preview, VIP coupons, open-city check) whose replies arrive off the UI thread and
 * reach views through runOnUiThread or the Handler. The area code saved under key "10008" (default
 * "210200") feeds most requests. A city choice posted on EventBus saves the names, resolves a new
 * area code and refetches categories, preview and customer phone. Click handlers read fields
 * written by earlier replies, so they depend on those replies having arrived.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.AdapterForHomePage;
import com.hx.jrperson.bean.entity.AreaCodeEntity;
import com.hx.jrperson.bean.entity.CategoryDataEntity;
import com.hx.jrperson.bean.entity.CategoryEntity;
import com.hx.jrperson.bean.entity.CustomePhoneEntity;
import com.hx.jrperson.bean.entity.OpenEntity;
import com.hx.jrperson.bean.entity.ServiceOneEntity;
import com.hx.jrperson.bean.entity.ServiceThreeEntity;
import com.hx.jrperson.bean.entity.ServicesParentEntity;
import com.hx.jrperson.bean.entity.VipListEntity;
import com.hx.jrperson.event.MessageEvent;
import com.hx.jrperson.news.JUIHelp;
import com.hx.jrperson.ui.activity.ChangeProvinceActivity;
import com.hx.jrperson.ui.activity.IssueOrdorGutActivity;
import com.hx.jrperson.ui.activity.ServiceGutActivity;
import com.hx.jrperson.ui.activity.ShowInforActivity;
import com.hx.jrperson.utils.DateUtils;
import com.hx.jrperson.utils.SharedPref;
import com.hx.jrperson.utils.common.util.CollectionUtils;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.utils.common.util.ScreenUtils;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.stx.xhb.xbanner.XBanner;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class MainFirstPageFragment extends Fragment implements XBanner.XBannerAdapter, View.OnClickListener {

    /**
     * Holds the "isAjdUser" preference; together with vip it picks the badge image.
     */
    private String ajd;
    private boolean userTouch = false;

    private boolean threadAlive = true;

    private Context context;
    /**
     * Recommended rows shown in the two-column hot grid; HotAdapter keeps this same list object,
     * so clearing it here clears the adapter's data, and click positions index into it.
     */
    private List<ServicesParentEntity.DataBean.RowsBean> hotItems = new ArrayList<>();
    /**
     * Top-level categories, from the cache under "10001" or from getHomeItem; SecondToProduct and
     * ThirdGoProduct search it to turn a parent id into a title, code and index.
     */
    private List<CategoryEntity> categoryEntityList = new ArrayList<CategoryEntity>();
    /**
     * Rows from the last preview reply; goOrder sends its first element to the order screen.
     */
    private List<ServiceThreeEntity.DataBean.RowsBean> serviceList = new ArrayList<>();
    private ArrayList dataForViewPager;
    private RecyclerView recyclerInMain;

    private RecyclerView horizontalListView;
    /**
     * Index in categoryEntityList of the last matched category, sent as the "位置" extra.
     */
    private int loc;
    private String parentCode;
    private View layout_hot;
    private String title;
    private ViewPager mainViewPager;
    private HotAdapter horizontalAdapter;
    private AdapterForHomePage adapter;

    private static final int send_msg_code = 0X101;
    private Handler handler2;
    /**
     * One-element array holding the milliseconds left, so the anonymous CountDownTimer can
     * decrement it; seeded from the preview row's end time minus now.
     */
    private long[] timeLeft;
    private String number;
    private TextView previeTitle;
    private TextView previewDescription;
    private TextView previewMoney;
    private TextView previewOldMoney;
    /**
     * Product type of the previewed row, saved under "orderType" when the user orders it.
     */
    private String orderType;
    private TextView tvAddress;
    private TextView search;
    private TextView previewLeft;
    private TextView hourContrl;
    /**
     * At most one countdown should drive hourContrl; callers cancel the old timer before letCount
     * makes a new one, and the teardown callbacks cancel it too.
     */
    private CountDownTimer timer;
    /**
     * Product type item of the previewed row, sent as "parent_code" to the order screen.
     */
    private String previewParentCode;
    private XBanner banner;
    /**
     * Full banner image URLs in banner row order; loadBanner indexes it by page position.
     */
    private List<String> imageurls;
    private LinearLayout topRela;
    private ImageView previewImg;
    private LinearLayout previewLinear;
    private TextView preview;
    /**
     * Last banner reply; the banner click listener reads row i for page i.
     */
    private ImageEntity entity;
    private TextView goOrder;
    /**
     * Id of the previewed privilege product, passed to the order screen by goOrder.
     */
    private String privilegeProductId;
    /**
     * Milliseconds from now to the preview row's end time; zero or negative means the sale is
     * over.
     */
    private long time;
    private ImageView iv_home_vip;
    /**
     * Reread in onResume so a login done on another screen shows on return.
     */
    private boolean isLogin;
    private String vip;
    /**
     * Container that setVip refills with one card per VIP coupon.
     */
    private LinearLayout lyLy;
    private TextView tvMore;
    /**
     * Whole coupon section, hidden when the reply has no offers.
     */
    private LinearLayout lyVip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mainfirstpage, null);
        context = getContext();

        // Registering an already registered subscriber makes EventBus throw, so the check guards a
        // second onCreateView on the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        recyclerInMain = (RecyclerView) view.findViewById(R.id.recyclerInMain);
        banner = (XBanner) view.findViewById(R.id.headBanner);
        search = (TextView) view.findViewById(R.id.searchText);
        topRela = (LinearLayout) view.findViewById(R.id.topRela);

        previewLeft = (TextView) view.findViewById(R.id.previewLeft);
        previeTitle = (TextView) view.findViewById(R.id.previeTitle);
        layout_hot = view.findViewById(R.id.layout_hot);
        horizontalListView = (RecyclerView) view.findViewById(R.id.horizontalListView);
        previewDescription = (TextView) view.findViewById(R.id.previewDescription);
        previewMoney = (TextView) view.findViewById(R.id.previewMoney);
        previewOldMoney = (TextView) view.findViewById(R.id.previewOldMoney);
        goOrder = (TextView) view.findViewById(R.id.goOrder);
        preview = (TextView) view.findViewById(R.id.preview);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        previewImg = (ImageView) view.findViewById(R.id.previewImg);
        iv_home_vip = (ImageView) view.findViewById(R.id.iv_home_vip);
        previewLinear = (LinearLayout) view.findViewById(R.id.previewLinear);
        
        lyLy = (LinearLayout) view.findViewById(R.id.ly_ly);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        lyVip = (LinearLayout) view.findViewById(R.id.ly_vip);

        // Two columns, vertical; auto-measure lets this list take the height of its content inside
        // the page.
        StaggeredGridLayoutManager hotLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        hotLayoutManager.setAutoMeasureEnabled(true);

        horizontalListView.setLayoutManager(hotLayoutManager);
        // Used below to read the display width for the category grid size.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        horizontalAdapter = new HotAdapter(getContext());
        horizontalListView.setAdapter(horizontalAdapter);

        //判断是否是vip会员
        isLogin = PreferencesUtils.getBoolean(getContext(), "isLogin");
        // The badge shows vip_yes only when logged in and either the "vip" or the "isAjdUser"
        // preference equals "1"; onResume repeats the same check.
        if (!isLogin) {
            iv_home_vip.setImageResource(R.mipmap.vip_nos);
        } else {
            vip = PreferencesUtils.getString(getContext(), "vip");
            ajd = PreferencesUtils.getString(getContext(), "isAjdUser");
            if (vip.equals("1") || ajd.equals("1")) {
                iv_home_vip.setImageResource(R.mipmap.vip_yes);
            } else {
                iv_home_vip.setImageResource(R.mipmap.vip_nos);
            }
        }
        // Opens the VIP screen whatever the badge shows.
        iv_home_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JUIHelp.ShowVip(getContext());
            }
        });
        // Open-city flag cached under "10015", true when nothing is saved; it gates search and
        // hot-item navigation.
        isOpen = SharedPref.getInstance(context).getBoolean("10015", true);

        //读取缓存的分类数据，没有则从网络获取
        CategoryDataEntity categoryDataEntity = SharedPref.getInstance(context).get("10001", CategoryDataEntity.class);
        // With a cached list no fetch happens here; the cache is refreshed only when getHomeItem
        // runs, for example after getAdCode resolves a new area.
        if (null != categoryDataEntity) {
            categoryEntityList = categoryDataEntity.getCategoryEntityList();
        } else {
            getHomeItem();
        }

        // The adapter receives the list object itself; getHomeItem later hands it a new list.
        adapter = new AdapterForHomePage(getContext());
        adapter.setCategoryData(categoryEntityList);
        // Four categories per row.
        recyclerInMain.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                recyclerInMain.getLayoutParams());
        // Grid width is the display width less 22dp, and the height half of that; if dpToPxInt
        // gives 66 on a 1080-pixel display, width is 1014 and height 507.
        int screenWidth = wm.getDefaultDisplay().getWidth() - ScreenUtils.dpToPxInt(getActivity(), 22);
        param.height = screenWidth / 2;
        param.width = screenWidth;
        param.topMargin = ScreenUtils.dpToPxInt(getActivity(), 9);
        recyclerInMain.setLayoutParams(param);
        recyclerInMain.setAdapter(adapter);
        //获取广告图URL
        getURL();
        //获取热门推荐的item内容
        getHotRecommend();
        //轮播图加载图片
        banner.setmAdapter(this);
        //轮播图内容点击事件
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // Page i maps to row i because getURL builds imageurls one per row in order and
                // assigns entity before setting the banner data.
                String bannerUrl = entity.getData().getRows().get(position).getBannerUrl();
                String bannerTitle = entity.getData().getRows().get(position).getBannerTitle();
                String shareTitle = entity.getData().getRows().get(position).getShareTitle();
                String shareContent = entity.getData().getRows().get(position).getShareContent();
                Intent intent = new Intent(getContext(), ShowInforActivity.class);
                // These extra keys must match what the receiving activity reads.
                intent.putExtra("广告地址", bannerUrl);//轮播图路径
                intent.putExtra("广告标题", bannerTitle);//轮播图标题
                intent.putExtra("分享标题", shareTitle);//分享标题
                intent.putExtra("分享内容", shareContent);//分享内容
                startActivity(intent);
            }
        });
        //小黑板的倒计时
        hourContrl = (TextView) view.findViewById(R.id.hourContrl);
        // Fields outlive the view, so a countdown from an earlier view of this fragment could
        // still be running and writing to old views.
        if (timer != null) {
            timer.cancel();
        }
        //拿到体验抢购的商品
        getPreView();
        //初始化城市选择
        setCity();
        // One onClick handles all four views by id.
        search.setOnClickListener(this);
        goOrder.setOnClickListener(this);
        preview.setOnClickListener(this);
        tvAddress.setOnClickListener(this);

        //拿到vip优惠券
        getData();

        // Posts MessageEvent.VIP on the bus for a subscriber to show VIP content; the coupon
        // cards' buttons post the same event.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(MessageEvent.VIP);
            }
        });

        return view;
    }


    //获取vip优惠券列表
    private void getData() {
        // Requests page 1 of 10 VIP coupons with the saved token; on code 200 the reply is parsed
        // into VipListEntity and setVip runs on the UI thread. Other codes and malformed JSON
        // leave the section as it was, and a transport failure shows the network-error toast.
        String Token = PreferencesUtils.getString(getContext(), "x-auth-token");
        final String url = "http://api.homefix.example:81/product/vipCoupon.list";
        Logger.d("url=========" + url);
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormEncodingBuilder()
                .add("page","1")
                .add("rows","10")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-auth-token", Token)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The callback runs off the UI thread, so the toast is posted through handler.
                handler.post(networkError);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                // A response body can be read only once, so the string is kept for both parsers.
                String json = response.body().string();
                Logger.d(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The code field is checked with org.json before the full Gson parse; a
                    // missing field throws JSONException, caught below.
                    if (jsonObject.getInt("code")==200){

                        //获取解析内容,设置页面上的数据
                        final VipListEntity entity = gson.fromJson(json, VipListEntity.class);
                        if (getActivity() == null) return; // the page was left before the reply
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setVip(entity);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        });
    }

    //根据entity,设置
    private void setVip(VipListEntity entity) {
        // No offers means a null or empty list.
        boolean noOffers = (entity.getDataMap().getActivitylist() == null) || (entity.getDataMap().getActivitylist().size() == 0);
        if (noOffers){
            lyVip.setVisibility(View.GONE);
        }else {
            lyVip.setVisibility(View.VISIBLE);
        }
        // Clears cards from an earlier reply so a repeated call does not stack duplicates.
        if (lyLy!=null){
            lyLy.removeAllViews();
        }
        // The !noOffers test comes first so size() is never called on a null list.
        for (int i = 0; !noOffers && i <entity.getDataMap().getActivitylist().size() ; i++) {
            View view = View.inflate(getActivity(), R.layout.item_home, null);
            TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
            TextView tv_man = (TextView) view.findViewById(R.id.tv_man);
            TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_yuan = (TextView) view.findViewById(R.id.tv_yuan);
            TextView tv_content_one = (TextView) view.findViewById(R.id.tv_content_one);
            TextView tv_content_two = (TextView) view.findViewById(R.id.tv_content_two);
            TextView tv_go = (TextView) view.findViewById(R.id.tv_go);
            VipListEntity.DataMapBean.ActivitylistBean activitylistBean = entity.getDataMap().getActivitylist().get(i);
            tv_money.setText(activitylistBean.getCurrentPrice());
            tv_man.setText("原价¥"+activitylistBean.getOriginalPrice());
            // Strikes through the original price line.
            tv_man.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //设置中间的线
            tv_text.setText(activitylistBean.getVipCouponName());
            tv_price.setText(activitylistBean.getCurrentPrice());
            tv_yuan.setText("原价¥"+activitylistBean.getOriginalPrice());
            //时间类型转换
            try {
                // The end time arrives as a millisecond string and is turned into seconds before
                // formatting; "86400000" becomes 86400. A ParseException from formatting leaves
                // the end-time line as it was.
                long eventDay = Long.parseLong(activitylistBean.getCouponEndTime())/1000;
                String dateToString = DateUtils.longToString(eventDay, "yyyy.MM.dd");
                tv_content_one.setText("截止时间: "+dateToString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Shows the total stock and the count still left.
            tv_content_two.setText("限量"+activitylistBean.getVipCouponStock()+"张丨剩余"+activitylistBean.getSurplusStock()+"张");
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(MessageEvent.VIP);
                }
            });
            lyLy.addView(view);
        }

    }

    /**
     * 根据城市来显示对应的预览商品
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 200 is handled; getPreView sends it after storing previewEntity on the
            // worker thread, and this code reads it on the main thread.
            if (msg.what == 200) {

                // An empty row list hides the preview block; otherwise it is shown, but filled
                // only when the first row's isRecommend is "Y", and otherwise keeps its earlier
                // contents.
                if (previewEntity.getData().getRows().size() > 0) {
                    previewLinear.setVisibility(View.VISIBLE);
                    // Keeps these rows for goOrder, which takes element 0.
                    serviceList = previewEntity.getData().getRows();
                    if (previewEntity.getData().getRows().get(0).getIsRecommend().equals("Y")) {
                        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving
                        // bitmap memory.
                        Picasso.with(getContext())
                                .load("http://images.homefix.example/" + previewEntity.getData().getRows().get(0).getProductLogo())
                                .placeholder(R.mipmap.hot_pic)
                                .error(R.mipmap.hot_pic)
                                .config(Bitmap.Config.RGB_565)
                                .into(previewImg);
                        previewParentCode = previewEntity.getData().getRows().get(0).getProductTypeItem();
                        // Remaining count shown as text; adding "" turns the number into a String.
                        previewLeft.setText(previewEntity.getData().getRows().get(0).getDayNum() + "");
                        orderType = previewEntity.getData().getRows().get(0).getProductType();
                        previeTitle.setText(previewEntity.getData().getRows().get(0).getProductName());
                        previewDescription.setText(previewEntity.getData().getRows().get(0).getMemo());
                        previewMoney.setText("¥" + previewEntity.getData().getRows().get(0).getPrivilegePrice());
                        previewOldMoney.setText("原价 ¥"
                                + previewEntity.getData().getRows().get(0).getPriceMin());
                        previewOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        privilegeProductId = previewEntity.getData().getRows().get(0).getPrivilegeProductId();
                        long currentTimeMillis = System.currentTimeMillis();
                        // If the end time is 1,000,000 ms after now, time is 1,000,000 and the
                        // countdown starts at 0:16:40.
                        time = previewEntity.getData().getRows().get(0).getEndDatetime() - currentTimeMillis;
                        timeLeft = new long[]{
                                time
                        };
                        // A sale already over skips the timer and shows zeros at once.
                        if (time > 0) {
                            //开始倒计时
                            if (timer != null) {
                                // Cancels the countdown from an earlier reply so only one timer
                                // updates hourContrl.
                                timer.cancel();
                            }
                            letCount();
                        } else {
                            hourContrl.setText("00:00:00");
                        }
                        //是否可以点击
                        if (previewEntity.getData().getRows().get(0).getDayNum() > 0 && time > 0) {
                            // Enabled only when stock and time both remain; otherwise greyed out,
                            // unclickable and marked sold out.
                            goOrder.setBackgroundColor(getResources().getColor(R.color.preview));
                            goOrder.setClickable(true);
                            goOrder.setText("立即开抢");
                        } else {
                            goOrder.setBackgroundColor(getResources().getColor(R.color.tag_unpress));
                            goOrder.setClickable(false);
                            goOrder.setText("已抢光");
                        }
                    }
                } else {
                    previewLinear.setVisibility(View.GONE);
                }
            }
        }
    };

    /** A request's failure, shown on the main thread: the replies come on a worker thread. */
    private final Runnable networkError = new Runnable() {
        @Override
        public void run() {
            // Uses the context saved in onCreateView.
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 预览商品数据
     */
    private ServiceThreeEntity previewEntity;
    String TAG = "MainFirstPageFragment";

    private void getPreView() {
        Log.d("TAG===", "MainFirstgetPreView");
        // A Message can be queued only once, so each getPreView call obtains its own before the
        // request and the reply sends it.
        final Message msg = handler.obtainMessage();
        String Token = PreferencesUtils.getString(getContext(), "x-auth-token");
        final String url = "http://api.homefix.example:81/product/privilege.open";
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);

        // Every area request sends the code under "10008", or "210200" when none has been saved
        // yet.
        RequestBody formBody = new FormEncodingBuilder()
                .add("areaCode", SharedPref.getInstance(getContext()).getString("10008", "210200"))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-auth-token", Token)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.post(networkError);

            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();
                Log.d(TAG, "onResponse:getPreView " + json);
                Gson gson = new Gson();
                previewEntity = gson.fromJson(json, ServiceThreeEntity.class);
                // A non-200 code shows the same toast as a transport failure, and the preview
                // block stays as it was.
                if (previewEntity.getCode() == 200) {
                    msg.what = 200;
                    handler.sendMessage(msg);
                } else {
                    handler.post(networkError);
                }
            }
        });
    }


    //根据areaCode获取推荐的商品
    private void getHotRecommend() {
        // Fetches recommended items for the current area and refills the hot grid on the UI
        // thread; a failed request leaves the grid as it was and shows nothing.
        String Token = PreferencesUtils.getString(getContext(), "x-auth-token");
        final String url = "http://api.homefix.example:81/product/query-servicing-items.open";
        RequestBody formBody = new FormEncodingBuilder()
                .add("isRecommend", "Y")
                .add("areaCode", SharedPref.getInstance(getContext()).getString("10008", "210200"))
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);

        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-auth-token", Token)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                String json = response.body().string();
                Log.d(TAG, "onResponse: " + json);
                final ServicesParentEntity hotEntity = gson.fromJson(json, ServicesParentEntity.class);
                if (getActivity() == null) return; // the page was left before the reply
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the UI thread because this list is the adapter's backing
                        // data.
                        hotItems.clear();
                        // With null data the list stays empty and layout_hot keeps its visibility.
                        if (hotEntity.getData() != null) {
                            if (CollectionUtils.isEmpty(hotEntity.getData().getRows())) {
                                // INVISIBLE keeps the section's space in the layout.
                                layout_hot.setVisibility(View.INVISIBLE);
                            } else {
                                layout_hot.setVisibility(View.VISIBLE);
                            }
                            // Rows are filtered again on the client, keeping only those with
                            // isRecommend "Y".
                            for (int i = 0; i < hotEntity.getData().getRows().size(); i++) {
                                if (hotEntity.getData().getRows().get(i).getIsRecommend().equals("Y")) {
                                    hotItems.add(hotEntity.getData().getRows().get(i));
                                }
                            }
                        }
                        // Passes the same list object each time; notifyDataSetChanged redraws
                        // every cell.
                        horizontalAdapter.setCategoryData(hotItems);
                        horizontalAdapter.notifyDataSetChanged();
                    }
                });
            }

        });

    }

    @Override
    public void onClick(View view) {
        // Search opens only when isOpen is true, otherwise a toast says the city has no service.
        switch (view.getId()) {
            case R.id.preview:
                startActivity(new Intent(getContext(), PreviewActivity.class));
                break;
            case R.id.searchText:
                if (isOpen) {
                    startActivity(new Intent(getContext(), SearchActivity.class));
                } else {
                    Toast.makeText(context, "该城市未开通小匠服务", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.goOrder:
                // goOrder queries the server again, so stock is checked at the time of the tap,
                // not from the shown data.
                goOrder();
                break;
            case R.id.tvAddress:
                startActivity(new Intent(getContext(), ChangeProvinceActivity.class));
                break;
        }
    }

    /**
     * Runs on the main thread for any Map<String, String> posted on the bus, and acts only when
     * "choiceCity" is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Map<String, String> result) {
        Log.d(TAG, "onUserEvent");
        if (null != result && !TextUtils.isEmpty(result.get("choiceCity"))) {
            String province = result.get("province");
            String city = result.get("cityName");
            String area = result.get("areaName");
            // Province, city and area must all be non-empty; otherwise nothing is saved.
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
                // Sets the chosen flag and saves the names that setCity reads the next time the
                // view is built.
                SharedPref.getInstance(getContext()).putBoolean("10011", true);
                SharedPref.getInstance(getContext()).putString("10012", province);
                SharedPref.getInstance(getContext()).putString("10013", city);
                SharedPref.getInstance(getContext()).putString("10014", area);
                tvAddress.setText(city + "-" + area);
                //判断是否有城市开通，没有的话跳转到默认城市
                isOpenCity();
                // The new area code must be saved before the data calls, since each of them reads
                // "10008".
                getAdCode(province, city, area);
            } else {
                Toast.makeText(context, "城市选择异常", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 根据省市区来获取areaCode
     *
     * @param province
     * @param city
     * @param area
     */
    private void getAdCode(String province, String city, String area) {
        // Turns province, city and area names into an area code; on success it saves the code
        // under "10008", then refetches categories, preview and customer phone, which all read
        // that key, so the save must come first.
        String Token = PreferencesUtils.getString(getContext(), "x-auth-token");
        final String url = "http://api.homefix.example:81/wordbook/areaCode.fromname";
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);

        RequestBody formBody = new FormEncodingBuilder()
                .add("provinceName", province)
                .add("cityName", city)
                .add("areaName", area)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-auth-token", Token)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.post(networkError);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();
                Log.d("MainActivity===", json);
                Gson gson = new Gson();
                AreaCodeEntity entity = gson.fromJson(json, AreaCodeEntity.class);
                // A null reply, null data or an empty code leaves the old area in place with no
                // message.
                if (null != entity && null != entity.getData() && !TextUtils.isEmpty(entity.getData().getAreaCode())) {

                    SharedPref.getInstance(getContext()).putString("10008", entity.getData().getAreaCode());
                    getHomeItem();
                    getPreView();
                    //客服电话

                    getCustomerPhone();
                }

            }
        });
    }

    /**
     * 根据areaCode获取对应的城市服务项目
     */
    private void getHomeItem() {
        // Fetches the area's top-level services, turns each row into a CategoryEntity (id, name,
        // logo), caches the list under "10001" and then swaps it into the grid on the UI thread.
        String Token = PreferencesUtils.getString(context, "x-auth-token");
        final String url = "http://api.homefix.example:81/product/levelone-list.open";
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);

        RequestBody formBody = new FormEncodingBuilder()
                .add("areaCode", SharedPref.getInstance(getContext()).getString("10008", "210200"))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-auth-token", Token)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.post(networkError);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();
                Logger.d(json);
                Gson gson = new Gson();
                ServiceOneEntity serviceOneEntity = gson.fromJson(json, ServiceOneEntity.class);
                // With no rows the current categories and cache are kept.
                if (null != serviceOneEntity && null != serviceOneEntity.getData() && serviceOneEntity.getData().getRows().size()>0) {
                    CategoryDataEntity categoryDataEntity = new CategoryDataEntity();
                    List<CategoryEntity> list = new ArrayList<CategoryEntity>();
                    for (int i = 0; i < serviceOneEntity.getData().getRows().size(); i++) {
                        CategoryEntity categoryEntity = new CategoryEntity();
                        categoryEntity.setServicingId(serviceOneEntity.getData().getRows().get(i).getServicingId());
                        categoryEntity.setServiceName(serviceOneEntity.getData().getRows().get(i).getServicingName());
                        categoryEntity.setServiceLogo(serviceOneEntity.getData().getRows().get(i).getServicingLogo());
                        list.add(categoryEntity);
                    }

                    if (!CollectionUtils.isEmpty(list)) {
                        categoryDataEntity.setCategoryEntityList(list);
                        // Written before the UI step because that step reads the list back from
                        // this cache.
                        SharedPref.getInstance(context).put("10001", categoryDataEntity);
                        if (getActivity() == null) return; // the page was left before the reply
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CategoryDataEntity categoryDataEntity = SharedPref.getInstance(context).get("10001", CategoryDataEntity.class);
                                // Clears the old list object, which the adapter also held, before
                                // the new list replaces it.
                                categoryEntityList.clear();
                                categoryEntityList = categoryDataEntity.getCategoryEntityList();
                                adapter.setCategoryData(categoryEntityList);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Asks the privilege endpoint again for the area; if its first row is recommended with stock
     * left it opens the order screen for the previewed product, otherwise it marks the item sold
     * out. A non-200 reply shows the network-error toast.
     */
    private void goOrder() {
        Log.d("msg", "url:" + "http://api.homefix.example:81/product/privilege.open");
        String Token = PreferencesUtils.getString(getContext(), "x-auth-token");
        final String url = "http://api.homefix.example:81/product/privilege.open";
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        RequestBody formBody = new FormEncodingBuilder()
                .add("areaCode", SharedPref.getInstance(getContext()).getString("10008", "210200"))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-auth-token", Token)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.post(networkError);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();
                Logger.d(json);
                Gson gson = new Gson();
                final ServiceThreeEntity goOrderEntity = gson.fromJson(json, ServiceThreeEntity.class);
                if (goOrderEntity.getCode() == 200) {
                    if (getActivity() == null) return; // the page was left before the reply
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<ServiceThreeEntity.DataBean.RowsBean> service = new ArrayList<>();
                            // Takes the first preview row from getPreView's reply, not from this
                            // reply, so a preview reply with rows must have arrived first.
                            service.add(serviceList.get(0));
                            if (goOrderEntity.getData().getRows().get(0).getIsRecommend().equals("Y")) {

                                if (goOrderEntity.getData().getRows().get(0).getDayNum() > 0) {

                                    Intent intent = new Intent(getContext(), IssueOrdorGutActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("privilegeProductId", privilegeProductId);
                                    // The one-element ArrayList is put into the bundle as a
                                    // Serializable.
                                    bundle.putSerializable("serviceList", (Serializable) service);
                                    bundle.putString("parent_code", previewParentCode);
                                    PreferencesUtils.putString(getContext(), "orderType", orderType);
                                    // Flag "1" marks an order from the flash sale; the hot-item
                                    // paths set "0".
                                    PreferencesUtils.putString(getContext(), "特惠活动", "1");//设置特惠活动
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getContext(), "该商品已被抢光", Toast.LENGTH_SHORT).show();
                                    // Updates the preview block to match the reply that found no
                                    // stock.
                                    previewLeft.setText("0");
                                    goOrder.setBackgroundColor(getResources().getColor(R.color.tag_unpress));
                                    goOrder.setClickable(false);
                                    goOrder.setText("已抢光");
                                }
                            }
                        }
                    });


                } else {
                    handler.post(networkError);

                }

            }
        });
    }

    //获取广告的地址和标题
    private void getURL() {
        // Plain GET with the token; the reply sets entity, builds one image URL per row with the
        // image host prefix, and hands the list to the banner on the UI thread.
        final String url = "http://api.homefix.example:81/banner.open";
        final String Token = PreferencesUtils.getString(getContext(), "x-auth-token");
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-auth-token", Token)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();
                //输出返回的json数据
                Logger.d(json);
                //解析数据
                Gson gson = new Gson();
                //实体
                entity = gson.fromJson(json, ImageEntity.class);

                // A new list each time, so loadBanner never sees a half-built one.
                imageurls = new ArrayList<>();
                for (int i = 0; i < entity.getData().getRows().size(); i++) {
                    imageurls.add("http://images.homefix.example/" + entity.getData().getRows().get(i).getBannerImage());
                }
                if (getActivity() == null) return; // the page was left before the reply
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        banner.setData(imageurls);

                    }
                });

            }

            // A failure leaves the banner with whatever images it already had.
            @Override
            public void onFailure(Request request, IOException e) {

            }

        });
    }


    /**
     * 倒计时
     */
    private void letCount() {
        // Counts down from timeLeft[0], ticking every 1000 ms.
        timer = new CountDownTimer(timeLeft[0], 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps its own count instead of using millisUntilFinished; the first tick already
                // takes one second off.
                timeLeft[0] = timeLeft[0] - 1000;
                String hour = String.valueOf(timeLeft[0] / 1000 / 3600);//小时
                // With 3,724,000 ms left: hour 3,724,000/1000/3600 = 1, minutes 124,000/60,000 =
                // 2, seconds 4,000/1000 = 4, shown as "1:2:4" with no zero padding; hours are not
                // capped at 24.
                String min = String.valueOf((timeLeft[0] % (3600 * 1000) / (60 * 1000)));//分钟
                String second = String.valueOf((timeLeft[0] % (60 * 1000) / 1000));//秒
                hourContrl.setText(hour + ":" + min + ":" + second);
            }

            @Override
            public void onFinish() {
                // Once time runs out the button is greyed out, made unclickable and marked
                // expired.
                hourContrl.setText("00:00:00");
                goOrder.setBackgroundColor(getResources().getColor(R.color.tag_unpress));
                goOrder.setClickable(false);
                goOrder.setText("已过期");
            }
        };
        timer.start();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a later onCreateView can register again.
        EventBus.getDefault().unregister(this);
        //取消定时任务
        if (timer != null) {
            // Stops ticks that would write to the views being torn down.
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the badge check from onCreateView so a login or VIP change made on another
        // screen shows on return.
        isLogin = PreferencesUtils.getBoolean(getContext(), "isLogin");
        if (!isLogin) {
            iv_home_vip.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.vip_nos));
        } else {
            vip = PreferencesUtils.getString(getContext(), "vip");
            ajd = PreferencesUtils.getString(getContext(), "isAjdUser");
            if (vip.equals("1") || ajd.equals("1")) {
                iv_home_vip.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.vip_yes));
            } else {
                iv_home_vip.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.vip_nos));
            }
        }
        // Auto-play starts on each resume and stops in onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling a timer that already ended or was cancelled does no harm, so the repeats in
        // onDetach and onDestroy are fine.
        if (null != timer) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
        }
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // XBanner calls this for each page; position indexes imageurls, with a placeholder while
        // loading and on error.
        Picasso.with(getContext())
                .load(imageurls.get(position))
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.mipmap.holder_banner)
                .error(R.mipmap.holder_banner).into((ImageView) view);
    }


    /**
     * 进入二级推荐页面
     *
     * @param position
     */
    private void SecondToProduct(int position) {
        // Scans the categories for one whose id equals the hot item's parent id; the last match
        // wins, and with no match title, loc and parentCode keep their earlier values.
        for (int i = 0; i < categoryEntityList.size(); i++) {
            if (hotItems.get(position).getParentId().equals(categoryEntityList.get(i).getServicingId())) {
                title = categoryEntityList.get(i).getServiceName();
                loc = i;
                parentCode = categoryEntityList.get(i).getServicingId();
                // The number extra here is the hot item's own id; ThirdGoProduct sends the parent
                // id instead.
                number = hotItems.get(position).getServicingId();
                PreferencesUtils.putString(getContext(), "orderType", parentCode);
            }
        }
        // The service screen opens only when isOpen is true.
        if (isOpen) {
            PreferencesUtils.putString(getContext(), "特惠活动", "0");//设置特惠活动
            Intent intent = new Intent(getContext(), ServiceGutActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("parentCode", parentCode);
            intent.putExtra("位置", loc);
            intent.putExtra("number", number);
            startActivity(intent);
        } else {
            Toast.makeText(context, "您所在城市未开通小匠服务.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 初始化页面时显示定位的城市
     */
    private void setCity() {
        // A user-chosen place (flag "10011") shows the names under "10013" and "10014", otherwise
        // those under "10004" and "10005"; the label stays "正在定位" unless city and area are both
        // non-empty.
        String city = "正在定位";
        boolean cityChosen = SharedPref.getInstance(getContext()).getBoolean("10011", false);
        String locCity = "";
        if (cityChosen) {
            locCity = SharedPref.getInstance(getContext()).getString("10013", "");
        } else {
            locCity = SharedPref.getInstance(getContext()).getString("10004", "");
        }
        //增加区
        String area = "";
        if (cityChosen) {
            area = SharedPref.getInstance(getContext()).getString("10014", "");
        } else {
            area = SharedPref.getInstance(getContext()).getString("10005", "");
        }

        if (!locCity.isEmpty() && !area.isEmpty()) {
            city = locCity + "-" + area;
        }

        tvAddress.setText(city);
        //开城判断
        isOpenCity();

        //定位超时显示定位信息
        if("正在定位".equals(city)){
        // Rx timer completes after 5 s off the UI thread, hence runOnUiThread; the retry runs only
        // when isLocation is still false.
        Observable.timer(5, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
                //如果未定位成功，定位城市为空
                if (!isLocation) {
                    // Set before the retry so setCity rebuilds the label at most once per fragment
                    // instance; no shown code resets the flag.
                    isLocation = true;
                    if (getActivity() == null) return; // the page was left before the timer ended
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setCity();
                        }
                    });

                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {

            }
        });}

    }

    /**
     * 判断城市是不是开城
     */
    private boolean isOpen = true;
    /**
     * Guards the single delayed retry in setCity.
     */
    private boolean isLocation = false;

    /**
     * Posts the saved cityCode (default "167"); when the reply's isModel is false it saves "10015"
     * as false and shows a dialog that, on continue, saves a fixed province, city, area and
     * cityCode and calls getAdCode to reload. Otherwise "10015" is saved as true.
     */
    private void isOpenCity() {
        String Token = PreferencesUtils.getString(context, "x-auth-token");
        final String url = "http://api.homefix.example:81/validation/open-city.open";
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        RequestBody formBody = new FormEncodingBuilder()
                .add("cityCode", SharedPref.getInstance(context).getString("cityCode", "167"))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-auth-token", Token)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.post(networkError);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();
                Logger.d(json);
                Gson gson = new Gson();
                final OpenEntity entity = gson.fromJson(json, OpenEntity.class);
                if (null != entity && null != entity.getData()) {
                    //未开城时切换至默认城市
                    if (!entity.getData().isModel()) {
                        if (getActivity() == null) return; // the page was left before the reply
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharedPref.getInstance(context).putBoolean("10015", false);
                                isOpen = true;

                                // Built with the context saved in onCreateView.
                                new AlertDialog.Builder(context).setTitle("提示").setMessage("您所在城市未开通小匠服务.已经切换至大连中山区").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        tvAddress.setText("大连市-中山区");

                                        SharedPref.getInstance(getContext()).putBoolean("10011", true);
                                        SharedPref.getInstance(getContext()).putString("10012", "辽宁省");
                                        SharedPref.getInstance(getContext()).putString("10013", "大连市");
                                        SharedPref.getInstance(getContext()).putString("10014", "中山区");
                                        // Saves the cityCode that the next isOpenCity call will
                                        // send.
                                        SharedPref.getInstance(getContext()).putString("cityCode", "210200");
                                        getAdCode("辽宁省", "大连市", "中山区");
                                    }
                                }).show();
                            }
                        });

                    } else {
                        isOpen = true;
                        SharedPref.getInstance(context).putBoolean("10015", true);
                    }
                }

            }
        });
    }

    /**
     * 获取当前城市的客服电话
     */
    private void getCustomerPhone() {
        // Fetches the area's customer phone and saves it under "10010" when non-empty; nothing on
        // this page shows it.
        String Token = PreferencesUtils.getString(context, "x-auth-token");
        final String url = "http://api.homefix.example:81/oauth/org.customerPhone";
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        RequestBody formBody = new FormEncodingBuilder()
                .add("areaCode", SharedPref.getInstance(context).getString("10008", "210200"))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-auth-token", Token)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.post(networkError);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();
                Logger.d(json);
                Gson gson = new Gson();
                final CustomePhoneEntity customePhoneEntity = gson.fromJson(json, CustomePhoneEntity.class);
                if (null != customePhoneEntity && null != customePhoneEntity.getData() && !TextUtils.isEmpty(customePhoneEntity.getData().getCustomerPhone())) {
                    //保存客服电话
                    SharedPref.getInstance(context).putString("10010", customePhoneEntity.getData().getCustomerPhone());
                }
            }
        });
    }


    //热门项目跳转到服务页面
    private void ThirdGoProduct(final int position) {
        // Looks up the hot item's parent service, matches the returned parent id against the
        // categories, then opens the service screen straight from the reply callback with no
        // isOpen check.
        String Token = PreferencesUtils.getString(getContext(), "x-auth-token");
        final String url = "http://api.homefix.example:81/product/servicing.open";
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormEncodingBuilder()
                .add("servicingId", hotItems.get(position).getParentId())
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-auth-token", Token == null ? "" : Token)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();
                Logger.d(json);
                Gson gson = new Gson();
                ParentEntity parentEntity = gson.fromJson(json, ParentEntity.class);
                // Same last-match-wins scan as SecondToProduct; with no match the earlier title,
                // loc and parentCode are sent.
                for (int i = 0; i < categoryEntityList.size(); i++) {
                    if (parentEntity.getData().getModel().getParentId().equals(categoryEntityList.get(i).getServicingId())) {
                        title = categoryEntityList.get(i).getServiceName();
                        loc = i;
                        parentCode = categoryEntityList.get(i).getServicingId();
                        PreferencesUtils.putString(getContext(), "orderType", parentCode);
                    }
                }
                // Flag "0" marks an order made outside the flash sale.
                PreferencesUtils.putString(getContext(), "特惠活动", "0");//设置特惠活动
                Intent intent = new Intent(getContext(), ServiceGutActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("parentCode", parentCode);
                intent.putExtra("位置", loc);
                intent.putExtra("number", hotItems.get(position).getParentId());
                startActivity(intent);
            }
        });
    }

    /**
     * 下面的热门 recyclerView
     */
    public class HotAdapter extends RecyclerView.Adapter<HotAdapter.myViewHolder> {
        /**
         * Same list object as the fragment's hotItems, set through setCategoryData.
         */
        private List<ServicesParentEntity.DataBean.RowsBean> hotlist;
        private Context context;

        public void setCategoryData(List<ServicesParentEntity.DataBean.RowsBean> categoryData) {
            hotlist = categoryData;
        }

        public HotAdapter(Context context) {
            this.context = context;
        }

        @Override
        public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_horizontal, parent, false);
            return new myViewHolder(view);
        }

        @Override
        public void onBindViewHolder(myViewHolder holder, final int position) {
            Picasso.with(context)
                    .load(Uri.parse("http://images.homefix.example/" + hotlist.get(position).getServicingLogo()))
                    .placeholder(R.mipmap.logoinnews)
                    .error(R.mipmap.logoinnews)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.recyclerForPicture);
            holder.relativeLayoutInHomePageDetil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hotlist.get(position).getServicingType().equals("WEIXIU")) {
                        ThirdGoProduct(position);
                    } else if (hotlist.get(position).getServicingType().equals("1")) {
                        SecondToProduct(position);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 while no list is set, so nothing is bound before the first reply.
            if (hotlist != null && hotlist.size() > 0) {
                return hotlist.size();
            } else {

                return 0;
            }
        }

        /**
         * Holds the image and the tappable row of one hot-item cell.
         */
        class myViewHolder extends RecyclerView.ViewHolder {
            ImageView recyclerForPicture;
            LinearLayout relativeLayoutInHomePageDetil;

            public myViewHolder(View itemView) {
                super(itemView);
                recyclerForPicture = (ImageView) itemView.findViewById(R.id.horizontalImage);
                relativeLayoutInHomePageDetil = (LinearLayout) itemView.findViewById(R.id.relativeLayoutInHomePageDetil);

            }
        }

        public final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    }
}
