/*
 * Describes one food item as a Realm-stored record: Arabic and English names, item number, price,
 * type, unit, group, section, branch, quantity fields, notes, description and tax text. Callers
 * fill it through the setters and read it back through the getters, which return stored values
 * unchanged. getNotes is the one getter that replaces a missing value, and GetFoodName picks one
 * of the two names from a language number. No method checks or converts its input.
 */
package com.quavitec.restaurantmanag.DataBase;

import io.realm.RealmObject;

public class FoodData extends RealmObject {
    /**
     * Realm keeps each of these fields as a column. They have package access, so other classes in
     * this package can set them without going through the setters.
     */
    int FoodOrderNo;
    String FoodArabicName;
    String FoodNo;
    double FoodPrice;
    int FoodType;
    String FoodUnit;
    int GroupNo;
    int UnitSize;
    boolean WLink;
    int SectionNo;
    int BranchNo;
    String Food_E_Name;
    /**
     * Quantity holds whole numbers only, while DefQuantity is a double, so fractional amounts fit
     * only in DefQuantity.
     */
    int Quantity;
    String Use_Qty_Fraction;
    double DefQuantity;
    String Notes;
    String _Food_Desc;
    String _ItemTax;
    int changeprice;
    /**
     * A new item starts with a price and a quantity of zero until the setters change them.
     */
    public FoodData()
    {
        FoodPrice=0;
        Quantity=0;
    }
    public String getNotes() {
        // Returns an empty string in place of null, so callers can show or join notes without
        // checking for null first.
        if(Notes == null)
            return "";
        return Notes;
    }

    /**
     * This field is declared among the methods but is stored like the fields above; it is read and
     * written only through its getter and setter here.
     */
    int FoodLocalID;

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

    public String get_ItemTax() {
        return _ItemTax;
    }

    public void set_ItemTax(String _ItemTax) {
        this._ItemTax = _ItemTax;
    }
    public double getDefQuantity() {
        return DefQuantity;
    }
    public String getUse_Qty_Fraction() {
        return Use_Qty_Fraction;
    }
    public void setUse_Qty_Fraction(String use_Qty_Fraction) {
        this.Use_Qty_Fraction = use_Qty_Fraction;
    }
    public void setDefQuantity(double defQuantity) {
        DefQuantity = defQuantity;
    }
    public void setNotes(String notes) {
        Notes = notes;
    }
    public int getQuantity() {
        return Quantity;
    }
    /**
     * Stores the value as given; zero and negative counts are accepted without a check.
     */
    public void setQuantity(int quantity) {
        this.Quantity = quantity;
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

    public String getFoodArabicName() {
        return FoodArabicName;
    }
    // Language 1 selects the Arabic name, anything else the English one
    public String GetFoodName(int Lang)
    {
        // For example, a Lang of 1 returns FoodArabicName, while 0 or 2 both return Food_E_Name.
        // Either name can be null if its setter was never called.
        return Lang == 1?FoodArabicName:Food_E_Name;
    }
    public void setFoodArabicName(String foodArabicName) {
        FoodArabicName = foodArabicName;
    }
    public String getFoodNo() {
        return FoodNo;
    }
    public void setFoodNo(String foodNo) {
        FoodNo = foodNo;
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
        // Any double is kept exactly as passed, with no rounding and no check against negative
        // values.
        FoodPrice = foodPrice;
    }
    public int getFoodType() {
        return FoodType;
    }
    public void setFoodType(int foodType) {
        FoodType = foodType;
    }

    public String getFoodUnit() {
        return FoodUnit;
    }

    public void setFoodUnit(String foodUnit) {
        FoodUnit = foodUnit;
    }

    public int getGroupNo() {
        return GroupNo;
    }

    public void setGroupNo(int groupNo) {
        GroupNo = groupNo;
    }

    public int getUnitSize() {
        return UnitSize;
    }

    public void setUnitSize(int unitSize) {
        UnitSize = unitSize;
    }

    public boolean isWLink() {
        return WLink;
    }

    public void setWLink(boolean WLink) {
        this.WLink = WLink;
    }

    public String getFood_E_Name() {
        return Food_E_Name;
    }

    public void setFood_E_Name(String food_E_Name) {
        Food_E_Name = food_E_Name;
    }

    public int getChangeprice() {
        return changeprice;
    }

    public void setChangeprice(int changeprice) {
        this.changeprice = changeprice;
    }
}
