/*
 * Describes a product tap in one of two forms: an existing CurrentCartProduct, or the raw numbers
 * that identify a food item (food number, branch, section, unit size and group). Both forms carry
 * the AddNewRowProduct flag, and every field can be changed later through setters. Readers must
 * work out which form they received, for example by testing getCurrentCartProduct for null.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.DataBase.CurrentCartProduct;
import com.quavitec.restaurantmanag.DataBase.FoodData;

public class ProductClickedEvent {
    FoodData foodData;
    CurrentCartProduct currentCartProduct;
    /**
     * This flag is the only value that both constructors fill in.
     */
    boolean AddNewRowProduct;
    String FoodNo;
    int BranchNo;
    int SectionNo;
    int UnitSize;
    int GroupNo;

    /**
     * In the cart form, the numeric fields stay 0 and FoodNo stays null, so only
     * getCurrentCartProduct and isAddNewRowProduct return data.
     */
    public ProductClickedEvent(CurrentCartProduct currentCartProduct ,boolean AddNewRowProduct) {
        this.currentCartProduct = currentCartProduct;
        this.AddNewRowProduct=AddNewRowProduct;
    }


    /**
     * Number form: currentCartProduct stays null, so getCurrentCartProduct returns null.
     */
    public ProductClickedEvent(String FoodNo,int BranchNo ,int SectionNo,int UnitSize  ,int GroupNo ,boolean AddNewRowProduct) {
        this.AddNewRowProduct=AddNewRowProduct;
        this.FoodNo=FoodNo;
        this.BranchNo=BranchNo;
        this.SectionNo=SectionNo;
        this.UnitSize=UnitSize;
        this.GroupNo=GroupNo;

    }


    public boolean isAddNewRowProduct() {
        return AddNewRowProduct;
    }

    public CurrentCartProduct getCurrentCartProduct() {
        return currentCartProduct;
    }

    /**
     * Together with the number setters below, this lets a receiver switch an event between the two
     * forms or complete it after posting.
     */
    public void setCurrentCartProduct(CurrentCartProduct currentCartProduct) {
        this.currentCartProduct = currentCartProduct;
    }

    public String getFoodNo() {
        return FoodNo;
    }

    public void setFoodNo(String foodNo) {
        FoodNo = foodNo;
    }

    public int getBranchNo() {
        return BranchNo;
    }

    public void setBranchNo(int branchNo) {
        BranchNo = branchNo;
    }

    public int getSectionNo() {
        return SectionNo;
    }

    public void setSectionNo(int sectionNo) {
        SectionNo = sectionNo;
    }

    public int getUnitSize() {
        return UnitSize;
    }

    public void setUnitSize(int unitSize) {
        UnitSize = unitSize;
    }

    public int getGroupNo() {
        return GroupNo;
    }

    public void setGroupNo(int groupNo) {
        GroupNo = groupNo;
    }
}
