/*
 * Adapts a list of Complete_Item_Type to rows inflated from complete_item_row. It reuses recycled
 * row views and looks up the icon and name views on each call.
 */
package com.cysalia.bmsauditorpro.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.model.Complete_Item_Type;

import java.util.ArrayList;

/**
 * The category rows of the home screens: icon and name, on a background that alternates by
 * bgValue ("1" or "0").
 */
public class Complete_Adapter extends BaseAdapter {
    ArrayList<Complete_Item_Type> completeItemTypeArrayList;

    public Complete_Adapter(ArrayList<Complete_Item_Type> completeItemTypeArrayList) {
        this.completeItemTypeArrayList = completeItemTypeArrayList;
    }

    @Override
    public int getCount() {
        return completeItemTypeArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return completeItemTypeArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attach set to false gives the row its layout parameters
            // while leaving it to the list to add the row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.complete_item_row, parent, false);
        }
        Complete_Item_Type item = completeItemTypeArrayList.get(position);
        ((ImageView) convertView.findViewById(R.id.item_image)).setImageResource(item.getDrawable_id());
        ((TextView) convertView.findViewById(R.id.item_name)).setText(item.getItem_name());
        // Set on every call, because a recycled row keeps the colour of its former item. The
        // "1".equals form also turns a null bgValue into white instead of throwing.
        convertView.setBackgroundColor("1".equals(item.getBgValue()) ? 0xFFE3ECF7 : Color.WHITE);
        return convertView;
    }
}
