/*
 * Shows products with their name, price and a Picasso-loaded image, and keeps its own item count
 * that setData refreshes. setData copies the new items into the list given to the constructor.
 * That list is changed in place, and any other holder of it sees the change.
 */
package com.quavitec.restaurantmanag.TabletOrder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.quavitec.restaurantmanag.DataBase.FoodData;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.RecyclerAdapter;
import com.quavitec.restaurantmanag.Utilities.RecyclerViewHolders;

import java.util.List;

public class ProductsAdapter extends RecyclerAdapter {

    List<FoodData> foodData;
    Context context;
    int ItemCount = 0;

    public ProductsAdapter(Context context,int LinearLayoutElement,List<FoodData> foodData,
                           int recyclerType) {
        super(context, LinearLayoutElement,foodData.size(), recyclerType,foodData);
        this.foodData = foodData;
        this.context=context;
        ItemCount=foodData.size();
    }

    /**
     * Items are copied one by one into the existing list, so the list object being shown never
     * changes identity.
     */
    public void setData(List<FoodData> foodData) {
        if(this.foodData.size() > 0) {
            this.foodData.clear();
        }
        notifyDataSetChanged();

        for(int i=0; i < foodData.size(); i++)
        {
            this.foodData.add(foodData.get(i));
        }

        // This field must be refreshed here because getItemCount returns it rather than the list
        // size.
        ItemCount=this.foodData.size();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolders.ProductsHolders productsHolders = (RecyclerViewHolders.ProductsHolders) holder;
        productsHolders.TxtProductName.setText(foodData.get(position).GetFoodName(BaseActivity.LangFlag));
        productsHolders.tvProdcutPrice.setText(String.format("%s", foodData.get(position).getFoodPrice()));

        // An empty URL for the food number skips loading, so a recycled view keeps whatever image
        // it last held.
        if (!BaseActivity.getImageUrl(foodData.get(position).getFoodNo())
                .equalsIgnoreCase("")) {
            // Images are scaled to 150 by 150 pixels, and both callback outcomes are ignored.
            Picasso.with(context).load(BaseActivity.getImageUrl(foodData.get(position).getFoodNo())).resize(150, 150).into(productsHolders.ImgProductImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return ItemCount;
    }
}
