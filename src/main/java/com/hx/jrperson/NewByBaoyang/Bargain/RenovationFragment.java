/*
 * Builds a screen of clickable images and labels and routes each click: most entries only show a
 * toast, the second-hand entry opens ScrollPageActivity, and the bargain entry starts a network
 * lookup. That lookup shows a waiting dialog and asks ZjrHttpClient for the stored user's bargain
 * records; the reply comes back on a main-looper Handler as message 0. The handler closes the
 * dialog, then opens ActivityBargainOffer when there are no records, or ActivityBargaining with a
 * string array of summary figures. The handler is registered with the client again on resume and
 * before each request so that replies are delivered to this fragment.
 */
package com.hx.jrperson.NewByBaoyang.Bargain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.jrperson.NewByBaoyang.Bargain.Dto.BargainRecordListDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Widget.DialogBargainAsk;
import com.hx.jrperson.NewByBaoyang.SecondPage.ScrollPageActivity;
import com.hx.jrperson.NewByBaoyang.Utils.LoopAdapter;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrHttpClient;
import com.hx.jrperson.R;
import com.hx.jrperson.ui.activity.MainActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.WaittingDiaolog;
import com.squareup.picasso.Picasso;
import com.wenjian.loopbanner.LoopBanner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RenovationFragment extends Fragment implements View.OnClickListener{
    private String TAG = "RenovationFragment";
    private ImageView classica; //经典案例图片
    private TextView classicaMore; //经典案例查看更多
    private TableLayout tabLayout; //评估报告列表
    private TextView evaluationMore; //评估报告查看更多
    private TextView strategyMore; //攻略查看更多
    private ImageView go2Bargain; //我要砍价gif
    private TextView go2BargainTv; //我要砍价文字
    private ImageView year10; //十年住新家gif
    private TextView year10Tv; //十年住新家文字
    private ImageView tips; //装修知识gif
    private TextView tipstv; //装修知识文字
    private ImageView go2Second; //二手房gif
    private TextView go2SecondTv; //二手房文字
    /**
     * Id of the most recently clicked view, overwritten on every onClick.
     */
    private int viewId;
    private ImageView mainBanner;
    private LoopBanner banner; //活动轮播图
    private LoopAdapter loopAdapter; //轮播图适配器
    private Context context;
    private ZjrHttpClient zjrHttpClient;
    private WaittingDiaolog waittingDiaolog;
    private String userId;
    /**
     * Shared by onClick and the handler; each path assigns a fresh Intent before starting it.
     */
    private Intent intent;
    private DialogBargainAsk dialogBargainAsk ;
    /**
     * The custom banner widget from this package, distinct from the imported LoopBanner type used
     * by banner.
     */
    private com.hx.jrperson.NewByBaoyang.Bargain.Widget.LoopBanner loopBanner;
    private int[] imgList =
            new int[]{
                    R.mipmap.renovation_strategy_left,R.mipmap.strategy_img,R.mipmap.renovation_strategy_right
            };
    private List<Integer> resList = new ArrayList<>();

    /**
     * Pattern "0.00" always gives two decimals: 8.5 becomes "8.50" and 3 becomes "3.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_renovation,container,false);
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        context = (MainActivity)getActivity();

        classica = (ImageView) view.findViewById(R.id.fragment_renovation_classica);
        classicaMore = (TextView) view.findViewById(R.id.fragment_renovation_classica_more);
        classica.setOnClickListener(this);
        classicaMore.setOnClickListener(this);

        //评估报告布局
        tabLayout = (TableLayout) view.findViewById(R.id.fragment_renovation_evaluation);
        tabLayout.setOnClickListener(this);

        //评估报告查看更多功能
        evaluationMore = (TextView) view.findViewById(R.id.fragment_renovation_evaluation_more);
        evaluationMore.setOnClickListener(this);

        //攻略查看更多
        strategyMore = (TextView) view.findViewById(R.id.fragment_renovation_strategy);
        strategyMore.setOnClickListener(this);

        //我要砍价gif及文字
        go2Bargain = (ImageView) view.findViewById(R.id.fragment_renovation_bargain);
        go2Bargain.setOnClickListener(this);
        go2BargainTv = (TextView) view.findViewById(R.id.fragment_renovation_bargain_tv);
        go2BargainTv.setOnClickListener(this);

        //十年住新家、装修知识gif及文字
        year10 = (ImageView) view.findViewById(R.id.fragment_renovation_10years);
        year10Tv = (TextView) view.findViewById(R.id.fragment_renovation_10years_tv);
        tips = (ImageView) view.findViewById(R.id.fragment_renovation_tips);
        tipstv = (TextView) view.findViewById(R.id.fragment_renovation_tips_tv);
        year10.setOnClickListener(this);
        year10Tv.setOnClickListener(this);
        tips.setOnClickListener(this);
        tipstv.setOnClickListener(this);

        //二手房gif及文字
        go2Second = (ImageView) view.findViewById(R.id.fragment_renovation_second);
        go2Second.setOnClickListener(this);
        go2SecondTv = (TextView) view.findViewById(R.id.fragment_renovation_second_tv);
        go2SecondTv.setOnClickListener(this);


        loopBanner = (com.hx.jrperson.NewByBaoyang.Bargain.Widget.LoopBanner) view.findViewById(R.id.fragment_bargain_loopbanner);
        loopBanner.setOnClickListener(this);
        // Margins, page scaling and the transform duration are configured before the adapter is
        // attached.
        loopBanner.setLrMargin(40);
        loopBanner.setPageMargin(10);
        loopBanner.enableScale();
        loopBanner.setTransformDuration(600);

        resList.add(R.mipmap.renovation_strategy_left);
        resList.add(R.mipmap.strategy_img);
        resList.add(R.mipmap.renovation_strategy_right);
        //攻略轮播图
        loopAdapter = new LoopAdapter(){

            @Override
            protected void onBindView(LoopAdapter.ViewHolder holder, Object item, int i) {
                ImageView  imageView = (ImageView)holder.itemView;
                Picasso.with(context)
                        .load(resList.get(i))
                        .into(imageView);
            }
        };
        // The data is given to the adapter before the adapter is attached to the banner.
        loopAdapter.setNewData(resList);
        loopBanner.setAdapter(loopAdapter);

        //活动轮播图
        mainBanner = (ImageView) view.findViewById(R.id.fragment_bargain_mainbanner);

        mainBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The handler field is initialised at declaration, which runs before onCreateView, so a
        // non-null handler is passed here.
        zjrHttpClient = ZjrHttpClient.getZjrHttpClient(context,handler);

        waittingDiaolog = new WaittingDiaolog(context);
        // Falls back to an empty string when no userId is stored; that value is what go2Bargain
        // sends.
        userId = PreferencesUtils.getString(context,"userId","");
        return view;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed, such as the strategy banner's, match no case and do nothing.
        viewId = view.getId();
        switch (viewId){
            case R.id.fragment_renovation_classica:
            case R.id.fragment_renovation_classica_more:
            case R.id.fragment_renovation_evaluation:
            case R.id.fragment_renovation_evaluation_more:
            case R.id.fragment_renovation_strategy:
            case R.id.fragment_renovation_10years:
            case R.id.fragment_renovation_10years_tv:
            case R.id.fragment_renovation_tips:
            case R.id.fragment_renovation_tips_tv:
                // Placeholder response shared by all entries whose feature is not yet available.
                Toast.makeText(context,"该功能正在开发中，敬请期待……",Toast.LENGTH_LONG).show();
                break;
            case R.id.fragment_renovation_bargain:
            case R.id.fragment_renovation_bargain_tv:
                go2Bargain();
                break;
            case R.id.fragment_renovation_second:
            case R.id.fragment_renovation_second_tv:
                intent = new Intent(context,ScrollPageActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment's handler with the client again each time it becomes visible,
        // because the client holds its handler statically.
        ZjrHttpClient.setHandler(handler);
    }

    /**
     * Bound to the main looper, so dialog changes and activity starts here run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The dialog is closed for every message, before its type is checked.
            if (waittingDiaolog!=null&&waittingDiaolog.isShowing()){
                waittingDiaolog.cancel();
            }
                Log.d(TAG, "handleMessage");
           // Only what 0 is handled; other message types just close the dialog and log.
           switch (msg.what){
               case 0:
                   BargainRecordListDto records = (BargainRecordListDto) msg.obj;
                   //无砍价记录时进入报价页，否则带着砍价数据进入砍价页
                   if(records!=null&&records.getData()!=null&&records.getData().getRows()!=null){
                       if(records.getData().getRows().size()==0){
                           intent = new Intent(context,ActivityBargainOffer.class);
                       }else {
                           //累计所有记录的砍价金额
                           double reduceTotal = 0;
                           for(int i=0;i<records.getData().getRows().size();i++){
                               reduceTotal+=records.getData().getRows().get(i).getReduceAmount();
                           }
                           intent = new Intent(context,ActivityBargaining.class);
                           // Eight values, all taken from row 0 except the total, passed as one
                           // array so the receiver reads them by position; keep this order when
                           // editing.
                           String []parameter = {decimalFormat.format(reduceTotal),//共减多少
                                   //本次可砍，这里是操作之后扣减的金额，需要进行减法
                                   decimalFormat.format(records.getData().getRows().get(0).getReduceTotalAmount()
                                           -records.getData().getRows().get(0).getReduceAmount()),
                                   String.valueOf(records.getData().getRows().get(0).getReduceDate()),//还能砍多久
                                   //可砍上限，这里是铺装，但是要进行减法
                                   String.valueOf(Double.valueOf(records.getData().getRows().get(0).getRemark3())
                                          -records.getData().getRows().get(0).getReduceTotalAmount()),
                                   String.valueOf(records.getData().getRows().get(0).getRoomArea()),//房屋面积
                                   records.getData().getRows().get(0).getRoomType(),
                                   records.getData().getRows().get(0).getCity(),
                                   records.getData().getRows().get(0).getContractPhone()
                           };
                           // Stored under the key "parameter", which ActivityBargaining must use
                           // to read the array.
                           intent.putExtra("parameter",parameter);
                       }
                       startActivity(intent);
                   }
           }
        }
    };
    //去砍价

    private void go2Bargain(){
        // The dialog stays up until the handler receives any reply and cancels it; go2Bargain
        // relies on onCreateView having created the dialog and the client.
        waittingDiaolog.show();
       ZjrHttpClient.setHandler(handler);
       zjrHttpClient.getBargainRecordList(userId);

    }


}
