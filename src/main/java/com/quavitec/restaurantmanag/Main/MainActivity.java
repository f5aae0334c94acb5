/*
 * Drives the home screen and picks which pages a tabbed ViewPager shows from the signed-in user's
 * fields. A driver number above zero gives a delivery layout with pending and delivered tabs and a
 * map button. Otherwise a floating action menu switches between a bill-transactions page and a
 * reports/indicators pair, or leaves for the sections or order screens. Server requests go out
 * through SendRequestsToServer, and ResponseEvent picks up the replies from the EventBus and
 * dispatches them by request code. Delivery results are saved to Realm and posted again as events
 * for the delivery fragments and the map. setupViewPager must always run before DefineTabs,
 * because the tabs are bound to whatever pages the shared adapter holds at that moment.
 */
package com.quavitec.restaurantmanag.Main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.quavitec.restaurantmanag.DataBase.CurrentUser;
import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;
import com.quavitec.restaurantmanag.DbControllers.CustomerOfflineDataController;
import com.quavitec.restaurantmanag.Delivery.DeliveredOrders.DeliveredOrderFragment;
import com.quavitec.restaurantmanag.Delivery.PendingOrders.PendingOrderFragment;
import com.quavitec.restaurantmanag.EventBusObjects.CustomersLocationEvents;
import com.quavitec.restaurantmanag.EventBusObjects.DeliveryDataEvent;
import com.quavitec.restaurantmanag.EventBusObjects.MainActivityEvent;
import com.quavitec.restaurantmanag.EventBusObjects.MapEvents;
import com.quavitec.restaurantmanag.EventBusObjects.PendingDataEvent;
import com.quavitec.restaurantmanag.EventBusObjects.RefreshDeliveryData;
import com.quavitec.restaurantmanag.Main.Indicators.PagerFragment;
import com.quavitec.restaurantmanag.Map.CustomersLocationActivity;
import com.quavitec.restaurantmanag.Map.SendGPSPost;
import com.quavitec.restaurantmanag.Map.SendGpsListValue;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.SectionsAndTables.SectionsTableActivity;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.Splash.SplashActivity;
import com.quavitec.restaurantmanag.TabletOrder.OrderActivity;
import com.quavitec.restaurantmanag.Update.UpdateActivity;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.DialogPritnerSettings;
import com.quavitec.restaurantmanag.Utilities.SharedPreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the slider and page-change listener interfaces only so it can register itself with
 * the image slider; all of those callbacks are empty.
 */
public class MainActivity extends BaseActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {


    ViewPager viewPager;
    TabLayout tabLayout;
    ViewPagerAdapter adapter;
    FloatingActionButton fabBillTransactions, fabIndicators, fabSections, fabUpdateData;
    /**
     * Set by the first back press and cleared 2000 ms later, so a second press inside that window
     * really leaves the screen.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Static, so it is shared by every instance. The indicators button sets it and the other menu
     * buttons clear it, and onResume reads it to decide whether to rebuild the reports pages or
     * the bills page.
     */
    public static boolean ComeFromReports = false;
    FloatingActionMenu fmenu;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    Context context;
    /**
     * Only compared in onActivityResult: a result with this code and RESULT_OK triggers a delivery
     * data refresh.
     */
    private final static int UPDATE_CUSTOMER_ADDRESS_REQUEST_CODE = 1;
    /**
     * Realm-backed list of delivery customers. It is loaded in onCreate for drivers and reloaded
     * after each save, and it decides whether server data is saved directly or local GPS data is
     * uploaded first.
     */
    private List<CustomerOfflineData> customerOfflineDataList;
    private boolean isDelivery = false;
    /**
     * Public and static, so other classes can reach the map button without a reference to this
     * activity; it is shown only in delivery mode.
     */
    public static FloatingActionButton fab_delivery_map;
    /**
     * Headers from the last successful delivery-data response, handed to
     * CustomerOfflineDataController for saving.
     */
    private List<MultipleObjectHeader> multipleObjectHeaders;
    /**
     * Retries left for the delivery-data request, counted down on each failed response and never
     * reset here. Starting at 3, failures take it to 2, 1 and 0 with a retry each time, so up to
     * four requests go out; a further failure at 0 shows the error.
     */
    int DeliveryRetryCount = 3;
    /**
     * Attempts left for the GPS upload. Failures go 3→2 and 3→1 with a resend each, and the third
     * failure resets it to 3 and shows the error, so each round makes three attempts. A success
     * also resets it to 3.
     */
    int sendOfflineData = 3;
    private SliderLayout mSlider;

