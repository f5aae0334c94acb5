/*
 * Shows customers as radio buttons in a RecyclerView and keeps at most one marked as chosen.
 * Checking a row clears the chosen flag on every customer and sets it on the tapped one. It then
 * loads that customer's addresses into the given UltimateSpinner and rebinds every row. Binding
 * and the listener share the onBind flag, so a checked state set during binding does not run the
 * selection logic.
 */
package com.quavitec.restaurantmanag.Operations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.Utilities.UltimateSpinner;

import java.util.ArrayList;
import java.util.List;

public class CustomersSearchItemsAdapter extends RecyclerView.Adapter<CustomersSearchItemsAdapter.RecyclerViewHolders> {

    /**
     * The caller's list is stored, not copied, so the chosen flags written by the listener show up
     * in the caller's list too.
     */
    private List<MultipleObjectHeader> mCustomerList;
    private Context context;
    /**
     * Refilled with the selected customer's addresses each time a row is checked.
     */
    UltimateSpinner SpAddressess;

    public CustomersSearchItemsAdapter(Context context, List<MultipleObjectHeader> customerList, UltimateSpinner SpAddressess) {
        this.mCustomerList = customerList;
        this.context = context;
        this.SpAddressess = SpAddressess;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_search_item, parent, false);
        return new RecyclerViewHolders(layoutView);
    }

    // Set while binding so the checked-change listener ignores programmatic updates
    private boolean onBind;

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, final int position) {

        // Without the flag, this setChecked would trigger the holder's listener, which would
        // rewrite every chosen flag and call notifyDataSetChanged in the middle of a bind.
        onBind = true;
        holder.rdCustomerName.setChecked(mCustomerList.get(position).isChoosen());
        holder.rdCustomerName.setText(mCustomerList.get(position).getName());
        onBind = false;

    }

    @Override
    public int getItemCount() {
        return this.mCustomerList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {


        RadioButton rdCustomerName;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            rdCustomerName = itemView.findViewById(R.id.customer_name);

            // Attached once per holder, so it reads the row through getAdapterPosition when the
            // event fires, not a position captured at bind time.
            rdCustomerName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!onBind) {
                        // Clearing every flag before setting the tapped one is what keeps a single
                        // customer chosen across rows.
                        for (int i = 0; i < mCustomerList.size(); i++)
                            mCustomerList.get(i).setChoosen(false);

                        mCustomerList.get(getAdapterPosition()).setChoosen(isChecked);
                        List customerAddresses = mCustomerList.get(getAdapterPosition()).getCustomerAddresses();
                        // The spinner gets its own ArrayList built from the customer's addresses,
                        // not the customer's list itself.
                        ArrayList addresses = new ArrayList<>(customerAddresses);


                        SpAddressess.DefineSpinner(addresses, 3);

                        // Rebinds all rows so a previously checked radio is redrawn unchecked;
                        // onBind stops that redraw from re-entering this listener.
                        notifyDataSetChanged();
                    }
                }
            });
        }

    }
}
