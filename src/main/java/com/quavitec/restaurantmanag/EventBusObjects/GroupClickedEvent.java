/*
 * Carries a clicked position as an int, which can be changed after construction. No range check is
 * made.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class GroupClickedEvent {
    int Position;

    public GroupClickedEvent(int Position) {
        this.Position = Position;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }
}
