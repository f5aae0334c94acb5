/*
 * Shows a Google map in a dialog and, for an existing customer, lets the user pick coordinates by
 * tapping the map or a marker, then posts them on Save through EventBus. newInstance stores the
 * customer and a shared Realm, and onCreateView wires the coordinate card and builds the
 * GoogleApiClient. onStart and onResume connect the client, and onConnected either marks the
 * stored customer position or fetches the device's last fix. onMapReady supplies mMap, which
 * marker and camera code needs; until then those calls leave the map alone. Location updates
 * refresh lastLocation between button presses.
 */
package com.quavitec.restaurantmanag.Map;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;
import com.quavitec.restaurantmanag.EventBusObjects.CustomersEditDataScreenEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.Utilities.BaseDialogFragment;
import com.quavitec.restaurantmanag.Utilities.Utils;

import io.realm.Realm;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class DialogMapFragment extends BaseDialogFragment implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, GoogleMap.OnMapClickListener,
		GoogleMap.OnMarkerClickListener,
		LocationListener, TextView.OnEditorActionListener
{
	/**
	 * Milliseconds, as LocationRequest takes them, so both ask for a fix about once per second.
	 */
	public static final int               UPDATE_INTERVAL = 1000;
	public static final int               FASTEST_INTERVAL = 1000;
	/**
	 * Static and non-final, so a change here is seen by every instance; CAMERA_MAN_ZOOM drives the
	 * first camera move in getLastKnownLocation, ZOOM_LEVEL the marker and my-location moves.
	 */
	public static       float             CAMERA_MAN_ZOOM  = 18f;
	public static       float             ZOOM_LEVEL       = 18f;
	/**
	 * Static last picked or fetched position, written by getLastKnownLocation and onMapClick.
	 */
	public static       LatLng            currentLocation;
	/**
	 * Permission request code.
	 */
	public static final int REQ_PERMISSION = 1;
	/**
	 * Looked up only when newCustomer is false; every later write to them is guarded by that same
	 * check.
	 */
	EditText edCustCurrLat, edCustCurrLong;
	FloatingActionButton fabMapStyle, fabMyLocation;
	GoogleMap mMap;
	public  Activity           mContext;
	public static Realm             realm;
	/**
	 * Stays true until setCustomer runs, and decides whether the coordinate card is shown and
	 * whether taps fill the fields.
	 */
	public boolean newCustomer = true;
	public CustomerOfflineData customerOfflineData;
	/**
	 * Holds the instance most recently built by newInstance.
	 */
	private static DialogMapFragment DialogMapFragmentFrag;
	private              Marker                locationMarker;
	private              Location              lastLocation;
	private              SupportMapFragment    fragment;
	/** Google Play Services **/
	private GoogleApiClient   googleApiClient;
	private LocationRequest   locationRequest;
	/**
	 * Tracks which map type fabMapStyle last selected, so each press flips it.
	 */
	boolean isSatellite = false;
	int sendToServerCount = 3;

	public DialogMapFragment() {
		fragment = new SupportMapFragment();
	}

	/**
	 * Puts count in the arguments and calls setCustomer, so every dialog built here works as an
	 * existing-customer editor; the Realm goes into a static field shared by all instances.
	 */
	public static DialogMapFragment newInstance(Realm realmP, int count, CustomerOfflineData customerOfflineData) {
		DialogMapFragmentFrag = new DialogMapFragment();
		Bundle args = new Bundle();
		args.putInt("count", count);
		DialogMapFragmentFrag.setArguments(args);
		DialogMapFragmentFrag.setCustomer(customerOfflineData);
		realm = realmP;
		return DialogMapFragmentFrag;
	}

	/**
	 * Must run before onCreateView, which reads newCustomer to choose the layout branch.
	 */
	public void setCustomer(CustomerOfflineData customerOfflineData) {
		newCustomer = false;
		this.customerOfflineData = customerOfflineData;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No title bar, app dialog style; retaining the instance keeps the fields, including the
		// client and map, across configuration changes.
		setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
		setRetainInstance(true);
		setCancelable(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;
		try{
			v = inflater.inflate(R.layout.dialog_cust_map, container, false);
		}
		catch(InflateException e){ }

		mContext = getActivity();
		getArguments();
		CardView cvCustLocation = v.findViewById(R.id.cvCustLocation);

		// Existing customer: show the card and prefill both fields with the stored coordinate
		// strings.
		if(!newCustomer){
			cvCustLocation.setVisibility(View.VISIBLE);
			edCustCurrLat = v.findViewById(R.id.edCustLatitude);
			edCustCurrLong = v.findViewById(R.id.edCustLongitude);
			Button btnSave = v.findViewById(R.id.btn_dialogGPS_save);
			Button btnCancel = v.findViewById(R.id.btn_dialogGPS_cancel);
			edCustCurrLat.setText(String.valueOf(customerOfflineData.getLatitude()));
			edCustCurrLong.setText(String.valueOf(customerOfflineData.getLongitude()));

			btnSave.setOnClickListener(
					new View.OnClickListener() {

					    @Override
					    public void onClick(View v) {
							// Only length is checked: "31.95" (5 chars) shows the snackbar,
							// "31.951" is accepted.
							if ((edCustCurrLat.getText().length() < 6) || (edCustCurrLong.getText().length() < 6)) {
								Snackbar.make(v, R.string.msg_err_invalid_gps_location, Snackbar.LENGTH_LONG).show();
							}
							else {
								// Subscribers get the raw field text, not parsed numbers; the
								// dialog closes only after a post.
								EventBus.getDefault().post(new CustomersEditDataScreenEvent(edCustCurrLat.getText().toString(), edCustCurrLong.getText().toString()));
								dismiss();
							}
					    }
					}
			);
			btnCancel.setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dismiss();
						}
					}
			);
		}
		else {
			cvCustLocation.setVisibility(View.GONE);
		}

		// When Play services are missing, googleApiClient stays null, so connect is skipped and
		// onConnected never runs.
		if (checkPlayServices()){
			createGoogleApi();
		}
		Dialog dialog = getDialog();
		// Keeps the screen behind the dialog undimmed.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The map is the child fragment from the layout; getMapAsync calls onMapReady later, which
        // sets mMap.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
		// UI Elements placing
		fabMapStyle = v.findViewById(R.id.fabMapStyle);
		fabMyLocation = v.findViewById(R.id.fabMyLocation);

		getDialog().setCancelable(true);
		getDialog().setCanceledOnTouchOutside(true);

		return v;
	}

	/**
	 * Runs from onMapReady, so mMap is non-null here.
	 */
	private void doAction(){
		/** Zoom value **/
		mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener()
		{
			@Override
			public void onCameraChange(CameraPosition cameraPosition)
			{
				if (cameraPosition != null)
				{
					// Records the user's zoom in the shared Utils.ZOOM_LEVEL.
					Utils.ZOOM_LEVEL = cameraPosition.zoom;
				}
			}
		});
		fabMapStyle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!isSatellite) {
					mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
					fabMapStyle.setImageResource(R.drawable.ic_action_sat);
					isSatellite = true;
				}
				else {
					mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					fabMapStyle.setImageResource(R.drawable.ic_action_terrain);
					isSatellite = false;
				}
			}
		});
		fabMyLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Refreshes lastLocation; if a fix exists, the camera animates to it at ZOOM_LEVEL
				// after that value is copied into Utils.ZOOM_LEVEL. With no fix nothing moves, but
				// updates were started, so a later press can find one.
				getLastKnownLocation();
				if(!(lastLocation == null)){
					LatLng currentLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
					Utils.ZOOM_LEVEL = ZOOM_LEVEL;
					CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLocation, Utils.ZOOM_LEVEL);
					mMap.animateCamera(cameraUpdate);
				}
			}
		});

	}

	/**
	 * True only for SUCCESS; a recoverable error also shows the library's error dialog. Because
	 * onResume calls this again, that dialog can return on each resume.
	 */
	private boolean checkPlayServices() {
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
		if (result != ConnectionResult.SUCCESS) {
			if(GooglePlayServicesUtil.isUserRecoverableError(result)) {
				GooglePlayServicesUtil.getErrorDialog(result, getActivity(), CustomersLocationActivity.PLAY_SERVICES_RESOLUTION_REQUEST).show();
			}
			return false;
		}
		return true;
	}

	private void createGoogleApi() {
		// Built once and reused by every later connect.
		if ( googleApiClient == null ) {
			googleApiClient = new GoogleApiClient.Builder( getActivity() )
					.addConnectionCallbacks( this )
					.addOnConnectionFailedListener( this )
					.addApi(LocationServices.API)
					.build();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Connected here and again in onResume; onStop disconnects.
		if (googleApiClient != null){
			googleApiClient.connect();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		checkPlayServices();
		if ( googleApiClient != null ) {
			googleApiClient.connect();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if ( googleApiClient != null ) {
			googleApiClient.disconnect();
		}
	}

	/** Remove the map fragment from the fragment manager, if any. Otherwise
	 * inflating the layout again causes an InflateException.
	 */
	@Override
	public void onDestroyView() {
		// commitAllowingStateLoss lets the removal run even after state was saved; any exception
		// thrown here, including from super, is ignored.
		try {
			SupportMapFragment f = (SupportMapFragment)
					getChildFragmentManager().findFragmentById(R.id.map);
			if (f != null)
				getChildFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
			super.onDestroyView();
		} catch (Exception ex) { }
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}
	public SupportMapFragment getFragment() {
		return fragment;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) { }
	/**
	 * With GPS off, it only asks to open location settings and fetches nothing. An existing
	 * customer with both stored values empty gets the device fix written into the fields;
	 * otherwise the stored strings are parsed and marked, e.g. "31.9", "35.9" puts the marker
	 * there at ZOOM_LEVEL. A new customer just gets the device fix.
	 */
	@Override
	public void onConnected(Bundle bundle) {

		LocationManager service = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
		boolean enabled = service
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if(!enabled){
				Utils.displayLocationSettingsRequest(mContext);
		}
		else {
			if (!newCustomer){
				if (customerOfflineData.getLatitude() != null & customerOfflineData.getLongitude() != null) {
					// Both empty means no saved position yet, so fall back to the device.
					if (customerOfflineData.getLatitude().equalsIgnoreCase("") && customerOfflineData.getLongitude().equalsIgnoreCase("")) {
						getLastKnownLocation();
						if (!(lastLocation == null)) {
							edCustCurrLat.setText(String.format(Locale.ENGLISH, "%.6f",
									lastLocation.getLatitude()));
							edCustCurrLong.setText(String.format(Locale.ENGLISH, "%.6f",
									lastLocation.getLongitude()));
						}
					} else {
						// The provider name is arbitrary; only the coordinates are read later.
						Location custLocation = new Location("curr");
						custLocation.setLongitude(Double.parseDouble(customerOfflineData.getLongitude()));
						custLocation.setLatitude(Double.parseDouble(customerOfflineData.getLatitude()));
						writeActualLocation(new Location(custLocation));
					}
				}
			}
			else {
				getLastKnownLocation();
			}
		}
	}
	@Override
	public void onConnectionFailed( ConnectionResult connectionResult ) {
	}
	@Override
	public void onConnectionSuspended(int i) { }
	/**
	 * Needs a connected client. Without permission it only requests it. With a cached fix it
	 * stores lastLocation and currentLocation, moves the camera over 500 ms at CAMERA_MAN_ZOOM,
	 * then marks the point, which animates again at ZOOM_LEVEL. Updates start whether or not a fix
	 * was found.
	 */
	private void getLastKnownLocation() {
		if ( checkPermission() ) {
			lastLocation = LocationServices.FusedLocationApi.getLastLocation( googleApiClient );
			if ( lastLocation != null ) {
				currentLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
				CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLocation, CAMERA_MAN_ZOOM);
				// A 500 ms animation. writeLastLocation then animates again at ZOOM_LEVEL. Before
				// onMapReady, mMap is null and the camera is left alone.
				if (mMap != null)
					mMap.animateCamera(cameraUpdate, 500, null);

				writeLastLocation();
				startLocationUpdates();
			} else {
				startLocationUpdates();
			}
		} else askPermission();
	}
	private boolean checkPermission() {
		int result = ContextCompat.checkSelfPermission( mContext, Manifest.permission.ACCESS_FINE_LOCATION );
		return result == PackageManager.PERMISSION_GRANTED;
	}
	private void askPermission() {
		ActivityCompat.requestPermissions(
				mContext,
				new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
				REQ_PERMISSION
		);
	}
	/**
	 * Assumes lastLocation is non-null, as its only caller checks.
	 */
	private void writeLastLocation() {
		writeActualLocation( lastLocation );
	}
	private void writeActualLocation(Location location) {
		markerLocation(new LatLng(location.getLatitude(), location.getLongitude()));
	}
	/**
	 * Keeps at most one marker on the map by removing the previous one first; before onMapReady
	 * nothing is drawn and the old marker stays.
	 */
	private void markerLocation(LatLng latLng) {
		MarkerOptions markerOptions = new MarkerOptions()
				.position( latLng );
		if (mMap!=null){
			//Remove the marker if it existed
			if (locationMarker!=null){
				locationMarker.remove();
			}
			//Add new marker
			locationMarker = mMap.addMarker( markerOptions);
			locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_marker));
			//Zoom together with marking new location
			locationMarker.showInfoWindow();
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL);
			mMap.animateCamera(cameraUpdate);
		}
	}
	/**
	 * High-accuracy, once-per-second request; without permission nothing is registered and nothing
	 * is reported.
	 */
	private void startLocationUpdates(){
		locationRequest = LocationRequest.create()
				.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
				.setInterval(UPDATE_INTERVAL)
				.setFastestInterval(FASTEST_INTERVAL);

		if ( checkPermission() )
			LocationServices.FusedLocationApi.requestLocationUpdates( googleApiClient, locationRequest, this );
	}
	/**
	 * Only stores the fix, without a marker or camera move; the next getLastLocation call replaces
	 * it.
	 */
	@Override
	public void onLocationChanged(Location location) {
		lastLocation = location;
	}

	/**
	 * Marks the tapped point and, for an existing customer, writes six decimals with
	 * Locale.ENGLISH so the separator is always '.'; e.g. 35.1 becomes "35.100000", long enough
	 * for Save.
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		Location location = new Location("Test");
		location.setLatitude( latLng.latitude );
		location.setLongitude( latLng.longitude );
		writeActualLocation(location);
		currentLocation = latLng;

		if (!newCustomer) {
			edCustCurrLat.setText(String.format(Locale.ENGLISH, "%.6f",
					currentLocation.latitude));
			edCustCurrLong.setText(String.format(Locale.ENGLISH, "%.6f",
					currentLocation.longitude));
		}
	}
	/**
	 * For an existing customer it copies the marker position into the fields; otherwise the dialog
	 * closes. Returning false leaves the map's default marker handling in place.
	 */
	@Override
	public boolean onMarkerClick(final Marker marker) {
		Toast.makeText(mContext, marker.getPosition().toString(), Toast.LENGTH_SHORT).show();
		if (!newCustomer) {
			edCustCurrLat.setText(String.format(Locale.ENGLISH, "%.6f",
					marker.getPosition().latitude));
			edCustCurrLong.setText(String.format(Locale.ENGLISH, "%.6f",
					marker.getPosition().longitude));
		}
		else {
			dismiss();
		}
		return false;
	}
	/**
	 * Registers this class for map and marker taps, hides the map toolbar, then wires the buttons
	 * in doAction.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		mMap.setOnMapClickListener(this);
		mMap.setOnMarkerClickListener(this);
		mMap.getUiSettings().setMapToolbarEnabled(false);
		doAction();
	}
	/**
	 * IME Done closes the dialog without saving; other actions return false so default handling
	 * proceeds.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (EditorInfo.IME_ACTION_DONE == actionId) {
			dismiss();
			return true;
		}
		return false;
	}
}
