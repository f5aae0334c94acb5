/*
 * Stores one bench as a Realm object: text code, name, description, branch, section and user
 * identifiers plus an integer busy value, each read and written only through plain accessors with
 * no checks.
 */
package com.quavitec.restaurantmanag.DataBase;

import io.realm.RealmObject;
import io.realm.annotations.Index;

public class Benches extends RealmObject {
    /**
     * The index speeds Realm queries that filter on Code but does not make it unique, so two
     * benches may share a code.
     */
    @Index
    String Code;
    String Name;
    String BenchDesc;
    String BranchNo;
    int BenchIsBusy;
    String SectionNo;
    String _User_Id;


    /**
     * Realm needs this public no-argument constructor to build instances.
     */
    public Benches() {
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBenchDesc() {
        return BenchDesc;
    }

    public void setBenchDesc(String benchDesc) {
        BenchDesc = benchDesc;
    }

    public String getBranchNo() {
        return BranchNo;
    }

    public void setBranchNo(String branchNo) {
        BranchNo = branchNo;
    }

    public int getBenchIsBusy() {
        return BenchIsBusy;
    }

    public void setBenchIsBusy(int benchIsBusy) {
        BenchIsBusy = benchIsBusy;
    }

    public String getSectionNo() {
        return SectionNo;
    }

    public void setSectionNo(String sectionNo) {
        SectionNo = sectionNo;
    }

    public String get_User_Id() {
        return _User_Id;
    }

    public void set_User_Id(String _User_Id) {
        this._User_Id = _User_Id;
    }
}
