/*
 * Binds a list of UserPraise rows into praise_list_item views for a read-only detail list. The
 * caller hands over the list with setData. Each bind fills the photo, the name with age, the
 * height and job line, and the constellation and match-level line, using the row's UserBase and
 * lookups in YYDataPool. Every bound row shows only the heart icon, with the time, thank button
 * and occupied area hidden, and this adapter sets no click handlers.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;
import com.app.YYApplication;
import com.app.business.YYDataPool;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.model.UserPraise;
import com.app.ui.adapter.viewholder.PraiseListViewHolder;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 点赞列表详情适配器
 */
public class PraiseDetailsListAdapter extends BaseRecyclerAdapter {

	/**
	 * Rows to show. This is null until setData is called, and getItemCount reports 0 while it is
	 * null.
	 */
	private ArrayList<UserPraise> listUser;
	private Context mContext;
	/**
	 * Default avatar, decoded once in the constructor. It is passed as both the loading image and
	 * the error image for every thumbnail request.
	 */
	private final Bitmap bitmap;
	/**
	 * Shared pool that turns the user's work and constellation codes into display text.
	 */
	private YYDataPool pool;


	public PraiseDetailsListAdapter(Context context) {
		mContext = context;
		bitmap = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.woman_user_round_icon_default);
		pool = YYDataPool.getInstance(mContext);
	}

	@Override
	public int getItemCount() {
		return listUser != null ? listUser.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		super.onBindViewHolder(holder, position);
		if (listUser != null && listUser.size() > 0) {
			UserPraise userPraise = listUser.get(position);
			// Null rows and holders of any other type are left untouched.
			if (userPraise != null && holder instanceof PraiseListViewHolder) {
				final PraiseListViewHolder praiseListViewHolder = (PraiseListViewHolder) holder;
				UserBase userBase = userPraise.getUserBase();
				if (userBase != null) {
					Image image = userBase.getImage();
					if (image != null) {
						String thumbnailUrl = image.getThumbnailUrl();
						YYApplication.getInstance()
								.getImageLoader()
								.get(thumbnailUrl,
										VolleyUtil.getImageListener(
												praiseListViewHolder.praisePhoto,
												bitmap, bitmap),
										praiseListViewHolder.praisePhoto
												.getMeasuredWidth(),
												praiseListViewHolder.praisePhoto
												.getMeasuredHeight(), true);
					}
					// The name line joins the nickname, two spaces, the age and 岁, so nickname "A"
					// with age 25 gives "A  25岁".
					String nickName = userBase.getNickName();
					int age = userBase.getAge();
					praiseListViewHolder.praiseName.setText(nickName + "  "
							+ String.valueOf(age) + "岁");

					String height = userBase.getHeight();//身高

					// The work code is mapped through the pool's work table, and an empty result
					// is shown as 保密.
					String work = pool.getKvsId(pool.getWork(),
							userBase.getWork());

					StringBuffer stringBuffer = new StringBuffer();
					// Height shows with "cm" only when it is non-empty and parses above zero, so
					// "170" gives "170cm" and "0" gives 保密. A height that is not a plain integer
					// also gives 保密.
					boolean hasHeight = isPositiveHeight(height);
					stringBuffer.append("身高: ").append(hasHeight?height :"保密").append(hasHeight?"cm" :"").append("  ")
					.append("职业: ")
							.append(StringUtils.isEmpty(work)?"保密":work);
					praiseListViewHolder.praiseStature
							.setText(stringBuffer);

					StringBuffer consAndMatchBuffer = new StringBuffer();
					// The constellation code is resolved to a name through the pool's
					// constellation list, and an empty name is shown as 保密.
					String constellation = pool.getKvsName(
							pool.getConstellationsList(),
							userBase.getConstellation());

					int matchLevel = userPraise.getMatchLevel();//匹配度
					consAndMatchBuffer.append("星座: ")
							.append(StringUtils.isEmpty(constellation)?"保密":constellation).append("  ")
							.append("匹配度: ")
							.append(StringUtils.isEmpty(String.valueOf(matchLevel))?"保密":String.valueOf(matchLevel))
								.append("%");
					praiseListViewHolder.praiseConstellation
							.setText(consAndMatchBuffer);
				}

				// These visibility calls sit outside the UserBase check, so they run even when
				// UserBase is null.
				praiseListViewHolder.photoHeart.setVisibility(View.VISIBLE);
				praiseListViewHolder.praiseTime.setVisibility(View.GONE);
				praiseListViewHolder.praiseThank.setVisibility(View.GONE);//点赞时间、时间、已配对区域隐藏
				praiseListViewHolder.occupied.setVisibility(View.GONE);

			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int itemType) {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		return new PraiseListViewHolder(mInflater.inflate(
				R.layout.praise_list_item, viewGroup, false));
	}

	/**
	 * Replaces the list by reference and calls no notify method, so the view shows the new rows
	 * only once the adapter is refreshed.
	 */
	public void setData(ArrayList<UserPraise> listResponse) {
		listUser = listResponse;
	}

	/**
	 * Package-visible so that PraiseListAdapter can share it. It returns false for null or empty
	 * text, for non-integers such as "170.5" (the NumberFormatException is caught), and for
	 * negative values such as "-5".
	 */
	static boolean isPositiveHeight(String height) {
		if (StringUtils.isEmpty(height)) {
			return false;
		}
		try {
			return Integer.parseInt(height) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
