/*
 * Keeps the app's local Realm data behind static methods that take an open Realm from
 * OpenConnection. Most catalogue saves (food groups, food items, tables, sections, customers,
 * users, pay types, bill types, menu items, locations) replace a whole class in two steps. First,
 * DeleteRealmObject deletes the stored rows and commits on its own; then a second transaction
 * inserts the new list. Single-row records (current user, server address, saved section and table)
 * are read with findFirst and created only when absent. Cart lines are CurrentCartProduct rows
 * matched by food, branch, section, unit size, group and a local ID from GetNextLocalFoodID, with
 * isCurrent 1 for the open order and 0 otherwise. Writers begin a transaction only when none is
 * open but then commit, so a caller's own open transaction ends at the first call.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.app.Activity;
import android.util.Log;

import com.quavitec.restaurantmanag.DataBase.Benches;
import com.quavitec.restaurantmanag.DataBase.BillsToSync;
import com.quavitec.restaurantmanag.DataBase.BillsTypes;
import com.quavitec.restaurantmanag.DataBase.Bluetooth_rpt_column_settings;
import com.quavitec.restaurantmanag.DataBase.Branches;
import com.quavitec.restaurantmanag.DataBase.CurrentCartProduct;
import com.quavitec.restaurantmanag.DataBase.CurrentUser;
import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;
import com.quavitec.restaurantmanag.DataBase.Customers;
import com.quavitec.restaurantmanag.DataBase.FoodData;
import com.quavitec.restaurantmanag.DataBase.FoodGroups;
import com.quavitec.restaurantmanag.DataBase.FoodTypes;
import com.quavitec.restaurantmanag.DataBase.GeoLocation;
import com.quavitec.restaurantmanag.DataBase.MenuItems;
import com.quavitec.restaurantmanag.DataBase.PayTypes;
import com.quavitec.restaurantmanag.DataBase.SavedSectionAndTables;
import com.quavitec.restaurantmanag.DataBase.Sections;
import com.quavitec.restaurantmanag.DataBase.ServerUrl;
import com.quavitec.restaurantmanag.DataBase.Users;
import com.quavitec.restaurantmanag.EventBusObjects.GetProgressEvents;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.ServerConnection.SingleObjectHeader;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state of its own; each call works on the Realm instance passed in, which Realm ties to
 * the thread that opened it.
 */
public class DatabaseHelper {
    /**
     * Each call registers the default configuration again, at schema version 2 with Migration, so
     * an older file is migrated when first opened. The returned instance must be released with
     * CloseConnection on the same thread.
     */
    public static Realm OpenConnection() {
        Realm.setDefaultConfiguration(
                new RealmConfiguration.Builder()
                        .schemaVersion(2)
                        .migration(new Migration())
                        .build()
        );
        Realm realm = Realm.getDefaultInstance();
        // Logs the on-device database file location under the tag path.
        Log.d("path", realm.getPath());
        return realm;
    }

    /**
     * The isClosed guard lets this run twice on the same instance without throwing.
     */
    public static void CloseConnection(Realm realm) {
        if (!realm.isClosed())
            realm.close();
    }

    /**
     * Upserts the single CurrentUser row: the first stored row is reused, otherwise one is
     * created. Permissions and settings come from the server header, and identifiers come from the
     * arguments. LangChanged is reset to false on every save.
     */
    public static void SaveCurrentUser(Realm realm, SingleObjectHeader header, String DBType, String year, String activeNo,
                                       String branchNo, String UserID, boolean DatabaseUpdated, String restaurantname) {
        // A closed Realm returns silently, so nothing is saved and the caller gets no error.
        if (realm.isClosed())
            return;
            // Joins an open transaction if there is one, but the commit below still ends it, so a
            // caller's own transaction is committed here as well.
            if (!realm.isInTransaction()) {
                realm.beginTransaction();
            }
            CurrentUser curruser = realm.where(CurrentUser.class).findFirst();
            if (curruser == null)
                curruser = realm.createObject(CurrentUser.class);

            curruser.setUserName(header.getUserName());
            curruser.setDbType(DBType);
            curruser.setActiveNo(activeNo);
            curruser.setYear(year);
            curruser.setBrnachNo(branchNo);
            curruser.setUserID(UserID);
            curruser.setNotOpenMoreBillsOnTable(header.getNotOpenMoreBillsOnTable());
            curruser.setNotOpenUserTable(header.getNotOpenUserTable());
            curruser.setWork_Type(header.getWork_Type());
            curruser.setPeriod_No(header.getPeriod_No());
            curruser.setPOS_No(header.getPOS_No());
            curruser.setCan_Bill_Transaction(header.Can_Bill_Transaction());
            curruser.setCan_Reports_Indecators(header.Can_Reports_Indecators());
            curruser.setCan_Update_Data(header.Can_Update_Data());
            curruser.setCan_Billing(header.Can_Billing());
            curruser.setCan_Application_Delivery(header.Can_Application_Delivery());
            curruser.setCan_Merge_Table(header.Can_Merge_Table());
            curruser.setCan_Transfer_Table(header.Can_Transfer_Table());
            curruser.setLANG_DFLT(header.getLanguage());
            curruser.setDatabaseUpdated(DatabaseUpdated);
            curruser.setCanCloseBill(header.isStopCloseBill());
            curruser.setCanEditAdterPrintBill(header.isCanEditAdterPrintBill());
            curruser.setDr_No(header.getDr_No());
            curruser.setLangChanged(false);
            curruser.setRestaurnatName(restaurantname);
            curruser.setInsertItemInNewRow(header.is_InsertItemInNewRow());
            curruser.setChangeItemPrice(header.getChangeItemPrice());
            realm.commitTransaction();



    }

    /**
     * Deletes every Branches row. The size check only skips the delete; the commit still runs when
     * the table is already empty.
     */
    public static void ClearBranches(Realm realm) {
        if (realm.isClosed())
            return;
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        RealmResults<Branches> branches = realm.where(Branches.class).findAll();
        if (branches != null&&branches.size()>0) {
            branches
                    .deleteAllFromRealm();
        }
        realm.commitTransaction();
    }

