/*
 * Loads a list of recommended users from the server and shows each one as a row with avatar,
 * nickname, an age/height/area summary and a say-hello widget. onCreate sends the request first
 * and only then builds the adapter in initData, and the success callback fills that adapter.
 * Tapping a row opens MemberSpaceActivity for that user. Leaving the screen posts a
 * RefreshMsgBoxAdvertEvent on the shared event bus.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.RefreshMsgBoxAdvertEvent;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.Search;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.response.GetMsgRecUserResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.viewflow.SayHelloView;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.BaseActivity;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * Description: 谁是你心目中的TA
 *
 * @ClassName IsYourFavoriteActivity
 */
public class IsYourFavoriteActivity extends YYBaseActivity {
    private ListView listView;
    private IsYourFavoriteAdapter adapter;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_is_your_like);
        user = (User) getIntent().getSerializableExtra("userBase");
        initActionBarView();
        // The result arrives through httpRespone below, whose onSuccess writes into the adapter
        // created by initData a few lines later.
        RequestApiData.getInstance().getMsgRecUser(GetMsgRecUserResponse.class, httpRespone);
        listView = (ListView) findViewById(R.id.list_view);
        // A null divider removes the separator line between rows.
        listView.setDivider(null);
        initData();
    }

    /**
     * Handles the list request. onResponeStart opens the loading dialog, and onSuccess and
     * onFailure both close it.
     */
    NewHttpResponeCallBack httpRespone = new NewHttpResponeCallBack() {

        @Override
        public void onSuccess(String apiName, Object object) {
            if (object instanceof GetMsgRecUserResponse) {
                GetMsgRecUserResponse respone = (GetMsgRecUserResponse) object;
                ArrayList<Search> arrayList = respone.getListUser();
                // A null or empty list is ignored, so the adapter keeps the empty list it was
                // created with and the screen shows no rows.
                if (arrayList != null && arrayList.size() > 0) {
                    adapter.setData(arrayList);
                    adapter.notifyDataSetChanged();
                }
            }
            // Runs on every success path, including when the object is not a
            // GetMsgRecUserResponse, so the dialog never stays open after a reply.
            dismissLoadingDialog();
        }

        @Override
        public void onResponeStart(String apiName) {
            showLoadingDialog("正在加载中...");
        }

        @Override
        public void onLoading(String apiName, long count, long current) {

        }

        @Override
        public void onFailure(String apiName, Throwable t, int errorNo,
                              String strMsg) {
            // Shows the server's message when it sent one, otherwise a generic load-failure text.
            if (!StringUtils.isEmpty(strMsg)) {
                Tools.showToast(strMsg);
            } else {
                Tools.showToast("加载失败");
            }
            dismissLoadingDialog();
        }
    };

    private void initActionBarView() {
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        // Hides the right button and turns the left button into a back action that logs "btnBack"
        // and closes the screen.
        actionBarFragment.setRightBtnVisible(View.GONE);
        actionBarFragment.setTitleName(getText(R.string.str_is_yout_like_me_title).toString());
        actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {

            @Override
            public void onClick(View v) {
                UmsAgent.onCBtn(mContext, "btnBack");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy so that bus subscribers can refresh the message-box advert
        // when this screen closes.
        EventBusHelper.getDefault().post(new RefreshMsgBoxAdvertEvent());
        super.onDestroy();
    }

    private void initData() {
        // Creates the adapter only once, so calling initData again reuses it and keeps its data.
        if (adapter == null) {
            adapter = new IsYourFavoriteAdapter(this);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                UmsAgent.onCBtn(mContext,"listItemClick");
                // The null checks skip the click when there is no adapter or no item; the item is
                // then cast to Search, which is the only type this adapter holds.
                if (parent.getAdapter() != null) {
                    Object object = parent.getAdapter().getItem(position);
                    if (object != null) {
                        Search search = (Search) parent.getAdapter().getItem(position);
                        if (search != null) {
                            Intent intent = new Intent(
                                    IsYourFavoriteActivity.this,
                                    MemberSpaceActivity.class);
                            // Passes the row's UserBase and its list position to the profile
                            // screen.
                            intent.putExtra("userBase", search.getUserBase());
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Adapter over a list of Search entries. setData stores the caller's list itself rather than
     * copying it, so getCount, getItem and getView all read that same list.
     */
    class IsYourFavoriteAdapter extends BaseAdapter {
        BaseActivity activity;
        /**
         * Decoded once in the constructor and reused as both the loading and the error image for
         * every row's avatar.
         */
        final Bitmap defaultBitmap;
        private ArrayList<Search> isYourArr;

        class ViewHolder {
            ImageView userImg;
            TextView nickNameTextView;
            TextView descTextView;
            SayHelloView sayHelloView;
        }


        public IsYourFavoriteAdapter(BaseActivity activity) {
            this.activity = activity;
            isYourArr = new ArrayList<Search>();
            defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.user_icon_default);
        }

        public void setData(ArrayList<Search> seeMeArrs) {
            isYourArr = seeMeArrs;
        }

        @Override
        public int getCount() {
            return isYourArr.size();
        }

        @Override
        public Object getItem(int position) {
            return isYourArr.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a row and caches its child views in a ViewHolder tag only when there is no
            // recycled view, then reuses the holder from convertView afterwards.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(activity, R.layout.activity_is_your_favorite_item, null);
                viewHolder.userImg = (ImageView) convertView.findViewById(R.id.user_icon);
                viewHolder.nickNameTextView = (TextView) convertView.findViewById(R.id.nick_name);
                viewHolder.descTextView = (TextView) convertView.findViewById(R.id.desc_text_view);
                viewHolder.sayHelloView = (SayHelloView) convertView.findViewById(R.id.search_list_item_user_hello);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Search info = isYourArr.get(position);
            // An entry that is null, or has a null UserBase, returns the row without binding any
            // of its fields.
            if (info != null && info.getUserBase() != null) {
                UserBase userBase = info.getUserBase();
                setUserHeadPhoto(viewHolder.userImg, userBase);
                viewHolder.nickNameTextView.setText(userBase.getNickName());
                // Builds the summary from optional parts. For example, age 25, height "170",
                // province "Guangdong", city "Shenzhen" and an empty area name give "25岁 170cm
                // GuangdongShenzhen". Age 0 is skipped, and a height that is empty or "0" is
                // skipped.
                StringBuilder desc = new StringBuilder();
                if (userBase.getAge() != 0) {
                    desc.append(userBase.getAge()).append("岁").append(" ");
                }
                if (!TextUtils.isEmpty(userBase.getHeight()) && !userBase.getHeight().equals("0")) {
                    desc.append(userBase.getHeight()).append("cm").append(" ");
                }
                if (userBase.getArea() != null) {
                    Area area = userBase.getArea();
                    // Province, city and area names are joined with no separator, and empty parts
                    // are left out.
                    StringBuilder sbArea = new StringBuilder();
                    if (!TextUtils.isEmpty(area.getProvinceName())) {
                        sbArea.append(area.getProvinceName());
                    }
                    if (!TextUtils.isEmpty(area.getCityName())) {
                        sbArea.append(area.getCityName());
                    }
                    if (!TextUtils.isEmpty(area.getAreaName())) {
                        sbArea.append(area.getAreaName());
                    }
                    // Appends the area text only if at least one name was present.
                    if (!TextUtils.isEmpty(sbArea)) {
                        desc.append(sbArea);
                    }
                }
                viewHolder.descTextView.setText(desc);

                viewHolder.sayHelloView.setUserBase(position, userBase, activity, 12);
                // A fresh listener is set on each bind. On success it stores the returned UserBase
                // back into the list at that position, so the row shows the updated user when it
                // is bound again. The size check skips the write if the list is now shorter than
                // pos.
                viewHolder.sayHelloView.setOnCompleteListener(new SayHelloView.OnCompleteSayHelloListener() {
                    @Override
                    public void onSuccess(int pos, UserBase ub) {
                        UmsAgent.onCBtn(mContext,"sayHello");
                        if ((isYourArr.size() > pos) && (ub != null)) {
                            Search seeMeInfo = isYourArr.get(pos);
                            seeMeInfo.setUserBase(ub);
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Requests the thumbnail sized to the ImageView's layout width and height, with
         * defaultBitmap as placeholder and error image. A user without an Image gets defaultBitmap
         * directly. An empty thumbnail URL leaves the view untouched.
         */
        private void setUserHeadPhoto(ImageView userHeadPhoto, UserBase info) {
            if (info != null && info.getImage() != null) {
                Image image = info.getImage();
                int w = userHeadPhoto.getLayoutParams().width;
                int h = userHeadPhoto.getLayoutParams().height;
                String url = image.getThumbnailUrl();
                if (!StringUtils.isEmpty(url)) {
                    // The view is tagged with the URL before the load is started.
                    userHeadPhoto.setTag(url);
                    YYApplication.getInstance().getUGCImageLoader().get(url, VolleyUtil.getImageListener(userHeadPhoto, defaultBitmap, defaultBitmap), w, h, true, 12.0F);
                }
            } else {
                userHeadPhoto.setImageBitmap(defaultBitmap);
            }
        }
    }
}
