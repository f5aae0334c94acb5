/*
 * Downloads restaurant reference data from the server one request at a time and stores each result
 * through DatabaseHelper. StartDataUpdate marks a step's row as busy and sends its request. The
 * reply comes back as an UpdateActivityEvent to getUpdateResponse, which saves it, ticks the row
 * and starts the next step. The order is food groups, food types, food data, sections, benches,
 * users, customers, bills types, cut short for cashiers. A failed step shows its own retry icon
 * and sets errorIsOccured, while allUpdatesAreDone gates leaving the screen and a full restart
 * from the menu.
 */
package com.quavitec.restaurantmanag.Update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.quavitec.restaurantmanag.EventBusObjects.GetProgressEvents;
import com.quavitec.restaurantmanag.EventBusObjects.UpdateActivityEvent;
import com.quavitec.restaurantmanag.Main.MainActivity;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.SmoothCheckBox;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Relies on inherited members it does not declare: mUser, toolbar, realm, DefineToolbar,
 * SendRequestsToServer, CheckResponse and loadCurrentUser. The chain depends on all of them.
 */
public class UpdateActivity extends BaseActivity {

    /**
     * Views for the eight steps, one field per step in each group, filled by the matching
     * DefineXViews method and passed as a set to StartDataUpdate. FinishLayout is the last row;
     * its background turns to finish_circle when the chain ends, and tapping it leaves the screen
     * once that has happened.
     */
    RelativeLayout FoodGroupProgressLayout, FoodTypesProgressLayout, FoodDataProgressLayout, SectionsProgressLayout,
            BenchesProgressLayout, UsersProgressLayout, CustomersProgressLayout, BillsTypesProgressLayout, FinishLayout;

    /**
     * Row labels; StartDataUpdate colours a label when its step begins, so a coloured label marks
     * a step that has been started at least once.
     */
    TextView FoodGroupLabel, FoodTypesLabel, FoodDataLabel, SectionsLabel, BenchesLabel,
            UsersLabel, CustomersLabel, BillsTypesLabel;

    /**
     * Per-step check boxes: hidden while the step runs, then shown checked and disabled by
     * FinishDataUpdate on success.
     */
    SmoothCheckBox FoodGroupCheckBox, FoodTypesCheckBox, FoodDataCheckBox, SectionsCheckBox, BenchesCheckBox,
            UsersCheckBox, CustomersCheckBox, BillsTypesCheckBox;

    /**
     * Loading indicators; StartDataUpdate shows one when its step starts, and getUpdateResponse
     * hides it on both success and failure.
     */
    AVLoadingIndicatorView FoodGroupProgressStart, FoodTypesProgressStart, FoodDataProgressStart, SectionsProgressStart,
            BenchesProgressStart, UsersProgressStart, CustomersProgressStart, BillsTypesProgressStart;

    /**
     * The stop layouts are hidden when their step fails. linearLayoutContainer is looked up only
     * when the menu restart runs, and it is the parent whose first eight rows ResetAllCheckBoxes
     * walks.
     */
    LinearLayout FoodGroupProgressStop, FoodTypesProgressStop, FoodDataProgressStop, SectionsProgressStop,
            BenchesProgressStop, UsersProgressStop, CustomersProgressStop, BillsTypesProgressStop, linearLayoutContainer;

    View FoodGroupLine, FoodTypesLine, FoodDataLine, SectionsLine, BenchesLine,
            UsersLine, CustomersLine, BillsTypesLine;

    /**
     * Rows for the users, customers and bills types steps; onCreate hides them for cashiers
     * because the chain ends before those steps for any cashier.
     */
    RelativeLayout BillsTypeLayout, CustomerLayout, UserlLayout;

    /**
     * Decides in onCreate whether the chain starts at once or waits for the confirmation dialog.
     */
    private boolean comeFromLoginScreen;
    /**
     * Named like its type; it is scrolled so that the finish row comes into view when the chain
     * ends.
     */
    private ScrollView ScrollView;

    /**
     * Becomes true only when the last step for the user's role succeeds, and is then stored
     * through SetDataBaseStatus. It enables the finish row and, together with errorIsOccured, the
     * menu restart.
     */
    boolean allUpdatesAreDone = false;
    /**
     * True after the latest step failed. Every successful step resets it to false, and so does
     * customers error number 1. While it is false and allUpdatesAreDone is also false, the chain
     * counts as running.
     */
    boolean errorIsOccured = false;

    /**
     * Retry icons, one per step, hidden at start and shown when that step fails. Being public
     * static, they are reachable without an instance and keep their references until reassigned by
     * the next DefineView.
     */
    public static ImageView progFoodGrp, progFoodTyp, progFoodData, progSections, progBenches, progUsers,
            progCustomers, progBillsType;

    /**
     * Role flags set in onCreate and read in getUpdateResponse to pick the end point.
     * IsCashierNoTable is only ever set true inside the cashier branch, so it implies IsCashier.
     */
    public static boolean IsCashier, IsCashierNoTable;

