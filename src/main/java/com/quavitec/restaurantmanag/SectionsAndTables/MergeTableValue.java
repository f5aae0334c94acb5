/*
 * Payload for MergeTablesPost: a branch number, one table number and a list of table numbers. The
 * class does not check whether TablesList contains _Table_No or has duplicates.
 */
package com.quavitec.restaurantmanag.SectionsAndTables;

import java.util.List;

public class MergeTableValue {
    String _Branch_No;
    String _Table_No;
    /**
     * Null until setTablesList is called; the setter keeps the caller's reference.
     */
    List<String> TablesList;

    public String get_Branch_No() {
        return _Branch_No;
    }

    public void set_Branch_No(String _Branch_No) {
        this._Branch_No = _Branch_No;
    }

    public String get_Table_No() {
        return _Table_No;
    }

    public void set_Table_No(String _Table_No) {
        this._Table_No = _Table_No;
    }

    public List<String> getTablesList() {
        return TablesList;
    }

    public void setTablesList(List<String> tablesList) {
        TablesList = tablesList;
    }
}
