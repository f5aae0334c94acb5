/*
 * Shows customers as clustered markers on a Google map, with a list of the same customers in a
 * side drawer, and opens a delivery menu when a marker is tapped. The list arrives through a
 * sticky EventBus event, or a single customer is loaded from Realm by the code in the intent
 * extras. After the location client connects, onConnected reads the last location, runs
 * CalcDist.calcLocation on the list and draws it. onLocationChanged redraws on the first fix and,
 * in "near" mode, whenever a different customer comes first. MapEvents from the delivery flow show
 * or hide a progress dialog and then either finish the screen or reload the customers whose status
 * is "2".
 */
package com.quavitec.restaurantmanag.Map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.quavitec.restaurantmanag.Bills.BillsMenu;
import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;
import com.quavitec.restaurantmanag.DbControllers.CustomerOfflineDataController;
import com.quavitec.restaurantmanag.EventBusObjects.ClickedMarekerEventBus;
import com.quavitec.restaurantmanag.EventBusObjects.CustomersLocationEvents;
import com.quavitec.restaurantmanag.EventBusObjects.MapEvents;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.DividerDecoration;
import com.quavitec.restaurantmanag.Utilities.SharedPreferenceHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own map, marker-click, info-window and location callback target, so each of
 * those callbacks reads the shared fields below (customersList, UserCurrLoc, OneCustomer, mMap).
 */
public class CustomersLocationActivity  extends FragmentActivity implements OnMapReadyCallback, LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.InfoWindowAdapter
{
    public static final String TAG = "CustomersLocationActivity";
    /**
     * Request code sent with the fine-location permission request in askPermission.
     */
    public static final int REQ_PERMISSION = 1;
    /**
     * Request code passed to the Play services error dialog that checkPlayServices shows for a
     * recoverable error.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private GoogleApiClient googleApiClient;
    /**
     * Has the same value as REQ_PERMISSION, but it goes out through startResolutionForResult, so
     * it comes back as an activity result and not as a permission result.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;//GPS Setting
    /**
     * Updates are requested every second. The first fix redraws the markers through
     * onLocationChanged; later ones redraw only when another customer has become the nearest.
     */
    public static final int UPDATE_INTERVAL = 1000; // 1 second
    /**
     * The fused provider delivers fixes no more often than this, so together with UPDATE_INTERVAL
     * the rate is held near one fix per second.
     */
    public static final int FASTEST_INTERVAL = 1000; // 1 second

