/*
 * Holds the views of a personage header: a photo pager, name, member and identity icons, related
 * info text, a photo list, matching text and a spacer view. Lookups run only for a non-null item
 * view, and every field stays null otherwise. Click, long-click and touch forwarding come from the
 * base holder.
 */
package com.app.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.widget.GalleryViewPager;
import com.app.widget.HotFixRecyclerView;

public class PersonagePhotoViewHolder extends BaseViewHolder {
	public GalleryViewPager personageSpacePhoto;
	public TextView personageSpaceName;
	public ImageView personageSpaceMember;
	public ImageView personageSpaceIdentity;
	public TextView personageSpaceCorrelationInfo;
	public HotFixRecyclerView personageSpacePhotoList;
	public TextView personageSpaceMatching;
	public View personageSpaceLine;
	
	public PersonagePhotoViewHolder(View itemView) {
		super(itemView);
		if(itemView!=null){
			assignViews(itemView);
		}
	}

	private void assignViews(View itemView) {
		personageSpacePhoto = (GalleryViewPager) itemView.findViewById(R.id.personage_space_photo);
		personageSpaceName = (TextView) itemView.findViewById(R.id.personage_space_name);
		personageSpaceMember = (ImageView) itemView.findViewById(R.id.personage_space_member);
		personageSpaceIdentity = (ImageView) itemView.findViewById(R.id.personage_space_identity);
		personageSpaceCorrelationInfo = (TextView) itemView.findViewById(R.id.personage_space_correlation_info);
		personageSpacePhotoList = (HotFixRecyclerView) itemView.findViewById(R.id.personage_space_photo_list);
		personageSpaceMatching = (TextView) itemView.findViewById(R.id.personage_space_matching);
		// personageSpaceLine is bound to the placeholder id and is typed as a plain View.
		personageSpaceLine = itemView.findViewById(R.id.personage_space_placeholder);
	}

}
