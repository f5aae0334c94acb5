/*
 * Carries notes for one cart item, identified by a food number and a group number, along with the
 * CurrentCartProduct itself.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.DataBase.CurrentCartProduct;

public class OrderNotesEvent {
    /**
     * foodNo and groupNo are final, so the item's identity cannot change after construction. The
     * notes, by contrast, can be rewritten through setNotes.
     */
    private final String foodNo;
    private final String groupNo;
    private CurrentCartProduct foodData;
    private String notes;

    public OrderNotesEvent(String foodNo, String groupNo, CurrentCartProduct foodData, String notes) {
        this.foodNo = foodNo;
        this.groupNo = groupNo;
        this.foodData = foodData;
        this.notes = notes;
    }

    public String getFoodNo() {
        return foodNo;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public CurrentCartProduct getFoodData() {
        return foodData;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