    Context context;
    Toolbar toolbar;
    /**
     * Stays empty when the intent carries no extras; DefineToolbar then shows an empty title.
     */
    String ActivityTitle = "";
    Realm realm;
    BaseActivity baseActivity;
    private ClusterManager<MarkerItem> mClusterManager;
    ProgressBar progressBar;
    CustomersAdapter customersAdapter;
    RecyclerView recylViewCustomers;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    ProgressDialog progressDialog;
    private LocationRequest locationRequest;
    Location LastKnownLocation;
    GoogleMap mMap;
    /**
     * Every camera move on this screen (drawing, the clicked-marker event) zooms to this level.
     */
    private static float ZOOM_LEVEL = 18;
    /**
     * Starts as an empty list in DefineViews and is later replaced by the sticky event's list, by
     * the calcLocation result in onConnected and by the Realm query in GetMapEvent.
     */
    private List<CustomerOfflineData> customersList;
    /**
     * Null means no fix yet; onLocationChanged relies on this to spot the first fix.
     */
    LatLng UserCurrLoc;
    /**
     * Set from the "near" extra; when true the list draw keeps only the first customer that
     * calcLocation returns.
     */
    boolean To5NearestCustomers = false;
    /**
     * True only when the intent carries a "custCode" extra; the single-customer paths then use
     * mCustomerOfflineData instead of customersList.
     */
    boolean OneCustomer;
    /**
     * Customer number of the only marker drawn in near mode; NearestCustomerChanged compares new
     * results against it.
     */
    String NearestCustomerNo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_onmap_layout);
        // The Realm connection is held for the activity's lifetime and closed in onDestroy.
        realm = DatabaseHelper.OpenConnection();
        context = this;

        DefineNavigation();
        // DefineViews must run before EventBus registration: it sets customersList to an empty
        // list, and registering first would let the sticky event's list be overwritten.
        DefineViews();
        // Registering delivers any sticky CustomersLocationEvents at once, filling customersList
        // before the location client connects.
        EventBus.getDefault().register(this);
        baseActivity = new BaseActivity();

        // When Play services are unavailable, no location client is built and the toolbar is never
        // set up.
        if (checkPlayServices())//check google service
        {
            createGoogleApi();
            Bundle b = getIntent().getExtras();
            if (b != null)
            {
                ActivityTitle = b.getString("screenname");
                To5NearestCustomers = b.getBoolean("near");
                String CustomerCode = b.getString("custCode");
                if (CustomerCode != null)
                {
                    OneCustomer = true;
                    // The lookup can return null; the single-customer draw then only clears the
                    // map.
                    mCustomerOfflineData = CustomerOfflineDataController.getOfflineCustomerData(realm,CustomerCode);
                }
            }
            // Runs after OneCustomer is set, because DefineToolbar removes the drawer button and
            // picks the refresh behaviour based on it.
            DefineToolbar(ActivityTitle);
        }
    }

    private void createGoogleApi() {
        // Builds the client only once; connect() is called in onStart, and a successful connection
        // arrives in onConnected.
        if (googleApiClient == null)
        {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    private boolean checkPlayServices()
    {
        // Any result other than SUCCESS returns false; a recoverable one also shows the resolution
        // dialog first.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS)
        {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
            {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onMapReady(GoogleMap map)
    {
        mMap = map;
        // The cluster manager is null until this runs, which is why the draw methods check it
        // before clearing.
        mClusterManager = new ClusterManager<>(this, mMap);
        // With the cluster manager as camera-idle listener, markers are regrouped each time the
        // camera stops.
        mMap.setOnCameraIdleListener(mClusterManager);
        mMap.setOnInfoWindowClickListener(mClusterManager);
        // Marker taps go to this activity's onMarkerClick rather than to the cluster manager.
        mMap.setOnMarkerClickListener(this);
        mMap.setInfoWindowAdapter(this);
        // A map holds one info-window click listener, so this empty listener replaces the cluster
        // manager set two lines above and info-window taps do nothing.
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener()
        {
            @Override
            public void onInfoWindowClick(Marker marker)
            {
            }
        });
    }
    @Override
    public void onLocationChanged(Location location)
    {
        // Must be read before UserCurrLoc is overwritten on the next line.
        boolean firstFix = UserCurrLoc == null;
        LastKnownLocation = location;
        UserCurrLoc = new LatLng(LastKnownLocation.getLatitude(), LastKnownLocation.getLongitude());
        // Later fixes leave the map, and its camera, where the user moved it, unless in near
        // mode another customer has become the nearest.
        if (!firstFix && !NearestCustomerChanged())
            return;
        if (OneCustomer)
            InsertCustomersToMap(mCustomerOfflineData);
        else if (customersList != null && customersList.size() > 0)
            InsertCustomersToMap(customersList);
    }

    /**
     * Returns false wherever there is nothing to compare: single-customer mode, near mode off, or
     * fewer than two customers.
     */
    private boolean NearestCustomerChanged()
    {
        if (OneCustomer || !To5NearestCustomers || customersList == null || customersList.size() < 2)
            return false;
        // The first entry of the calcLocation result counts as the nearest, as in the list draw;
        // for example, a stored "A" and a new first entry "B" return true and trigger a redraw.
        List<CustomerOfflineData> nearest = CalcDist.calcLocation(realm, UserCurrLoc, customersList);
        return nearest.size() > 0 && !nearest.get(0).getCustomer_No().equals(NearestCustomerNo);
    }

    private void DefineViews()
    {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map loads asynchronously and arrives in onMapReady.
        supportMapFragment.getMapAsync(this);

        progressBar = findViewById(R.id.progressBar);
        recylViewCustomers = findViewById(R.id.rvCustomerList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recylViewCustomers.setLayoutManager(linearLayoutManager);
        recylViewCustomers.addItemDecoration(new DividerDecoration(context));
        recylViewCustomers.setHasFixedSize(true);
        // An empty list keeps the size checks and loops elsewhere working before the sticky event
        // arrives.
        customersList = new ArrayList<>();
    }
    public void DefineToolbar(String title)
    {
        toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        // Language id 1 ("ar") gets the _ar back icon; every other language gets the default one.
        if (getLanguageId() == 1) {
            toolbar.setNavigationIcon(R.drawable.ic_action_back_ar);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_action_back);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.inflateMenu(R.menu.side_menu);
        // In single-customer mode the drawer button is removed and refresh redraws the single
        // customer.
        if (OneCustomer)
            toolbar.getMenu().removeItem(R.id.action_menu);

        toolbar.setOnMenuItemClickListener(
                new Toolbar.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        int id = item.getItemId();
                        if (id == R.id.action_menu) {
                            drawerLayout.openDrawer(Gravity.START);
                        } else if (id == R.id.action_refresh) {
                            // Refresh redraws from data already held; it doesn't request a new
                            // location.
                            if (OneCustomer)
                                InsertCustomersToMap(mCustomerOfflineData);
                            else
                                InsertCustomersToMap(customersList);
                        }
                        return false;
                    }
                });
    }

    private void DefineNavigation() {
        drawerLayout = findViewById(R.id.drawerLayout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        TextView txtv = findViewById(R.id.profile_name);
        // Sets the drawer header text to the customers title.
        txtv.setText(R.string.titl_customers);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle)
    {
        Log.i("onConnected", "onConnected()");
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the location read is left to the settings dialog's success callback
        // instead of running here.
        if (!locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            displayLocationSettingsRequest(this);
        } else {
            getLastKnownLocation();
            // If no last location exists yet, nothing is drawn here; the first fix in
            // onLocationChanged draws instead.
            if (UserCurrLoc != null) {
                // The field is replaced by the calcLocation result, so later lookups (getCustomer,
                // the drawer list) work on that list.
                customersList = CalcDist.calcLocation(realm, UserCurrLoc, customersList);

                if (OneCustomer)
                    InsertCustomersToMap(mCustomerOfflineData);
                else
                    InsertCustomersToMap(customersList);
            }
        }
    }

    private void InsertCustomersToMap(CustomerOfflineData customers)
    {
        // The progress bar is hidden on every call, even when there is nothing to draw.
        progressBar.setVisibility(View.GONE);
        if (customers != null)
        {
            if (mClusterManager != null)
            {
                // Both are cleared so that earlier markers and cluster icons don't remain beside
                // the new one.
                mClusterManager.clearItems();//This reset the marker.
                mMap.clear();//This reset the marker.
            }
            LatLng pos;
            try
            {
                // Coordinates are stored as strings; if parsing fails, the outer catch leaves the
                // map cleared with no marker and no camera move.
                pos = new LatLng(Double.parseDouble(customers.getLatitude()),
                        Double.parseDouble(customers.getLongitude()));
                // A failure while building the marker, such as a non-numeric status, is only
                // printed; the camera still moves to pos.
                try
                {
                        MarkerItem position = new MarkerItem(Double.parseDouble(customers.getLatitude()),
                                Double.parseDouble(customers.getLongitude()),
                                customers.getName(),
                                customers.getCustomer_No(),
                                Integer.parseInt(customers.getStatus_No()));

                        mClusterManager.addItem(position);
                        // The renderer is set before cluster() so that the status-based icons from
                        // OwnIconRendered are used.
                        mClusterManager.setRenderer(new OwnIconRendered(this, mMap, mClusterManager));
                        mClusterManager.cluster();//This update the markers got added to the map.
                    }catch (Exception exc) {
                        exc.printStackTrace();
                    }
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(pos, ZOOM_LEVEL);
                    mMap.animateCamera(update);
            } catch (Exception e) {
            }
        }
        else
        {
            if (mClusterManager != null)
            {
                mClusterManager.clearItems();//This reset the marker.
                mMap.clear();//This reset the marker.
            }
        }
    }

    private void InsertCustomersToMap(List<CustomerOfflineData> customers)
    {
        // Trimming needs a fix; without one, the full list is drawn for now and
        // getLastKnownLocation is asked for a location.
        if (To5NearestCustomers && customers.size() > 1)
        {
            if (UserCurrLoc != null)
            {
                customers = CalcDist.calcLocation(realm, UserCurrLoc, customers);
                // Keeps only index 0; for example, five customers become one, and its number is
                // stored for NearestCustomerChanged.
                customers.subList(1, customers.size()).clear();
                NearestCustomerNo = customers.get(0).getCustomer_No();
            }
            else
                getLastKnownLocation();
        }

        progressBar.setVisibility(View.GONE);
        if (customers != null && customers.size() > 0)
        {
            if (mClusterManager != null)
            {
                mClusterManager.clearItems();//This reset the marker.
                mMap.clear();//This reset the marker.
            }
            LatLng pos;
            try
            {
                // The camera target is the first entry; if its coordinates don't parse, the outer
                // catch skips every marker and the drawer list, after the map has been cleared.
                pos = new LatLng(Double.parseDouble(customers.get(0).getLatitude()),
                        Double.parseDouble(customers.get(0).getLongitude()));

                for (int i = 0; i < customers.size(); i++)
                {
                    // The per-entry try lets one bad record be skipped while the rest are still
                    // drawn.
                    try
                    {
                        MarkerItem position = new MarkerItem(Double.parseDouble(customers.get(i).getLatitude()),
                                Double.parseDouble(customers.get(i).getLongitude()),
                                    customers.get(i).getName(),
                                    customers.get(i).getCustomer_No(),
                                    Integer.parseInt(customers.get(i).getStatus_No()));

                            mClusterManager.addItem(position);
                            mClusterManager.setRenderer(new OwnIconRendered(this, mMap, mClusterManager));
                            // Clustering runs after each add, so markers appear as they are added.
                            mClusterManager.cluster();//This update the markers got added to the map.
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                }
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(pos, ZOOM_LEVEL);
                    mMap.animateCamera(update);
                // A new adapter is built on every draw from the same list that was drawn, so in
                // near mode the drawer shows only one customer too.
                customersAdapter = new CustomersAdapter(context, customers, drawerLayout);
                recylViewCustomers.setAdapter(customersAdapter);
                customersAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume()
    {
        // On resume the location is read again, and updates restart if the client is already
        // connected.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            getLastKnownLocation();
        }
        // Redraws only when a fix already exists; before that, drawing waits for onConnected or
        // onLocationChanged.
        if (UserCurrLoc != null) {
            if (customersList != null && customersAdapter != null)
                customersAdapter.notifyDataSetChanged();
            if (OneCustomer)
                InsertCustomersToMap(mCustomerOfflineData);
            else
                InsertCustomersToMap(customersList);
        }
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        // Connecting here pairs with the disconnect in onStop.
        super.onStart();
        if (googleApiClient != null)
            googleApiClient.connect();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Disconnecting drops the location updates; onStart connects again and onConnected
        // starts them anew.
        if (googleApiClient != null)
            googleApiClient.disconnect();
    }

    @Override
    protected void onDestroy()
    {
        // Unregistered before teardown so that no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (googleApiClient != null)
            googleApiClient.disconnect();
        // Closed last, since the calls above no longer use Realm.
        DatabaseHelper.CloseConnection(realm);
    }

    /**
     * Both connection callbacks do nothing; a suspended or failed connection leaves the map as it
     * is until onStart connects again.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /*
    Read the last known location and start location updates,
    or ask for permission if it hasn't been granted
    */
    private void getLastKnownLocation() {
        // Sets UserCurrLoc without drawing; callers draw afterwards. A fix stored here also means
        // the next onLocationChanged no longer counts as the first fix.
        Log.d("getLastLocation", "getLastKnownLocation()");
        if (checkPermission()) {
            LastKnownLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            // Updates start whether or not a last location exists, so a missing one is filled by
            // the first onLocationChanged.
            if (LastKnownLocation != null) {
                UserCurrLoc = new LatLng(LastKnownLocation.getLatitude(), LastKnownLocation.getLongitude());
                startLocationUpdates();
            } else {
                Log.w(TAG, "No location retrieved yet");
                startLocationUpdates();
            }
        } else askPermission();
    }

    private void startLocationUpdates()
    {
        Log.i(TAG, "startLocationUpdates()");
        // High accuracy at one-second intervals; each call registers this activity again as the
        // listener, and the fused API replaces the earlier request for that same listener.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);
        // Checked again because requestLocationUpdates needs the fine-location permission; fixes
        // are delivered to onLocationChanged.
        if (checkPermission())
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    //asks the user to turn on the device's location settings
    public void displayLocationSettingsRequest(final Activity context) {
        // A separate short-lived client is used only for the settings check; its 10 s / 5 s
        // request is not the one used for updates.
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Asks for the settings dialog to be shown without the option to decline permanently.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        Log.i("GPS", "All location settings are satisfied.");
                        // Same work as the GPS-enabled branch of onConnected, except that the list
                        // is not run through calcLocation first; near mode still does that inside
                        // the list draw.
                        getLastKnownLocation();
                        if (OneCustomer)
                            InsertCustomersToMap(mCustomerOfflineData);
                        else if (customersList != null)
                            InsertCustomersToMap(customersList);
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        Log.i("GPS", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(context, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("GPS", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Log.i("GPS", "Location settings are inadequate, and cannot be " +
                                "fixed here. Dialog not created.");
                        break;
                }
            }


        });
    }

    /*
    Check for permission to access Location

     */

    private boolean checkPermission()
    {
        Log.d(TAG, "checkPermission()");
        // Only fine location counts; a grant for coarse location alone returns false.
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }
    private void askPermission()
    {
        Log.d(TAG, "askPermission()");
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQ_PERMISSION
        );
    }

    //marker icon that identifies each customer's order status on the map
    class OwnIconRendered extends DefaultClusterRenderer<MarkerItem>
    {
        public OwnIconRendered(Context context, GoogleMap map, ClusterManager<MarkerItem> clusterManager)
        {
            super(context, map, clusterManager);
        }

        @Override
        protected void onBeforeClusterItemRendered(MarkerItem item, MarkerOptions markerOptions)
        {
            BitmapDescriptor greenMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_delivered_marker);
            BitmapDescriptor orangeMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_action_marker_orange);
            // Status 2 gets the orange icon and status 3 the green one; any other status keeps the
            // default marker icon.
            switch (item.getOrderStatus())
            {
                case 2:
                    markerOptions.icon(orangeMarker); break;
                case 3:
                    markerOptions.icon(greenMarker); break;
            }
            // The snippet is what onMarkerClick and prepareInfoView use as the customer number.
            markerOptions.snippet(item.getSnippet());
            markerOptions.title(item.getTitle());
            // Called after the options are filled so the default renderer draws with them.
            super.onBeforeClusterItemRendered(item, markerOptions);
        }
    }

    //On open Menu from each Marker
    @Override
    public boolean onMarkerClick(Marker marker) {
        CustomerOfflineData customer = null;
        // Markers with no title open nothing.
        if (marker.getTitle() != null)
        {
            BillsMenu billsMenu = new BillsMenu(this, realm);
            if (OneCustomer)
                billsMenu.openDeliveryMenu(mCustomerOfflineData, -1, true);
            else{
                // In list mode the customer is found by the marker's snippet in customersList.
                customer = getCustomer(marker.getSnippet());
                billsMenu.openDeliveryMenu(customer, -1, true);
            }
        }

        // Returning false lets the map also do its default handling: it centres on the marker and
        // opens its info window.
        return false;
    }

    @Subscribe
    public void getClickedMarkerEvent(ClickedMarekerEventBus objEvent)
    {
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(objEvent.getBranchLatLong(), ZOOM_LEVEL);
        mMap.animateCamera(update);
    }
    @Override
    public View getInfoWindow(Marker marker) {
        // Both methods return the same view; the map uses the whole window from getInfoWindow and
        // asks getInfoContents only when that returns null, which here also gives null, so the
        // default window is shown.
        return prepareInfoView(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return prepareInfoView(marker);
    }

    private View prepareInfoView(Marker marker)
    {
        CustomerOfflineData customer = null;
        // Sets the JVM default locale to the app language on each call, so the String.format calls
        // below use that locale's digits and decimal separator.
        String CurrLang_Locale = SharedPreferenceHelper.getSharedPreferenceString(this, SharedPreferenceHelper.LANGUAGE_KEY, Locale.getDefault().getLanguage());
        Locale appLoc = new Locale(CurrLang_Locale);
        Locale.setDefault(appLoc);

        if (marker.getSnippet() != null) {
            // Single-customer mode reads the customer from Realm again by snippet; list mode
            // searches customersList.
            if (OneCustomer)
                customer = CustomerOfflineDataController.getOfflineCustomerData(realm,marker.getSnippet());
            else
                customer = getCustomer(marker.getSnippet());
            // Inflated with no parent because the map draws the returned view itself.
            @SuppressLint("InflateParams") View infoView = getLayoutInflater().inflate(R.layout.info_window_layout, null);
            TextView tvTitle = infoView.findViewById(R.id.tv_titl);
            ImageView imgvIcon = infoView.findViewById(R.id.imgv_marker);

            if (customer.getStatus_No().equalsIgnoreCase("2"))
                imgvIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_marker_pending));
            else if (customer.getStatus_No().equalsIgnoreCase("3"))
                imgvIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_marker_delivered));

            TextView tvDist = infoView.findViewById(R.id.tv_dist);
            // Distance is in metres; 1534 becomes 1.534 and shows as "1.53" with the km label,
            // while 850 shows as "850.00" with the metre label.
            if (marker.getSnippet() != null && customer.getCustDistance() != null) {
                double d = customer.getCustDistance();
                if (d >= 1000)//Convert from m to KM
                {
                    d = d / 1000;
                    tvDist.setText(getString(R.string.dist_titl) + " " + String.format("%.2f", d) + " " + getString(R.string.titl_km));
                } else {
                    tvDist.setText(getString(R.string.dist_titl) + " " + String.format("%.2f", d) + " " + getString(R.string.titl_meter));
                }
            }
            tvDist.setTextColor(getResources().getColor(android.R.color.black));
            // The title is the customer name that the renderer copied onto the marker.
            tvTitle.setText(marker.getTitle());
            return infoView;
        } else return null;
    }

    /**
     * The customer loaded from Realm in onCreate in single-customer mode; every single-customer
     * draw and tap reads it.
     */
    CustomerOfflineData mCustomerOfflineData;
    /**
     * Returns the first customer whose number matches, ignoring case, or null when none does.
     */
    private CustomerOfflineData getCustomer(String customerCode)
    {
        for (CustomerOfflineData customer : customersList)
        {
            if (customer.getCustomer_No().equalsIgnoreCase(customerCode))
            {
                return customer;
            }
        }
        return null;
    }

    /**
     * Sticky, so an event posted before this activity registered is still delivered, on the main
     * thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getCustomerLocationEvents(CustomersLocationEvents objEvent)
    {
        // A null or empty list leaves customersList unchanged and only shows a snackbar; drawing
        // happens later, from the location callbacks.
        if (objEvent.getMultipleObjectHeader() != null && objEvent.getMultipleObjectHeader().size() > 0)
            customersList = objEvent.getMultipleObjectHeader();
        else
            Snackbar.make(recylViewCustomers, R.string.no_customers, Snackbar.LENGTH_LONG).show();
    }

    @Subscribe
    public void GetMapEvent(MapEvents objEvent)
    {
        // A true flag shows the sending dialog; false ends the send and updates the screen.
        if (objEvent.isShowprogress())
            ShowProgress(getString(R.string.msg_prog_sending),
                    getString(R.string.msg_prog_sub_sending_order));
        else
        {
            HideProgress();
            if (OneCustomer)
            {
                // In single-customer mode the screen closes and reports RESULT_OK to its caller.
                setResult(RESULT_OK);
                finish();
            }
            else
            {
                // Reloads only customers whose Status_No is "2"; customers with any other status
                // drop off the map.
                customersList = CustomerOfflineDataController.getOfflineCustomersData(realm).where()
                        .equalTo("Status_No", "2").findAll();
                if (customersList.size() != 0)
                {
                    customersAdapter.notifyDataSetChanged();
                    InsertCustomersToMap(customersList);
                }
                else
                {
                    if (mClusterManager != null)
                    {
                        mClusterManager.clearItems();//This reset the marker.
                        mMap.clear();//This reset the marker.
                    }
                    Toast.makeText(context, R.string.msg_sucss_deliver_order, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //For Showing Progress
    public void ShowProgress(String title, String text)
    {
        // Indeterminate dialog; the reference is replaced on each call, so HideProgress dismisses
        // only the latest one.
        progressDialog = ProgressDialog.show(context, title, text, true);
    }

    public void HideProgress()
    {
        if (progressDialog != null)
        {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    public int getLanguageId()
    {
        // Defaults to 2; only "ar" gives 1, so any language other than "ar" or "en" also gets 2.
        // The stored language falls back to the device language.
        int langId = 2;//en
        String CurrLang_Locale = SharedPreferenceHelper.getSharedPreferenceString(this, SharedPreferenceHelper.LANGUAGE_KEY, Locale.getDefault().getLanguage());
        if (CurrLang_Locale.equalsIgnoreCase("ar"))
            langId = 1;
        else if (CurrLang_Locale.equalsIgnoreCase("en"))
            langId = 2;

        return langId;
    }

    private boolean isValidLatLng(double lat, double lng)
    {
        // Bounds are inclusive: (90, 180) is valid, while (91, 0) or (0, -181) is not.
        if (lat < -90 || lat > 90)
            return false;
        else if (lng < -180 || lng > 180)
            return false;

        return true;
    }
}
