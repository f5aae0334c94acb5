/*
 * Binds each bill in the shared list to a card that shows net amount, open date and order number,
 * coloured by printed state. A tap ends the hosting activity with a result. The result is
 * RESULT_CANCELED when the bill is the one the caller came from, otherwise RESULT_OK with the
 * bill's numbers and amounts. Printed bills respond to a tap only when the user may edit after
 * print. A long press opens BillsMenu for the bill, passing the table number stored in the realm.
 * The context is cast to AppCompatActivity for both results and the menu, so it must be one.
 */
package com.quavitec.restaurantmanag.Bills;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.DataBase.CurrentUser;
import com.quavitec.restaurantmanag.DataBase.SavedSectionAndTables;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.TabletOrder.OrderActivity;

import io.realm.Realm;

import java.util.List;

public class BillsAdapter extends RecyclerView.Adapter<BillsAdapter.RecyclerViewHolders> {
    List<MultipleObjectHeader> mBillsList;
    /**
     * The caller's current bill number, compared case-insensitively in OpenScreen.
     */
    String mBillNo;
    private boolean onBind;
    private Context context;
    Boolean IsCanEditAfterPrint = false;
    Realm realm;
    CurrentUser mUser;

    public BillsAdapter(Context context, List<MultipleObjectHeader> mBillsList, String mBillNo, Realm realm,Boolean IsCanEditAfterPrint, CurrentUser User) {
        this.context = context;
        this.mBillsList = mBillsList;
        this.mBillNo = mBillNo;
        this.realm = realm;
        this.IsCanEditAfterPrint = IsCanEditAfterPrint;
        this.mUser = User;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bill_item, viewGroup, false);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolders recyclerViewHolders, final int i) {
        recyclerViewHolders.BillAmount.setText(mBillsList.get(i).getNet_Amount());
        recyclerViewHolders.BillDate.setText(mBillsList.get(i).getOpenAt_Date());
        // The order number is turned into a string by concatenation before setText.
        recyclerViewHolders.BillNo.setText(mBillsList.get(i).get_OrderNumber() + "");

        // Both branches set a colour, so a recycled card never keeps the previous bill's tint.
        if (mBillsList.get(i).is_Printed())
            recyclerViewHolders.cardView.setCardBackgroundColor(Color.parseColor("#CDDC39"));
        else
            recyclerViewHolders.cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));

    }

    @Override
    public int getItemCount() {
        return mBillsList.size();
    }

    /**
     * Parses the table number of the first SavedSectionAndTables record in the realm, or returns 0
     * when none is stored. The query runs twice: once for the null check and once to read the
     * value.
     */
    private int getFromTableNo() {
        if (realm.where(SavedSectionAndTables.class).findFirst() != null) {
            SavedSectionAndTables savedSectionAndTables = realm.where(SavedSectionAndTables.class).findFirst();
            return Integer.parseInt(savedSectionAndTables.getTableNo());

        } else
            return 0;
    }

    /**
     * Click handlers are attached once per created holder. They look up the bill through
     * getAdapterPosition at click time, so they follow the holder when it is rebound to another
     * row.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView BillNo, BillAmount, BillDate;
        CardView cardView;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            cardView = (CardView) itemView;
            BillNo = itemView.findViewById(R.id.bill_no);
            BillDate = itemView.findViewById(R.id.bill_date);
            BillAmount = itemView.findViewById(R.id.bill_amount);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Printed bills open only when IsCanEditAfterPrint is true; unprinted bills
                    // always open.
                    if (mBillsList.get(getAdapterPosition()).is_Printed()) {
                        if (IsCanEditAfterPrint) {
                            OpenScreen();
                        } else
                            Toast.makeText(context, R.string.cannot_edit_after_print, Toast.LENGTH_SHORT).show();
                    } else
                        OpenScreen();
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    BillsMenu orderMenu = new BillsMenu((AppCompatActivity) context, realm, mUser);
                    // Opened with closeBill true, which removes the add-order entry from the
                    // sheet.
                    orderMenu.openOrderMenu(mBillsList.get(getAdapterPosition()), getFromTableNo(), true);

                    return false;
                }
            });
        }

        /**
         * Choosing the bill the caller already has cancels with an empty intent. Any other bill
         * returns RESULT_OK with its bill number, its order number as text, and the amounts added
         * by OrderActivity.putBillAmounts. Example: with mBillNo "12", tapping bill "12" cancels,
         * while tapping "13" returns billno "13".
         */
        private void OpenScreen() {
            if (mBillsList.get(getAdapterPosition()).getBill_No().equalsIgnoreCase(mBillNo)) {
                Intent returnIntent = new Intent();
                ((AppCompatActivity) context).setResult(AppCompatActivity.RESULT_CANCELED, returnIntent);
                ((AppCompatActivity) context).finish();
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("billno", mBillsList.get(getAdapterPosition()).getBill_No());
                returnIntent.putExtra("orderNo", mBillsList.get(getAdapterPosition()).get_OrderNumber() + "");
                OrderActivity.putBillAmounts(returnIntent, mBillsList.get(getAdapterPosition()));
                ((AppCompatActivity) context).setResult(AppCompatActivity.RESULT_OK, returnIntent);
                ((AppCompatActivity) context).finish();
            }
        }
    }
}
