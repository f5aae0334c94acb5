/*
 * Pairs a person count with a bill note string. Both are set only in the constructor and read back
 * through two getters, with no setters.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class BillNoteEvent {
    int PersonCount;
    String BillNote;

    public BillNoteEvent(int PersonCount, String BillNote) {
        this.PersonCount = PersonCount;
        this.BillNote = BillNote;
    }

    public int getPersonCount() {
        return PersonCount;
    }

    public String getBillNote() {
        return BillNote;
    }
}
