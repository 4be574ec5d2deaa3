/*
 * Shows a pull-to-refresh list of service packages fetched from TurtleApi.couponlist, 20 rows per
 * request. addData sends a request, and its callback appends the parsed TaoBean rows to loadList
 * and posts a message to handler. handler then gives the adapter a full copy of loadList and, for
 * a first load, shows or hides the empty-state view. Pull-down resets page and loadList before
 * reloading page 0, and pull-up increments page and appends the next page. The adapter uses its
 * own layouts for positions 0–1 and 2, and a click opens the bean at the clicked position.
 */
package com.hx.jrperson.newtao;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.news.AllshowListView;
import com.hx.jrperson.news.JUIHelp;
import com.hx.jrperson.news.PullToRefreshView;
import com.hx.jrperson.news.TextViewDel;
import com.hx.jrperson.news.TurtleApi;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaoFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {


    private Context context;
    /**
     * This is set by ButterKnife.bind in onCreateView and released in onDestroyView, after which
     * the bound view fields are null.
     */
    Unbinder unbinder;
    /**
     * This is the empty-state view, changed only by a what == 0 reply: visible when loadList is
     * empty, gone otherwise.
     */
    @BindView(R.id.noAct)
    LinearLayout noAct;
    @BindView(R.id.list_more)
    AllshowListView listMore;
    @BindView(R.id.tv_taomore)
    TextView tvTaomore;
    @BindView(R.id.pull_hot_view)
    PullToRefreshView mPullToRefreshView;
    /**
     * Zero-based number of the last requested page: pull-up increments it before requesting,
     * onError rolls back a failed pull-up, and pull-down sets it to 0. For example, at 0 a pull-up
     * asks for page 1.
     */
    private int page = 0;
    /**
     * Holds every loaded page. After each response the adapter copies its contents, and that copy
     * backs both rendering and click lookups.
     */
    private List<TaoBean> loadList = new ArrayList<>();
    private InforGutAuAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.maintaopage, null);
        // Binding must happen before initData, which uses listMore and mPullToRefreshView.
        unbinder = ButterKnife.bind(this, view);
        initData();
        setListener();
        return view;
    }

    private void initData() {
        listMore.setDividerHeight(0);
        listMore.setDivider(null);
        // The fragment instance and loadList can outlive a destroyed view, so rows kept from an
        // earlier view are dropped when onCreateView runs again.
        loadList.clear();
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        // The first request goes out before adapter exists. The reply reaches adapter only through
        // handleMessage, which runs from handler's message queue after this call returns, when
        // handler belongs to this thread.
        addData(0, page);

        adapter = new InforGutAuAdapter(getContext());
        listMore.setAdapter(adapter);
        listMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's copy, the rows shown: a refresh empties
                // loadList before its reply comes.
                JUIHelp.showNewsIssueOrdorGut(getContext(), adapter.list.get(position));
            }
        });
    }

    /**
     * what tells the handler how to apply the reply: 0 for a first load or refresh, which also
     * updates the empty-state view, and 1 for an appended page, which also rolls page back on
     * error. requestPage is sent as text with a fixed page size of "20".
     */
    private void addData(final int what, int requestPage) {
        TurtleApi.couponlist(getActivity(), requestPage + "", "20", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (what == 1) {
                    // The next pull-up asks for the page that failed again.
                    page--;
                }
                if (getView() == null) {
                    return; // The views are unbound (onDestroyView) and the context is gone: no toast.
                }
                Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without data or rows throws JSONException, which is caught below:
                    // nothing is added or posted, and the rows on screen stay as they were.
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("rows");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each row is turned back into JSON text and parsed by Gson into a
                        // TaoBean. Rows accumulate, so page 1's 20 rows follow page 0's 20 at
                        // indices 20–39.
                        loadList.add(gson.fromJson(jsonArray.get(i).toString(), TaoBean.class));
                    }
                    // This checks the accumulated list, so the toast appears only when nothing at
                    // all has been loaded, not when a later page comes back empty, and the views
                    // are still there (after onDestroyView the context is gone).
                    if (loadList.size() < 1 && getView() != null) {
                        Toast.makeText(getContext(), "没有更多了", Toast.LENGTH_SHORT).show();
                    }
                    // handleMessage runs on handler's thread, so the adapter and views are touched
                    // there whatever thread runs this callback.
                    Message message = handler.obtainMessage();
                    message.what = what;
                    message.obj = loadList;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This Handler is created without an explicit Looper, so it delivers messages on the looper of
     * the thread that constructs the fragment. Both message kinds end with the adapter replacing
     * its rows with a copy of loadList.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) {
                // The views are unbound (onDestroyView): a late reply has nothing to show.
                return;
            }
            switch (msg.what) {
                case 0:
                    // Only a first load or refresh sets the empty state; an appended page leaves
                    // noAct as it was.
                    if (loadList.size() == 0) {
                        noAct.setVisibility(View.VISIBLE);
                    } else {
                        noAct.setVisibility(View.GONE);
                    }
                    adapter.addData(loadList);
                    break;
                case 1:
                    adapter.addData(loadList);
                    break;
            }
        }
    };


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The Runnable runs 300 ms later through the pull view's message queue.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The increment comes before the request: with page at 2, this asks for page 3,
                // and onError sets page back to 2.
                page++;
                addData(1, page);
                // The footer indicator is reset as soon as the request is sent, not when the reply
                // arrives.
                mPullToRefreshView.onFooterRefreshComplete("上划加载更多");

            }
        }, 300);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // After this reset the reply rebuilds loadList from page 0. Until its handler
                // message arrives, the adapter keeps showing its own copy of the old rows.
                page = 0;
                loadList.clear();
                addData(0, page);
                mPullToRefreshView.onHeaderRefreshComplete("");
            }
        }, 300);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound views, but loadList, adapter and handler stay as fields for the
        // next onCreateView.
        unbinder.unbind();
    }

    private void setListener() {
    }


    /**
     * Keeps its own row list, which addData replaces as a whole, and picks one of three row
     * layouts by position.
     */
    class InforGutAuAdapter extends BaseAdapter {
        private Context context;
        private List<TaoBean> list = new ArrayList<>();
        /**
         * A ListView recycler indexes by these types, so each must lie in 0..getViewTypeCount()-1;
         * these three values fit the count of 3.
         */
        private final int TYPE1 = 0, TYPE2 = 1, TYPE3 = 2;

        public InforGutAuAdapter(Context context) {
            this.context = context;
        }

        /**
         * Clearing before copying means that passing loadList replaces the rows instead of
         * appending them. The copy keeps the rows stable while a refresh clears loadList.
         */
        public void addData(List<TaoBean> lists) {
            list.clear();
            list.addAll(lists);
            this.notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 and 1 use act_list_tc with ViewHolder3, position 2 uses
            // act_item_taocans2, and positions 3 and up use act_item_taocans. With only 2 rows
            // loaded, only the first layout appears.
            if (position == 0 || position == 1) {
                return TYPE3;
            } else if (position == 2) {
                return TYPE2;
            }
            return TYPE1;
        }

        @Override
        public int getCount() {
            if (list != null && list.size() > 0) {
                return list.size();
            } else
                return 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the TaoBean. The click handler reads the bean from
            // list instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder1 viewHolder1 = null;
            ViewHolder2 viewHolder2 = null;
            ViewHolder3 viewHolder3 = null;
            int type = getItemViewType(i);
            // ListView passes back only a recycled view of the same type, so the tag cast below
            // matches the holder class created for that type.
            if (view == null) {
                switch (type) {
                    case TYPE1:
                        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.act_item_taocans, null);
                        viewHolder1 = new ViewHolder1(view);
                        view.setTag(viewHolder1);
                        break;
                    case TYPE2:
                        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.act_item_taocans2, null);
                        viewHolder2 = new ViewHolder2(view);
                        view.setTag(viewHolder2);
                        break;
                    case TYPE3:
                        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.act_list_tc, null);
                        viewHolder3 = new ViewHolder3(view);
                        view.setTag(viewHolder3);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE1:
                        viewHolder1 = (ViewHolder1) view.getTag();
                        break;
                    case TYPE2:
                        viewHolder2 = (ViewHolder2) view.getTag();
                        break;
                    case TYPE3:
                        viewHolder3 = (ViewHolder3) view.getTag();
                        break;
                }
            }
            switch (type) {
                case TYPE1:
                    TaoBean taoBean = list.get(i);
                    // The image URL is the fixed host plus servicingLogo. Picasso shows hot_pic
                    // while loading and on failure, and RGB_565 decodes without alpha at 2 bytes
                    // per pixel.
                    Picasso.with(getContext()).load("http://images.example/" + taoBean.getServicingLogo())
                            .placeholder(R.mipmap.hot_pic).error(R.mipmap.hot_pic).config(Bitmap.Config.RGB_565).into(viewHolder1.ivItemTaocantc);
                    viewHolder1.itemTaocanName.setText(taoBean.getServicingName());
                    viewHolder1.itemTaocanContent.setText(taoBean.getDecription());
                    // A float joined with "" prints in Java's float form: 99.0f shows as 99.0, and
                    // 12.5f shows as 12.5.
                    viewHolder1.itemTaocanMoney.setText(taoBean.getPriceMin() + "");
                    viewHolder1.itemTaocanShichang.setText("市场价：" + taoBean.getPriceMax());
                    break;
                case TYPE2:
                    TaoBean taoBean2 = list.get(i);
                    Picasso.with(getContext()).load("http://images.example/" + taoBean2.getServicingLogo())
                            .placeholder(R.mipmap.hot_pic).error(R.mipmap.hot_pic).config(Bitmap.Config.RGB_565).into(viewHolder2.ivItemTaocantc);
                    viewHolder2.itemTaocanName.setText(taoBean2.getServicingName());
                    viewHolder2.itemTaocanContent.setText(taoBean2.getDecription());
                    viewHolder2.itemTaocanMoney.setText(taoBean2.getPriceMin() + "");
                    viewHolder2.itemTaocanShichang.setText("市场价：" + taoBean2.getPriceMax());
                    break;
                case TYPE3:
                    TaoBean taoBean3 = list.get(i);
                    // In this layout the name goes into the title view and the description into
                    // the name view.
                    viewHolder3.itemtcTitle.setText(taoBean3.getServicingName());
                    viewHolder3.itemtcName.setText(taoBean3.getDecription());
                    Picasso.with(getContext()).load("http://images.example/" + taoBean3.getServicingLogo())
                            .placeholder(R.mipmap.hot_pic).error(R.mipmap.hot_pic).config(Bitmap.Config.RGB_565).into(viewHolder3.itemtcIvPic);
                    viewHolder3.itemtcMoney.setText(taoBean3.getPriceMin() + "");
                    viewHolder3.itemtcYuanjia.setText("市场价：" + taoBean3.getPriceMax());
                    break;

            }
            return view;
        }


        public class ViewHolder1 {
            @BindView(R.id.iv_item_taocantc)
            ImageView ivItemTaocantc;
            @BindView(R.id.item_taocan_name)
            TextView itemTaocanName;
            @BindView(R.id.item_taocan_content)
            TextView itemTaocanContent;
            @BindView(R.id.item_taocan_money)
            TextView itemTaocanMoney;
            @BindView(R.id.item_taocan_shichang)
            TextViewDel itemTaocanShichang;

            /**
             * ButterKnife.bind resolves the binding class for this holder and fills the fields
             * above; the Unbinder it returns is not kept.
             */
            ViewHolder1(View view) {
                ButterKnife.bind(this, view);
            }
        }

        public class ViewHolder2 {
            @BindView(R.id.iv_item_taocantc)
            ImageView ivItemTaocantc;
            @BindView(R.id.item_taocan_name)
            TextView itemTaocanName;
            @BindView(R.id.item_taocan_content)
            TextView itemTaocanContent;
            @BindView(R.id.item_taocan_money)
            TextView itemTaocanMoney;
            @BindView(R.id.item_taocan_shichang)
            TextViewDel itemTaocanShichang;

            ViewHolder2(View view) {
                ButterKnife.bind(this, view);
            }
        }

        public class ViewHolder3 {
            @BindView(R.id.itemtc_title)
            TextView itemtcTitle;
            @BindView(R.id.itemtc_name)
            TextView itemtcName;
            @BindView(R.id.itemtc_iv_pic)
            ImageView itemtcIvPic;
            @BindView(R.id.itemtc_money)
            TextView itemtcMoney;
            @BindView(R.id.itemtc_yuanjia)
            TextViewDel itemtcYuanjia;
            @BindView(R.id.itemtc_buy)
            TextView itemtcBuy;

            ViewHolder3(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
