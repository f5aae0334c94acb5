/*
 * Carries a search value string, which a receiver may replace through setSearchValue after the
 * event arrives.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class SearchFilterEvent {

   String SearchValue;

    public SearchFilterEvent(String SearchValue){
        this.SearchValue=SearchValue;

    }

    public String getSearchValue() {
        return SearchValue;
    }

    public void setSearchValue(String searchValue) {
        SearchValue = searchValue;
    }

}
