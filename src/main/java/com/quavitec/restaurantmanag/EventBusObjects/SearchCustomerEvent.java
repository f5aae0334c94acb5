/*
 * Carries a search keyword string, fixed at construction, with no setter.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class SearchCustomerEvent {
String KeyWord;

    public SearchCustomerEvent(String KeyWord) {
        this.KeyWord = KeyWord;
    }

    public String getKeyWord() {
        return KeyWord;
    }
}
