/*
 * Holds one geographic entry as a Realm record with a code, a name, an area number and a type, all
 * kept as text. The setters store values unchanged and no default is set, so any field never set
 * reads as null.
 */
package com.quavitec.restaurantmanag.DataBase;

import io.realm.RealmObject;

public class GeoLocation extends RealmObject {
   String Code;
   String GeoName;
   String AreaNumber;
   String Type;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getGeoName() {
        return GeoName;
    }

    public void setGeoName(String geoName) {
        GeoName = geoName;
    }

    public String getAreaNumber() {
        return AreaNumber;
    }

    public void setAreaNumber(String areaNumber) {
        AreaNumber = areaNumber;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
