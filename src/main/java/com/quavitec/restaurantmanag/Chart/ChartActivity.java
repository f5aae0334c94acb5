/*
 * Shows one server report as a bar chart. onCreate reads the request code and opType from the
 * launching intent, registers with EventBus and sends the request. getResponse receives the answer
 * as a TableReportActivityEvent, stores the rows in the static multipleObjectHeaders list and
 * calls BarChartTopX to draw one bar per row. The refresh menu item hides the chart and sends the
 * same request again. The x-axis formatter reads multipleObjectHeaders, RequestId and opType each
 * time the chart renders, so they must stay in step with the drawn data.
 */
package com.quavitec.restaurantmanag.Chart;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.quavitec.restaurantmanag.EventBusObjects.TableReportActivityEvent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.MultipleObjectHeader;
import com.quavitec.restaurantmanag.ServerConnection.RequestObject;
import com.quavitec.restaurantmanag.ServerConnection.ResponseObject;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.CustomMarkerView;
import com.quavitec.restaurantmanag.Utilities.MyValueFormatter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChartActivity extends BaseActivity {

    /**
     * Static, so every instance of this activity shares it and it outlives them. Each successful
     * response replaces it, and both the bar entries and the x-axis labels index into it by
     * position.
     */
    public static List<MultipleObjectHeader> multipleObjectHeaders;
    /**
     * Reused across refreshes; RequestData overwrites its code, year and active number before each
     * send.
     */
    RequestObject requestObject = new RequestObject();
    PieChart pieChart;
    BarChart barChart;
    LineChart lineChart;
    ProgressBar progressBar;
    TextView ErrorMsg;
    CardView cvChart;

    /**
     * From the intent extra of the same name, 0 if absent. It is sent as the request code and
     * chooses between name and date labels in BarChartTopX.
     */
    int RequestId;
    Context context;
    /**
     * Null until onCreateOptionsMenu runs, which is why SetChartsTypes checks it before touching
     * items.
     */
    Menu menu;

    float barWidth;
    float barSpace;
    float groupSpace;
    private TextView tvChart;
    /**
     * Read from the same intent extra that RequestData copies into operationType; the value 11
     * switches date-report labels to codes.
     */
    private int opType;

    /**
     * EventBus registration comes before RequestData so the response can reach getResponse.
     * DefineViews runs before both because getResponse and the title line use the views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_layout);
        selectedReportFragment = 1;
        context = this;
        EventBus.getDefault().register(this);
        RequestId = getIntent().getIntExtra("RequestId", 0);
        opType = getIntent().getIntExtra("opType", 0);
        DefineToolbar("");
        DefineViews();
        SetonClickListner();
        RequestData();
        tvChart.setText(getIntent().getStringExtra("screenname"));

    }

    private void DefineViews() {
        pieChart = findViewById(R.id.pie_chart);
        barChart = findViewById(R.id.bar_chart);
        lineChart = findViewById(R.id.line_chart);
        progressBar = findViewById(R.id.progressbar);
        ErrorMsg = findViewById(R.id.error_msg);
        cvChart = findViewById(R.id.data_layout);
        tvChart = findViewById(R.id.tvChartTitle);

    }

    /**
     * The bar item is shown only when Bar is true and the menu has at least one item. Pie and line
     * follow their flags. While menu is null nothing changes; getResponse passes all false, which
     * hides all three.
     */
    private void SetChartsTypes(Boolean Bar, Boolean Pie, Boolean line) {
        if (this.menu != null) {
            if (Bar) {
                if (menu.size() > 0) {
                    menu.findItem(R.id.action_bar).setVisible(true);
                } else
                    menu.findItem(R.id.action_bar).setVisible(false);
            } else
                menu.findItem(R.id.action_bar).setVisible(false);
            if (Pie)
                menu.findItem(R.id.action_pie).setVisible(true);
            else
                menu.findItem(R.id.action_pie).setVisible(false);
            if (line)
                menu.findItem(R.id.action_line).setVisible(true);
            else
                menu.findItem(R.id.action_line).setVisible(false);
        }
    }

    private void SetonClickListner() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chart_menu, menu);
        this.menu = menu;
        return true;
    }

    /**
     * Refresh hides the chart and requests again. Pie and line taps are consumed with no other
     * action; any other item, including the bar item, goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_update:
                cvChart.setVisibility(View.GONE);
                RefreshData();
                return true;
            case R.id.action_pie:
                return true;
            case R.id.action_line:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts the screen into its loading state (chart and error hidden, progress shown) so an old
     * chart or error is not visible during the new request.
     */
    private void RefreshData() {
        cvChart.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ErrorMsg.setVisibility(View.GONE);
        RequestData();
    }

    /**
     * Both report codes take the same path, and the progress bar is hidden either way. A
     * successful response with a null or empty list leaves the chart hidden and shows no error. A
     * failed check shows getErrorMessage's text in ErrorMsg.
     */
    @Subscribe
    public void getResponse(TableReportActivityEvent mResponseEvent) {
        ResponseObject responseObject = mResponseEvent.getResponseObject();
        switch (mResponseEvent.getRequestCode()) {
            case ServerRequestManager.GET_REPORTS_INDICAROTS_REQUEST_CODE:
            case ServerRequestManager.GET_DATE_REPORTS_INDICATOR_REQUEST_CODE:
                progressBar.setVisibility(View.GONE);
                if (CheckResponse(responseObject)) {
                    if (responseObject.getMultipleObjectHeaderList() != null &&
                            responseObject.getMultipleObjectHeaderList().size() > 0) {
                        multipleObjectHeaders = responseObject.getMultipleObjectHeaderList();
                        SetChartsTypes(false, false, false);
                        BarChartTopX();
                        cvChart.setVisibility(View.VISIBLE);
                    }
                } else {
                    String msg = getErrorMessage(responseObject, mResponseEvent.getRequestCode(), context);
                    ErrorMsg.setText(msg);
                    ErrorMsg.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Adds one BarEntry per row at x equal to the row index, with the parsed value as height. The
     * entry data is the row's name for the indicator report and its date otherwise. Any exception
     * while reading a row gives a bar of height 0 at that index, so indices stay aligned with
     * labels. For example, values "12.5", "abc", "7" become bars 12.5, 0, 7 at x 0, 1, 2.
     */
    private void BarChartTopX() {

        pieChart.setVisibility(View.GONE);
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);

        List<BarEntry> entry = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        for (int i = 0; i < multipleObjectHeaders.size(); i++) {
            try {

                if (RequestId == ServerRequestManager.GET_REPORTS_INDICAROTS_REQUEST_CODE) {
                    entry.add(new BarEntry(i, Float.parseFloat(multipleObjectHeaders.get(i).getValue()), multipleObjectHeaders.get(i).getName()));
                } else
                    entry.add(new BarEntry(i, Float.parseFloat(multipleObjectHeaders.get(i).getValue()), multipleObjectHeaders.get(i).getDate()));

            } catch (Exception e) {
                entry.add(new BarEntry(i, 0));
            }

        }
        BarDataSet barDataSet = new BarDataSet(entry, "");
        barDataSet.setDrawValues(false);
        barDataSet.setValueFormatter(new MyValueFormatter());
        barDataSet.setValueTextColor(Color.BLACK);
        barDataSet.setValueTextSize(10f);
        // The library resolves these color resources through the context and picks by index modulo
        // the array length, so with twelve colors the thirteenth bar reuses the first.
        barDataSet.setColors(new int[]{
                R.color.red, R.color.Grey, R.color.Purple, R.color.Indigo,
                R.color.Blue, R.color.Deep_Purple, R.color.lime, R.color.LightGreen,
                R.color.Teal, R.color.Brown, R.color.Green, R.color.Orange}, context);

        BarData data = new BarData(barDataSet);
        data.setValueFormatter(new MyValueFormatter());
        barChart.setTouchEnabled(true);
        barChart.setHighlightFullBarEnabled(true);
        barDataSet.setHighlightEnabled(true);

        CustomMarkerView mv = new CustomMarkerView(getApplicationContext(), R.layout.marker_view, RequestId,
                R.color.base, R.color.base);
        // Shifts the marker left by half its measured width and up by its full height, so it sits
        // centred above the tapped point.
        mv.setOffset(-mv.getMeasuredWidth() / 2, -mv.getMeasuredHeight());
        barChart.setMarker(mv); // Set the marker to the chart
        barChart.setHighlightPerTapEnabled(true);


        barChart.setDrawValueAboveBar(false);
        barChart.setScaleEnabled(true);
        barChart.setPinchZoom(true);
        // Uses US grouping with NumberFormat's default of at most three fraction digits, so
        // 1500000 shows as "1,500,000" and 2.5 as "2.5".
        barChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase base) {
                return NumberFormat.getNumberInstance(Locale.US).format(value);
            }
        });
        barChart.getAxisRight().setEnabled(false);
        barChart.setDrawGridBackground(false);

        Description chartDescription = barChart.getDescription();
        chartDescription.setEnabled(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(15f);

        XAxis xAxis = barChart.getXAxis();
        // Requests one label per row; with granularity 1 below, labels land on whole x values that
        // match the entry indices.
        xAxis.setLabelCount(multipleObjectHeaders.size());
        // Truncates the axis value to an int and indexes the static list, so x 2.0 reads row 2.
        // Labels are names for the indicator report, codes when opType is 11, and dates otherwise.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int val = (int) value;
                if (RequestId == ServerRequestManager.GET_REPORTS_INDICAROTS_REQUEST_CODE)
                    return multipleObjectHeaders.get(val).getName();
                else {
                    if (opType == 11)
                        return multipleObjectHeaders.get(val).getCode();
                    else
                        return multipleObjectHeaders.get(val).getDate();
                }
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(-35f);
        xAxis.setGranularity(1f);
        xAxis.setDrawLabels(true);
        xAxis.setTextSize(12f);

        barChart.setDrawValueAboveBar(false);
        barChart.getLegend().setEnabled(false);
        barChart.setData(data);
        barChart.invalidate();


    }


    /**
     * Fills the shared request from the user held by the base activity and sends it with RequestId
     * as its code. The base fields operationType and mRowCounts (as the string "5") are set before
     * SendRequestsToServer runs.
     */
    private void RequestData() {
        requestObject.setRequestCode(RequestId);
        requestObject.setYear(mUser.getYear());
        requestObject.setActiveNo(mUser.getActiveNo());
        operationType = getIntent().getIntExtra("opType", 0);

        mRowCounts = "5";
        SendRequestsToServer(requestObject);
    }

    /**
     * Unregistering stops responses from reaching a destroyed activity; selectedReportFragment is
     * reset to 1 as in onCreate.
     */
    @Override
    protected void onDestroy() {
        selectedReportFragment = 1;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
