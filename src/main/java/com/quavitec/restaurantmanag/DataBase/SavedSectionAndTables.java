/*
 * Pairs a table number with a section number in one Realm record, both kept as text, so the two
 * are stored together.
 */
package com.quavitec.restaurantmanag.DataBase;

import io.realm.RealmObject;

public class
SavedSectionAndTables extends RealmObject {
    String TableNo;
    String SectionNo;
    public String getTableNo() {
        return TableNo;
    }

    public void setTableNo(String tableNo) {
        TableNo = tableNo;
    }

    public String getSectionNo() {
        return SectionNo;
    }

    public void setSectionNo(String sectionNo) {
        SectionNo = sectionNo;
    }

}
