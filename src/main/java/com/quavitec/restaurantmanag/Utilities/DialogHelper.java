/*
 * Builds the app's many dialogs from a few shared layouts. Each set-up method calls init or form,
 * makes visible the title, message, field, spinner, list and button views it needs, and wires
 * buttons that validate input, post an EventBus event and dismiss. Answers also come back as
 * events: picked report codes and the chosen address arrive through the subscriber methods, and
 * customer search results through setCustomers. Because init requests a window feature before
 * setting content, each instance takes exactly one set-up method, called before show.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.CustomersOrders.CustomerDialog;
import com.quavitec.restaurantmanag.DataBase.Benches;
import com.quavitec.restaurantmanag.DataBase.CurrentCartProduct;
import com.quavitec.restaurantmanag.DataBase.CurrentUser;
import com.quavitec.restaurantmanag.DataBase.CustomerOfflineData;
import com.quavitec.restaurantmanag.DataBase.FoodData;
import com.quavitec.restaurantmanag.DataBase.ServerUrl;
import com.quavitec.restaurantmanag.EventBusObjects.BillNoteEvent;
import com.quavitec.restaurantmanag.EventBusObjects.CloseBillEvent;
import com.quavitec.restaurantmanag.EventBusObjects.DeliverBillEvent;
import com.quavitec.restaurantmanag.EventBusObjects.EditProductEvent;
import com.quavitec.restaurantmanag.EventBusObjects.FilterCriteriaEventBus;
import com.quavitec.restaurantmanag.EventBusObjects.GetDataParametersEventBus;
import com.quavitec.restaurantmanag.EventBusObjects.MergeTablesEvent;
import com.quavitec.restaurantmanag.EventBusObjects.OpenSearchCustomerDialog;
import com.quavitec.restaurantmanag.EventBusObjects.OrderNotesEvent;
import com.quavitec.restaurantmanag.EventBusObjects.SearchCustomerEvent;
import com.quavitec.restaurantmanag.EventBusObjects.SetServerUrlEventBus;
import com.quavitec.restaurantmanag.EventBusObjects.TransferBillEvent;
import com.quavitec.restaurantmanag.EventBusObjects.UltimateSpinnerEvent;
import com.quavitec.restaurantmanag.Operations.CustomersSearchItemsAdapter;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.Reports.TableReportsActivity;
import com.quavitec.restaurantmanag.SectionsAndTables.TablesListAdapter;
import com.quavitec.restaurantmanag.ServerConnection.CustomerAddress;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.TabletOrder.NewGroupAdapter;
import com.quavitec.restaurantmanag.TabletOrder.NotesAdapter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The app's dialogs. Each set-up method gives the dialog its layout, the caller then shows it. The
 * dialog is on the EventBus while it shows.
 */
public class DialogHelper extends Dialog {

    /**
     * Read and written by TableReportsActivity.onDateSet: which date field the picker fills
     * ("From" or "To"), the picked months and days, and the two date fields of the filter.
     */
    public static String DatePickerType = "";
    /**
     * Reset by showFilter: From starts at month 0, day 1, and To starts at today or also at month
     * 0, day 1. Months are zero-based, as in Calendar.
     */
    public static int FromMonth, FromDay, ToMonth, ToDay;
    /**
     * Static, so they point at the views of the most recently set-up filter dialog.
     */
    public static TextView txFromDateValue, txToDateValue;

    /**
     * pickDate casts this to FragmentActivity, and pickCode starts activities from it.
     */
    Context mContext;
    /**
     * Either "From" or "To": the code field that the next GetDataParametersEventBus fills. It is
     * null until a code button is pressed.
     */
    String mCodePickerType;
    EditText edFromCode, edToCode;
    /**
     * Filled by the last tablesSpinner call and shared by the spinner, TablesListAdapter and the
     * merge handler, so ticks made in the list are read back from these same objects.
     */
    List<CheckBoxObject> mTables;
    /**
     * Latest search answer; while it is null, chosen() finds no customer.
     */
    List<MultipleObjectHeader> mCustomers;
    /**
     * Set only by showAddCustomerDialog; setCustomers ignores answers while it is null.
     */
    UltimateSpinner mSpAddress;
    ProgressBar mProgress;
    TextView mTvEmpty;
    /**
     * Customer code to preselect when results arrive; 0 means none.
     */
    int mCustomerCode;
    /**
     * Serial last picked in a type 3 spinner, matched against the chosen customer's addresses.
     */
    String mAddressSerial;

