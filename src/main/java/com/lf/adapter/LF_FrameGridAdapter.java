/*
 * Shows image assets in a grid, decoding each cell's bitmap from the app's assets on the calling
 * thread every time the cell is bound. Cells reuse convertView when it is available, and the
 * static frameLayout field is overwritten on each getView, so it refers to the frame_bg of
 * whichever cell was bound most recently.
 */
package com.lf.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lf.picturetovideomakerwithsong.R;

import java.io.InputStream;
import java.util.ArrayList;

public class LF_FrameGridAdapter extends BaseAdapter {

    public static int item_pos;
    public static String scale_direction;
    AssetManager assetManager;
    String asset;
    public static FrameLayout frameLayout;
    private Context mContext;
    private ArrayList<String> asset_path;


    // Constructor
    public LF_FrameGridAdapter(Context c, ArrayList<String> a, String asset) {
        mContext = c;
        this.asset = asset;
        // Paths are relative to the assets root, and the list is the caller's own, not a copy.
        this.asset_path = a;

    }

    public int getCount() {
        return asset_path.size();
    }

    @SuppressWarnings("deprecation")
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.lf_sticker_image_list_item, null);

        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_image);
        // Overwritten on each call, so after scrolling it points at whatever cell was bound last.
        frameLayout = (FrameLayout) convertView.findViewById(R.id.frame_bg);
        Bitmap bm;
        // Decoding happens on every bind, even for recycled cells, so scrolling reads and decodes
        // the asset again each time.
        try {
            InputStream stream = mContext.getAssets().open(asset_path.get(position));
            bm = BitmapFactory.decodeStream(stream);
            stream.close();
            imageView.setImageBitmap(bm);
        } catch (Exception e) {

            // If the asset is missing or unreadable, the stack trace is logged and the cell keeps
            // whatever bitmap the recycled view already showed.
            e.printStackTrace();
        }


        return convertView;
    }

    @Override
    public Object getItem(int arg0) {
        // getItem and getItemId return null and 0 for every position, so any lookup of a cell's
        // asset has to go through asset_path by position.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

}
