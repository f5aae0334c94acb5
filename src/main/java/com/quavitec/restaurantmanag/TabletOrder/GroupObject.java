/*
 * Holds one product group's name and number plus a selection flag, with plain getters and setters
 * and no other logic.
 */
package com.quavitec.restaurantmanag.TabletOrder;

public class GroupObject {
    String GroupName;
    String GroupNo;
    /**
     * Starts unselected until a caller sets it.
     */
    boolean isSelected=false;

    public String getGroupNo() {
        return GroupNo;
    }

    public void setGroupNo(String groupNo) {
        GroupNo = groupNo;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
