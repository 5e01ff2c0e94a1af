/*
 * Feeds a grid of theme previews, one cell per LF_THEMES entry, each cell showing the theme's
 * drawable loaded through Glide. The constructor requires its Context to implement
 * LF_Animation_Reset and stores it in a static field that other code can reach without an adapter
 * reference. A fresh cell is inflated on every getView call.
 */
package com.lf.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lf.picturetovideomakerwithsong.LF_Animation_Reset;
import com.lf.picturetovideomakerwithsong.R;
import com.lf.service.LF_THEMES;
import com.lf.utils.LF_PreferenceManager;

import java.util.ArrayList;

public class LF_CustomGrid extends BaseAdapter {

    /**
     * Static, so it holds the context of the most recently built adapter.
     */
    public static LF_Animation_Reset reset_animation;
    private static LayoutInflater br_inflater = null;
    Bitmap br_b;
    ArrayList<LF_THEMES> br_themes;
    Context br_context;
    private Activity br_activity;
    private LF_PreferenceManager application;
    String[] br_files = null;

    public LF_CustomGrid(Context c, ArrayList<LF_THEMES> arr) {
        application = LF_PreferenceManager.getInstance();
        br_inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        br_themes = arr;
        br_context = c;

        // The cast throws ClassCastException if the context does not implement LF_Animation_Reset.
        reset_animation = (LF_Animation_Reset) br_context;
    }

    @Override
    public int getCount() {
        return br_themes.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, not the theme at that position.
        return arg0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        ImageView br_image;
        TextView tvThemeName;
        FrameLayout frameLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on each call; convertView is not reused, so the tagged holder is
        // never read back.
        View vi = ((LayoutInflater) br_context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.lf_act_single_grid_item, null);
        ViewHolder holder = new ViewHolder();
        holder.br_image = (ImageView) vi.findViewById(R.id.grid_image);
        holder.tvThemeName = (TextView) vi.findViewById(R.id.tvThemeName);
        holder.frameLayout = (FrameLayout) vi.findViewById(R.id.rel1);
        vi.setTag(holder);

        // Sized from a 1080x1920 reference: 230x230 pixels on that screen and 153x153 on 720x1280
        // after integer division.
        FrameLayout.LayoutParams relative = new FrameLayout.LayoutParams(br_context.getResources().getDisplayMetrics().widthPixels * 230 / 1080, br_context.getResources().getDisplayMetrics().heightPixels * 230 / 1920);
        relative.gravity = Gravity.CENTER;
        holder.br_image.setLayoutParams(relative);
        relative.leftMargin = 10;
        relative.rightMargin = 10;


        LF_THEMES image = br_themes.get(position);
        // getThemeDrawable supplies a resource id, boxed to Integer so Glide loads it as a
        // drawable resource.
        Glide.with(application).load(Integer.valueOf(image.getThemeDrawable())).into(holder.br_image);

        return vi;
    }
}
