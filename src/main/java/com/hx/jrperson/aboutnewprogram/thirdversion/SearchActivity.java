/*
 * Search screen that shows the user's saved search history and server-supplied hot tags while the
 * box is empty, and live server search results as soon as it holds text. Each edit of searchEdit
 * reaches afterTextChanged, which either calls getSearch or restores the history and hot-tag
 * panels and refetches history. A tap on a result, a history row or a hot tag picks a category by
 * matching an id against the category list cached in SharedPref. It then opens ServiceGutActivity
 * with title, parentCode, index and number extras and finishes this screen. Every server call is
 * an OkHttp enqueue carrying the stored x-auth-token header, and replies are parsed with Gson.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.CategoryDataEntity;
import com.hx.jrperson.bean.entity.CategoryEntity;
import com.hx.jrperson.controller.adapter.HistorySearchAdapter;
import com.hx.jrperson.controller.adapter.SearchAdapter;
import com.hx.jrperson.ui.activity.AbsBaseActivity;
import com.hx.jrperson.ui.activity.ServiceGutActivity;
import com.hx.jrperson.utils.SharedPref;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.FlowLayout;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own TextWatcher for searchEdit and as the click listener for the back text, the
 * clear-text icon and the history footer. Three panel groups are switched by setVisibility calls
 * spread across the callbacks: the history panels, the hot-tag panels, and either the results list
 * or the empty-result view.
 */
public class SearchActivity extends AbsBaseActivity implements TextWatcher,View.OnClickListener {

