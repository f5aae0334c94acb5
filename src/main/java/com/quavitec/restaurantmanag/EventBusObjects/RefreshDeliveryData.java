/*
 * Carries no data; posting an instance is the entire signal.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class RefreshDeliveryData {
    public RefreshDeliveryData() {
    }
}
