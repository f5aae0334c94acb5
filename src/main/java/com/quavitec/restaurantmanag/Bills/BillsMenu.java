/*
 * Builds bottom-sheet action menus, one for a bill and one for a delivery customer. Picking an
 * entry starts other screens, dialogs, phone calls or navigation. Each open method sets the
 * default locale from the saved language preference, builds and shows the sheet from a menu
 * resource, then removes entries that the user's settings or the record's state rule out, and
 * invalidates the sheet. The realm and user given at construction are passed on to the database
 * helper and dialogs. openOrderMenu reads mUser, so it needs the three-argument constructor.
 */
package com.quavitec.restaurantmanag.Bills;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.cocosw.bottomsheet.BottomSheet;
import com.quavitec.restaurantmanag.Bills.Orders.ShowOrdersActivity;
import com.quavitec.restaurantmanag.DataBase.CurrentUser;
import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;
import com.quavitec.restaurantmanag.Map.CustomersEditDataActivity;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.TabletOrder.OrderActivity;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.DialogHelper;
import com.quavitec.restaurantmanag.Utilities.SharedPreferenceHelper;

import io.realm.Realm;

import java.util.Locale;

public class BillsMenu {
    /**
     * Kept as an Activity, because the delivery menu requests permissions and starts an activity
     * for a result through it.
     */
    private Activity mContext;
    BottomSheet bm;
    Realm realm;

    /**
     * Request code used when the customer edit screen is started for a result.
     */
    private static final int UPDATE_CUSTOMER_ADDRESS_REQUEST_CODE = 1;
    CurrentUser mUser;


    public BillsMenu(Activity mContext, Realm realm,CurrentUser mUser) {
        this.mContext = mContext;
        // Only this constructor sets the default locale to US; both open methods then replace it
        // with the saved language.
        Locale.setDefault(Locale.US);
        this.realm = realm;
        this.mUser = mUser;
    }


    public BillsMenu(Activity mContext, Realm realm) {
        this.mContext = mContext;
        this.realm = realm;
    }

