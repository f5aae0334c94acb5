/*
 * Callback contract: an implementer receives a server URL string through getServerUrl.
 */
package com.quavitec.restaurantmanag.Utilities;

public interface IServerUrlInterface {

    void getServerUrl(String Url);
}
