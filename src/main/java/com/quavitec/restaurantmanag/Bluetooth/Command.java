/*
 * ESC/POS commands: ESC @ resets the printer, LF feeds one line.
 */
package com.quavitec.restaurantmanag.Bluetooth;

public class Command {
    public static final byte[] ESC_Init = new byte[]{0x1B, 0x40};
    public static final byte[] LF = new byte[]{0x0A};
}
