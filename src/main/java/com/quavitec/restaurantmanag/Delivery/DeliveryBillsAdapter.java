/*
 * Shows the delivery bills in a RecyclerView, one card per CustomerOfflineData row from the list
 * given to the constructor. Binding fills the address texts and picks the deliver button, progress
 * bar and map icon from the row's status. Each view holder wires its taps once: the card opens the
 * bill's delivery menu through BillsMenu, the deliver button posts a DeliverBillEvent on the
 * EventBus, the phone icon dials the customer and the map icon opens CustomersLocationActivity.
 * All these handlers share the Realm, activity and current user passed to the constructor.
 */
package com.quavitec.restaurantmanag.Delivery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.Bills.BillsMenu;
import com.quavitec.restaurantmanag.DataBase.CurrentUser;
import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;
import com.quavitec.restaurantmanag.DataBase.SavedSectionAndTables;
import com.quavitec.restaurantmanag.DbControllers.CustomerOfflineDataController;
import com.quavitec.restaurantmanag.EventBusObjects.DeliverBillEvent;
import com.quavitec.restaurantmanag.Map.CustomersLocationActivity;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeliveryBillsAdapter extends RecyclerView.Adapter<DeliveryBillsAdapter.RecyclerViewHolders> {
    private Activity context;
    List<CustomerOfflineData> mDeliveryBillsList;
    String mBillNo;
    private boolean onBind;
    Boolean IsCanEditAfterPrint = false;
    CurrentUser mUser;

    Realm realm;

    /**
     * Keeps a reference to the given list itself, so getItemCount and every tap read whatever the
     * list holds at that moment.
     */
    public DeliveryBillsAdapter(Activity context, List<CustomerOfflineData> deliveryBillsList, Realm realm, CurrentUser user) {
        this.context = context;
        this.mDeliveryBillsList = deliveryBillsList;
        this.realm = realm;
        this.mUser = user;
    }

    @Override
    public DeliveryBillsAdapter.RecyclerViewHolders onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.delivery_bill_item, viewGroup, false);
        return new RecyclerViewHolders(v);
    }

    @Override
    public void onBindViewHolder(final DeliveryBillsAdapter.RecyclerViewHolders recyclerViewHolders, final int i) {
        // Every branch below sets all three view states because holders are recycled, and a state
        // left over from an earlier row would otherwise show on this one.
        recyclerViewHolders.tvCustName.setText(mDeliveryBillsList.get(i).getName());
        recyclerViewHolders.tvApartement.setText(mDeliveryBillsList.get(i).getApartment_No());
        recyclerViewHolders.tvFloor.setText(mDeliveryBillsList.get(i).getFloor_No());
        recyclerViewHolders.tvBuilding.setText(mDeliveryBillsList.get(i).getCourt_No());
        recyclerViewHolders.tvStreetArea.setText(mDeliveryBillsList.get(i).getA_Desc());

        //Check progressBar and deliverBtn must be visible
        if (mDeliveryBillsList.get(i).getStatus_No().equalsIgnoreCase("3")) {
            // Status "3" is checked first, so a row with status "3" shows the delivered icon with
            // neither button nor progress bar, even when isShowProgress is true.
            recyclerViewHolders.BtnDeliver.setVisibility(View.GONE);
            recyclerViewHolders.progressBar.setVisibility(View.GONE);
            recyclerViewHolders.imgvMap.setImageResource(R.drawable.ic_action_delivered);
        } else if (mDeliveryBillsList.get(i).isShowProgress()) {
            recyclerViewHolders.BtnDeliver.setVisibility(View.GONE);
            recyclerViewHolders.progressBar.setVisibility(View.VISIBLE);
            recyclerViewHolders.imgvMap.setImageResource(R.drawable.ic_action_delivered);
        } else {
            recyclerViewHolders.BtnDeliver.setVisibility(View.VISIBLE);
            recyclerViewHolders.progressBar.setVisibility(View.GONE);
            recyclerViewHolders.imgvMap.setImageResource(R.drawable.ic_action_pending);
        }
    }

    @Override
    public int getItemCount() {
        return mDeliveryBillsList.size();
    }

    /**
     * Reads the table number from the first saved SavedSectionAndTables row, or returns 0 when
     * none is saved; Integer.parseInt throws NumberFormatException if the stored text is not a
     * whole number.
     */
    private int getFromTableNo() {
        if (realm.where(SavedSectionAndTables.class).findFirst() != null) {
            return Integer.parseInt(realm.where(SavedSectionAndTables.class).findFirst().getTableNo());
        } else {
            return 0;
        }
    }

    /**
     * An inner class, so its listeners can reach the adapter's activity, Realm, user and list.
     * Listeners are set once per holder and call getAdapterPosition at tap time, so they act on
     * the row bound now, not the one bound when the holder was created.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView tvCustName;
        TextView tvApartement;
        TextView tvFloor;
        TextView tvBuilding;
        TextView tvStreetArea;
        Button BtnDeliver;
        ImageView imgvCall, imgvMap;
        ProgressBar progressBar;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            // The root view of delivery_bill_item must be a CardView, or this cast throws
            // ClassCastException.
            cardView = (CardView) itemView;
            progressBar = itemView.findViewById(R.id.progressbar);
            BtnDeliver = itemView.findViewById(R.id.deliver_btn);
            tvCustName = itemView.findViewById(R.id.tvCustName);
            tvApartement = itemView.findViewById(R.id.apartement_no);
            tvFloor = itemView.findViewById(R.id.floor_no);
            tvBuilding = itemView.findViewById(R.id.building_no);
            tvStreetArea = itemView.findViewById(R.id.street_area);
            imgvCall = itemView.findViewById(R.id.imgv_call);
            imgvMap = itemView.findViewById(R.id.imgv_map);

            //Open Customer Bill when click on item
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BillsMenu billsMenu = new BillsMenu(context, realm, mUser);
                    // Re-reads the row from Realm by customer number; when the Realm is closed or
                    // no row matches, the tap opens nothing.
                    CustomerOfflineData customerOfflineData = CustomerOfflineDataController.getOfflineCustomerData(realm, mDeliveryBillsList.get(getAdapterPosition()).getCustomer_No());
                    if (customerOfflineData != null)
                        billsMenu.openDeliveryMenu(customerOfflineData, getAdapterPosition(), false);
                }
            });

            // Posts only the adapter position, with null as the first argument, to whatever
            // subscribes to DeliverBillEvent.
            BtnDeliver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //If Trial period mode, Cancel deliver and add error message.
                    if (!BaseActivity.IsTrail)
                        EventBus.getDefault().post(new DeliverBillEvent(null, getAdapterPosition(), false));
                    else
                        Toast.makeText(context, R.string.msg_err_demo_deliver, Toast.LENGTH_SHORT).show();
                }
            });

            imgvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null and an empty phone number give the same message; the null check comes
                    // first, so equalsIgnoreCase is never called on null.
                    if (mDeliveryBillsList.get(getAdapterPosition()).getTeleNo() == null) {
                        Toast.makeText(context, R.string.msg_noPhone_toCall, Toast.LENGTH_LONG).show();
                    } else if (mDeliveryBillsList.get(getAdapterPosition()).getTeleNo().equalsIgnoreCase("")) {
                        Toast.makeText(context, R.string.msg_noPhone_toCall, Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + mDeliveryBillsList.get(getAdapterPosition()).getTeleNo()));
                        // ACTION_CALL needs the CALL_PHONE runtime permission. Without it the tap
                        // asks for it, and a tap after the grant calls.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 0 is passed back to the activity's permission result
                            // callback.
                            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 0);
                            return;
                        }
                        context.startActivity(intent);
                    }
                }
            });

            imgvMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the map only if both coordinates are non-null, non-empty, numeric, in
                    // range and at least 6 characters long. For example, "31.95" has 5 characters
                    // and is rejected. Any other tap is ignored.
                    try {
                        // The && chain short-circuits, so parseDouble runs only once both values
                        // are known to be non-null and non-empty. Text such as "abc" then throws
                        // NumberFormatException, which the catch below swallows, while "95.000000"
                        // parses but fails the range check.
                        if (mDeliveryBillsList.get(getAdapterPosition()).getLatitude() != null
                                && mDeliveryBillsList.get(getAdapterPosition()).getLongitude() != null
                                && !mDeliveryBillsList.get(getAdapterPosition()).getLatitude().equalsIgnoreCase("")
                                && !mDeliveryBillsList.get(getAdapterPosition()).getLongitude().equalsIgnoreCase("")
                                && isValidLatLng(Double.parseDouble(mDeliveryBillsList.get(getAdapterPosition()).getLatitude())
                                , Double.parseDouble(mDeliveryBillsList.get(getAdapterPosition()).getLongitude()))
                                && String.valueOf(mDeliveryBillsList.get(getAdapterPosition()).getLatitude()).length() >= 6
                                && String.valueOf(mDeliveryBillsList.get(getAdapterPosition()).getLongitude()).length() >= 6) {
                            Intent i = new Intent(context, CustomersLocationActivity.class);
                            // The customer number goes under the "custCode" extra for the map
                            // screen.
                            i.putExtra("custCode", mDeliveryBillsList.get(getAdapterPosition()).getCustomer_No());
                            context.startActivity(i);
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            });
        }
    }
    /**
     * Bounds are inclusive: (90, 180) and (-90, -180) pass, while (90.5, 0) fails on latitude and
     * (0, 180.1) fails on longitude.
     */
    private boolean isValidLatLng(double latitude, double longitude) {
        if (latitude < -90.0 || latitude > 90.0)
            return false;
        else if (longitude < -180.0 || longitude > 180.0)
            return false;
        return true;
    }
}
