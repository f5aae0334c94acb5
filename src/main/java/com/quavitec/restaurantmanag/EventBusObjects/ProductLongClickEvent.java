/*
 * Holds one FoodData item. The no-argument constructor leaves it null until setFoodData is called.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.DataBase.FoodData;

public class ProductLongClickEvent {
    FoodData foodData;

    public ProductLongClickEvent(FoodData foodData) {
        this.foodData = foodData;
    }

    public ProductLongClickEvent() {
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public void setFoodData(FoodData foodData) {
        this.foodData = foodData;
    }
}
