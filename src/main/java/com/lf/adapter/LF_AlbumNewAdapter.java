/*
 * Shows gallery albums as RecyclerView cells with a rounded cover image, the bucket name and a
 * badge counting how many images from that bucket are already picked. The adapter keeps its own
 * copy of the albums given at construction, but reads the badge count at bind time from the static
 * LF_Utils.imageUri list by matching bucket ids, so a change there appears after the next notify.
 * Cells are shaded alternately by position, and every row uses the default view type.
 */
package com.lf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lf.model.LF_GallaryAlbum;
import com.lf.picturetovideomakerwithsong.R;
import com.lf.utils.LF_Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class LF_AlbumNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final int VIEW_TYPE_DEFAULT = 1;
    private static final int VIEW_TYPE_LOADER = 2;
    ImageLoader imageLoader;
    private Context aContext;
    /**
     * Filled once in the constructor with the caller's references; later additions or removals in
     * the caller's list do not reach it.
     */
    ArrayList<LF_GallaryAlbum> data = new ArrayList<>();

    public LF_AlbumNewAdapter(Context context, ImageLoader imgLoader, ArrayList<LF_GallaryAlbum> thumbs) {
        aContext = context;
        imageLoader = imgLoader;
        data.addAll(thumbs);
    }

    /**
     * Writes count into the album object at position, which the caller's list shares because only
     * references were copied, then redraws every row; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public void changeData(int position, int count) {
        data.get(position).count = count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DEFAULT;
    }

    /**
     * Casts without checking, relying on onCreateViewHolder to produce only CellFeedViewHolder
     * instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CellFeedViewHolder holder1 = (CellFeedViewHolder) holder;
        if (getItemViewType(position) == VIEW_TYPE_DEFAULT) {
            bindDefaultFeedItem(position, holder1);
        } else if (getItemViewType(position) == VIEW_TYPE_LOADER) {
            bindLoadingFeedItem(holder1);
        }

    }

    private void bindDefaultFeedItem(int position, CellFeedViewHolder holder) {

        // Rebuilt per bind: a 1000-pixel corner radius on the cover, a transparent placeholder,
        // memory and disk caching, and RGB_565.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(1000))
                .showImageOnLoading(android.R.color.transparent).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        imageLoader.displayImage(data.get(position).imgUri.toString(), holder.ivAlbumPhoto, options);
        holder.tvAlbumName.setText("" + data.get(position).bucketName);
        // The position is stored as a string tag so the shared click handler can tell which cell
        // was tapped.
        holder.llGridCell.setTag("" + position);

        int listsize = 0;
        // Even positions get the darker shade and odd ones the lighter: position 3 gives 3 % 2 =
        // 1, so #f1f0f0.
        if (position % 2 == 0) {
            holder.llGridParentCell.setBackgroundColor(Color.parseColor("#eae8e8"));
        } else {
            holder.llGridParentCell.setBackgroundColor(Color.parseColor("#f1f0f0"));
        }

        listsize = LF_Utils.imageUri.size();
        // The badge is cleared before the search because the holder may be recycled; if no
        // selected entry matches this bucket it stays empty.
        holder.tvCount.setText("");
        holder.flCount.setBackgroundColor(Color.TRANSPARENT);
        if (listsize > 0) {
            // Scans every selected entry; when several share this bucket id the last one decides
            // the badge, and a count of zero hides it again.
            for (int j = 0; j < listsize; j++) {
                // equals is called on the entry's bucketid, so a null bucketid there throws
                // NullPointerException.
                if ((LF_Utils.imageUri.get(j).bucketid).equals(data.get(position).bucketId)) {
                    if (LF_Utils.imageUri.get(j).count == 0) {
                        holder.tvCount.setText("");
                        holder.flCount.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        holder.tvCount.setText(LF_Utils.imageUri.get(j).count + "");
                        holder.flCount.setBackgroundColor(Color.parseColor("#ff9800"));
                    }

                }
            }
        }
    }

    /**
     * Only VIEW_TYPE_DEFAULT gets a holder; its views are looked up here rather than in the holder
     * constructor, and each cell's click goes to this adapter's onClick.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_DEFAULT) {
            View v1 = LayoutInflater.from(aContext).inflate(R.layout.lf_row_album_list, viewGroup, false);
            holder = new CellFeedViewHolder(v1);
            ((CellFeedViewHolder) holder).llGridParentCell = (LinearLayout) v1.findViewById(R.id.llGridParentCell);
            ((CellFeedViewHolder) holder).llGridCell = (LinearLayout) v1.findViewById(R.id.llGridCell);
            ((CellFeedViewHolder) holder).llGridCell.setOnClickListener(this);
            ((CellFeedViewHolder) holder).ivAlbumPhoto = (ImageView) v1.findViewById(R.id.ivAlbumPhoto);
            ((CellFeedViewHolder) holder).tvAlbumName = (TextView) v1.findViewById(R.id.tvAlbumName);
            ((CellFeedViewHolder) holder).flCount = (FrameLayout) v1.findViewById(R.id.flCount);
            ((CellFeedViewHolder) holder).tvCount = (TextView) v1.findViewById(R.id.tvCount);

        }
        return holder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llGridCell:
                Integer.parseInt("" + v.getTag());
                break;
        }
    }

    private void bindLoadingFeedItem(CellFeedViewHolder holder1) {

    }

    /**
     * A plain field holder; onCreateViewHolder assigns all of its views.
     */
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llGridParentCell, llGridCell;
        ImageView ivAlbumPhoto;
        TextView tvAlbumName, tvCount;
        FrameLayout flCount;

        public CellFeedViewHolder(View itemView) {
            super(itemView);

        }


    }
}
