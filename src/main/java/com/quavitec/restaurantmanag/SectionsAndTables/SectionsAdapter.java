/*
 * Lists Realm Sections in an adapter view and highlights selected ones. Tapping a title collects
 * that section's tables into a new RealmList: all of them, or only those matching searchKey. It
 * posts the list on EventBus as a DefineBenchesRVevent, then calls DatabaseHelper.UpdateSection
 * and redraws. Each query and update made on a tap uses the Realm passed to the constructor.
 */
package com.quavitec.restaurantmanag.SectionsAndTables;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitec.restaurantmanag.DataBase.Benches;
import com.quavitec.restaurantmanag.DataBase.Sections;
import com.quavitec.restaurantmanag.EventBusObjects.DefineBenchesRVevent;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.Utilities.DatabaseHelper;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;

public class SectionsAdapter extends ArrayAdapter<Sections> {

    private final Context context;
    private RealmList<Sections> sectionsDatas;
    Realm realm;
    /**
     * Empty means no filtering; only the second constructor sets a key.
     */
    String searchKey= "";


    /**
     * The layout given to super does not decide how rows look, because getView inflates
     * section_item_new itself for both constructors.
     */
    public SectionsAdapter(ViewGroup parent,Context context,RealmList<Sections> sectionsDatas,Realm realm) {
        super(context, R.layout.sections_item, sectionsDatas);
        this.context = context;
        this.sectionsDatas = sectionsDatas;
        this.realm=realm;
    }

    public SectionsAdapter(ViewGroup parent,Context context,RealmList<Sections> sectionsDatas,Realm realm,String searchKey) {
        super(context, R.layout.section_item_new, sectionsDatas);
        this.context = context;
        this.sectionsDatas = sectionsDatas;
        this.realm=realm;
        this.searchKey = searchKey;


    }

    @Override
    public int getCount() {
        return sectionsDatas.size();
    }



    /**
     * Never returns null: a null or empty query result yields an empty list. With searchKey ""
     * every bench of the section is copied; with any other key only the filtered results are
     * copied, one by one, into a new RealmList.
     */
    private RealmList<Benches> getTables(Sections s){
        RealmResults<Benches> TableDatas ;
        if(searchKey.equalsIgnoreCase("")){
            TableDatas = DatabaseHelper.getBenchesData(realm, s);
        }else{
            TableDatas = DatabaseHelper.getFilteredBenchesData(realm, s, searchKey);
        }
        RealmList<Benches> Tables = new RealmList<Benches>();
        if(TableDatas != null && TableDatas.size()>0){
            for(int i=0;i<TableDatas.size();i++){
                Tables.add(TableDatas.get(i));
            }
        }
        return Tables;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up child views only for a new row; recycled rows reuse the holder
        // stored in the tag.
        if (view == null){
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.section_item_new, parent, false);

            holder.SectionTitle = view.findViewById(R.id.sectionTitle);
            holder.imgVuSelectedSection = view.findViewById(R.id.imgVuSelectedSection);
            holder.llSectionBack = view.findViewById(R.id.llSectionBack);

            view.setTag(holder);
        }else
            holder = (ViewHolder) view.getTag();

        holder.SectionTitle.setText(sectionsDatas.get(position).getName());

        // Selected rows get a white title on colorPrimary with a white arrow; other rows hide the
        // arrow and invert the colours. Both branches set every changed property, so recycled rows
        // do not keep the previous row's style.
        if(sectionsDatas.get(position).isSelected()){
            holder.imgVuSelectedSection.setVisibility(View.VISIBLE);
            holder.SectionTitle.setTextColor(context.getResources().getColor(R.color.white));
            holder.imgVuSelectedSection.setImageResource(R.drawable.ic_arrow_white);
            holder.llSectionBack.setBackgroundResource(R.color.colorPrimary);
        }else{
            holder.imgVuSelectedSection.setVisibility(View.GONE);
            holder.SectionTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.llSectionBack.setBackgroundResource(R.color.white);
        }




        // Set again on every bind so the click uses this row's position.
        holder.SectionTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The table list is posted before UpdateSection runs, so receivers get the tables
                // before the section change is written.
                DefineBenchesRVevent defineBenchesRVevent = new DefineBenchesRVevent(getTables(sectionsDatas.get(position)));
                EventBus.getDefault().post(defineBenchesRVevent);

                DatabaseHelper.UpdateSection(sectionsDatas.get(position), realm);
                // Redraws every row so each one re-reads isSelected after the update.
                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Caches the three child views per row to avoid repeated findViewById calls in getView.
     */
    private class ViewHolder {
        TextView SectionTitle;
        ImageView imgVuSelectedSection;
        LinearLayout llSectionBack;
    }
}
