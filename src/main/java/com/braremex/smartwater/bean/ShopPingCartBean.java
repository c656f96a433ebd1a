/*
 * Shopping cart model built from public-field classes: a list of shops, each with a name, a
 * selected flag and a list of goods carrying selection, icon, title and count.
 */
package com.braremex.smartwater.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * @describe 购物车实体类
 */
public class ShopPingCartBean {

    public List<ShopBean> shopList;

    public static class ShopBean implements IPickerViewData {
        //所属商店名称
        public String shopName;
        //选中状态
        public boolean isSelectShop;
        //购物车商品集合
        public List<CarListBean> carList;

        /**
         * Picker hook: each shop is shown by its name, which is null if never assigned.
         */
        @Override
        public String getPickerViewText() {
            return shopName;
        }

        public static class CarListBean {
            //选中状态
            public boolean isSelectGoods;
            //商品图片资源
            public Integer icon;
            //商品名称
            public String title;
            //商品数量
            public int count=1;
        }
    }
}
