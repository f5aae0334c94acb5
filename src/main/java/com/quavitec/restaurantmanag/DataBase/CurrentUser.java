/*
 * Holds one user's login identity and permission settings as a Realm record: text values such as
 * user, branch, POS and year identifiers, several integer codes, and a set of boolean permission
 * flags. Each public getter or setter delegates to a realmGet$ or realmSet$ method instead of
 * touching the field. When Realm hands out a managed proxy subclass, those overrides read and
 * write the stored row, while an instance made with new simply uses its own fields. The
 * constructor must attach the Realm object context before any accessor runs on a proxy. Several
 * flags can be read through two differently named methods that return the same column.
 */
package com.quavitec.restaurantmanag.DataBase;

import io.realm.RealmObject;
import io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Extends RealmObject so Realm can persist it, and implements the proxy interface whose realmGet$
 * and realmSet$ pairs give one read and one write method per column.
 */
public class CurrentUser extends RealmObject
        implements com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface {
    /**
     * Each field is one persisted column and starts at null, false or 0 on a new unmanaged
     * instance. On a managed proxy the stored values are reached through the realmGet$ overrides,
     * not through these Java fields.
     */
    String ActiveNo;
    String BrnachNo;
    String CanLog_AnyTime;
    String DbType;
    String Dr_No;
    String LANG_DFLT;
    /**
     * Stored as a String rather than a boolean, so any check against it is a text comparison, and
     * it is null when nothing has been set; NotOpenUserTable below works the same way.
     */
    String NotOpenMoreBillsOnTable;
    String NotOpenUserTable;
    String POS_No;
    String Password;
    /**
     * Period_No and the three int columns at the end of this list default to 0 when never set, so
     * 0 cannot be told apart from an unset value.
     */
    int Period_No;
    String RestaurnatName;
    String UserID;
    String UserName;
    String Work_Type;
    String Year;
    /**
     * The field and its getter isLangChanged() share one identifier, which Java allows because
     * fields and methods live in separate namespaces.
     */
    boolean isLangChanged;
    boolean Can_Merge_Table;
    boolean Can_Transfer_Table;
    boolean CanCloseBill;
    boolean IsDatabaseUpdated;
    boolean Can_Update_Data;
    boolean Can_Bill_Transaction;
    boolean Can_Billing;
    boolean Can_Reports_Indecators;
    boolean Can_Application_Delivery;
    boolean CanEditAdterPrintBill;
    /**
     * Persisted as a boolean but exposed by getChangeItemPrice as the int 1 or 0.
     */
    boolean ChangeItemPrice;
    int InsertItemInNewRow;
    int PayType;
    int TypeNo;

    /**
     * Runs both for plain construction and when Realm instantiates its proxy subclass; only the
     * proxy case needs the object context injected.
     */
    public CurrentUser() {
        // For an instance built with new this test is false and nothing happens. For a proxy the
        // context must be in place before any realmGet$ or realmSet$ override runs, because those
        // overrides depend on it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$ so that a managed proxy returns the stored column value rather than
     * the Java field; every public accessor in this class follows the same pattern.
     */
    public int getInsertItemInNewRow() {
        return realmGet$InsertItemInNewRow();
    }

    public void setInsertItemInNewRow(int insertItemInNewRow) {
        realmSet$InsertItemInNewRow(insertItemInNewRow);
    }

    public String getRestaurnatName() {
        return realmGet$RestaurnatName();
    }

    public void setRestaurnatName(String restaurnatName) {
        realmSet$RestaurnatName(restaurnatName);
    }

    /**
     * This getter has no get or is prefix; it returns the same column that setCan_Merge_Table
     * writes, and Can_Transfer_Table below follows the same shape.
     */
    public boolean Can_Merge_Table() {
        return realmGet$Can_Merge_Table();
    }

    public void setCan_Merge_Table(boolean can_Merge_Table) {
        realmSet$Can_Merge_Table(can_Merge_Table);
    }

    public boolean Can_Transfer_Table() {
        return realmGet$Can_Transfer_Table();
    }

    public void setCan_Transfer_Table(boolean can_Transfer_Table) {
        realmSet$Can_Transfer_Table(can_Transfer_Table);
    }

    /**
     * DbType is kept as free text, and nothing in this class checks its value.
     */
    public String getDbType() {
        return realmGet$DbType();
    }

    public void setDbType(String dbType) {
        realmSet$DbType(dbType);
    }

    /**
     * Reads the same column as isCanCloseBill further down, so either name gives the same answer.
     */
    public boolean CanCloseBill() {
        return realmGet$CanCloseBill();
    }

    public void setCanCloseBill(boolean canCloseBill) {
        realmSet$CanCloseBill(canCloseBill);
    }

    /**
     * Write side of the flag read by isCanEditAdterPrintBill. Unlike most other permission flags,
     * this one has no prefix-less getter.
     */
    public void setCanEditAdterPrintBill(boolean canEditAdterPrintBill) {
        realmSet$CanEditAdterPrintBill(canEditAdterPrintBill);
    }

    /**
     * Reads the same column as Can_Update_Data(). Each is-prefixed getter from here through
     * isCan_Application_Delivery duplicates a prefix-less getter declared further down.
     */
    public boolean isCan_Update_Data() {
        return realmGet$Can_Update_Data();
    }

    public boolean isCan_Bill_Transaction() {
        return realmGet$Can_Bill_Transaction();
    }

    public boolean isCan_Billing() {
        return realmGet$Can_Billing();
    }

    public boolean isCan_Reports_Indecators() {
        return realmGet$Can_Reports_Indecators();
    }

    public boolean isCan_Application_Delivery() {
        return realmGet$Can_Application_Delivery();
    }

    public boolean isCanEditAdterPrintBill() {
        return realmGet$CanEditAdterPrintBill();
    }

    /**
     * Reads the IsDatabaseUpdated column, which setDatabaseUpdated writes, so the pair toggles one
     * stored flag.
     */
    public boolean isDatabaseUpdated() {
        return realmGet$IsDatabaseUpdated();
    }

    public void setDatabaseUpdated(boolean isDatabaseUpdated) {
        realmSet$IsDatabaseUpdated(isDatabaseUpdated);
    }

    public boolean Can_Update_Data() {
        return realmGet$Can_Update_Data();
    }

    public void setCan_Update_Data(boolean can_Update_Data) {
        realmSet$Can_Update_Data(can_Update_Data);
    }

    public boolean Can_Bill_Transaction() {
        return realmGet$Can_Bill_Transaction();
    }

    public void setCan_Bill_Transaction(boolean can_Bill_Transaction) {
        realmSet$Can_Bill_Transaction(can_Bill_Transaction);
    }

    public boolean Can_Billing() {
        return realmGet$Can_Billing();
    }

    public void setCan_Billing(boolean can_Billing) {
        realmSet$Can_Billing(can_Billing);
    }

    public boolean Can_Reports_Indecators() {
        return realmGet$Can_Reports_Indecators();
    }

    public void setCan_Reports_Indecators(boolean can_Reports_Indecators) {
        realmSet$Can_Reports_Indecators(can_Reports_Indecators);
    }

    public boolean Can_Application_Delivery() {
        return realmGet$Can_Application_Delivery();
    }

    public void setCan_Application_Delivery(boolean can_Application_Delivery) {
        realmSet$Can_Application_Delivery(can_Application_Delivery);
    }

    /**
     * Like the NotOpen settings, this value is a String rather than a boolean and may be null.
     */
    public String getCanLog_AnyTime() {
        return realmGet$CanLog_AnyTime();
    }

    public void setCanLog_AnyTime(String canLog_AnyTime) {
        realmSet$CanLog_AnyTime(canLog_AnyTime);
    }

    public String getLANG_DFLT() {
        return realmGet$LANG_DFLT();
    }

    public void setLANG_DFLT(String LANG_DFLT) {
        realmSet$LANG_DFLT(LANG_DFLT);
    }

    public String getNotOpenMoreBillsOnTable() {
        return realmGet$NotOpenMoreBillsOnTable();
    }

    public void setNotOpenMoreBillsOnTable(String notOpenMoreBillsOnTable) {
        realmSet$NotOpenMoreBillsOnTable(notOpenMoreBillsOnTable);
    }

    public String getNotOpenUserTable() {
        return realmGet$NotOpenUserTable();
    }

    public void setNotOpenUserTable(String notOpenUserTable) {
        realmSet$NotOpenUserTable(notOpenUserTable);
    }

    /**
     * Returns 0 on a record where the period was never set.
     */
    public int getPeriod_No() {
        return realmGet$Period_No();
    }

    public void setPeriod_No(int period_No) {
        realmSet$Period_No(period_No);
    }

    /**
     * POS_No, like the user, branch and year identifiers below, is kept as a String, so any
     * numeric comparison needs parsing by the caller.
     */
    public String getPOS_No() {
        return realmGet$POS_No();
    }

    public void setPOS_No(String POS_No) {
        realmSet$POS_No(POS_No);
    }

    public String getWork_Type() {
        return realmGet$Work_Type();
    }

    public void setWork_Type(String work_Type) {
        realmSet$Work_Type(work_Type);
    }

    /**
     * PayType and TypeNo are plain int codes; this class applies no range check, so any int is
     * stored as given.
     */
    public int getPayType() {
        return realmGet$PayType();
    }

    public void setPayType(int payType) {
        realmSet$PayType(payType);
    }

    public int getTypeNo() {
        return realmGet$TypeNo();
    }

    public void setTypeNo(int typeNo) {
        realmSet$TypeNo(typeNo);
    }

    public String getUserName() {
        return realmGet$UserName();
    }

    public void setUserName(String userName) {
        realmSet$UserName(userName);
    }

    public String getUserID() {
        return realmGet$UserID();
    }

    public void setUserID(String userID) {
        realmSet$UserID(userID);
    }

    public String getActiveNo() {
        return realmGet$ActiveNo();
    }

    public void setActiveNo(String activeNo) {
        realmSet$ActiveNo(activeNo);
    }

    public String getYear() {
        return realmGet$Year();
    }

    public void setYear(String year) {
        realmSet$Year(year);
    }

    public String getBrnachNo() {
        return realmGet$BrnachNo();
    }

    public void setBrnachNo(String brnachNo) {
        realmSet$BrnachNo(brnachNo);
    }

    /**
     * Returns the stored text exactly as it was set; this class applies no transformation on the
     * way in or out.
     */
    public String getPassword() {
        return realmGet$Password();
    }

    public void setPassword(String password) {
        realmSet$Password(password);
    }

    public String getDr_No() {
        return realmGet$Dr_No();
    }

    public void setDr_No(String dr_No) {
        realmSet$Dr_No(dr_No);
    }

    /**
     * Second reader of the CanCloseBill column, identical in result to CanCloseBill().
     */
    public boolean isCanCloseBill() {
        return realmGet$CanCloseBill();
    }

    /**
     * Reads the isLangChanged column through its realmGet$ method; setLangChanged writes the same
     * column.
     */
    public boolean isLangChanged() {
        return realmGet$isLangChanged();
    }

    public void setLangChanged(boolean langChanged) {
        realmSet$isLangChanged(langChanged);
    }

    /**
     * Maps the stored boolean to an int: true gives 1 and false gives 0, so after
     * setChangeItemPrice(true) this returns 1. Callers comparing the result must test against 1 or
     * 0, while the setter still takes a boolean.
     */
    public int getChangeItemPrice() {
        return realmGet$ChangeItemPrice() ? 1 : 0;
    }

    public void setChangeItemPrice(boolean changeItemPrice) {
        realmSet$ChangeItemPrice(changeItemPrice);
    }

    /**
     * On an unmanaged instance this returns the plain field. Realm's proxy subclass overrides each
     * realmGet$ method to read the column from the open Realm instead, which is why the public
     * getters call these rather than the fields.
     */
    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public String realmGet$ActiveNo() {
        return this.ActiveNo;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public String realmGet$BrnachNo() {
        return this.BrnachNo;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public boolean realmGet$CanCloseBill() {
        return this.CanCloseBill;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public boolean realmGet$CanEditAdterPrintBill() {
        return this.CanEditAdterPrintBill;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public String realmGet$CanLog_AnyTime() {
        return this.CanLog_AnyTime;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public boolean realmGet$Can_Application_Delivery() {
        return this.Can_Application_Delivery;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public boolean realmGet$Can_Bill_Transaction() {
        return this.Can_Bill_Transaction;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public boolean realmGet$Can_Billing() {
        return this.Can_Billing;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public boolean realmGet$Can_Merge_Table() {
        return this.Can_Merge_Table;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public boolean realmGet$Can_Reports_Indecators() {
        return this.Can_Reports_Indecators;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public boolean realmGet$Can_Transfer_Table() {
        return this.Can_Transfer_Table;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public boolean realmGet$Can_Update_Data() {
        return this.Can_Update_Data;
    }

    /**
     * Returns the raw boolean; the int form comes only from getChangeItemPrice.
     */
    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public boolean realmGet$ChangeItemPrice() {
        return this.ChangeItemPrice;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public String realmGet$DbType() {
        return this.DbType;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public String realmGet$Dr_No() {
        return this.Dr_No;
    }

    /**
     * An int column, so a row where it was never set yields 0.
     */
    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public int realmGet$InsertItemInNewRow() {
        return this.InsertItemInNewRow;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public boolean realmGet$IsDatabaseUpdated() {
        return this.IsDatabaseUpdated;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public String realmGet$LANG_DFLT() {
        return this.LANG_DFLT;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public String realmGet$NotOpenMoreBillsOnTable() {
        return this.NotOpenMoreBillsOnTable;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public String realmGet$NotOpenUserTable() {
        return this.NotOpenUserTable;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public String realmGet$POS_No() {
        return this.POS_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public String realmGet$Password() {
        return this.Password;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public int realmGet$PayType() {
        return this.PayType;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public int realmGet$Period_No() {
        return this.Period_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public String realmGet$RestaurnatName() {
        return this.RestaurnatName;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public int realmGet$TypeNo() {
        return this.TypeNo;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public String realmGet$UserID() {
        return this.UserID;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public String realmGet$UserName() {
        return this.UserName;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public String realmGet$Work_Type() {
        return this.Work_Type;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public String realmGet$Year() {
        return this.Year;
    }

    /**
     * Backing read for isLangChanged(); the $-suffixed name matches the field exactly, including
     * its lowercase is prefix.
     */
    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public boolean realmGet$isLangChanged() {
        return this.isLangChanged;
    }

    /**
     * On an unmanaged instance this is a plain assignment. On a managed proxy the override writes
     * to the database, and Realm rejects writes made outside a write transaction, so every public
     * setter carries that requirement.
     */
    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$ActiveNo(String activeNo) {
        this.ActiveNo = activeNo;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$BrnachNo(String brnachNo) {
        this.BrnachNo = brnachNo;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$CanCloseBill(boolean canCloseBill) {
        this.CanCloseBill = canCloseBill;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$CanEditAdterPrintBill(boolean canEditAdterPrintBill) {
        this.CanEditAdterPrintBill = canEditAdterPrintBill;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$CanLog_AnyTime(String canLog_AnyTime) {
        this.CanLog_AnyTime = canLog_AnyTime;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$Can_Application_Delivery(boolean can_Application_Delivery) {
        this.Can_Application_Delivery = can_Application_Delivery;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$Can_Bill_Transaction(boolean can_Bill_Transaction) {
        this.Can_Bill_Transaction = can_Bill_Transaction;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$Can_Billing(boolean can_Billing) {
        this.Can_Billing = can_Billing;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$Can_Merge_Table(boolean can_Merge_Table) {
        this.Can_Merge_Table = can_Merge_Table;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$Can_Reports_Indecators(boolean can_Reports_Indecators) {
        this.Can_Reports_Indecators = can_Reports_Indecators;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$Can_Transfer_Table(boolean can_Transfer_Table) {
        this.Can_Transfer_Table = can_Transfer_Table;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$Can_Update_Data(boolean can_Update_Data) {
        this.Can_Update_Data = can_Update_Data;
    }

    /**
     * Stores the boolean that getChangeItemPrice later turns into 1 or 0.
     */
    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$ChangeItemPrice(boolean changeItemPrice) {
        this.ChangeItemPrice = changeItemPrice;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$DbType(String dbType) {
        this.DbType = dbType;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$Dr_No(String dr_No) {
        this.Dr_No = dr_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$InsertItemInNewRow(int insertItemInNewRow) {
        this.InsertItemInNewRow = insertItemInNewRow;
    }

    /**
     * Backing write for setDatabaseUpdated; the public name drops the Is prefix that the column
     * keeps.
     */
    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$IsDatabaseUpdated(boolean isDatabaseUpdated) {
        this.IsDatabaseUpdated = isDatabaseUpdated;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$LANG_DFLT(String LANG_DFLT) {
        this.LANG_DFLT = LANG_DFLT;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$NotOpenMoreBillsOnTable(String notOpenMoreBillsOnTable) {
        this.NotOpenMoreBillsOnTable = notOpenMoreBillsOnTable;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$NotOpenUserTable(String notOpenUserTable) {
        this.NotOpenUserTable = notOpenUserTable;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$POS_No(String POS_No) {
        this.POS_No = POS_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$Password(String password) {
        this.Password = password;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$PayType(int payType) {
        this.PayType = payType;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$Period_No(int period_No) {
        this.Period_No = period_No;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$RestaurnatName(String restaurnatName) {
        this.RestaurnatName = restaurnatName;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$TypeNo(int typeNo) {
        this.TypeNo = typeNo;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$UserID(String userID) {
        this.UserID = userID;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$UserName(String userName) {
        this.UserName = userName;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$Work_Type(String work_Type) {
        this.Work_Type = work_Type;
    }

    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$Year(String year) {
        this.Year = year;
    }

    /**
     * Last of the setter pairs; setLangChanged reaches the field only through this method.
     */
    @Override // io.realm.com_quavitec_restaurantmanag_DataBase_CurrentUserRealmProxyInterface
    public void realmSet$isLangChanged(boolean isLangChanged) {
        this.isLangChanged = isLangChanged;
    }
}
