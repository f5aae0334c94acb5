/*
 * Shows a list of Indicators as rows and, when a row is tapped, opens a screen through
 * BaseActivity.OpenScreen. Each row shows the item name, the same name again as its description,
 * and its image. The click listener in the holder reads the outer adapter's mChildsList and
 * screenType, so the list order decides which node id each row sends. The request code depends on
 * that id: 11 and 12 get the date request code, and every other id gets the plain one.
 */
package com.quavitec.restaurantmanag.Main.Indicators;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.restaurantmanag.DataBase.Indicators;
import com.quavitec.restaurantmanag.R;
import com.quavitec.restaurantmanag.ServerConnection.ServerRequestManager;
import com.quavitec.restaurantmanag.Utilities.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChildNodeAdapter extends RecyclerView.Adapter<ChildNodeAdapter.RecyclerViewHolders> {


    /**
     * Kept by reference from the constructor; a row's position in this list, plus one, becomes the
     * node id sent on tap.
     */
    List<Indicators> mChildsList ;
    private Context context;

    /**
     * Only REPORT_SCREEN and CHART_SCREEN lead anywhere; the tap switch has no default branch, so
     * any other value makes taps do nothing.
     */
    int screenType;

    public ChildNodeAdapter(Context context ,List<Indicators> ChildsList,int ScreenType){
        this.mChildsList = ChildsList;
        this.context=context;
        this.screenType = ScreenType;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {


        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.node_item, viewGroup, false);

        return new RecyclerViewHolders(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolders holder, final int i) {

        holder.NodeName.setText(mChildsList.get(i).getName());
        holder.NodeDesc.setText(mChildsList.get(i).getName());
        holder.NodeImage.setImageResource(mChildsList.get(i).getImageId());

    }

    @Override
    public int getItemCount() {
        return mChildsList.size();
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        TextView NodeName,NodeDesc;
        CircleImageView NodeImage;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //get Node Id and Send it with Tile Name as Parameter
                    int NodeID = getAdapterPosition()+1;
                    String TileName = mChildsList.get(getAdapterPosition()).getName();


                    // NodeID is the position plus one, so the first row sends 1 and the twelfth
                    // row (position 11) sends 12.
                    switch (screenType){

                        // reports
                        case ServerRequestManager.REPORT_SCREEN:
                            // With a twelve-row list, positions 10 and 11 give ids 11 and 12 and
                            // take the date request code; position 9 gives 10 and takes the plain
                            // one.
                            if (NodeID == 11||NodeID == 12){
                                BaseActivity.OpenScreen(context,NodeID,ServerRequestManager.GET_DATE_REPORTS_INDICATOR_REQUEST_CODE,TileName,ServerRequestManager.REPORT_SCREEN);
                            }else {
                                BaseActivity.OpenScreen(context,NodeID,ServerRequestManager.GET_REPORTS_INDICAROTS_REQUEST_CODE,TileName,ServerRequestManager.REPORT_SCREEN);
                            }
                            break;

                        // indicators
                        case ServerRequestManager.CHART_SCREEN:

                            if (NodeID == 11||NodeID == 12){
                                BaseActivity.OpenScreen(context,NodeID,ServerRequestManager.GET_DATE_REPORTS_INDICATOR_REQUEST_CODE,TileName,ServerRequestManager.CHART_SCREEN);
                            }else {
                                BaseActivity.OpenScreen(context,NodeID,ServerRequestManager.GET_REPORTS_INDICAROTS_REQUEST_CODE,TileName,ServerRequestManager.CHART_SCREEN);
                            }

                            break;
                    }

                }
            });

            // Looked up once per holder; onBindViewHolder only writes into these fields, so
            // recycled holders reuse the same views.
            NodeName = itemView.findViewById(R.id.node_name);
            NodeDesc = itemView.findViewById(R.id.node_description);
            NodeImage = itemView.findViewById(R.id.node_image);
        }


    }
}
