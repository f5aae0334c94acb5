/*
 * Receives every server reply, since each endpoint method returns this type. Gson maps each
 * annotated key onto a package-private field, and callers read the fields through getters with no
 * setters. Keys absent from the JSON leave object fields null and int fields 0, so a reply that
 * carries only a Result returns null headers and totals.
 */
package com.quavitec.restaurantmanag.ServerConnection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseObject {

    @SerializedName("_Result")
    Result result;


    /**
     * _OrderNumber and _RowNo are primitive ints, so a missing key reads as 0, the same as a real
     * 0.
     */
    @SerializedName("_OrderNumber")
    int _OrderNumber;


    /**
     * The tax total arrives as a String, while the other calculated totals are Double.
     */
    @SerializedName("_TotalValueAddedTax")
    String _TotalValueAddedTax;


    /**
     * These totals are boxed Doubles that are null when the key is missing, so unboxing one into a
     * double without a null check throws NullPointerException.
     */
    @SerializedName("_DiscountCalculation")
    Double _DiscountCalculation;


    @SerializedName("_ServiceChargesCalculation")
    Double _ServiceChargesCalculation;


    @SerializedName("_TaxationCalculation")
    Double _TaxationCalculation;

    @SerializedName("_TotalPriceCalculation")
    Double _TotalPriceCalculation;


    @SerializedName("_BillNo")
    String _BillNo;

    @SerializedName("SingleObjectHeader")
    SingleObjectHeader singleObjectHeader;

    @SerializedName("MultipleObjectHeader")
    List<MultipleObjectHeader> multipleObjectHeaderList;

    @SerializedName("_RowNo")
    int _RowNo;

    public int get_OrderNumber() {
        return _OrderNumber;
    }

    public String get_TotalValueAddedTax() {
        return _TotalValueAddedTax;
    }

    public Double get_DiscountCalculation() {
        return _DiscountCalculation;
    }

    public Double get_ServiceChargesCalculation() {
        return _ServiceChargesCalculation;
    }

    public Double get_TaxationCalculation() {
        return _TaxationCalculation;
    }

    public Double get_TotalPriceCalculation() {
        return _TotalPriceCalculation;
    }

    public String get_BillNo() {
        return _BillNo;
    }

    public int get_RowNo() {
        return _RowNo;
    }

    public SingleObjectHeader getSingleObjectHeader() {
        return singleObjectHeader;
    }

    public Result getResult() {
        return result;
    }

    public List<MultipleObjectHeader> getMultipleObjectHeaderList() {
        return multipleObjectHeaderList;
    }
}
