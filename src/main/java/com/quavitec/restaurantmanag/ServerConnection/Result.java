/*
 * Holds the error block of a server reply, filled by Gson from the _Err keys and read back through
 * getters.
 */
package com.quavitec.restaurantmanag.ServerConnection;

import com.google.gson.annotations.SerializedName;

public class Result
{
    /**
     * Initialised here, so the getter returns a non-null String when _ErrMsg is absent.
     */
    @SerializedName("_ErrMsg")
    String ErrorMessage ="";


    @SerializedName("_ErrNo")
    int ErrorNumber;

    /**
     * Boxed, so it stays null when _ErrStatuse is missing, and using it directly in a condition
     * then throws NullPointerException.
     */
    @SerializedName("_ErrStatuse")
    Boolean ErrorState;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public int getErrorNumber() {
        return ErrorNumber;
    }

    public Boolean getErrorState() {
        return ErrorState;
    }
}
