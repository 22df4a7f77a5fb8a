/*
 * Shows a list of Expression items in a RecyclerView, one image per item. setData hands over the
 * list by reference and does not notify. Each item's getType picks the view type, and
 * onCreateViewHolder turns type 2 or 1 into a holder with one of two layouts. Binding decodes the
 * item's static image from the app's assets into the holder's image view.
 */
package com.app.ui.adapter;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Expression;
import com.app.ui.adapter.viewholder.BaseViewHolder;
import com.yy.util.string.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ShowSmileyViewPagerAdapter extends BaseRecyclerAdapter {

    private ArrayList<Expression> mData;
    private final AssetManager mAssets = YYApplication.getInstance().getAssets();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every holder onCreateViewHolder makes is a ShowSmileyViewPagerHolder, so this check only
        // matters for holders made elsewhere.
        if (holder instanceof ShowSmileyViewPagerHolder) {
            ShowSmileyViewPagerHolder viewPagerHolder = (ShowSmileyViewPagerHolder) holder;
            Expression expression = mData.get(position);
            if (expression != null) {
                String url = expression.getStaticUrl();
                if (!StringUtils.isEmpty(url)) {
                    try {
                        // getStaticUrl is used as an asset path, not a network URL. The stream
                        // is never closed, and a failed decode sets a null bitmap.
                        InputStream open = mAssets.open(url);
                        Bitmap bitmap = BitmapFactory.decodeStream(open);
                        viewPagerHolder.imageView.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Types 2 and 1 share one holder class and differ only in layout, so both layouts must
        // contain R.id.image.
        if (itemType == 2) {
            viewHolder = new ShowSmileyViewPagerHolder(View.inflate(YYApplication.getInstance(), R.layout.show_smiley_viewpager_item_layout, null));
        } else if (itemType == 1) {
            viewHolder = new ShowSmileyViewPagerHolder(View.inflate(YYApplication.getInstance(), R.layout.face_pic_item, null));
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    private class ShowSmileyViewPagerHolder extends BaseViewHolder {

        private final ImageView imageView;

        public ShowSmileyViewPagerHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * The list is kept by reference and no change is signalled, so callers must notify the adapter
     * themselves.
     */
    public void setData(ArrayList<Expression> data) {
        this.mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // With no data the type is 0. Otherwise it is whatever getType returns for that item.
        if ((mData != null) && (mData.size() > 0)) {
            Expression expression = mData.get(position);
            type = expression.getType();
        }
        return type;
    }
}
