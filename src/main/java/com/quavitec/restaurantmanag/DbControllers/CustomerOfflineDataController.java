/*
 * Static helpers that read and write CustomerOfflineData rows in Realm, the local copy of
 * customers and their delivery bills. Each method first checks that the Realm is open. Writes run
 * inside a transaction that is started only when none is open and is then committed, so a
 * transaction the caller already opened ends here too. Rows are found by their Code field, and
 * SaveOfflineCustomerData fills Code and Customer_No from the same header value, so the two match.
 * The Posted flag marks rows that agree with the server: saving from headers sets it, a local
 * address edit clears it, and the status methods set it again.
 */
package com.quavitec.restaurantmanag.DbControllers;

import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class CustomerOfflineDataController extends DatabaseHelper {

    /**
     * Returns null when the Realm is closed, so callers must check before using the result;
     * otherwise it returns all rows, an empty result when none are stored.
     */
    public static RealmResults<CustomerOfflineData> getOfflineCustomersData(Realm realm) {
        if (realm.isClosed()) {
            return null;
        } else {
            return realm.where(CustomerOfflineData.class).findAll();
        }
    }

    public static void SaveOfflineCustomerData(Realm realm, List<MultipleObjectHeader> headers) {
        if (realm.isClosed()) {
            return;
        } else {
            if (getOfflineCustomersData(realm) != null && getOfflineCustomersData(realm).size() > 0)
                DatabaseHelper.DeleteRealmObject(realm, getOfflineCustomersData(realm).first());

            if (!realm.isInTransaction())
                realm.beginTransaction();
            // Turns each server header into a new row, all marked Posted because they came from
            // the server; branch and order numbers are stored as strings through String.valueOf.
            for (int i = 0; i < headers.size(); i++) {
                CustomerOfflineData offlineData = realm.createObject(CustomerOfflineData.class);
                offlineData.setCode(headers.get(i).getCustomer_No());
                offlineData.setName(headers.get(i).getCustomer_Name());
                offlineData.setLongitude(headers.get(i).getLongitude());
                offlineData.setLatitude(headers.get(i).getLatitude());
                offlineData.setA_Desc(headers.get(i).getA_Desc());
                offlineData.setApartment_No(headers.get(i).getApartment_No());
                offlineData.setBranch_No(String.valueOf(headers.get(i).getBranchNo()));
                offlineData.setCourt_No(headers.get(i).getCourt_No());
                offlineData.setCustomer_No(headers.get(i).getCustomer_No());
                offlineData.setFloor_No(headers.get(i).getFloor_No());
                offlineData.setSerial_No(headers.get(i).getASerial());
                offlineData.setStatus_No(headers.get(i).get_Status_No());
                offlineData.setTeleNo(headers.get(i).getTel_No());
                offlineData.set_C_Serial_No(headers.get(i).get_C_Serial_No());
                offlineData.set_Bill_Amount(headers.get(i).get_Bill_Amount());
                offlineData.set_OrderNumber(String.valueOf(headers.get(i).get_OrderNumber()));
                offlineData.set_BillNo(headers.get(i).getBill_No());
                offlineData.set_DiscountCalculation(headers.get(i).get_DiscountCalculation());
                offlineData.set_ServiceChargesCalculation(headers.get(i).get_ServiceChargesCalculation());
                offlineData.set_TaxationCalculation(headers.get(i).get_TaxationCalculation());
                offlineData.setNet_Amount(headers.get(i).getNet_Amount());
                offlineData.set_TotalValueAddedTax(Double.valueOf(headers.get(i).get_TotalValueAddedTax()));
                offlineData.setPosted(true);
            }
            realm.commitTransaction();
        }
    }

    public static void updateCustomerLatLong(Realm realm,String custCode, String latitude, String longitude) {
        if (!realm.isClosed()) {
            if (!realm.isInTransaction())
                realm.beginTransaction();
            CustomerOfflineData offlineData = realm.where(CustomerOfflineData.class).equalTo("Code", custCode).findFirst();
            // An unknown code changes nothing, but the commit below still runs and closes the
            // transaction.
            if (offlineData != null) {
                offlineData.setLongitude(longitude);
                offlineData.setLatitude(latitude);
            }
            realm.commitTransaction();
        }
    }

    public static void updateCustomerAddressInfo(Realm realm, CustomerOfflineData newDataFromUser, String custCode) {
        if (!realm.isClosed()) {
            if (!realm.isInTransaction())
                realm.beginTransaction();
            CustomerOfflineData offlineData = realm.where(CustomerOfflineData.class).equalTo("Code", custCode).findFirst();
            if (offlineData != null) {
                offlineData.setLongitude(newDataFromUser.getLongitude());
                offlineData.setLatitude(newDataFromUser.getLatitude());
                offlineData.setFloor_No(newDataFromUser.getFloor_No());
                offlineData.setApartment_No(newDataFromUser.getApartment_No());
                offlineData.setA_Desc(newDataFromUser.getA_Desc());
                offlineData.setCourt_No(newDataFromUser.getCourt_No());
                // Clearing Posted marks this local edit as not yet sent, so
                // customerOfflineIsUpToDate returns false until a status method sets it again.
                offlineData.setPosted(false);
            }
            realm.commitTransaction();
        }
    }

    /**
     * Null when the Realm is closed or when no row has that code.
     */
    public static CustomerOfflineData getOfflineCustomerData(Realm realm, String custCode) {
        if (realm.isClosed()) {
            return null;
        } else {
            return realm.where(CustomerOfflineData.class).equalTo("Code", custCode).findFirst();
        }
    }

    public static void updateOfflineStatus(Realm realm, CustomerOfflineData customerOfflineData) {
        if (!realm.isClosed()) {
            if (!realm.isInTransaction())
                realm.beginTransaction();
            // Re-reads the row by Code using the passed object's Customer_No, so the passed object
            // need not be the managed row itself.
            CustomerOfflineData offlineData = realm.where(CustomerOfflineData.class).equalTo("Code", customerOfflineData.getCustomer_No()).findFirst();
            offlineData.setPosted(true);
            realm.commitTransaction();
        }
    }

    public static void updateAllOfflineCustomerStatus(Realm realm, List<CustomerOfflineData> deliveryBills) {
        if (!realm.isClosed()) {
            if (!realm.isInTransaction())
                realm.beginTransaction();
            // The list items are changed directly, so they must be managed objects of this Realm;
            // the open transaction is what allows these setters to run.
            for (int i = 0; i < deliveryBills.size(); i++) {
                if (!deliveryBills.get(i).isPosted()) {
                    deliveryBills.get(i).setPosted(true);
                }
            }
        }
        realm.commitTransaction();
    }

    /**
     * Stops at the first row that is not Posted and returns false; an empty list returns true. For
     * example, Posted flags true, false, true give false after two checks.
     */
    public static boolean customerOfflineIsUpToDate(List<CustomerOfflineData> offlineCustomersData) {

        for (int i = 0; i < offlineCustomersData.size(); i++) {
            if (!offlineCustomersData.get(i).isPosted())
                return false;
        }
        return true;
    }

    /**
     * Stores the distance on the row with this code; an unknown code stores nothing.
     */
    public static void UpdateDistance(Realm realm, String custCode, double distance) {
        if (!realm.isClosed()) {
            if (!realm.isInTransaction())
                realm.beginTransaction();
            CustomerOfflineData offlineData = realm.where(CustomerOfflineData.class).equalTo("Code", custCode).findFirst();
            if (offlineData != null) {
                offlineData.setCustDistance(distance);
            }
            realm.commitTransaction();
        }
    }
}
