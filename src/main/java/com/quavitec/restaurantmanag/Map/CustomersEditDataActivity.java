/*
 * Shows one customer's stored address and lets the user edit it. The record is loaded from Realm
 * using the CustCode extra, and a map marker is placed at its saved coordinates. Edits are handed
 * to the Realm controller and then uploaded. Server replies, picked coordinates and connectivity
 * changes arrive as EventBus events in the @Subscribe methods, so the activity registers in
 * onCreate and unregisters in onDestroy. A location-services GoogleApiClient connects in onStart
 * and onResume and disconnects in onStop; once connected it marks the saved point or falls back to
 * the device's last known position.
 */
package com.quavitec.restaurantmanag.Map;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;
import com.quavitec.restaurantmanag.DbControllers.CustomerOfflineDataController;
import com.quavitec.restaurantmanag.EventBusObjects.CustomersEditDataScreenEvent;
import com.quavitec.restaurantmanag.EventBusObjects.NetworkConnectionEvent;
import com.quavitec.restaurantmanag.EventBusObjects.ScanGpsMapEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.ConnectionDetector;
import com.quavitec.restaurantmanag.Utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own listener for the Play Services client, the map and fused location updates.
 * onMarkerClick returns false, so the map keeps its default marker-tap behaviour.
 */
