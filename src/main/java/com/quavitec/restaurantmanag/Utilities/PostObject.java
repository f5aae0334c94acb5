/*
 * Plain mutable holder for three string values with getters and setters; it has no logic, and each
 * field stays null until set.
 */
package com.quavitec.restaurantmanag.Utilities;

public class PostObject {
    String type;
    String year;
    String activityNumber;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getActivityNumber() {
        return activityNumber;
    }

    public void setActivityNumber(String activityNumber) {
        this.activityNumber = activityNumber;
    }
}
