/*
 * Bundles the values of a product edit: a quantity, notes, an IsEdit flag and a custom price. All
 * four are set once in the constructor, and there are no setters.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class EditProductEvent {
    /**
     * Quantity and customPrice are doubles, so fractional values such as 1.5 pass through
     * unchanged.
     */
    double quantity;
    String notes;
    boolean IsEdit;
    double customPrice;


    public EditProductEvent(double Quantity , String Notes ,boolean IsEdit,double customPrice){
        this.quantity=Quantity;
        this.notes=Notes;
        this.IsEdit=IsEdit;
        this.customPrice=customPrice;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getNotes() {
        return notes;
    }

    public boolean isEdit() {
        return IsEdit;
    }

    public double getCustomPrice() {
        return customPrice;
    }
}
