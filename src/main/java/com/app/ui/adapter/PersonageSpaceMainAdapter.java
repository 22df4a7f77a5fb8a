/*
 * Shows one user's profile page as a list of PersonageSpaceModel rows. Each row's type, from
 * getItemViewType, picks a layout in onCreateViewHolder, and onBindViewHolder fills that row from
 * the model's User. Type 1 is a header with a photo pager, a thumbnail strip, the nickname,
 * badges, an age/place/constellation line and a match level. Types 2, 3 and 4 share one dynamic
 * layout whose container is refilled with matching-condition text, a generated table of profile
 * fields, or a grid of labels. Coded fields are resolved through the YYDataPool instance. setData
 * must be called before rows appear, and it also discards the shared photo pager adapter so the
 * next header bind builds a new one.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.business.YYDataPool;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.PersonageSpaceModel;
import com.app.model.User;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.viewholder.PersonageBottomViewHolder;
import com.app.ui.adapter.viewholder.PersonageDynamicViewHolder;
import com.app.ui.adapter.viewholder.PersonagePhotoViewHolder;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.util.Tools;
import com.app.widget.HotFixRecyclerView;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonageSpaceMainAdapter extends BaseRecyclerAdapter {

    private YYBaseActivity mActivity;
    private ArrayList<PersonageSpaceModel> mModels;
    /**
     * The logged-in user, captured once at construction. If it is null, onBindViewHolder binds
     * nothing. Comparing its id with the bound user's id chooses between "我" and "Ta", hides the
     * match level, and can hide the thumbnail strip.
     */
    private final User mMyUser;
    /**
     * Overwritten on every bind with the id of the user being bound, so it always holds the most
     * recently bound user.
     */
    private String userId;
    private Context mContext;
    private YYDataPool pool;
    /**
     * One pager adapter shared by all header binds. It is created and attached only on the first
     * header bind; later binds just notify it. New images therefore reach the pager only after
     * setData resets this field to null.
     */
    private PersonageSpacePhotoAdapter personageSpacePhotoAdapter;
    /**
     * Records the showRequire decision made by the most recent header bind.
     */
    private boolean isShowRequireImage;
    /**
     * When non-empty, this overrides the user's nickname in both the header and the profile table.
     */
    private String mName;//外部设置的昵称,不为空时优先显示
    /**
     * Fallback shown in the profile table for any field that is empty or resolves to nothing in
     * the pool lookups.
     */
    public static final String DEFAULT_TEXT = "保密";
    /**
     * Read from the boolean resource yyw_lasq_version at construction. When true, the match-level
     * view is hidden for every profile, the viewer's own included.
     */
    private boolean isVersionLasq = false;

    public PersonageSpaceMainAdapter(YYBaseActivity activity, Context context) {
        mActivity = activity;
        mContext = context;
        pool = YYDataPool.getInstance(mContext);
        mMyUser = YYApplication.getInstance().getCurrentUser();
        // Read only once, so the constructor is the only place this flag is set.
        isVersionLasq = mContext.getResources().getBoolean(R.bool.yyw_lasq_version);
    }

    @Override
    public int getItemCount() {
        // Before setData, or after a null list is stored, the adapter reports zero rows.
        return mModels != null ? mModels.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Position is always below getItemCount, so mModels is non-null here.
        final PersonageSpaceModel personageSpaceModel = mModels.get(position);
        if (personageSpaceModel != null) {
            // With no logged-in user or no user on the model, the holder is left untouched and
            // keeps whatever a recycled view last showed.
            if (mMyUser != null) {
                int myGender = mMyUser.getGender();
                User user = personageSpaceModel.getUser();
                if (user != null) {
                    userId = user.getId();
                    String ta;
                    // Relies on the current user's id being non-null. The resulting pronoun
                    // prefixes the section titles of types 2 to 4.
                    if (mMyUser.getId().equals(userId)) {
                        ta = "我";
                    } else {
                        ta = "Ta";
                    }

                    if (holder instanceof PersonagePhotoViewHolder) {//头像、昵称等信息
                        final PersonagePhotoViewHolder photoViewHolder = (PersonagePhotoViewHolder) holder;

                        //个人空间名称
                        String poolname = user.getNickName();
                        // mName is applied only when the user's own nickname is non-empty. With an
                        // empty nickname the name view is not set at all, even if mName is set.
                        if (!StringUtils.isEmpty(poolname)) {
                            if (!StringUtils.isEmpty(mName)) {
                                photoViewHolder.personageSpaceName.setText(mName);
                            } else {
                                photoViewHolder.personageSpaceName.setText(poolname);
                            }
                        }

                        //是否是会员
                        if (user.getIsVipUser() == 1) {
                            photoViewHolder.personageSpaceMember.setVisibility(View.VISIBLE);
                        } else {
                            photoViewHolder.personageSpaceMember.setVisibility(View.GONE);
                        }

                        //是否认证
                        if (user.getIsAuthentication() == 1) {
                            photoViewHolder.personageSpaceIdentity.setVisibility(View.VISIBLE);
                        } else {
                            photoViewHolder.personageSpaceIdentity.setVisibility(View.GONE);
                        }

                        //年龄 城市 星座等信息
                        StringBuffer info = new StringBuffer();
                        int age = user.getAge();
                        // Age is appended unconditionally. For example, age 25 starts the line as
                        // "25岁" followed by two spaces, and age 0 shows "0岁".
                        info.append(age).append("岁").append("  ");
                        Area area = user.getArea();
                        if (area!=null){
                            boolean zhixiashi=false;
                            // Province ids 1 through 4 take the zhixiashi path, which joins the
                            // province name, "市-" and the city name. For example, province "上海"
                            // with city "浦东" gives "上海市-浦东".
                            if (Integer.valueOf(area.getProvinceId()) < 5 && Integer.valueOf(area.getProvinceId()) > 0) {
                                zhixiashi=true;
                            }

                            if (zhixiashi) {
                                info.append(area.getProvinceName() + "市-" + area.getCityName()).append("  ");
                            }else {
                                // Other provinces show the province name. The city follows after a
                                // "-" only when both are non-empty, and the two trailing spaces
                                // are added only together with the city.
                                String provinceName = area.getProvinceName();
                                if (!StringUtils.isEmpty(provinceName)){
                                    info.append(provinceName);
                                    String cityName = area.getCityName();
                                    if (!StringUtils.isEmpty(cityName)){
                                        info.append("-").append(cityName).append("  ");
                                    }
                                }
                            }
                        }

                        // Resolves the user's constellation code against the pool's constellation
                        // list. "座" is appended only when a name is found, and nothing is added
                        // otherwise.
                        String constellation = pool.getKvsName(pool.getConstellationsList(), user.getConstellation());
                        if (!StringUtils.isEmpty(constellation)){
                            info.append(constellation).append("座");
                        }

                        // Gender 0 gets the boy icon and any other value gets the girl icon.
                        // setBounds is required because setCompoundDrawables draws a drawable
                        // using the bounds it already has.
                        Drawable drawable = mContext.getResources().getDrawable(user.getGender()==0?R.drawable.correlation_info_boy:R.drawable.correlation_info_girl);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        photoViewHolder.personageSpaceCorrelationInfo.setCompoundDrawables(drawable, null, null, null);

                        photoViewHolder.personageSpaceCorrelationInfo.setText(info);

                        //图片集合
                        List<Image> listImage = user.getListImage();
                        // When there is no image list, the single avatar image is used instead,
                        // but only if its URL is non-empty. Otherwise listImage stays null or
                        // empty.
                        if (listImage == null || listImage.size() == 0) {
                            Image image = user.getImage();
                            if (image != null) {
                                String imageUrl = image.getImageUrl();
                                if (!StringUtils.isEmpty(imageUrl)) {
                                    listImage = new ArrayList<Image>();
                                    listImage.add(image);
                                }
                            }
                        }


                        // On the first header bind, the images are copied into a new list owned by
                        // the pager adapter. With no images, the pager gets a placeholder
                        // background and no data.
                        if (personageSpacePhotoAdapter == null) {
                            personageSpacePhotoAdapter = new PersonageSpacePhotoAdapter(mContext);

                            ArrayList<Image> list = new ArrayList<Image>();
                            if (listImage != null && listImage.size() > 0) {
                                list.addAll(listImage);
                                personageSpacePhotoAdapter.setData(list);
                            } else {
                                photoViewHolder.personageSpacePhoto.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.personage_space_nothing_photo_bg));
                            }

                            photoViewHolder.personageSpacePhoto.setAdapter(personageSpacePhotoAdapter);
                        }
                        // Called on every header bind, including binds where the adapter already
                        // existed and received no new data.
                        personageSpacePhotoAdapter.notifyDataSetChanged();

                        // The thumbnail strip gets a fresh adapter and listener on every bind.
                        // When listImage is null, the strip is left as it was.
                        PersonagePhotoListAdapter personagePhotoListAdapter = new PersonagePhotoListAdapter(mContext);
                        if (listImage != null) {
                            // Viewing your own profile with an empty image list hides the strip
                            // and its divider line.
                            if (mMyUser.getId().equals(userId) && listImage.size() <= 0) {
                                photoViewHolder.personageSpacePhotoList.setVisibility(View.GONE);
                                photoViewHolder.personageSpaceLine.setVisibility(View.GONE);
                            } else {
                                //请求图片
                                final boolean showRequire = listImage.size() <= 3 && !mMyUser.getId().equals(userId);
                                isShowRequireImage = showRequire;
                                if (showRequire) { //当不是我自己的时,且图片的数量不超过3时,显示请求图片按钮
                                    // The list is copied before the placeholder is inserted, so
                                    // the user's own image list is not modified.
                                    listImage = new ArrayList<Image>(listImage);
                                    Image image = new Image();
                                    // The placeholder is an empty Image marked only by the text
                                    // "requireImage", placed at index 0 ahead of the real photos.
                                    image.setText("requireImage");
                                    listImage.add(0, image);
                                }

                                personagePhotoListAdapter.serData(listImage);

                                personagePhotoListAdapter.setOnItemListener(new ItemListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Tapping index 0 while the placeholder is present shows a
                                        // toast after 500 ms. Any other tap moves the pager,
                                        // subtracting 1 to skip the placeholder. For example,
                                        // tapping item 2 selects pager page 1.
                                        if (position == 0 && showRequire) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Tools.showToast("索要成功");
                                                }
                                            }, 500);
                                        } else {
                                            photoViewHolder.personageSpacePhoto.setCurrentItem(showRequire ? position - 1 : position);
                                        }
                                    }
                                });

                                // A new horizontal LinearLayoutManager is attached on every bind,
                                // along with the new adapter.
                                photoViewHolder.personageSpacePhotoList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                                photoViewHolder.personageSpacePhotoList.setAdapter(personagePhotoListAdapter);
                            }
                        }

                        //自己不需要看到匹配度
                        if (mMyUser.getId().equals(userId) || isVersionLasq) {
                            photoViewHolder.personageSpaceMatching.setVisibility(View.GONE);
                        } else {
                            //匹配度
                            int matchLevel = user.getMatchLevel();
                            int resId;
                            // Levels 83 and above use icon 3, 53 to 82 use icon 2, and anything
                            // lower uses icon 1. For example, 60 selects icon 2 and 83 selects
                            // icon 3.
                            if (matchLevel >= 83) {
                                resId = R.drawable.recommend_match_level_3;
                            } else if (matchLevel >= 53) {
                                resId = R.drawable.recommend_match_level_2;
                            } else {
                                resId = R.drawable.recommend_match_level_1;
                            }
                            String defaultAndsexString = mContext.getResources().getString(R.string.personage_space_matching_text);
                            // The resource template is filled with "她" when the viewer's gender is
                            // 0 and "他" otherwise, followed by the match level. The percent sign
                            // is appended after formatting, outside the template.
                            String format = String.format(defaultAndsexString, myGender == 0 ? "她" : "他", matchLevel);
                            photoViewHolder.personageSpaceMatching.setCompoundDrawablePadding(Tools.dp2px(4));
                            photoViewHolder.personageSpaceMatching.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                            photoViewHolder.personageSpaceMatching.setText(format + "%");
                        }
                    } else if (holder instanceof PersonageDynamicViewHolder) {//动态
                        PersonageDynamicViewHolder dynamicViewHolder = (PersonageDynamicViewHolder) holder;
                        // For this branch the model type decides the content: 2 shows matching
                        // conditions, 3 the profile table, and 4 the labels.
                        final int itemViewType = getItemViewType(position);

                        String dynamicBarTitle = null;

                        // This plain View is what gets added when the type is none of 2, 3 or 4,
                        // or when type 4 has no labels.
                        View v = new View(mContext);
                        if (itemViewType == 2) {
                            dynamicBarTitle = ta + "的征友条件";
                            TextView textView = new TextView(mContext);
                            String matcherText = user.getMatcherText();
                            if (!StringUtils.isEmpty(matcherText)) {
                                StringBuffer stringBuffer = new StringBuffer();
                                // Non-empty matcher text is followed by a newline and a fixed
                                // closing sentence.
                                textView.setText(stringBuffer.append(matcherText).append("\n").append("以上不是硬性要求期待与你的邂逅。"));
                            } else {
                                // Used when the user has no matcher text.
                                textView.setText("她想找个合适的异性聊天。");
                            }

                            textView.setTextColor(Color.parseColor("#434c53"));
                            // Adds 8dp of extra spacing between lines, with the multiplier left at
                            // 1.
                            textView.setLineSpacing(Tools.dp2px(8),1);
                            RecyclerView.LayoutParams textViewParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            textView.setLayoutParams(textViewParams);
                            v = textView;

                        } else if (itemViewType == 3) {
                            dynamicBarTitle = ta + "的资料";

                            // Vertical container that stacks two section headers and one 42dp row
                            // per field, all built on every bind.
                            LinearLayout linearLayout = new LinearLayout(mContext);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            linearLayout.setLayoutParams(lp);

                            //基本资料
                            View infoView = View.inflate(mContext, R.layout.personage_main_dynamic_info, null);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dp2px(30));
                            infoView.setLayoutParams(params);
                            infoView.setBackgroundColor(Color.parseColor("#f2f2f2"));
                            TextView mPersonageMainDynamicInfoLeft = (TextView) infoView.findViewById(R.id.personage_main_dynamic_info_left);
                            mPersonageMainDynamicInfoLeft.setText("基本资料");
                            TextView mPersonageMainDynamicInfoRight = (TextView) infoView.findViewById(R.id.personage_main_dynamic_info_right);
                            mPersonageMainDynamicInfoRight.setVisibility(View.INVISIBLE);
                            View mPersonageMainDynamicInfoLine = infoView.findViewById(R.id.personage_main_dynamic_info_line);
                            mPersonageMainDynamicInfoLine.setVisibility(View.GONE);
                            linearLayout.addView(infoView);

                            //昵称
                            String nickName = user.getNickName();
                            // DEFAULT_TEXT applies first and mName then overrides it. Unlike the
                            // header, mName wins here even when the user's own nickname is empty.
                            if (StringUtils.isEmpty(nickName)){
                                nickName = DEFAULT_TEXT;
                            }
                            if (!StringUtils.isEmpty(mName)){
                                nickName = mName;
                            }

                            View view = setInfo("昵称", nickName);
                            linearLayout.addView(view);

                            //年龄
                            int age = user.getAge();
                            // Age is formatted as a plain number string, so 0 shows as "0".
                            String strAge = String.valueOf(age);
                            if (StringUtils.isEmpty(strAge)){
                                strAge = DEFAULT_TEXT;
                            }
                            view = setInfo("年龄", strAge);
                            linearLayout.addView(view);

                            //星座
                            String constellation = pool.getKvsName(pool.getConstellationsList(), user.getConstellation());
                            // Uses the same constellation lookup as the header, but shows
                            // DEFAULT_TEXT when no name is found.
                            if (!StringUtils.isEmpty(constellation)){
                                constellation = constellation + "座";
                            }else {
                                constellation = DEFAULT_TEXT;
                            }
                            view = setInfo("星座", constellation);
                            linearLayout.addView(view);

                            //居住地
                            Area area = user.getArea();
                            StringBuffer stringBuffer1 = new StringBuffer();
                            // Residence uses the same zhixiashi test as the header. On the other
                            // path it shows the city, then "市-" and the area name only if an area
                            // is set. For example, city "深圳" with area "南山" gives "深圳市-南山". The
                            // province name is not used on that path, and an empty city gives
                            // DEFAULT_TEXT.
                            if (area != null) {
                                boolean zhixiashi = false;
                                if (Integer.valueOf(area.getProvinceId()) < 5 && Integer.valueOf(area.getProvinceId()) > 0) {
                                    zhixiashi = true;
                                }
                                if (zhixiashi){
                                    stringBuffer1.append(area.getProvinceName() + "市-" + area.getCityName());
                                }else {
                                    String cityName = area.getCityName();
                                    if (!StringUtils.isEmpty(cityName)) {
                                        stringBuffer1.append(cityName);
                                        String areaName = area.getAreaName();
                                        if (!StringUtils.isEmpty(areaName)){
                                        stringBuffer1.append("市-").append(areaName);
                                    }
                                    } else {
                                        stringBuffer1.append(DEFAULT_TEXT);
                                    }
                                }

                            } else {
                                stringBuffer1.append(DEFAULT_TEXT);
                            }
                            view = setInfo("居住地", stringBuffer1.toString());
                            linearLayout.addView(view);

                            //身高
                            String shenGao = user.getHeight();
                            // A non-empty height gets a "cm" unit, so "170" shows as "170cm".
                            // Weight below works the same way with "斤".
                            if (!StringUtils.isEmpty(shenGao)) {
                                shenGao = shenGao + "cm";
                            } else {
                                shenGao = DEFAULT_TEXT;
                            }
                            view = setInfo("身高", shenGao);
                            linearLayout.addView(view);

                            //体重
                            String tiZhong = user.getWeight();
                            if (!StringUtils.isEmpty(tiZhong)) {
                                tiZhong = tiZhong + "斤";
                            } else {
                                tiZhong = DEFAULT_TEXT;
                            }
                            view = setInfo("体重", tiZhong);
                            linearLayout.addView(view);

                            //血型
                            String xuexing = pool.getKvsId(pool.getXuexing(), user.getBloodType() + "");
                            if (!StringUtils.isEmpty(xuexing)) {
                                xuexing = xuexing + "型";
                            } else {
                                xuexing = DEFAULT_TEXT;
                            }
                            view = setInfo("血型", xuexing);
                            linearLayout.addView(view);

                            //详细资料
                            infoView = View.inflate(mContext, R.layout.personage_main_dynamic_info, null);
                            LinearLayout.LayoutParams infoViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dp2px(30));
                            infoView.setLayoutParams(infoViewParams);
                            infoView.setBackgroundColor(Color.parseColor("#f2f2f2"));
                            TextView mPersonageMainDynamicInfoDetailLeft = (TextView) infoView.findViewById(R.id.personage_main_dynamic_info_left);
                            mPersonageMainDynamicInfoDetailLeft.setText("详细资料");
                            TextView mPersonageMainDynamicInfoDetailRight = (TextView) infoView.findViewById(R.id.personage_main_dynamic_info_right);
                            mPersonageMainDynamicInfoDetailRight.setVisibility(View.INVISIBLE);
                            mPersonageMainDynamicInfoLine = infoView.findViewById(R.id.personage_main_dynamic_info_line);
                            mPersonageMainDynamicInfoLine.setVisibility(View.GONE);
                            linearLayout.addView(infoView);

                            //籍贯
                            area = user.getNativePlace();
                            stringBuffer1 = new StringBuffer();
                            // Native place follows the residence rules, except that the zhixiashi
                            // path drops "市-" and the city when the city is empty. For example,
                            // province "北京" with no city gives just "北京".
                            if (area != null) {
                                boolean zhixiashi = false;
                                if (Integer.valueOf(area.getProvinceId()) < 5 && Integer.valueOf(area.getProvinceId()) > 0) {
                                    zhixiashi = true;
                                }
                                if (zhixiashi) {
                                    stringBuffer1.append(area.getProvinceName() + (StringUtils.isEmpty(area.getCityName())?"": ("市-" + area.getCityName())));
                                } else {
                                    String cityName = area.getCityName();
                                    if (!StringUtils.isEmpty(cityName)){
                                        stringBuffer1.append(cityName);
                                        String areaName = area.getAreaName();
                                        if (!StringUtils.isEmpty(areaName)){
                                            stringBuffer1.append("市-").append(areaName);
                                        }
                                    }else {
                                        stringBuffer1.append(DEFAULT_TEXT);
                                    }
                                }
                            } else {
                                stringBuffer1.append(DEFAULT_TEXT);
                            }
                            view = setInfo("籍贯", stringBuffer1.toString());
                            linearLayout.addView(view);

                            //职业
                            String workValue = pool.getKvsId(pool.getWork(), user.getWork());
                            if (StringUtils.isEmpty(workValue)){
                                workValue = DEFAULT_TEXT;
                            }
                            view = setInfo("职业", workValue);
                            linearLayout.addView(view);

                            //学历
                            String xueliValue = pool.getKvsId(pool.getXueli(), user.getDiploma());
                            if (StringUtils.isEmpty(xueliValue)){
                                xueliValue = DEFAULT_TEXT;
                            }
                            view = setInfo("学历", xueliValue);
                            linearLayout.addView(view);

                            //收入
                            String incomeValue = pool.getKvsId(pool.getShouru(), user.getIncome());
                            if (StringUtils.isEmpty(incomeValue)){
                                incomeValue = DEFAULT_TEXT;
                            }
                            view = setInfo("收入", incomeValue);
                            linearLayout.addView(view);

                            //魅力部位
                            String charmValue = pool.getKvsId(pool.getMeilibuwei(), user.getCharm());
                            if (StringUtils.isEmpty(charmValue)){
                                charmValue = DEFAULT_TEXT;
                            }
                            view = setInfo("魅力部位", charmValue);
                            linearLayout.addView(view);

                            //婚姻状况
                            String maritalStatusValue = pool.getKvsId(pool.getHunyin(), user.getMaritalStatus());
                            if (StringUtils.isEmpty(maritalStatusValue)){
                                maritalStatusValue = DEFAULT_TEXT;
                            }
                            view = setInfo("婚姻状况", maritalStatusValue);
                            linearLayout.addView(view);

                            //住房情况
                            String houseValue = pool.getKvsId(pool.getHouse(), user.getHouseStatus());
                            if (StringUtils.isEmpty(houseValue)){
                                houseValue = DEFAULT_TEXT;
                            }
                            view = setInfo("住房情况", houseValue);
                            linearLayout.addView(view);

                            //接收异地恋
                            String valueOfYidilian = pool.getKvsId(pool.getYiDiLian(), user.getYiDiLian());
                            if (StringUtils.isEmpty(valueOfYidilian)) {
                                valueOfYidilian = DEFAULT_TEXT;
                            }
                            view = setInfo("接收异地恋", valueOfYidilian);
                            linearLayout.addView(view);

                            //喜欢的异性
                            ArrayList<IdNamePair> arr = pool.getLike_sex();
                            String getiLikeTypeValue = pool.getKvsId(arr, user.getiLikeType());
                            if (StringUtils.isEmpty(getiLikeTypeValue)){
                                getiLikeTypeValue = DEFAULT_TEXT;
                            }
                            view = setInfo("喜欢的异性", getiLikeTypeValue);
                            linearLayout.addView(view);

                            //接受亲密行为
                            String premaritalSexValue = pool.getKvsName(pool.getPremaritalSex(), user.getPremaritalSex());
                            if (StringUtils.isEmpty(premaritalSexValue)){
                                premaritalSexValue = DEFAULT_TEXT;
                            }
                            view = setInfo("接受亲密行为", premaritalSexValue);
                            linearLayout.addView(view);

                            //和父母同住
                            String elicitValue = pool.getKvsName(pool.getParentsLiveWith(), user.getParentsLiveWith());
                            if (StringUtils.isEmpty(elicitValue)){
                                elicitValue = DEFAULT_TEXT;
                            }
                            view = setInfo("和父母同住", elicitValue);
                            linearLayout.addView(view);

                            //是否要小孩
                            String childStatusValue = pool.getKvsId(pool.getChildStatus(), user.getChildStatus());
                            if (StringUtils.isEmpty(childStatusValue)){
                                childStatusValue = DEFAULT_TEXT;
                            }
                            view = setInfo("是否要小孩", childStatusValue);
                            linearLayout.addView(view);

                            v = linearLayout;
                        } else if (itemViewType == 4) {
                            // The labels title is set even when there are no labels; in that case
                            // the container holds only the empty View.
                            dynamicBarTitle = ta + "的标签";
                            ArrayList<String> listLable = user.getListLable();
                            if (listLable != null && listLable.size() > 0) {

                                HotFixRecyclerView hotFixRecyclerView = new HotFixRecyclerView(mContext);
                                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                hotFixRecyclerView.setLayoutParams(layoutParams);

                                // Lays the labels out four per row.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
                                hotFixRecyclerView.setLayoutManager(gridLayoutManager);

                                hotFixRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                    @Override
                                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                        super.getItemOffsets(outRect, view, parent, state);
                                        // Every item past the first row gets a 10dp top gap. With
                                        // 4 columns, position 3 gets 0 and position 4 gets 10dp.
                                        int pos = parent.getChildPosition(view);
                                        int columns = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                                        if (pos >= columns) {
                                            outRect.top = Tools.dp2px(10);
                                        }
                                    }
                                });

                                PersonageInfoLableAdapter personageInfoLableAdapter = new PersonageInfoLableAdapter(mContext);
                                personageInfoLableAdapter.setData(listLable);

                                hotFixRecyclerView.setAdapter(personageInfoLableAdapter);

                                v = hotFixRecyclerView;
                            }
                        }

                        // The container is emptied first because holders are recycled. Without
                        // this, content from an earlier row would stack up with the new content.
                        dynamicViewHolder.mPersonageDynamicFill.removeAllViews();
                        dynamicViewHolder.mPersonageDynamicFill.addView(v);
                        // dynamicBarTitle stays null for types other than 2, 3 and 4, which leaves
                        // the title blank.
                        dynamicViewHolder.mPersonageDynamicTitle.setText(dynamicBarTitle);
                    } else if (holder instanceof PersonageBottomViewHolder) {//底部区域

                    }
                }
            }
        }
    }

    @NonNull
    private View setInfo(String text1, String text2) {
        View view = View.inflate(mContext, R.layout.personage_main_dynamic_info, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dp2px(42));
        view.setLayoutParams(layoutParams);
        TextView mPersonageMainDynamicInfoLeft1 = (TextView) view.findViewById(R.id.personage_main_dynamic_info_left);
        mPersonageMainDynamicInfoLeft1.setText(text1);
        TextView mPersonageMainDynamicInfoRight1 = (TextView) view.findViewById(R.id.personage_main_dynamic_info_right);
        mPersonageMainDynamicInfoRight1.setText(text2);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.personage_main_photo_layout, parent, false);
            viewHolder = new PersonagePhotoViewHolder(inflate);
        } else if (viewType == getItemCount()) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View view1 = layoutInflater.inflate(R.layout.personage_main_bottom_layout, parent, false);
            viewHolder = new PersonageBottomViewHolder(view1);
        } else if (viewType >= 2) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View view1 = layoutInflater.inflate(R.layout.personage_main_dynamic_layout, parent, false);
            viewHolder = new PersonageDynamicViewHolder(view1);
        }


        // Stays null for view types of 0 or below, which is what getItemViewType returns for null
        // models.
        return viewHolder;
    }

    /**
     * Replaces the model list but does not call notifyDataSetChanged; the caller must do that.
     */
    public void setData(ArrayList<PersonageSpaceModel> personageSpaceModels) {
        //清空缓存
        if (mModels != null) {
            // Clears the list held before, which is the caller's own list object. Passing in the
            // same list that is already held therefore empties it before it is stored.
            mModels.clear();
        }
        // Dropping the pager adapter makes the next header bind create and attach a new one with
        // the new user's images.
        if (personageSpacePhotoAdapter != null) {
            personageSpacePhotoAdapter.clear();
            personageSpacePhotoAdapter = null;
        }

        mModels = personageSpaceModels;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (mModels != null && mModels.size() > 0) {
            PersonageSpaceModel personageSpaceModel = mModels.get(position);
            if (personageSpaceModel != null) {
                viewType = personageSpaceModel.getType();
            }
        }
        return viewType;
    }

    /**
     * Clears the held list, which is also the caller's list, so getItemCount drops to 0, and
     * releases the activity reference.
     */
    public void onDestroy() {
        if (mModels != null) {
            mModels.clear();
        }
        mActivity = null;
    }

    /**
     * Takes effect only on the next bind, because this method does not notify the RecyclerView.
     */
    public void setUserName(String userName) {
        mName = userName;
    }
}
