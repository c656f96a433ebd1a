/*
 * Binds a list of post items, each a homeGoodsBean.Data, to RecyclerView rows. A row shows the
 * publisher icon, name, date and title, then either an image grid or a video cover that becomes a
 * player when tapped, a linked product card, like and comment counts, and up to two comment
 * previews. Taps on the row, the like and comment areas and the more-comments label go back to the
 * owner through OnItemClickListener with a numeric code, while a product tap opens the shop web
 * view directly. The item list is shared by reference with its owner, which fills and edits it and
 * then calls the notify methods. A bind with a non-empty payload only refreshes the like count
 * text.
 */
package com.braremex.smartwater.shuiyou;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.braremex.smartwater.R;
import com.braremex.smartwater.activity.ShopWebViewActivity;
import com.braremex.smartwater.bean.homeGoodsBean;
import com.braremex.smartwater.order.OnItemClickListener;
import com.braremex.smartwater.share.SimpleVideoView;
import com.braremex.smartwater.utils.GlideUtils;
import com.braremex.smartwater.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecomandAdapter extends RecyclerView.Adapter<RecomandAdapter.ViewHolder> {

    /**
     * Holds the caller's list object itself, so items the owner adds, clears or edits in place
     * appear here after a notify call; getItemCount and every bind read from it.
     */
    private List<homeGoodsBean.Data> mValues;
    private final OnItemClickListener mListener;
    private Context mContext;

    public RecomandAdapter(Context context, List<homeGoodsBean.Data> items, OnItemClickListener listener) {
        mValues = items;
        mListener = listener;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching (false) because RecyclerView adds the row view to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomand_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Swaps in another list reference without notifying, so the caller has to trigger a notify
     * afterwards for the rows to change.
     */
    public void setValues(List<homeGoodsBean.Data> lists) {
        mValues = lists;
    }

    /**
     * 创建视频缩略图
     *
     * @param videoPath    视频路径
     * @param width        指定输出视频缩略图的宽度
     * @param height       指定输出视频缩略图的高度度
     * @return 指定大小的视频缩略图
     */
    private Bitmap createVideoThumbnail(String videoPath, int width, int height) {
        Bitmap bitmap = null;
        // 获取视频的缩略图
        int kind = MediaStore.Images.Thumbnails.MINI_KIND;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= 14)
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        }
        catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
        }
        catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        }
        finally {
            try {
                retriever.release();
            }
            catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null)
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        return bitmap;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.i("cpz","jiazai" +position);
        // mItem is kept on the holder because the click listeners below read it when tapped, not
        // when bound; on a recycled row it is overwritten here with the new item.
        holder.mItem = mValues.get(position);
        GlideUtils.portrait(mContext, holder.mItem.icon, holder.mIcon);
        holder.mName.setText(holder.mItem.name);
        holder.mTime.setText(holder.mItem.time);
        holder.mTitle.setText(holder.mItem.title);

        // Each bind sets a new listener, replacing the one left from the row's previous item; the
        // position is read at click time, and code 1 goes to onItemClick, which the fragment's
        // listener leaves empty.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onItemClick(holder.getAdapterPosition(),1);
                }
            }
        });

        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        Log.i("cpz", "holer.mItem" + holder.mItem.images.size());
        // uploadtype 0 means a picture post: every images entry becomes one grid cell whose
        // thumbnail and full-size URLs are both the base URL followed by pic, so pic "a.jpg" gives
        // the base URL plus "a.jpg". Any other value is handled as a video post.
        if (holder.mItem.uploadtype == 0) {
            for (int i = 0; i < holder.mItem.images.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl("https://media.example/" + holder.mItem.images.get(i).pic);
                info.setBigImageUrl("https://media.example/" + holder.mItem.images.get(i).pic);
                imageInfo.add(info);
            }
            holder.nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
            // The video views are hidden explicitly because a recycled row may come from a video
            // post that left them visible.
            holder.mVideoImage.setVisibility(View.GONE);
            holder.mPlay.setVisibility(View.GONE);
            holder.mVideo.setVisibility(View.GONE);
            holder.nineGrid.setVisibility(View.VISIBLE);
        } else {                    //视频发布
            holder.mVideoImage.setVisibility(View.VISIBLE);
            holder.nineGrid.setVisibility(View.GONE);
            if (holder.mItem.images.size() >= 1) {

                // For a video post the first images entry serves both as the cover image and as
                // the video address; further entries are not used.
                final String url = "https://media.example/" + holder.mItem.images.get(0).pic;

                holder.mVideoImage.setVisibility(View.VISIBLE);
                holder.mPlay.setVisibility(View.VISIBLE);
                holder.mVideo.setVisibility(View.GONE);
                GlideUtils.load(mContext,url,holder.mVideoImage);
                // Tapping play hides the cover and the button, shows the SimpleVideoView and
                // starts it on the same URL the cover came from; the swap stays until the row is
                // bound again.
                holder.mPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.mVideoImage.setVisibility(View.GONE);
                        holder.mPlay.setVisibility(View.GONE);
                        holder.mVideo.setVisibility(View.VISIBLE);
                        holder.mVideo.setVideoUri(Uri.parse(url));
                        holder.mVideo.start();
                    }
                });
            }
        }
        holder.mProductName.setText(holder.mItem.productName);
        // Counts and price are shown as they arrive on the item, with only a label or currency
        // sign in front; no number formatting is applied.
        holder.mProductCount.setText("已售: " + holder.mItem.productCount);
        holder.mDianZanText.setText(holder.mItem.dlCount);
        holder.mPinLunText.setText(holder.mItem.plCount);
        holder.mProductPrice.setText("¥ " + holder.mItem.normsPrice);

        Log.i("cpz","holder.mItem.productName"+holder.mItem.productName);
        // A null productName hides the whole product card; an empty string still shows it.
        if(holder.mItem.productName == null){
            holder.mLLItem.setVisibility(View.GONE);
        }else {
            holder.mLLItem.setVisibility(View.VISIBLE);
            holder.mLLItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // productStatus is checked at click time: "DELETE" only shows a toast, and any
                    // other value opens ShopWebViewActivity with type 7 and the item's product and
                    // category ids as "idstr" and "catestr".
                    if(holder.mItem.productStatus.equals("DELETE")){
                        ToastUtils.showSafeToast(mContext,"该商品已下架");

                    }else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShopWebViewActivity.class);
                        intent.putExtra("type", 7);
                        intent.putExtra("idstr", holder.mItem.productId);
                        intent.putExtra("catestr", holder.mItem.categoryId);
                        mContext.startActivity(intent);
                    }

                }
            });
        }




        // Shows the first comment as "name:content" with only the name coloured; name "ab" and
        // content "ok" give "ab:ok" with characters 0 to 2 coloured. A null name is replaced by
        // the placeholder "用户名称", so the span end stays defined.
        if (holder.mItem.pinglun != null && holder.mItem.pinglun.size() >= 1) {
            String name;
            if (holder.mItem.pinglun.get(0).name == null) {
                name = "用户名称";
            } else {
                name = holder.mItem.pinglun.get(0).name;
            }
            SpannableString spStr = new SpannableString(name + ":" + holder.mItem.pinglun.get(0).content);
            spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0686FE")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mPinglun1.setText(spStr);
            holder.mPinglun1.setVisibility(View.VISIBLE);
        } else {
            // A hidden row also gets blank text, so a recycled view does not keep an earlier
            // item's comment.
            holder.mPinglun1.setVisibility(View.GONE);
            holder.mPinglun1.setText(" ");
        }

        // Same handling for the second comment, shown only when at least two exist; the fragment
        // requests at most two per post.
        if (holder.mItem.pinglun != null && holder.mItem.pinglun.size() >= 2) {
            String name;
            if (holder.mItem.pinglun.get(1).name == null) {
                name = "用户名称";
            } else {
                name = holder.mItem.pinglun.get(1).name;
            }
            SpannableString spStr = new SpannableString(name + ":" + holder.mItem.pinglun.get(1).content);
            spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0686FE")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mPinglun2.setVisibility(View.VISIBLE);
            holder.mPinglun2.setText(spStr);
        } else {
            holder.mPinglun2.setVisibility(View.GONE);
            holder.mPinglun2.setText(" ");
        }

        // Only a non-null empty list gives "暂无评论"; a null list and any non-empty one give "更多评论".
        if (holder.mItem.pinglun != null && holder.mItem.pinglun.size() < 1)
            holder.mComment.setText("暂无评论");
        else
            holder.mComment.setText("更多评论");

        // The product image is loaded on every bind, including when the product card is hidden.
        GlideUtils.loadImage(mContext,
                "https://media.example/" + holder.mItem.productImg, holder.mProductImage);
        // Code 4 with publisherId; the fragment's listener opens the full comment list for it, and
        // the bind-time position is passed along.
        holder.mComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("cpz", "fdaf");
                if (null != mListener) {

                    mListener.OnItenClick(holder.mItem.publisherId,4,position);
                }
            }
        });

        // Code 2; the fragment's listener opens the comment screen for this post.
        holder.mPinLun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.OnItenClick(holder.mItem.publisherId,2,position);
                }
            }
        });
        // Code 3 makes the fragment send the like request, update the item and notify the row with
        // a payload, which reaches the three-argument onBindViewHolder.
        holder.mDianZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.OnItenClick(holder.mItem.publisherId,3,position);
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // Counts the shared list, so additions made by the owner are reflected once the owner
        // calls a notify method.
        return mValues.size();
    }

    /**
     * Caches every child view of one row once at creation, so binding does not repeat
     * findViewById; mItem is the only field reassigned per bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public CircleImageView mIcon;
        public TextView mName;
        public TextView mTime;
        public NineGridView nineGrid;
        public TextView mComment;
        public LinearLayout mPinLun;
        public LinearLayout mDianZan;
        public TextView mPinglun1, mPinglun2, mTitle;
        public TextView mProductName, mProductPrice, mProductCount;
        public ImageView mProductImage;

        /**
         * The item last bound into this row, read by the click handlers and by the payload bind.
         */
        public homeGoodsBean.Data mItem;
        private TextView mPinLunText;
        private TextView mDianZanText;
        private ImageView mVideoImage,mPlay;
        public RelativeLayout mLLItem;
        private SimpleVideoView mVideo ;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mName = (TextView) mView.findViewById(R.id.name);
            mIcon = (CircleImageView) mView.findViewById(R.id.icon);
            mTime = (TextView) mView.findViewById(R.id.time);
            nineGrid = (NineGridView) mView.findViewById(R.id.nineGrid);
            mComment = (TextView) mView.findViewById(R.id.comment_more);
            mPinLun = (LinearLayout) mView.findViewById(R.id.mll_pinglun_pingjia);
            mDianZan = (LinearLayout) mView.findViewById(R.id.home_circle_ll_zan);
            mPinglun1 = (TextView) mView.findViewById(R.id.pinglun1);
            mPinglun2 = (TextView) mView.findViewById(R.id.pinglun2);
            mTitle = (TextView) mView.findViewById(R.id.title);

            mProductName = (TextView) mView.findViewById(R.id.product_name);
            mProductPrice = (TextView) mView.findViewById(R.id.product_price);
            mProductCount = (TextView) mView.findViewById(R.id.product_count);
            mProductImage = (ImageView) mView.findViewById(R.id.product_img);
            mPinLunText = (TextView) mView.findViewById(R.id.home_circle_tv_pinglun);
            mDianZanText = (TextView) mView.findViewById(R.id.home_circle_tv_zancount);
            mVideoImage = (ImageView)mView.findViewById(R.id.videoimage);
            mLLItem = (RelativeLayout) mView.findViewById(R.id.llItem);
            mVideo = (SimpleVideoView)mView.findViewById(R.id.video);
            mPlay = (ImageView) mView.findViewById(R.id.play);
        }
    }

    /**
     * RecyclerView calls this overload for every bind. An empty payload list means a full bind;
     * any payload, such as the string the fragment passes to notifyItemChanged, only rewrites the
     * like count from mItem, whose dlCount the fragment has already changed in place.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, List payloads) {
        Log.i("cpz", "jiazai" + "  22");
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else {
            holder.mDianZanText.setText(holder.mItem.dlCount);

        }
    }
}
