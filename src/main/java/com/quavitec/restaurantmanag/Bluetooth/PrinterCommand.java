package com.quavitec.restaurantmanag.Bluetooth;

public class PrinterCommand {

    public static byte[] POS_Set_PrtInit() {
        return new byte[]{0x1B, 0x40};
    }

    // ESC J n: print the buffer and feed n dots
    public static byte[] POS_Set_PrtAndFeedPaper(int feed) {
        return new byte[]{0x1B, 0x4A, (byte) feed};
    }

    // GS V 66 n: feed n dots past the cutter, then cut
    public static byte[] POS_Set_Cut(int cut) {
        return new byte[]{0x1D, 0x56, 0x42, (byte) cut};
    }
}
