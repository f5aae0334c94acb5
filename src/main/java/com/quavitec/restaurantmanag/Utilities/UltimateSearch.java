/*
 * A LinearLayout holding one single-line text field. Every change to the field is posted on the
 * default EventBus as a SearchFilterEvent carrying the full text, so any registered subscriber can
 * filter its own list.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quavitec.restaurantmanag.EventBusObjects.SearchFilterEvent;

import org.greenrobot.eventbus.EventBus;

public class UltimateSearch extends LinearLayout {
    EditText mSearchText;
    int mType;

    public UltimateSearch(Context context) {
        this(context, null);
    }

    public UltimateSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSearchText = new EditText(context);
        mSearchText.setSingleLine(true);
        mSearchText.setHint(android.R.string.search_go);
        addView(mSearchText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires for typing and for setText alike, and clearing the field
                // posts an empty string.
                EventBus.getDefault().post(new SearchFilterEvent(s.toString()));
            }
        });
    }

    public void setType(int type) {
        mType = type;
    }
}
