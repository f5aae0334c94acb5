/*
 * Opens Main as the admin after the first update, taps a tile on the reports tab or the indicators
 * tab, and builds the activity that the tile starts. The tests then check the rows, the searches,
 * the filters and the chart, using the seed bills on the local server. tapTile finds the right
 * PagerFragment by its nodeID argument. rows, searchView, openFilter and pickDate read and drive
 * TableReportsActivity. The static ComeFromReports flag is reset before each test, because a
 * static field keeps its value between tests in the same JVM.
 */
package com.quavitec.restaurantmanag;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavitec.restaurantmanag.Chart.ChartActivity;
import com.quavitec.restaurantmanag.Main.Indicators.PagerFragment;
import com.quavitec.restaurantmanag.Main.MainActivity;
import com.quavitec.restaurantmanag.Reports.TableReportsActivity;
import com.quavitec.restaurantmanag.Update.UpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import webservice.RestaurantWebService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 12: Main's report and indicator tiles against the sales of the seed bills. */
public class ReportsTest extends JobTestBase {

    @Before
    public void showBillsFirst() {
        MainActivity.ComeFromReports = false;
    }

    /** Logs the admin in, runs the first update, opens Main's reports and taps a tile of the tab (0 reports, 1 indicators). */
    private Intent tapTile(int tab, int position) {
        // User 1 is the admin, the user whose Main shows the report tiles in these tests.
        UpdateActivity update = loginAndUpdate("1", "1111");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(update).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.fab_indicators).performClick();
        // A one-element array lets the waitFor lambda, which needs effectively final locals, hand
        // the found list back.
        RecyclerView[] tiles = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof PagerFragment && f.getArguments().getInt("nodeID") == tab && f.getView() != null)
                    tiles[0] = f.getView().findViewById(R.id.recyclerlist);
            return tiles[0] != null && tiles[0].getChildCount() > 0;
        });
        // Scrolls first because a position off screen has no bound view holder. The next wait
        // covers the layout pass that binds it.
        tiles[0].scrollToPosition(position);
        waitFor(() -> tiles[0].findViewHolderForAdapterPosition(position) != null);
        tiles[0].findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private TableReportsActivity report(int position) {
        TableReportsActivity report = Robolectric.buildActivity(TableReportsActivity.class, tapTile(0, position)).setup().get();
        // Rows arrive after the report's server request, so the test waits for at least one.
        waitFor(() -> rows(report).size() > 0);
        return report;
    }

    /** The table's data rows, each as its cell texts joined by spaces. */
    private static List<String> rows(Activity activity) {
        TableLayout table = activity.findViewById(R.id.table_layout);
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the header row. Each data row becomes one string, such as "4 Lemon
        // Mint 06.0".
        for (int i = 1; i < table.getChildCount(); i++)
            rows.add(texts(table.getChildAt(i)).trim().replace('\n', ' '));
        return rows;
    }

    private static SearchView searchView(View view) {
        // Searches depth-first and returns the first SearchView found in child order, or null if
        // there is none.
        if (view instanceof SearchView)
            return (SearchView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = searchView(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    private static void search(Activity activity, String text) {
        // The SearchView exists only once the options menu is inflated, so it is waited for.
        waitFor(() -> searchView(activity.getWindow().getDecorView()) != null);
        // false sets the query text without submitting it. The filtering these tests check happens
        // on the text change alone.
        searchView(activity.getWindow().getDecorView()).setQuery(text, false);
    }

    private static Dialog openFilter(Activity report) {
        shadowOf(report).clickMenuItem(R.id.action_filter);
        return ShadowDialog.getLatestDialog();
    }

    private static void pickDate(TableReportsActivity report, Dialog filter, int field, String tag, int day) {
        filter.findViewById(field).performClick();
        // Clicking the date field shows the picker as a DialogFragment under the given tag. The
        // test waits for it before reaching the dialog.
        waitFor(() -> report.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) report.getSupportFragmentManager()
                .findFragmentByTag(tag)).getDialog();
        // Months count from 0 here, so day 11 gives 11 January 2025. The filter later shows that
        // date as "11/1/2025".
        picker.updateDate(2025, 0, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foodReportShowsTheSalesOfTheSavedBillsAndSearchesThem() {
        TableReportsActivity report = report(0);
        assertEquals("Sales by food", ((TextView) report.findViewById(R.id.tvTitle)).getText().toString());
        // Rows are code, name and amount, ordered as asserted. Shawarma has the most sales, at
        // 12.5.
        assertEquals(Arrays.asList("1 Shawarma 12.5", "4 Lemon Mint 06.0", "2 Falafel 04.0", "6 Kunafa 04.0", "5 Water 01.5"), rows(report));
        // The upper-case "MINT" still finds "Lemon Mint", so the report's search ignores case.
        search(report, "MINT");
        assertEquals(Arrays.asList("4 Lemon Mint 06.0"), rows(report));
    }

    @Test
    public void chartShowsTheTopFiveAndTheTappedValue() throws Exception {
        // Tile 0 of the indicators tab opens the chart of the top sellers.
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, tapTile(1, 0)).setup().get();
        BarChart bars = chart.findViewById(R.id.bar_chart);
        // The bars can be touched only after data_layout is visible and the chart has been laid
        // out with a width.
        waitFor(() -> chart.findViewById(R.id.data_layout).getVisibility() == View.VISIBLE && bars.getWidth() > 0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < bars.getXAxis().getLabelCount(); i++)
            labels.add(bars.getXAxis().getFormattedLabel(i));
        assertEquals(Arrays.asList("Shawarma", "Lemon Mint", "Falafel", "Kunafa", "Water"), labels);

        long t = SystemClock.uptimeMillis();
        // A tenth of the width is the middle of the first of five equal slots, which falls on the
        // Shawarma bar.
        bars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bars.getWidth() / 10f, bars.getHeight() / 2f, 0));
        bars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bars.getWidth() / 10f, bars.getHeight() / 2f, 0));
        // The marker is a private field of BarChart, so it is read through reflection.
        Field marker = BarChart.class.getDeclaredField("marker");
        marker.setAccessible(true);
        assertEquals("12.5", ((TextView) ((View) marker.get(bars)).findViewById(R.id.value1)).getText().toString());

        // Refreshing hides the data until the new answer arrives and then shows it again.
        shadowOf(chart).clickMenuItem(R.id.action_update);
        assertEquals(View.GONE, chart.findViewById(R.id.data_layout).getVisibility());
        waitFor(() -> chart.findViewById(R.id.data_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void filterByPickedCodeNarrowsTheReport() {
        TableReportsActivity report = report(0);
        Dialog filter = openFilter(report);
        // The from-code button starts another TableReportsActivity as a picker. It is built from
        // the report's next started intent.
        filter.findViewById(R.id.dhBtnFromCode).performClick();
        TableReportsActivity picker = Robolectric.buildActivity(TableReportsActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        // The picker lists all six foods, without amounts.
        assertEquals(6, rows(picker).size());
        search(picker, "4");
        assertEquals(Arrays.asList("4 Lemon Mint"), rows(picker));
        ((TableLayout) picker.findViewById(R.id.table_layout)).getChildAt(1).performClick();
        assertEquals("4", ((TextView) filter.findViewById(R.id.dhEdFromCode)).getText().toString());
        ((TextView) filter.findViewById(R.id.dhEdToCode)).setText("5");
        filter.findViewById(R.id.dhBtnConfirm).performClick();
        waitFor(() -> rows(report).size() > 0);
        // With codes 4 to 5, only Lemon Mint and Water remain.
        assertEquals(Arrays.asList("4 Lemon Mint 06.0", "5 Water 01.5"), rows(report));
    }

    @Test
    public void filterByDateNarrowsTheDateReportAndRefreshKeepsOneSearchCopy() {
        // Tile 11 is the sales-by-date report, with one row for each day.
        TableReportsActivity report = report(11);
        assertEquals(Arrays.asList("2025-01-12 26.22", "2025-01-11 08.82"), rows(report));
        Dialog filter = openFilter(report);
        pickDate(report, filter, R.id.dhTvFromDate, "From", 11);
        pickDate(report, filter, R.id.dhTvToDate, "To", 11);
        assertEquals("11/1/2025", ((TextView) filter.findViewById(R.id.dhTvToDate)).getText().toString());
        filter.findViewById(R.id.dhBtnConfirm).performClick();
        waitFor(() -> rows(report).size() > 0);
        // The 11-to-11 range leaves only the row for 11 January.
        assertEquals(Arrays.asList("2025-01-11 08.82"), rows(report));

        shadowOf(report).clickMenuItem(R.id.action_update);
        waitFor(() -> rows(report).size() > 0);
        // After a refresh, searching must still find just the one filtered row, with no duplicate.
        search(report, "2025");
        assertEquals(Arrays.asList("2025-01-11 08.82"), rows(report));
    }

    @Test
    public void searchAndCloseOnAReportWithNoRowsShowAnEmptyTable() throws Exception {
        // The server's private JSON data is reached through reflection. Replacing its bills with
        // an empty array leaves every report with no sales.
        Field db = RestaurantWebService.class.getDeclaredField("db");
        db.setAccessible(true);
        ((JsonObject) db.get(server)).add("bills", new JsonArray());
        TableReportsActivity report = Robolectric.buildActivity(TableReportsActivity.class, tapTile(0, 0)).setup().get();
        // With no rows, the report shows error_msg, and the table keeps only its header.
        waitFor(() -> report.findViewById(R.id.error_msg).getVisibility() == View.VISIBLE);
        waitFor(() -> searchView(report.getWindow().getDecorView()) != null);
        // Closing the search and then searching again must both leave the empty table working,
        // with zero rows.
        searchView(report.getWindow().getDecorView()).setIconified(true);
        assertEquals(0, rows(report).size());
        search(report, "MINT");
        assertEquals(0, rows(report).size());
    }
}
