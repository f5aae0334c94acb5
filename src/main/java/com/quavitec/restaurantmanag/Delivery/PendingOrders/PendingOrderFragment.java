/*
 * Lists bills with status "2" and sends delivery confirmations to the server. When offline, or
 * once retries run out, it stores bills locally for a later sync. A DeliverBillEvent either opens
 * the amount dialog or sends a one-bill "NORMAL" request. When the view is created, and on every
 * reconnect, stored bills are sent as one "SYNC" request. Responses arrive as a
 * PendingOrderFragmentEvent: success clears stored bills after a sync, while failure resends or
 * finally stores the bill. The fields bill, position, RequestType and deliveryValues are shared by
 * these paths, so a new request replaces what a retry will resend.
 */
package com.quavitec.restaurantmanag.Delivery.PendingOrders;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.DataBase.BillsToSync;
import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;
import com.quavitec.restaurantmanag.Delivery.DeliveryBillsAdapter;
import com.quavitec.restaurantmanag.EventBusObjects.AddBillToDeliveredEvent;
import com.quavitec.restaurantmanag.EventBusObjects.DeliverBillEvent;
import com.quavitec.restaurantmanag.EventBusObjects.MapEvents;
import com.quavitec.restaurantmanag.EventBusObjects.NetworkConnectionEvent;
import com.quavitec.restaurantmanag.EventBusObjects.PendingDataEvent;
import com.quavitec.restaurantmanag.EventBusObjects.PendingOrderFragmentEvent;
import com.quavitec.restaurantmanag.EventBusObjects.RefreshDeliveryData;
import com.quavitec.restaurantmanag.Main.MainActivity;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.Utilities.BaseFragment;
import com.quavitec.restaurantmanag.Utilities.ConnectionDetector;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.DialogHelper;
import com.quavitec.restaurantmanag.Utilities.DividerDecoration;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PendingOrderFragment extends BaseFragment {

    View RootView;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    List<CustomerOfflineData> mPendingBillsList;
    DeliveryBillsAdapter deliveryBillsAdapter;
    private String DliveryDate;
    /**
     * These hold the bill and row of the latest request, so a failed response can resend it or
     * store it; bill is null for a sync.
     */
    CustomerOfflineData bill;
    int position;
    /**
     * Either "NORMAL" or "SYNC". SendDeliveryRequest reads it, and the response handler checks the
     * type carried in the event.
     */
    String RequestType;
    /**
     * The payload of the next request; each send path rebuilds it before sending.
     */
    List<SendDeliveryValue> deliveryValues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RootView = inflater.inflate(R.layout.pendingorder_layout, container, false);
        //Register for eventbus events
        EventBus.getDefault().register(this);
        DefineViews();
        // Stored bills are pushed as soon as the view exists, if any are waiting.
        SendBillsToSyncRequest();
        return RootView;
    }

    private void DefineViews() {
        progressBar = RootView.findViewById(R.id.progressbar);

        DefineRecyclerView();
    }

    private void DefineRecyclerView() {
        recyclerView = RootView.findViewById(R.id.pending_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(context));
        recyclerView.setHasFixedSize(true);
        mPendingBillsList = new ArrayList<>();
        deliveryBillsAdapter = new DeliveryBillsAdapter((FragmentActivity) context, mPendingBillsList, realm, mUser);
        recyclerView.setAdapter(deliveryBillsAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0)
                    MainActivity.fab_delivery_map.hide(true);
                else if (dy < 0)
                    MainActivity.fab_delivery_map.show(true);
            }
        });
    }

    @Subscribe
    public void sendDeliveryEvent(DeliverBillEvent event) {
        // A null header means the amount dialog opens for the row at event.getPosition(), which
        // must be a valid index in mPendingBillsList.
        if (event.getMultipleObjectHeader() == null) {
            DialogHelper dialogHelper = new DialogHelper(getContext());
            dialogHelper.showBillAmountDialog(mPendingBillsList.get(event.getPosition()),event.getPosition(),false,false);
            dialogHelper.show();
        }
        else {

            bill = event.getMultipleObjectHeader();
            position = event.getPosition();
            // The row is flagged as in progress and the map is told to show progress;
            // SaveBillToSync later posts the matching false event.
            event.getMultipleObjectHeader().setShowProgress(true);
            EventBus.getDefault().post(new MapEvents(null, true));
            deliveryBillsAdapter.notifyDataSetChanged();

            deliveryValues = new ArrayList<>();
            SendDeliveryValue sendDeliveryValue = new SendDeliveryValue();
            sendDeliveryValue.set_ASerial(event.getMultipleObjectHeader().getSerial_No());
            sendDeliveryValue.set_Branch_No(event.getMultipleObjectHeader().getBranch_No() + "");
            // The delivery date is always sent as an empty string.
            sendDeliveryValue.set_Delv_Date("");
            deliveryValues.add(sendDeliveryValue);


            // RequestType is set before the send, because SendDeliveryRequest reads the field
            // rather than a parameter.
            RequestType = "NORMAL";
            SendDeliveryRequest(bill, position);
        }
    }

    /**
     * Save Bill in database To Be Synced Later
     *
     * @param bill
     * @param position
     */
    private void SaveBillToSync(CustomerOfflineData bill, int position) {

        // Stores the bill, removes it from the pending list, then hands it to the delivered list
        // and ends the map's progress.
        DatabaseHelper.SaveBillToSync(realm, bill);
        // This removes the first element equal to bill, chosen by equals rather than by position.
        mPendingBillsList.remove(bill);
        deliveryBillsAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new AddBillToDeliveredEvent(bill));
        EventBus.getDefault().post(new MapEvents(null, false));

    }

    @Subscribe
    public void ConnectionEvent(NetworkConnectionEvent event) {
        // Each connectivity change is logged at error level.
        Log.e("ConnectionEvent", event.isConnected() + "");
        // Only a connect triggers a sync; a disconnect does nothing.
        if (event.isConnected())
            SendBillsToSyncRequest();
    }

    private void SendBillsToSyncRequest() {

        RealmResults<BillsToSync> billsToSyncs = DatabaseHelper.getBillToSync(realm);
        // With no stored bills, nothing is sent and the shared fields keep their previous values.
        if (billsToSyncs != null && billsToSyncs.size() > 0) {
            deliveryValues = new ArrayList<>();
            for (int i = 0; i < billsToSyncs.size(); i++) {
                SendDeliveryValue sendDeliveryValue = new SendDeliveryValue();
                sendDeliveryValue.set_ASerial(billsToSyncs.get(i).getASerial());
                sendDeliveryValue.set_Branch_No(billsToSyncs.get(i).getBranchNo() + "");
                sendDeliveryValue.set_Delv_Date("");
                deliveryValues.add(sendDeliveryValue);
            }
            RequestType = "SYNC";
            // The bill is null, so a sync that goes out offline, or fails, queues nothing new.
            // The bills are already stored.
            bill = null;
            SendDeliveryRequest(null, 0);
        }
    }


    private void SendDeliveryRequest(CustomerOfflineData bill, int position) {
        // Offline with a bill, the bill is stored. Offline during a sync, nothing happens and the
        // stored bills stay for the next reconnect.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            RequestObject requestObject = new RequestObject();
            requestObject.setRequestCode(ServerRequestManager.SEND_DELIVERY_REQUEST_CODE);
            SendDeliveryPost sendDeliveryPost = new SendDeliveryPost();
            sendDeliveryPost.setValue(deliveryValues);
            requestObject.setSendDeliveryPost(sendDeliveryPost);
            // The request position is always 0, whatever row was delivered.
            requestObject.setPosition(0);
            requestObject.setRequestType(RequestType);
            // The reply comes back as a PendingOrderFragmentEvent and is handled by
            // getSendDeliveryResponse.
            SendRequestsToServer(requestObject);
        } else {
            if (bill != null)
                SaveBillToSync(bill, position);
        }
    }

    @Subscribe
    public void getPendingData(PendingDataEvent event) {
        // The first data event hides the loading spinner.
        progressBar.setVisibility(View.GONE);
        // Appends to the current list and keeps rows already shown. Only headers with status "2"
        // are taken.
        for (int i = 0; i < event.getMultipleObjectHeaders().size(); i++) {
            if (event.getMultipleObjectHeaders().get(i).getStatus_No().equalsIgnoreCase("2"))
                mPendingBillsList.add(event.getMultipleObjectHeaders().get(i));
        }
        deliveryBillsAdapter.notifyDataSetChanged();
    }



    /**
     * This counter is shared by all requests of this fragment instance, is only decremented in
     * this class and is not reset on success.
     */
    int SendDeliveryRetryCount = 3;

    @Subscribe
    public void getSendDeliveryResponse(PendingOrderFragmentEvent event) {
        ResponseObject responseObject = event.getResponseObject();
        // Events carrying other request codes are ignored.
        if (event.getRequestCode() == ServerRequestManager.SEND_DELIVERY_REQUEST_CODE) {
            if (CheckResponse(responseObject)) {
                // Stored bills are cleared only after a successful "SYNC". RefreshDeliveryData is
                // posted after any success so the lists can reload.
                if (event.getRequestType().equalsIgnoreCase("SYNC"))
                    DatabaseHelper.ClearBillsToSync(realm);
                EventBus.getDefault().post(new RefreshDeliveryData());

            } else {
                // Trace: starting at 3, failures resend at 3, 2 and 1. When the count reaches 0,
                // the next failure stores the bill if there is one. For a sync the bill is null,
                // so the stored bills simply remain.
                if (SendDeliveryRetryCount == 0) {

                    if (bill != null)
                        SaveBillToSync(bill, position);
                } else {
                    SendDeliveryRetryCount--;
                    // The resend uses the current deliveryValues and RequestType fields, not
                    // values captured from the failed request.
                    SendDeliveryRequest(bill, position);

                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
