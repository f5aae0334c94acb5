/*
 * Holds one menu entry as a Realm record with an id, a name, a type and a language id.
 */
package com.quavitec.restaurantmanag.DataBase;

import io.realm.RealmObject;

public class MenuItems extends RealmObject {
    int Id;
    String Name;
    int Type;
    int LangId;
    /**
     * Realm needs this public no-argument constructor to create instances itself. The
     * four-argument constructor fills every field at once for code that builds entries directly.
     */
    public MenuItems() {
    }
    public MenuItems(int id, String name, int type, int langId) {
        Id = id;
        Name = name;
        Type = type;
        LangId = langId;
    }
    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public int getType() {
        return Type;
    }
    public void setType(int type) {
        Type = type;
    }
    public int getLangId() {
        return LangId;
    }
    public void setLangId(int langId) {
        LangId = langId;
    }

}
