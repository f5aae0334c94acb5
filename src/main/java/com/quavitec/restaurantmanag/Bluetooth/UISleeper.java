/*
 * Sleeps the calling thread ms milliseconds; an interrupt ends it early and is re-flagged.
 */
package com.quavitec.restaurantmanag.Bluetooth;

public class UISleeper {

    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
