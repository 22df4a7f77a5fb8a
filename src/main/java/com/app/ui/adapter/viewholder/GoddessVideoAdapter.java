/*
 * List adapter that turns video users into rows showing a head image, a name and two optional
 * overlay images. setVideoUsers swaps the list without calling notifyDataSetChanged. getView
 * builds a row for each call, and bindView fills it from the user at that position. The head image
 * is loaded through the application's UGC image loader with a shared default bitmap.
 */
package com.app.ui.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.VideoUser;
import com.yy.util.image.VolleyUtil;

import java.util.ArrayList;

public class GoddessVideoAdapter extends BaseAdapter {

	ArrayList<VideoUser> videoUsers;
	private Context mContext;
	private Bitmap defaultLeftBitmap;
	public GoddessVideoAdapter(Context mContext){
		this.mContext = mContext;
		// Decoded once and used as both the placeholder and the error image for every row.
		defaultLeftBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.user_icon_default);
		
	}
	
	public void setVideoUsers(ArrayList<VideoUser>videoUsers){
		this.videoUsers= videoUsers;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, and getItem then returns null.
		return videoUsers!= null? videoUsers.size():0;
	}

	@Override
	public Object getItem(int position) {
		return videoUsers!= null?videoUsers.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; each call inflates and binds a new row.
		View inflate = View.inflate(mContext, R.layout.adapter_goddessvideo_layout, null);
		VideoUser item = (VideoUser) getItem(position);
		bindView( inflate,item,position);
		return inflate;
	}

	private void bindView(View inflate, VideoUser item, int position) {
		
		ImageView image_head = (ImageView) inflate.findViewById(R.id.id_image_head );
		ImageView imageview_dot = (ImageView) inflate.findViewById(R.id.id_imageview_dot);
		ImageView imageview_shade = (ImageView) inflate.findViewById(R.id.id_imageview_shade);
		TextView text_name = (TextView) inflate.findViewById(R.id.id_text_name);
		
		
		String thumbnailUrl = item.getUserBase().getImage().getThumbnailUrl();
		
		YYApplication.getInstance().getUGCImageLoader().get(thumbnailUrl,VolleyUtil.getImageListener(image_head,
				defaultLeftBitmap,defaultLeftBitmap),
				image_head.getMeasuredWidth(), image_head.getMeasuredHeight(),true,50.0f);
		String name = item.getGoddessName();
		text_name.setText(name);
		// Dot and shade visibility is set on both branches, so each row follows only the two flags
		// of its own item.
		if(item.isShowDot()){
			imageview_dot.setVisibility(View.VISIBLE);
		}else{
			imageview_dot.setVisibility(View.GONE);
		}
		if(item.isShowShade()){
			imageview_shade.setVisibility(View.VISIBLE);
		}else{
			imageview_shade.setVisibility(View.GONE);
		}
		
	}
	

}
