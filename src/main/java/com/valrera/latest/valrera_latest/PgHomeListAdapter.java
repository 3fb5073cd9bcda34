/*
 * Feeds PgHome rows to a list view using two row layouts, one for rows whose IsCat is "1" and one
 * for all others. Each row writes the item's id and IsShow flag into text views, shows a lock icon
 * when IsShow is "1", and sets a picture looked up by drawable name. The name is filled in but
 * then hidden.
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

public class PgHomeListAdapter extends BaseAdapter {

    Context context;
    ArrayList<PgHome> homeList;
    public PgHomeListAdapter(Context context, ArrayList<PgHome> homeList){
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
        // The position doubles as the id, so ids follow list order rather than PgHome.Id.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, here 0 and 1.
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

        if(convertView==null) {
            // The layout choice happens only on inflation; getItemViewType keeps recycling within
            // one layout.
            LayoutInflater layoutInfiater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (HomeListItems.GetIsCat().equals("1")) {
                convertView = layoutInfiater.inflate(R.layout.homelistview_layout_cat, null);
            } else{
                convertView = layoutInfiater.inflate(R.layout.homelistview_layout, null);
            }
        }

        // Every field is set on every call because a recycled convertView still holds the previous
        // row's values.
        TextView Id = convertView.findViewById(R.id.etxt_Id);
        Id.setText(String.valueOf(HomeListItems.GetId()));
        TextView Name = convertView.findViewById(R.id.Name);

        if (HomeListItems.GetIsCat().equals("1")){
            Name.setText(HomeListItems.GetName());
        }else{
            String Cat_Name= HomeListItems.GetName();
            // Non-category names longer than 15 characters are cut to 15 plus an ellipsis, so
            // "Gujarati Friends Club" becomes "Gujarati Friend…". Category names are kept whole.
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
        // Hidden on every row of this adapter, so the name text set above does not show.
        Name.setVisibility(View.GONE);



        if(HomeListItems.GetIsImg().equals("")){
            final ImageView iv_home_img  =  convertView.findViewById(R.id.iv_home_img);
            final Context context       =  iv_home_img.getContext();
            // getIdentifier resolves a drawable by name at run time and returns 0 when none
            // exists. An empty IsImg falls back to the drawable named new123.
            int id = context.getResources().getIdentifier("new123", "drawable", context.getPackageName());
            iv_home_img.setImageResource(id);
        }else{
            final ImageView iv_home_img  =  convertView.findViewById(R.id.iv_home_img);
            final Context context       =  iv_home_img.getContext();
            int id = context.getResources().getIdentifier(HomeListItems.GetIsImg(), "drawable", context.getPackageName());
            iv_home_img.setImageResource(id);
        }

        return convertView;
    }

}
