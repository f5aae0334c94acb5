/*
 * Renders each order of a bill as a list card holding a table of its line items. onBindViewHolder
 * sets the order number, points the shared mOrdersDetails field at that order's details, clears
 * the holder's views and rebuilds the table through CreateOrderTable, which adds the header cells
 * and hands the rows to AddOrderDetails. SetTableWidth then waits for layout and widens the last
 * column so a narrow table reaches the screen width given to the constructor. The order list is
 * held by reference, so items the owning screen adds appear once it notifies the adapter.
 */
package com.quavitec.restaurantmanag.Bills.Orders;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.ServerConnection.OrderDetailsHeader;
import com.quavitec.restaurantmanag.Utilities.ControllerViews.TableTextView;

import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.RecyclerViewHolders> {

    private Context context;
    /**
     * Held by reference: the caller keeps adding to this same list object and then notifies the
     * adapter.
     */
    List<MultipleObjectHeader> mOrdersList;
    /**
     * Details of the order being bound; overwritten on every bind, so it holds the right order
     * only during one onBindViewHolder call.
     */
    List<OrderDetailsHeader> mOrdersDetails;

    /**
     * Paging window for detail rows: StartIndex is where drawing begins, PageSize caps the row
     * count and Size is recomputed on each bind.
     */
    int StartIndex = 0;
    int Size = 0;
    int PageSize = 30;

    /**
     * Screen width in pixels, the target width SetTableWidth stretches each table to.
     */
    int Screenwidth;


    public OrdersAdapter(Context context, List<MultipleObjectHeader> mOrdersList, int Screenwidth) {
        this.context = context;
        this.mOrdersList = mOrdersList;
        this.Screenwidth = Screenwidth;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        // Resource label, a space, then the order's serial.
        holder.tvOrderNo.setText(context.getString(R.string.orderNo) + " "
                + mOrdersList.get(position).getOrderSerial());

        // Kept in a field because CreateOrderTable and AddOrderDetails read the current
        // order's details from it, so it must be set before CreateOrderTable runs.
        mOrdersDetails = mOrdersList.get(position).getOrderDetails();

        // Holders are recycled, so rows and header cells from the previously bound order must be
        // cleared first, or the new rows would be appended after them.
        holder.mTableLayout.removeAllViews();
        holder.mRowHeader.removeAllViews();
        CreateOrderTable(holder);
        // Runs after the rows are added, since it returns early on an empty table.
        SetTableWidth(holder.mTableLayout, holder.mRowHeader);

    }


    @Override
    public int getItemCount() {
        return mOrdersList.size();
    }

    /**
     * Caches the order_item view lookups once per inflated view, so binding does no repeated
     * findViewById.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView tvOrderNo;

        TextView ErrorMsg;
        TableLayout mTableLayout;
        TableRow mRowHeader;
        ScrollView mScrollView;
        RelativeLayout DataLayout;

        HorizontalScrollView HeaderHorizontalScroll;
        HorizontalScrollView BodyHorizontalScroll;

        ProgressBar progressBar;

        Context context;


        public RecyclerViewHolders(View itemView) {
            super(itemView);

            tvOrderNo = itemView.findViewById(R.id.tvOrderNo);

            mRowHeader = itemView.findViewById(R.id.header_row);
            mScrollView = itemView.findViewById(R.id.scroll);
            DataLayout = itemView.findViewById(R.id.data_layout);
            mTableLayout = itemView.findViewById(R.id.table_layout);
            ErrorMsg = itemView.findViewById(R.id.error_msg);

            HeaderHorizontalScroll = itemView.findViewById(R.id.horizontal_scrollview_header);
            BodyHorizontalScroll = itemView.findViewById(R.id.horizontal_scrollview);

        }
    }

    /**
     * Builds the table for the order in mOrdersDetails: five header cells in a first table row and
     * again in the separate mRowHeader, then up to PageSize detail rows, then shows the data
     * layout.
     */
    private void CreateOrderTable(RecyclerViewHolders holder) {

        // Header row inside the table, mirrored by the separate fixed header row
        TableRow tr = new TableRow(context);
        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));


        TableTextView mText = new TableTextView(context, TableTextView.TextHeaderType);
        mText.setText(R.string.prod_no);
        tr.addView(mText);

        mText = new TableTextView(context, TableTextView.TextHeaderType);
        mText.setText(R.string.product_name);
        tr.addView(mText);


        mText = new TableTextView(context, TableTextView.TextHeaderType);
        mText.setText(R.string.quantity);
        tr.addView(mText);


        mText = new TableTextView(context, TableTextView.TextHeaderType);
        mText.setText(R.string.unit);
        tr.addView(mText);


        mText = new TableTextView(context, TableTextView.TextHeaderType);
        mText.setText(R.string.note);
        tr.addView(mText);


        // Same five captions for the separate header row; the cell order must match the table
        // columns, because SetTableWidth widens the last cell of both.
        mText = new TableTextView(context, TableTextView.TextHeaderType);
        mText.setText(R.string.prod_no);
        holder.mRowHeader.addView(mText);

        mText = new TableTextView(context, TableTextView.TextHeaderType);
        mText.setText(R.string.product_name);
        holder.mRowHeader.addView(mText);


        mText = new TableTextView(context, TableTextView.TextHeaderType);
        mText.setText(R.string.quantity);
        holder.mRowHeader.addView(mText);


        mText = new TableTextView(context, TableTextView.TextHeaderType);
        mText.setText(R.string.unit);
        holder.mRowHeader.addView(mText);

        mText = new TableTextView(context, TableTextView.TextHeaderType);
        mText.setText(R.string.note);
        holder.mRowHeader.addView(mText);



        // The in-table header row goes in first, so it is child 0, ahead of every detail row.
        holder.mTableLayout.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        // Caps the row count at PageSize: 12 details give Size 12, while 45 details give 30.
        Size = mOrdersDetails.size();

        if (Size > PageSize)
            Size = PageSize;

        // The StartIndex field never changes, because AddOrderDetails increments its own
        // parameter, so drawing always starts at the first detail.
        AddOrderDetails(StartIndex, Size, holder);

        holder.DataLayout.setVisibility(View.VISIBLE);

    }


    /**
     * Appends Size detail rows starting at StartIndex, one cell per column in header order. The
     * parameter shadows the field, so the increment at the end of each pass moves only the local
     * index. StartIndex plus Size must not exceed the detail count, or get throws.
     */
    private void AddOrderDetails(int StartIndex, int Size, RecyclerViewHolders holder) {

        for (int i = 0; i < Size; i++) {


           // Indexed by the running StartIndex, not by i; the two advance together, so with
           // StartIndex 0 they are equal.
           OrderDetailsHeader item = mOrdersDetails.get(StartIndex);

            TableRow tr = new TableRow(context);
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));


            TableTextView mText = new TableTextView(context,
                    TableTextView.TextDetailType);
            mText.setText(item.getFoodNo());
            tr.addView(mText);


            mText = new TableTextView(context, TableTextView.TextDetailType);
            mText.setText(item.getFoodName());
            tr.addView(mText);


            mText = new TableTextView(context, TableTextView.TextDetailType);
            mText.setText(item.getQuantity());
            tr.addView(mText);


            mText = new TableTextView(context, TableTextView.TextDetailType);
            mText.setText(item.getUnitCode());
            tr.addView(mText);


            mText = new TableTextView(context, TableTextView.TextDetailType);
            mText.setText(item.getFoodNote());
            tr.addView(mText);


            // Tags each row with its position in the details list, so the third detail row gets
            // tag 2.
            tr.setTag(StartIndex);



            holder.mTableLayout.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));


            StartIndex++;
        }

    }

    private void SetHeaderWidth(RecyclerViewHolders holder) {
        if (holder.mTableLayout.getChildCount() == 0)
            return;
        TableRow mFirstRow;
        mFirstRow = (TableRow) holder.mTableLayout.getChildAt(0);

        if (mFirstRow.getMeasuredWidth() != holder.mRowHeader.getMeasuredWidth()) {
            for (int i = 0; i < mFirstRow.getChildCount(); i++) {
                int Width, Height;
                View mHeaderView;
                View mView;
                mView = mFirstRow.getChildAt(i);
                Width = mView.getMeasuredWidth();
                Height = mView.getMeasuredHeight();
                mHeaderView = holder.mRowHeader.getChildAt(i);
                mHeaderView.setLayoutParams(new TableRow.LayoutParams(Width, Height));
            }
            holder.mRowHeader.requestLayout();
        }
    }

    /**
     * Reads the width inside a posted Runnable because the table has no width until it has been
     * laid out; a width still at zero means no layout yet, and then nothing changes.
     */
    private void SetTableWidth(final TableLayout mTableLayout, final TableRow mRowHeader) {
        if (mTableLayout.getChildCount() == 0)
            return;

        mTableLayout.post(new Runnable() {
            @Override
            public void run() {
                int mWidth = mTableLayout.getWidth();

                Log.e("mTableLayoutWidth", mTableLayout.getWidth() + "");

                if (mWidth == 0)
                    return;
                // Stretch the last column so the table fills the screen width
                if (mWidth < Screenwidth) {
                    // With a 1080 px screen and a 900 px table this is 180, added to the last cell
                    // of every row.
                    int mDiffernece = Screenwidth - mWidth;

                    for (int i = 0; i < mTableLayout.getChildCount(); i++) {
                        int Width, Height;
                        View mView;

                        // Includes the in-table header row, since it is child 0.
                        TableRow mRow = (TableRow) mTableLayout.getChildAt(i);

                        mView = mRow.getChildAt(mRow.getChildCount() - 1);

                        Width = mView.getMeasuredWidth();
                        Height = mView.getMeasuredHeight();
                        mView.setLayoutParams(new TableRow.LayoutParams(Width + mDiffernece, Height));
                    }

                    View mView;
                    int Width, Height;

                    // The separate header row is outside the table, so its last cell gets the same
                    // extra width to stay aligned with the columns.
                    mView = mRowHeader.getChildAt(mRowHeader.getChildCount() - 1);
                    Width = mView.getMeasuredWidth();
                    Height = mView.getMeasuredHeight();
                    mView.setLayoutParams(new TableRow.LayoutParams(Width + mDiffernece, Height));

                    // New layout params take effect only after another layout pass.
                    mTableLayout.invalidate();
                    mTableLayout.requestLayout();
                }
            }
        });
    }


}
