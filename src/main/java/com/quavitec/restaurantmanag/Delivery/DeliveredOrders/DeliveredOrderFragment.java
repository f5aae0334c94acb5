/*
 * Shows the bills that have been delivered, using a list that it shares with a
 * DeliveryBillsAdapter. The fragment listens on the default EventBus from onCreateView until
 * onDestroyView, so events reach it only while its view exists. A DeliveryDataEvent appends the
 * headers whose status is "3". An AddBillToDeliveredEvent marks one header as "3" and appends it.
 * Each change is followed by notifyDataSetChanged. Scrolling the list hides or shows the delivery
 * map button held statically in MainActivity.
 */
package com.quavitec.restaurantmanag.Delivery.DeliveredOrders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;
import com.quavitec.restaurantmanag.Delivery.DeliveryBillsAdapter;
import com.quavitec.restaurantmanag.EventBusObjects.AddBillToDeliveredEvent;
import com.quavitec.restaurantmanag.EventBusObjects.DeliveryDataEvent;
import com.quavitec.restaurantmanag.Main.MainActivity;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.Utilities.BaseFragment;
import com.quavitec.restaurantmanag.Utilities.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeliveredOrderFragment extends BaseFragment {

    View RootView;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    List<CustomerOfflineData> mDeliveryBillsList;
    DeliveryBillsAdapter deliveryBillsAdapter;
    private String DliveryDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RootView = inflater.inflate(R.layout.delivered_order_layout, container, false);
        //Register for eventbus events
        EventBus.getDefault().register(this);
        // The event handlers below use progressBar, the list and the adapter set up here, so this
        // must run before the view is returned.
        DefineViews();
        return RootView;
    }

    private void DefineViews() {
        progressBar = RootView.findViewById(R.id.progressbar);

        DefineRecyclerView();
    }

    private void DefineRecyclerView() {
        recyclerView = RootView.findViewById(R.id.delivered_list);
        // context, realm and mUser come from BaseFragment.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(context));
        recyclerView.setHasFixedSize(true);
        // The handlers add to this list and then notify the adapter, so rows appear only if this
        // same list instance stays the adapter's data.
        mDeliveryBillsList = new ArrayList<>();
        // This requires the host context to be a FragmentActivity; any other context fails this
        // cast with a ClassCastException.
        deliveryBillsAdapter = new DeliveryBillsAdapter((FragmentActivity) context, mDeliveryBillsList, realm, mUser);
        recyclerView.setAdapter(deliveryBillsAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A positive dy (moving down the list) hides the map button and a negative dy
                // shows it; dy of 0 leaves it as it is.
                if (dy > 0)
                    MainActivity.fab_delivery_map.hide(true);
                else if (dy < 0)
                    MainActivity.fab_delivery_map.show(true);
            }
        });
    }


    @Subscribe
    public void getDeliveryData(DeliveryDataEvent event) {
        progressBar.setVisibility(View.GONE);
        // Rows are appended without clearing, so a second DeliveryDataEvent holding the same
        // headers shows each of them twice.
        for (int i = 0; i < event.getMultipleObjectHeaders().size(); i++) {
            // The status must be non-null, or equalsIgnoreCase is called on null and throws.
            if (event.getMultipleObjectHeaders().get(i).getStatus_No().equalsIgnoreCase("3"))
                mDeliveryBillsList.add(event.getMultipleObjectHeaders().get(i));
        }
        deliveryBillsAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void AddBillToDelivered(AddBillToDeliveredEvent event){
        // The status is set on the event's own header object, so it matches the "3" filter that
        // getDeliveryData uses.
        event.getMultipleObjectHeader().setStatus_No("3");
        mDeliveryBillsList.add(event.getMultipleObjectHeader());
        deliveryBillsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops events from updating views that are being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
