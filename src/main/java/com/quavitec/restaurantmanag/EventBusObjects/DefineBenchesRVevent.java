/*
 * Carries a RealmList of Benches. The list reference is stored and returned exactly as given, with
 * no copy.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

import com.quavitec.restaurantmanag.DataBase.Benches;

import io.realm.RealmList;

public class DefineBenchesRVevent {

    RealmList<Benches>tables ;

    public DefineBenchesRVevent( RealmList<Benches>tables) {
        this.tables =tables;
    }

public RealmList<Benches> getTables() {
        return tables;
    }
}
