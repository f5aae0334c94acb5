/*
 * Lists the note names for a single cart product. Tapping a row posts an OrderNotesEvent on the
 * default EventBus carrying that product and the tapped note's name; what happens next is up to
 * the event's subscribers. The list is read live, so the row count follows its current size.
 */
package com.quavitec.restaurantmanag.TabletOrder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.DataBase.CurrentCartProduct;
import com.quavitec.restaurantmanag.EventBusObjects.OrderNotesEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.RecyclerViewHolders>
{
    Realm realm;
    String mBillNo;
    List<MultipleObjectHeader> mNotesList;
    /**
     * The cart product that every note in this list applies to; each click event carries this same
     * object.
     */
    private CurrentCartProduct foodData;
    private boolean onBind;
    private Context context;

    public NotesAdapter(Context context, List<MultipleObjectHeader> itemNotes,CurrentCartProduct foodData) {
        this.context = context;
        this.mNotesList = itemNotes;
        this.foodData = foodData;
        this.realm = realm;
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder
    {
        TextView NotesName;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            NotesName = itemView.findViewById(R.id.tvNotesName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position indexes mNotesList directly. A tap during a pending
                    // layout yields -1 and is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // The two leading strings are always empty here; only the note name differs
                    // between rows.
                    EventBus.getDefault().post(new OrderNotesEvent("","",foodData,mNotesList.get(getAdapterPosition()).getName()));

                }
            });

        }

    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notes, parent, false);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, final int position) {
        // The row shows getName(), the same value that a tap sends with the event.
        holder.NotesName.setText(mNotesList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mNotesList.size();
    }


}
