/*
 * Robolectric tests of a driver's delivery screens, run against a local RestaurantWebService. A
 * driver login fills a pending list and a delivered list, and each test taps rows, bottom sheet
 * menus, dialogs and map markers as a user would. Results are checked against what is laid out on
 * screen, the Realm rows the app writes, the intents the activities start, and EventBus replies.
 * Offline cases switch the shadow network off or stop the server. They then expect deliveries and
 * location edits to wait in local tables until a reconnect or the next Main sends them.
 */
package com.quavitec.restaurantmanag;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.quavitec.restaurantmanag.DataBase.BillsToSync;
import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;
import com.quavitec.restaurantmanag.EventBusObjects.NetworkConnectionEvent;
import com.quavitec.restaurantmanag.EventBusObjects.PendingOrderFragmentEvent;
import com.quavitec.restaurantmanag.Main.MainActivity;
import com.quavitec.restaurantmanag.Map.CustomersEditDataActivity;
import com.quavitec.restaurantmanag.Map.CustomersLocationActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import webservice.RestaurantWebService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverDeliveriesTest extends JobTestBase {
    /**
     * The real network info, captured on the first use of online so that a later online(true) can
     * restore it after a simulated disconnect.
     */
    private NetworkInfo network;
    /**
     * Kept so a test can destroy this Main and start a new one.
     */
    private ActivityController<MainActivity> screen;

    private MainActivity driverMain() {
        // Logs in as driver "5"; the fixture gives two pending bills and one delivered, and the
        // wait covers the lists loading from the server.
        screen = Robolectric.buildActivity(MainActivity.class, login("5", "5555")).setup();
        MainActivity main = screen.get();
        waitFor(() -> shown(main, R.id.pending_list).size() == 2 && shown(main, R.id.delivered_list).size() == 1);
        return main;
    }

    /** The customer names of a delivery list's rows, laid out as on a screen. */
    private static List<String> shown(Activity activity, int listId) {
        // RecyclerView only creates row views during layout, so the whole window is measured and
        // laid out at 1080 by 1920 first; the names returned are those of the rows that fit.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvCustName)).getText().toString());
        return names;
    }

    private static View row(Activity activity, int listId, String name) {
        RecyclerView list = activity.findViewById(listId);
        // A name that is not shown gives index -1, and getChildAt then returns null.
        return list.getChildAt(shown(activity, listId).indexOf(name));
    }

    /** Picks an item of the bottom sheet menu showing last, as a tap on it. */
    private static void pick(int itemId) {
        // The bottom sheet's items sit in the first GridView found in the latest dialog, and the
        // tap goes through performItemClick as the grid's own click would.
        GridView grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (grid.getAdapter().getItem(i) instanceof MenuItem && ((MenuItem) grid.getAdapter().getItem(i)).getItemId() == itemId) {
                grid.performItemClick(null, i, itemId);
                return;
            }
        throw new AssertionError("no menu item " + itemId);
    }

    /**
     * Depth-first search, starting with the view itself, that returns the first view of the type
     * or null.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    private void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured once, on the first call while still connected, since online(false) replaces the
        // active info with null.
        if (network == null)
            network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    private String deliver(MainActivity main, String name) {
        row(main, R.id.pending_list, name).findViewById(R.id.deliver_btn).performClick();
        // The amounts dialog must show the bill's net amount, looked up in Realm by customer name,
        // before it is confirmed; its text is returned for further checks.
        Dialog amounts = ShadowDialog.getLatestDialog();
        CustomerOfflineData bill = realm.where(CustomerOfflineData.class).equalTo("Name", name).findFirst();
        String shown = texts(amounts.getWindow().getDecorView());
        assertTrue(shown.contains(bill.getNet_Amount()));
        amounts.findViewById(R.id.dhBtnConfirm).performClick();
        return shown;
    }

    @Test
    public void driverDeliversAPendingBill() {
        MainActivity main = driverMain();
        assertEquals("[Ahmad Saleh, Omar Khalil]", shown(main, R.id.pending_list).toString());
        assertEquals("[Lina Haddad]", shown(main, R.id.delivered_list).toString());

        // Delivering the first pending bill: the dialog text holds the total line, and once the
        // server answers, the bill moves to delivered and its status number becomes "3".
        assertTrue(deliver(main, "Ahmad Saleh").contains("Total: 9.0\n"));
        waitFor(() -> shown(main, R.id.delivered_list).size() == 2);
        assertEquals("[Omar Khalil]", shown(main, R.id.pending_list).toString());
        assertEquals("3", realm.where(CustomerOfflineData.class).equalTo("_BillNo", "2").findFirst().getStatus_No());
    }

    @Test
    public void offlineDeliveryIsQueuedAndSentWhenTheConnectionReturns() throws Exception {
        MainActivity main = driverMain();
        // With no network, the delivery moves to delivered at once and waits as a BillsToSync row.
        online(false);
        deliver(main, "Omar Khalil");
        assertEquals("[Ahmad Saleh]", shown(main, R.id.pending_list).toString());
        assertEquals("[Lina Haddad, Omar Khalil]", shown(main, R.id.delivered_list).toString());
        assertEquals("3", realm.where(BillsToSync.class).findFirst().getASerial());

        // a resend that fails, retries included, queues nothing again
        int port = server.getPort();
        // The port is kept so the server can come back on the same port the app already uses.
        server.stop();
        online(true);
        Replies replies = new Replies();
        EventBus.getDefault().register(replies);
        // A reconnect event starts the resend; with the server down, the app's replies with
        // request code 23 are counted until four arrive.
        EventBus.getDefault().post(new NetworkConnectionEvent(true));
        waitFor(() -> replies.count == 4);
        assertEquals("[Lina Haddad, Omar Khalil]", shown(main, R.id.delivered_list).toString());
        // Restarted on the same port, so a second reconnect event empties the queue and gives the
        // bill status "3".
        server = RestaurantWebService.start(port);

        EventBus.getDefault().post(new NetworkConnectionEvent(true));
        waitFor(() -> realm.where(BillsToSync.class).findFirst() == null && shown(main, R.id.delivered_list).size() == 2);
        assertEquals("[Ahmad Saleh]", shown(main, R.id.pending_list).toString());
        assertEquals("3", realm.where(CustomerOfflineData.class).equalTo("_BillNo", "3").findFirst().getStatus_No());
    }

    /**
     * EventBus subscriber that counts replies with request code 23; EventBus needs the class and
     * its method to be public to call it.
     */
    public static class Replies {
        int count;

        @Subscribe
        public void onReply(PendingOrderFragmentEvent event) {
            if (event.getRequestCode() == 23)
                count++;
        }
    }

    @Test
    public void unansweredDeliveryIsRetriedThenQueued() {
        MainActivity main = driverMain();
        // Stopping the server while online leaves the delivery unanswered; the bill still leaves
        // the pending list and ends up queued.
        server.stop();
        deliver(main, "Ahmad Saleh");
        waitFor(() -> realm.where(BillsToSync.class).findFirst() != null);
        assertEquals("[Omar Khalil]", shown(main, R.id.pending_list).toString());
        assertEquals("[Lina Haddad, Ahmad Saleh]", shown(main, R.id.delivered_list).toString());
    }

    @Test
    public void deliveryMenuCallsTheCustomer() {
        MainActivity main = driverMain();
        row(main, R.id.pending_list, "Omar Khalil").findViewById(R.id.imgv_call).performClick();
        // Without the permission, the first tap only requests CALL_PHONE; after it is granted, the
        // same tap starts the dial intent.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(main, R.id.pending_list, "Omar Khalil").findViewById(R.id.imgv_call).performClick();
        assertEquals("tel:0793333333", shadowOf(main).getNextStartedActivity().getDataString());

        // A row tap opens the bottom sheet menu that pick then uses: the amount item for a
        // delivered bill, and the call and navigate items for a pending one.
        row(main, R.id.delivered_list, "Lina Haddad").performClick();
        pick(R.id.bsShowAmount);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(
                realm.where(CustomerOfflineData.class).equalTo("_BillNo", "4").findFirst().getNet_Amount()));

        row(main, R.id.pending_list, "Ahmad Saleh").performClick();
        pick(R.id.bsCall);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:0791111111", call.getAction() + " " + call.getDataString());

        row(main, R.id.pending_list, "Ahmad Saleh").performClick();
        pick(R.id.bsNavigate);
        Intent navigate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " google.navigation:q=31.9470,35.8800", navigate.getAction() + " " + navigate.getDataString());
    }

    private static LocationManager gps() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Grants fine location and enables the GPS provider on the shadow manager, so fixes can be
        // delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return manager;
    }

    private static void locate(double latitude, double longitude) {
        LocationManager manager = gps();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The shadow hands the fix to registered listeners, and idling the main looper runs the
        // callbacks those listeners post.
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives Omar's address a location on the server. */
    private void locateOmarOnServer() throws Exception {
        // Posts the JSON body straight to the service's SaveCustomerGps endpoint; reading the
        // reply stream sends the request and waits for the answer.
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
                + "/RestaurantWebService/Service.svc/SaveCustomerGps").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"value\":[{\"_Customer_No\":\"3\",\"_Serial_No\":\"3\","
                + "\"_latitude\":\"31.960000\",\"_longitude\":\"35.910000\"}]}").getBytes());
        post.getInputStream().close();
    }

    private static View map(FragmentActivity activity, int id) {
        // The tests compare this view's text against customer names to see which markers the map
        // shows.
        return activity.getSupportFragmentManager().findFragmentById(id).getView();
    }

    private ActivityController<CustomersLocationActivity> mapScreen;

    private CustomersLocationActivity openMap(Intent intent) {
        // GPS is enabled and permitted before the activity is built and started.
        gps();
        mapScreen = Robolectric.buildActivity(CustomersLocationActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return mapScreen.get();
    }

    /** The map that the driver's Main opens from its map button. */
    private CustomersLocationActivity driverMap() {
        MainActivity main = driverMain();
        main.findViewById(R.id.fab_delivery_map).performClick();
        return openMap(shadowOf(main).getNextStartedActivity());
    }

    private static GoogleMap googleMap(FragmentActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void mapShowsThePendingCustomersThenTheNearestAndDeliversFromAMarker() throws Exception {
        // Giving a second pending customer a server location lets the nearest-customer check
        // choose between two customers.
        locateOmarOnServer();
        MainActivity main = driverMain();
        main.findViewById(R.id.fab_delivery_map).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("near", false));
        CustomersLocationActivity map = openMap(intent);
        ((Toolbar) map.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);
        assertEquals("Ahmad Saleh\nOmar Khalil\n", texts(map(map, R.id.map)));

        // The fix is 0.0001 degrees off on both axes: about 11 m north-south and 9 m east-west at
        // this latitude, roughly 15 m in all, which is under the 50 m the stored distance is
        // checked against. Only that customer stays on the map.
        locate(31.9601, 35.9101);
        assertEquals("Omar Khalil\n", texts(map(map, R.id.map)));
        assertTrue(realm.where(CustomerOfflineData.class).equalTo("Name", "Omar Khalil").findFirst().getCustDistance() < 50);

        online(false);
        // The first TextView in the map stands for the remaining marker, and tapping it opens the
        // same bottom sheet as a row tap.
        find(map(map, R.id.map), TextView.class).performClick();
        pick(R.id.bsDeliver);
        ShadowDialog.getLatestDialog().findViewById(R.id.dhBtnConfirm).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[Ahmad Saleh]", shown(main, R.id.pending_list).toString());
        assertEquals("3", realm.where(BillsToSync.class).findFirst().getASerial());
    }

    @Test
    public void aCardsMapShowsOnlyItsCustomer() {
        MainActivity main = driverMain();
        main.findViewById(R.id.fab_delivery_map).performClick();
        // Drops the intent from the map button so the next call returns the card's intent.
        shadowOf(main).getNextStartedActivity();
        row(main, R.id.delivered_list, "Lina Haddad").findViewById(R.id.imgv_map).performClick();
        CustomersLocationActivity map = openMap(shadowOf(main).getNextStartedActivity());
        locate(31.95, 35.93);
        assertEquals("Lina Haddad\n", texts(map(map, R.id.map)));
        // A pause and resume must not bring back the other customers.
        mapScreen.pause().resume();
        assertEquals("Lina Haddad\n", texts(map(map, R.id.map)));
    }

    @Test
    public void laterFixesLeaveTheMapWhereTheUserMovedIt() {
        CustomersLocationActivity map = driverMap();
        GoogleMap camera = googleMap(map);
        List<LatLng> moves = new ArrayList<>();
        // Records each camera target, so the last entry shows where the camera ended.
        camera.setOnCameraChangeListener(position -> moves.add(position.target));
        locate(31.95, 35.93);
        assertEquals("Ahmad Saleh\n", texts(map(map, R.id.map)));
        // After the user moves the camera, a following fix 0.0001 degrees away must leave the
        // camera where the user put it.
        camera.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(32, 36), 12));
        locate(31.9501, 35.9301);
        assertEquals(new LatLng(32, 36).toString(), moves.get(moves.size() - 1).toString());
    }

    @Test
    public void aLaterFixNearAnotherCustomerShowsThatCustomerAlone() throws Exception {
        locateOmarOnServer();
        CustomersLocationActivity map = driverMap();
        locate(31.9601, 35.9101);
        assertEquals("Omar Khalil\n", texts(map(map, R.id.map)));
        // A fix beside the other customer replaces the single marker shown.
        locate(31.9471, 35.8801);
        assertEquals("Ahmad Saleh\n", texts(map(map, R.id.map)));
    }

    @Test
    public void theMapTakesNoFixesInTheBackgroundAndAgainOnReturn() {
        CustomersLocationActivity map = driverMap();
        // While the map is stopped, the fix is not taken and no marker appears; after the restart
        // and idling, the nearest customer shows.
        mapScreen.pause().stop();
        locate(31.95, 35.93);
        assertEquals("", texts(map(map, R.id.map)));
        mapScreen.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ahmad Saleh\n", texts(map(map, R.id.map)));
    }

    private Intent editIntent;

    private CustomersEditDataActivity editOmar(MainActivity main) {
        row(main, R.id.pending_list, "Omar Khalil").performClick();
        pick(R.id.bsShowCustData);
        // Kept so the result can be fed back to Main later, since each activity here is built on
        // its own.
        editIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        CustomersEditDataActivity edit = Robolectric.buildActivity(CustomersEditDataActivity.class, editIntent).setup().get();
        edit.findViewById(R.id.fab_btn_update).performClick();
        edit.findViewById(R.id.my_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The location dialog is found by its tag; tapping its map and saving fills the location
        // field from the last fix, with the four-decimal fix shown to six decimals.
        DialogFragment dialog = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("yourTag");
        map(dialog, R.id.map).performClick();
        dialog.getDialog().findViewById(R.id.btn_dialogGPS_save).performClick();
        assertEquals("31.960100,35.910100", ((TextView) edit.findViewById(R.id.edCustLocation)).getText().toString());
        edit.findViewById(R.id.btn_update).performClick();
        return edit;
    }

    private static View map(Fragment fragment, int id) {
        return fragment.getChildFragmentManager().findFragmentById(id).getView();
    }

    @Test
    public void aLocationPickedOnTheMapIsSentToTheServer() {
        // The fix comes before Main so that the location dialog has it.
        locate(31.9601, 35.9101);
        MainActivity main = driverMain();
        CustomersEditDataActivity edit = editOmar(main);
        waitFor(edit::isFinishing);
        // The edit result is handed to Main by hand; Main then reloads its lists, and the stored
        // latitude is the picked one.
        shadowOf(main).receiveResult(editIntent, Activity.RESULT_OK, null);
        waitFor(() -> shown(main, R.id.pending_list).size() == 2);
        assertEquals("31.960100", realm.where(CustomerOfflineData.class).equalTo("Name", "Omar Khalil").findFirst().getLatitude());
    }

    @Test
    public void aLocationSavedOfflineIsSentByTheNextMain() {
        locate(31.9601, 35.9101);
        MainActivity main = driverMain();
        online(false);
        // Offline, the edit finishes at once and the row stays unposted.
        assertTrue(editOmar(main).isFinishing());
        assertFalse(realm.where(CustomerOfflineData.class).equalTo("Name", "Omar Khalil").findFirst().isPosted());

        online(true);
        // Destroying this Main and starting another makes the new one send the saved location,
        // after which the row is marked posted.
        screen.pause().stop().destroy();
        driverMain();
        CustomerOfflineData omar = realm.where(CustomerOfflineData.class).equalTo("Name", "Omar Khalil").findFirst();
        assertEquals("31.960100 true", omar.getLatitude() + " " + omar.isPosted());
    }
}
