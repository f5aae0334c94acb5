/*
 * Carries a group index that is fixed at construction and has no setter.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class GroupItemEventBus {
    private int groupIndex;

    public GroupItemEventBus(int groupIndex) {
        this.groupIndex=groupIndex;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

}
