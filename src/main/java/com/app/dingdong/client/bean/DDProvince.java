/*
 * Represents one province with its list of DDCity entries and a selection flag. It is built from
 * explicit values or from a server JSON object, whose cities array becomes DDCity objects in array
 * order.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;

import java.util.ArrayList;

/**
 * 省份城市
 */
public class DDProvince {

    /**
     * 省份ID
     */
    private String province_id;


    /**
     * 省份名称
     */
    private String province_name;
    /**
     * 下级城市
     */
    private ArrayList<DDCity> cities;

    /**
     * Selection state comes from the caller at construction or through setIsselect; it is never
     * read from JSON.
     */
    private boolean isselect;

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public boolean isselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    public ArrayList<DDCity> getCities() {
        return cities;
    }

    public void setCities(ArrayList<DDCity> cities) {
        this.cities = cities;
    }

    public DDProvince(String province_id, String province_name, ArrayList<DDCity> cities, boolean isselect) {
        this.province_id = province_id;
        this.province_name = province_name;
        this.cities = cities;
        this.isselect = isselect;
    }

    /**
     * @param isselect   是否选中
     */
    public DDProvince(BaseJSONObject jsonObject, boolean isselect) {
        province_id = jsonObject.optString("province_id", "");
        province_name = jsonObject.optString("province_name", "");
        // Id and name fall back to an empty string. The local cities array declared next shadows
        // this field, so the loop adds through this.cities.
        cities = new ArrayList<>();
        BaseJSONArray cities = jsonObject.optBaseJSONArray("cities");
        for (int i = 0; i < cities.length(); i++) {
            this.cities.add(new DDCity(cities.getJSONObject(i)));
        }
        this.isselect = isselect;
    }


    /**
     * The text this province supplies for display is just its name.
     */
    public String getPickerViewText() {
        return province_name;
    }
}
