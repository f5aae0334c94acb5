/*
 * Carries a section number and a table number as strings, from the constructor to two getters.
 * Both are stored as given, and no format or null check is made.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class CheckTableEvent {
    String sectionNo;
    String tableNo;

    public CheckTableEvent(String sectionNo, String tableNo) {
        this.sectionNo = sectionNo;
        this.tableNo = tableNo;
    }

    public String getSectionNo() {
        return sectionNo;
    }

    public String getTableNo() {
        return tableNo;
    }
}
