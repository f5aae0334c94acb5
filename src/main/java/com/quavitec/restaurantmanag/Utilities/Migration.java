/*
 * Realm schema migration, applied when a stored database is older than the current schema version.
 * All work happens inside one oldVersion < 2 block: it drops PreviousCartProduct, then reshapes
 * CurrentCartProduct, CurrentUser and FoodData. Each of those three changes is guarded by a
 * hasField check so a field is added only once. Existing rows get explicit defaults for the new
 * required fields through transform.
 */
package com.quavitec.restaurantmanag.Utilities;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class Migration implements RealmMigration {
    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {

       // Databases at version 2 or later skip the whole block, while a jump from 0 or 1 applies
       // all changes at once.
       if (oldVersion < 2) {
            // DynamicRealm exposes an editable schema
            RealmSchema schema = realm.getSchema();

            if(schema.get("PreviousCartProduct")!=null){
                schema.remove("PreviousCartProduct");
            }
            RealmObjectSchema currentCartObject = schema.get("CurrentCartProduct");
           // isCurrent acts as the marker for the whole cart change set: if it already exists,
           // none of the other cart fields are added or removed either.
           if (!currentCartObject.hasField("isCurrent")) {

               currentCartObject.addField("isCurrent", Integer.class, FieldAttribute.REQUIRED);
               currentCartObject.addField("CanChangePirce", Integer.class, FieldAttribute.REQUIRED);
               currentCartObject.addField("FoodArabicName", String.class);
               currentCartObject.addField("Food_E_Name" , String.class);

               currentCartObject.removeField("price");
               currentCartObject.removeField("DefQuantity");
               currentCartObject.removeField("foodName");

               // Existing cart rows get 0 for the new integer flags and empty strings for the name
               // fields.
               schema.get("CurrentCartProduct").transform(new RealmObjectSchema.Function() {
                   @Override
                   public void apply(DynamicRealmObject obj) {
                       obj.setInt("isCurrent", 0);
                       obj.setInt("CanChangePirce", 0);
                       obj.setString("FoodArabicName","");
                       obj.setString("Food_E_Name", "");
                   }
               });
           }

            RealmObjectSchema currentUserObject = schema.get("CurrentUser");
           if (!currentUserObject.hasField("ChangeItemPrice")) {

               currentUserObject.addField("ChangeItemPrice", Boolean.class, FieldAttribute.REQUIRED);

               schema.get("CurrentUser").transform(new RealmObjectSchema.Function() {
                   @Override
                   public void apply(DynamicRealmObject obj) {
                       obj.setBoolean("ChangeItemPrice", false);
                   }
               });
           }

           RealmObjectSchema foodDataObject = schema.get("FoodData");
           if (!foodDataObject.hasField("changeprice")) {
               foodDataObject.addField("changeprice", Integer.class, FieldAttribute.REQUIRED);
               schema.get("FoodData").transform(new RealmObjectSchema.Function() {
                   @Override
                   public void apply(DynamicRealmObject obj) {
                       obj.setInt("changeprice", 0);
                   }
               });
           }

        }
    }


    /**
     * Equality by type alone, with a constant hash to match, makes any two Migration instances
     * interchangeable when Realm compares configurations.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Migration;
    }

    @Override
    public int hashCode() {
        return 37;
    }
}
