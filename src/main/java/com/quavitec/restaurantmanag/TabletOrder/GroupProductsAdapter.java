/*
 * Shows one row per character key, and each row holds a nested products list filled from the map
 * entry for that key. The row count is kept apart from the key list. UpdateLists must therefore
 * keep the count no larger than the list's size, or binding indexes past its end. FilterList
 * narrows the first key's products by name and refreshes the rows.
 */
package com.quavitec.restaurantmanag.TabletOrder;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.DataBase.FoodData;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.RecyclerAdapter;
import com.quavitec.restaurantmanag.Utilities.RecyclerViewHolders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupProductsAdapter extends RecyclerAdapter {

    List<Character> mListOfCharacters;
    HashMap<Character, List<FoodData>> characterListHashMap;
    /**
     * Taken from the map size at construction and changed afterwards only through UpdateLists.
     */
    int characterListHashMapSize=0;
    Context context;

    public GroupProductsAdapter(Context context, int linearLayoutId, List<Character> mListOfCharacters,
                                HashMap<Character, List<FoodData>> characterListHashMap, int recyclerType) {
        super(context, linearLayoutId, characterListHashMap.size(), recyclerType);
        this.characterListHashMapSize=characterListHashMap.size();
        this.characterListHashMap = characterListHashMap;
        this.context = context;
        this.mListOfCharacters = mListOfCharacters;
    }

    public void UpdateLists(List<Character> mListOfCharacters,int characterListHashMapSize){
        this.mListOfCharacters = mListOfCharacters;
        this.characterListHashMapSize=characterListHashMapSize;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("PRINTPRODUCT","PRINTPRODUCT");
        RecyclerViewHolders.ProductsGroupsHolders productsGroupsHolders=(RecyclerViewHolders.ProductsGroupsHolders) holder;
        productsGroupsHolders.TxtCharacter.setText( "" + mListOfCharacters.get(position));
        // setData copies the entry's items into the nested adapter's own list rather than sharing
        // the map's list.
        productsGroupsHolders.productsAdapter.setData(characterListHashMap.get(mListOfCharacters.get(position)));

    }

    //Searching Method
    public void FilterList(String text) {
        // Only the first key's list is searched. Matching is a case-insensitive substring test on
        // the name in the current language, so "piz" matches "Pizza".
        List<FoodData> foodData = characterListHashMap.get(mListOfCharacters.get(0));
        List<FoodData> matchesCategories = new ArrayList<>();
        for ( int i = 0; i < foodData.size(); i++) {
            if (foodData.get(i).GetFoodName(BaseActivity.LangFlag).toLowerCase().contains(text.toLowerCase())) {
                matchesCategories.add(foodData.get(i));
            }
        }
        // The map entry is then replaced by the matches, so a later call searches only what this
        // call kept. An empty text keeps every item.
        characterListHashMap.get(mListOfCharacters.get(0)).clear();
        notifyDataSetChanged();
        characterListHashMap.put(mListOfCharacters.get(0),matchesCategories);
        notifyDataSetChanged();
    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return characterListHashMapSize;
    }
}
