/*
 * Holds an id, a name and an image id set once in the constructor; only the name and image id have
 * getters.
 */
package com.quavitec.restaurantmanag.DataBase;

public class Indicators {
    int id;
    String name;
    int imageId;

    public Indicators(int id, String name, int imageId) {
        this.id = id;
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }
}