    private ListView historyListView;
    private RelativeLayout history_search_Rela,history_Rela,search_layout,search_nolayout,hotSearch_Rela,hotTag_Rela;
    private EditText searchEdit;
    /**
     * Rows last loaded from the history service. A history ListView click position indexes
     * straight into this list, because the footer is added after the rows and row positions
     * therefore start at 0.
     */
    private  List<HistroyEntity.DataBean.RowsBean> historyList = new ArrayList<>();
    /**
     * Hot tags from the last successful hot-search reply; each tag view's click listener reads it
     * by the index the view was built with.
     */
    private  List<HotTagEntity.DataBean.RowsBean> hotTagList = new ArrayList<>();
    /**
     * Current search results, cleared and refilled on each getSearch reply that has data;
     * saveSearchHistory and the navigation methods read it by the clicked position.
     */
    private  List<SearchEntity.DataBean.RowsBean> searchList = new ArrayList<>();
    /**
     * Category list from the SharedPref cache. Its indexes become the loc extra, and its
     * servicingId values are the keys that every navigation path matches against.
     */
    private  List<CategoryEntity> categoryEntityList;
    private HistorySearchAdapter historySearchAdapter;
    private SearchAdapter adapter;
    /**
     * title and parentCode, together with loc, are set by whichever match loop ran last and are
     * then copied into the ServiceGutActivity intent. When no category matches, they keep their
     * earlier values, which are null and 0 on a first tap.
     */
    private String searchStr,title,parentCode;
    private FlowLayout mFlowLayout;
    private TextView clearHistory,back;
    private ListView searchListView;
    private ImageView delete;
    // click: 1 = item from the history list, 2 = item from the search results
    private int loc,click = 0;
    /**
     * Only SecondToProduct assigns this field; a hot-tag tap sends whatever it holds as the number
     * extra, which is null unless that method ran earlier in this activity.
     */
    private String number;


    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }
    @Override
    protected void initView() {


        historyListView = (ListView) findView(R.id.history_search_ListView);
        history_search_Rela = (RelativeLayout) findView(R.id.history_search_Rela);
        history_Rela = (RelativeLayout) findView(R.id.history_Rela);
        searchEdit = (EditText) findView(R.id.search_editText);
        mFlowLayout =(FlowLayout)findView(R.id.id_flowlayout);
        delete =(ImageView) findView(R.id.delete_edit);
        back = (TextView) findView(R.id.backText);
        hotSearch_Rela = (RelativeLayout) findView(R.id.hotSearch_Rela);
        hotTag_Rela = (RelativeLayout) findView(R.id.hotTag_Rela);
        // search_layout holds the results list and search_nolayout the no-results view; getSearch
        // shows exactly one of them.
        search_layout = (RelativeLayout) findView(R.id.search_layout);
        search_nolayout = (RelativeLayout) findView(R.id.search_nolayout);
        searchListView = (ListView) findView(R.id.search_ListView);


    }
    @Override
    protected void initData() {
        // The category data is read from the SharedPref cache under key "10001"; this read must
        // yield a CategoryDataEntity, because its list is used at once and by every navigation
        // path.
        CategoryDataEntity categoryDataEntity = SharedPref.getInstance(this).get("10001",CategoryDataEntity.class);
        categoryEntityList = new ArrayList<>();
        categoryEntityList = categoryDataEntity.getCategoryEntityList();
        back.setOnClickListener(this);
        delete.setOnClickListener(this);
        historySearchAdapter = new HistorySearchAdapter(this);
        historyListView.setAdapter(historySearchAdapter);
        adapter = new SearchAdapter(this);
        searchListView.setAdapter(adapter);
        setListener();
        // The footer holding the clear-history link is inflated without a parent and added as not
        // selectable, so item clicks only report real history rows.
        View view =LayoutInflater.from(this).inflate(R.layout.history_footer,null);
        clearHistory=(TextView)view.findViewById(R.id.clear_history);
        historyListView.addFooterView(view, null, false);
        clearHistory.setOnClickListener(this);
        // History and hot tags are requested in parallel; their replies arrive on OkHttp threads
        // and update views through runOnUiThread.
        getHistorySearch();
        // The watcher is attached only here, so every later edit of searchEdit runs onTextChanged
        // and afterTextChanged below.
        searchEdit.addTextChangedListener(this);
        // getHotSearchTag is called only here, so the flow layout is filled once per activity
        // instance.
        getHotSearchTag();

    }

    /**
     * Both lists dispatch on servicingType. "WEIXIU" goes through a server lookup in
     * ThirdGoProduct, "1" goes to SecondToProduct and "0" to FirstToProduct; any other value
     * leaves the screen as it is.
     */
    private void setListener() {
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // click must be set before the dispatch, since the navigation methods read it to
                // decide whether the index refers to searchList or historyList.
                click = 2;
                // A tapped result is saved to history before navigating, whatever its type;
                // tapping a history row does not save it again.
                saveSearchHistory(i);
                if (searchList.get(i).getServicingType().equals("WEIXIU")) {
                    ThirdGoProduct(i);
                } else if (searchList.get(i).getServicingType().equals("1")) {
                    SecondToProduct(i);
                } else if (searchList.get(i).getServicingType().equals("0")) {
                    FirstToProduct(i);
                }
            }
        });
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,long l) {
                click = 1;
                if (historyList.get(i).getServicingType().equals("WEIXIU")){
                    ThirdGoProduct(i);
                }else if (historyList.get(i).getServicingType().equals("1")){
                    SecondToProduct(i);
                }else  if (historyList.get(i).getServicingType().equals("0"))
                    FirstToProduct(i);
            }
        });
    }

    /**
     * Handles type "0", where the item's own id is the category id. Example: a search row with
     * servicingId S is matched against each category's servicingId. If category index 3 matches,
     * title becomes its service name, loc 3 and parentCode S, and the intent carries number as the
     * int 0.
     */
    private void FirstToProduct(int i) {
        String typeCode="";
        if (click ==1 )
            typeCode = historyList.get(i).getProductTypeItem();
        else if (click == 2)
            typeCode = searchList.get(i).getServicingId();
        // The loop does not stop on a match, so with duplicate servicingIds the last match wins;
        // the orderType preference is written once per match.
        for (int j = 0; j < categoryEntityList.size() ; j++) {
            if (typeCode.equals(categoryEntityList.get(j).getServicingId())){
                title =categoryEntityList.get(j).getServiceName();
                loc =j ;
                parentCode = typeCode;
                PreferencesUtils.putString(this,"orderType",parentCode);
            }
        }

        Intent categoryItems = new Intent(this,ServiceGutActivity.class);
        categoryItems.putExtra("title",title);
        categoryItems.putExtra("parentCode",parentCode);
        categoryItems.putExtra("位置", loc);
        categoryItems.putExtra("number",0);
        // Of the navigation paths, only this one writes "0" to this preference before leaving.
        PreferencesUtils.putString(this,"特惠活动","0");
        startActivity(categoryItems);
        // finish drops the search screen, so going back from ServiceGutActivity does not return
        // here.
        finish();
    }

    /**
     * Handles type "WEIXIU". The item's parent id is sent to the servicing service, and the
     * parentId in its reply is matched against the categories. The id that was sent travels on as
     * the number extra.
     */
    private void ThirdGoProduct(int i) {
        String bianhao = "";
        if (click == 1 )
            bianhao = historyList.get(i).getProductType();
        else if (click == 2)
            bianhao = searchList.get(i).getParentId();
        // A final copy is needed because bianhao is reassigned above, and the anonymous callback
        // can only capture effectively final locals.
        final String finalBianhao = bianhao;
        String token =  PreferencesUtils.getString(this,"x-auth-token");
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormEncodingBuilder().add("servicingId",bianhao).build();
        Request request = new Request.Builder().url("http://service.example:81/product/servicing.open")
                .addHeader("x-auth-token",token==null?"":token).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                String result = response.body().string();
                Gson gson = new Gson();
                // The reply must carry data.model.parentId. That value, not the one sent, decides
                // which category is chosen.
                ParentEntity parentEntity = gson.fromJson(result,ParentEntity.class);
                for (int i = 0; i <categoryEntityList.size() ; i++) {
                    if (parentEntity.getData().getModel().getParentId().equals(categoryEntityList.get(i).getServicingId())){
                         title =categoryEntityList.get(i).getServiceName();
                        loc =i;
                        parentCode = parentEntity.getData().getModel().getParentId();
                        PreferencesUtils.putString(SearchActivity.this,"orderType",parentCode);
                        }
                    }
                Intent categoryItems = new Intent(SearchActivity.this,ServiceGutActivity.class);
                categoryItems.putExtra("title",title);
                categoryItems.putExtra("parentCode",parentCode);
                categoryItems.putExtra("位置", loc);
                // number here is the id that was sent in the request, passed as a String.
                categoryItems.putExtra("number", finalBianhao);
                startActivity(categoryItems);
                finish();
            }
        });
    }
    /**
     * Handles type "1": the parent id selects the category and the item's own id travels as the
     * number extra. Example: a result with parentId P and servicingId S sets title and loc from
     * the category whose servicingId is P, sets parentCode to P and sends number S.
     */
    private void SecondToProduct(int i){
        String typeCode="";
        String number = "";
        if (click ==1 ) {
            typeCode = historyList.get(i).getProductType();
            number = historyList.get(i).getProductTypeItem();
        }
        else if (click == 2) {
            typeCode = searchList.get(i).getParentId();
            number = searchList.get(i).getServicingId();
        }
        // The value is also kept in the field, which a later hot-tag tap reads.
        this.number = number;
        for (int j = 0; j < categoryEntityList.size() ; j++) {
            if (typeCode.equals(categoryEntityList.get(j).getServicingId())){
                title =categoryEntityList.get(j).getServiceName();
                loc =j ;
                parentCode = typeCode;
                PreferencesUtils.putString(this,"orderType",parentCode);
            }
        }

        Intent categoryItems = new Intent(this,ServiceGutActivity.class);
        categoryItems.putExtra("title",title);
        categoryItems.putExtra("parentCode",parentCode);
        categoryItems.putExtra("位置", loc);
        categoryItems.putExtra("number",number);
        startActivity(categoryItems);
        finish();
    }

    /**
     * Posts the tapped result's fields under the history names: parentId becomes productType and
     * servicingId becomes productTypeItem. That is why the navigation methods read productType on
     * history rows where search rows give parentId, and productTypeItem where they give
     * servicingId. Both the reply and any failure are ignored.
     */
    private void saveSearchHistory(int i) {
        String token = PreferencesUtils.getString(this, "x-auth-token");
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormEncodingBuilder().add("productName",searchList.get(i).getServicingName())
                .add("productType",searchList.get(i).getParentId())
                .add("productTypeItem",searchList.get(i).getServicingId())
                .add("servicingType",searchList.get(i).getServicingType())
                .build();
        Request request = new Request.Builder().url("http://service.example:81/user/search-history-svae.service")
                .addHeader("x-auth-token", token == null ? "" : token)
                .post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {

            }
        });
    }

    /**
     * Fetches hot tags with a GET that carries only the token header. Code 200 fills hotTagList
     * and adds one inflated TextView per tag to mFlowLayout; any other code shows the server
     * message as a toast.
     */
    private void getHotSearchTag() {
         String token = PreferencesUtils.getString(this, "x-auth-token");
         OkHttpClient okHttpClient = new OkHttpClient();
         Request request = new Request.Builder().url("http://service.example:81/wordbook/hot-search.wordbook")
                 .addHeader("x-auth-token", token == null ? "" : token).build();
        okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();
                Gson gson = new Gson();
                final HotTagEntity hotEntity = gson.fromJson(json, HotTagEntity.class);
                if (hotEntity.getCode() == 200){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hotTagList.clear();
                        hotTagList.addAll(hotEntity.getData().getRows());
                        for (int i = 0; i <hotTagList.size() ; i++) {
                            // Each tag view is inflated with attachToRoot false and added
                            // explicitly below, so the FlowLayout gets exactly one child per tag,
                            // in list order.
                            TextView textView = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.flowlayout,
                                    mFlowLayout,false);
                            textView.setText(hotTagList.get(i).getHotSearchValue());
                            // finalI fixes the index for the click listener, since the loop
                            // variable changes and cannot be captured.
                            final int finalI = i;
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A tag's productType is matched against the categories'
                                    // servicingId, the same rule the parent-id paths use; the
                                    // tag's display text plays no part in the navigation.
                                    for (int j = 0; j <categoryEntityList.size() ; j++) {
                                        if (hotTagList.get(finalI).getProductType().equals(categoryEntityList.get(j).getServicingId())){
                                            title =categoryEntityList.get(j).getServiceName();
                                            loc =j ;
                                            parentCode = hotTagList.get(finalI).getProductType();
                                            PreferencesUtils.putString(SearchActivity.this,"orderType",parentCode);
                                        }
                                    }
                                    Intent categoryItems = new Intent(SearchActivity.this,ServiceGutActivity.class);
                                    categoryItems.putExtra("title",title);
                                    categoryItems.putExtra("parentCode",parentCode);
                                    categoryItems.putExtra("位置", loc);
                                    categoryItems.putExtra("number",number);
                                    startActivity(categoryItems);
                                    finish();
                                }
                            });
                            mFlowLayout.addView(textView);
                        }
                    }
                });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SearchActivity.this, hotEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Loads saved history. Code 200 copies the rows and shows both history panels only when there
     * is at least one row; code 403 hides them; other codes change nothing.
     */
    private void getHistorySearch() {
        String token = PreferencesUtils.getString(this, "x-auth-token");
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url("http://service.example:81/user/query/search-history.service")
                .addHeader("x-auth-token", token == null ? "" : token).build();
        okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();
                Gson gson = new Gson();
                final HistroyEntity histroyEntity = gson.fromJson(json, HistroyEntity.class);
                if (histroyEntity.getCode() == 200) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first stops repeated calls, from the delete icon and from
                            // emptying the text, from stacking duplicate rows in historyList.
                            historyList.clear();
                            for (int i = 0; i < histroyEntity.getData().getRows().size(); i++) {
                                historyList.add(histroyEntity.getData().getRows().get(i));
                            }
                            if (historyList.size() > 0) {
                                history_search_Rela.setVisibility(View.VISIBLE);
                                history_Rela.setVisibility(View.VISIBLE);
                                historySearchAdapter.addData(historyList);
                            } else {
                                history_search_Rela.setVisibility(View.GONE);
                                history_Rela.setVisibility(View.GONE);
                            }
                        }
                    });
                } else if (histroyEntity.getCode() == 403) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            history_search_Rela.setVisibility(View.GONE);
                            history_Rela.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the current searchStr with an area code read from SharedPref key "10008", falling back
     * to "210200" when none is stored. One request goes out for each text change that leaves
     * non-empty text.
     */
    private void getSearch() {
        String token = PreferencesUtils.getString(this, "x-auth-token");
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormEncodingBuilder().add("search", searchStr)
                .add("areaCode", SharedPref.getInstance(this).getString("10008",
                        "210200")).build();
        Log.d("SearchActivity", searchStr);
        Request request = new Request.Builder().url("http://service.example:81/product/search.open")
                .addHeader("x-auth-token", token == null ? "" : token)
                .post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();
                Log.d("SearchActivity", json);
                Gson gson = new Gson();
                final SearchEntity searchEntity = gson.fromJson(json, SearchEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply without data only shows its message; searchList and the panels
                        // keep whatever the previous search left.
                        if (searchEntity.getData() == null) {
                            Toast.makeText(SearchActivity.this, searchEntity.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        searchList.clear();
                        for (int i = 0; i < searchEntity.getData().getRows().size(); i++) {
                            searchList.add(searchEntity.getData().getRows().get(i));
                        }
                        // With results, search_layout is shown; with none, search_nolayout is
                        // shown. In both cases the history and hot-tag panels are hidden.
                        if (searchList.size() > 0) {
                            history_Rela.setVisibility(View.GONE);
                            history_search_Rela.setVisibility(View.GONE);
                            hotSearch_Rela.setVisibility(View.GONE);
                            hotTag_Rela.setVisibility(View.GONE);
                            search_layout.setVisibility(View.VISIBLE);
                            search_nolayout.setVisibility(View.GONE);
                        } else {
                            search_nolayout.setVisibility(View.VISIBLE);
                            search_layout.setVisibility(View.GONE);
                            history_Rela.setVisibility(View.GONE);
                            history_search_Rela.setVisibility(View.GONE);
                            hotSearch_Rela.setVisibility(View.GONE);
                            hotTag_Rela.setVisibility(View.GONE);

                        }

                        // The adapter is handed searchList in both branches, including when the
                        // list is empty.
                        adapter.addData(searchList);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backText:
                finish();
                break;
            case R.id.clear_history:
                getClearHistory();
                break;
            case R.id.delete_edit:
                // Setting empty text also fires afterTextChanged with length 0, which applies the
                // same panel changes and requests history as well.
                searchEdit.setText("");
                hotSearch_Rela.setVisibility(View.VISIBLE);
                hotTag_Rela.setVisibility(View.VISIBLE);
                search_layout.setVisibility(View.GONE);
                search_nolayout.setVisibility(View.GONE);
                getHistorySearch();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to delete every history entry by sending "ALL" as the id. On any HTTP
     * response, whatever its body, it shows a toast and hides both history panels. historyList
     * keeps its rows until the next getHistorySearch.
     */
    private void getClearHistory() {
        String token = PreferencesUtils.getString(this, "x-auth-token");
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormEncodingBuilder().add("searchHistoryId", "ALL").build();
        Request request = new Request.Builder().url("http://service.example:81/user/delete/search-history.service")
                .addHeader("x-auth-token", token == null ? "" : token)
                .post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SearchActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                        history_search_Rela.setVisibility(View.GONE);
                        history_Rela.setVisibility(View.GONE);

                    }
                });
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The clear icon is visible whenever the box holds at least one character.
        if (charSequence.length() > 0) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The text is stored in searchStr because getSearch reads its query from that field rather
        // than taking a parameter.
        searchStr = searchEdit.getText().toString();
        int length = searchStr.length();
        if (length > 0) {
            getSearch();
        } else if (length == 0){
            hotSearch_Rela.setVisibility(View.VISIBLE);
            hotTag_Rela.setVisibility(View.VISIBLE);
            search_layout.setVisibility(View.GONE);
            search_nolayout.setVisibility(View.GONE);
            getHistorySearch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // click returns to 0, the value under which the navigation methods read neither list.
        click = 0;
    }
}
