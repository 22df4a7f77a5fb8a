/*
 * Pages through a user's photos in a ViewPager, one centre-cropped ImageView per page. Each page
 * shows the shared default bitmap at once. It then asks the application's image loader for the
 * image's URL, with a listener built from that same default bitmap. getItemPosition returns
 * POSITION_NONE, so after setData and a notify every page is rebuilt.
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
import com.app.model.Image;
import com.app.util.cache.YYPreferences;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;

import java.util.ArrayList;

/**
 * 个人空间顶部的大图翻页，每页一张图片
 */
public class PersonageSpacePhotoAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<Image> mList = new ArrayList<Image>();
	private Bitmap defaultBitmap;

	public PersonageSpacePhotoAdapter(Context context) {
		this.mContext = context;
		// Decoded once per adapter and shared by every page.
		defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.picture_default);
	}

	/**
	 * Replaces the contents instead of appending. Elements are copied into the adapter's own list,
	 * a null list leaves it empty, and no redraw is triggered here.
	 */
	public void setData(ArrayList<Image> list) {
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
	}

	public void clear() {
		mList.clear();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(defaultBitmap);
		Image image = mList.get(position);
		if (image != null) {
			// The screen width from YYPreferences is passed as both the width and the height
			// argument.
			int screenWidth = YYPreferences.getInstance().getScreenWidth();
			YYApplication.getInstance().getImageLoader().get(image.getImageUrl(),
					VolleyUtil.getImageListener(imageView, defaultBitmap, defaultBitmap), screenWidth, screenWidth, true);
		}
		// The ImageView itself is the page key returned below, which isViewFromObject matches by
		// identity and destroyItem removes.
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// 数据变化后重建页面
		return POSITION_NONE;
	}
}
