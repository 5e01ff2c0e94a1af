/*
 * Lists created videos in an AdapterView, each row a rounded thumbnail with a play icon drawn over
 * it. The adapter copies the given items once, recycles rows through a ViewHolder stored as the
 * view's tag, and sizes each view only when its row is first inflated. Thumbnails come from the
 * Universal Image Loader singleton using each item's URI.
 */
package com.lf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.model.LF_CraeteVideoData;
import com.lf.picturetovideomakerwithsong.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class LF_CreatedVideoAdapter extends BaseAdapter {
    private final Context mContext;
    LayoutInflater infalter;
    int layoutResourceId;
    ArrayList<LF_CraeteVideoData> videoList = new ArrayList<>();

    private LayoutInflater inflater;

    public LF_CreatedVideoAdapter(Context context, ArrayList<LF_CraeteVideoData> samples) {
        this.mContext = context;
        infalter = LayoutInflater.from(mContext);
        // Copies the references once, so later changes to samples do not show until a new adapter
        // is built.
        videoList.addAll(samples);
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an item's id changes if items before it are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Sizes are set only on newly inflated rows; a recycled row keeps them, along with its
        // holder, through the tag.
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.lf_created_video_row, null);

            holder = new ViewHolder();
            holder.ivVideoThumb = (ImageView) convertView.findViewById(R.id.image_preview);
            holder.imageViewPlayThumb = (ImageView) convertView.findViewById(R.id.imageViewPlayThumb);
            holder.rl_main = (FrameLayout) convertView.findViewById(R.id.rl_main);

            // Scaled from a 1080x1920 reference: the container is 1010x1010 pixels on that screen
            // and, after integer division, 673x673 on 720x1280.
            RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels * 1010 / 1080, mContext.getResources().getDisplayMetrics().heightPixels * 1010 / 1920);
            relative.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.rl_main.setLayoutParams(relative);
            relative.topMargin = 20;

            FrameLayout.LayoutParams FrameLayoutParams = new FrameLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels * 1010 / 1080, mContext.getResources().getDisplayMetrics().heightPixels * 1010 / 1920);
            FrameLayoutParams.gravity = Gravity.CENTER;
            holder.ivVideoThumb.setLayoutParams(FrameLayoutParams);
            holder.ivVideoThumb.setPadding(5, 5, 5, 5);

            // The play icon is 150/1080 of the width and 150/1920 of the height, 150x150 on the
            // reference screen, centered over the thumbnail.
            FrameLayout.LayoutParams FrameLayoutParams2 = new FrameLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels * 150 / 1080, mContext.getResources().getDisplayMetrics().heightPixels * 150 / 1920);
            FrameLayoutParams2.gravity = Gravity.CENTER;
            holder.imageViewPlayThumb.setLayoutParams(FrameLayoutParams2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Universal Image Loader requires the singleton to be initialized with a configuration
        // before displayImage is called, or it throws IllegalStateException.
        ImageLoader imageLoader = ImageLoader.getInstance();
        // resetViewBeforeLoading clears a recycled row's old thumbnail while the new one loads; an
        // empty URI or a failed load shows the launcher icon instead.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(15)).showImageOnLoading(android.R.color.transparent).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.displayImage((videoList.get(position)).getURI().toString(), holder.ivVideoThumb, options);

        return convertView;
    }


    private class ViewHolder {
        ImageView ivVideoThumb, imageViewPlayThumb;
        TextView cropVideoTitle;
        FrameLayout rl_main;
    }
}
