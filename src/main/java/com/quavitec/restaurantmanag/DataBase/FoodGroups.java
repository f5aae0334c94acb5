/*
 * Stores one food group as a Realm record: its number and name, the branch and user it belongs to,
 * the chef printer text, and a selection flag.
 */
package com.quavitec.restaurantmanag.DataBase;

import io.realm.RealmObject;

public class FoodGroups extends RealmObject {
   /**
    * GroupNo is text here but an int in FoodData, so matching items to groups needs a conversion.
    */
   String GroupNo;
   String GroupName;
   int BranchNo;
   int UserId;
   String ChefPrinter;
   boolean isSelected;
    /**
     * Clears the flag so that each new group starts unselected until setSelected is called.
     */
    public FoodGroups()
    {
        isSelected=false;
    }
   public boolean isSelected() {
      return isSelected;
   }

   public void setSelected(boolean selected) {
      isSelected = selected;
   }


   public String getGroupNo() {
        return GroupNo;
    }
    public void setGroupNo(String groupNo) {
        GroupNo = groupNo;
    }
    public int getBranchNo() {
        return BranchNo;
    }
    public void setBranchNo(int branchNo) {
        BranchNo = branchNo;
    }
   public String getChefPrinter() {
      return ChefPrinter;
   }
   public void setChefPrinter(String chefPrinter) {
      ChefPrinter = chefPrinter;
   }
    public String getGroupName() {
        return GroupName;
    }
    public void setGroupName(String groupName) {
        GroupName = groupName;
    }


    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
