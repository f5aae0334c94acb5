/*
 * Feeds a list view of sections in which each row is an expandable layout with the section name in
 * its header and a grid of that section's tables in its content. The tables of a row are read from
 * Realm each time the row is bound, all of them when the search key is empty and only the matching
 * ones otherwise, and are shown through a TableItemsAdapter. The adapter holds the section list it
 * is given, so the owner's changes to that list show after notifyDataSetChanged.
 */
package com.quavitec.restaurantmanag.SectionsAndTables;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.expandablelayout.library.ExpandableLayoutItem;
import com.quavitec.restaurantmanag.DataBase.Benches;
import com.quavitec.restaurantmanag.DataBase.Sections;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;
import com.quavitec.restaurantmanag.Utilities.DividerDecoration;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

public class SectionsTablesAdapter extends ArrayAdapter<Sections> {
    ViewGroup Parent;
    Realm realm;
    private final Context context;
    private RealmList<Sections> sectionsDatas;
    /**
     * Empty by default, so an adapter built with the first constructor shows every table of each
     * section.
     */
    String searchKey = "";

    public SectionsTablesAdapter(ViewGroup viewGroup, Context context, RealmList<Sections> sections, Realm realm) {
        super(context, R.layout.sections_item, sections);
        this.context = context;
        this.sectionsDatas = sections;
        this.Parent = viewGroup;
        this.realm = realm;
    }

    /**
     * Same as the first constructor, but with a search key that limits each row's grid to the
     * matching tables.
     */
    public SectionsTablesAdapter(ViewGroup viewGroup, Context context, RealmList<Sections> sections, Realm realm, String key) {
        super(context, R.layout.sections_item, sections);
        this.context = context;
        this.sectionsDatas = sections;
        this.Parent = viewGroup;
        this.realm = realm;
        this.searchKey = key;
    }

    @Override
    public int getCount() {
        // Counts the held list itself, so items the owner adds or removes are counted after
        // notifyDataSetChanged.
        return sectionsDatas.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.sections_item, parent, false);
            viewHolder.expandableLayout = view.findViewById(R.id.section_item_expandableLayout);
            viewHolder.HeaderLayout = viewHolder.expandableLayout.getHeaderLayout();
            viewHolder.DetailLayout = viewHolder.expandableLayout.getContentLayout();
            viewHolder.SectionTitle = viewHolder.HeaderLayout.findViewById(R.id.section_title);
            // The table grid is built when a row view is first inflated. A reused row gets the
            // tables of its new section on the grid it already has.
            DefineTableRecyclerView(viewHolder, getTables(sectionsDatas.get(position)));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            // A reused row has no grid if the section it was first built for had no tables, so a
            // grid is built now; otherwise only a new table adapter is set on the existing grid.
            if (viewHolder.mRecyckerTablesList == null)
                DefineTableRecyclerView(viewHolder, getTables(sectionsDatas.get(position)));
            else
                viewHolder.mRecyckerTablesList.setAdapter(new TableItemsAdapter(context, getTables(sectionsDatas.get(position)), realm));
        }
        viewHolder.SectionTitle.setText(sectionsDatas.get(position).getName());


        return view;
    }
    /**
     * A null or empty table list returns before mRecyckerTablesList is set, which is why getView
     * checks it for null on reused rows.
     */
    private void DefineTableRecyclerView(ViewHolder holder, RealmList<Benches> tables) {
        if (tables == null || tables.size() == 0) {
            return;
        }
        holder.mRecyckerTablesList = holder.DetailLayout.findViewById(R.id.tables_list);
        RecyclerView.LayoutManager mLayoutManager;
        // Four columns in landscape and two in portrait, read from the base activity's static
        // flag.
        if (BaseActivity.IsLandScape)
            mLayoutManager = new GridLayoutManager(context, 4);
        else
            mLayoutManager = new GridLayoutManager(context, 2);
        holder.mRecyckerTablesList.setLayoutManager(mLayoutManager);
        holder.mRecyckerTablesList.addItemDecoration(new DividerDecoration(context));
        holder.mRecyckerTablesList.setHasFixedSize(true);
        TableItemsAdapter tableItemsAdapter = new TableItemsAdapter(context, tables, realm);
        holder.mRecyckerTablesList.setAdapter(tableItemsAdapter);
    }

    /**
     * Returns the section's tables, filtered by searchKey when it is not empty, copied from the
     * Realm results into a new RealmList for the table adapter.
     */
    private RealmList<Benches> getTables(Sections select_sections) {

        RealmResults<Benches> tables = null;
        if (searchKey.equalsIgnoreCase("")) {
            tables = DatabaseHelper.getBenchesData(realm, select_sections);
        }else {

            tables = DatabaseHelper.getFilteredBenchesData(realm, select_sections, searchKey);
        }

        RealmList<Benches> benchesList = new RealmList<>();
        if (tables != null || tables.size() > 0) {
            for (int i = 0; i < tables.size(); i++) {
                benchesList.add(tables.get(i));
            }
        }
        return benchesList;

    }

    /**
     * Views of one row, kept in the row's tag so a reused row skips the lookups;
     * mRecyckerTablesList stays null until the row gets a non-empty table list.
     */
    private class ViewHolder {
        TextView SectionTitle;
        ExpandableLayoutItem expandableLayout;
        RecyclerView mRecyckerTablesList;
        FrameLayout DetailLayout;
        FrameLayout HeaderLayout;
    }
}
