/*
 * Shows a list of image URLs as ViewPager pages, one inflated tribe_viewpager_item_layout per URL.
 * Each page starts with the shared default bitmap and then asks the application's image loader for
 * its URL. setData keeps only the caller's list reference and does not redraw. POSITION_NONE makes
 * every page rebuild after notifyDataSetChanged.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.R;
import com.app.YYApplication;
import com.app.util.cache.YYPreferences;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;

import java.util.ArrayList;

/**
 * 部落页顶部轮播图，每页一张图片地址
 */
public class TribeViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<String> listImg;
	private Bitmap defaultBitmap;

	public TribeViewPagerAdapter(Context context) {
		this.mContext = context;
		// Decoded once per adapter and reused for every page.
		defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.picture_default);
	}

	public void setData(ArrayList<String> listImg) {
		this.listImg = listImg;
	}

	@Override
	public int getCount() {
		return listImg == null ? 0 : listImg.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(mContext, R.layout.tribe_viewpager_item_layout, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.id_tribe_viewpager_item_img);
		imageView.setImageBitmap(defaultBitmap);
		// The screen width stored in YYPreferences is the width argument of the load request.
		int screenWidth = YYPreferences.getInstance().getScreenWidth();
		YYApplication.getInstance().getImageLoader().get(listImg.get(position),
				VolleyUtil.getImageListener(imageView, defaultBitmap, defaultBitmap), screenWidth, 0, true);
		// The whole inflated layout, not the ImageView, is both the child added here and the page
		// key, and isViewFromObject and destroyItem rely on that.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
