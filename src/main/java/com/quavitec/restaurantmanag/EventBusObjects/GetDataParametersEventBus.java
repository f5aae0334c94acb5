/*
 * Holds a code and a name as strings. Both are set in the constructor and can be replaced through
 * setters at any time, including after posting.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class GetDataParametersEventBus {
    String Code;
    String Name;

    public GetDataParametersEventBus(String code, String name) {
        Code = code;
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

}
