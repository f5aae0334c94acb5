package com.quavitec.restaurantmanag.TabletOrder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.DataBase.FoodGroups;
import com.quavitec.restaurantmanag.EventBusObjects.GroupItemEventBus;
import com.quavitec.restaurantmanag.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One button per FoodGroups. Clicks are published as GroupItemEventBus carrying the row position
 * rather than going through ItemClickListener.
 */
public class NewGroupAdapter extends RecyclerView.Adapter<NewGroupAdapter.GroupHolder> {

    private LayoutInflater mInflater;
    private List<FoodGroups> mData;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public NewGroupAdapter(Context context, List<FoodGroups> data) {
       // The list is kept by reference, so later changes to it show after a notify call.
       mInflater = LayoutInflater.from(context);
       this.mData = data;

    }

    // inflates the row layout from xml when needed
    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.group_item, parent, false);
        return new GroupHolder(view);
    }

    // binds the data to the btnGroupName in each row
    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        String groupName = mData.get(position).getGroupName();
        holder.btnGroupName.setText(groupName);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class GroupHolder extends RecyclerView.ViewHolder {
        Button btnGroupName;

        GroupHolder(View itemView) {
            super(itemView);
            btnGroupName = itemView.findViewById(R.id.btnGroupName);
            // group clicks are published on the event bus with the adapter position
            btnGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) if tapped while
                    // layout is pending; subscribers get that value unchanged.
                    EventBus.getDefault().post(new GroupItemEventBus(getAdapterPosition()));
                }
            });
        }
    }


    // convenience method for getting data at a position
    FoodGroups getItem(int id) {
        // No bounds check; id must be a valid index into mData.
        return mData.get(id);
    }

    // stores the click listener
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

   public interface ItemClickListener {
        void onItemClick(View view, int position);
    }



}
