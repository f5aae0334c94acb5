/*
 * Holds one report column's settings: name, current width, default width and visibility, set in
 * the constructor and changeable through setters. The default width is kept apart from
 * ColumnWidth, so it remains available after the current width is changed.
 */
package com.quavitec.restaurantmanag.Utilities;

public class BluetoothRptModel {
    String ColumnName;
    int ColumnWidth,DfltColumnWidth ;
    boolean  IsVisible;
    public BluetoothRptModel(String ColumnName,int ColumnWidth,int DfltColumnWidth,boolean IsVisible) {
        this.ColumnName = ColumnName;
        this.ColumnWidth = ColumnWidth;
        this.DfltColumnWidth=DfltColumnWidth;
        this.IsVisible=IsVisible;
    }

    public int getDfltColumnWidth() {
        return DfltColumnWidth;
    }

    public boolean getIsVisible() {
        return IsVisible;
    }

    public String getColumnName() {
        return ColumnName;
    }

    public int getColumnWidth() {
        return ColumnWidth;
    }

    public void setColumnName(String columnName) {
        ColumnName = columnName;
    }

    public void setColumnWidth(int columnWidth) {
        ColumnWidth = columnWidth;
    }

    public void setDfltColumnWidth(int dfltColumnWidth) {
        DfltColumnWidth = dfltColumnWidth;
    }

    public void setIsVisible(boolean isVisible) {
        IsVisible = isVisible;
    }
}
