/*
 * Holds report filter criteria as four strings, a date range and a branch range. It can also wrap
 * a server response through its EventObject constructor, so one type covers both directions.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;

public class FilterCriteriaEventBus extends EventObject {
    /**
     * All four start as empty strings, so the getters return "" rather than null unless a setter
     * is passed null.
     */
    private String FromDate = "", ToDate = "", FromBranch = "", ToBranch = "";

    /**
     * Build criteria with this form and fill them through the setters; responseObject stays null
     * and RequestCode stays 0.
     */
    public FilterCriteriaEventBus(){

    }

    public FilterCriteriaEventBus(ResponseObject responseObject, int RequestCode){
        super(responseObject , RequestCode);
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getFromBranch() {
        return FromBranch;
    }

    public void setFromBranch(String fromBranch) {
        FromBranch = fromBranch;
    }

    public String getToBranch() {
        return ToBranch;
    }

    public void setToBranch(String toBranch) {
        ToBranch = toBranch;
    }


}