    /**
     * TableNo is the source table offered to the move dialog. When closeBill is true, the
     * add-order entry is removed.
     */
    public void openOrderMenu(final MultipleObjectHeader multipleObjectHeader, final int TableNo, boolean closeBill) {
        // The saved language key falls back to "en" when nothing has been stored.
        Locale.setDefault(new Locale(SharedPreferenceHelper.getSharedPreferenceString(mContext, SharedPreferenceHelper.LANGUAGE_KEY, "en")));

        // Items are removed after show() and the sheet is then refreshed. The switch still lists
        // every id, and removed items simply never reach it.
        bm = new BottomSheet.Builder(mContext)
                .icon(R.drawable.ic_bill_no)
                .title(mContext.getString(R.string.menu_bill_title) + " " + multipleObjectHeader.get_OrderNumber())
                .sheet(R.menu.bottomsheet_menu)
                .listener((dialog, which) -> {
                    // which is compared against menu item ids from the sheet's menu resource.
                    switch (which) {
                        case R.id.bsAddOrder:
                            // add new order on this bill
                            if (!multipleObjectHeader.is_Printed()) {
                                Intent addOrderIntent;
                                if (!BaseActivity.IsLandScape)
                                    addOrderIntent = new Intent(mContext, OrderActivity.class);
                                else
                                    addOrderIntent = new Intent(mContext, OrderActivity.class);
                                // The new order is attached to this bill: its bill, order and
                                // table numbers and its amounts are passed, with OneBill "1".
                                addOrderIntent.putExtra("billno", multipleObjectHeader.getBill_No());
                                addOrderIntent.putExtra("orderNo", multipleObjectHeader.get_OrderNumber() + "");
                                addOrderIntent.putExtra("tableNo", multipleObjectHeader.getTable_No());
                                // Calculation
                                OrderActivity.putBillAmounts(addOrderIntent, multipleObjectHeader);

                                addOrderIntent.putExtra("OneBill", "1");
                                String Table_No = multipleObjectHeader.getTable_No();
                                // The section number is turned into a string to be saved alongside
                                // the bill's table number.
                                String Section_No = multipleObjectHeader.getSectionNo() + "";
                                DatabaseHelper.SaveSectionAndTable(realm, Section_No, Table_No);
                                mContext.startActivity(addOrderIntent);
                            } else {
                                Toast.makeText(mContext, R.string.cannot_edit_after_print, Toast.LENGTH_SHORT).show();
                            }
                            break;

                        case R.id.bsShowOrders:
                            // show the orders of this bill
                            Intent showOrdersIntent = new Intent(mContext, ShowOrdersActivity.class);
                            showOrdersIntent.putExtra("billno", multipleObjectHeader.getBill_No());
                            showOrdersIntent.putExtra("orderNo", multipleObjectHeader.get_OrderNumber() + "");
                            mContext.startActivity(showOrdersIntent);

                            break;
                        case R.id.bsShowItems:
                            // show the items of this bill
                            Intent billItemsIntent = new Intent(mContext, BillItemsActivity.class);
                            billItemsIntent.putExtra("billno", multipleObjectHeader.getBill_No());
                            billItemsIntent.putExtra("orderNo", multipleObjectHeader.get_OrderNumber() + "");
                            billItemsIntent.putExtra("tableNo", multipleObjectHeader.getTable_No());
                            // The items screen also receives the table, open date and net amount.
                            // The delivery menu's details entry sends only the bill and order
                            // numbers.
                            billItemsIntent.putExtra("date", multipleObjectHeader.getOpenAt_Date());
                            billItemsIntent.putExtra("Net_Amount", multipleObjectHeader.getNet_Amount());

                            mContext.startActivity(billItemsIntent);


                            break;
                        case R.id.bsMoveBill:
                            // open move bill dialog
                            DialogHelper moveBillDialogHelper = new DialogHelper(mContext);
                            moveBillDialogHelper.setTransferBillDialog(TableNo, multipleObjectHeader.getBill_No(),
                                    multipleObjectHeader.get_OrderNumber(), realm, mUser.getUserID());
                            moveBillDialogHelper.show();
                            break;

                        case R.id.btnCloseBill:
                            // close bill
                            DialogHelper dialogHelper = new DialogHelper(mContext);
                            dialogHelper.setCloseBillDialog(multipleObjectHeader, realm,mUser);
                            dialogHelper.show();
                            break;
                    }
                }).show();

        // The close entry is relabelled rather than removed. Users who may not close bills see it
        // as show-amounts, and it still opens the close dialog.
        if(mUser.CanCloseBill())
            bm.getMenu().findItem(R.id.btnCloseBill).setTitle(R.string.closebill);
        else
            bm.getMenu().findItem(R.id.btnCloseBill).setTitle(R.string.showAmounts);

        // The move entry goes for work type "1" or when the user may not transfer tables; either
        // condition alone removes it.
        if(mUser.getWork_Type().equalsIgnoreCase("1")){
            bm.getMenu().removeItem(R.id.bsMoveBill);
        }
        if(!mUser.Can_Transfer_Table()){
            bm.getMenu().removeItem(R.id.bsMoveBill);
        }

        if (closeBill) {
            bm.getMenu().removeItem(R.id.bsAddOrder);
        }
        bm.invalidate();

    }


    /**
     * position is passed only to the deliver dialog; isForList is passed to both amount dialogs.
     */
    public void openDeliveryMenu(final CustomerOfflineData customerOfflineData, final int position, final boolean isForList) {
        Locale.setDefault(new Locale(SharedPreferenceHelper.getSharedPreferenceString(mContext, SharedPreferenceHelper.LANGUAGE_KEY, "en")));

        bm = new BottomSheet.Builder(mContext)
                .icon(R.drawable.ic_bm_customer)
                .title(mContext.getString(R.string.menu_delivery_title) + customerOfflineData.getName())
                .sheet(R.menu.bottomsheet_delivery_menu)
                .listener((dialog, which) -> {
                    switch (which) {
                        case R.id.bsCall:
                            // A null or an empty phone number shows the same toast and ends the
                            // case before any intent is built.
                            if (customerOfflineData.getTeleNo() == null) {
                                Toast.makeText(mContext, R.string.msg_noPhone_toCall,
                                        Toast.LENGTH_LONG).show();
                                break;
                            }
                            if (customerOfflineData.getTeleNo().equalsIgnoreCase("")) {
                                Toast.makeText(mContext, R.string.msg_noPhone_toCall,
                                        Toast.LENGTH_LONG).show();
                                break;
                            }

                            // Uses the direct-call action, which is why the CALL_PHONE permission
                            // check follows.
                            Intent phoneCallIntent = new Intent("android.intent.action.CALL");
                            phoneCallIntent.setData(Uri.parse("tel:" + customerOfflineData.getTeleNo()));

                            // Without the CALL_PHONE permission the listener asks for it, and
                            // a call after the grant goes through.
                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CALL_PHONE}, 0);
                                return;
                            }
                            mContext.startActivity(phoneCallIntent);
                            break;
                        case R.id.bsNavigate:
                            // Checks run in order: empty coordinates first, then the range check
                            // in isValidLatLng, then a minimum of 6 characters for each value.
                            // Example: "24.5" parses and is in range but has 4 characters, so it
                            // gets the invalid-location toast.
                            if (customerOfflineData.getLatitude().equalsIgnoreCase("") || customerOfflineData.getLongitude().equalsIgnoreCase("")) {
                                Toast.makeText(mContext, R.string.no_location_for_customer,
                                        Toast.LENGTH_LONG).show();
                            } else if (isValidLatLng(Double.parseDouble(customerOfflineData.getLatitude()), Double.parseDouble(customerOfflineData.getLongitude())) == false) {
                                Toast.makeText(mContext, R.string.msg_err_invalid_gps_location, Toast.LENGTH_LONG).show();
                            } else if ((String.valueOf(customerOfflineData.getLatitude()).length() < 6 || String.valueOf(customerOfflineData.getLongitude()).length() < 6)) {
                                Toast.makeText(mContext, R.string.msg_err_invalid_gps_location, Toast.LENGTH_LONG).show();
                            } else {
                                String uri = "google.navigation:q=" + customerOfflineData.getLatitude() + "," + customerOfflineData.getLongitude();
                                // getLaunchIntentForPackage returns null when the Maps app is not
                                // installed or has no launch activity: a plain view intent of the
                                // same URI is used then.
                                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.maps");
                                if (intent == null)
                                    intent = new Intent();
                                // Action and data are set on whichever intent was chosen, so even
                                // the maps app's launch intent ends up viewing the navigation URI.
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(uri));
                                mContext.startActivity(intent);
                            }

