package com.braremex.smartwater.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province for the address picker, read from assets/province.json: its cities, each with its
 * districts.
 */
public class PickerCityAddressBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
