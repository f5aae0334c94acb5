/*
 * Carries an int progress value together with an rid. The no-argument constructor leaves both at 0
 * until setProgress and setRid are called.
 */
package com.quavitec.restaurantmanag.EventBusObjects;

public class GetProgressEvents {
    int progress;
    int rid;
    public GetProgressEvents(){

    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public GetProgressEvents(int progress, int rid){
        this.progress=progress;
        this.rid=rid;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
