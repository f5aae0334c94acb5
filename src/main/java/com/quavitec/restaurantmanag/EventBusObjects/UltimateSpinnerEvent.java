/*
 * Pairs a spinner type number with a code string. The constructor fixes both, and afterwards they
 * can only be read.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class UltimateSpinnerEvent {
    int SpinnerType;
    private String code;

    public UltimateSpinnerEvent(int spinnerType,String code) {
        SpinnerType = spinnerType;
        this.code = code;
    }

    public int getSpinnerType() {
        return SpinnerType;
    }
    public String getCode(){
        return code;
    }
}