    /**
     * Builds the views, registers on the bus and then chooses delivery, bills, reports or a
     * redirect to another screen from the current user's fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come first: it finds the buttons and creates the single adapter that every later
        // setupViewPager call reuses.
        DefineViews();
        // Registered before any request is sent, so that ResponseEvent can receive the replies to
        // the requests made below.
        EventBus.getDefault().register(this);
        context = this;
        DefineToolbar(mUser.getUserName(), true, findViewById(R.id.toolbar));
        DefineFloatingActionButton();
        SetOnClickListner();
        DefineSlider();

        // Dr_No is parsed as an int, so a value that is not numeric throws NumberFormatException
        // here. Any positive number switches on delivery mode.
        if (Integer.parseInt(mUser.getDr_No()) > 0) {
            isDelivery = true;
            fmenu.setVisibility(View.GONE);
            fab_delivery_map.setVisibility(View.VISIBLE);
            setupViewPager(viewPager, "Delivery");
            DefineTabs();
            customerOfflineDataList = CustomerOfflineDataController.getOfflineCustomersData(realm);
            // Posted to the pager's queue so the request goes out after the current setup pass has
            // finished.
            viewPager.post(() -> RequestDeliveryData());
        } else {
            isDelivery = false;
            fmenu.setVisibility(View.VISIBLE);
            fab_delivery_map.setVisibility(View.GONE);
            // Work type "1" shows the bills and update buttons and hides indicators, without
            // looking at the permission flags.
            if (mUser.getWork_Type().equalsIgnoreCase("1")) {
                fabBillTransactions.setVisibility(View.VISIBLE);
                fabUpdateData.setVisibility(View.VISIBLE);
                fabIndicators.setVisibility(View.GONE);
                setupViewPager(viewPager, "bills");
                DefineTabs();
            } else if (!mUser.getUserID().equalsIgnoreCase("1")) {
                checkCurrentUserPermissions();
            } else {
                setupViewPager(viewPager, "bills");
                DefineTabs();
            }
        }
    }

    /**
     * Called by the bus and also directly from this class. It rebuilds the pending and delivered
     * pages and fetches their data again.
     */
    @Subscribe
    public void RefreshDeliveryData(RefreshDeliveryData refreshDeliveryData) {
        setupViewPager(viewPager, "Delivery");
        DefineTabs();
        RequestDeliveryData();
    }

    /**
     * Builds the delivery-data request from mType and the user's year, active number, branch and
     * driver number. The reply comes back to ResponseEvent under
     * GET_BILLS_DELIVERY_DATA_REQUEST_CODE.
     */
    private void RequestDeliveryData() {
        RequestObject requestObject = new RequestObject();
        requestObject.setType(mType);
        requestObject.setYear(mUser.getYear());
        requestObject.setActiveNo(mUser.getActiveNo());
        requestObject.setBrnachNo(mUser.getBrnachNo());
        requestObject.setDriverNumber(mUser.getDr_No());
        requestObject.setRequestCode(ServerRequestManager.GET_BILLS_DELIVERY_DATA_REQUEST_CODE);
        SendRequestsToServer(requestObject);
    }

