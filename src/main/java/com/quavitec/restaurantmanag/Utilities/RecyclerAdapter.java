/*
 * Abstract RecyclerView adapter base: the subclass supplies binding, while this class inflates the
 * given layout and picks one holder class from RecyclerViewHolders according to the adapter-wide
 * RecyclerType. The item count is stored as a plain number rather than read from a list, so
 * subclasses keep it in step through updateItemCount.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.DataBase.FoodData;

import java.util.List;

public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int LayoutResource;
    int ItemsCount;
    public static final int GROUPS_TYPE=1;
    public static final int GROUP_PRODUCTS_TYPE=2;
    public static final int PRODUCTS_TYPE=3;
    int RecyclerType;
    List<FoodData> foodData;

    /**
     * Leaves foodData null, and that null is what ProductsHolders created by this adapter would
     * receive.
     */
    public RecyclerAdapter(Context mContext, int LayoutResource,int ItemsCount,int RecyclerType) {
        this.context=mContext;
        this.LayoutResource=LayoutResource;
        this.ItemsCount=ItemsCount;
        this.RecyclerType=RecyclerType;
    }

    public RecyclerAdapter(Context mContext, int LayoutResource, int ItemsCount, int RecyclerType, List<FoodData> foodData) {
        this.context=mContext;
        this.LayoutResource=LayoutResource;
        this.ItemsCount=ItemsCount;
        this.RecyclerType=RecyclerType;
        this.foodData=foodData;
    }

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v;
        // The holder class depends on the RecyclerType fixed at construction, not on viewType, so
        // every row of one adapter uses the same holder; an unknown type returns null.
        switch (RecyclerType)
        {
            case GROUP_PRODUCTS_TYPE:
                // create a new view
                v = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutResource, parent, false);
                return new RecyclerViewHolders.ProductsGroupsHolders(v);
            case GROUPS_TYPE:
                // create a new view
                v = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutResource, parent, false);
                return new RecyclerViewHolders.GroupItemHolder(v);
            case PRODUCTS_TYPE:
                // create a new view
                v = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutResource, parent, false);
                return new RecyclerViewHolders.ProductsHolders(v,foodData);
        }
        return null;

    }

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return ItemsCount;
    }

    /**
     * Only stores the new count; no notify call is made here, so the caller must refresh the
     * adapter for the change to show.
     */
    public void updateItemCount(int ItemCount)
    {
        this.ItemsCount=ItemCount;
    }
}
