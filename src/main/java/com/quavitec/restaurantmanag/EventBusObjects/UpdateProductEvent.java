/*
 * Declares no fields or methods, so an instance carries nothing but its own type.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class UpdateProductEvent {
}