    /**
     * The activity itself, used for the dialog, the intents and the colour lookup in getColorInt.
     */
    Context context;

    /**
     * Order matters here. EventBus registration comes before any request is sent, because a reply
     * posted while this activity is unregistered would not reach getUpdateResponse. DefineView
     * must run before SetOnFailListener and the role check, since both use the views it looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_layout);

        // Register EventBus
        EventBus.getDefault().register(this);
        // Must be set before StartDataUpdate runs, because getColorInt resolves the label colour
        // against this context.
        context = UpdateActivity.this;

        // Each creation starts with the chain not done, so the finish row ignores taps until a
        // last step succeeds.
        allUpdatesAreDone = false;
        // When the extra is missing, false is used, which leads to the confirmation dialog instead
        // of an immediate start.
        comeFromLoginScreen = getIntent().getBooleanExtra("frLogin", false);
        //Define Views And Set On Click Listeners
        DefineView();
        SetOnFailListener();

        // A cashier here is a user with billing rights but no reports rights. Work type "1" marks
        // a cashier without tables. These flags decide where the chain in getUpdateResponse stops.
        // The rows hidden below are steps no cashier runs.
        if (mUser.Can_Billing() && !mUser.Can_Reports_Indecators()) {
            UserlLayout.setVisibility(View.GONE);
            CustomerLayout.setVisibility(View.GONE);
            BillsTypeLayout.setVisibility(View.GONE);

            IsCashier = true;
            // Work type is compared ignoring case. Any other value makes a cashier with tables,
            // whose chain ends after benches rather than after food data.
            if (mUser.getWork_Type().equalsIgnoreCase("1")) {
                IsCashierNoTable = true;
            } else {
                IsCashierNoTable = false;
            }
        } else {
            IsCashier = false;
            IsCashierNoTable = false;

            UserlLayout.setVisibility(View.VISIBLE);
            CustomerLayout.setVisibility(View.VISIBLE);
            BillsTypeLayout.setVisibility(View.VISIBLE);

        }


        // Coming from login, the chain starts at once with food groups; otherwise nothing is
        // requested until the user confirms in ConfirmUpdate.
        if (comeFromLoginScreen) {
            StartDataUpdate(ServerRequestManager.GET_FOOD_GROUP_REQUEST_CODE, FoodGroupLabel, FoodGroupProgressLayout,
                    FoodGroupProgressStop, FoodGroupProgressStart, FoodGroupCheckBox);
        } else {
            ConfirmUpdate();
        }

    }

    /**
     * Asks before a manual update. Confirm starts the chain at food groups, and cancel leaves for
     * MainActivity without sending any request.
     */
    private void ConfirmUpdate() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_confirm_update_layout);
        // Back and outside taps cannot dismiss the dialog. Dismissed that way, the screen would
        // sit idle: back does nothing, the finish row needs allUpdatesAreDone and the menu restart
        // needs a flag set, and neither flag is set yet.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Stretches the dialog to the full screen width while its height follows its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnConfirm = dialog.findViewById(R.id.btn_confirm);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the first request before dismissing, so the food groups row already shows
                // as busy when the dialog goes away.
                StartDataUpdate(ServerRequestManager.GET_FOOD_GROUP_REQUEST_CODE, FoodGroupLabel, FoodGroupProgressLayout,
                        FoodGroupProgressStop, FoodGroupProgressStart, FoodGroupCheckBox);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishing first takes this screen off the back stack, so back from MainActivity
                // does not return to an unconfirmed update screen.
                finish();
                startActivity(new Intent(context, MainActivity.class));
            }
        });

        dialog.show();
    }

    /**
     * Define Views
     */
    private void DefineView() {
        // Each call fills the six fields of one row; the order among them does not matter, because
        // none reads another's views.
        DefineFoodGroupViews();
        DefineFoodTypesViews();
        DefineBillsTypesViews();
        DefineFoodDataViews();
        DefineSectionsViews();
        DefineBenchesViews();
        DefineUsersViews();
        DefineCustomersViews();

        // Sets the toolbar title to the update_database string, using the toolbar field inherited
        // from the base activity.
        DefineToolbar(getString(R.string.update_database), false, toolbar);
        ScrollView = findViewById(R.id.scrollView);

        progFoodGrp = findViewById(R.id.progressFgroup);
        progFoodTyp = findViewById(R.id.progresstype);
        progFoodData = findViewById(R.id.progressdata);
        progSections = findViewById(R.id.progresssections);
        progBenches = findViewById(R.id.progressBenches);
        progUsers = findViewById(R.id.progressUsers);
        progCustomers = findViewById(R.id.progresscustomers);
        progBillsType = findViewById(R.id.progressbillsTypes);

        UserlLayout = findViewById(R.id.rlUsers);
        CustomerLayout = findViewById(R.id.rlCustomer);
        BillsTypeLayout = findViewById(R.id.rlBillsTypes);

        // All retry icons start hidden; only a failure branch in getUpdateResponse makes one
        // visible.
        progFoodGrp.setVisibility(View.GONE);
        progFoodTyp.setVisibility(View.GONE);
        progFoodData.setVisibility(View.GONE);
        progSections.setVisibility(View.GONE);
        progBenches.setVisibility(View.GONE);
        progUsers.setVisibility(View.GONE);
        progCustomers.setVisibility(View.GONE);
        progBillsType.setVisibility(View.GONE);

        FinishLayout = findViewById(R.id.finish_layout);

        // Taps are ignored while the chain is running or after a failure; the row only acts once
        // allUpdatesAreDone is true.
        FinishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allUpdatesAreDone) {
                    finish();
                    // MainActivity is started after finish(), so this update screen does not stay
                    // beneath it.
                    startActivity(new Intent(context, MainActivity.class));
                }
            }
        });
    }

    /**
     * The empty body makes the back key do nothing. The exits this class offers are the finish row
     * after completion and the cancel button of the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Reuses the shared table_menu resource and hides its filter and search items. Of the items
     * this class handles, only action_update remains in use.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.table_menu, menu);
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.menu_action_search).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_update:
                // A full restart from food groups is accepted only once the chain has finished or
                // a step has failed. While the chain runs without error, this menu item does
                // nothing; the restart clears both flags, so it counts as running.
                if (allUpdatesAreDone || errorIsOccured) {
                    allUpdatesAreDone = false;
                    errorIsOccured = false;
                    // The container is looked up here, not in DefineView, because only the restart
                    // needs it.
                    linearLayoutContainer = findViewById(R.id.llContainer);
                    // Clears the ticks of the previous run so that each row shows its check box
                    // again only when its step succeeds this time.
                    ResetAllCheckBoxes(linearLayoutContainer);
                    StartDataUpdate(ServerRequestManager.GET_FOOD_GROUP_REQUEST_CODE, FoodGroupLabel, FoodGroupProgressLayout,
                            FoodGroupProgressStop, FoodGroupProgressStart, FoodGroupCheckBox);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Food Group  Views
     */
    private void DefineFoodGroupViews() {
        // Each DefineXViews method looks up one row by its ids in update_layout. A missing id
        // leaves the field null, and the next use of that row fails with a NullPointerException.
        FoodGroupProgressStart = findViewById(R.id.food_group_data_progress);
        FoodGroupProgressStop = findViewById(R.id.food_group_data_stop);
        FoodGroupProgressLayout = findViewById(R.id.food_group_data_progress_layout);
        FoodGroupLabel = findViewById(R.id.food_group_data_text);
        FoodGroupCheckBox = findViewById(R.id.food_group_data_checkbox);
        FoodGroupLine = findViewById(R.id.food_group_line);
    }

    /**
     * Food Types  Views
     */
    private void DefineFoodTypesViews() {
        FoodTypesProgressStart = findViewById(R.id.foodTypes_progress);
        FoodTypesProgressStop = findViewById(R.id.foodTypes_stop);
        FoodTypesProgressLayout = findViewById(R.id.foodTypes_progress_layout);
        FoodTypesLabel = findViewById(R.id.foodTypes_text);
        FoodTypesCheckBox = findViewById(R.id.foodTypes_checkbox);
        FoodTypesLine = findViewById(R.id.foodTypes_line);
    }

    /**
     * Bills Types  Views
     */
    private void DefineBillsTypesViews() {
        BillsTypesProgressStart = findViewById(R.id.billsTypes_progress);
        BillsTypesProgressStop = findViewById(R.id.billsTypes_stop);
        BillsTypesProgressLayout = findViewById(R.id.billsTypes_progress_layout);
        BillsTypesLabel = findViewById(R.id.billsTypes_text);
        BillsTypesCheckBox = findViewById(R.id.billsTypes_checkbox);
        BillsTypesLine = findViewById(R.id.billsTypes_line);
    }

    /**
     * Food Data  Views
     */
    private void DefineFoodDataViews() {
        FoodDataProgressStart = findViewById(R.id.food_data_progress);
        FoodDataProgressStop = findViewById(R.id.food_data_stop);
        FoodDataProgressLayout = findViewById(R.id.food_data_progress_layout);
        FoodDataLabel = findViewById(R.id.food_data_text);
        FoodDataCheckBox = findViewById(R.id.food_data_checkbox);
        FoodDataLine = findViewById(R.id.food_data_line);
    }

    /**
     * Sections Views
     */
    private void DefineSectionsViews() {
        SectionsProgressStart = findViewById(R.id.sections_progress);
        SectionsProgressStop = findViewById(R.id.sections_stop);
        SectionsProgressLayout = findViewById(R.id.sections_progress_layout);
        SectionsLabel = findViewById(R.id.sections_text);
        SectionsCheckBox = findViewById(R.id.sections_checkbox);
        SectionsLine = findViewById(R.id.sections_line);
    }

    /**
     * Benches Views
     */
    private void DefineBenchesViews() {
        BenchesProgressStart = findViewById(R.id.benches_progress);
        BenchesProgressStop = findViewById(R.id.benches_stop);
        BenchesProgressLayout = findViewById(R.id.benches_progress_layout);
        BenchesLabel = findViewById(R.id.benches_text);
        BenchesCheckBox = findViewById(R.id.benches_checkbox);
        BenchesLine = findViewById(R.id.benches_line);
    }

    /**
     * Users Views
     */
    private void DefineUsersViews() {
        UsersProgressStart = findViewById(R.id.users_progress);
        UsersProgressStop = findViewById(R.id.users_stop);
        UsersProgressLayout = findViewById(R.id.users_progress_layout);
        UsersLabel = findViewById(R.id.users_text);
        UsersCheckBox = findViewById(R.id.users_checkbox);
        UsersLine = findViewById(R.id.users_line);
    }

    /**
     * Customers Views
     */
    private void DefineCustomersViews() {
        CustomersProgressStart = findViewById(R.id.customers_progress);
        CustomersProgressStop = findViewById(R.id.customers_stop);
        CustomersProgressLayout = findViewById(R.id.customers_progress_layout);
        CustomersLabel = findViewById(R.id.customers_text);
        CustomersCheckBox = findViewById(R.id.customers_checkbox);
        CustomersLine = findViewById(R.id.customers_line);
    }

    /**
     * Start Data Update Process
     *
     * @param rid      request code sent to the server
     * @param label    label of the updated section
     * @param layout   progress layout of the updated section
     * @param stop     stop layout of the updated section
     * @param start    loading indicator of the updated section
     * @param checkBox check box of the updated section
     */

    private void StartDataUpdate(int rid, TextView label, RelativeLayout layout,
                                 LinearLayout stop, AVLoadingIndicatorView start, SmoothCheckBox checkBox) {
        // Set Drawables, Show Start Layout (Progress), Hide CheckBox
        label.setTextColor(getColorInt(R.color.green));
        // The progress_circle background marks the row as busy until getUpdateResponse ticks it or
        // shows its retry icon.
        layout.setVisibility(View.VISIBLE);
        layout.setBackgroundResource(R.drawable.progress_circle);
        start.setVisibility(View.VISIBLE);
        start.smoothToShow();
        // Hides any tick from an earlier run while this step is in flight.
        checkBox.setVisibility(View.GONE);

        // Build and send the request
        RequestObject mReq = new RequestObject();

        // Every request carries year and active number. Branch number is added for every step
        // except users, and user ID only for food groups and bills types. Sections and benches
        // also send section number "-1". A code matching no case is sent with none of these
        // setters called.
        switch (rid) {
            case ServerRequestManager.GET_FOOD_GROUP_REQUEST_CODE:
                mReq.setRequestCode(ServerRequestManager.GET_FOOD_GROUP_REQUEST_CODE);
                mReq.setYear(mUser.getYear());
                mReq.setActiveNo(mUser.getActiveNo());
                mReq.setBrnachNo(mUser.getBrnachNo());
                mReq.setUserID(mUser.getUserID());
                break;
            case ServerRequestManager.GET_FOOD_DATA_REQUEST_CODE:
                mReq.setRequestCode(ServerRequestManager.GET_FOOD_DATA_REQUEST_CODE);
                mReq.setYear(mUser.getYear());
                mReq.setActiveNo(mUser.getActiveNo());
                mReq.setBrnachNo(mUser.getBrnachNo());
                break;
            case ServerRequestManager.GET_SECTIONS_DETAILS_REQUEST_CODE:
                mReq.setRequestCode(ServerRequestManager.GET_SECTIONS_DETAILS_REQUEST_CODE);
                mReq.setYear(mUser.getYear());
                mReq.setActiveNo(mUser.getActiveNo());
                mReq.setBrnachNo(mUser.getBrnachNo());
                mReq.setSectionNo("-1");
                break;
            case ServerRequestManager.GET_BENCHES_REQUEST_CODE:
                mReq.setRequestCode(ServerRequestManager.GET_BENCHES_REQUEST_CODE);
                mReq.setYear(mUser.getYear());
                mReq.setActiveNo(mUser.getActiveNo());
                mReq.setBrnachNo(mUser.getBrnachNo());
                mReq.setSectionNo("-1");
                break;
            case ServerRequestManager.GET_USERS_REQUEST_CODE:
                mReq.setRequestCode(ServerRequestManager.GET_USERS_REQUEST_CODE);
                mReq.setYear(mUser.getYear());
                mReq.setActiveNo(mUser.getActiveNo());
                break;
            case ServerRequestManager.GET_CUSTOMERS_REQUEST_CODE:
                mReq.setRequestCode(ServerRequestManager.GET_CUSTOMERS_REQUEST_CODE);
                mReq.setYear(mUser.getYear());
                mReq.setActiveNo(mUser.getActiveNo());
                mReq.setBrnachNo(mUser.getBrnachNo());
                break;
            case ServerRequestManager.GET_FOOD_TYPES_REQUEST_CODE:
                mReq.setRequestCode(ServerRequestManager.GET_FOOD_TYPES_REQUEST_CODE);
                mReq.setYear(mUser.getYear());
                mReq.setActiveNo(mUser.getActiveNo());
                mReq.setBrnachNo(mUser.getBrnachNo());
                break;
            case ServerRequestManager.GET_BILLS_TYPES_REQUEST_CODE:
                mReq.setRequestCode(ServerRequestManager.GET_BILLS_TYPES_REQUEST_CODE);
                mReq.setYear(mUser.getYear());
                mReq.setActiveNo(mUser.getActiveNo());
                mReq.setBrnachNo(mUser.getBrnachNo());
                mReq.setUserID(mUser.getUserID());
                break;
        }

        // getUpdateResponse dispatches on the request code of the returning event, so the code set
        // here decides which case handles the reply.
        SendRequestsToServer(mReq);
    }

    /**
     * Finish Data Update Process
     *
     * @param CheckBox check box to show as checked
     */
    private void FinishDataUpdate(SmoothCheckBox CheckBox) {
        // Disabling the box after checking it keeps the user from unticking a finished step.
        CheckBox.setVisibility(View.VISIBLE);
        CheckBox.setChecked(true, true);
        CheckBox.setEnabled(false);
    }

    /**
     * Hide all section check boxes
     *
     * @param ll container of the section layouts
     */
    private void ResetAllCheckBoxes(LinearLayout ll) {
        // Assumes llContainer has at least eight RelativeLayout rows, each with a RelativeLayout
        // at index 1 whose child at index 3 is the check box. Another layout shape makes these
        // casts or lookups throw.
        for (int j = 0; j < 8; j++) {//Section Layouts Count
            for (int k = 0; k < ((RelativeLayout) ll.getChildAt(j)).getChildCount(); k++) {

                View view = ((RelativeLayout) ((RelativeLayout) ll.getChildAt(j)).getChildAt(1)).getChildAt(3);
                // The instanceof test leaves a row alone when its index-3 child is not a check
                // box, so a row laid out differently is skipped rather than hidden by mistake.
                if (view instanceof SmoothCheckBox) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Set OnClick Listener To Restart Failed Updates
     */
    public void SetOnFailListener() {
        // Each retry icon restarts only its own step. On success, getUpdateResponse carries the
        // chain on from there, not from food groups. The icon stays hidden until that step fails
        // again.
        progFoodGrp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDataUpdate(ServerRequestManager.GET_FOOD_GROUP_REQUEST_CODE, FoodGroupLabel, FoodGroupProgressLayout,
                        FoodGroupProgressStop, FoodGroupProgressStart, FoodGroupCheckBox);
                // The icon is hidden right after the request goes out, so a second tap cannot send
                // a duplicate request while the step is running.
                progFoodGrp.setVisibility(View.GONE);
            }
        });
        progFoodTyp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDataUpdate(ServerRequestManager.GET_FOOD_TYPES_REQUEST_CODE, FoodTypesLabel, FoodTypesProgressLayout,
                        FoodTypesProgressStop, FoodTypesProgressStart, FoodTypesCheckBox);
                progFoodTyp.setVisibility(View.GONE);
            }
        });
        progFoodData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDataUpdate(ServerRequestManager.GET_FOOD_DATA_REQUEST_CODE, FoodDataLabel, FoodDataProgressLayout,
                        FoodDataProgressStop, FoodDataProgressStart, FoodDataCheckBox);
                progFoodData.setVisibility(View.GONE);
            }
        });
        progSections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDataUpdate(ServerRequestManager.GET_SECTIONS_DETAILS_REQUEST_CODE, SectionsLabel, SectionsProgressLayout,
                        SectionsProgressStop, SectionsProgressStart, SectionsCheckBox);
                progSections.setVisibility(View.GONE);
            }
        });
        progBenches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDataUpdate(ServerRequestManager.GET_BENCHES_REQUEST_CODE, BenchesLabel, BenchesProgressLayout,
                        BenchesProgressStop, BenchesProgressStart, BenchesCheckBox);
                progBenches.setVisibility(View.GONE);
            }
        });
        progUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDataUpdate(ServerRequestManager.GET_USERS_REQUEST_CODE, UsersLabel, UsersProgressLayout,
                        UsersProgressStop, UsersProgressStart, UsersCheckBox);
                progUsers.setVisibility(View.GONE);
            }
        });
        progCustomers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDataUpdate(ServerRequestManager.GET_CUSTOMERS_REQUEST_CODE, CustomersLabel, CustomersProgressLayout,
                        CustomersProgressStop, CustomersProgressStart, CustomersCheckBox);
                progCustomers.setVisibility(View.GONE);
            }
        });
        progBillsType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDataUpdate(ServerRequestManager.GET_BILLS_TYPES_REQUEST_CODE, BillsTypesLabel, BillsTypesProgressLayout,
                        BillsTypesProgressStop, BillsTypesProgressStart, BillsTypesCheckBox);
                progBillsType.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Resolves the colour through ContextCompat against context, which onCreate sets first. The
     * returned value is R.color.green.
     */
    private int getColorInt(int color) {
        return ContextCompat.getColor(context, R.color.green);
    }

    /**
     * Handles every step reply. On success (CheckResponse true), a case hides its loader, saves
     * getMultipleObjectHeaderList through DatabaseHelper, ticks its row, and then starts the next
     * step or ends the chain. On failure it shows the step's retry icon, hides the stop and
     * loading views, shows the server message in a Snackbar when a response object exists, and
     * sets errorIsOccured.
     */
    @Subscribe
    public void getUpdateResponse(UpdateActivityEvent event) {
        // The cases are not in chain order; the real order comes from which StartDataUpdate each
        // success branch calls. Codes with no case are ignored.
        switch (event.getRequestCode()) {
            // Food groups
            case ServerRequestManager.GET_FOOD_GROUP_REQUEST_CODE:
                if (CheckResponse(event.getResponseObject())) {
                    FoodGroupProgressStart.setVisibility(View.GONE);
                    // Save Response Data to Database
                    DatabaseHelper.SaveFoodGroups(realm, event.getResponseObject().getMultipleObjectHeaderList());
                    // Finish FoodGroup Data Update - Show Checkbox To User
                    FinishDataUpdate(FoodGroupCheckBox);
                    // Start Food Types Update Process
                    StartDataUpdate(ServerRequestManager.GET_FOOD_TYPES_REQUEST_CODE, FoodTypesLabel, FoodTypesProgressLayout,
                            FoodTypesProgressStop, FoodTypesProgressStart, FoodTypesCheckBox);

                    // Cleared after the next request is sent, so the chain reads as running and
                    // the menu restart stays ignored until that step answers.
                    errorIsOccured = false;
                } else {
                    // The retry icon doubles as the Snackbar anchor. When the response object is
                    // null, no message is shown and only the icon signals the failure.
                    progFoodGrp.setVisibility(View.VISIBLE);
                    FoodGroupProgressStop.setVisibility(View.GONE);
                    FoodGroupProgressStart.setVisibility(View.GONE);
                    if (event.getResponseObject() != null) {
                        Snackbar.make(progFoodGrp, event.getResponseObject().getResult().getErrorMessage(), Snackbar.LENGTH_LONG).show();
                    }
                    errorIsOccured = true;
                }

                break;

            // Bills types
            case ServerRequestManager.GET_BILLS_TYPES_REQUEST_CODE:
                // Bills types is the last step for users who are not cashiers; this is the only
                // end point reached through users and customers.
                if (CheckResponse(event.getResponseObject())) {
                    BillsTypesProgressStart.setVisibility(View.GONE);
                    // Unlike the other save calls, this one also receives the activity.
                    DatabaseHelper.SaveBillsTypes(realm, event.getResponseObject().getMultipleObjectHeaderList(),
                            UpdateActivity.this);
                    FinishDataUpdate(BillsTypesCheckBox);

                    // Scrolls the finish row into view and switches it to finish_circle, which the
                    // user taps to leave.
                    ScrollView.scrollTo(0, (int) FinishLayout.getY());
                    FinishLayout.setBackgroundResource(R.drawable.finish_circle);
                    // The flag is set before SetDataBaseStatus so that the stored status is true.
                    // This steps line and loadCurrentUser repeat at each of the three end points.
                    allUpdatesAreDone = true;
                    DatabaseHelper.SetDataBaseStatus(realm, allUpdatesAreDone);

                    // Runs only after the data and the status are saved.
                    loadCurrentUser();

                    errorIsOccured = false;
                } else {
                    // A failed last step leaves allUpdatesAreDone false, so the finish row stays
                    // inert until a retry of bills types succeeds or a menu restart completes.
                    progBillsType.setVisibility(View.VISIBLE);
                    BillsTypesProgressStop.setVisibility(View.GONE);
                    BillsTypesProgressStart.setVisibility(View.GONE);
                    errorIsOccured = true;
                    if (event.getResponseObject() != null) {
                        Snackbar.make(progBillsType, event.getResponseObject().getResult().getErrorMessage(), Snackbar.LENGTH_LONG).show();
                    }
                }
                break;


            // Food types
            case ServerRequestManager.GET_FOOD_TYPES_REQUEST_CODE:
                // On success, food types leads on to food data.
                if (CheckResponse(event.getResponseObject())) {
                    FoodTypesProgressStart.setVisibility(View.GONE);
                    // Save Response Data to Database
                    DatabaseHelper.SaveFoodTypes(realm, event.getResponseObject().getMultipleObjectHeaderList());
                    // Finish Food Types Data Update - Show Checkbox To User
                    FinishDataUpdate(FoodTypesCheckBox);
                    // Start Food Data Update Process
                    StartDataUpdate(ServerRequestManager.GET_FOOD_DATA_REQUEST_CODE, FoodDataLabel, FoodDataProgressLayout,
                            FoodDataProgressStop, FoodDataProgressStart, FoodDataCheckBox);

                    errorIsOccured = false;
                } else {
                    progFoodTyp.setVisibility(View.VISIBLE);
                    FoodTypesProgressStop.setVisibility(View.GONE);
                    FoodTypesProgressStart.setVisibility(View.GONE);
                    if (event.getResponseObject() != null) {
                        Snackbar.make(progFoodTyp, event.getResponseObject().getResult().getErrorMessage(), Snackbar.LENGTH_LONG).show();
                    }
                    errorIsOccured = true;
                }
                break;

            // Food data
            case ServerRequestManager.GET_FOOD_DATA_REQUEST_CODE:
                // Food data is where the three role paths part. For example, a cashier with work
                // type "1" stops here after three steps, another cashier continues to benches for
                // five steps, and any other user runs all eight.
                if (CheckResponse(event.getResponseObject())) {
                    FoodDataProgressStart.setVisibility(View.GONE);
                    // Save Response Data to Database
                    DatabaseHelper.SaveFoodDataItems(realm, event.getResponseObject().getMultipleObjectHeaderList());
                    // Finish FoodData Data Update - Show Checkbox To User
                    FinishDataUpdate(FoodDataCheckBox);
                    // Cashiers without tables are done here, others go on with sections
                    if (IsCashierNoTable) {
                        // End point for cashiers without tables; the same finishing sequence as in
                        // the bills types case.
                        ScrollView.scrollTo(0, (int) FinishLayout.getY());
                        FinishLayout.setBackgroundResource(R.drawable.finish_circle);
                        allUpdatesAreDone = true;
                        DatabaseHelper.SetDataBaseStatus(realm, allUpdatesAreDone);

                        loadCurrentUser();
                    } else {
                        // Only non-cashiers and cashiers with tables reach sections.
                        StartDataUpdate(ServerRequestManager.GET_SECTIONS_DETAILS_REQUEST_CODE, SectionsLabel, SectionsProgressLayout,
                                SectionsProgressStop, SectionsProgressStart, SectionsCheckBox);
                    }
                    errorIsOccured = false;
                } else {
                    progFoodData.setVisibility(View.VISIBLE);
                    FoodDataProgressStop.setVisibility(View.GONE);
                    FoodDataProgressStart.setVisibility(View.GONE);
                    if (event.getResponseObject() != null) {
                        Snackbar.make(progFoodData, event.getResponseObject().getResult().getErrorMessage(), Snackbar.LENGTH_LONG).show();
                    }
                    errorIsOccured = true;
                }
                break;

            // Sections
            case ServerRequestManager.GET_SECTIONS_DETAILS_REQUEST_CODE:
                // On success, sections leads straight on to benches for every role that reaches
                // this step.
                if (CheckResponse(event.getResponseObject())) {
                    SectionsProgressStart.setVisibility(View.GONE);
                    // Save Response Data to Database
                    DatabaseHelper.SaveSections(realm, event.getResponseObject().getMultipleObjectHeaderList());
                    // Finish Sections Data Update - Show Checkbox To User
                    FinishDataUpdate(SectionsCheckBox);
                    // Start Benches Data Update Process
                    StartDataUpdate(ServerRequestManager.GET_BENCHES_REQUEST_CODE, BenchesLabel, BenchesProgressLayout,
                            BenchesProgressStop, BenchesProgressStart, BenchesCheckBox);

                    errorIsOccured = false;
                } else {
                    progSections.setVisibility(View.VISIBLE);
                    SectionsProgressStop.setVisibility(View.GONE);
                    SectionsProgressStart.setVisibility(View.GONE);
                    if (event.getResponseObject() != null) {
                        Snackbar.make(progSections, event.getResponseObject().getResult().getErrorMessage(), Snackbar.LENGTH_LONG).show();
                    }
                    errorIsOccured = true;
                }
                break;

            // Benches
            case ServerRequestManager.GET_BENCHES_REQUEST_CODE:
                // Benches is the last step for cashiers with tables.
                if (CheckResponse(event.getResponseObject())) {
                    BenchesProgressStart.setVisibility(View.GONE);
                    // Save Response Data to Database
                    DatabaseHelper.SaveBenchesData(realm, event.getResponseObject().getMultipleObjectHeaderList());
                    // Finish Benches Data Update - Show Checkbox To User
                    FinishDataUpdate(BenchesCheckBox);

                    // Cashiers are done here, others go on with users
                    ScrollView.scrollTo(0, (int) UsersProgressLayout.getY());
                    // For cashiers, this scroll replaces the one just made to the users row, so
                    // the finish row is what ends up in view.
                    if (IsCashier) {
                        // End point for cashiers with tables; the users, customers and bills types
                        // rows stay hidden for them.
                        ScrollView.scrollTo(0, (int) FinishLayout.getY());
                        FinishLayout.setBackgroundResource(R.drawable.finish_circle);
                        allUpdatesAreDone = true;
                        DatabaseHelper.SetDataBaseStatus(realm, allUpdatesAreDone);

                        loadCurrentUser();
                    } else {
                        StartDataUpdate(ServerRequestManager.GET_USERS_REQUEST_CODE, UsersLabel, UsersProgressLayout,
                                UsersProgressStop, UsersProgressStart, UsersCheckBox);
                    }

                    errorIsOccured = false;

                } else {
                    progBenches.setVisibility(View.VISIBLE);
                    BenchesProgressStop.setVisibility(View.GONE);
                    BenchesProgressStart.setVisibility(View.GONE);
                    if (event.getResponseObject() != null) {
                        Snackbar.make(progBenches, event.getResponseObject().getResult().getErrorMessage(), Snackbar.LENGTH_LONG).show();
                    }
                    errorIsOccured = true;
                }
                break;

            // Users
            case ServerRequestManager.GET_USERS_REQUEST_CODE:
                // Users are saved, and customers follow; this step only runs for non-cashiers.
                if (CheckResponse(event.getResponseObject())) {
                    UsersProgressStart.setVisibility(View.GONE);

                    DatabaseHelper.SaveUsers(realm, event.getResponseObject().getMultipleObjectHeaderList());

                    FinishDataUpdate(UsersCheckBox);

                    StartDataUpdate(ServerRequestManager.GET_CUSTOMERS_REQUEST_CODE, CustomersLabel, CustomersProgressLayout,
                            CustomersProgressStop, CustomersProgressStart, CustomersCheckBox);

                    errorIsOccured = false;

                } else {
                    progUsers.setVisibility(View.VISIBLE);
                    UsersProgressStop.setVisibility(View.GONE);
                    UsersProgressStart.setVisibility(View.GONE);
                    if (event.getResponseObject() != null) {
                        Snackbar.make(progUsers, event.getResponseObject().getResult().getErrorMessage(), Snackbar.LENGTH_LONG).show();
                    }
                    errorIsOccured = true;
                }
                break;

            // Customers
            case ServerRequestManager.GET_CUSTOMERS_REQUEST_CODE:
                // Customers leads on to bills types on success; on failure, error number 1 is the
                // one outcome that still moves on.
                if (CheckResponse(event.getResponseObject())) {
                    CustomersProgressStart.setVisibility(View.GONE);
                    // Save Response Data to Database
                    DatabaseHelper.SaveCustomers(realm, event.getResponseObject().getMultipleObjectHeaderList());
                    // Finish Customers Data Update - Show Checkbox To User
                    FinishDataUpdate(CustomersCheckBox);

                    StartDataUpdate(ServerRequestManager.GET_BILLS_TYPES_REQUEST_CODE, BillsTypesLabel, BillsTypesProgressLayout,
                            BillsTypesProgressStop, BillsTypesProgressStart, BillsTypesCheckBox);
                    errorIsOccured = false;
                } else {
                    // Show errors to user; error number 1 still continues with bills types
                    errorIsOccured = true;
                    if (event.getResponseObject() != null) {
                        if (event.getResponseObject().getResult() != null) {
                            // Error number 1 counts as done. The message and the retry icon are
                            // shown, yet the row is ticked, bills types starts and errorIsOccured
                            // ends false. The chain then reads as running, so the menu restart
                            // stays ignored until bills types answers.
                            if (event.getResponseObject().getResult().getErrorNumber() == 1) {
                                progCustomers.setVisibility(View.VISIBLE);
                                CustomersProgressStop.setVisibility(View.GONE);
                                CustomersProgressStart.setVisibility(View.GONE);
                                Snackbar.make(progCustomers, event.getResponseObject().getResult().getErrorMessage(), Snackbar.LENGTH_LONG).show();

                                FinishDataUpdate(CustomersCheckBox);

                                StartDataUpdate(ServerRequestManager.GET_BILLS_TYPES_REQUEST_CODE, BillsTypesLabel, BillsTypesProgressLayout,
                                        BillsTypesProgressStop, BillsTypesProgressStart, BillsTypesCheckBox);
                                errorIsOccured = false;
                            } else {
                                progCustomers.setVisibility(View.VISIBLE);
                                CustomersProgressStop.setVisibility(View.GONE);
                                CustomersProgressStart.setVisibility(View.GONE);
                                Snackbar.make(progCustomers, event.getResponseObject().getResult().getErrorMessage(), Snackbar.LENGTH_LONG).show();
                                errorIsOccured = true;
                            }
                        } else {
                            // A response with no result object also stops the chain, and no
                            // Snackbar is shown because there is no message to read.
                            progCustomers.setVisibility(View.VISIBLE);
                            CustomersProgressStop.setVisibility(View.GONE);
                            CustomersProgressStart.setVisibility(View.GONE);
                            errorIsOccured = true;
                        }


                    } else {
                        // A null response object stops the chain the same way, without a message.
                        progCustomers.setVisibility(View.VISIBLE);
                        CustomersProgressStop.setVisibility(View.GONE);
                        CustomersProgressStart.setVisibility(View.GONE);
                        errorIsOccured = true;
                    }

                }
                break;
        }
    }

    @Subscribe
    public void getProgress(GetProgressEvents event) {
        switch (event.getRid()) {
            default:
                break;
        }
    }


    /**
     * Pairs with the registration in onCreate. Without it, EventBus would keep this destroyed
     * activity subscribed and keep delivering replies to it.
     */
    @Override
    protected void onDestroy() {
        // Unregister event bus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