    /**
     * Replaces the stored branches. This method does not check isClosed first, so a closed Realm
     * throws here.
     */
    public static void SaveBranches(Realm realm, RealmList<Branches> branches) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        RealmResults<Branches> oldBranches = realm.where(Branches.class).findAll();
        // The delete and the copy share one transaction, so other readers never see the branch
        // table empty between them.
        oldBranches.deleteAllFromRealm();
        realm.copyToRealm(branches);
        realm.commitTransaction();

    }


    /**
     * Keeps one ServerUrl row holding the server address and device name, and overwrites both
     * fields on each call.
     */
    public static void setServerUrl(Realm realm, String serverUrl, String DeviceName) {
        if (realm.isClosed())
            return;
            if (!realm.isInTransaction()) {
                realm.beginTransaction();
            }
            ServerUrl Url = realm.where(ServerUrl.class).findFirst();
            if (Url == null)
                Url = realm.createObject(ServerUrl.class);

            Url.setmServerurl(serverUrl);
            Url.setmDeviceName(DeviceName);
            realm.commitTransaction();


    }

    /**
     * Returns null both on a closed Realm and when setServerUrl was never called.
     */
    public static ServerUrl getServerUrl(Realm realm) {
        if (realm.isClosed()) return null;
        return realm.where(ServerUrl.class).findFirst();
    }

    /**
     * Returns live results that follow later writes to the branch table.
     */
    public static RealmResults<Branches> getBranches(Realm realm) {
        if (realm.isClosed()) return null;
        return realm.where(Branches.class).findAll();
    }

    /**
     * Seeds the five default column rows the first time the table is found empty. While the Realm
     * is open, the caller therefore gets a non-empty result.
     */
    public static RealmResults<Bluetooth_rpt_column_settings> getColumnSettings(Realm realm) {
        if (realm.isClosed()) return null;
        if(realm.where(Bluetooth_rpt_column_settings.class).findAll().size()>0)
        {
            return realm.where(Bluetooth_rpt_column_settings.class).findAll();
        }
        else
        {
            InserDefaultColumnWidth(realm);
            return realm.where(Bluetooth_rpt_column_settings.class).findAll();
        }
    }

    /**
     * Creates the rows in the order item name, unit, quantity, price and total, and
     * UpdateBluetoothRptColumnSettings later pairs its list with rows by index. The regular widths
     * sum to 30+17+13+15+25 = 100, and the 48 widths sum to 34+23+20+23+0 = 100. The total column
     * gets no width in the 48 layout. Each default width is stored next to its current width with
     * the same value.
     */
    private static void InserDefaultColumnWidth(Realm realm){

        if(realm.isClosed())return;

        if(!realm.isInTransaction())
            realm.beginTransaction();

        Bluetooth_rpt_column_settings bluetooth_rpt_column_settings1 = realm.createObject(Bluetooth_rpt_column_settings.class);
        bluetooth_rpt_column_settings1.setCOLMN_NAME("ItemNameCol");
        bluetooth_rpt_column_settings1.setCOLMN_WIDTH(30);
        bluetooth_rpt_column_settings1.setCOLMN48_WIDTH(34);
        bluetooth_rpt_column_settings1.setCOLMN_DFLT_WIDTH(30);
        bluetooth_rpt_column_settings1.setCOLMN48_DFLT_WIDTH(34);
        bluetooth_rpt_column_settings1.setVISIBLE(true);


        Bluetooth_rpt_column_settings bluetooth_rpt_column_settings2 = realm.createObject(Bluetooth_rpt_column_settings.class);
        bluetooth_rpt_column_settings2.setCOLMN_NAME("ItemUnitCol");
        bluetooth_rpt_column_settings2.setCOLMN_WIDTH(17);
        bluetooth_rpt_column_settings2.setCOLMN48_WIDTH(23);
        bluetooth_rpt_column_settings2.setCOLMN_DFLT_WIDTH(17);
        bluetooth_rpt_column_settings2.setCOLMN48_DFLT_WIDTH(23);
        bluetooth_rpt_column_settings2.setVISIBLE(true);

        Bluetooth_rpt_column_settings bluetooth_rpt_column_settings3 = realm.createObject(Bluetooth_rpt_column_settings.class);
        bluetooth_rpt_column_settings3.setCOLMN_NAME("ItemQtyCol");
        bluetooth_rpt_column_settings3.setCOLMN_WIDTH(13);
        bluetooth_rpt_column_settings3.setCOLMN48_WIDTH(20);
        bluetooth_rpt_column_settings3.setCOLMN_DFLT_WIDTH(13);
        bluetooth_rpt_column_settings3.setCOLMN48_DFLT_WIDTH(20);
        bluetooth_rpt_column_settings3.setVISIBLE(true);


        Bluetooth_rpt_column_settings bluetooth_rpt_column_settings4 = realm.createObject(Bluetooth_rpt_column_settings.class);
        bluetooth_rpt_column_settings4.setCOLMN_NAME("ItemPriceCol");
        bluetooth_rpt_column_settings4.setCOLMN_WIDTH(15);
        bluetooth_rpt_column_settings4.setCOLMN48_WIDTH(23);
        bluetooth_rpt_column_settings4.setCOLMN_DFLT_WIDTH(15);
        bluetooth_rpt_column_settings4.setCOLMN48_DFLT_WIDTH(23);
        bluetooth_rpt_column_settings4.setVISIBLE(true);


        Bluetooth_rpt_column_settings bluetooth_rpt_column_settings5 = realm.createObject(Bluetooth_rpt_column_settings.class);
        bluetooth_rpt_column_settings5.setCOLMN_NAME("ItemTotalCol");
        bluetooth_rpt_column_settings5.setCOLMN_WIDTH(25);
        bluetooth_rpt_column_settings5.setCOLMN48_WIDTH(0);
        bluetooth_rpt_column_settings5.setCOLMN_DFLT_WIDTH(25);
        bluetooth_rpt_column_settings5.setCOLMN48_DFLT_WIDTH(0);
        bluetooth_rpt_column_settings5.setVISIBLE(true);

        realm.commitTransaction();


    }

    /**
     * userId and langId are not used in the query, so every MenuItems row is returned.
     */
    public static RealmResults<MenuItems> getMenuItems(Realm realm, int userId, int langId) {
        if (realm.isClosed()) return null;
        return realm.where(MenuItems.class).findAll();
    }


    /**
     * Returns the single stored user, or null if none is saved or the Realm is closed.
     */
    public static CurrentUser getCurrentUser(Realm realm) {
        if (realm.isClosed())
            return null;

        return realm.where(CurrentUser.class).findFirst();
    }

    /**
     * Removes the single CurrentUser row if one exists. There is no isClosed check, so a closed
     * Realm throws on the first query.
     */
    public static void ClearUser(Realm realm) {
        if (realm.where(CurrentUser.class).findFirst() != null) {
            if (!realm.isInTransaction()) {
                realm.beginTransaction();
            }
            realm.where(CurrentUser.class).findFirst().deleteFromRealm();
            realm.commitTransaction();
        }


    }

    /**
     * The argument only supplies the class, so the Save methods pass first() of their own read
     * query. The delete is committed at once, before any insert transaction the caller opens next.
     */
    public static void DeleteRealmObject(Realm realm, RealmObject clsobj)//deletes every stored object of the given object's class
    {
        if (realm.isClosed())
            return;
        if (!realm.isInTransaction())
            realm.beginTransaction();
        RealmResults<?> realmobj = realm.where(clsobj.getClass()).findAll();

        if (realmobj != null && realmobj.size() > 0) {
            realm.where(clsobj.getClass()).findAll().deleteAllFromRealm();

        }
        realm.commitTransaction();

    }

    /**
     * Replaces all food groups: any stored row triggers a class-wide delete, then each header
     * becomes a new FoodGroups row while progress events are posted.
     */
    public static void SaveFoodGroups(Realm realm, List<MultipleObjectHeader> foodgroupitems) {
        if (realm.isClosed())
            return;
        if (getFoodGroups(realm) != null && getFoodGroups(realm).size() > 0)//if not null remove Object
            DeleteRealmObject(realm, getFoodGroups(realm).first());
        if (!realm.isInTransaction())
            realm.beginTransaction();
        double percnt;
        int intpercent;
        for (int i = 0; i < foodgroupitems.size(); i++) {


            // Progress is the share of items handled so far, rounded. For example, 3 items post
            // 33, 67 and 100. Inside the loop the size is at least 1, so the division is safe from
            // zero.
            percnt = ((double) (i + 1) / (double) foodgroupitems.size()) * 100;
            Log.e("Val Food", (double) Math.round(percnt) + "");
            intpercent = (int) Math.round(percnt);
            // Posted on the default EventBus while the write transaction is still open, with tag
            // 3; SaveFoodData uses tag 4.
            EventBus.getDefault().post(new GetProgressEvents(intpercent, 3));


            FoodGroups foodGroups = realm.createObject(FoodGroups.class);
            foodGroups.setBranchNo(foodgroupitems.get(i).getBranchNo());
            foodGroups.setChefPrinter(foodgroupitems.get(i).get_Chef_Printer());
            foodGroups.setGroupName(foodgroupitems.get(i).get_Group_Name());
            foodGroups.setGroupNo(String.valueOf(foodgroupitems.get(i).get_Group_No()));
            // A missing or non-numeric user ID makes Integer.parseInt throw NumberFormatException,
            // which stops the loop before the commit.
            foodGroups.setUserId(Integer.parseInt(foodgroupitems.get(i).get_UserID()));

        }
        realm.commitTransaction();


    }

    /**
     * Full replace of food items, copying more fields than SaveFoodData: English name,
     * description, quantity-fraction flag and item tax. The delete runs only if a row with
     * SectionNo 0 exists, because getFoods filters on it. When it does run, it removes every
     * FoodData row.
     */
    public static void SaveFoodDataItems(Realm realm, List<MultipleObjectHeader> fooddataitems) {
        if (realm.isClosed())
            return;
        if (getFoods(realm) != null && getFoods(realm).size() > 0)
            DeleteRealmObject(realm, getFoods(realm).first());
        if (!realm.isInTransaction())
            realm.beginTransaction();

        for (int i = 0; i < fooddataitems.size(); i++) {
            FoodData foodData = realm.createObject(FoodData.class);
            foodData.setBranchNo(fooddataitems.get(i).getBranchNo());
            foodData.setSectionNo(fooddataitems.get(i).getSectionNo());
            foodData.setFoodArabicName(fooddataitems.get(i).getFoodArabicName());
            foodData.setFood_E_Name(fooddataitems.get(i).getFood_E_Name());
            foodData.setFoodNo(String.valueOf(fooddataitems.get(i).getFoodNo()));
            foodData.set_Food_Desc(String.valueOf(fooddataitems.get(i).get_Food_Desc()));
            foodData.setFoodOrderNo(fooddataitems.get(i).getFoodOrderNo());
            foodData.setFoodPrice(fooddataitems.get(i).getFoodPrice());
            foodData.setFoodType(fooddataitems.get(i).getFoodType());
            foodData.setFoodUnit(fooddataitems.get(i).getFoodUnit());
            foodData.setGroupNo(fooddataitems.get(i).get_Group_No());
            foodData.setUnitSize(fooddataitems.get(i).getUnitSize());
            foodData.setWLink(fooddataitems.get(i).isWLink());
            foodData.setDefQuantity(fooddataitems.get(i).getDefQuantity());
            foodData.setUse_Qty_Fraction(fooddataitems.get(i).getUse_Qty_Fraction());
            foodData.set_ItemTax(fooddataitems.get(i).get_ItemTax());
            foodData.setChangeprice(fooddataitems.get(i).getChangeprice());
        }
        realm.commitTransaction();


    }
    /**
     * A row counts as stored when FoodNo, BranchNo, SectionNo and GroupNo all match; such rows
     * keep their old price and names. New rows leave English name, description, fraction flag and
     * item tax unset.
     */
    public static void SaveFoodData(Realm realm, List<MultipleObjectHeader> fooddataitems) {//inserts only the food items not stored yet
        if (realm.isClosed())
            return;
        if (!realm.isInTransaction())
            realm.beginTransaction();
        double percnt;
        int intpercent;
        for (int i = 0; i < fooddataitems.size(); i++) {
            // Uses the same rounding as SaveFoodGroups, so 4 items post 25, 50, 75 and 100. The
            // event is posted with tag 4 whether or not the item is inserted.
            percnt = ((double) (i + 1) / (double) fooddataitems.size()) * 100;
            intpercent = (int) Math.round(percnt);
            EventBus.getDefault().post(new GetProgressEvents(intpercent, 4));

            // FoodNo is stored as text, so the number is turned into a string before matching. The
            // query also sees rows created earlier in this open transaction, so a repeated item in
            // the list is inserted only once.
            if (realm.where(FoodData.class)
                    .equalTo("FoodNo", "" + fooddataitems.get(i).getFoodNo())
                    .equalTo("BranchNo", fooddataitems.get(i).getBranchNo())
                    .equalTo("SectionNo", fooddataitems.get(i).getSectionNo())
                    .equalTo("GroupNo", fooddataitems.get(i).get_Group_No())
                    .findFirst() == null) {
                FoodData foodData = realm.createObject(FoodData.class);
                foodData.setBranchNo(fooddataitems.get(i).getBranchNo());
                foodData.setSectionNo(fooddataitems.get(i).getSectionNo());
                foodData.setFoodArabicName(fooddataitems.get(i).getFoodArabicName());
                foodData.setFoodNo(String.valueOf(fooddataitems.get(i).getFoodNo()));
                foodData.setFoodOrderNo(fooddataitems.get(i).getFoodOrderNo());
                foodData.setFoodPrice(fooddataitems.get(i).getFoodPrice());
                foodData.setFoodType(fooddataitems.get(i).getFoodType());
                foodData.setFoodUnit(fooddataitems.get(i).getFoodUnit());
                foodData.setGroupNo(fooddataitems.get(i).get_Group_No());
                foodData.setUnitSize(fooddataitems.get(i).getUnitSize());
                foodData.setWLink(fooddataitems.get(i).isWLink());
                foodData.setDefQuantity(fooddataitems.get(i).getDefQuantity());
                foodData.setChangeprice(fooddataitems.get(i).getChangeprice());
            }
        }
        realm.commitTransaction();


    }


    /**
     * Matches numeric GroupNo and SectionNo with no branch filter, so matching items from every
     * branch are returned.
     */
    public static RealmResults<FoodData> getFoodData(Realm realm, int GroupNo, int SectionNo) {
        if (realm.isClosed()) return null;
        return realm.where(FoodData.class)
                .equalTo("GroupNo", GroupNo).equalTo("SectionNo", SectionNo)
                .findAll();
    }

    /**
     * Section-only variant that returns items of all groups and branches in that section.
     */
    public static RealmResults<FoodData> getFoodData(Realm realm, int SectionNo) {
        if (realm.isClosed()) return null;
        return realm.where(FoodData.class).equalTo("SectionNo", SectionNo).findAll();
    }

    /**
     * FoodLocalID below 0 matches any current line for this food, branch, section, unit size and
     * group. Otherwise it matches only the line with that exact local ID. With updateFlag 0 a new
     * line is always created, even when a match exists. A price of -1 means the catalogue price
     * from FoodData is used. getFood must find the food, otherwise food is null and the lookup
     * throws NullPointerException.
     */
    public static void upsertFoodItemToOrder(final Realm realm, int FoodNo, int Branch_No, int Section_No, double quantity, String Notes, int updateFlag, int FoodLocalID, double price, int isCurrent)  // called when we add stuff to our cart
    {
        // Returns before any lookup when the Realm is closed, so nothing is added.
        if (realm.isClosed()) return;
        if (!realm.isInTransaction())
            realm.beginTransaction();

        // The food is found by section, number and branch only, with no group. If several groups
        // share these values, findFirst picks one, and that row's GroupNo and UnitSize then drive
        // the cart lookup.
        FoodData food = getFood(realm, Section_No, String.valueOf(FoodNo), Branch_No);
        CurrentCartProduct currentCartProduct;
        if (FoodLocalID < 0)
            currentCartProduct = realm.where(CurrentCartProduct.class)
                    .equalTo("FoodNo", food.getFoodNo()).equalTo("BranchNo", food.getBranchNo()).equalTo("SectionNo", food.getSectionNo())
                    .equalTo("UnitSize", String.valueOf(food.getUnitSize()))
                    .equalTo("GroupNo", food.getGroupNo())
                    .equalTo("isCurrent", 1).findFirst();//get the current
        else
            currentCartProduct = realm.where(CurrentCartProduct.class).equalTo("FoodNo", food.getFoodNo())
                    .equalTo("BranchNo", food.getBranchNo()).equalTo("SectionNo", food.getSectionNo())
                    .equalTo("FoodLocalID", FoodLocalID).equalTo("UnitSize", String.valueOf(food.getUnitSize()))
                    .equalTo("GroupNo", food.getGroupNo())
                    .equalTo("isCurrent", 1).findFirst(); //get the current
        // An existing line is overwritten, not added to: quantity, price, notes and isCurrent are
        // replaced, and its FoodLocalID stays the same.
        if (currentCartProduct != null && (updateFlag != 0)) {
            currentCartProduct.setQuantity(quantity);
            if (price == -1)
                currentCartProduct.setFoodPrice(food.getFoodPrice());
            else currentCartProduct.setFoodPrice(price);
            // ActualQuantity scales the ordered count by the item's default quantity. For example,
            // 3 ordered with DefQuantity 0.5 stores 1.5.
            currentCartProduct.setActualQuantity(quantity * food.getDefQuantity());
            // The price-change permission is read again from FoodData on every update.
            currentCartProduct.setCanChangePirce(food.getChangeprice());

            currentCartProduct.setNotes(Notes);

            currentCartProduct.setIsCurrent(isCurrent);
        } else {
            // A new line copies names, unit, tax and description from FoodData at this moment, so
            // later catalogue saves do not change it. The FoodLocalID passed in is stored as
            // given, even a negative one.
            currentCartProduct = realm.createObject(CurrentCartProduct.class);
            currentCartProduct.setBranchNo(food.getBranchNo());
            currentCartProduct.setGroupNo(food.getGroupNo());
            currentCartProduct.setFoodNo(food.getFoodNo());
            currentCartProduct.setUnitSize(String.valueOf(food.getUnitSize()));
            currentCartProduct.setSectionNo(food.getSectionNo());
            currentCartProduct.setQuantity(quantity);

            currentCartProduct.setActualQuantity(quantity * food.getDefQuantity());
            currentCartProduct.setNotes(Notes);
            currentCartProduct.setIsCurrent(isCurrent);
            currentCartProduct.set_Food_Desc(food.get_Food_Desc());
            currentCartProduct.setUse_Qty_Fraction(food.getUse_Qty_Fraction());
            if (price == -1)
                currentCartProduct.setFoodPrice(food.getFoodPrice());
            else currentCartProduct.setFoodPrice(price);
            currentCartProduct.set_ItemTax(food.get_ItemTax());
            currentCartProduct.setFoodUnit(food.getFoodUnit());
            currentCartProduct.setFoodLocalID(FoodLocalID);
            currentCartProduct.setFoodArabicName(food.getFoodArabicName());
            currentCartProduct.setFood_E_Name(food.getFood_E_Name());
            currentCartProduct.setCanChangePirce(food.getChangeprice());
        }
        realm.commitTransaction();
    }

    /**
     * Matches on FoodLocalID alone. If no row has that ID, currentCartProduct is null and setNotes
     * throws NullPointerException while the transaction is open.
     */
    public static void UpdateNote(Realm realm, String notes, int FoodLocalID) {
        if (realm.isClosed()) return;
        if (!realm.isInTransaction())
            realm.beginTransaction();
        CurrentCartProduct currentCartProduct = realm.where(CurrentCartProduct.class).equalTo("FoodLocalID", FoodLocalID).findFirst();//get the current
        currentCartProduct.setNotes(notes);
        realm.commitTransaction();
    }

    /**
     * Deletes the cart line with this local ID; an unknown ID still commits an empty transaction.
     * There is no isClosed check, so a closed Realm throws.
     */
    public static void DeleteFood(Realm realm, int FoodLocalID) {

        if (!realm.isInTransaction())
            realm.beginTransaction();
        CurrentCartProduct FoodObj = realm.where(CurrentCartProduct.class).equalTo("FoodLocalID", FoodLocalID).findFirst();//get the current
        if (FoodObj != null)
            FoodObj.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * Group is not part of the lookup. Returns null when the Realm is closed or no item matches.
     */
    public static FoodData getFood(Realm realm, int SectionNo, String FoodNo, int Branch_No) {
        if (realm.isClosed())
            return null;

        return realm.where(FoodData.class).equalTo("FoodNo", FoodNo).equalTo("BranchNo", Branch_No).equalTo("SectionNo", SectionNo).findFirst();
    }


    /**
     * Ignores isCurrent and unit size, so a line with isCurrent 0, or another unit of the same
     * item, also counts as in the cart.
     */
    public static boolean IsFoodInCart(Realm realm, FoodData fooddata) {
        if (realm.isClosed()) return false;
        return realm.where(CurrentCartProduct.class)
                .equalTo("FoodNo", fooddata.getFoodNo())
                .equalTo("BranchNo", fooddata.getBranchNo())
                .equalTo("SectionNo", fooddata.getSectionNo())
                .equalTo("GroupNo", fooddata.getGroupNo())
                .findFirst() != null;
    }


    /**
     * Copies the matching live results into a new unmanaged RealmList. The list does not grow or
     * shrink with later writes, but its elements are still the managed rows and show their
     * changes.
     */
    public static RealmList<CurrentCartProduct> getCurrentCartProducts(Realm realm, int SectionNo, int BranchNo) {


        if (realm.isClosed()) return null;
        RealmList<CurrentCartProduct> products = new RealmList<>();
        products.addAll(realm.where(CurrentCartProduct.class)
                .equalTo("BranchNo", BranchNo)
                .equalTo("SectionNo", SectionNo).equalTo("isCurrent", 1).findAll());
        return products;
    }

    /**
     * Returns the lines with isCurrent 0 for this section and branch, as live results.
     */
    public static RealmResults<CurrentCartProduct> getPreviousCartProducts(Realm realm, int SectionNo, int BranchNo) {
        if (realm.isClosed()) return null;
        return realm.where(CurrentCartProduct.class)
                .equalTo("BranchNo", BranchNo)
                .equalTo("SectionNo", SectionNo).equalTo("isCurrent", 0)
                .findAll();


    }


    public static RealmResults<FoodGroups> getFoodGroups(Realm realm) {
        if (realm.isClosed()) return null;
        return realm.where(FoodGroups.class).findAll();
    }


    public static RealmResults<Customers> getCustomers(Realm realm) {
        if (realm.isClosed()) return null;

        return realm.where(Customers.class).findAll();
    }

    /**
     * Filters by langID. SavePayTypes uses langID 0 only to decide whether any rows exist.
     */
    public static RealmResults<PayTypes> getPayTypes(Realm realm, int langID) {
        if (realm.isClosed()) return null;
        return realm.where(PayTypes.class).equalTo("langID", langID).findAll();
    }

    public static RealmResults<Sections> getSections(Realm realm) {
        if (realm.isClosed()) return null;
        return realm.where(Sections.class).findAll();
    }

    /**
     * Needs a stored CurrentUser; without one, getCurrentUser returns null and getUserID throws
     * NullPointerException.
     */
    public static RealmResults<Sections> getSectionsWithUser(Realm realm) {
        if (realm.isClosed()) return null;
        CurrentUser currentUser = getCurrentUser(realm);
        return realm.where(Sections.class).equalTo("userID", currentUser.getUserID()).findAll();
    }

    public static RealmResults<FoodTypes> getFoodTypes(Realm realm) {
        if (realm.isClosed()) return null;
        return realm.where(FoodTypes.class).findAll();
    }

    public static RealmResults<Users> getUsers(Realm realm) {
        if (realm.isClosed()) return null;
        return realm.where(Users.class).findAll();
    }

    /**
     * Returns only rows with SectionNo 0. The replace methods use it purely as an existence check
     * before a class-wide delete.
     */
    public static RealmResults<FoodData> getFoods(Realm realm) {
        if (realm.isClosed()) return null;
        return realm.where(FoodData.class).equalTo("SectionNo", 0).findAll();
    }

    public static RealmResults<Benches> getBenches(Realm realm) {
        if (realm.isClosed()) return null;
        return realm.where(Benches.class).findAll();
    }

    public static RealmResults<BillsTypes> getBillsTypes(Realm realm) {
        if (realm.isClosed()) return null;
        return realm.where(BillsTypes.class).findAll();
    }

    /**
     * Benches keep SectionNo as text, so the section code is turned into a string before
     * comparing; BranchNo is compared with the section's value directly.
     */
    public static RealmResults<Benches> getBenchesData(Realm realm, Sections section) {
        if (realm.isClosed()) return null;
        return realm.where(Benches.class).equalTo("BranchNo", section.getBranchNo()).equalTo("SectionNo", "" + section.getCode()).findAll();
    }

    /**
     * Full replace of the tables held as Benches rows. Section and branch numbers are stored as
     * strings, which is what getBenchesData expects.
     */
    public static void SaveBenchesData(Realm realm, List<MultipleObjectHeader> bencheslist) {
        if (realm.isClosed()) return;
        if (getBenches(realm) != null && getBenches(realm).size() > 0)//if not null remove Object
        {
            DeleteRealmObject(realm, getBenches(realm).first());

        }
        if (!realm.isInTransaction())
            realm.beginTransaction();
        for (int i = 0; i < bencheslist.size(); i++) {
            Benches benches = realm.createObject(Benches.class);
            benches.setCode(bencheslist.get(i).getBenchCode());
            benches.setName(bencheslist.get(i).getBench_Name());
            benches.setSectionNo("" + bencheslist.get(i).getSectionNo());
            benches.setBranchNo(String.valueOf(bencheslist.get(i).getBranchNo()));
            benches.setBenchDesc(bencheslist.get(i).getBenchDesc());
            benches.setBenchIsBusy(bencheslist.get(i).get_IsBesy());
        }
        realm.commitTransaction();
    }


    /**
     * Full replace of sections. Selected is set on the first row of each run of equal user IDs, so
     * user IDs 5, 5, 7, 5 give true, false, true, true. A first user ID of 0 is not selected,
     * because userid starts at 0.
     */
    public static void SaveSections(Realm realm, List<MultipleObjectHeader> Sectionslist) {
        if (realm.isClosed()) return;
        if (getSections(realm) != null && getSections(realm).size() > 0)//if not null remove Object
            DeleteRealmObject(realm, getSections(realm).first());
        if (!realm.isInTransaction())
            realm.beginTransaction();
        int userid = 0;
        for (int i = 0; i < Sectionslist.size(); i++) {
            boolean insert = false;

            // A non-numeric user ID makes parseInt throw NumberFormatException, stopping the loop
            // before the commit.
            if (Integer.parseInt(Sectionslist.get(i).get_UserID()) != userid) {
                userid = Integer.parseInt(Sectionslist.get(i).get_UserID());
                insert = true;
            }
            Sections sections = realm.createObject(Sections.class);
            sections.setCode(String.valueOf(Sectionslist.get(i).getSectionNo()));
            sections.setName(Sectionslist.get(i).getSectionName());
            sections.setBranchNo(String.valueOf(Sectionslist.get(i).getBranchNo()));
            sections.setUserID(String.valueOf(Sectionslist.get(i).get_UserID()));

            if (insert) {
                sections.setSelected(true);
            } else {
                sections.setSelected(false);
            }

        }
        realm.commitTransaction();
    }

    /**
     * Full replace of customers, keeping only code and name for each entry.
     */
    public static void SaveCustomers(Realm realm, List<MultipleObjectHeader> customerslist) {
        if (realm.isClosed()) return;
        if (getCustomers(realm) != null && getCustomers(realm).size() > 0)//if not null remove Object
            DeleteRealmObject(realm, getCustomers(realm).first());
        if (!realm.isInTransaction())
            realm.beginTransaction();
        for (int i = 0; i < customerslist.size(); i++) {
            Customers customers = realm.createObject(Customers.class);
            customers.setCode(customerslist.get(i).getCode());
            customers.setName(customerslist.get(i).getName());
        }
        realm.commitTransaction();
    }

    /**
     * Full replace of the users list, storing ID, password, pay type and type number as strings.
     */
    public static void SaveUsers(Realm realm, List<MultipleObjectHeader> userlist) {
        if (realm.isClosed()) return;
        if (getUsers(realm) != null && getUsers(realm).size() > 0)//if not null remove Object
            DeleteRealmObject(realm, getUsers(realm).first());
        if (!realm.isInTransaction())
            realm.beginTransaction();
        for (int i = 0; i < userlist.size(); i++) {
            Users users = realm.createObject(Users.class);
            users.setUserID(String.valueOf(userlist.get(i).get_UserID()));
            users.setUserName(userlist.get(i).getName());
            users.setLanguage(userlist.get(i).getLanguage());
            users.setPassword(String.valueOf(userlist.get(i).getPassword()));
            users.setPayType(String.valueOf(userlist.get(i).getPayType()));
            users.setTypeNo(String.valueOf(userlist.get(i).getTypeNo()));

        }
        realm.commitTransaction();
    }


    /**
     * Full replace of food types. Code is parsed to int, so a non-numeric code throws
     * NumberFormatException before the commit.
     */
    public static void SaveFoodTypes(Realm realm, List<MultipleObjectHeader> foodtypes) {
        if (realm.isClosed()) return;
        if (getFoodTypes(realm) != null && getFoodTypes(realm).size() > 0)//if not null remove Object
        {
            DeleteRealmObject(realm, getFoodTypes(realm).first());
        }
        if (!realm.isInTransaction())
            realm.beginTransaction();
        for (int i = 0; i < foodtypes.size(); i++) {
            FoodTypes foodtype = realm.createObject(FoodTypes.class);
            foodtype.setCode(Integer.parseInt(foodtypes.get(i).getCode()));
            foodtype.setName(foodtypes.get(i).getName());
        }
        realm.commitTransaction();

    }

    /**
     * Existence is checked on langID 0 rows only, but the delete covers every PayTypes row. If no
     * langID 0 row exists, the new rows are added next to the old ones.
     */
    public static void SavePayTypes(Realm realm, List<PayTypes> paytypes) {
        if (realm.isClosed()) return;
        if (getPayTypes(realm, 0) != null && getPayTypes(realm, 0).size() > 0)//if not null remove Object
        {
            DeleteRealmObject(realm, getPayTypes(realm, 0).first());
        }
        if (!realm.isInTransaction())
            realm.beginTransaction();
        for (int i = 0; i < paytypes.size(); i++) {
            PayTypes paytype = realm.createObject(PayTypes.class);
            paytype.setCode(paytypes.get(i).getCode());
            paytype.setName(paytypes.get(i).getName());
            paytype.setLangID(paytypes.get(i).getLangID());
        }
        realm.commitTransaction();

    }

    /**
     * The delete runs at once on the calling Realm, while the inserts run in
     * executeTransactionAsync on a background Realm, so the method returns before the new rows are
     * written. Realm requires a Looper on the calling thread for the async call.
     */
    public static void SaveBillsTypes(Realm realm, List<MultipleObjectHeader> billsTypes, Activity act) {
        if (realm.isClosed()) return;
        if (getBillsTypes(realm) != null && getBillsTypes(realm).size() > 0)//if not null remove Object
            DeleteRealmObject(realm, getBillsTypes(realm).first());

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // The list is read on the background thread after this method returns, so it must
                // not change until the transaction finishes.
                for (int i = 0; i < billsTypes.size(); i++) {
                    BillsTypes billsType = bgRealm.createObject(BillsTypes.class);
                    billsType.setType_No(billsTypes.get(i).getTypeNo());
                    billsType.setType_Name(billsTypes.get(i).getName());
                    billsType.setBranch_No(String.valueOf(billsTypes.get(i).getBranchNo()));
                    billsType.setDiscount(billsTypes.get(i).getDiscount());
                    billsType.setTax(billsTypes.get(i).getTax());
                }
            }

        }, new Realm.Transaction.OnSuccess() {
            // Empty callback: success is not signalled to anyone.
            @Override
            public void onSuccess() {
                // Transaction was a success.
            }
        }, new Realm.Transaction.OnError() {
            // Empty callback: Realm has already cancelled the insert, and the error goes no
            // further.
            @Override
            public void onError(Throwable error) {
                // Transaction failed and was automatically canceled.
            }
        });


    }

    /**
     * getMenuItems ignores its IDs, so this deletes and refills the whole MenuItems table.
     */
    public static void SaveMenuItem(Realm realm, List<MenuItems> menulist) {
        if (realm.isClosed()) return;
        if (getMenuItems(realm, 0, 0) != null && getMenuItems(realm, 0, 0).size() > 0)//if not null remove Object
            DeleteRealmObject(realm, getMenuItems(realm, 0, 0).first());
        if (!realm.isInTransaction())
            realm.beginTransaction();
        for (int i = 0; i < menulist.size(); i++) {
            MenuItems menuitem = realm.createObject(MenuItems.class);
            menuitem.setId(menulist.get(i).getId());
            menuitem.setName(menulist.get(i).getName());
            menuitem.setType(menulist.get(i).getType());
            menuitem.setLangId(menulist.get(i).getLangId());
        }
        realm.commitTransaction();

    }


    /**
     * Matches the table Code exactly within the section's branch and section, with no partial or
     * case-insensitive match.
     */
    public static RealmResults<Benches> getFilteredBenchesData(Realm realm, Sections section, String filtertext) {
        if (realm.isClosed()) return null;
        return realm.where(Benches.class).equalTo("BranchNo", section.getBranchNo()).equalTo("SectionNo", "" + section.getCode()).equalTo("Code", filtertext).findAll();
    }

    /**
     * Stores the last section and table numbers in a single row, overwriting the previous pair.
     */
    public static void SaveSectionAndTable(Realm realm, String SectionNo, String TableNo) {
        if (realm.isClosed())
            return;
        if (!realm.isInTransaction())
            realm.beginTransaction();
        SavedSectionAndTables sectionAndTables = realm.where(SavedSectionAndTables.class).findFirst();
        if (sectionAndTables == null)
            sectionAndTables = realm.createObject(SavedSectionAndTables.class);
        sectionAndTables.setSectionNo(SectionNo);
        sectionAndTables.setTableNo(TableNo);
        realm.commitTransaction();

    }

    public static SavedSectionAndTables getSavedSectionAndTables(Realm realm) {
        if (realm.isClosed())
            return null;

        return realm.where(SavedSectionAndTables.class).findFirst();
    }

    public static int GetNextLocalFoodID(Realm realm)// to make sure every item in the cart has a unique foodlocalID
    {
        if (realm.isClosed())
            return -2;
        if (realm.where(CurrentCartProduct.class).max("FoodLocalID") == null)
            return 0;
        else return realm.where(CurrentCartProduct.class).max("FoodLocalID").intValue() + 1;
    }

    /**
     * Read-only twin of the lookup in upsertFoodItemToOrder. A negative LocalFoodID matches any
     * current line, otherwise only that ID; FoodNo and UnitSize are compared as strings.
     */
    public static CurrentCartProduct getCurrentCart(Realm realm, int GroupNo, int SectionNo, int FoodNo, int UnitSize, int Branch_No, int LocalFoodID) {
        if (realm.isClosed()) return null;
        if (LocalFoodID < 0)
            return realm.where(CurrentCartProduct.class).equalTo("FoodNo", "" + FoodNo).equalTo("BranchNo", Branch_No)
                    .equalTo("SectionNo", SectionNo)
                    .equalTo("UnitSize", String.valueOf(UnitSize))
                    .equalTo("GroupNo", GroupNo).equalTo("isCurrent", 1)
                    .findFirst();
        else
            return realm.where(CurrentCartProduct.class).equalTo("FoodNo", "" + FoodNo)
                    .equalTo("BranchNo", Branch_No).equalTo("SectionNo", SectionNo)
                    .equalTo("UnitSize", String.valueOf(UnitSize))
                    .equalTo("FoodLocalID", LocalFoodID)
                    .equalTo("GroupNo", GroupNo).equalTo("isCurrent", 1)
                    .findFirst();

    }

    /**
     * Sets DatabaseUpdated on the stored user; with no user stored, the transaction commits with
     * no change.
     */
    public static void SetDataBaseStatus(Realm realm, boolean status) {
        if (realm.isClosed()) return;
        if (!realm.isInTransaction())
            realm.beginTransaction();
        CurrentUser curruser = realm.where(CurrentUser.class).findFirst();
        if (curruser != null)
            curruser.setDatabaseUpdated(status);
        realm.commitTransaction();


    }

    /**
     * SectionNo arrives as text and is parsed, so a non-numeric value throws
     * NumberFormatException. name is matched as a substring of the Arabic name or of the unit.
     */
    public static RealmResults<FoodData> getSearchFoodData(Realm realm, String SectionNo, String name) {
        if (realm.isClosed())
            return null;
        // the name conditions are grouped so the section filter applies to both
        return realm.where(FoodData.class).equalTo("SectionNo", Integer.parseInt(SectionNo)).beginGroup().contains("FoodArabicName", name, Case.INSENSITIVE)
                .or().contains("FoodUnit", name, Case.INSENSITIVE).endGroup().findAll();
    }


    /**
     * Builds an unmanaged BillsToSync and writes it with copyToRealmOrUpdate, which requires a
     * primary key on that class. A bill whose key already exists overwrites that row instead of
     * adding a second one.
     */
    public static void SaveBillToSync(Realm realm, CustomerOfflineData customerOfflineData) {
        if (realm.isClosed())
            return;
        if (!realm.isInTransaction())
            realm.beginTransaction();
        BillsToSync billsToSync = new BillsToSync();
        billsToSync.setASerial(customerOfflineData.getSerial_No());
        billsToSync.setBranchNo("" + customerOfflineData.getBranch_No());
        billsToSync.setDeliveryDate("");
        realm.copyToRealmOrUpdate(billsToSync);
        realm.commitTransaction();


    }

    /**
     * Live results holding every queued bill.
     */
    public static RealmResults<BillsToSync> getBillToSync(Realm realm) {
        if (realm.isClosed())
            return null;

        return realm.where(BillsToSync.class).findAll();
    }

    /**
     * Deletes all queued bills only when at least one exists, so an empty queue opens no
     * transaction.
     */
    public static void ClearBillsToSync(Realm realm) {
        if (realm.isClosed())
            return;
        if (realm.where(BillsToSync.class).findFirst() != null) {
            if (!realm.isInTransaction())
                realm.beginTransaction();
            realm.where(BillsToSync.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();

        }
    }

    public static RealmResults<GeoLocation> getGeoLocation(Realm realm) {
        if (realm.isClosed())
            return null;

        return realm.where(GeoLocation.class).findAll();
    }

    /**
     * Full replace of GeoLocation rows, in the same delete-then-insert order as the other Save
     * methods.
     */
    public static void SaveGeoLocationData(Realm realm, List<MultipleObjectHeader> geoLocationArrayList) {
        if (realm.isClosed()) return;
        if (getGeoLocation(realm) != null && getGeoLocation(realm).size() > 0)//if not null remove Object
        {
            DeleteRealmObject(realm, getGeoLocation(realm).first());

        }
        if (!realm.isInTransaction())
            realm.beginTransaction();
        for (int i = 0; i < geoLocationArrayList.size(); i++) {
            GeoLocation geoLocation = realm.createObject(GeoLocation.class);
            geoLocation.setCode(geoLocationArrayList.get(i).getCode());
            geoLocation.setAreaNumber(geoLocationArrayList.get(i).getAreaNumber());
            geoLocation.setType(geoLocationArrayList.get(i).getType());
            geoLocation.setGeoName(geoLocationArrayList.get(i).getName());
        }
        realm.commitTransaction();
    }

    /**
     * Returns true as soon as one section has a table with exactly this code; an empty section
     * list gives false. There is no isClosed check, and on a closed Realm getFilteredBenchesData
     * returns null, so size() throws.
     */
    public static boolean CheckTablesExist(Realm realm, RealmList<Sections> realmResults, String filtertext) {
        boolean tableExists = false;
        for (int i = 0; i < realmResults.size(); i++) {
            if (getFilteredBenchesData(realm, realmResults.get(i), filtertext).size() > 0) {
                tableExists = true;
                break;
            }
        }


        return tableExists;
    }

    /**
     * Finds the first section holding a table with this code and returns that section for the
     * current user. Needs a stored CurrentUser, or getUserID throws NullPointerException.
     */
    public static RealmResults<Sections> getSectionsWithSearchTable(Realm realm, RealmList<Sections> realmResults, String filtertext) {
        if (realm.isClosed()) return null;
        // Stays -1 when no section matches, so the final query is empty unless some section has
        // code -1.
        String correctsection = "-1";
        for (int i = 0; i < realmResults.size(); i++) {
            //todo make branch numbers not STRING !
            RealmResults<Benches> bencheslist = getFilteredBenchesData(realm, realmResults.get(i), filtertext);
            if (bencheslist.size() > 0) {
                // The bench's SectionNo text is compared with the Sections Code below; both are
                // stored as strings.
                correctsection = bencheslist.get(0).getSectionNo();
                break;
            }


        }
        CurrentUser currentUser = getCurrentUser(realm);
        return realm.where(Sections.class).equalTo("userID", currentUser.getUserID()).equalTo("Code", correctsection).findAll();
    }

    /**
     * Leaves only the given section selected. section must be a managed row of this Realm, because
     * it is changed inside this transaction.
     */
    public static void UpdateSection(Sections section, Realm realm) {
        if (realm.isClosed())
            return;

        if (!realm.isInTransaction())
            realm.beginTransaction();
        RealmResults<Sections> realmResults = getSections(realm);
        for (int i = 0; i < realmResults.size(); i++) {
            realmResults.get(i).setSelected(false);
        }
        section.setSelected(true);
        realm.commitTransaction();


    }

    public static void UpdateCurrUserPermissions(Realm realm, SingleObjectHeader header, String DBType, String year, String activeNo,//updates the stored user's info and privileges
                                                 String branchNo, String UserID) {
        if (realm.isClosed())
            return;
        if (!realm.isInTransaction())
            realm.beginTransaction();

        // Requires a stored CurrentUser; if none exists, curruser is null and the first setter
        // throws NullPointerException.
        CurrentUser curruser = realm.where(CurrentUser.class).findFirst();
        curruser.setUserName(header.getUserName());
        curruser.setDbType(DBType);
        curruser.setActiveNo(activeNo);
        curruser.setYear(year);
        curruser.setBrnachNo(branchNo);
        curruser.setUserID(UserID);
        // Set to 1 here instead of being taken from the header as SaveCurrentUser does.
        curruser.setNotOpenMoreBillsOnTable("1");
        curruser.setNotOpenUserTable(header.getNotOpenUserTable());
        curruser.setWork_Type(header.getWork_Type());
        curruser.setPeriod_No(header.getPeriod_No());
        curruser.setPOS_No(header.getPOS_No());
        curruser.setCan_Bill_Transaction(header.Can_Bill_Transaction());
        curruser.setCan_Reports_Indecators(header.Can_Reports_Indecators());
        curruser.setCan_Update_Data(header.Can_Update_Data());
        curruser.setCan_Billing(header.Can_Billing());
        curruser.setCan_Application_Delivery(header.Can_Application_Delivery());
        curruser.setCan_Merge_Table(header.Can_Merge_Table());
        curruser.setCan_Transfer_Table(header.Can_Transfer_Table());
        curruser.setLANG_DFLT(header.getLanguage());
        // DatabaseUpdated is reset to false. LangChanged, restaurant name and the new-row setting
        // keep their stored values.
        curruser.setDatabaseUpdated(false);
        curruser.setCanCloseBill(header.isStopCloseBill());
        curruser.setCanEditAdterPrintBill(header.isCanEditAdterPrintBill());
        curruser.setDr_No(header.getDr_No());
        curruser.setChangeItemPrice(header.getChangeItemPrice());

        realm.commitTransaction();

    }


    /**
     * Runs synchronously in executeTransaction, which cancels every change if the block throws.
     * List entry i updates row i of the findAll results, so the list must follow the stored row
     * order and be no longer than it. A longer list throws and nothing is saved.
     */
    public static boolean UpdateBluetoothRptColumnSettings(Realm realm, final List<BluetoothRptModel> bluetoothRptModelList, final boolean is_48Width) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Bluetooth_rpt_column_settings> bluetooth_rpt_column_settingsRealmResults = realm.where(Bluetooth_rpt_column_settings.class).findAll();
                for (int i = 0; i < bluetoothRptModelList.size(); i++) {
                    // is_48Width chooses which width field changes; visibility is updated in both
                    // cases.
                    if (is_48Width)
                        bluetooth_rpt_column_settingsRealmResults.get(i).setCOLMN48_WIDTH(bluetoothRptModelList.get(i).getColumnWidth());
                    else
                        bluetooth_rpt_column_settingsRealmResults.get(i).setCOLMN_WIDTH(bluetoothRptModelList.get(i).getColumnWidth());
                    bluetooth_rpt_column_settingsRealmResults.get(i).setVISIBLE(bluetoothRptModelList.get(i).getIsVisible());
                }
            }
        });

        // Returns true on every path that does not throw.
        return true;
    }
}
