/*
 * Shows each bench in a Realm list as a row with a status icon and its code, built from the
 * table_item layout. Each bind reads the bench at that index from the list. A tap on a row posts a
 * CheckTableEvent with that bench's section number and code on the default EventBus, for whichever
 * subscriber handles it.
 */
package com.quavitec.restaurantmanag.SectionsAndTables;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.DataBase.Benches;
import com.quavitec.restaurantmanag.EventBusObjects.CheckTableEvent;
import com.quavitec.restaurantmanag.R;

import io.realm.Realm;
import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;

public class TableItemsAdapter extends RecyclerView.Adapter<TableItemsAdapter.RecyclerViewHolders> {

    private Context context;
    RealmList<Benches> tables;
    private boolean onBind;
    Realm realm ;
    public TableItemsAdapter(Context context, RealmList<Benches> itemList, Realm realm) {
        this.context = context;
        this.tables = itemList;
        this.realm = realm;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_item, parent, false);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        // Any exception thrown while reading the bench or setting the views is caught and ignored,
        // so the holder keeps whatever image and text it already had.
        try {
            // The busy flag picks the icon: 0 shows available, 1 shows busy, and any other value
            // (for example 2) shows reserve. The flag is read again for the second test.
            if (tables.get(position).getBenchIsBusy() == 0)
            {
                holder.TableType.setImageResource(R.drawable.available);
            }
            else if (tables.get(position).getBenchIsBusy() == 1)
            {
                holder.TableType.setImageResource(R.drawable.busy);
            }
            else
            {
                holder.TableType.setImageResource(R.drawable.reserve);
            }
            holder.TableName.setText(tables.get(position).getCode());
        }
        catch (Exception r)
        {

        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the list itself, so it follows the current contents of the
        // RealmList passed to the constructor.
        return this.tables.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView TableName;
        ImageView TableType;
        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read when the click happens, not when the holder is
                    // created. A recycled holder therefore reports the bench it currently shows.
                    String SectionNumber = tables.get(getAdapterPosition()).getSectionNo();
                    String BenchNumber = tables.get(getAdapterPosition()).getCode();
                    EventBus.getDefault().post(new CheckTableEvent(SectionNumber,BenchNumber));
                }
            });
            this.TableType = itemView.findViewById(R.id.table_type);
            this.TableName = itemView.findViewById(R.id.table_name);
        }
    }
}
