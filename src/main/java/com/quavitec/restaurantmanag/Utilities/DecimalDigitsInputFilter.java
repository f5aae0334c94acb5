/*
 * An input filter that keeps an edit only when the whole resulting text is digits, optionally
 * followed by a point and more digits, within the given counts on each side.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {
    Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}(\\.[0-9]{0," + digitsAfterZero + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text the edit would produce: the prefix that is kept, the new span, then
        // the suffix that is kept.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // With (3, 2), "12.35" matches, so null keeps the typed text; "12.354" fails, and the
        // empty string drops it. An empty result also matches.
        return mPattern.matcher(result).matches() ? null : "";
    }
}
