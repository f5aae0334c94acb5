/*
 * Has no fields or methods; its type alone is the signal.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class SetServerUrlEventBus {
}
