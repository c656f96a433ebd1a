/*
 * Shows a paged list of notice activities fetched by POST, 40 per page, and opens the tapped one
 * in WebViewActivity by its id. init builds the adapter over mArrayList, asks for page 1, and
 * installs a scroll listener that asks for the next page when the last row is shown. initData
 * sends the request, and its callback turns each result entry into a ShuiYouActivityBean, then
 * either replaces the rows or appends to them. The loadfinish flag links both paths: it blocks a
 * second page request while one is in flight and tells the callback whether to clear the list
 * first.
 */
package com.braremex.smartwater.shuiyou;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.braremex.smartwater.R;
import com.braremex.smartwater.activity.WebViewActivity;
import com.braremex.smartwater.bean.ShuiYouActivityBean;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.mainfragment.BaseFragment;
import com.braremex.smartwater.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityFrg extends  BaseFragment{

    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.not_test)
    TextView mNotTest;

    /**
     * Page size sent as pageSize and also the divisor the scroll listener uses to tell a full page
     * from the last one, so changing it changes both.
     */
    private int number=40;
    /**
     * 下一页page
     */
    private int nextpage =1;
    /**
     * 是否刷新
     */
    private boolean loadfinish=true;
    ActivityAdapter mAdapter;
    /**
     * Rows the adapter shows. init replaces this with a new list before handing it to the adapter,
     * and initData clears and fills that same object.
     */
    private ArrayList<ShuiYouActivityBean> mArrayList=new ArrayList<>();

    @Override
    protected void init() {
        mAdapter = new ActivityAdapter(mContext);
        mArrayList = new ArrayList<>();
        mAdapter.setData(mArrayList);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions beyond the loaded rows, so get never goes out of range.
                if (position<mArrayList.size()) {
                    ShuiYouActivityBean bean=mArrayList.get(position);
                    Intent intent = new Intent();
                    intent.setClass(mContext, WebViewActivity.class);
                    // WebViewActivity receives the row's id under idStr and the fixed type value
                    // 4.
                    intent.putExtra("idStr", bean.getmIdStr());
                    intent.putExtra("type",4);
                    mContext.startActivity(intent);
                }
            }
        });

        // Page 1 goes out while loadfinish is still true, so its result replaces the rows, and an
        // empty result shows the empty-state text.
        initData(1);
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                int lastItemId = mList.getLastVisiblePosition();
                Log.i("cpz", "lastItemId" + lastItemId + "totalItemCount" + totalItemCount);
                // Runs only when the last row is visible. For example, 40 rows give currentPage 1
                // and nextpage 2, and 80 rows give nextpage 3. A page shorter than 40 is the last
                // one (a first one gives nextpage 1), so no further request is made.
                if ( lastItemId  + 1 == totalItemCount) {
                    int currentPage = totalItemCount / number;
                    nextpage = currentPage + 1;
                    if (nextpage != 1 && totalItemCount % number == 0) {
                        if (totalItemCount > 0&&loadfinish) {
                            // Cleared before the request so that repeated onScroll calls, while
                            // the last row stays visible, don't send the same page again, and so
                            // that onSuccess appends instead of clearing.
                            loadfinish=false;
                            initData(nextpage);
                        }
                    }

                }
            }
        });

    }

    @Override
    protected int getContentResourseId() {
        return R.layout.shuiyou_activity_frg;
    }


    /**
     * Posts pageIndex and pageSize. A failed page leaves the list as it was, shows the network error
     * and lets the next bottom scroll request it again.
     */
    public void  initData(int nextpage){
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", nextpage);
        params.put("pageSize",number);
        // The response is taken as a raw string and parsed by hand in onSuccess rather than mapped
        // to a type by the callback.
        mHttpHelper.post("https://app.shuiyou.example/drink-water-api/noticeActivity/list", params, new SimpleCallback<String>(mContext) {
            @Override
            public void onError(Response response, int code, Exception e) {
                loadfinish=true;
                ToastUtils.showSafeToast(mContext, mContext.getString(R.string.err_net_connect));
            }

            @Override
            public void onServerError(Response response, int errorCode, String errmsg) {
                loadfinish=true;
                ToastUtils.showSafeToast(mContext, mContext.getString(R.string.err_net_connect));
            }

            //请求失败
            @Override
            public void onFailure(Request request, Exception e) {
                loadfinish=true;
                ToastUtils.showSafeToast(mContext, mContext.getString(R.string.err_net_connect));
            }

            @Override
            public void onSuccess(Response response, String loginResp) {
                Gson g = new Gson();
                JsonObject obj=g.fromJson(loginResp, JsonObject.class);
                // success is read as a string and must equal true, and only then is result read as
                // a list of ActivityMsg entries.
                if("true".equals(obj.get("success").getAsString())){
                    Log.e("cpz", "camein");
                    Type collectionType = new TypeToken<List<ActivityMsg>>(){}.getType();
                    List<ActivityMsg> enums = g.fromJson(obj.get("result"), collectionType);
                    Log.e("cpz", "emun"+(enums==null?0:enums.size()));
                    // A missing or empty first page shows the empty-state text in place of the list;
                    // an empty later page keeps the rows, and the next bottom scroll may ask again.
                    if(enums==null||enums.size()<1){
                        if(loadfinish){
                            mNotTest.setVisibility(View.VISIBLE);
                            mList.setVisibility(View.GONE);
                        }
                        loadfinish=true;
                    }else{
                        mNotTest.setVisibility(View.GONE);
                        mList.setVisibility(View.VISIBLE);
                        if(loadfinish){
                            // loadfinish true marks the page-1 load, whose rows replace any old
                            // ones. A scroll-triggered page arrives with loadfinish false and is
                            // appended.
                            mArrayList.clear();
                        }
                        // loadfinish is set back to true here, as on an empty page or a failed
                        // request, so that the next bottom scroll can request again.
                        loadfinish=true;
                        for(int i=0;i<enums.size();i++){
                            ActivityMsg msg=enums.get(i);
                            // Each entry becomes a bean built from its image, title, status text,
                            // a fixed 0 and its id.
                            mArrayList.add(new ShuiYouActivityBean(msg.getMainImg(),msg.getTitle(),msg.getStatusStr(),0,msg.getIdStr()));
                        }
                        // The same list is handed to the adapter again and then redrawn.
                        mAdapter.setData(mArrayList);
                        if(mAdapter!=null){
                            mAdapter.notifyDataSetChanged();
                        }

                    }

                }


            }
        });

    }

}
