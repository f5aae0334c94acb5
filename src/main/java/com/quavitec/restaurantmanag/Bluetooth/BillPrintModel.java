/*
 * Carries one bill's printable texts and table to the print screens and has no logic of its own.
 * Header and total values are strings that start empty. The two header lists hold column titles,
 * and each inner list of BodyList is one printed line. The setters store the caller's list objects
 * as given, so later changes to those lists show through the getters.
 */
package com.quavitec.restaurantmanag.Bluetooth;

import java.util.ArrayList;

/**
 * The bill as the print screens lay it out: header texts, the table's column headers in the main
 * and foreign language, the lines (name, foreign name, unit, quantity, price, line total) and the
 * totals.
 */
public class BillPrintModel {
    /**
     * Every text starts as an empty string, so a getter returns null only if null was passed to
     * its setter. B_Tax_Code, Fax, CustomerName, CustCode and ItemDiscount have no setter in this
     * class and keep their initial empty string.
     */
    private String Company = "", Branch = "", B_Addres = "", B_Tax_Code = "", Tele = "", Fax = "", CustomerName = "",
            CustCode = "", CustomerTaxNo = "", CustomerAddress = "", BillNo = "", DocDate = "", BillType = "", TableNo = "",
            BillService = "", BillTax = "", BillDiscount = "", ItemDiscount = "", Vat = "", Total = "", NetTotal = "";
    /**
     * Headers holds the main-language column titles and ForeignHeader the foreign-language ones;
     * they are separate lists, and nothing here keeps their sizes equal.
     */
    private ArrayList<String> Headers = new ArrayList<>(), ForeignHeader = new ArrayList<>();
    /**
     * The outer list holds the lines in print order and each inner list holds one line's cell
     * texts; both levels start as empty lists rather than null.
     */
    private ArrayList<ArrayList<String>> BodyList = new ArrayList<>();

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getBranch() {
        return Branch;
    }

    public void setBranch(String branch) {
        Branch = branch;
    }

    public String getB_Addres() {
        return B_Addres;
    }

    public void setB_Addres(String b_Addres) {
        B_Addres = b_Addres;
    }

    public String getB_Tax_Code() {
        return B_Tax_Code;
    }

    public String getTele() {
        return Tele;
    }

    public void setTele(String tele) {
        Tele = tele;
    }

    public String getFax() {
        return Fax;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getCustCode() {
        return CustCode;
    }

    public void setCustomerTaxNo(String customerTaxNo) {
        CustomerTaxNo = customerTaxNo;
    }

    public void setCustomerAddress(String customerAddress) {
        CustomerAddress = customerAddress;
    }

    public String getBillNo() {
        return BillNo;
    }

    public void setBillNo(String billNo) {
        BillNo = billNo;
    }

    public String getDocDate() {
        return DocDate;
    }

    public void setDocDate(String docDate) {
        DocDate = docDate;
    }

    public String getBillType() {
        return BillType;
    }

    public void setBillType(String billType) {
        BillType = billType;
    }

    public String getTableNo() {
        return TableNo;
    }

    public void setTableNo(String tableNo) {
        TableNo = tableNo;
    }

    public String getBillService() {
        return BillService;
    }

    public void setBillService(String billService) {
        BillService = billService;
    }

    public String getBillTax() {
        return BillTax;
    }

    public void setBillTax(String billTax) {
        BillTax = billTax;
    }

    public String getBillDiscount() {
        return BillDiscount;
    }

    public void setBillDiscount(String billDiscount) {
        BillDiscount = billDiscount;
    }

    public String getItemDiscount() {
        return ItemDiscount;
    }

    public String getVat() {
        return Vat;
    }

    public void setVat(String vat) {
        Vat = vat;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getNetTotal() {
        return NetTotal;
    }

    public void setNetTotal(String netTotal) {
        NetTotal = netTotal;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes the model.
     */
    public ArrayList<String> getHeaders() {
        return Headers;
    }

    public void setHeaders(ArrayList<String> headers) {
        Headers = headers;
    }

    public ArrayList<String> getForeignHeader() {
        return ForeignHeader;
    }

    public void setForeignHeader(ArrayList<String> foreignHeader) {
        ForeignHeader = foreignHeader;
    }

    /**
     * Returns the live nested list, so callers can edit lines in place through it.
     */
    public ArrayList<ArrayList<String>> getBodyList() {
        return BodyList;
    }

    public void setBodyList(ArrayList<ArrayList<String>> bodyList) {
        BodyList = bodyList;
    }
}
