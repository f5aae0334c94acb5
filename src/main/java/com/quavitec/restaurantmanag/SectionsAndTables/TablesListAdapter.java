/*
 * Shows a checkbox list of DialogHelper.CheckBoxObject entries and writes each user toggle back
 * into that entry's checked flag. The list passed to the constructor is the one that changes, so
 * the caller reads the selections from it. The IsBind flag is set around setChecked during binding
 * so the listener can tell a bind-driven change from a user tap.
 */
package com.quavitec.restaurantmanag.SectionsAndTables;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.Utilities.DialogHelper;

import io.realm.Realm;

import java.util.List;

public class TablesListAdapter extends RecyclerView.Adapter<TablesListAdapter.RecyclerViewHolders> {

    private Context context;
    List<DialogHelper.CheckBoxObject> tables;
    /**
     * Shared by every holder because it is an adapter field. It is true only for the duration of
     * the setChecked call in onBindViewHolder.
     */
    boolean IsBind = false;
    Realm realm ;
    public TablesListAdapter(Context context, List<DialogHelper.CheckBoxObject> itemList) {
        this.context = context;
        this.tables = itemList;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_merge_item, parent, false);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        holder.tableCheckbox.setText(tables.get(position).getName());
        // setChecked calls the change listener synchronously when the state flips. Without this
        // flag, binding a recycled row would write the value straight back and call
        // notifyDataSetChanged in the middle of a bind.
        IsBind = true;
        holder.tableCheckbox.setChecked(tables.get(position).isChecked());
        IsBind = false;
    }

    @Override
    public int getItemCount() {
        return this.tables.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        CheckBox tableCheckbox;
        public RecyclerViewHolders(View itemView) {
            super(itemView);
            this.tableCheckbox= itemView.findViewById(R.id.table_checkbox);
            this.tableCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ignore check changes made while binding
                    if (!IsBind)
                    {
                        tables.get(getAdapterPosition()).setChecked(isChecked);
                        // Rebinds every row after a user toggle, so the visible boxes match the
                        // list.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
