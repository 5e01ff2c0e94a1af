/*
 * Backs a list of font names, drawing each name as text in a row, with every row using the single
 * ebrima.ttf typeface loaded once from assets in the constructor. The name list is the caller's
 * own, so changes to it show after the AdapterView refreshes.
 */
package com.lf.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.picturetovideomakerwithsong.R;

import java.util.ArrayList;

public class LF_FontListAdapter extends BaseAdapter {

    Context mContext = null;
    int id, colorSize;
    Typeface typeface;
    private LayoutInflater infalter;
    ArrayList<String> fontList;

    public LF_FontListAdapter(Context ctx, ArrayList<String> fontList) {
        mContext = ctx;
        this.fontList = fontList;
        infalter = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once here and shared by every row; createFromAsset throws a RuntimeException at
        // construction if the asset cannot be found.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "ebrima.ttf");
    }

    @Override
    public int getCount() {
        return fontList.size();
    }

    @Override
    public Object getItem(int position) {
        return fontList.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The id is the position passed in.
        return  id;
    }

    private class ViewHolder {
        TextView text;
        ImageView selected;
        FrameLayout fontitem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;

        // Inflates a new row on every call; convertView is not reused, so the holder set as the
        // tag is never read back here.
        rowView = infalter.inflate(R.layout.lf_font_list_item, null);

        ViewHolder holder = new ViewHolder();
        holder.text = (TextView) rowView.findViewById(R.id.Text);
        holder.selected = (ImageView) rowView.findViewById(R.id.selected);
        holder.fontitem = (FrameLayout) rowView.findViewById(R.id.font_item_view);

        rowView.setTag(holder);
        holder.text.setTypeface(typeface);
        holder.text.setText(fontList.get(position));
        return rowView;
    }
}