public class CustomersEditDataActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        OnMapReadyCallback,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener,
        LocationListener {

    /**
     * Position read from the fused provider in getLastKnownLocation; it is null until then, or
     * when the provider has no cached fix.
     */
    private Location lastLocation;
    private GoogleApiClient googleApiClient;
    /**
     * The one marker drawn on the map; markerLocation removes it before adding a replacement.
     */
    private Marker locationMarker;

    /**
     * Read only in onConnected; when true, the saved coordinates are skipped and the device's last
     * known position is used.
     */
    private boolean hasNoLocation;

    private LocationRequest locationRequest;

    /**
     * Record loaded in onCreate; it supplies the customer number, branch and serial values that
     * are sent to the server.
     */
    private CustomerOfflineData customerOfflineData;
    /**
     * Key taken from the launching intent; it stays null when the intent has no extras.
     */
    private String CustCode;
    EditText edCustoLocation ;
    GoogleMap mMap;
    EditText edCustAppartNo;
    EditText edCustFloorNo;
    EditText edCustCourtNo;
    EditText edDescription;
    Button BtnUpdate;
    ImageButton MyLocation;
    /**
     * Coordinates kept as strings. SetContactData first copies them from the record and
     * GetCustomerEditDataEvent replaces them; the update button saves these values, not the text
     * of edCustoLocation.
     */
    String CustLat;
    String CustLong;
    RelativeLayout DataLayout;
    TextView ErrorMsg;
    ProgressBar progressbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    FloatingActionButton fabEdit;
    /**
     * Guards the update and location buttons; it changes only through StartEditing.
     */
    boolean isEdit=false;
    /**
     * Upload attempts left before a failure is reported to the user; see the trace in
     * getSendGpsResponse.
     */
    int sendToServerCount = 3;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_address_details_layout);
        EventBus.getDefault().register(this);
        // The views must exist before SetContactData fills them and before the toolbar is set up.
        DefineViews();
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            CustCode = extras.getString("CustCode");
        }
        // Needs CustCode, so it runs after the extras are read. The loaded record feeds both the
        // form and the toolbar title, which is read from it right away.
        GetCustomerData();
        SetContactData(customerOfflineData);
        DefineToolbar(customerOfflineData.getName());
        // Without Play Services the client is never built, so googleApiClient stays null and the
        // lifecycle methods skip connecting.
        if (checkPlayServices()) {
            createGoogleApi();
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map1);
        // onMapReady delivers the map later. Until then mMap is null and markerLocation draws
        // nothing.
        mapFragment.getMapAsync(this);
    }

    /**
     * Finds every view, starts in read-only mode and wires the three buttons.
     */
    private void DefineViews() {
        collapsingToolbarLayout= findViewById(R.id.collapsing);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        MyLocation = findViewById(R.id.my_location);
        BtnUpdate = findViewById(R.id.btn_update);
        DataLayout = findViewById(R.id.data_layout);
        ErrorMsg = findViewById(R.id.error_msg);
        progressbar = findViewById(R.id.progressbar);
        edCustoLocation = findViewById(R.id.edCustLocation);
        edCustCourtNo = findViewById(R.id.ed_court_no);
        edCustFloorNo = findViewById(R.id.edFloorNo);
        edCustAppartNo = findViewById(R.id.edAppartNo);
        edDescription = findViewById(R.id.edDescription);
        fabEdit= findViewById(R.id.fab_btn_update);
        // StartEditing never enables this field, so it changes only when code sets coordinates.
        edCustoLocation.setEnabled(false);
        StartEditing(false);

        BtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isEdit) {
                    // Builds a separate object from the form values plus CustLat/CustLong. The
                    // controller receives it together with the customer number of the record
                    // loaded in onCreate.
                    CustomerOfflineData customerOfflineData = new CustomerOfflineData();
                    customerOfflineData.setA_Desc(edDescription.getText().toString());
                    customerOfflineData.setCourt_No(edCustCourtNo.getText().toString());
                    customerOfflineData.setFloor_No(edCustFloorNo.getText().toString());
                    customerOfflineData.setApartment_No(edCustAppartNo.getText().toString());
                    customerOfflineData.setLatitude(CustLat);
                    customerOfflineData.setLongitude(CustLong);
                    CustomerOfflineDataController.updateCustomerAddressInfo(realm, customerOfflineData,
                            CustomersEditDataActivity.this.customerOfflineData.getCustomer_No());
                    // The upload starts only after the controller call returns, and it reads the
                    // fields of customerOfflineData.
                    SendGPSdata();
                } else{
                    Toast.makeText(CustomersEditDataActivity.this,"swith to edit mode pleas to be able to scan location", Toast.LENGTH_SHORT).show();
                }
            }
        });
        MyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isEdit) {

                    // Any dialog still attached under the same tag is removed in the same
                    // transaction that shows the new one, so repeated taps don't stack map
                    // dialogs.
                    FragmentManager ft = getSupportFragmentManager();
                    FragmentTransaction mFragmentTransaction= ft.beginTransaction();
                    Fragment prev = ft.findFragmentByTag("yourTag");
                    if (prev != null) {
                        mFragmentTransaction.remove(prev);
                    }
                    DialogMapFragment newFragment = DialogMapFragment.newInstance(realm, 0, customerOfflineData);
                    newFragment.show(mFragmentTransaction, "yourTag");
                }
                else
                    Toast.makeText(CustomersEditDataActivity.this,"switch to edit mode pleas to be able to scan location", Toast.LENGTH_SHORT).show();

            }
        });
        fabEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning editing on shows the save and location buttons and unlocks the four
                // address fields.
                StartEditing(true);
            }
        });

    }

    /**
     * Every menu item is reported as handled without any action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return true;
    }
    /**
     * Enables the four address fields and shows or hides both buttons together, keeping isEdit in
     * step with what is visible.
     */
    private void StartEditing(boolean isEditing) {
        edCustFloorNo.setEnabled(isEditing);
        edCustAppartNo.setEnabled(isEditing);
        edCustCourtNo.setEnabled(isEditing);
        edDescription.setEnabled(isEditing);
        if(isEditing) {
            BtnUpdate.setVisibility(View.VISIBLE);
            MyLocation.setVisibility(View.VISIBLE);
            isEdit=true;
        }
        else {
            BtnUpdate.setVisibility(View.GONE);
            MyLocation.setVisibility(View.GONE);
            isEdit=false;
        }
    }

    /**
     * Uploads this customer's address as request code 24. The reply arrives in getSendGpsResponse.
     * With no connection, the screen closes with RESULT_OK and the record stays in Realm for later
     * sending.
     */
    private void SendGPSdata() {
        if(ConnectionDetector.isConnectingToInternet(this)) {

            RequestObject requestObject = new RequestObject();
            requestObject.setRequestCode(ServerRequestManager.SEND_CUSTOMER_GPS_REQUEST_CODE);

            SendGPSPost sendGPSPost = new SendGPSPost();

            // Always a one-element list built from the loaded record; sendOfflineCustomerData
            // builds a batch with the same SendGPSPost shape.
            List<SendGpsListValue> value = new ArrayList<>();
            SendGpsListValue sendGpsListValue = new SendGpsListValue();
            sendGpsListValue.set_Court_No(customerOfflineData.getCourt_No());
            sendGpsListValue.set_A_Desc(customerOfflineData.getA_Desc());
            sendGpsListValue.set_latitude(customerOfflineData.getLatitude());
            sendGpsListValue.set_longitude(customerOfflineData.getLongitude());
            sendGpsListValue.set_Customer_No(customerOfflineData.getCustomer_No());
            sendGpsListValue.set_Apartment_No(customerOfflineData.getApartment_No());
            sendGpsListValue.set_Branch_No(customerOfflineData.getBranch_No());
            sendGpsListValue.set_Floor_No(customerOfflineData.getFloor_No());
            sendGpsListValue.set_Serial_No(customerOfflineData.get_C_Serial_No());
            value.add(sendGpsListValue);
            sendGPSPost.setValue(value);

            requestObject.setSendGPSPost(sendGPSPost);
            SendRequestsToServer(requestObject);
        }
        else {
            this.setResult(RESULT_OK);
            finish();
        }


    }

    /**
     * Returns whatever the controller finds for CustCode; onCreate uses the result at once for the
     * form and the toolbar.
     */
    private void GetCustomerData() {
        customerOfflineData = CustomerOfflineDataController.getOfflineCustomerData(realm,CustCode);
    }

    @Subscribe
    public void getSendGpsResponse(ScanGpsMapEvent event) {
        ResponseObject responseObject = event.getResponseObject();
        switch (event.getRequestCode()) {
            case ServerRequestManager.SEND_CUSTOMER_GPS_REQUEST_CODE: {
                // On success the record is passed to updateOfflineStatus, and the screen closes
                // with RESULT_OK.
                if (CheckResponse(responseObject)) {
                    CustomerOfflineDataController.updateOfflineStatus(realm, customerOfflineData);
                    HideProgress();
                    this.setResult(RESULT_OK);
                    finish();
                } else {
                    HideProgress();
                    // Starting from 3, the first failure leaves 2 and resends, and the second
                    // leaves 1 and resends. The third reaches 0, resets the count to 3 and shows
                    // the server's error by BtnUpdate instead of resending, so three failed
                    // attempts come before any message.
                    sendToServerCount--;
                    if (sendToServerCount == 0) {
                        sendToServerCount=3;
                        showSnackMsg(BtnUpdate, getErrorMessage(event.getResponseObject(),ServerRequestManager.SEND_CUSTOMER_GPS_REQUEST_CODE,this));
                    }
                    else
                        SendGPSdata();
                }
                break;
            }
            case ServerRequestManager.SEND_OFFLINE_CUSTOMER_GPS_REQUEST_CODE: {
               // A failed batch only counts down and is never resent here, so the message appears
               // on every third failure. A successful batch needs no handling in this case.
               if (!CheckResponse(responseObject)) {
                   sendToServerCount--;
                   if (sendToServerCount == 0) {
                       sendToServerCount=3;
                       showSnackMsg(BtnUpdate, getErrorMessage(event.getResponseObject(),ServerRequestManager.SEND_OFFLINE_CUSTOMER_GPS_REQUEST_CODE,this));
                   }
                }
                break;
            }
        }
    }

    /**
     * Puts only records whose isPosted flag is false into one request. An empty list, or one where
     * every record is already posted, sends nothing.
     */
    private void sendOfflineCustomerData(List<CustomerOfflineData> customerOfflineDatas) {

        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.SEND_OFFLINE_CUSTOMER_GPS_REQUEST_CODE);

        SendGPSPost sendGPSPost = new SendGPSPost();

        List<SendGpsListValue> value = new ArrayList<>();

        for (int i = 0; i < customerOfflineDatas.size(); i++)
        {
            if(!customerOfflineDatas.get(i).isPosted()) {
                SendGpsListValue sendGpsListValue = new SendGpsListValue();
                sendGpsListValue.set_Court_No(customerOfflineDatas.get(i).getCourt_No());
                sendGpsListValue.set_A_Desc(customerOfflineDatas.get(i).getA_Desc());
                sendGpsListValue.set_latitude(customerOfflineDatas.get(i).getLatitude());
                sendGpsListValue.set_longitude(customerOfflineDatas.get(i).getLongitude());
                sendGpsListValue.set_Customer_No(customerOfflineDatas.get(i).getCustomer_No());
                sendGpsListValue.set_Apartment_No(customerOfflineDatas.get(i).getApartment_No());
                sendGpsListValue.set_Branch_No(customerOfflineDatas.get(i).getBranch_No());
                sendGpsListValue.set_Floor_No(customerOfflineDatas.get(i).getFloor_No());
                sendGpsListValue.set_Serial_No(customerOfflineDatas.get(i).get_C_Serial_No());
                value.add(sendGpsListValue);
            }
        }
        if(value.size()>0)
        {
            sendGPSPost.setValue(value);
            requestObject.setSendGPSPost(sendGPSPost);
            SendRequestsToServer(requestObject);
        }

    }

    @Subscribe
    public void GetCustomerEditDataEvent(CustomersEditDataScreenEvent event) {
        // Changes only the shown coordinates and CustLat/CustLong; nothing is stored until the
        // update button is pressed in edit mode.
        if (event != null) {
            CustLat=event.getCustLatitude();
            CustLong=event.getCustLongtiude();
            edCustoLocation.setText(CustLat+","+CustLong);
        }
    }
    @Subscribe
    public void ConnectionEvent(NetworkConnectionEvent event)
    {
        Log.e("ConnectionEvent", "" + event.isConnected());
        // Every event reporting a connection starts a fresh batch of all records that are not yet
        // posted.
        if(event.isConnected())
        {
            // start Send
            sendOfflineCustomerData(CustomerOfflineDataController.getOfflineCustomersData(realm));
        }
    }


    /**
     * Fills the form and seeds CustLat/CustLong from the record, so an update without a new pick
     * keeps the stored coordinates. A null coordinate appears as the text "null" because of string
     * concatenation.
     */
    private void SetContactData(CustomerOfflineData customerOfflineData) {
        edCustAppartNo.setText(customerOfflineData.getApartment_No());
        edCustFloorNo.setText(customerOfflineData.getFloor_No());
        edCustCourtNo.setText(customerOfflineData.getCourt_No());
        edDescription.setText(customerOfflineData.getA_Desc());
        edCustoLocation.setText(customerOfflineData.getLatitude()+","+customerOfflineData.getLongitude());
        CustLong=customerOfflineData.getLongitude();
        CustLat=customerOfflineData.getLatitude();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Returns false when Play Services is not available and shows the resolution dialog only for
     * errors the user can fix.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, CustomersLocationActivity.PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    private void createGoogleApi() {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder( this )
                    .addConnectionCallbacks( this )
                    .addOnConnectionFailedListener( this )
                    .addApi( LocationServices.API )
                    .build();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart and onResume both connect the client, and onStop disconnects it.
        if( googleApiClient != null  ){
            googleApiClient.connect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, so the error dialog can show again each time the screen
        // returns.
        checkPlayServices();
        if( googleApiClient != null  ){
            googleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if( googleApiClient != null ) {
            googleApiClient.disconnect();
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it, EventBus would keep this finished
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /*
     * Called by Location Services when the request to connect the
     * client finishes successfully. At this point, you can
     * request the current location or start periodic updates
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // With the GPS provider off, only the location-settings request is shown, and no marker or
        // update request is made.
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // notify user
            Utils.displayLocationSettingsRequest(CustomersEditDataActivity.this);
        }else {

            if (!hasNoLocation) {
                // The non-short-circuit & evaluates both null checks. If either coordinate is
                // null, no marker is placed and location updates are not started.
                boolean hasSavedLocation = customerOfflineData.getLatitude() != null & customerOfflineData.getLongitude() != null;
                if (hasSavedLocation) {
                    // Both strings empty means no saved position, so the device's last known
                    // position is used. Otherwise both are parsed as degrees; for example, "29.37"
                    // and "47.97" put the marker at latitude 29.37, longitude 47.97.
                    if (customerOfflineData.getLatitude().equalsIgnoreCase("") && customerOfflineData.getLongitude().equalsIgnoreCase("")) {
                        getLastKnownLocation();
                    } else {
                        Location location = new Location("curr");
                        location.setLongitude(Double.parseDouble(customerOfflineData.getLongitude()));
                        location.setLatitude(Double.parseDouble(customerOfflineData.getLatitude()));
                        writeActualLocation(new Location(location));
                    }
                }
            } else
                getLastKnownLocation();
        }
    }

    // GoogleApiClient.ConnectionCallbacks suspended
    @Override
    public void onConnectionSuspended(int i) {

    }




    // GoogleApiClient.OnConnectionFailedListener fail
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Listeners are attached here because the map exists only from this callback on; turning
        // off the map toolbar hides the navigation shortcuts shown on marker taps.
        mMap = googleMap;
        mMap.setOnMapClickListener(this);
        mMap.setOnMarkerClickListener(this);
        mMap.getUiSettings().setMapToolbarEnabled(false);
    }



    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        return false;
    }

    // GPS
    private void getLastKnownLocation() {

        // Without fine-location permission it only asks for it. With permission, updates are
        // requested whether or not a cached fix exists.
        if(checkPermission()){
            lastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(googleApiClient);
            if(lastLocation != null){
                // Pans over 500 ms at the dialog's zoom level before placing the marker, once
                // onMapReady has set mMap.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(),lastLocation.getLongitude()),DialogMapFragment.CAMERA_MAN_ZOOM);
                if (mMap != null)
                    mMap.animateCamera(cameraUpdate, 500, null);
                writeLastLocation();
                startLocationUpdates();
            } else{
                startLocationUpdates();
            }
        }else askPermission();
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked, so coarse permission alone counts as not granted.
     */
    private boolean checkPermission(){
        return ContextCompat.checkSelfPermission( this,
                android.Manifest.permission.ACCESS_FINE_LOCATION ) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void askPermission(){
        // The user's answer comes back to this activity under DialogMapFragment.REQ_PERMISSION.
        ActivityCompat.requestPermissions(
                this,
                new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION },
                DialogMapFragment.REQ_PERMISSION
        );
    }

    private void writeLastLocation() {
        writeActualLocation(lastLocation);
    }

    /**
     * Converts any Location into a LatLng for markerLocation; both the saved coordinates and the
     * last known position pass through here.
     */
    private void writeActualLocation(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        markerLocation(latLng);
    }

    /**
     * Keeps at most one marker by removing the old one first, then zooms to
     * DialogMapFragment.ZOOM_LEVEL. When mMap is still null, nothing is drawn and the old marker
     * stays.
     */
    private void markerLocation(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng);
        if ( mMap!=null ) {
            if ( locationMarker != null )
                locationMarker.remove();
            locationMarker = mMap.addMarker(markerOptions);
            locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_delivered_marker));
            locationMarker.showInfoWindow();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, DialogMapFragment.ZOOM_LEVEL);
            mMap.animateCamera(cameraUpdate);
        }
    }

    private void startLocationUpdates() {
        // Builds a high-accuracy request using DialogMapFragment's interval constants; fixes go to
        // this activity's onLocationChanged.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(DialogMapFragment.UPDATE_INTERVAL)
                .setFastestInterval(DialogMapFragment.FASTEST_INTERVAL);
        // Permission is checked again because requestLocationUpdates throws a SecurityException
        // without it.
        if ( checkPermission() )
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    googleApiClient,
                    locationRequest,
                    this
            );
    }

}
