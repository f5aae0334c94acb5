/*
 * Carries a customer code, a search query and a c_Serial string. All three are fixed at
 * construction and read back through getters.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class OpenSearchCustomerDialog {
    int customerCode;
    String SearchQuery,c_Serial;

    public OpenSearchCustomerDialog(int customerCode, String SearchQuery,String c_Serial) {
        this.customerCode = customerCode;
        this.SearchQuery = SearchQuery;
        this.c_Serial=c_Serial;
    }

    public String getC_Serial() {
        return c_Serial;
    }

    public String getSearchQuery() {
        return SearchQuery;
    }

    public int getCustomerCode() {
        return customerCode;
    }
}
