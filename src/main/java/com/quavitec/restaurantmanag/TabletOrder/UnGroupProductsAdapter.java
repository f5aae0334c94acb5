/*
 * Shows products with their name and image. A tap posts a ProductClickedEvent on the default
 * EventBus with the row's food, branch, section, unit size and group numbers plus a true flag, and
 * briefly changes the name's background. UpdateLists swaps the list reference without notifying
 * the adapter, so the caller must trigger a refresh for the new rows to be drawn.
 */
package com.quavitec.restaurantmanag.TabletOrder;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.quavitec.restaurantmanag.DataBase.FoodData;
import com.quavitec.restaurantmanag.EventBusObjects.ProductClickedEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class UnGroupProductsAdapter extends RecyclerView.Adapter<UnGroupProductsAdapter.RecyclerViewHolders> {


    /**
     * UpdateLists replaces this whole list, and clicks, binding and the count always read the
     * current reference.
     */
    private List<FoodData> itemesData;
    private final Context context;
    private final Realm realm;

    public UnGroupProductsAdapter(Context context, List<FoodData> itemsData, Realm realm) {
        this.context = context;
        this.itemesData = itemsData;
        this.realm = realm;
    }

    public void UpdateLists(List<FoodData> itemsData) {
        this.itemesData = itemsData;
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView tvProductName;
        ImageView imgVuProdImg;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            // The listener is attached before tvProductName is looked up. That order works because
            // the field is read only on a tap, after the constructor has finished.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The position is read once, so every field comes from the same row. During
                    // a pending layout it is -1 and the tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    EventBus.getDefault().post(
                            new ProductClickedEvent(
                                    itemesData.get(position).getFoodNo(),
                                    itemesData.get(position).getBranchNo(),
                                    itemesData.get(position).getSectionNo(),
                                    itemesData.get(position).getUnitSize(),
                                    itemesData.get(position).getGroupNo(),
                                    true));
                    // briefly highlight the clicked product
                    tvProductName.setBackgroundResource(R.color.colorPrinted);
                    // After 200 ms the background goes back to colorPrimary. The Handler is
                    // created on the main thread during the click, so the reset also runs there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvProductName.setBackgroundResource(R.color.colorPrimary);

                        }
                    }, 200);
                }
            });
            tvProductName = itemView.findViewById(R.id.product_name);
            imgVuProdImg = itemView.findViewById(R.id.product_image);
        }
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tablet_product_item, parent, false);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, final int position) {
        // Any exception while binding is caught and dropped, and the row keeps whatever it showed
        // before.
        try {
            holder.tvProductName.setText(itemesData.get(position).GetFoodName(BaseActivity.LangFlag));
            // The image is loaded without resizing, and both callback outcomes are ignored.
            Picasso.with(context).load(BaseActivity.getImageUrl(itemesData.get(position).getFoodNo())).into(holder.imgVuProdImg, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception ex) {
        }

    }

    @Override
    public int getItemCount() {
        // The current list is counted, so a list passed to UpdateLists is counted right away, even
        // before any notify.
        return itemesData.size();
    }
}
