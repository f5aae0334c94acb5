/*
 * Binds each food group's name onto a card and colours the card by the group's selection flag. A
 * selected group gets a dark background with white text, and any other group gets near-white with
 * black text. The count is read from the list on every call, so changes to the list show up after
 * a notify.
 */
package com.quavitec.restaurantmanag.TabletOrder;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.DataBase.FoodGroups;
import com.quavitec.restaurantmanag.Utilities.RecyclerAdapter;
import com.quavitec.restaurantmanag.Utilities.RecyclerViewHolders;

import java.util.List;

public class GroupsAdapter extends RecyclerAdapter {

    List<FoodGroups> foodGroups;

    public GroupsAdapter(Context context,int LinearLayoutElement,List<FoodGroups> foodGroups,
                         int recyclerType) {
        super(context, LinearLayoutElement,foodGroups.size(), recyclerType);
        this.foodGroups = foodGroups;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("PRINT","PRINT");
        RecyclerViewHolders.GroupItemHolder groupsHolders = (RecyclerViewHolders.GroupItemHolder) holder;
        groupsHolders.TxtGroupName.setText(foodGroups.get(position).getGroupName());

        // Both branches set both colours because a recycled card still has the colours of the
        // group it showed last.
        if (foodGroups.get(position).isSelected()) {
            groupsHolders.cardView.setCardBackgroundColor(Color.parseColor("#40506f"));
            groupsHolders.TxtGroupName.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            groupsHolders.cardView.setCardBackgroundColor(Color.parseColor("#FAFAFA"));
            groupsHolders.TxtGroupName.setTextColor(Color.parseColor("#000000"));
        }

    }

    @Override
    public int getItemCount() {
        return foodGroups.size();
    }
}
