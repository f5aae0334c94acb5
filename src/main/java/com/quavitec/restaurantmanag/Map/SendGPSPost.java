package com.quavitec.restaurantmanag.Map;

import com.quavitec.restaurantmanag.Utilities.PostObject;

import java.util.List;

/**
 * Request body built on PostObject that carries a list of SendGpsListValue rows as its value.
 */
public class SendGPSPost extends PostObject{
    List<SendGpsListValue> value;

    public List<SendGpsListValue> getValue() {
        return value;
    }

    public void setValue(List<SendGpsListValue> value) {
        this.value = value;
    }
}
