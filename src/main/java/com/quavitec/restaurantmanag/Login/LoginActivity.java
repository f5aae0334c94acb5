/*
 * Runs the login screen. It collects year, unit number, branch, user id and password, sends login
 * and branch-list requests through SendRequestsToServer, and handles the replies in EventBus
 * subscribers that branch on request code. Branches fetched from the server are saved in Realm
 * through DatabaseHelper and fill the spinner, and a failed branch fetch is sent once more before
 * an error shows. A successful login saves the current user, then checkPermission opens
 * MainActivity or UpdateActivity, or shows a contact-admin message. Certain passwords on the login
 * button open the setup wizard or the server settings dialog, or reload the branches, instead of
 * logging in.
 */
package com.quavitec.restaurantmanag.Login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.quavitec.restaurantmanag.DataBase.Branches;
import com.quavitec.restaurantmanag.DataBase.ServerUrl;
import com.quavitec.restaurantmanag.EventBusObjects.LoginActivityEvent;
import com.quavitec.restaurantmanag.EventBusObjects.SetServerUrlEventBus;
import com.quavitec.restaurantmanag.Main.MainActivity;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.SetupWizard.SetupWizardActivity;
import com.quavitec.restaurantmanag.Update.UpdateActivity;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.DialogHelper;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    EditText EdActiveNo, EdUserId, EdPassword, EdYear;
    Spinner SpSpinnerBranch;
    Button BtnLogin;
    ImageView ivLogo;
    RelativeLayout rlSp;
    /**
     * mYear starts at the value used whenever NoYears is set. mPDAtime and mPDAdate are filled by
     * SetPDAtimeAndDate just before each login request.
     */
    String mYear = "-1_220", mActiveNo = "", mBranchNo = "", mUserId = "", mPassword = "", mDeviceName = "", mPDAtime, mPDAdate;
    int SysType = 0;
    private int CurrenyRetryCount = 2;
    int getMenuTreeRetryCount = 2;
    /**
     * Attempts left for the branch request. It starts at 2, each failed response takes one, and it
     * goes back to 2 after a success or after the last failure is reported.
     */
    private int CallBranchServiceCounter = 2;
    public ServerUrl mServerUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        // Registration comes before any request is sent, so the LoginActivityEvent and
        // SetServerUrlEventBus subscribers below receive the replies; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Views must be bound first because getUserData and getIntentData write into them.
        // getIntentData runs last, so year and unit extras override the saved user's values.
        DefineViews();
        SetOnClickListner();
        getUserData();
        getIntentData();

        mServerUrl = DatabaseHelper.getServerUrl(realm);
        if (IsTrail) {
            // Demo mode: fixed demo server and credentials
            mType = "SQL";
            if (NoYears) {
                mYear = "-1_220";
            } else {
                mYear = "2017";
            }
            mActiveNo = "001";
            DatabaseHelper.setServerUrl(realm, "mapp.demo-server.example", "Tab1");
            // Branches are fetched only when none are stored; otherwise the stored list fills the
            // spinner without a server call.
            if (DatabaseHelper.getBranches(realm) == null || DatabaseHelper.getBranches(realm).size() <= 0) {
                getBranches();
            } else {
                DefineBranchesSpinner(DatabaseHelper.getBranches(realm), SpSpinnerBranch);
            }

            // The fields show the demo values and are locked. The user id field stays editable,
            // but in this mode FieldsValidation accepts only ids 4, 5 or 6.
            EdYear.setText("2017");
            EdYear.setEnabled(false);
            EdActiveNo.setText("001");
            EdActiveNo.setEnabled(false);
            EdUserId.setText("4");
            EdPassword.setText("1");
            EdPassword.setEnabled(false);
            SpSpinnerBranch.setEnabled(false);
        } else {
            // Outside demo mode, a missing or empty server URL opens the server settings dialog.
            // Otherwise the stored device name is kept for the login request.
            if (mServerUrl != null) {
                if (DatabaseHelper.getServerUrl(realm).getmServerurl().equalsIgnoreCase("")) {
                    DialogHelper setIpDialog = new DialogHelper(LoginActivity.this, getLanguageId());
                    setIpDialog.setServerUrlSettingsDialog(realm);
                    setIpDialog.show();
                } else {
                    mDeviceName = mServerUrl.getmDeviceName();
                }
            } else {
                DialogHelper setIpDialog = new DialogHelper(LoginActivity.this);
                setIpDialog.setServerUrlSettingsDialog(realm);
                setIpDialog.show();
            }
        }
    }


    private void getIntentData() {
        // Only non-null extras replace the text, so absent extras leave the values from
        // getUserData in place.
        if (getIntent().getStringExtra("year") != null) {
            EdYear.setText(getIntent().getStringExtra("year"));
        }
        if (getIntent().getStringExtra("unit") != null) {
            EdActiveNo.setText(getIntent().getStringExtra("unit"));
        }
    }

    private void SetPDAtimeAndDate() {

        // Locale.US keeps the digits ASCII. In the fixed-width result, characters 0 to 9 are
        // dd/MM/yyyy, 10 is the underscore and 11 to 18 are HH:mm:ss, which the two substrings
        // split out.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy_HH:mm:ss", Locale.US);
        String formattedDate = df.format(new Date());
        mPDAtime = formattedDate.substring(11, 19);
        mPDAdate = formattedDate.substring(0, 10);

    }

    private void DefineViews() {
        EdYear = findViewById(R.id.edYear);
        // With NoYears the year field is hidden and holds -1, so the year checks in the click
        // handler see a non-empty value.
        if (NoYears) {
            EdYear.setVisibility(View.GONE);
            EdYear.setText("-1");
        }
        EdActiveNo = findViewById(R.id.edActiveNo);
        SpSpinnerBranch = findViewById(R.id.spBranchNo);
        EdUserId = findViewById(R.id.edUserId);
        EdPassword = findViewById(R.id.ed_password);


        BtnLogin = findViewById(R.id.btn_login);

        ivLogo = findViewById(R.id.ivLogo);
        rlSp = findViewById(R.id.rlSpinner);
        TextView tv_Ver = findViewById(R.id.tv_Ver);
        TextView tv_DemoInfo = findViewById(R.id.tv_DemoInfo);
        // The version label gets a build suffix, with a demo marker in demo mode. Only in demo
        // mode is the demo info text shown.
        if (IsTrail) {
            tv_Ver.setText(tv_Ver.getText() + "-" + getString(R.string.lbl_demo) + "-2.2.0_15_12_2019");
            tv_DemoInfo.setVisibility(View.VISIBLE);
        } else {
            tv_Ver.setText(tv_Ver.getText() + "2.2.0_21_12_2020");
            tv_DemoInfo.setVisibility(View.GONE);
        }
        // Fills the spinner from stored branches before getUserData tries to select the saved
        // branch.
        if (DatabaseHelper.getBranches(realm) != null)
            DefineBranchesSpinner(DatabaseHelper.getBranches(realm), SpSpinnerBranch);
    }


    /**
     * The reply is handled in the GET_BRANCHES_REQUEST_CODE case of getLoginResponse. mType, mYear
     * and mActiveNo must be set before this call.
     */
    private void getBranches() {
        RequestObject request = new RequestObject();
        request.setType(mType);
        request.setYear(mYear);
        request.setActiveNo(mActiveNo);
        request.setRequestCode(ServerRequestManager.GET_BRANCHES_REQUEST_CODE);
        SendRequestsToServer(request);
    }

    private void SetOnClickListner() {
        BtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Special passwords open the setup wizard, the server settings or reload the branches
                if (EdPassword.getText().toString().equalsIgnoreCase("test123")) {
                    startActivityForResult(new Intent(LoginActivity.this, SetupWizardActivity.class)
                            .putExtra("camefrom", "Login")
                            .putExtra("NoYears", NoYears), 80);
                } else if (EdUserId.getText().toString().equalsIgnoreCase("1") || EdYear.getText().toString().equalsIgnoreCase("") || !EdPassword.getText().toString().equalsIgnoreCase("seting123")) {
                    // Without a stored server URL nothing is sent: the user gets a message and the
                    // settings dialog opens.
                    if (DatabaseHelper.getServerUrl(realm) == null) {
                        showSnackMsg(BtnLogin, getString(R.string.msg_err_server_isnt_set));
                        DialogHelper setIpDialog = new DialogHelper(LoginActivity.this);
                        setIpDialog.setServerUrlSettingsDialog(realm);
                        setIpDialog.show();
                    } else if (EdActiveNo.getText().toString().equalsIgnoreCase("") || EdYear.getText().toString().equalsIgnoreCase("") || !EdPassword.getText().toString().equalsIgnoreCase("up123")) {
                        if (FieldsValidation()) {
                            SetPDAtimeAndDate();
                            // getSelectedItem cannot be null here, because FieldsValidation
                            // returns false when no branch is selected.
                            mBranchNo = (((Branches) SpSpinnerBranch.getSelectedItem()).getCode() + "");
                            RequestObject request = new RequestObject();
                            if (IsTrail) {
                                request.setIsTrial("1");
                            } else {
                                request.setIsTrial("0");
                            }
                            request.setYear(mYear);
                            request.setActiveNo(mActiveNo);
                            request.setBrnachNo(mBranchNo);
                            request.setUserID(mUserId);
                            request.setPassword(mPassword);
                            // Demo logins always send the device name Tab1, the same name stored
                            // with the demo server URL in onCreate.
                            if (IsTrail)
                                request.setDeviceName("Tab1");
                            else
                                request.setDeviceName(mDeviceName);
                            request.setPdaDate(mPDAdate);
                            request.setPdaTime(mPDAtime);
                            request.setRequestCode(ServerRequestManager.LOGIN_REQUEST_CODE);
                            SendRequestsToServer(request);
                        }
                    } else {
                        if (NoYears)
                            mYear = "-1_220";
                        else
                            mYear = EdYear.getText().toString();
                        // The unit is zero-padded to three digits, so 7 becomes 007 and 12 becomes
                        // 012. Integer.parseInt throws NumberFormatException on text that is not
                        // an integer.
                        mActiveNo = (String.format(Locale.US, "%03d", Integer.parseInt(EdActiveNo.getText().toString())));
                        getBranches();
                    }
                } else {
                    DialogHelper setIpDialog = new DialogHelper(LoginActivity.this);
                    setIpDialog.setServerUrlSettingsDialog(realm);
                    setIpDialog.show();

                }
            }
        });
    }

    private void getUserData() {
        // Prefills the fields from the saved user so that only the password needs entering. The
        // branch is chosen by code among the items already in the spinner.
        if (mUser != null) {
            EdYear.setText(mUser.getYear() + "");
            EdActiveNo.setText(mUser.getActiveNo() + "");
            SpSpinnerBranch.setSelection(getSavedBranch(SpSpinnerBranch, mUser.getBrnachNo()), true);
            EdUserId.setText(mUser.getUserID() + "");
            EdPassword.setFocusable(true);
            EdPassword.requestFocus();
        }
    }

    private int getSavedBranch(Spinner spSpinnerBranch, String branchCode) {
        // Returns the index of the first item whose code matches, ignoring case, or 0 when none
        // matches or the spinner is empty.
        int selection = 0;
        for (int i = 0; i < spSpinnerBranch.getCount(); i++) {
            if (((Branches) spSpinnerBranch.getItemAtPosition(i)).getCode().equalsIgnoreCase(branchCode)) {
                selection = i;
                break;
            }
        }
        return selection;
    }

    private void ClearBranches() {
        // Empties the spinner, then removes the stored branches, so the list has to be fetched
        // again through getBranches.
        DefineBranchesSpinner(null, SpSpinnerBranch);
        DatabaseHelper.ClearBranches(realm);
    }

    private boolean FieldsValidation() {

        // Copies the fields into the m values used by the login request, then checks them in
        // order. The first empty field gets an error and focus, and the check stops there with
        // false.
        if (mServerUrl != null) {
            mDeviceName = mServerUrl.getmDeviceName();
        }
        if (NoYears)
            mYear = "-1_220";
        else
            mYear = EdYear.getText().toString();
        // If the unit field is empty, mActiveNo keeps whatever value it held before.
        if (!EdActiveNo.getText().toString().equalsIgnoreCase(""))
            mActiveNo = (String.format(Locale.US, "%03d", Integer.parseInt(EdActiveNo.getText().toString())));
        mUserId = (EdUserId.getText().toString());
        mPassword = (EdPassword.getText().toString());
        // Returns false after opening the settings dialog, so no login request is sent for this
        // combination.
        if (mUserId.equalsIgnoreCase("1") && mPassword.equalsIgnoreCase("seting123")) {
            DialogHelper setIpDialog = new DialogHelper(LoginActivity.this);
            setIpDialog.setServerUrlSettingsDialog(realm);
            setIpDialog.show();
            return false;
        } else if (mYear.trim().length() == 0) {
            EdYear.setError(getString(R.string.enter_year));
            EdYear.requestFocus();
            return false;
        } else if (mActiveNo.trim().length() == 0) {
            EdActiveNo.setError(getString(R.string.enter_active_no));
            EdActiveNo.requestFocus();
            return false;

        } else if (SpSpinnerBranch.getSelectedItem() == null) {
            SpSpinnerBranch.requestFocus();
            Toast.makeText(this, getString(R.string.choose_branch), Toast.LENGTH_SHORT).show();
            return false;
        } else if (mUserId.trim().length() == 0) {
            EdUserId.setError(getString(R.string.enter_user_id));
            EdUserId.requestFocus();
            return false;
        } else if (mPassword.trim().length() == 0) {
            EdPassword.setError(getString(R.string.enter_password));
            EdPassword.requestFocus();
            return false;

        } else if (IsTrail) {
            // Only the demo users are allowed in demo mode
            if (EdUserId.getText().toString().equalsIgnoreCase("4") || EdUserId.getText().toString().equalsIgnoreCase("5") || EdUserId.getText().toString().equalsIgnoreCase("6")) {
                return true;
            } else {
                showSnackMsg(BtnLogin, getString(R.string.msg_err_invalidDemoUser));
                return false;
            }
        } else
            return true;

    }


    private void DefineBranchesSpinner(RealmResults<Branches> branches,
                                       final Spinner spinner) {
        // Builds a new adapter on each call. A null list gives an empty spinner, and branches with
        // a null or empty name are skipped. Every row is enabled and drawn in black.
        ArrayAdapter<Branches> branchAdapter = new ArrayAdapter<Branches>(LoginActivity.this, android.R.layout.simple_spinner_dropdown_item) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return true;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.BLACK);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        branchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (branches != null) {
            for (Branches branch : branches) {
                if (branch != null && branch.getName() != null && !branch.getName().equalsIgnoreCase(""))
                    branchAdapter.add(branch);
            }
        }
        spinner.setAdapter(branchAdapter);
    }


    /**
     * When the server settings change, the URL is read again and the branch list is cleared from
     * the spinner and from storage.
     */
    @Subscribe
    public void getServerSettingEvent(SetServerUrlEventBus event) {
        mServerUrl = DatabaseHelper.getServerUrl(realm);
        ClearBranches();
    }


    /**
     * Handles both login and branch replies, told apart by request code; any other code is
     * ignored.
     */
    @Subscribe
    public void getLoginResponse(LoginActivityEvent event) {

        switch (event.getRequestCode()) {
            case ServerRequestManager.LOGIN_REQUEST_CODE:
                // For login, progress is hidden at once, whatever the outcome.
                HideProgress();
                if (CheckResponse(event.getResponseObject())) {
                    // The saved flag is true only when a user already exists and the same user id,
                    // year, branch and unit log in again with no language change. Every other case
                    // saves false.
                    if (DatabaseHelper.getCurrentUser(realm) == null) {
                        DatabaseHelper.SaveCurrentUser(realm, event.getResponseObject().getSingleObjectHeader(), mType, mYear, mActiveNo, mBranchNo, mUserId, false, ((Branches) SpSpinnerBranch.getSelectedItem()).getName());
                    } else {
                        if (EdUserId.getText().toString().equalsIgnoreCase(mUser.getUserID()) && mYear.trim().equalsIgnoreCase(mUser.getYear()) && mBranchNo.trim().equalsIgnoreCase(mUser.getBrnachNo()) && mActiveNo.trim().equalsIgnoreCase(mUser.getActiveNo()) && !mUser.isLangChanged())
                            DatabaseHelper.SaveCurrentUser(realm, event.getResponseObject().getSingleObjectHeader(), mType, mYear, mActiveNo, mBranchNo, mUserId, true, ((Branches) SpSpinnerBranch.getSelectedItem()).getName());
                        else
                            DatabaseHelper.SaveCurrentUser(realm, event.getResponseObject().getSingleObjectHeader(), mType, mYear, mActiveNo, mBranchNo, mUserId, false, ((Branches) SpSpinnerBranch.getSelectedItem()).getName());
                    }
                    // loadCurrentUser runs after the save, before the checks below. LangFlag
                    // becomes 1 when the response header's language equals getLanguageId, and 0
                    // otherwise.
                    loadCurrentUser();
                    if (event.getResponseObject().getSingleObjectHeader().getLanguage().equalsIgnoreCase(String.valueOf(getLanguageId())))
                        LangFlag = 1;
                    else
                        LangFlag = 0;
                    checkPermission();

                } else {
                    // A null response shows no message.
                    if (event.getResponseObject() != null) {
                        showSnackMsg(BtnLogin, getErrorMessage(event.getResponseObject(), ServerRequestManager.LOGIN_REQUEST_CODE, this));
                    }
                }
                break;
            case ServerRequestManager.GET_BRANCHES_REQUEST_CODE:
                // On success the counter is reset, and each header row becomes a Branches record
                // with code, name, three headers and tax number. The list is saved, then the
                // spinner is rebuilt from storage.
                if (CheckResponse(event.getResponseObject())) {
                    HideProgress();
                    CallBranchServiceCounter = 2;
                    RealmList<Branches> branchList = new RealmList<>();
                    for (int i = 0; i < event.getResponseObject().getMultipleObjectHeaderList().size(); i++) {
                        Branches branch = new Branches();
                        branch.setCode(String.valueOf(event.getResponseObject().getMultipleObjectHeaderList().get(i).getBranchNo()));
                        branch.setName(event.getResponseObject().getMultipleObjectHeaderList().get(i).getBranchName());
                        branch.setHeader1(event.getResponseObject().getMultipleObjectHeaderList().get(i).getHeader1());
                        branch.setHeader2(event.getResponseObject().getMultipleObjectHeaderList().get(i).getHeader2());
                        branch.setHeader3(event.getResponseObject().getMultipleObjectHeaderList().get(i).getHeader3());
                        branch.setTaxNumber(event.getResponseObject().getMultipleObjectHeaderList().get(i).getTaxNumber());
                        branchList.add(branch);

                    }

                    DatabaseHelper.SaveBranches(realm, branchList);
                    DefineBranchesSpinner(DatabaseHelper.getBranches(realm), SpSpinnerBranch);
                    // Outside demo mode the password field is emptied and focus moves to the user
                    // id.
                    if (!IsTrail) {
                        EdPassword.setText("");
                        EdUserId.requestFocus();
                    }
                } else {
                    // Retry the branch request before reporting the error
                    CallBranchServiceCounter--;
                    if (CallBranchServiceCounter == 0) {
                        Log.d("caaaaaal", CallBranchServiceCounter + "");
                        CallBranchServiceCounter = 2;
                        HideProgress();
                        if (event.getResponseObject() != null) {
                            showSnackMsg(BtnLogin, getErrorMessage(event.getResponseObject(), ServerRequestManager.GET_BRANCHES_REQUEST_CODE, this));
                        }
                    } else {
                        getBranches();
                    }
                }
                break;
            default:
                break;
        }
    }


    private void checkPermission() {
        loadCurrentUser();
        // A null Dr_No shows a web service error. Otherwise the selected branch name goes into the
        // static CurrentBranch, and Dr_No is parsed as an integer.
        if (mUser.getDr_No() != null) {

            BaseActivity.CurrentBranch = ((Branches) SpSpinnerBranch.getSelectedItem()).getName();
            // When Dr_No is 0, a user other than id 1 with neither billing nor reports rights gets
            // the contact-admin message in each of the three inner cases. Otherwise MainActivity
            // opens if the database is marked updated, or else UpdateActivity with frLogin set.
            if (Integer.parseInt(mUser.getDr_No()) == 0) {
                if (!mUser.Can_Billing() &&
                        !mUser.Can_Reports_Indecators() && !mUser.getUserID().equalsIgnoreCase("1")) {
                    if (!mUser.Can_Billing() &&
                            mUser.Can_Bill_Transaction() &&
                            !mUser.Can_Reports_Indecators() && !mUser.Can_Update_Data())
                        showSnackMsg(BtnLogin, getString(R.string.contact_admin));
                    else if ((!mUser.Can_Bill_Transaction() &&
                            !mUser.Can_Update_Data()))
                        showSnackMsg(BtnLogin, getString(R.string.contact_admin));
                    else
                        showSnackMsg(BtnLogin, getString(R.string.contact_admin));
                } else {
                    if (mUser.isDatabaseUpdated()) {
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    } else {
                        Intent intent = new Intent(this, UpdateActivity.class);
                        intent.putExtra("frLogin", true);
                        startActivity(intent);
                        finish();
                    }
                }

            } else {
                // Any nonzero Dr_No skips the rights checks and opens MainActivity. Each path that
                // starts an activity also calls finish on the login screen.
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }

        } else {
            showSnackMsg(BtnLogin, getString(R.string.msg_err_webserviceerror));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 80 is the setup wizard started from the login button. On RESULT_OK, its
        // year and unit extras fill the fields when they are present.
        if (requestCode == 80) {
            if (resultCode == Activity.RESULT_OK) {
                String year = data.getStringExtra("year");
                String unit = data.getStringExtra("unit");
                if (year != null)
                    EdYear.setText(year);
                if (unit != null)
                    EdActiveNo.setText(unit);

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so events are no longer delivered to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
