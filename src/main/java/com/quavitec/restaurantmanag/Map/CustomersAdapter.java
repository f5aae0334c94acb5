/*
 * Lists customers in a drawer and colors each row by its status number. Tapping a row closes the
 * drawer. If the customer has coordinates, the tap posts them on the default EventBus as a
 * ClickedMarekerEventBus for any subscriber of that type; otherwise it shows a Snackbar. The
 * DrawerLayout given to the constructor both closes on tap and anchors that Snackbar.
 */
package com.quavitec.restaurantmanag.Map;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;
import com.quavitec.restaurantmanag.EventBusObjects.ClickedMarekerEventBus;
import com.quavitec.restaurantmanag.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomersAdapter extends RecyclerView.Adapter<CustomersAdapter.RecyclerViewHolders> {

    String Type ="";
    DrawerLayout drawerLayout;
    private List<CustomerOfflineData> mCustomerList;
    private Context context;

    public CustomersAdapter(Context context,List<CustomerOfflineData> CustomerList ,DrawerLayout drawerLayout ){
        this.mCustomerList = CustomerList;
        this.context=context;
        this.drawerLayout = drawerLayout;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {


        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customer_item, viewGroup, false);

        return new RecyclerViewHolders(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolders holder, final int position) {
        holder.CustomerName.setText(mCustomerList.get(position).getName());
        // Status "2" gets the orange marker and accent text, and "3" gets the delivered marker and
        // primary-dark text; any other status sets nothing in this method.
        switch (mCustomerList.get(position).getStatus_No()){
            case "2":
                holder.MarkerImage.setImageResource(R.drawable.ic_action_marker_orange);
                holder.CustomerName.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                break ;
            case "3":
                holder.MarkerImage.setImageResource(R.drawable.ic_delivered_marker);
                holder.CustomerName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                break ;
            default:
                break ;
        }
    }

    @Override
    public int getItemCount() {
        return mCustomerList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        TextView CustomerName;
        AppCompatImageView MarkerImage;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The drawer closes on every tap, before the location check, whether or not
                    // the customer has coordinates.
                    drawerLayout.closeDrawer(Gravity.START);
                    // Coordinates are posted only when both latitude and longitude are non-empty
                    // strings; they are sent as the stored text, not parsed.
                    if (!mCustomerList.get(getAdapterPosition()).getLatitude().equalsIgnoreCase("")&&!mCustomerList.get(getAdapterPosition()).getLongitude().equalsIgnoreCase("")){
                        EventBus.getDefault().post(new ClickedMarekerEventBus(mCustomerList.get(getAdapterPosition()).getLatitude() ,
                                mCustomerList.get(getAdapterPosition()).getLongitude()));
                    }
                    else {
                        // The drawer layout serves as the Snackbar's anchor view.
                        Snackbar.make(drawerLayout, R.string.no_location_for_customer, Snackbar.LENGTH_LONG).show();
                    }


                }
            });

            MarkerImage = itemView.findViewById(R.id.marker_image);
            // The name text comes from the view with id branch_name in the customer_item layout.
            CustomerName = itemView.findViewById(R.id.branch_name);
        }


    }
}
