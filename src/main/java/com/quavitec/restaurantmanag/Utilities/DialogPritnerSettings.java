/*
 * Shows and saves the bluetooth print settings in one dialog. onCreate builds the views and fills
 * them from the shared preferences and the Realm column rows. The save button writes the settings
 * back before closing. Scalar settings live in SharedPreferenceHelper's file under fixed keys. The
 * five report columns come from DatabaseHelper as rows read by position in COLUMN_TITLES order.
 * The paper width radio decides which of two stored width sets the width fields show and which set
 * is saved.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.quavitec.restaurantmanag.DataBase.Bluetooth_rpt_column_settings;
import com.quavitec.restaurantmanag.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The settings the print screens read: printer model, paper width, font size, header languages
 * and the report columns' visibility and widths (percent of the paper width, per paper width).
 */
public class DialogPritnerSettings extends Dialog {
    /**
     * Sets the spinner order and the stored codes: position i in either language spinner is
     * LANGUAGES[i], both when showing and when saving.
     */
    private static final String[] LANGUAGES = {SharedPreferenceHelper.AR_LANG, SharedPreferenceHelper.EN_LANG,
            SharedPreferenceHelper.TUK_LANG, SharedPreferenceHelper.FR_LANG, SharedPreferenceHelper.INDO_LANG};
    /**
     * Titles of the five report columns, in the order the Realm column rows are read by index;
     * both view arrays are sized from this array.
     */
    private static final int[] COLUMN_TITLES = {R.string.product_name, R.string.unit, R.string.hdr_quantity,
            R.string.price, R.string.hdr_total};

    private Context context;
    private Realm realm;
    /**
     * Read once in ShowSettings and used again by ShowColumnWidths and SaveSettings, so both of
     * those need ShowSettings to have run first.
     */
    private RealmResults<Bluetooth_rpt_column_settings> columnSettings;
    private RadioGroup rgPrinterModel, rgPaperWidth;
    private RadioButton rbWidth48;
    private EditText edFontSize;
    private CheckBox chkTwoLangHeader;
    private Spinner spHeaderMainLang, spForeignMainLang;
    private CheckBox[] chkColumns = new CheckBox[COLUMN_TITLES.length];
    private EditText[] edColumns = new EditText[COLUMN_TITLES.length];

    public DialogPritnerSettings(Context context, String lang, String userId, Realm realm) {
        super(context);
        this.context = context;
        this.realm = realm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView or the window throws; the
        // width is set afterwards so the dialog spans the screen width.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.printing_printer_settings);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The views must exist before ShowSettings fills them.
        DefineViews();
        ShowSettings();
    }

