/*
 * Lists the comments on the item whose id came in the productid extra, 40 per request, and appends
 * the next page when the user scrolls to the bottom. init wires the adapter to the array list,
 * fetches page 1 and sets the toolbar look, and the scroll listener decides when to call
 * getPinglun. getPinglun posts the id with pageIndex and pageSize and turns each result entry into
 * a MessageBean. loadfinish is shared between the two: it stops a second request while one is
 * pending and tells onSuccess whether to clear the list first.
 */
package com.braremex.smartwater.shuiyou;

import android.graphics.Color;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.MessageBean;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.PingLunMsg;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PingLunListActivity extends BaseActivity{

    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;
    private PingLunAdapter mAdapter;
    private String mRecommId;
    /**
     * Sent as pageSize and used by the scroll listener as the size of a full page.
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

    @Override
    protected void init() {
        mRecommId=getIntent().getStringExtra("productid");
        mAdapter=new PingLunAdapter(this);
        // array is set by its field initializer during construction, so it is already a list here
        // even though it is declared below. The adapter and onSuccess share this one object.
        mAdapter.setData(array);
        mList.setAdapter(mAdapter);
        // Page 1 is requested while loadfinish is true, so its rows replace the list.
        getPinglun(1);
        mToolBar.setLeftImage(R.drawable.title_back_white);
        mToolBar.setTitleColor(Color.WHITE);
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                int lastItemId = mList.getLastVisiblePosition();
                Log.i("cpz", "lastItemId" + lastItemId + "totalItemCount" + totalItemCount);
                // Same paging rule as the activity list. For example, 40 rows give nextpage 2,
                // while a page shorter than 40 (fewer than 40 rows, or 41) is the last and stops loading.
                if ( lastItemId  + 1 == totalItemCount) {
                    int currentPage = totalItemCount / number;
                    nextpage = currentPage + 1;
                    if (nextpage != 1 && totalItemCount % number == 0) {
                        if (totalItemCount > 0&&loadfinish) {
                            // Cleared first so that further onScroll calls at the bottom send no
                            // duplicate request, and so that onSuccess appends this page.
                            loadfinish=false;
                            getPinglun(nextpage);
                        }
                    }

                }
            }
        });

    }

    private List<MessageBean> array=new ArrayList<>();



    @Override
    protected int getContentResourseId() {
        return R.layout.activity_ping_lun_list;
    }

    public void getPinglun(int nextpage){
        Log.i("cpz", "loadpage" + nextpage);
        Map<String, Object> params = new HashMap<>();
        params.put("noticeRecommendId", mRecommId);
        params.put("pageIndex", nextpage);
        params.put("pageSize",number);
        mHttpHelper.post("https://app.shuiyou.example/drink-water-api/noticeRecommend/commentList", params, new SimpleCallback<String>(mContext) {
            // A failed page shows the network error and lets the next bottom scroll request it again.
            @Override
            public void onError(Response response, int code, Exception e) {
                loadfinish=true;
                showFail();
            }

            @Override
            public void onServerError(Response response, int errorCode, String errmsg) {
                loadfinish=true;
                showFail();
            }

            //请求失败
            @Override
            public void onFailure(Request request, Exception e) {
                loadfinish=true;
                showFail();
            }

            @Override
            public void onSuccess(Response response, String loginResp) {
                Gson g = new Gson();
                JsonObject obj=g.fromJson(loginResp, JsonObject.class);
                // success must read as the string true before result is parsed into PingLunMsg
                // entries.
                if("true".equals(obj.get("success").getAsString())){
                    Log.e("cpz", "camein");
                    Type collectionType = new TypeToken<List<PingLunMsg>>(){}.getType();
                    List<PingLunMsg> enums = g.fromJson(obj.get("result"), collectionType);
                    Log.e("cpz", "emun"+(enums==null?0:enums.size()));
                    // An empty or missing result changes nothing here, and unlike the activity
                    // list, this screen has no empty-state view.
                    if(enums!=null&&enums.size()>=1){
                        if(loadfinish){
                            // loadfinish true marks the page-1 load, which replaces the rows. A
                            // scroll-triggered page arrives with loadfinish false and is appended.
                            array.clear();
                        }
                        loadfinish=true;
                        for(int i=0;i<enums.size();i++){
                            // Each row keeps the commenter's nick name and comment text, with null
                            // as the third value.
                            array.add(new MessageBean(enums.get(i).getNickName(), enums.get(i).getComment(), null));
                        }
                    // The adapter gets the same list again and is told to redraw.
                    mAdapter.setData(array);
                        if(mAdapter!=null){
                            mAdapter.notifyDataSetChanged();
                        }

                    }

                }


            }
        });

    }


}
