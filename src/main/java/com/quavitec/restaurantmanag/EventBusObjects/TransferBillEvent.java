/*
 * Holds a destination table number and a bill number as event data. The constructor sets both, and
 * each can be read or replaced through its getter and setter.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class TransferBillEvent {

    int toTableNo;
    String billNo;

    public TransferBillEvent(int toTableNo, String billNo) {
        this.toTableNo = toTableNo;
        this.billNo = billNo;
    }

    public int getToTableNo() {
        return toTableNo;
    }

    public void setToTableNo(int toTableNo) {
        this.toTableNo = toTableNo;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }
}
