/*
 * Binds a list of Image items to image cells in a RecyclerView. serData stores the list, and
 * onBindViewHolder chooses per item. An item with no text gets its thumbnail loaded through the
 * application's image loader. An item with text shows the fixed personage_photo_list_select
 * drawable instead of a picture.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.ui.adapter.viewholder.BaseViewHolder;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.List;

public class PersonagePhotoListAdapter extends BaseRecyclerAdapter {

	private static final String TAG_IMAGE = "image";

	private List<Image> mListImage;
	private Context mContext;

	public PersonagePhotoListAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getItemCount() {
		return mListImage != null ? mListImage.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		if (holder instanceof PersonagePhotoListViewHolder) {
			PersonagePhotoListViewHolder photoHolder = (PersonagePhotoListViewHolder) holder;
			Image image = mListImage.get(position);
			// A null entry is skipped, leaving the recycled view showing whatever it had before.
			if (image != null) {
				String text = image.getText();
				if (StringUtils.isEmpty(text)) {
					// Clears a background left over from a text item bound to this recycled
					// holder, then requests the thumbnail sized to the view's measured width and
					// height.
					photoHolder.imageView.setBackgroundDrawable(null);
					String url = image.getThumbnailUrl();
					YYApplication.getInstance().getImageLoader()
							.get(url, VolleyUtil.getImageListener(photoHolder.imageView), photoHolder.imageView.getMeasuredWidth(),
									photoHolder.imageView.getMeasuredHeight(), 8f);
				} else {
					// Clears any thumbnail from an earlier bind so that only the selection
					// drawable shows.
					photoHolder.imageView.setImageDrawable(null);
					photoHolder.imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.personage_photo_list_select));
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
		View view = View.inflate(mContext, R.layout.personage_photo_list_layout, null);
		return new PersonagePhotoListViewHolder(view);
	}

	/**
	 * Only keeps the reference; entries are read by index on each bind.
	 */
	public void serData(List<Image> list) {
		this.mListImage = list;
	}
	
	static class PersonagePhotoListViewHolder extends BaseViewHolder {

		private ImageView imageView;

		public PersonagePhotoListViewHolder(View itemView) {
			super(itemView);
			// With a null view, imageView stays null.
			if (itemView != null) {
				imageView = (ImageView) itemView.findViewById(R.id.photo_list_image);
			}
		}
	}
}
