/*
 * Shows a paged feed of recommendation posts in an XRecyclerView and handles the actions on them.
 * The first page is requested when the fragment initialises and later pages on load-more; each
 * successful page is parsed with Gson into RecomandMsg objects and copied into homeGoodsBean.Data
 * items inside the list that RecomandAdapter also holds. For each post a second request fetches
 * its first two comments, and a shared counter holds back the adapter refresh until all comment
 * requests of that page have answered. A like tap posts to the server and then refreshes only that
 * row's like count through a Handler message and a payload bind, while comment taps open other
 * activities.
 */
package com.braremex.smartwater.shuiyou;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.homeGoodsBean;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.mainfragment.BaseFragment;
import com.braremex.smartwater.msg.DianZanMsg;
import com.braremex.smartwater.msg.PingLunMsg;
import com.braremex.smartwater.order.OnItemClickListener;
import com.braremex.smartwater.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecomandFrag extends BaseFragment {
    @BindView(R.id.list)
    XRecyclerView mRecyclerView;
    private RecomandAdapter mAdapter;
    /**
     * datas is the very list handed to the adapter; the code here only clears and appends to it,
     * so the adapter keeps seeing the same object.
     */
    homeGoodsBean homeGoods;
    /**
     * Number of comment requests of the current page that have answered; reset to 0 for each new
     * page and compared with that page's post count.
     */
    private int answeredCount = 0;
    /**
     * Sent as pageSize, and used by onLoadMore to tell whether the last page came back full.
     */
    private int number = 10; //每页条数
    private int nextpage = 1;
    /**
     * Cleared when a load-more request starts and set again by every list callback; while true a
     * successful page replaces the list, and while false it is appended.
     */
    private boolean loadfinish = true;
    private OnItemClickListener mListener;

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_recomand;
    }

    @Override
    protected void init() {
        Log.i("cpz", "init");
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on resume and on hide/show; onLoadMore checks the item count alone and recomputes
        // nextpage from it before it uses it.
        nextpage = 1;
        Log.i("cpz", "nextpage" + nextpage);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        nextpage = 1;
        Log.i("cpz", "nextpage" + nextpage);


    }


    /**
     * 用于更新UI
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the row to refresh, which dianzan sets to position + 1; the string
            // payload makes the adapter take its partial bind and rewrite only the like count. The
            // no-argument Handler runs this on the looper of the thread that created the fragment.
            mAdapter.notifyItemChanged(msg.what, "suibian");
        }
    };


    /**
     * Sends a like for post id and, on success, writes the returned like count into the item at
     * position before asking the handler to refresh that row; the error, server-error and failure
     * callbacks only log, so the shown count stays unchanged.
     */
    public void dianzan(String id, final int position) {
        Map<String, Object> params = new HashMap<>();
        Log.i("cpz", "dianzan" + position);
        params.put("noticeRecommendId", id);
        mHttpHelper.post("https://api.example/drink-water-api/noticeRecommend/dzMember", params, new SimpleCallback<DianZanMsg>(mContext) {
            @Override
            public void onError(Response response, int code, Exception e) {
                Log.i("cpz", "22");
            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {
                Log.i("cpz", "111");
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Log.i("cpz", "33");
            }

            @Override
            public void onSuccess(Response response, DianZanMsg loginResp) {
                nihao();

                Log.i("cpz", "position" + position + homeGoods.datas.get(position).productName);
                // Only a status equal to STATUS_SUCCESS updates the count; any other status shows
                // the server's message as a toast.
                if (loginResp != null && loginResp.getStatus().equals(loginResp.STATUS_SUCCESS)) {
                    //点赞成功

                    //更新点赞数，并且刷新页面
                    Log.i("cpz", "cpz" + loginResp.getResults().getDzCount());
                    homeGoods.datas.get(position).dlCount = loginResp.getResults().getDzCount();

                    Message msg = new Message();
                    // The row number sent is one above the list index.
                    msg.what = position + 1;
                    handler.sendMessage(msg);
                } else {
                    ToastUtils.showSafeToast(mContext, loginResp.getMessage());
                }
            }
        });

    }

    public void nihao() {
        Log.i("cpz", "nihao");
    }

    public void initData() {

        // Routes the adapter's action codes: 3 sends a like, 2 opens PingLunActivity and 4 opens
        // PingLunListActivity, each given the post id as "productid"; other codes and plain row
        // taps do nothing.
        mListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position, int viewid) {
            }

            @Override
            public void OnItenClick(String id, int viewid, int position) {
                if (viewid == 3) {
                    dianzan(id, position);
                } else if (viewid == 2) {           //点击评论

                    Intent intent = new Intent();
                    intent.setClass(mContext, PingLunActivity.class);
                    intent.putExtra("productid", id);
                    mContext.startActivity(intent);
                } else if (viewid == 4) {       //点击更多评论
                    Intent intent = new Intent();
                    intent.putExtra("productid", id);
                    intent.setClass(mContext, PingLunListActivity.class);
                    mContext.startActivity(intent);
                }
            }
        };

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh only ends the spinner; no data is requested.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // More is requested only when the item count is a whole number of pages, that is,
                // when the last page was full. With 20 items, page becomes 2, nextpage 3, and page
                // 3 is requested; with 15 items nothing is requested.
                if (mAdapter.getItemCount() % number == 0) {

                    int page = mAdapter.getItemCount() / number;
                    nextpage = page + 1;
                    // Only an empty list gives page 0 and nextpage 1, and then nothing is loaded
                    // here, since the first page comes from initData.
                    if (nextpage == 1) {
                        return;
                    }
                    // loadfinish blocks a second request while one is in flight; it is cleared
                    // before the call, so a quick repeated scroll is ignored.
                    if (mAdapter.getItemCount() > 0 && loadfinish) {
                        loadfinish = false;
                        Log.i("cpz", "nextpage" + nextpage);
                        initRecycle(nextpage);
                    }

                }
                // The load-more footer is closed after a fixed 3000 ms, whether or not a page was
                // requested or has arrived.
                new Handler(getActivity().getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("cpz", "loadMore");
                        mRecyclerView.loadMoreComplete();
                    }
                }, 3000);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter receives homeGoods.datas itself, which initRecycle fills later.
        homeGoods = new homeGoodsBean();
        homeGoods.datas = new ArrayList<homeGoodsBean.Data>();
        mAdapter = new RecomandAdapter(mContext, homeGoods.datas, mListener);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setRefreshProgressStyle(17);
        mRecyclerView.setLoadingMoreProgressStyle(16);
        mRecyclerView.setHasFixedSize(true);

        // The first page is requested while loadfinish is still true, so its items replace the
        // empty list.
        initRecycle(1);

    }

    /**
     * 初始化获取数据 页数索引与条数索引  初始页数pageIndex=1
     * 初始默认获取10条
     *
     * @param pageIndex
     */
    public void initRecycle(int pageIndex) {
        Log.i("cpz", "refreshinit");
        Map<String, Object> params = new HashMap<>();
        // pageIndex starts at 1 and pageSize is number, so a full page holds 10 posts.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", number);

        mHttpHelper.post("https://api.example/drink-water-api/noticeRecommend/list", params, new SimpleCallback<String>(mContext) {
            // A failed page shows the network error and lets the next load-more request it again.
            @Override
            public void onError(Response response, int code, Exception e) {
                loadfinish = true;
                ToastUtils.showSafeToast(mContext, mContext.getString(R.string.err_net_connect));
            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {
                loadfinish = true;
                ToastUtils.showSafeToast(mContext, mContext.getString(R.string.err_net_connect));
            }

            @Override
            public void onFailure(Request request, Exception e) {
                loadfinish = true;
                ToastUtils.showSafeToast(mContext, mContext.getString(R.string.err_net_connect));
            }

            @Override
            public void onSuccess(Response response, String loginResp) {
                Gson g = new Gson();
                JsonObject obj = g.fromJson(loginResp, JsonObject.class);
                // The body has to be a JSON object whose success field reads "true"; only then is
                // result parsed as a list of RecomandMsg, and any other value leaves both the list
                // and loadfinish as they were.
                if ("true".equals(obj.get("success").getAsString())) {

                    Log.e("cpz", "camein");
                    Type collectionType = new TypeToken<List<RecomandMsg>>() {
                    }.getType();

                    List<RecomandMsg> enums = g.fromJson(obj.get("result"), collectionType);
                    Log.e("cpz", "emun" + (enums == null ? 0 : enums.size()));
                    if (enums != null) {
                        // An empty result adds nothing and starts no comment requests, so the
                        // adapter is not notified.
                        if (enums.size() >= 1) {

                            // loadfinish is true for the first request from initData, so that page
                            // replaces the list; a load-more request cleared it, so its page is
                            // appended.
                            if (loadfinish) {
                                homeGoods.datas.clear();
                            }
                            // The counter restarts for this page and is compared with enums.size()
                            // in each comment callback, so the refresh waits for this page's
                            // comment answers.
                            answeredCount = 0;

                            for (int i = 0; i < enums.size(); i++) {
                                RecomandMsg recomanMsg = enums.get(i);
                                // The comment request gets the same Data object that is filled and
                                // added below and writes its comments into it when it answers;
                                // mainCount is this page's post count.
                                homeGoodsBean.Data data = new homeGoodsBean.Data();
                                //获取评论数据
                                getPinglun(enums.get(i), enums.size(), data);
                                //设置点赞转发回复等信息
                                data.icon = recomanMsg.getPublisherImg();
                                data.name = recomanMsg.getPublisherName();
                                data.title = recomanMsg.getTitle();

                                data.productName = recomanMsg.getProductName();
                                data.normsPrice = recomanMsg.getNormsPrice();
                                data.productImg = recomanMsg.getMainImg();
                                data.plCount = recomanMsg.getPlCount();
                                // Keeps only the part of createTime before the first "T", so "xTy"
                                // gives "x"; a value without "T" is kept whole.
                                data.time = recomanMsg.getCreateTime().split("T")[0];
                                data.images = new ArrayList<>();

                                data.dlCount = recomanMsg.getDzCount();
                                data.productCount = recomanMsg.getFsaleCount();
                                data.publisherId = recomanMsg.getId();
                                data.uploadtype = recomanMsg.getUploadType();

                                data.productStatus = recomanMsg.getProductStatus();
                                data.categoryId = recomanMsg.getCategoryId();
                                data.productId = recomanMsg.getProductId();


                                /**
                                 * 处理图片数据
                                 *
                                 */
                                if (!TextUtils.isEmpty(recomanMsg.getImages())) {
                                    // images is a comma-separated list of paths, each becoming one
                                    // PicList, so "a.jpg,b.jpg" gives two entries;
                                    // TextUtils.isEmpty also lets a null value through as an empty
                                    // list.
                                    String[] images = recomanMsg.getImages().split(",");
                                    for (int j = 0; j < images.length; j++) {
                                        homeGoodsBean.Data.PicList imagesSplit = new homeGoodsBean.Data.PicList();
                                        imagesSplit.pic = images[j];
                                        data.images.add(imagesSplit);

                                    }
                                }

                                // Items are appended to the adapter's list without a notify; the
                                // refresh comes from the comment callbacks.
                                homeGoods.datas.add(data);
                            }


                        }

                    }
                    // Also after an empty page past the end, so that the next refresh replaces.
                    loadfinish = true;


                }

            }
        });

    }

    /**
     * Counts a comment request that answered without comments to add; the list is refreshed once all
     * mainCount requests of the page have answered.
     */
    private void commentAnswered(int mainCount) {
        // The pre-increment lets the answer that brings the count to mainCount trigger the single
        // refresh; with 10 posts, the tenth answer notifies.
        if (++answeredCount == mainCount && mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches a post's first two comments into data.pinglun and bumps the shared counter. A failed
     * request counts too, leaving that post without comments, so the list is refreshed once every
     * comment request of the page has answered.
     */
    public void getPinglun(RecomandMsg recomanMsg, int mainCount, homeGoodsBean.Data data) {

        Log.i("cpz", "reco" + recomanMsg.getTitle());
        Map<String, Object> params = new HashMap<>();

        // Requests page 1 with size 2, the first two comments, which is as many as a row can show.
        params.put("noticeRecommendId", recomanMsg.getId());

        params.put("pageIndex", 1);
        params.put("pageSize", 2);

        mHttpHelper.post("https://api.example/drink-water-api/noticeRecommend/commentList", params, new SimpleCallback<String>(mContext) {

            @Override
            public void onError(Response response, int code, Exception e) {
                commentAnswered(mainCount);
            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {
                commentAnswered(mainCount);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                commentAnswered(mainCount);
            }

            @Override
            public void onSuccess(Response response, String loginResp) {

                Gson g = new Gson();
                JsonObject obj = g.fromJson(loginResp, JsonObject.class);
                if ("true".equals(obj.get("success").getAsString())) {

                    Log.e("cpz", "camein");
                    // The success path counts itself here instead of through commentAnswered, then
                    // checks the same total below.
                    answeredCount++;
                    Type collectionType = new TypeToken<List<PingLunMsg>>() {
                    }.getType();
                    List<PingLunMsg> enums = g.fromJson(obj.get("result"), collectionType);
                    Log.e("cpz", "emun" + (enums == null ? 0 : enums.size()));
                    // A new list is set even when the result is empty, so the adapter sees a
                    // non-null empty list and shows "暂无评论".
                    data.pinglun = new ArrayList<>();
                    data.pinglun.clear();
                    if (enums != null) {
                        if (enums.size() >= 1) {
                            for (int i = 0; i < enums.size(); i++) {
                                homeGoodsBean.Data.PingLun pingLun = new homeGoodsBean.Data.PingLun();
                                pingLun.content = enums.get(i).getComment();
                                pingLun.name = enums.get(i).getNickName();
                                data.pinglun.add(pingLun);

                            }

                        }

                    }

                    // 所有条目的评论都加载完后再刷新列表
                    if (answeredCount == mainCount && mAdapter != null)
                        mAdapter.notifyDataSetChanged();

                } else {
                    // A response whose success is not "true" counts as answered with no comments,
                    // so the page total can still be reached.
                    commentAnswered(mainCount);
                }
            }

        });


    }
}