    private void DefineViews() {
        rgPrinterModel = findViewById(R.id.rgPrinterModel);
        rgPaperWidth = findViewById(R.id.rgPaperWidth);
        rbWidth48 = findViewById(R.id.rbWidth48);
        edFontSize = findViewById(R.id.edFontSize);
        chkTwoLangHeader = findViewById(R.id.chkTwoLangHeader);
        spHeaderMainLang = findViewById(R.id.spHeaderMainLang);
        spForeignMainLang = findViewById(R.id.spForeignMainLang);

        LinearLayout llColumns = findViewById(R.id.llColumns);
        for (int i = 0; i < COLUMN_TITLES.length; i++) {
            // Each column gets a row built in code: a weighted check box that takes the free
            // width, and a numeric field of at most three digits, so a width ranges from 0 to 999.
            LinearLayout row = new LinearLayout(context);
            chkColumns[i] = new CheckBox(context);
            chkColumns[i].setText(COLUMN_TITLES[i]);
            row.addView(chkColumns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            edColumns[i] = new EditText(context);
            edColumns[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            edColumns[i].setEms(3);
            edColumns[i].setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            row.addView(edColumns[i]);
            llColumns.addView(row);
        }

        findViewById(R.id.btnPrinterSettingsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Save writes every setting and then dismisses; cancel only dismisses, so neither the
        // preferences nor Realm change.
        findViewById(R.id.btnPrinterSettingsSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveSettings();
                dismiss();
            }
        });
    }

    private void ShowSettings() {
        String model = SharedPreferenceHelper.getSharedPreferenceString(context,
                SharedPreferenceHelper.BLUETOOTH_PRINTER_MODEL, SharedPreferenceHelper.GENERAL_BLUETOOTH_PRINTER);
        // Matching ignores case, and any other stored value, or none, selects the general printer.
        if (model.equalsIgnoreCase(SharedPreferenceHelper.HONEYWELL_INTERMEIC_BLUETOOTH_PRINTER))
            rgPrinterModel.check(R.id.rbHoneywellPrinter);
        else if (model.equalsIgnoreCase(SharedPreferenceHelper.ZEBRA_BLUETOOTH_PRINTER))
            rgPrinterModel.check(R.id.rbZebraPrinter);
        else
            rgPrinterModel.check(R.id.rbGeneralPrinter);

        // Only a stored "48" selects the 48 button; a missing or other value selects 80. This
        // check runs before the change listener is set, so it does not trigger a refresh.
        rgPaperWidth.check(SharedPreferenceHelper.WIDTH_48.equals(SharedPreferenceHelper.getSharedPreferenceString(context,
                SharedPreferenceHelper.PAPER_WIDTH, SharedPreferenceHelper.WIDTH_80)) ? R.id.rbWidth48 : R.id.rbWidth80);

        // Zero is both the default and treated as unset, which leaves the field empty.
        int fontSize = SharedPreferenceHelper.getSharedPreferenceInt(context, "FONTSIZE", 0);
        if (fontSize > 0)
            edFontSize.setText(String.valueOf(fontSize));

        // A stored "2" checks the two-language header box; the default "1" or any other value
        // leaves it clear.
        chkTwoLangHeader.setChecked(SharedPreferenceHelper.getSharedPreferenceString(context, "HEADER_LANG", "1").equals("2"));
        // When a spinner's own key is missing, it falls back to the app language, and then to the
        // device language.
        String lang = SharedPreferenceHelper.getSharedPreferenceString(context, SharedPreferenceHelper.LANGUAGE_KEY,
                Locale.getDefault().getLanguage());
        DefineLanguageSpinner(spHeaderMainLang, SharedPreferenceHelper.getSharedPreferenceString(context, "HEADER_MAIN_LANG", lang));
        DefineLanguageSpinner(spForeignMainLang, SharedPreferenceHelper.getSharedPreferenceString(context, "FOREIGN_MAIN_LANG", lang));

        columnSettings = DatabaseHelper.getColumnSettings(realm);
        // Needs at least five rows from DatabaseHelper, because get(i) throws on fewer.
        for (int i = 0; i < COLUMN_TITLES.length; i++)
            chkColumns[i].setChecked(columnSettings.get(i).isVISIBLE());
        ShowColumnWidths();
        // Switching the paper width reloads the stored widths for the other size, replacing
        // anything typed into the fields.
        rgPaperWidth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ShowColumnWidths();
            }
        });
    }

    private void DefineLanguageSpinner(Spinner spinner, String lang) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        for (String code : LANGUAGES)
            adapter.add(new Locale(code).getDisplayLanguage(new Locale(code)));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // A stored code that is not in LANGUAGES gives -1 and falls back to the first entry: "de"
        // would select the AR_LANG entry.
        spinner.setSelection(Math.max(0, Arrays.asList(LANGUAGES).indexOf(lang)));
    }

    private void ShowColumnWidths() {
        boolean is48 = rbWidth48.isChecked();
        for (int i = 0; i < COLUMN_TITLES.length; i++)
            edColumns[i].setText(String.valueOf(is48 ? columnSettings.get(i).getCOLMN48_WIDTH()
                    : columnSettings.get(i).getCOLMN_WIDTH()));
    }

    private void SaveSettings() {
        int modelId = rgPrinterModel.getCheckedRadioButtonId();
        SharedPreferenceHelper.setSharedPreferenceString(context, SharedPreferenceHelper.BLUETOOTH_PRINTER_MODEL,
                modelId == R.id.rbHoneywellPrinter ? SharedPreferenceHelper.HONEYWELL_INTERMEIC_BLUETOOTH_PRINTER
                        : modelId == R.id.rbZebraPrinter ? SharedPreferenceHelper.ZEBRA_BLUETOOTH_PRINTER
                        : SharedPreferenceHelper.GENERAL_BLUETOOTH_PRINTER);

        boolean is48 = rbWidth48.isChecked();
        SharedPreferenceHelper.setSharedPreferenceString(context, SharedPreferenceHelper.PAPER_WIDTH,
                is48 ? SharedPreferenceHelper.WIDTH_48 : SharedPreferenceHelper.WIDTH_80);

        // An empty field leaves the stored font size as it was.
        if (edFontSize.getText().length() > 0)
            SharedPreferenceHelper.setSharedPreferenceInt(context, "FONTSIZE", Integer.parseInt(edFontSize.getText().toString()));

        SharedPreferenceHelper.setSharedPreferenceString(context, "HEADER_LANG", chkTwoLangHeader.isChecked() ? "2" : "1");
        // Spinner positions map back to codes because the adapters were filled in LANGUAGES order.
        SharedPreferenceHelper.setSharedPreferenceString(context, "HEADER_MAIN_LANG", LANGUAGES[spHeaderMainLang.getSelectedItemPosition()]);
        SharedPreferenceHelper.setSharedPreferenceString(context, "FOREIGN_MAIN_LANG", LANGUAGES[spForeignMainLang.getSelectedItemPosition()]);

        List<BluetoothRptModel> columns = new ArrayList<>();
        for (int i = 0; i < COLUMN_TITLES.length; i++) {
            Bluetooth_rpt_column_settings column = columnSettings.get(i);
            // Prefixing "0" turns an empty field into 0 and leaves digits unchanged: "25" becomes
            // "025", parsed as 25. Only the widths for the selected paper width are passed,
            // together with that width's default widths.
            columns.add(new BluetoothRptModel(column.getCOLMN_NAME(), Integer.parseInt("0" + edColumns[i].getText()),
                    is48 ? column.getCOLMN48_DFLT_WIDTH() : column.getCOLMN_DFLT_WIDTH(), chkColumns[i].isChecked()));
        }
        DatabaseHelper.UpdateBluetoothRptColumnSettings(realm, columns, is48);
    }
}
