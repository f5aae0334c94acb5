/*
 * Holds one FoodData item. It can be built empty and filled later through setFoodData; until then,
 * getFoodData returns null.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.DataBase.FoodData;

public class DragProductItem {
    FoodData foodData;

    public DragProductItem(FoodData foodData) {
        this.foodData = foodData;
    }

    public DragProductItem() {
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public void setFoodData(FoodData foodData) {
        this.foodData = foodData;
    }
}
