/*
 * Request object that adds a MergeTableValue payload to whatever PostObject already carries.
 */
package com.quavitec.restaurantmanag.SectionsAndTables;

import com.quavitec.restaurantmanag.Utilities.PostObject;

public class MergeTablesPost extends PostObject {

    MergeTableValue value;

    public MergeTableValue getValue() {
        return value;
    }

    public void setValue(MergeTableValue value) {
        this.value = value;
    }
}