    /**
     * Each permission flag shows or hides one menu button. The bill permission builds the bills
     * page, and the indicators permission without the bill permission builds the reports pages.
     * When neither applies, this method builds no page set.
     */
    private void checkCurrentUserPermissions() {
        if (mUser.Can_Bill_Transaction()) {
            fabBillTransactions.setVisibility(View.VISIBLE);
            setupViewPager(viewPager, "bills");
            DefineTabs();
        } else {
            fabBillTransactions.setVisibility(View.GONE);
        }
        if (mUser.Can_Reports_Indecators()) {
            fabIndicators.setVisibility(View.VISIBLE);
            if (!mUser.Can_Bill_Transaction()) {
                fabBillTransactions.setVisibility(View.GONE);
                setupViewPager(viewPager, "reports");
                DefineTabs();
            }
            // Inside the indicators branch, the menu stays visible only when at least one other
            // action besides indicators is allowed.
            if (mUser.Can_Bill_Transaction() || mUser.Can_Billing() || mUser.Can_Update_Data())
                fmenu.setVisibility(View.VISIBLE);
            else
                fmenu.setVisibility(View.GONE);
        } else {
            fabIndicators.setVisibility(View.GONE);
        }
        if (mUser.Can_Update_Data()) {
            fabUpdateData.setVisibility(View.VISIBLE);
        } else {
            fabUpdateData.setVisibility(View.GONE);
        }
        if (mUser.Can_Billing()) {
            fabSections.setLabelText(getResources().getString(R.string.sections_item));
            fabSections.setVisibility(View.VISIBLE);
            // Billing as the only permission skips the home screen entirely. For example, with
            // Can_Billing true, the other flags false and Work_Type "2", SectionsTableActivity
            // opens and this activity finishes.
            if (!mUser.Can_Bill_Transaction() && !mUser.Can_Reports_Indecators() && !mUser.Can_Update_Data()) {
                fmenu.setVisibility(View.GONE);
                if (!mUser.getWork_Type().equalsIgnoreCase("1")) {
                    startActivity(new Intent(MainActivity.this, SectionsTableActivity.class));
                    finish();
                } else {
                    fabSections.setLabelText(getString(R.string.fab_titl_cashier));
                    // Sends the same fixed extras as the sections button does for work type "1".
                    Intent intent = new Intent(context, OrderActivity.class);
                    intent.putExtra("billno", "0");
                    intent.putExtra("orderNo", "0");
                    intent.putExtra("tableNo", "-1");
                    intent.putExtra("OneBill", "0");
                    startActivity(intent);
                    finish();
                }
            } else {
                fmenu.setVisibility(View.VISIBLE);
            }

        } else {
            fabSections.setVisibility(View.GONE);
        }
        // Closes the menu with animation so it never opens already expanded.
        fmenu.close(true);
    }

    /**
     * Every language ID maps the single key "01" to the same drawable, so the slider always holds
     * one image. The image is fitted to the view and its clicks report back to this activity.
     */
    private void DefineSlider() {
        mSlider = findViewById(R.id.slider);

        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
        switch (getLanguageId()) {
            case 0:
                file_maps.put("01", R.drawable.slider);
                break;
            case 1:
            case 2:
            case 3:
            default:
                file_maps.put("01", R.drawable.slider);
                break;

        }


        for (String name : file_maps.keySet()) {
            DefaultSliderView sliderView = new DefaultSliderView(this);
            sliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            mSlider.addSlider(sliderView);
        }
        mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSlider.setCustomAnimation(new DescriptionAnimation());
        // Each slide is shown for 4500 ms before the accordion transition.
        mSlider.setDuration(4500);
        mSlider.addOnPageChangeListener(this);
    }

