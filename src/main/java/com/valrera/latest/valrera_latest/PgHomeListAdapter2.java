/*
 * Feeds PgHome rows to a list view with the same two layouts and recycling rules as
 * PgHomeListAdapter. Here each row shows the name, hides the picture, and also writes the group id
 * into etxt_GroupId.
 */
package com.valrera.latest.valrera_latest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PgHomeListAdapter2 extends BaseAdapter{

    Context context;
    ArrayList<PgHome> homeList;
    public PgHomeListAdapter2(Context context, ArrayList<PgHome> homeList){
        this.context=context;
        this.homeList=homeList;
    }
    @Override
    public int getCount() {
        return homeList.size();
    }

    @Override
    public Object getItem(int position) {
        return homeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // One type a row layout, so a recycled convertView always comes from this row's layout.
        return homeList.get(position).GetIsCat().equals("1") ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PgHome HomeListItems = homeList.get(position);

        // Inflation is the only place the layout is picked, which is why getItemViewType must
        // apply the same IsCat test.
        if(convertView==null) {
            LayoutInflater layoutInfiater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (HomeListItems.GetIsCat().equals("1")) {
                convertView = layoutInfiater.inflate(R.layout.homelistview_layout_cat, null);
            } else{
                convertView = layoutInfiater.inflate(R.layout.homelistview_layout, null);
            }
        }

        // Each view is reset on every call since a recycled row keeps the last item's values.
        TextView Id = convertView.findViewById(R.id.etxt_Id);
        Id.setText(String.valueOf(HomeListItems.GetId()));
        TextView Name = convertView.findViewById(R.id.Name);

        if (HomeListItems.GetIsCat().equals("1")){
            Name.setText(HomeListItems.GetName());
        }else{
            String Cat_Name= HomeListItems.GetName();
            // A 20-character non-category name keeps its first 15 characters and gains "…". Names
            // of 15 or fewer characters, and all category names, show in full.
            if(HomeListItems.GetName().length()>15){
                Cat_Name=  Cat_Name.substring(0,15)+"\u2026";
                Name.setText(Cat_Name);
            }else{
                Name.setText(HomeListItems.GetName());
            }
        }


        TextView tv_Islock = convertView.findViewById(R.id.etxt_Islock);
        tv_Islock.setText(HomeListItems.GetIsShow());
        ImageView IsLock = convertView.findViewById(R.id.iv_lock);

        if(HomeListItems.GetIsShow().equals("1")){
            IsLock.setVisibility(View.VISIBLE);
        }else{
            IsLock.setVisibility(View.GONE);
        }

        // Set on every call rather than left to the layout, so every row shows its name and keeps
        // the picture hidden.
        Name.setVisibility(View.VISIBLE);
        final ImageView iv_home_img  =  convertView.findViewById(R.id.iv_home_img);
        iv_home_img.setVisibility(View.GONE);


        TextView tv_GroupId = convertView.findViewById(R.id.etxt_GroupId);
        // The group id travels in the row as text, separate from the item id in etxt_Id.
        tv_GroupId.setText(String.valueOf(HomeListItems.GetGroupId()));

        return convertView;
    }

}