                            break;
                        case R.id.bsShowDetails:

                            Intent billItemsIntent = new Intent(mContext, BillItemsActivity.class);
                            // The customer's serial number is sent as the bill number.
                            billItemsIntent.putExtra("billno", customerOfflineData.getSerial_No());
                            billItemsIntent.putExtra("orderNo", customerOfflineData.get_OrderNumber());

                            mContext.startActivity(billItemsIntent);
                            break;
                        case R.id.bsShowCustData:

                            Intent updateCustomerDataIntent = new Intent(mContext, CustomersEditDataActivity.class);
                            updateCustomerDataIntent.putExtra("CustCode", customerOfflineData.getCustomer_No());
                            // The result goes to the Activity passed in, under
                            // UPDATE_CUSTOMER_ADDRESS_REQUEST_CODE.
                            mContext.startActivityForResult(updateCustomerDataIntent, UPDATE_CUSTOMER_ADDRESS_REQUEST_CODE);
                            break;
                        case R.id.bsDeliver:
                            // In trial mode (BaseActivity.IsTrail) delivering is blocked and a
                            // demo message is shown instead.
                            if (!BaseActivity.IsTrail) {
                                DialogHelper deliverDialogHelper = new DialogHelper(mContext);
                                // Delivering passes the list position and false, while show-amount
                                // passes position 0 and true.
                                deliverDialogHelper.showBillAmountDialog(customerOfflineData, position, false, isForList);
                                deliverDialogHelper.show();
                            } else {
                                Toast.makeText(mContext, R.string.msg_err_demo_deliver, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case R.id.bsShowAmount:

                            DialogHelper dialogHelper = new DialogHelper(mContext);
                            dialogHelper.showBillAmountDialog(customerOfflineData, 0, true, isForList);
                            dialogHelper.show();
                            break;
                    }
                }).show();

        // Status "2" keeps the call, navigate and deliver entries and drops show-amount. Any other
        // status keeps show-amount and drops the other three.
        if (customerOfflineData.getStatus_No().equalsIgnoreCase("2")) {
            bm.getMenu().removeItem(R.id.bsShowAmount);
        } else {
            bm.getMenu().removeItem(R.id.bsCall);
            bm.getMenu().removeItem(R.id.bsNavigate);
            bm.getMenu().removeItem(R.id.bsNavigate);
            bm.getMenu().removeItem(R.id.bsDeliver);
        }
        bm.invalidate();
    }

    /**
     * Inclusive range check: latitude must be in [-90, 90] and longitude in [-180, 180]. Example:
     * (91, 0) fails on latitude, while (45, -180) passes.
     */
    private boolean isValidLatLng(double lat, double lng) {
        if (lat < -90 || lat > 90) {
            return false;
        } else if (lng < -180 || lng > 180) {
            return false;
        }
        return true;
    }
}
