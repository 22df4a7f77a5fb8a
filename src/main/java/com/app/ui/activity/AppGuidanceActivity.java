/*
 * Runs the first-launch guide: a ViewPager of three full-screen images with an icon indicator that
 * a boolean resource can hide. Page bitmaps are decoded lazily, kept in a list by page index and
 * recycled in onDestroy, which also turns the welcome-guide preference off. The guide ends through
 * enterApp, reached from the button on the last page, the back key, or repeated at-rest scroll
 * callbacks on the last page. enterApp opens registration, login or home depending on
 * isCheckCurrentMember and isInitClient.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.indicator.IconPageIndicator;
import com.app.widget.indicator.IconPagerAdapter;
import com.yy.util.LogUtils;
import com.yy.util.image.ImageUtil;

import java.util.LinkedList;

/**
 *app引导页
 *
 */
public class AppGuidanceActivity extends YYBaseActivity {
    private IconPageIndicator mIndicator;
    private ViewPager mViewPage;
    /**
     * Counts scroll callbacks reported while the last page sits at rest; enterApp runs when a
     * callback finds it at 6.
     */
    private int scrolledOffset = 0;

    /**
     * Indexed by page position, holding null for pages not yet built.
     */
    private LinkedList<Bitmap> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_guidance_layout);
        Tools.setTranslucentStatusBar(this);
        mViewPage = (ViewPager) findViewById(R.id.viewpager);
        list=new LinkedList<Bitmap>();
        mViewPage.setAdapter(new ViewPageAdapter());

        mIndicator = (IconPageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mViewPage);

        boolean isShowIndicator =getResources().getBoolean(R.bool.update_version_guide_indicator);
        if (!isShowIndicator){
            mIndicator.setVisibility(View.GONE);
        }

        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (LogUtils.DEBUG){
                    LogUtils.e("position "+position+", positionOffset "+positionOffset+", positionOffsetPixels "+positionOffsetPixels+", scrolledOffset "+scrolledOffset);
                }
                //控制页滚动停留在末页的时间
                if (position == 2 && positionOffset == 0.0f && positionOffsetPixels == 0) {
                    // Only callbacks for page index 2 with no offset count: the first six raise
                    // the count from 0 to 6, the seventh finds 6 and calls enterApp, and the count
                    // then stops at 7, so enterApp is not called from here again.
                    if (scrolledOffset == 6) {
                        enterApp();
                    }
                    if (scrolledOffset <= 6) {
                        scrolledOffset++;
                    }

                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Runs on every destroy, so the welcome-guide preference is turned off whichever way the
        // guide was left.
        YYPreferences.getInstance().setShowWelcomeGuideApp(false);
        super.onDestroy();
        if (list != null && list.size() > 0) {
            // Recycling frees the decoded pixels; the null and isRecycled checks skip pages never
            // built and bitmaps already released.
            for (Bitmap bitmap : list) {
                if(bitmap!=null&&!bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
        }
        list.clear();
        list=null;
    }

    //引导页适配器
    class ViewPageAdapter extends PagerAdapter implements IconPagerAdapter {
        @Override
        public int getCount() {
            // Fixed at three pages; the branches in instantiateItem and the last-page check in
            // onPageScrolled both assume indexes 0 to 2.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a view matches only the
            // object it was returned as.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(mContext, R.layout.app_guidance_item_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
            ImageView imageviewBottom = (ImageView) view.findViewById(R.id.imageview_bottom);
            imageviewBottom.setVisibility(View.GONE);

            Bitmap bitmap=null;
            // Bitmaps are stored at their page index; the list is padded with nulls so pages may
            // be first built in any order.
            while (list.size() <= position) {
                list.add(null);
            }
            if(position< list.size()){
                bitmap= list.get(position);
            }

            // Each page decodes its drawable only on first build and reuses the cached bitmap when
            // the pager rebuilds that page after destroyItem.
            if (position == 0) {
                if(bitmap==null){
                    bitmap = ImageUtil.readDrawableBitmap(getApplicationContext(),R.drawable.app_guidance_item_1);
                    list.set(position, bitmap);
                }
                imageView.setImageBitmap(bitmap);
            } else if (position == 1) {
                if(bitmap==null){
                    bitmap = ImageUtil.readDrawableBitmap(getApplicationContext(),R.drawable.app_guidance_item_2);
                    list.set(position, bitmap);
                }
                imageView.setImageBitmap(bitmap);
            } else if (position == 2) {
                if(bitmap==null){
                    bitmap = ImageUtil.readDrawableBitmap(getApplicationContext(),R.drawable.app_guidance_item_3);
                    list.set(position, bitmap);
                }
                imageView.setImageBitmap(bitmap);
                // Only the last page shows the bottom image, and tapping it leaves the guide.
                imageviewBottom.setVisibility(View.VISIBLE);
                imageviewBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterApp();
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only the view; the bitmap stays in the list for reuse until onDestroy.
            container.removeView((View) object);
        }

        @Override
        public int getIconResId(int index) {
            // Every indicator icon uses the same drawable, whatever the index.
            return R.drawable.app_guid_indicator;
        }
    }
    //结束引导，进入app
    private void enterApp(){
        YYPreferences pref = YYPreferences.getInstance();
        // A non-member goes to RegisterActivity when isInitClient is true and otherwise to
        // LoginActivity; the login and home routes carry the launching intent's extras, the
        // register route does not.
        if(!isCheckCurrentMember()){
            if (pref.isInitClient()){
                startActivity(new Intent(mContext, RegisterActivity.class));
            } else {
                Intent intent = new Intent(mContext,LoginActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
            }
        }else{
            Intent intent = new Intent(mContext,HomeActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        }
        if(pref.isStartFirst()){
            pref.setStartFirst(false);
        }
        // Finishing removes the guide from the back stack, so back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the guide through enterApp, opening the next screen instead of just closing;
        // the key event is still passed on to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            enterApp();
        }
        return super.onKeyDown(keyCode, event);
    }
}
