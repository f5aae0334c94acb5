/*
 * Holder classes for the tablet ordering lists, which report user actions through the default
 * EventBus instead of through callbacks to the adapter. Group cards post their position, product
 * rows post the tapped FoodData on click or long click, and a group row wraps its own horizontal
 * products list. Each handler reads getAdapterPosition when the event happens, so the index refers
 * to the adapter's current data.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.content.ClipData;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.DataBase.FoodData;
import com.quavitec.restaurantmanag.EventBusObjects.DragProductItem;
import com.quavitec.restaurantmanag.EventBusObjects.GroupClickedEvent;
import com.quavitec.restaurantmanag.EventBusObjects.ProductClickedEvent;
import com.quavitec.restaurantmanag.EventBusObjects.ProductLongClickEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.TabletOrder.ProductsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclerViewHolders {
    public static class GroupItemHolder extends RecyclerView.ViewHolder {
        public TextView TxtGroupName;
        public CardView cardView;

        public GroupItemHolder(final View itemView) {
            super(itemView);
            // The inflated layout's root must be a CardView or this cast throws. The click posts
            // the adapter position, which is NO_POSITION (-1) if the row is being removed.
            cardView = (CardView) itemView;
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new GroupClickedEvent(getAdapterPosition()));
                }
            });
        }
    }

    public static class ProductsGroupsHolders extends RecyclerView.ViewHolder {
        public TextView TxtCharacter;
        public RecyclerView mRecyclerProductsList;
        public ProductsAdapter productsAdapter;
        public ProductsGroupsHolders(View itemView) {
            super(itemView);
            TxtCharacter = itemView.findViewById(R.id.character_header);
            mRecyclerProductsList = itemView.findViewById(R.id.mrecycler_products_list);
            // Each group row owns a horizontal child list whose adapter starts with an empty list
            // of PRODUCTS_TYPE items, so it shows nothing until that adapter is given food items.
            LinearLayoutManager llm = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRecyclerProductsList.setLayoutManager(llm);
            mRecyclerProductsList.addItemDecoration(new DividerDecoration(itemView.getContext()));
            mRecyclerProductsList.setHasFixedSize(true);
            List<FoodData> foodData=new ArrayList<>();
            productsAdapter = new ProductsAdapter(itemView.getContext(), R.layout.tablet_product_item,foodData,RecyclerAdapter.PRODUCTS_TYPE);
            mRecyclerProductsList.setAdapter(productsAdapter);
        }
    }

    public static class ProductsHolders extends RecyclerView.ViewHolder {
        public TextView TxtProductName;
        public ImageView ImgProductImage;
        public TextView tvProdcutPrice;

        List<FoodData> foodData;
        public ProductsHolders(View itemView, List<FoodData> foodData) {

            super(itemView);
            // Keeps the caller's list reference, so positions index into that list; it must match
            // the adapter's order and size.
            this.foodData=foodData;

            TxtProductName= itemView.findViewById(R.id.product_name);
            ImgProductImage=itemView.findViewById(R.id.product_image);
            tvProdcutPrice=itemView.findViewById(R.id.tvProdcutPrice);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Rows with no adapter position, such as one being removed, are ignored;
                    // returning true still consumes the long press so no click follows.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return true;
                    EventBus.getDefault().post(new ProductLongClickEvent(foodData.get(getAdapterPosition())));
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // handle single item click here
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // Posts the food number, branch, section, unit size and group of the FoodData
                    // at this position, with the final flag set to true.
                    EventBus.getDefault().post(new ProductClickedEvent(foodData.get(getAdapterPosition()).getFoodNo(),foodData.get(getAdapterPosition()).getBranchNo(),foodData.get(getAdapterPosition()).getSectionNo(),foodData.get(getAdapterPosition()).getUnitSize(),foodData.get(getAdapterPosition()).getGroupNo(),true));
                    // Briefly flashes the name: it turns to the printed color, and 200 ms later
                    // the Handler switches it to the primary color.
                    TxtProductName.setBackgroundResource(R.color.colorPrinted);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            TxtProductName.setBackgroundResource(R.color.colorPrimary);
                        }
                    }, 200);
                }
            });
        }
    }

    private final static class MyTouchListener implements View.OnTouchListener {
        FoodData foodData;
        public MyTouchListener(FoodData foodData){
            this.foodData=foodData;
        }
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only ACTION_DOWN starts a drag, with an empty clip, the view's own shadow and the
            // view as local state, and then announces the dragged FoodData on the EventBus. Other
            // actions return false so normal touch handling continues.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);
                EventBus.getDefault().post(new DragProductItem(foodData));
                return true;
            } else {
                return false;
            }
        }
    }

}
