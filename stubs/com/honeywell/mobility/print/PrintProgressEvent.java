package com.honeywell.mobility.print;

/** Stand-in for the Honeywell LinePrinter SDK's PrintProgressEvent. */
public class PrintProgressEvent {
    private final int messageType;

    public PrintProgressEvent(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }
}
