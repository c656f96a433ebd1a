/*
 * Models a shopping cart shown in activity_shop. init does nothing. initView finds the views by
 * hand and gives the list a vertical layout. loadData builds spcs with one shop per ResCcb menu
 * entry, each holding one to five goods with random titles. initListener wires the select-all box
 * to push its state into every shop and goods flag in spcs, and the settle button to checkout.
 * initListener's click handler reads spcs, so loadData must have run before the first tap.
 */
package com.braremex.smartwater.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.ShopPingCartBean;
import com.braremex.smartwater.utils.ResCcb;

import java.util.ArrayList;
import java.util.Random;

/**
 * Name:购物车
 */

public class ShopActivity extends BaseActivity {
    @BindView(R.id.rvShop)
    RecyclerView mrvShop;
    @BindView(R.id.spc_cb_all)
    CheckBox cbAll;
    @BindView(R.id.jiesuan)
    TextView mjiesuan;
    /**
     * Null until loadData runs; loadData replaces it with a new model on each call.
     */
    ShopPingCartBean spcs;

    @Override
    protected void init() {
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_shop;
    }

    /**
     * 初始化布局
     */
    public void initView(View view) {
        // Looks the three views up again under the given root, replacing whatever the annotations
        // bound.
        mrvShop = (RecyclerView) view.findViewById(R.id.rvShop);
        cbAll = (CheckBox) view.findViewById(R.id.spc_cb_all);
        mjiesuan = (TextView) view.findViewById(R.id.jiesuan);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mrvShop.setLayoutManager(linearLayoutManager);
    }

    /**
     * 加载商品数据
     */
    public void loadData() {
        Random random = new Random();
        spcs = new ShopPingCartBean();
        spcs.shopList = new ArrayList<>();
        for (int i = 0; i < ResCcb.getMenus().size(); i++) {
            ShopPingCartBean.ShopBean shop = new ShopPingCartBean.ShopBean();
            shop.shopName = ResCcb.getMenus().get(i);
            // nextInt(5) yields 0 to 4, so adding 1 gives 1 to 5 goods; a draw of 2 makes three
            // goods.
            int goodsCount = random.nextInt(5) + 1;
            shop.carList=new ArrayList<>();
            for (int j = 0; j < goodsCount; j++) {
                ShopPingCartBean.ShopBean.CarListBean goods = new ShopPingCartBean.ShopBean.CarListBean();
                // Titles are picked at random from ResCcb.getGoodsTitles(), and repeats are
                // possible. An empty list makes nextInt throw.
                goods.title = ResCcb.getGoodsTitles().get(random.nextInt(ResCcb.getGoodsTitles().size()));
                shop.carList.add(goods);
            }
            spcs.shopList.add(shop);
        }
    }


    /**
     * 初始化监听
     */
    public void initListener() {
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** /传递全选的状态给商家列表*/
                /** /并根据状态来操作*/
                boolean checked = cbAll.isChecked();
                // Example: checked with two shops holding 2 and 3 goods sets 2 shop flags and 5
                // goods flags to true.
                for (int i = 0; i < spcs.shopList.size(); i++) {
                    spcs.shopList.get(i).isSelectShop = checked;
                    for (int j = 0; j < spcs.shopList.get(i).carList.size(); j++) {
                        spcs.shopList.get(i).carList.get(j).isSelectGoods = checked;
                    }
                }
            }
        });
        mjiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkout();
            }
        });
    }

    private void checkout() {
    }
}