    public DialogHelper(Context context) {
        super(context);
        mContext = context;
    }

    public DialogHelper(Context context, int langId) {
        this(context);
    }

    public DialogHelper(Context context, String langId, String userId) {
        this(context);
    }

    /**
     * The isRegistered check avoids the exception EventBus throws when an object is registered
     * twice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Takes either the full screen width or 90% of it, e.g. 648 px on a 720 px wide display;
     * height always wraps the content.
     */
    public void SetFullWidth(boolean fullWidth) {
        int width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT
                : (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Android requires the title feature to be requested before setContentView, so this can run
     * only once per dialog. Dialogs start at 90% width and ignore taps outside.
     */
    private void init(int layout) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        SetFullWidth(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Form layout that wires only the title and Cancel; the set-up methods make visible the
     * message, fields, spinner, list and extra buttons they use.
     */
    private void form(String title) {
        init(R.layout.dialoghelper_form);
        ((TextView) findViewById(R.id.dhTvTitle)).setText(title);
        findViewById(R.id.dhBtnCancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Relabels Cancel as OK; it still only dismisses, for dialogs with nothing to confirm.
     */
    private void okOnly() {
        ((Button) findViewById(R.id.dhBtnCancel)).setText(R.string.btn_Ok);
    }

    private void message(String text) {
        TextView message = findViewById(R.id.dhTvMessage);
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    /**
     * fieldId names a row whose first child is the label and whose second child is the EditText;
     * the casts rely on that order.
     */
    private EditText field(int fieldId, int label, String value) {
        LinearLayout field = findViewById(fieldId);
        field.setVisibility(View.VISIBLE);
        ((TextView) field.getChildAt(0)).setText(label);
        EditText editText = (EditText) field.getChildAt(1);
        editText.setText(value);
        return editText;
    }

    /**
     * Unlike the form's Cancel, these buttons get their label and click action only here.
     */
    private void button(int id, int text, View.OnClickListener listener) {
        Button button = findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }

    private void recycler(RecyclerView.Adapter adapter, RecyclerView.LayoutManager manager) {
        RecyclerView recycler = findViewById(R.id.dhRecycler);
        recycler.setVisibility(View.VISIBLE);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
    }

    private void toast(int text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Gives -1 for text that is not a number, so callers' range checks reject it: "2.5" gives 2.5,
     * and "abc" gives -1.
     */
    private static double number(EditText editText) {
        try {
            return Double.parseDouble(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Whole values drop the decimal part: 3.0 shows as "3", while 2.5 stays "2.5".
     */
    private static String num(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /**
     * Builds one "label: value" line. null shows as 0, a Double shows with three decimals and a
     * dot (12.5 becomes "12.500"), and any other value shows its toString.
     */
    private String line(int label, Object value) {
        String text = value == null ? "0" : value instanceof Double
                ? String.format(Locale.US, "%.3f", (Double) value) : value.toString();
        return mContext.getString(label) + ": " + text + "\n";
    }

    /**
     * Returns the trimmed URL, or null after putting an error on the field when it is empty.
     */
    private String url(EditText edUrl) {
        String url = edUrl.getText().toString().trim();
        if (url.length() == 0) {
            edUrl.setError(mContext.getString(R.string.enter_url));
            return null;
        }
        return url;
    }

    public void setServerUrlSettingsDialog(final Realm realm) {
        form(mContext.getString(R.string.dh_server_settings));
        ServerUrl serverUrl = DatabaseHelper.getServerUrl(realm);
        // Remembered so that Save can tell whether the URL changed.
        final String oldUrl = serverUrl == null ? null : serverUrl.getmServerurl();
        final EditText edUrl = field(R.id.dhField1, R.string.dh_server_url, oldUrl);
        edUrl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        final EditText edDevice = field(R.id.dhField2, R.string.dh_device_name,
                serverUrl == null ? "" : serverUrl.getmDeviceName());
        // Check tests the typed URL without saving anything.
        button(R.id.dhBtnNeutral, R.string.dh_check_server, v -> {
            String url = url(edUrl);
            if (url != null)
                new CheckServerTask(mContext, url).execute(url.startsWith("http://") || url.startsWith("https://")
                        ? url : "http://" + url);
        });
        button(R.id.dhBtnConfirm, R.string.dh_save, v -> {
            String url = url(edUrl);
            if (url == null)
                return;
            DatabaseHelper.setServerUrl(realm, url, edDevice.getText().toString().trim());
            // The change event is posted only when the URL differs from the one loaded at set-up,
            // so changing only the device name posts nothing.
            if (!url.equals(oldUrl))
                EventBus.getDefault().post(new SetServerUrlEventBus());
            dismiss();
        });
    }

    /**
     * The status views that CheckServerTask looks up after showing this dialog.
     */
    public void checkServerDialog() {
        init(R.layout.dialoghelper_check_server);
    }

    public void ShowServerUrlTroubleShoot() {
        troubleShoot(mContext.getString(R.string.dh_server_url_help));
    }

    public void ShowWebServiceTroubleShoot(String serviceName, String error) {
        troubleShoot(mContext.getString(R.string.dh_webservice_error, serviceName, error) + "\n\n"
                + mContext.getString(R.string.dh_webservice_help));
    }

    /**
     * Hides Cancel, which leaves the relabelled Confirm as the only button.
     */
    private void troubleShoot(String text) {
        form(mContext.getString(R.string.dh_troubleshoot));
        message(text);
        findViewById(R.id.dhBtnCancel).setVisibility(View.GONE);
        button(R.id.dhBtnConfirm, R.string.btn_Ok, v -> dismiss());
    }

    /**
     * Fills mTables with the local tables, one per code, without the code skip, and a spinner
     * with them.
     */
    private Spinner tablesSpinner(Realm realm, String skip) {
        // Rebuilt on each call, replacing any earlier list.
        mTables = new ArrayList<>();
        RealmResults<Benches> benches = DatabaseHelper.getBenches(realm);
        for (int i = 0; benches != null && i < benches.size(); i++) {
            Benches bench = benches.get(i);
            // Leaves out benches without a code, the code equal to skip, and codes already listed,
            // so for a duplicate the first bench's name wins. A null skip leaves nothing out.
            boolean found = bench.getCode() == null || bench.getCode().equals(skip);
            for (CheckBoxObject table : mTables)
                found |= table.getCode().equals(bench.getCode());
            if (!found)
                mTables.add(new CheckBoxObject(bench.getCode(), bench.getName() == null ? bench.getCode() : bench.getName()));
        }
        // The spinner shows each table through CheckBoxObject.toString, that is, by name.
        ArrayAdapter<CheckBoxObject> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, mTables);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = findViewById(R.id.dhSpinner);
        spinner.setAdapter(adapter);
        spinner.setVisibility(View.VISIBLE);
        return spinner;
    }

    /**
     * fromTable is left out of the choices. The event carries the chosen code parsed as an int, so
     * table codes must be numeric.
     */
    public void setTransferBillDialog(int fromTable, final String billNo, int orderNo, Realm realm, String userId) {
        form(mContext.getString(R.string.dh_move_bill, orderNo));
        message(mContext.getString(R.string.dh_to_table));
        final Spinner spinner = tablesSpinner(realm, String.valueOf(fromTable));
        button(R.id.dhBtnConfirm, R.string.btn_Ok, v -> {
            CheckBoxObject table = (CheckBoxObject) spinner.getSelectedItem();
            // There is no selection when no other table exists; the dialog then stays open.
            if (table == null)
                return;
            EventBus.getDefault().post(new TransferBillEvent(Integer.parseInt(table.getCode()), billNo));
            dismiss();
        });
    }

    public void setMergeTablesDialog(Realm realm) {
        form(mContext.getString(R.string.dh_merge_tables));
        final Spinner spinner = tablesSpinner(realm, null);
        // The list and the spinner show the same mTables objects: ticks pick the tables to merge,
        // and the spinner picks the target.
        recycler(new TablesListAdapter(mContext, mTables), new LinearLayoutManager(mContext));
        message(mContext.getString(R.string.dh_into_table));
        button(R.id.dhBtnConfirm, R.string.btn_Ok, v -> {
            CheckBoxObject target = (CheckBoxObject) spinner.getSelectedItem();
            List<String> checked = new ArrayList<>();
            // A ticked target is still left out; the comparison is by identity because both views
            // share the objects.
            for (CheckBoxObject table : mTables)
                if (table.isChecked() && table != target)
                    checked.add(table.getCode());
            // Needs a target and at least one other ticked table; otherwise it shows a toast and
            // the dialog stays open.
            if (target == null || checked.isEmpty()) {
                toast(R.string.dh_choose_tables);
                return;
            }
            EventBus.getDefault().post(new MergeTablesEvent(checked, target.getCode()));
            dismiss();
        });
    }

    /**
     * Bill summary of six lines. The values are Objects so that line() can format Doubles and show
     * null as 0.
     */
    private void amounts(String orderNo, Object total, Object discount, Object service, Object tax, Object vat, Object net) {
        form(mContext.getString(R.string.dh_bill, orderNo));
        message(line(R.string.lbl_tv_total, total) + line(R.string.tv_lbl_billDisc, discount)
                + line(R.string.service_charge, service) + line(R.string.tax, tax)
                + line(R.string.dh_vat, vat) + line(R.string.lbl_tv_net_total, net));
    }

    /**
     * Shows the bill's amounts; a user who may close bills confirms with CloseBillEvent.
     */
    public void setCloseBillDialog(final MultipleObjectHeader bill, Realm realm, CurrentUser user) {
        amounts(String.valueOf(bill.get_OrderNumber()), bill.get_Bill_Amount(), bill.get_DiscountCalculation(),
                bill.get_ServiceChargesCalculation(), bill.get_TaxationCalculation(), bill.get_TotalValueAddedTax(),
                bill.getNet_Amount());
        // Users without the close right see the amounts with only an OK button.
        if (user.CanCloseBill())
            button(R.id.dhBtnConfirm, R.string.closebill, v -> {
                EventBus.getDefault().post(new CloseBillEvent(bill.getBill_No()));
                dismiss();
            });
        else
            okOnly();
    }

    public void showBillAmountDialog(final CustomerOfflineData bill, final int position, boolean showOnly, final boolean isForList) {
        amounts(bill.get_OrderNumber(), bill.get_Bill_Amount(), bill.get_DiscountCalculation(),
                bill.get_ServiceChargesCalculation(), bill.get_TaxationCalculation(), bill.get_TotalValueAddedTax(),
                bill.getNet_Amount());
        // showOnly gives a read-only summary; otherwise Deliver posts the bill together with its
        // position and isForList.
        if (!showOnly)
            button(R.id.dhBtnConfirm, R.string.dh_deliver, v -> {
                EventBus.getDefault().post(new DeliverBillEvent(bill, position, isForList));
                dismiss();
            });
        else
            okOnly();
    }

    /**
     * Report filter. cards holds "code" and/or "date". Codes come from typing or from the picker
     * (TableReportsActivity as search screen, answering with GetDataParametersEventBus), dates
     * from DatePickerFragment through TableReportsActivity.onDateSet. Empty fields are sent as
     * "-1".
     */
    public void showFilter(Realm realm, List<String> cards, final int requestId, final int opType) {
        init(R.layout.dialoghelper_filter);
        edFromCode = findViewById(R.id.dhEdFromCode);
        edToCode = findViewById(R.id.dhEdToCode);
        txFromDateValue = findViewById(R.id.dhTvFromDate);
        txToDateValue = findViewById(R.id.dhTvToDate);
        // A card is shown only when cards names it.
        findViewById(R.id.dhLlCode).setVisibility(cards.contains("code") ? View.VISIBLE : View.GONE);
        findViewById(R.id.dhLlDate).setVisibility(cards.contains("date") ? View.VISIBLE : View.GONE);

        Calendar today = Calendar.getInstance();
        int year;
        try {
            // Uses the user's working year when it parses; any failure, such as a missing user or
            // a non-numeric year, falls back to the current year.
            year = Integer.parseInt(DatabaseHelper.getCurrentUser(realm).getYear());
        } catch (Exception e) {
            year = today.get(Calendar.YEAR);
        }
        final int pickerYear = year;
        FromMonth = 0;
        FromDay = 1;
        // In the current year the range ends today; for any other year both ends start at month 0,
        // day 1.
        ToMonth = year == today.get(Calendar.YEAR) ? today.get(Calendar.MONTH) : 0;
        ToDay = year == today.get(Calendar.YEAR) ? today.get(Calendar.DAY_OF_MONTH) : 1;

        findViewById(R.id.dhBtnFromCode).setOnClickListener(v -> pickCode("From", opType));
        findViewById(R.id.dhBtnToCode).setOnClickListener(v -> pickCode("To", opType));
        txFromDateValue.setOnClickListener(v -> pickDate("From", pickerYear));
        txToDateValue.setOnClickListener(v -> pickDate("To", pickerYear));
        // Clear empties all four fields, which Confirm then sends as "-1".
        findViewById(R.id.dhBtnNeutral).setOnClickListener(v -> {
            edFromCode.setText("");
            edToCode.setText("");
            txFromDateValue.setText("");
            txToDateValue.setText("");
        });
        findViewById(R.id.dhBtnCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.dhBtnConfirm).setOnClickListener(v -> {
            // The code fields fill the criteria's branch slots, and the date texts go in as shown.
            FilterCriteriaEventBus criteria = new FilterCriteriaEventBus(null, requestId);
            criteria.setFromBranch(value(edFromCode));
            criteria.setToBranch(value(edToCode));
            criteria.setFromDate(value(txFromDateValue));
            criteria.setToDate(value(txToDateValue));
            EventBus.getDefault().post(criteria);
            dismiss();
        });
    }

    private static String value(TextView textView) {
        String value = textView.getText().toString().trim();
        // Text made only of spaces also becomes "-1".
        return value.length() == 0 ? "-1" : value;
    }

    /**
     * Opens TableReportsActivity as a search screen for opType. Its pick returns through
     * getDataParameters, which fills the field named in mCodePickerType.
     */
    private void pickCode(String type, int opType) {
        mCodePickerType = type;
        mContext.startActivity(new Intent(mContext, TableReportsActivity.class)
                .putExtra("isSearchScreen", true)
                .putExtra("opType", opType));
    }

    /**
     * mContext must be a FragmentActivity. The picker gets the year, the current month and day of
     * the field being edited, and the From month and day; the fragment tag is the type.
     */
    private void pickDate(String type, int year) {
        DatePickerType = type;
        boolean from = type.equals("From");
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", from ? FromMonth : ToMonth);
        args.putInt("day", from ? FromDay : ToDay);
        args.putInt("frommonth", FromMonth);
        args.putInt("fromday", FromDay);
        args.putString("type", type);
        DatePickerFragment picker = new DatePickerFragment();
        picker.setArguments(args);
        picker.show(((FragmentActivity) mContext).getSupportFragmentManager(), type);
    }

    @Subscribe
    public void getDataParameters(GetDataParametersEventBus event) {
        // Ignores picks that arrive before a code button has been pressed in this dialog.
        if (mCodePickerType != null)
            (mCodePickerType.equals("From") ? edFromCode : edToCode).setText(event.getCode());
    }

    public void ShowItemsGroup(Realm realm, boolean isLandScape) {
        form(mContext.getString(R.string.dh_groups));
        // Shows the food groups in a grid of 4 columns in landscape and 2 in portrait.
        recycler(new NewGroupAdapter(mContext, DatabaseHelper.getFoodGroups(realm)),
                new GridLayoutManager(mContext, isLandScape ? 4 : 2));
    }

    public void showProductDetailsDialog(FoodData food, boolean isLandScape) {
        form(food.GetFoodName(BaseActivity.LangFlag));
        // The title is the name in the current language, followed by the price and the description
        // when there is one.
        message(line(R.string.price, food.getFoodPrice()) + (food.get_Food_Desc() == null ? "" : food.get_Food_Desc()));
        okOnly();
    }

    /**
     * Quantity, price (editable when both the user and the item allow it) and note of a cart line,
     * saved or deleted through EditProductEvent.
     */
    public void editProductDialog(final CurrentCartProduct product, int userCanChangePrice, int itemCanChangePrice) {
        form(product.getFoodName(BaseActivity.LangFlag));
        final EditText edQuantity = field(R.id.dhField1, R.string.quantity, num(product.getQuantity()));
        final EditText edPrice = field(R.id.dhField2, R.string.price, num(product.getFoodPrice()));
        final EditText edNote = field(R.id.dhField3, R.string.note, product.getNotes());
        edQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The price can be edited only when both flags are 1.
        edPrice.setEnabled(userCanChangePrice == 1 && itemCanChangePrice == 1);
        // Delete posts the stored quantity, note and price with false, and leaves the dialog open.
        button(R.id.dhBtnNeutral, R.string.deleteProd, v -> EventBus.getDefault().post(
                new EditProductEvent(product.getQuantity(), product.getNotes(), false, product.getFoodPrice())));
        button(R.id.dhBtnConfirm, R.string.dh_save, v -> {
            double quantity = number(edQuantity);
            double price = number(edPrice);
            // Rejects zero, negative and unparsable quantities (number gives -1); a price of 0 is
            // allowed.
            if (quantity <= 0) {
                edQuantity.setError(mContext.getString(R.string.dh_invalid_number));
                return;
            }
            if (price < 0) {
                edPrice.setError(mContext.getString(R.string.dh_invalid_number));
                return;
            }
            EventBus.getDefault().post(new EditProductEvent(quantity, edNote.getText().toString(), true, price));
            dismiss();
        });
    }

    /**
     * The server's notes for the product (a tap posts one through NotesAdapter) and a free note;
     * OrderActivity dismisses the dialog on OrderNotesEvent.
     */
    public void ShowNotesDialog(List<MultipleObjectHeader> notes, String currentNotes, final CurrentCartProduct product) {
        form(mContext.getString(R.string.note));
        // A null notes list shows as an empty list.
        recycler(new NotesAdapter(mContext, notes == null ? new ArrayList<MultipleObjectHeader>() : notes, product),
                new LinearLayoutManager(mContext));
        final EditText edNote = field(R.id.dhField1, R.string.note, currentNotes);
        button(R.id.dhBtnConfirm, R.string.dh_save, v -> EventBus.getDefault().post(
                new OrderNotesEvent("", "", product, edNote.getText().toString())));
    }

    /**
     * Edits the bill's person count and note.
     */
    public void showOtherDialog(String note, int persons) {
        form(mContext.getString(R.string.dh_bill_note));
        final EditText edPersons = field(R.id.dhField1, R.string.dh_persons, String.valueOf(persons));
        edPersons.setInputType(InputType.TYPE_CLASS_NUMBER);
        final EditText edNote = field(R.id.dhField2, R.string.note, note);
        button(R.id.dhBtnConfirm, R.string.dh_save, v -> {
            double count = number(edPersons);
            // Needs at least 1 person; the int cast cuts any fraction, so 2.7 is sent as 2.
            if (count < 1) {
                edPersons.setError(mContext.getString(R.string.dh_invalid_number));
                return;
            }
            EventBus.getDefault().post(new BillNoteEvent((int) count, edNote.getText().toString()));
            dismiss();
        });
    }

    /**
     * Customer search: SearchCustomerEvent asks OrderActivity, which answers through setCustomers.
     * code, when not 0, is chosen again once the rows of query come. Choosing posts
     * OpenSearchCustomerDialog with an empty query, which sets the bill's customer.
     */
    public void showAddCustomerDialog(final Realm realm, final CurrentUser user, int code, String query) {
        // Uses init rather than form because the search layout has its own buttons.
        init(R.layout.dialoghelper_customer_search);
        mCustomerCode = code;
        mSpAddress = findViewById(R.id.dhSpAddress);
        mProgress = findViewById(R.id.dhProgress);
        mTvEmpty = findViewById(R.id.dhTvEmpty);
        ((RecyclerView) findViewById(R.id.dhRecycler)).setLayoutManager(new LinearLayoutManager(mContext));
        final EditText edSearch = findViewById(R.id.dhEdSearch);
        edSearch.setText(query);
        findViewById(R.id.dhBtnSearch).setOnClickListener(v -> search(edSearch.getText().toString().trim()));
        findViewById(R.id.dhBtnCancel).setOnClickListener(v -> dismiss());
        // Dismisses first, then opens CustomerDialog for a new customer, passing along the search
        // text.
        findViewById(R.id.dhBtnAdd).setOnClickListener(v -> {
            dismiss();
            CustomerDialog customerDialog = new CustomerDialog(mContext);
            customerDialog.ShowAddCustomerDialog(realm, false, user, 0, edSearch.getText().toString().trim(), null);
            customerDialog.show();
        });
        // Needs a chosen customer, whose code (parsed as an int) and object go to CustomerDialog
        // with true.
        findViewById(R.id.dhBtnAddAddress).setOnClickListener(v -> {
            MultipleObjectHeader customer = chosen();
            if (customer == null)
                return;
            dismiss();
            CustomerDialog customerDialog = new CustomerDialog(mContext);
            customerDialog.ShowAddCustomerDialog(realm, true, user, Integer.parseInt(customer.getCode()),
                    edSearch.getText().toString().trim(), customer);
            customerDialog.show();
        });
        findViewById(R.id.dhBtnConfirm).setOnClickListener(v -> {
            MultipleObjectHeader customer = chosen();
            if (customer == null)
                return;
            dismiss();
            // Customer codes must parse as ints.
            EventBus.getDefault().post(new OpenSearchCustomerDialog(Integer.parseInt(customer.getCode()), "",
                    addressSerial(customer)));
        });
        // A non-empty starting query searches at once.
        if (query != null && query.length() > 0)
            search(query);
    }

    /**
     * The progress bar shows until setCustomers answers.
     */
    private void search(String keyWord) {
        mProgress.setVisibility(View.VISIBLE);
        mTvEmpty.setVisibility(View.GONE);
        EventBus.getDefault().post(new SearchCustomerEvent(keyWord));
    }

    public void setCustomers(List<MultipleObjectHeader> customers) {
        // Answers that reach a dialog not set up for search are ignored.
        if (mSpAddress == null)
            return;
        mProgress.setVisibility(View.GONE);
        mCustomers = customers == null ? new ArrayList<MultipleObjectHeader>() : customers;
        mTvEmpty.setVisibility(mCustomers.isEmpty() ? View.VISIBLE : View.GONE);
        // Preselects the customer whose code text equals mCustomerCode and who has addresses, so
        // 15 matches "15" but not "015". Its addresses fill the spinner as type 3, the type
        // getAddressEvent listens for.
        for (MultipleObjectHeader customer : mCustomers)
            if (mCustomerCode != 0 && String.valueOf(mCustomerCode).equals(customer.getCode())
                    && customer.getCustomerAddresses() != null) {
                customer.setChoosen(true);
                ArrayList addresses = new ArrayList<>(customer.getCustomerAddresses());
                mSpAddress.DefineSpinner(addresses, 3);
            }
        ((RecyclerView) findViewById(R.id.dhRecycler)).setAdapter(new CustomersSearchItemsAdapter(mContext, mCustomers, mSpAddress));
    }

    /**
     * Returns the first customer flagged as chosen, or null after a toast asking for one.
     */
    private MultipleObjectHeader chosen() {
        if (mCustomers != null)
            for (MultipleObjectHeader customer : mCustomers)
                if (customer.isChoosen())
                    return customer;
        toast(R.string.dh_choose_customer);
        return null;
    }

    /**
     * The address picked in the address spinner when it is one of the customer's, else the
     * customer's first address, else "0".
     */
    private String addressSerial(MultipleObjectHeader customer) {
        // E.g. with serials 4 and 7: a pick of 7 returns 7, while no pick or a pick not among them
        // returns 4. A customer with no addresses, or only null serials, gets "0".
        String serial = "0";
        if (customer.getCustomerAddresses() != null)
            for (CustomerAddress address : customer.getCustomerAddresses()) {
                if (address.get_Serial_No() != null && address.get_Serial_No().equals(mAddressSerial))
                    return mAddressSerial;
                if ("0".equals(serial) && address.get_Serial_No() != null)
                    serial = address.get_Serial_No();
            }
        return serial;
    }

    @Subscribe
    public void getAddressEvent(UltimateSpinnerEvent event) {
        // Only type 3 spinners, the address spinner that setCustomers fills, change the serial.
        if (event.getSpinnerType() == 3)
            mAddressSerial = event.getCode();
    }

    /**
     * A table for TablesListAdapter's check boxes and the table spinners (shown by name).
     */
    public static class CheckBoxObject {
        /**
         * Compared as text when lists are built, and parsed as an int by the transfer handler.
         */
        String Code;
        String Name;
        /**
         * Tick state shared by the list and the merge handler; starts false.
         */
        boolean Checked;

        public CheckBoxObject(String code, String name) {
            Code = code;
            Name = name;
        }

        public String getCode() {
            return Code;
        }

        public String getName() {
            return Name;
        }

        public boolean isChecked() {
            return Checked;
        }

        public void setChecked(boolean checked) {
            Checked = checked;
        }

        /**
         * tablesSpinner replaces a missing name with the code, so its entries show text.
         */
        @Override
        public String toString() {
            return Name;
        }
    }
}
