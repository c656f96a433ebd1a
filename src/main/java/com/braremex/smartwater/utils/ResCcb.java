package com.braremex.smartwater.utils;

import java.util.Arrays;
import java.util.List;

/**
 * The sample data of the shopping cart screen: shop names and goods titles.
 */
public class ResCcb {

    private static final List<String> MENUS = Arrays.asList("依水生直营店", "社区水站", "品牌饮用水专营");

    private static final List<String> GOODS = Arrays.asList("天然矿泉水 550ml", "纯净水 18.9L 桶装",
            "山泉水 5L", "苏打水 350ml", "弱碱性水 4.5L");

    public static List<String> getMenus() {
        return MENUS;
    }

    public static List<String> getGoodsTitles() {
        return GOODS;
    }
}
