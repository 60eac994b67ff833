/*
 * Holds one city's id and name read from JSON; the name also serves as the picker row text.
 */
package com.app.dingdong.client.bean;

import com.base.app.http.BaseJSONObject;

/**
 * 城市
 */
public class DDCity {

    /**
     * 城市ID
     */
    private String city_id;

    /**
     * 城市名称
     */
    private String city_name;

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public DDCity(BaseJSONObject jsonObject) {
        city_id = jsonObject.optString("city_id", "");
        city_name = jsonObject.optString("city_name", "");
    }

    /**
     * 选择器中一行显示的文字
     */
    public String getPickerViewText() {
        // Returns the same value as getCity_name, so a picker and a list show identical text.
        return city_name;
    }
}
