/*
 * A LinearLayout wrapping one Spinner whose items come from DefineSpinner. Each selection posts an
 * UltimateSpinnerEvent on the default EventBus carrying the stored type and the selected item's
 * code. Labels and codes are kept in two parallel lists, so a spinner position indexes straight
 * into mCodes.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.quavitec.restaurantmanag.DataBase.GeoLocation;
import com.quavitec.restaurantmanag.EventBusObjects.UltimateSpinnerEvent;
import com.quavitec.restaurantmanag.ServerConnection.CustomerAddress;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UltimateSpinner extends LinearLayout {
    Spinner mSpinner;
    /**
     * One code per spinner entry, in adapter order; it is rebuilt in the same pass as the
     * adapter's labels so positions stay aligned.
     */
    List<String> mCodes = new ArrayList<>();
    int mType;

    public UltimateSpinner(Context context) {
        this(context, null);
    }

    public UltimateSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpinner = new Spinner(context);
        addView(mSpinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new UltimateSpinnerEvent(mType, mCodes.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Items are GeoLocation rows (code, name) or a customer's CustomerAddress rows (serial number,
     * area name and description). A new list selects its first item, which posts its code.
     */
    public void DefineSpinner(ArrayList list, int type) {
        // The type and codes are replaced before the new adapter is set, so the selection posted
        // for the new list already uses them.
        mType = type;
        mCodes.clear();
        List<String> names = new ArrayList<>();
        for (Object item : list) {
            if (item instanceof GeoLocation) {
                names.add(((GeoLocation) item).getGeoName());
                mCodes.add(((GeoLocation) item).getCode());
            } else {
                CustomerAddress address = (CustomerAddress) item;
                // A null name drops both the name and its space: a null name with description
                // "Gate 2" gives "Gate 2", while name "North" with a null description gives "North
                // " with the space kept.
                names.add((address.get_A_Name() == null ? "" : address.get_A_Name() + " ")
                        + (address.get_A_Desc() == null ? "" : address.get_A_Desc()));
                mCodes.add(address.get_Serial_No());
            }
        }
        mSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, names));
    }
}
