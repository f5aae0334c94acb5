/*
 * Realm row describing one report column: its name, a current width and a COLMN48 width, a default
 * for each, and whether the column is shown.
 */
package com.quavitec.restaurantmanag.DataBase;

import io.realm.RealmObject;

public class Bluetooth_rpt_column_settings extends RealmObject {

    /**
     * No index or primary key sits on COLMN_NAME, so Realm allows several rows with the same
     * column name.
     */
    String COLMN_NAME;
    int COLMN_WIDTH;
    int COLMN48_WIDTH;
    /**
     * The two default widths are separate fields, so changing COLMN_WIDTH or COLMN48_WIDTH leaves
     * the defaults as they were.
     */
    int COLMN_DFLT_WIDTH;
    int COLMN48_DFLT_WIDTH;
    boolean VISIBLE;

    public Bluetooth_rpt_column_settings() {
    }

    public String getCOLMN_NAME() {
        return COLMN_NAME;
    }

    public void setCOLMN_NAME(String COLMN_NAME) {
        this.COLMN_NAME = COLMN_NAME;
    }

    public int getCOLMN_WIDTH() {
        return COLMN_WIDTH;
    }

    public void setCOLMN_WIDTH(int COLMN_WIDTH) {
        this.COLMN_WIDTH = COLMN_WIDTH;
    }

    public int getCOLMN48_WIDTH() {
        return COLMN48_WIDTH;
    }

    public void setCOLMN48_WIDTH(int COLMN48_WIDTH) {
        this.COLMN48_WIDTH = COLMN48_WIDTH;
    }

    public int getCOLMN_DFLT_WIDTH() {
        return COLMN_DFLT_WIDTH;
    }

    public void setCOLMN_DFLT_WIDTH(int COLMN_DFLT_WIDTH) {
        this.COLMN_DFLT_WIDTH = COLMN_DFLT_WIDTH;
    }

    public int getCOLMN48_DFLT_WIDTH() {
        return COLMN48_DFLT_WIDTH;
    }

    public void setCOLMN48_DFLT_WIDTH(int COLMN48_DFLT_WIDTH) {
        this.COLMN48_DFLT_WIDTH = COLMN48_DFLT_WIDTH;
    }

    public boolean isVISIBLE() {
        return VISIBLE;
    }

    public void setVISIBLE(boolean VISIBLE) {
        this.VISIBLE = VISIBLE;
    }
}
