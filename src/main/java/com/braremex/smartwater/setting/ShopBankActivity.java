/*
 * Shows a vertical XRecyclerView of placeholder products through ShopBankAdapter. init sets the
 * layout manager, creates an item listener, fills mArrayList through loadData, then passes the
 * list and listener to the adapter.
 */
package com.braremex.smartwater.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.ShopBankBean;
import com.braremex.smartwater.order.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Name:控股商城
 */

public class ShopBankActivity extends BaseActivity {
    private ShopBankAdapter  myAdapter;
    private List<ShopBankBean> mArrayList = new ArrayList<>();
    private OnItemClickListener mListener;
    @BindView(R.id.list)
    XRecyclerView recyclerView;
    @Override
    protected int getContentResourseId() {
        return R.layout.activity_shop_bank;
    }
    @Override
    protected void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Both callbacks are empty, so item taps have no effect on this screen.
        mListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position, int view) {

            }
            @Override
            public void OnItenClick(String posiotn, int viewId, int position) {

            }
        };
        loadData();
        myAdapter = new ShopBankAdapter(mArrayList, mListener);
        recyclerView.setAdapter(myAdapter);
    }

    /**
     * Appends rather than replaces, so a second call would make eighteen entries.
     */
    public void loadData() {
        for (int i = 0; i < 9; i++) {
            // The same drawable is decoded separately for each entry, giving nine distinct
            // bitmaps.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shop_bank_default_ig);
            ShopBankBean hot = new ShopBankBean(bitmap, "产品名称产品名称", "365");
            mArrayList.add(hot);
        }
    }
}