    private void SetOnClickListner() {
        // Tab 0 is the pending page, because setupViewPager adds PendingOrderFragment before
        // DeliveredOrderFragment. Pending opens the map with "near" set and customers filtered on
        // Status_No "2", and the delivered tab filters on "3".
        fab_delivery_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent deliveryToMapIntent = new Intent(MainActivity.this, CustomersLocationActivity.class);
                List<CustomerOfflineData> customerDelivryOfflineData;
                if (tabLayout.getSelectedTabPosition() == 0) {
                    deliveryToMapIntent.putExtra("near", true);
                    deliveryToMapIntent.putExtra("screenname", getString(R.string.titl_pending_orders));
                    customerDelivryOfflineData = CustomerOfflineDataController.getOfflineCustomersData(realm).where().equalTo("Status_No", "2").findAll();
                } else {
                    deliveryToMapIntent.putExtra("screenname", getString(R.string.titl_deliver_orders));
                    customerDelivryOfflineData = CustomerOfflineDataController.getOfflineCustomersData(realm).where().equalTo("Status_No", "3").findAll();
                }
                if (customerDelivryOfflineData != null && customerDelivryOfflineData.size() > 0) {
                    // Posted sticky so that CustomersLocationActivity still receives the list when
                    // it subscribes after starting.
                    EventBus.getDefault().postSticky(new CustomersLocationEvents(customerDelivryOfflineData));
                    startActivity(deliveryToMapIntent);
                } else {
                    // With no matching customers the map is not opened; a toast is shown and the
                    // delivery data is fetched again.
                    Toast.makeText(MainActivity.this, "All orders Are Delivered, there are no new orderes", Toast.LENGTH_SHORT).show();
                    RefreshDeliveryData(new RefreshDeliveryData());
                }


            }
        });
        // Shows the bills page and clears ComeFromReports, so onResume restores bills and not
        // reports.
        fabBillTransactions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fmenu.close(true);
                setupViewPager(viewPager, "bills");
                DefineTabs();
                ComeFromReports = false;
            }
        });
        // Shows the two report pages and sets ComeFromReports, so coming back to this screen keeps
        // them.
        fabIndicators.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fmenu.close(true);
                setupViewPager(viewPager, "reports");
                DefineTabs();
                ComeFromReports = true;

            }
        });
        // Opens the update screen and finishes this one, so the home screen is rebuilt from
        // onCreate when the user comes back.
        fabUpdateData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fmenu.close(true);
                Intent intent = new Intent(MainActivity.this, UpdateActivity.class);
                startActivity(intent);
                finish();
                ComeFromReports = false;
            }
        });
        fabSections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the menu without animation, since the screen is about to change.
                fmenu.close(false);
                // Work types other than "1" go to sections and tables. Work type "1" goes straight
                // to OrderActivity with the same fixed extras used in checkCurrentUserPermissions.
                if (!mUser.getWork_Type().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(MainActivity.this, SectionsTableActivity.class);
                    startActivity(intent);
                } else {
                    fabSections.setLabelText(getResources().getString(R.string.fab_titl_cashier));
                    Intent intent;
                    if (!IsLandScape)
                        intent = new Intent(context, OrderActivity.class);
                    else
                        intent = new Intent(context, OrderActivity.class);
                    intent.putExtra("billno", "0");
                    intent.putExtra("orderNo", "0");
                    intent.putExtra("tableNo", "-1");
                    intent.putExtra("OneBill", "0");
                    startActivity(intent);
                }
                ComeFromReports = false;
            }
        });

    }

    /**
     * Posts on the bus instead of calling the refresh directly; since this activity is registered,
     * its own RefreshDeliveryData subscriber receives the event.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UPDATE_CUSTOMER_ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new RefreshDeliveryData());
        }
    }

    /**
     * Rebuilds the page set each time the screen returns, so it also runs right after onCreate.
     * Drivers with the bill permission or user ID "1" keep the delivery pages unless
     * ComeFromReports is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mUser.Can_Bill_Transaction() || mUser.getUserID().equalsIgnoreCase("1")) {
            if (ComeFromReports) {
                setupViewPager(viewPager, "reports");
                DefineTabs();
            } else if (Integer.parseInt(mUser.getDr_No()) == 0) {
                setupViewPager(viewPager, "bills");
                DefineTabs();
            }
        } else {
            // Users without the bill permission get reports only if they last chose them, and
            // bills only for work type "1"; otherwise the pages are left as they are.
            if (ComeFromReports) {
                setupViewPager(viewPager, "reports");
                DefineTabs();
            } else if (mUser.getWork_Type().equalsIgnoreCase("1")) {
                setupViewPager(viewPager, "bills");
                DefineTabs();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The refresh action is made visible only for users allowed to see bill transactions.
        // Otherwise it keeps the visibility set in the menu resource.
        if (mUser.Can_Bill_Transaction() || mUser.getUserID().equalsIgnoreCase("1"))
            menu.findItem(R.id.action_update).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch ends up returning true, so the item is always reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_update:
                RefreshAction();
                break;
            case R.id.mn_change_lang:
                changeLanguage();
                return true;
            case R.id.mn_change_rotation:
                new DialogPritnerSettings(this, String.valueOf(getLanguageId()), mUser.getUserID(), realm).show();
                return true;
            default:
                break;
        }
        return true;
    }

    /**
     * In delivery mode this fetches the data again. Otherwise it rebuilds the bills page with a
     * new fragment, and only for users who may see it.
     */
    private void RefreshAction() {
        if (isDelivery)
            RefreshDeliveryData(new RefreshDeliveryData());
        else {
            if (mUser.Can_Bill_Transaction() || mUser.getUserID().equalsIgnoreCase("1") || mUser.getWork_Type().equalsIgnoreCase("1")) {
                setupViewPager(viewPager, "bills");
                DefineTabs();
                fmenu.close(true);
            }
        }
    }

    /**
     * Reads the stored language, defaulting to the device language, and preselects its radio
     * button by child index: ar 0, en 1, tr 2, fr 3, in 4. Any other code, such as "de", falls to
     * index 1. On Save, the app restarts only if the selection differs from the one recorded when
     * the dialog opened.
     */
    private void changeLanguage() {
        final String languageToLoad = SharedPreferenceHelper.getSharedPreferenceString(MainActivity.this,
                SharedPreferenceHelper.LANGUAGE_KEY, Locale.getDefault().getLanguage());

        View dialogView = LayoutInflater.from(this).inflate(R.layout.change_language_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setView(dialogView);
        final RadioGroup radioGroupCards = dialogView.findViewById(R.id.radioGroudLanguages);
        final Button btnSaveLang = dialogView.findViewById(R.id.btn_dialog_saveLang);

        final int checkedRadioButtonPosition = languageToLoad.equals("ar") ? radioGroupCards.getChildAt(0).getId() :
                languageToLoad.equals("en") ? radioGroupCards.getChildAt(1).getId() :
                        languageToLoad.equals("tr") ? radioGroupCards.getChildAt(2).getId() :
                                languageToLoad.equals("fr") ? radioGroupCards.getChildAt(3).getId() :
                                        languageToLoad.equals("in") ? radioGroupCards.getChildAt(4).getId() : radioGroupCards.getChildAt(1).getId();
        radioGroupCards.check(checkedRadioButtonPosition);
        // Recorded right after preselecting, so Save can tell a real change from pressing Save on
        // the current language.
        final int oldChecked = radioGroupCards.getCheckedRadioButtonId();
        final AlertDialog dialog = builder.create();
        dialog.show();
        btnSaveLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isRestart = oldChecked != radioGroupCards.getCheckedRadioButtonId();
                if (isRestart) {
                    switch (radioGroupCards.getCheckedRadioButtonId()) {
                        case R.id.rdArabic:
                            SharedPreferenceHelper.setSharedPreferenceString(MainActivity.this,
                                    SharedPreferenceHelper.LANGUAGE_KEY, SharedPreferenceHelper.AR_LANG);

                            break;
                        case R.id.rdEnglish:
                            SharedPreferenceHelper.setSharedPreferenceString(MainActivity.this,
                                    SharedPreferenceHelper.LANGUAGE_KEY, SharedPreferenceHelper.EN_LANG);
                            break;
                        case R.id.rdTurkish:
                            SharedPreferenceHelper.setSharedPreferenceString(MainActivity.this,
                                    SharedPreferenceHelper.LANGUAGE_KEY, SharedPreferenceHelper.TUK_LANG);
                            break;
                        case R.id.rdFrench:
                            SharedPreferenceHelper.setSharedPreferenceString(MainActivity.this,
                                    SharedPreferenceHelper.LANGUAGE_KEY, SharedPreferenceHelper.FR_LANG);
                            break;
                        case R.id.rdIndonisian:
                            SharedPreferenceHelper.setSharedPreferenceString(MainActivity.this,
                                    SharedPreferenceHelper.LANGUAGE_KEY, SharedPreferenceHelper.INDO_LANG);
                            break;
                    }
                    // Realm writes must happen inside a transaction. DatabaseUpdated is cleared on
                    // the current user before the restart.
                    realm.beginTransaction();
                    mUser.setDatabaseUpdated(false);
                    realm.commitTransaction();
                    // After 1000 ms it marks the language as changed, starts SplashActivity in a
                    // new task that clears the old one, and ends the process so nothing from the
                    // old task remains.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UpdateLanguageStatus(true);
                            Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            Runtime.getRuntime().exit(0);
                        }
                    }, 1000);

                } else {
                    // An unchanged selection only records that the language did not change and
                    // closes the dialog.
                    UpdateLanguageStatus(false);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Writes LangChanged on the first CurrentUser row inside a transaction. It needs such a row:
     * with none, findFirst returns null and the setter throws.
     */
    private void UpdateLanguageStatus(boolean isLangChanged) {
        realm.beginTransaction();
        CurrentUser user = realm.where(CurrentUser.class).findFirst();
        user.setLangChanged(isLangChanged);

        realm.commitTransaction();
    }

    /**
     * Deletes any earlier export first, because Realm's writeCopyTo refuses to overwrite an
     * existing file. It then writes a copy of the open Realm to the external cache, closes this
     * Realm instance and offers the file through a share chooser.
     */
    public void exportDatabase() {

        File exportRealmFile = new File(this.getExternalCacheDir(), "export.realm");

        exportRealmFile.delete();
        realm.writeCopyTo(exportRealmFile);
        realm.close();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, "support@mail.example");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "test realm");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "YOUR TEXT");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(exportRealmFile));
        startActivity(Intent.createChooser(intent, "test realm"));
    }

    private void BrowseDatabase() {
    }

    /**
     * Finds the pager again and keeps one page on each side of the current one in memory.
     */
    private void DefinePager() {
        viewPager = findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * If the pager already has an adapter, the shared adapter's fragments are cleared first so
     * pages do not pile up. The flag is matched ignoring case: "bills" adds one page, "reports"
     * adds two, and any other value adds the two delivery pages.
     */
    private void setupViewPager(ViewPager viewPager, String flag) {

        if (viewPager != null) {
            if (null != viewPager.getAdapter()) {
                adapter.RemoveFragments();
            }
        }


        DefinePager();
        if (flag.equalsIgnoreCase("bills")) {
            BillsTransactionFragement billsTransactionFragement = new BillsTransactionFragement();
            adapter.addFragment(billsTransactionFragement, getString(R.string.tab_bills_transaction));
        } else if (flag.equalsIgnoreCase("reports")) {
            // Each PagerFragment gets its index as "nodeID": 0 for the report tab and 1 for the
            // indicator tab.
            String tabTitleArray[] = {getString(R.string.tab_report_title), getString(R.string.tab_indicator_title)};
            for (int index = 0; index < tabTitleArray.length; index++) {
                PagerFragment pagerFragment = new PagerFragment();
                Bundle node = new Bundle();
                node.putInt("nodeID", index);
                pagerFragment.setArguments(node);
                adapter.addFragment(pagerFragment, tabTitleArray[index]);
            }
        } else {
            //Delivery data
            PendingOrderFragment pendingOrderFragment = new PendingOrderFragment();
            adapter.addFragment(pendingOrderFragment, getString(R.string.pending_order));
            DeliveredOrderFragment deliveredOrderFragment = new DeliveredOrderFragment();
            adapter.addFragment(deliveredOrderFragment, getString(R.string.delivered_order));
        }

        // Setting the adapter again makes the pager drop its old pages and load the ones just
        // added.
        viewPager.setAdapter(adapter);
    }

    /**
     * Clears the old tabs and binds the tab strip to the pager, so there is one tab per adapter
     * page. This depends on setupViewPager having filled the adapter first.
     */
    private void DefineTabs() {
        if (tabLayout != null)
            tabLayout.removeAllTabs();
        tabLayout = findViewById(R.id.tabs);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Before Lollipop, binding is deferred with post and the direction is forced to
        // left-to-right. In that case the tab count is still 0 at the check below, so no tab is
        // preselected.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                    tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
            });
        } else {
            tabLayout.setupWithViewPager(viewPager);
        }

        // selectedReportFragment comes from the base activity. When it is 1 and at least two tabs
        // exist, the second tab is selected; in the reports set, that is the indicator tab.
        if (selectedReportFragment == 1 && tabLayout.getTabCount() > 1) {
            TabLayout tabLayout = findViewById(R.id.tabs);
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            tab.select();
        }
    }

    /**
     * Lets a touch outside the expanded menu close it.
     */
    private void DefineFloatingActionButton() {
        fmenu = findViewById(R.id.mFloatingActionMenu);
        fmenu.setClosedOnTouchOutside(true);
    }

    /**
     * Finds every view once and creates the shared adapter. It also hands the root and app bar
     * views to BillsTransactionFragement through its static fields.
     */
    private void DefineViews() {
        DefineToolbar(mUser.getUserName());
        tabLayout = findViewById(R.id.tabs);

        fabBillTransactions = findViewById(R.id.fab_bills_transaction);
        fmenu = findViewById(R.id.mFloatingActionMenu);
        fabIndicators = findViewById(R.id.fab_indicators);
        fabSections = findViewById(R.id.fab_sections);
        // Work type "1" relabels the sections button with the cashier title.
        if (mUser != null && mUser.getWork_Type().equalsIgnoreCase("1"))
            fabSections.setLabelText(getResources().getString(R.string.fab_titl_cashier));
        fabUpdateData = findViewById(R.id.fab_update_data);
        fab_delivery_map = findViewById(R.id.fab_delivery_map);
        BillsTransactionFragement.rootLayout = findViewById(R.id.rootLayout);
        BillsTransactionFragement.appbarLayout = findViewById(R.id.mainappbar);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(1);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        collapsingToolbarLayout = findViewById(R.id.collapsing);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
    }

    /**
     * The first press only shows a snackbar and arms the flag for 2000 ms. For example, presses at
     * 0 s and 1.5 s leave the screen, while presses at 0 s and 2.5 s just show the message again.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Snackbar.make(viewPager, getString(R.string.press_back_again_to_exit), Snackbar.LENGTH_LONG).show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Dispatches server replies by request code; codes not listed here are ignored.
     */
    @Subscribe
    public void ResponseEvent(MainActivityEvent mainActivityEvent) {
        ResponseObject responseObject = mainActivityEvent.getResponseObject();
        switch (mainActivityEvent.getRequestCode()) {
            case ServerRequestManager.GET_BILLS_DELIVERY_DATA_REQUEST_CODE:
                if (CheckResponse(responseObject)) {
                    multipleObjectHeaders = mainActivityEvent.getResponseObject().getMultipleObjectHeaderList();
                    // A successful reply with headers is saved straight away when no local data
                    // exists or the local data is up to date. The saved data is then reloaded and
                    // posted to the delivered page, the pending page and the map.
                    if (multipleObjectHeaders != null && multipleObjectHeaders.size() > 0) {
                        if (customerOfflineDataList != null && customerOfflineDataList.size() > 0) {
                            //check if returned result is the up to date with current data or not
                            if (CustomerOfflineDataController.customerOfflineIsUpToDate(customerOfflineDataList)) {
                                CustomerOfflineDataController.SaveOfflineCustomerData(realm, multipleObjectHeaders);
                                customerOfflineDataList = CustomerOfflineDataController.getOfflineCustomersData(realm);
                                EventBus.getDefault().post(new DeliveryDataEvent(customerOfflineDataList));
                                EventBus.getDefault().post(new PendingDataEvent(customerOfflineDataList));
                                EventBus.getDefault().post(new MapEvents(customerOfflineDataList, false));
                            } else {
                                // Local data that is not up to date is uploaded first, and the
                                // server data is not saved at this point. A successful upload then
                                // fetches the delivery data again.
                                sendGpsLocation(customerOfflineDataList);
                            }
                        } else {
                            CustomerOfflineDataController.SaveOfflineCustomerData(realm, multipleObjectHeaders);
                            customerOfflineDataList = CustomerOfflineDataController.getOfflineCustomersData(realm);
                            EventBus.getDefault().post(new DeliveryDataEvent(customerOfflineDataList));
                            EventBus.getDefault().post(new PendingDataEvent(customerOfflineDataList));
                            EventBus.getDefault().post(new MapEvents(customerOfflineDataList, false));
                        }

                    } else {
                        // A successful reply with no headers hides the progress and shows the
                        // server's error message.
                        HideProgress();
                        showSnackMsg(viewPager, responseObject.getResult().getErrorMessage());
                    }

                } else {
                    // A failed reply retries until DeliveryRetryCount reaches 0, and after that
                    // shows the error message for this request.
                    if (DeliveryRetryCount == 0) {
                        showSnackMsg(viewPager, getErrorMessage(mainActivityEvent.getResponseObject(), ServerRequestManager.GET_BILLS_DELIVERY_DATA_REQUEST_CODE, context));
                    } else {
                        DeliveryRetryCount--;
                        //call function to get pending request data
                        RequestDeliveryData();
                    }
                }
                break;
            case ServerRequestManager.SEND_OFFLINE_CUSTOMER_GPS_REQUEST_CODE:
                if (CheckResponse(responseObject)) {
                    // After a successful upload, every local customer's status is updated, the
                    // delivery data is fetched again and the map is told to reload.
                    CustomerOfflineDataController.updateAllOfflineCustomerStatus(realm, customerOfflineDataList);
                    RefreshDeliveryData(new RefreshDeliveryData());
                    EventBus.getDefault().post(new MapEvents(customerOfflineDataList, false));
                    sendOfflineData = 3;
                } else {
                    --sendOfflineData;
                    if (sendOfflineData == 0) {
                        sendOfflineData = 3;
                        showSnackMsg(viewPager, getErrorMessage(mainActivityEvent.getResponseObject(), ServerRequestManager.SEND_OFFLINE_CUSTOMER_GPS_REQUEST_CODE, context));
                    } else {
                        sendGpsLocation(customerOfflineDataList);
                    }
                }
                break;
        }

    }

    /**
     * Only customers not yet marked as posted are sent, each copied field by field into a
     * SendGpsListValue. If every entry is already posted, the request carries an empty list. The
     * reply arrives under SEND_OFFLINE_CUSTOMER_GPS_REQUEST_CODE.
     */
    private void sendGpsLocation(List<CustomerOfflineData> customerOfflineData) {
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.SEND_OFFLINE_CUSTOMER_GPS_REQUEST_CODE);
        SendGPSPost sendGPSPost = new SendGPSPost();
        List<SendGpsListValue> listValueList = new ArrayList<>();
        for (int j = 0; j < customerOfflineData.size(); j++) {
            if (!customerOfflineData.get(j).isPosted()) {
                SendGpsListValue listValue = new SendGpsListValue();
                listValue.set_Court_No(customerOfflineData.get(j).getCourt_No());
                listValue.set_A_Desc(customerOfflineData.get(j).getA_Desc());
                listValue.set_latitude(customerOfflineData.get(j).getLatitude());
                listValue.set_longitude(customerOfflineData.get(j).getLongitude());
                listValue.set_Customer_No(customerOfflineData.get(j).getCustomer_No());
                listValue.set_Apartment_No(customerOfflineData.get(j).getApartment_No());
                listValue.set_Branch_No(customerOfflineData.get(j).getBranch_No());
                listValue.set_Floor_No(customerOfflineData.get(j).getFloor_No());
                listValue.set_Serial_No(customerOfflineData.get(j).get_C_Serial_No());
                listValueList.add(listValue);
            }
        }
        sendGPSPost.setValue(listValueList);
        requestObject.setSendGPSPost(sendGPSPost);
        SendRequestsToServer(requestObject);
    }

    /**
     * Does nothing if the print service package is already installed. Otherwise it copies the
     * bundled APK asset to external storage in 1024-byte chunks and opens the system package
     * installer on the copy.
     */
    public void Installed_APK() {
        if (isPackageInstalled("com.intermec.print.service"))
            return;
        AssetManager assetManager = getAssets();

        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open("LinePrintService.apk");
            out = new FileOutputStream("/sdcard/LinePrintService.apk");

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();

            String apkPath = "/sdcard/LinePrintService.apk";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
        }

    }

    /**
     * A linear scan of the installed applications, comparing package names exactly.
     */
    public boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if (packageName.equals(packageInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unregisters to match the register call in onCreate, so the bus stops delivering events to
     * this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Slider clicks and page changes need no handling here; these empty methods only satisfy the
     * two listener interfaces.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
