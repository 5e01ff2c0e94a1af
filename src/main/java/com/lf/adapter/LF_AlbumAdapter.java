/*
 * Binds a list of image folders to RecyclerView rows, each showing a rounded thumbnail, the folder
 * name and its size, with a frame that marks the folder currently chosen. Selection lives in the
 * static LF_ImageSelectActivity.Listview_Selected_Pos: binding compares each position against it,
 * and a tap writes the new position there before calling back into the hosting activity, which
 * must therefore be an LF_ImageSelectActivity. The constructor sets up the shared Universal Image
 * Loader singleton, and each view holder loads the row typeface when it is built, before any row
 * is bound.
 */
package com.lf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.model.LF_ListFile;
import com.lf.picturetovideomakerwithsong.LF_ImageSelectActivity;
import com.lf.picturetovideomakerwithsong.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class LF_AlbumAdapter extends RecyclerView.Adapter<LF_AlbumAdapter.AlbumViewHolder> {

    /**
     * Backs getItemCount and every bind; it is the caller's own list, not a copy.
     */
    private List<LF_ListFile> albumList = null;
    private ArrayList<LF_ListFile> arraylist;
    LayoutInflater inflater;
    Context mContext;
    // ImageLoader instance that cache the Image in Memory
    ImageLoader imageLoader;
    /**
     * Shared by all rows; it stays null until the first AlbumViewHolder is constructed, which
     * RecyclerView always does before binding that holder.
     */
    Typeface typeface;


    /**
     * Calls initImageLoader first because it reads mContext, then replaces the field with the
     * caller's loader, so rows display through imgLoader while the singleton keeps the
     * configuration built there.
     */
    public LF_AlbumAdapter(Context appContext, List<LF_ListFile> listfile, ImageLoader imgLoader) {
        mContext = appContext;
        // cache the Image in Memory, so get the ImageLoader object
        initImageLoader();
        imageLoader = imgLoader;
        this.albumList = listfile;
        inflater = LayoutInflater.from(mContext);
        // arraylist is a one-time copy of the caller's list, while albumList shares it,
        // so getItemCount and binding follow later changes to listfile.
        this.arraylist = new ArrayList<LF_ListFile>();
        this.arraylist.addAll(albumList);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lf_row_album_listview, parent, false);
        return new AlbumViewHolder(view);
    }

    /**
     * Display options are rebuilt on every bind: 15-pixel rounded corners, a transparent
     * placeholder while loading, memory and disk caching, and RGB_565, which stores two bytes per
     * pixel instead of ARGB_8888's four.
     */
    @Override
    public void onBindViewHolder(AlbumViewHolder holder, final int position) {

        // create a displat image options for cache the resource on disk and in memory, show the image on loading
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(15))
                .showImageOnLoading(android.R.color.transparent).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // The cell and the selection frame are scaled from a 1080x1920 reference: on a 720x1280
        // screen, 720*220/1080 and 1280*220/1920 both come out 146 after integer division, giving
        // 146x146 pixels.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels * 220 / 1080, mContext.getResources().getDisplayMetrics().heightPixels * 220 / 1920);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.llGridCell.setLayoutParams(rlp);
        // Both views get the same params object, so the frame sits exactly over the cell, centered
        // in its parent.
        holder.img_rightmark.setLayoutParams(rlp);

        // Screens wider than 720 pixels get a 4-pixel inset around the thumbnail; 720 and below
        // get 3.
        if (mContext.getResources().getDisplayMetrics().widthPixels > 720) {
            holder.ivAlbumPhoto.setPadding(4, 4, 4, 4);
        } else {
            holder.ivAlbumPhoto.setPadding(3, 3, 3, 3);
        }

        imageLoader.displayImage(albumList.get(position).getFile_imgUri().toString(), holder.ivAlbumPhoto, options);

        holder.title_list.setTypeface(typeface);
        holder.title_list_size.setTypeface(typeface);
        holder.title_list.setText(albumList.get(position).getFile_bucketName());
        holder.title_list_size.setText(String.valueOf(albumList.get(position).get_Folder_Size()));
        // Every bind sets one of the two drawables, so a recycled holder never keeps a stale
        // highlight from another position.
        if (position == LF_ImageSelectActivity.Listview_Selected_Pos) {
            holder.img_rightmark.setImageResource(R.drawable.lf_slide_box_presed);
        } else {
            holder.img_rightmark.setImageResource(R.drawable.lf_slide_box_unpresed);
        }

        // The listener captures the position at bind time, stores it as the new selection, then
        // asks the activity to show that folder's contents.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LF_ImageSelectActivity.Listview_Selected_Pos = position;
                ((LF_ImageSelectActivity) mContext).callBucketDisplay(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    /**
     * Builds the loader's global defaults, namely memory and disk caching, RGB_565 and a 400 ms
     * fade-in, with a WeakMemoryCache so cached bitmaps can be reclaimed by the garbage collector,
     * then initializes the singleton; mContext must already be set.
     */
    private void initImageLoader() {

        // create a cache imageloader and set the ImageView to 
        // FadeinBitmap for show the cache image
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400)).build();

        // use ImageLoader.Builder to configure ImageLoader
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(mContext).memoryCache(
                new WeakMemoryCache()).defaultDisplayImageOptions(options).build();

        // Initialize ImageLoader with configuration.
        // ImageLoader is singleton class
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);
    }

    /**
     * Looks up the row's views once per holder and also reloads the shared typeface from assets
     * each time a holder is created.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAlbumPhoto, img_rightmark;
        TextView title_list, title_list_size;
        RelativeLayout llGridCell, rev_al;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            ivAlbumPhoto = (ImageView) itemView.findViewById(R.id.ivAlbumPhoto);
            title_list = (TextView) itemView.findViewById(R.id.title_list);
            llGridCell = (RelativeLayout) itemView.findViewById(R.id.llGridCell);
            img_rightmark = (ImageView) itemView.findViewById(R.id.img_rightmark);
            rev_al = (RelativeLayout) itemView.findViewById(R.id.rev_al);
            title_list_size = (TextView) itemView.findViewById(R.id.title_list_size);
            typeface = Typeface.createFromAsset(mContext.getAssets(), "ebrima.ttf");
        }
    }

}
