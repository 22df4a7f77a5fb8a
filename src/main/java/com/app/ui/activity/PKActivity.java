/*
 * Shows recommended members two at a time as a side-by-side "PK" pair, taken from the
 * application's shared recommend list, and sends a greeting to whichever side is tapped. onCreate
 * tilts the two card layouts, binds the views, then initData fills the first pair. Each tap runs
 * LoveOnclick, which sends the greeting and either calls initData again for the next pair or
 * finishes once every pair has been shown. PKImageListener loads each photo asynchronously and
 * uses the ImageView tag to drop photos for a pair that is no longer shown. onDestroy clears the
 * shared list and chooses a follow-up screen.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.Image;
import com.app.model.OtherCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SayHelloResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.LogUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class PKActivity extends YYBaseActivity implements NewHttpResponeCallBack{
	private ActionBarFragment actionBarFragment;
	private FrameLayout rightLayout;
	private FrameLayout leftLayout;
	private ImageView rightImgaeview;
	private ImageView leftImgaeview;
	private TextView leftUserName;
	private TextView rightUserName;
	private ArrayList<UserBase> listMembers;
	/**
	 * One-based number of the pair initData shows next; 0 means nothing has been shown yet.
	 */
	private int currIndex;
	private TextView rightAge;
	private TextView leftAge;
	private TextView rightLoveImage;
	private TextView leftLoveImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pk_layout);
		actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName(R.string.str_pk_bar_title);
		// The list is read once and kept; the same list is what onDestroy clears from the
		// application.
		listMembers = YYApplication.getInstance().getListRecommendMember();
		// initAnim runs before initView assigns the layouts, which is why its update listeners
		// check for null.
		initAnim();
		initView();
		initData();
	}
	
	private void initView(){
		rightLayout = (FrameLayout) findViewById(R.id.right_layout);
		leftLayout = (FrameLayout) findViewById(R.id.left_layout);
		rightImgaeview = (ImageView) findViewById(R.id.right_imgaeview);
		// 处理图片的宽度与高度问题
		int tempWidth = (int) ImageUtil.applyDimension(this, TypedValue.COMPLEX_UNIT_DIP, 3);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rightImgaeview.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		layoutParams.width += tempWidth;
		layoutParams.height += tempWidth;
		rightImgaeview.setLayoutParams(layoutParams);
		leftImgaeview = (ImageView) findViewById(R.id.left_imgaeview);
		// 处理图片的宽度与高度问题
		int tempWidth2 = (int) ImageUtil.applyDimension(this, TypedValue.COMPLEX_UNIT_DIP, 5);
		layoutParams = (FrameLayout.LayoutParams) leftImgaeview.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		layoutParams.width -= tempWidth2;
		leftImgaeview.setLayoutParams(layoutParams);
		rightUserName = (TextView) findViewById(R.id.right_user_name);
		leftUserName = (TextView) findViewById(R.id.left_user_name);
		rightAge = (TextView)findViewById(R.id.right_age);
		leftAge = (TextView)findViewById(R.id.left_age);
		rightLoveImage = (TextView)findViewById(R.id.right_love_image);
		leftLoveImage = (TextView)findViewById(R.id.left_love_image);
		leftImgaeview.setBackgroundResource(R.drawable.yf_new_ui_image_def_bg);
		rightImgaeview.setBackgroundResource(R.drawable.yf_new_ui_image_def_bg);
	}
	
	private void initAnim(){
		// 初始化属性动画
		ValueAnimator valueAnimatorRinght = ValueAnimator.ofFloat(0, -12);
		valueAnimatorRinght.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Float frameValue = (Float) animation.getAnimatedValue();
				if (rightLayout != null) {
					ViewHelper.setRotation(rightLayout, frameValue);
				}
			}
		});
		valueAnimatorRinght.setDuration(0);
		valueAnimatorRinght.start();
		
		ValueAnimator valueAnimatorLeft = ValueAnimator.ofFloat(0, 3);
		valueAnimatorLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Float frameValue = (Float) animation.getAnimatedValue();
				if (leftLayout != null) {
					ViewHelper.setRotation(leftLayout, frameValue);
				}
			}
		});
		valueAnimatorLeft.setDuration(0);
		valueAnimatorLeft.start();
	}
	
	private void initData(){
		// Members are shown in pairs, so an odd or empty list shows no member and only the plain
		// title; no click listeners are attached in that case.
		if(listMembers != null && listMembers.size() > 0 && listMembers.size() % 2 == 0){
			if(currIndex == 0){
				currIndex = 1;
			}
			/*左面的信息*/
			UserBase leftUserBase;
			// Both branches pick the same index: for size 4 and currIndex 2, size - 2 and (2 - 1)
			// * 2 both give 2.
			if(listMembers.size() == currIndex * 2){
				leftUserBase = listMembers.get(listMembers.size() - 2);
			} else {
				leftUserBase = listMembers.get((currIndex - 1) * 2);
			}
			leftUserName.setText(leftUserBase.getNickName());
			leftAge.setText(leftUserBase.getAge() + "岁");
			leftLoveImage.setOnClickListener(new LoveOnclick(leftUserBase.getId()));
			leftLayout.setOnClickListener(new LoveOnclick(leftUserBase.getId()));
			leftLayout.invalidate();
			// The tag is cleared and the placeholder restored first, so a photo still loading for
			// the previous pair fails PKImageListener's tag check.
			leftImgaeview.setTag(null);
			leftImgaeview.setBackgroundResource(R.drawable.yf_new_ui_image_def_bg);
			Image image = leftUserBase.getImage();
			if(image != null){
				String imageUrl = image.getImageUrl();
				leftImgaeview.setTag(imageUrl);
				if(!StringUtils.isEmpty(imageUrl)){
					if(LogUtils.DEBUG){
						LogUtils.e("image width == " + leftImgaeview.getWidth() + ", height == " + leftImgaeview.getHeight() + ", imageUrl === " + imageUrl);
					}
					// The view's current width and height are passed to the loader as its maximum
					// decode size.
					YYApplication.getInstance().getUGCImageLoader().get(imageUrl, new PKImageListener(leftImgaeview, imageUrl), leftImgaeview.getWidth(), leftImgaeview.getHeight(), false);
				}
			}
			
			/*右面的信息*/
			UserBase rightuserBase; 
			// The right member is always the element right after the left one, e.g. indexes 0 and
			// 1 for the first pair, 2 and 3 for the second.
			if(listMembers.size() == currIndex * 2){
				rightuserBase = listMembers.get(listMembers.size() - 1);
			}else{
				rightuserBase = listMembers.get((currIndex - 1) * 2 + 1);
			}
			rightUserName.setText(rightuserBase.getNickName());
			rightAge.setText(rightuserBase.getAge() + "岁");
			rightLoveImage.setOnClickListener(new LoveOnclick(rightuserBase.getId()));
			rightLayout.setOnClickListener(new LoveOnclick(rightuserBase.getId()));
			rightLayout.invalidate();
			rightImgaeview.setTag(null);
			rightImgaeview.setBackgroundResource(R.drawable.yf_new_ui_image_def_bg);
			image = rightuserBase.getImage();
			if(image != null){
				String imageUrl = image.getImageUrl();
				rightImgaeview.setTag(imageUrl);
				if(!StringUtils.isEmpty(imageUrl)){
					if(LogUtils.DEBUG){
						LogUtils.e("image width == " + rightImgaeview.getWidth() + ", height == " + rightImgaeview.getHeight() + ", imageUrl === " + imageUrl);
					}
					YYApplication.getInstance().getUGCImageLoader().get(imageUrl, new PKImageListener(rightImgaeview, imageUrl), rightImgaeview.getWidth(), rightImgaeview.getHeight(), false);
				}
			}
			// The title shows progress as pair number over pair count, e.g. "(1/2)" for the first
			// pair of four members, before currIndex moves on to the next pair.
			actionBarFragment.setTitleName(getResources().getString(R.string.str_pk_bar_title) + "(" + currIndex + "/" + listMembers.size() / 2 + ")");
			currIndex++;
		} else{
			actionBarFragment.setTitleName(R.string.str_pk_bar_title);
		}
	}
	
	/**
	 * Image callback bound to one ImageView and the URL it was asked to load.
	 */
	class PKImageListener implements ImageLoader.ImageListener{

		public ImageView imageView;
		public String Url;
		
		public PKImageListener(ImageView imageView, String Url) {
			this.imageView = imageView;
			this.Url = Url;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			if(error != null){
				error.printStackTrace();
			}
			// On a failed load the image is set to transparent; the background already holds the
			// placeholder set by initData.
			imageView.setImageResource(R.color.transparent);
		}

		@Override
		public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
			if (response != null) {
				// The view's tag holds the URL of the member currently shown, so a late response
				// for an earlier pair returns here without touching the view.
				if (!Url.equals(imageView.getTag())) {
					return;
				}
				String tempUrl = response.getRequestUrl();
				if(!StringUtils.isEmpty(tempUrl) && tempUrl.equals(Url)){
					if(response.getBitmap() != null){
						// The photo is set as the background drawable, the same slot that holds
						// the placeholder.
						imageView.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));
					}else{
						// When the loader reports without a bitmap, as Volley can do on the
						// immediate call before the download finishes, the placeholder is shown
						// again.
						imageView.setImageBitmap(null);
						imageView.setBackgroundResource(R.drawable.yf_new_ui_image_def_bg);
					}
				}else{
					imageView.setImageBitmap(null);
					imageView.setBackgroundResource(R.drawable.yf_new_ui_image_def_bg);
				}
				rightLayout.invalidate();
				leftLayout.invalidate();
			}else{
				imageView.setImageBitmap(null);
				imageView.setBackgroundResource(R.drawable.yf_new_ui_image_def_bg);
			}
		}
	}
	
	/**
	 * Tap handler for one member's card or love button; it also advances the pair.
	 */
	class LoveOnclick implements View.OnClickListener{
		public String id;
		public LoveOnclick(String id) {
			this.id = id;
		}
		@Override
		public void onClick(View v) {
			// Taps less than 500 ms apart are ignored, so a double tap neither sends two greetings
			// nor skips a pair.
			if(!Tools.isFastDoubleClick(500)){
				// This activity is the response callback, but its callback methods below are
				// empty, so the greeting's result is not acted on.
				RequestApiData.getInstance().sayHello(new SayHelloRequest(id, 5), SayHelloResponse.class,PKActivity.this);
				UmsAgent.onCBtn(mContext, "nextBtn");
				// After initData has run, currIndex points at the next pair. With 4 members, a tap
				// on pair 2 leaves currIndex at 3; 4 < 6 closes the screen, while a tap on pair 1
				// (currIndex 2, 4 < 4 false) shows pair 2.
				if(listMembers.size() < currIndex * 2){
					finish();
				}else{
					initData();
				}
			}
		}
	}
	
	@Override
	public void onResponeStart(String apiName) {
		
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onSuccess(String apiName, Object object) {

	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		YYApplication application = YYApplication.getInstance();
		if(application != null){
			// The shared list and the PK flag are reset so this screen is not shown again with the
			// same members.
			application.setListRecommendMember(null);
			application.setShowPk(false);
			User user = application.getCurrentUser();
			// Male users get the service screen when the service flag is 1; everyone else may get
			// a recommend web page.
			if(application.getIsShowService() == 1 && user != null && user.getGender() == 1){
				Intent intent = new Intent(this, RedNServiceActivity.class);
				startActivity(intent);
			}else{
				String recommendUrl = YYApplication.getInstance().getRecommendUrl();
				if(!StringUtils.isEmpty(recommendUrl)){
					if(!StringUtils.isEmpty(recommendUrl)){
						showWebViewActivity(recommendUrl,"");
						// The application-level URL is cleared after opening it so the page opens
						// only once.
						YYApplication.getInstance().setRecommendUrl("");;
					}
				} else {
					// Fallback when the application holds no URL: the recommend URL from the
					// config response is used, then nulled so it opens once.
					GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
					if(response != null){
						OtherCfg cfg = response.getOtherCfg();
						if(cfg != null){
							recommendUrl = cfg.getRecommendUrl();
							if (!StringUtils.isEmpty(recommendUrl)) {
								showWebViewActivity(recommendUrl,"");
								cfg.setRecommendUrl(null);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns an ARGB_8888 copy of the bitmap drawn with anti-aliasing and filtering, or null for
	 * a null input.
	 */
	private  Bitmap getAntiAliasBitmap(Bitmap bitmap) {
		if(bitmap != null){
			Bitmap tempBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			if(tempBitmap != null){
				LogUtils.d("getAntiAliasBitmap =====>>>> ");
				Canvas canvas = new Canvas(tempBitmap);
				Paint paint = new Paint();
				Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
				RectF rectF = new RectF(rect);
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				paint.setDither(true);
				paint.setColor(0xff424242);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
				canvas.drawARGB(0, 0, 0, 0);
				// A solid rectangle in 0xff424242 fills the canvas first, and the source bitmap is
				// then drawn over it at the same size.
				canvas.drawRect(rectF, paint);
				canvas.drawBitmap(bitmap, rect, rect, paint);
				return tempBitmap;
			}
		}
		return null;
	}
	
}
