/*
 * Shows one page of a pager as a list of either reports or indicator charts. onCreate builds two
 * fixed twelve-entry lists from string and drawable resources. onCreateView inflates the layout,
 * opens a Realm connection and calls DefineViews. DefineViews picks a list by the "nodeID"
 * argument and wraps it in a ChildNodeAdapter with the matching screen type. The connection opened
 * in onCreateView is closed in onDestroyView, so each created view is paired with one close.
 */
package com.quavitec.restaurantmanag.Main.Indicators;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.DataBase.Indicators;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.DividerDecoration;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class PagerFragment extends Fragment {


    View RootView;
    ChildNodeAdapter nodeAdapter ;
    Realm realm;
    Context context;


    /**
     * Both lists give their entries ids 0 to 11 matching their positions, but ChildNodeAdapter
     * sends position plus one as the node id, not these ids.
     */
    List<Indicators> reportsList ;
    List<Indicators> indicatorsList ;

    ProgressBar progressbar;
    RecyclerView recyclerView ;


    int GroupNo;
    public int BranchNo = 0;
    public int ActiveNo ;
    public int year;

    RecyclerView mRecyclerFootItems;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate, which runs before onCreateView, so both lists exist by the time
        // DefineViews hands one to the adapter.
        indicatorsList = new ArrayList<>();

        // Positions 10 and 11 (by bills and by date) become node ids 11 and 12, which
        // ChildNodeAdapter routes to the date request code.
        indicatorsList.add(new Indicators(0 , getString(R.string.top_5_sales) , R.drawable.ic_top_5_sales_by_food_types));
        indicatorsList.add(new Indicators(1 , getString(R.string.top_5_sales_food_group) , R.drawable.ic_top_5_sales_by_food_groups));
        indicatorsList.add(new Indicators(2 , getString(R.string.top_5_sales_sections) , R.drawable.ic_top_5_sales_by_section));
        indicatorsList.add(new Indicators(3 , getString(R.string.top_5_sales_tables) , R.drawable.ic_top_5_sales_by_tables));
        indicatorsList.add(new Indicators(4 , getString(R.string.top_5_sales_users) , R.drawable.ic_top_5_sales_by_user));
        indicatorsList.add(new Indicators(5 , getString(R.string.top_5_sales_branches) , R.drawable.ic_top_5_sales_by_branch));
        indicatorsList.add(new Indicators(6 , getString(R.string.top_5_sales_bill_types) , R.drawable.ic_top_5_sales_by_bills_types));
        indicatorsList.add(new Indicators(7 , getString(R.string.top_5_sales_food_types) , R.drawable.ic_top_5_sales_by_food_types));
        indicatorsList.add(new Indicators(8 , getString(R.string.top_5_sales_customers) , R.drawable.ic_top_5_sales_by_customers));
        indicatorsList.add(new Indicators(9 , getString(R.string.top_5_sales_pay_types) , R.drawable.ic_top_5_sales_by_pay_types));
        indicatorsList.add(new Indicators(10 , getString(R.string.top_5_sales_by_bills) , R.drawable.ic_top_5_sales_by_bills));
        indicatorsList.add(new Indicators(11 , getString(R.string.top_5_sales_by_date) , R.drawable.ic_top_sales_by_date));


        // Same count and order as indicatorsList, so a row at a given position sends the same node
        // id under either screen type.
        reportsList = new ArrayList<>();

        reportsList.add(new Indicators(0 , getString(R.string.sales_by_food) , R.drawable.ic_top_5_sales_by_food_types));
        reportsList.add(new Indicators(1 , getString(R.string.sales_food_group) , R.drawable.ic_sales_by_food_groups));
        reportsList.add(new Indicators(2 , getString(R.string.sales_sections) , R.drawable.ic_sales_by_section));
        reportsList.add(new Indicators(3 , getString(R.string.sales_tables) , R.drawable.ic_sales_by_tables));
        reportsList.add(new Indicators(4 , getString(R.string.sales_users) , R.drawable.ic_sales_by_user));
        reportsList.add(new Indicators(5 , getString(R.string.sales_branches) , R.drawable.ic_sales_by_branch));
        reportsList.add(new Indicators(6 , getString(R.string.sales_bill_types) , R.drawable.ic_sales_by_bills));
        reportsList.add(new Indicators(7 , getString(R.string.sales_food_types) , R.drawable.ic_sales_by_food_types));
        reportsList.add(new Indicators(8 , getString(R.string.sales_customers) , R.drawable.ic_sales_by_customers));
        reportsList.add(new Indicators(9 , getString(R.string.sales_pay_types) , R.drawable.ic_sales_by_pay_types));
        reportsList.add(new Indicators(10 , getString(R.string.sales_by_bills) , R.drawable.ic_sales_by_bills));
        reportsList.add(new Indicators(11 , getString(R.string.sales_by_date) , R.drawable.ic_sales_by_date));


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RootView = inflater.inflate(R.layout.pager_fragment_layout, container, false);
        // This context, taken from the inflated view, is passed on to the layout manager, the
        // divider and the adapter.
        context = RootView.getContext();
        // Held for the life of the view and released in onDestroyView.
        realm = DatabaseHelper.OpenConnection();

        DefineViews();

        return RootView;
    }

    private void DefineViews() {

        recyclerView = RootView.findViewById(R.id.recyclerlist);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(
                new DividerDecoration(context));
        // Both lists stay fixed after onCreate, so the list's size does not change with its
        // content.
        recyclerView.setHasFixedSize(true);


        // node 0 lists reports, node 1 lists indicators
        if (getArguments().getInt("nodeID") == 0){

            // Bundle.getInt returns 0 for a missing "nodeID" key, so a bundle without it shows
            // reports; getArguments() itself must be set, or this line throws.
            nodeAdapter = new ChildNodeAdapter(context, reportsList ,
                    ServerRequestManager.REPORT_SCREEN);

        }else if (getArguments().getInt("nodeID") == 1){

            nodeAdapter = new ChildNodeAdapter(context, indicatorsList ,
                    ServerRequestManager.CHART_SCREEN);
        }


        // For a nodeID other than 0 or 1, nodeAdapter stays null here and the list shows no rows.
        recyclerView.setAdapter(nodeAdapter);
    }


    @Override
    public void onDestroyView() {
        // Closed before the superclass tears the view down, matching the open done in
        // onCreateView.
        DatabaseHelper.CloseConnection(realm);
        super.onDestroyView();
    }
}
