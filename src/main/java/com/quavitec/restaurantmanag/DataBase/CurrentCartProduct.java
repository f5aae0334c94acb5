/*
 * Realm record for one product line in the current cart: food identifiers, Arabic and English
 * names, price, quantities, tax and unit text, branch, section and group numbers, notes and an
 * isCurrent value. Apart from getNotes and getFoodName, every accessor reads or writes its field
 * unchanged.
 */
package com.quavitec.restaurantmanag.DataBase;

import io.realm.RealmObject;

public class CurrentCartProduct extends RealmObject {
    int FoodOrderNo;
    int FoodLocalID;
    String FoodNo;
    String FoodArabicName;
    String Food_E_Name;
    /**
     * Price is a double, so sums over many lines can pick up binary rounding, such as 0.1 + 0.2
     * giving 0.30000000000000004; round before display or comparison.
     */
    double FoodPrice;
    int FoodType;
    String _Food_Desc;
    String Use_Qty_Fraction;
    boolean WLink;
    String FoodUnit;
    String _ItemTax;
    String UnitSize;
    private double defQuantity;
    /**
     * ActualQuantity and Quantity are separate values, and no code here keeps one in step with the
     * other, so updating one leaves the other unchanged.
     */
    double ActualQuantity;
    double Quantity;
    int CanChangePirce;
    /**
     * BranchNo and SectionNo are ints here while Benches keeps them as strings, so matching a cart
     * line to a bench needs a conversion, for example 3 against "3".
     */
    int BranchNo;
    int SectionNo;
    int GroupNo;
    String Notes;
    /**
     * isCurrent is an int, not a boolean, so any value can be stored, and nothing here limits it
     * to 0 or 1.
     */
    int isCurrent;

    public CurrentCartProduct() {
    }

    public int getFoodOrderNo() {
        return FoodOrderNo;
    }

    public void setFoodOrderNo(int foodOrderNo) {
        FoodOrderNo = foodOrderNo;
    }

    public double getFoodPrice() {
        return FoodPrice;
    }

    public void setFoodPrice(double foodPrice) {
        FoodPrice = foodPrice;
    }

    public int getFoodType() {
        return FoodType;
    }

    public void setFoodType(int foodType) {
        FoodType = foodType;
    }

    public String getUse_Qty_Fraction() {
        return Use_Qty_Fraction;
    }

    public void setUse_Qty_Fraction(String use_Qty_Fraction) {
        Use_Qty_Fraction = use_Qty_Fraction;
    }

    public boolean isWLink() {
        return WLink;
    }

    public void setWLink(boolean WLink) {
        this.WLink = WLink;
    }

    public String get_ItemTax() {
        return _ItemTax;
    }

    public void set_ItemTax(String _ItemTax) {
        this._ItemTax = _ItemTax;
    }

    public String getFoodUnit() {
        return FoodUnit;
    }

    public void setFoodUnit(String foodUnit) {
        FoodUnit = foodUnit;
    }

    public int getFoodLocalID() {
        return FoodLocalID;
    }

    public void setFoodLocalID(int foodLocalID) {
        FoodLocalID = foodLocalID;
    }

    public String get_Food_Desc() {
        return _Food_Desc;
    }

    public void set_Food_Desc(String _Food_Desc) {
        this._Food_Desc = _Food_Desc;
    }

    public double getActualQuantity() {
        return ActualQuantity;
    }

    public void setActualQuantity(double actualQuantity) {
        ActualQuantity = actualQuantity;
    }

    public double getQuantity() {
        return Quantity;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    /**
     * Null notes come back as an empty string, so text can be appended directly, and an empty
     * string set earlier is returned unchanged.
     */
    public String getNotes() {
        if (Notes == null)
            return "";
        else
            return Notes;
    }

    public String getUnitSize() {
        return UnitSize;
    }

    public void setUnitSize(String unitSize) {
        UnitSize = unitSize;
    }

    public void setNotes(String notes) {
        Notes = notes;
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

    public int getGroupNo() {
        return GroupNo;
    }

    public void setGroupNo(int groupNo) {
        GroupNo = groupNo;
    }

    /**
     * Language 1 selects FoodArabicName, while any other value, for example 0 or 2, returns
     * Food_E_Name, which may be null if only the Arabic name was set.
     */
    public String getFoodName(int Language) {
        if (Language == 1)
            return FoodArabicName;
        else
            return Food_E_Name;
    }

    public int getCanChangePirce() {
        return CanChangePirce;
    }

    public void setCanChangePirce(int canChangePirce) {
        CanChangePirce = canChangePirce;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getFoodArabicName() {
        return FoodArabicName;
    }

    public void setFoodArabicName(String foodArabicName) {
        FoodArabicName = foodArabicName;
    }

    public String getFood_E_Name() {
        return Food_E_Name;
    }

    public void setFood_E_Name(String food_E_Name) {
        Food_E_Name = food_E_Name;
    }
}
