/*
 * Names a set of table code strings and one target table code. Both can be replaced through
 * setters. The list is held by reference, and its contents are not checked here, so an empty list
 * or duplicates pass through as given.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import java.util.List;

public class MergeTablesEvent {
    List<String> checkedTables ;
    String ToTableCode;

    public MergeTablesEvent(List<String> checkedTables, String toTableCode) {
        this.checkedTables = checkedTables;
        ToTableCode = toTableCode;
    }

    public List<String> getCheckedTables() {
        return checkedTables;
    }

    public void setCheckedTables(List<String> checkedTables) {
        this.checkedTables = checkedTables;
    }

    public String getToTableCode() {
        return ToTableCode;
    }

    public void setToTableCode(String toTableCode) {
        ToTableCode = toTableCode;
    }
}
