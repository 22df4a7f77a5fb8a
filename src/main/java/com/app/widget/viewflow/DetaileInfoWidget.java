/*
 * Builds a vertical list of twelve label/value rows for a user's detailed profile and fills it
 * from a User, reusing BaseInfoWidget's ItemHolder and OnItemClickListener. setUserInfo maps each
 * coded user field to display text through the YYDataPool key/value lists and puts the
 * please_write placeholder in place of anything missing. It then writes all rows in one pass and
 * recolors the filled ones. Rows are found by child index through the holder stored in each view's
 * tag, so the label order in initialize and the slot order in setUserInfo must agree. allFillin
 * reads the same rows to tell whether any placeholder remains.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.widget.viewflow.BaseInfoWidget.ItemHolder;
import com.app.widget.viewflow.BaseInfoWidget.OnItemClickListener;

import java.util.ArrayList;

public class DetaileInfoWidget extends LinearLayout {

    /**
     * Must equal the number of labels in initialize and the number of slots filled in setUserInfo.
     */
    public static final int ITEM_COUNT = 12;
    private Context context;

    /**
     * 将内容为"请填写"的判断为没有填写全
     */
    public boolean allFillin() {
        // Stops at the first row showing the placeholder; a missing child would make getChildAt
        // return null, so it relies on initialize having run.
        boolean hasFillin = true;
        String strState = context.getString(R.string.please_write);
        for (int i = 0; i < ITEM_COUNT; i++) {
            View view = this.getChildAt(i);
            ItemHolder holder = (ItemHolder) view.getTag();
            if (strState.equals(holder.getInfoContent().getText().toString())) {
                hasFillin = false;
                break;
            }
        }
        return hasFillin;
    }

    public DetaileInfoWidget(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public DetaileInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    private void initialize() {
        setOrientation(LinearLayout.VERTICAL);
        // Label order defines the row indices that setUserInfo fills, from 0 native place through
        // 11 whether to have children.
        String desces[] = {"籍贯", "学历", "职业", "收入", "魅力部位", "婚姻状况", "住房情况", "接受异地恋", "喜欢的异性", "接受亲密行为",
                "和父母同住", "是否要小孩"};
        for (int i = 0; i < ITEM_COUNT; i++) {
            // Captured as final so each row's click listener reports its own index and holder.
            final int position = i;
            final ItemHolder holder = new ItemHolder(context);
            View view = holder.getView();
            holder.setDesc(desces[i]);
            // Hides the divider under the last row only.
            if (i == desces.length - 1) {
                view.findViewById(R.id.base_info_view_bottom_line).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.base_info_view_bottom_line).setVisibility(View.VISIBLE);
            }
            // Child index equals row index, which setValueAtIndex and allFillin depend on.
            this.addView(view, i);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Read at click time, so setOnItemClickListener can be called after
                    // construction; taps are ignored while it is null.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder, position);
                    }
                }
            });
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setUserInfo(User user) {
        String strState = context.getString(R.string.please_write);
        String[] contens = new String[ITEM_COUNT];
        // A null user leaves every row unchanged, including any earlier values.
        if (user != null) {
            YYDataPool pool = YYDataPool.getInstance(context);
            Area nativePlace = user.getNativePlace();
            // Native place parts are joined without a separator, skipping empty ones; province A
            // and city B give AB, and an empty result falls back to the placeholder.
            String province = "";
            if (nativePlace != null) {
                if (!TextUtils.isEmpty(nativePlace.getProvinceName())) {
                    province = nativePlace.getProvinceName();
                }
                if (!TextUtils.isEmpty(nativePlace.getCityName())) {
                    province = province + nativePlace.getCityName();
                }
                if (!TextUtils.isEmpty(nativePlace.getAreaName())) {
                    province = province + nativePlace.getAreaName();
                }
            }
            if (nativePlace == null || TextUtils.isEmpty(province)) {
                province = strState;
            }
            contens[0] = province;

            // Each block from here maps a user code to its display name with pool.getKvsId over
            // one pool list and falls back to the placeholder when the lookup is empty, so every
            // slot of contens is non-null before the write loop.
            String muCheVal = pool.getKvsId(pool.getXueli(), user.getDiploma());
            if (TextUtils.isEmpty(muCheVal)) {
                muCheVal = strState;
            }
            contens[1] = muCheVal;

            String zhiYe = pool.getKvsId(pool.getWork(), user.getWork());
            if (TextUtils.isEmpty(zhiYe)) {
                zhiYe = strState;
            }
            contens[2] = zhiYe;

            String shrInCome = pool.getKvsId(pool.getShouru(), user.getIncome());
            if (TextUtils.isEmpty(shrInCome)) {
                shrInCome = strState;
            }
            contens[3] = shrInCome;

            String premaritalCharm = pool.getKvsId(pool.getMeilibuwei(), user.getCharm());
            if (TextUtils.isEmpty(premaritalCharm)) {
                premaritalCharm = strState;
            }
            contens[4] = premaritalCharm;

            String maritalStatus = pool.getKvsId(pool.getHunyin(), user.getMaritalStatus());
            if (TextUtils.isEmpty(maritalStatus)) {
                maritalStatus = strState;
            }
            contens[5] = maritalStatus;

            // html holds the housing-status text for row 6.
            String html = pool.getKvsId(pool.getHouse(), user.getHouseStatus());
            if (TextUtils.isEmpty(html)) {
                html = strState;
            }
            contens[6] = html;

            // premaritalSex carries the getYiDiLian lookup for row 7.
            String premaritalSex = pool.getKvsId(pool.getYiDiLian(), user.getYiDiLian());
            if (TextUtils.isEmpty(premaritalSex)) {
                premaritalSex = strState;
            }
            contens[7] = premaritalSex;

            // The getLike_sex list is fetched into a local, and its lookup for getiLikeType fills
            // row 8 through houseStatus.
            ArrayList<IdNamePair> list = pool.getLike_sex();
            String houseStatus = pool.getKvsId(list, user.getiLikeType());
            if (TextUtils.isEmpty(houseStatus)) {
                houseStatus = strState;
            }
            contens[8] = houseStatus;

            // childStatus carries the getPremaritalSex lookup for row 9, male the
            // parents-live-with lookup for row 10, and loveEnd the getChildStatus lookup for row
            // 11.
            String childStatus = pool.getKvsId(pool.getPremaritalSex(), user.getPremaritalSex());
            if (TextUtils.isEmpty(childStatus)) {
                childStatus = strState;
            }
            contens[9] = childStatus;

            String male = pool.getKvsId(pool.getParentsLiveWith(), user.getParentsLiveWith());
            if (TextUtils.isEmpty(male)) {
                male = strState;
            }
            contens[10] = male;

            String loveEnd = pool.getKvsId(pool.getChildStatus(), user.getChildStatus());
            if (TextUtils.isEmpty(loveEnd)) {
                loveEnd = strState;
            }
            contens[11] = loveEnd;
            // Writes all twelve rows and switches only rows whose text differs from the
            // placeholder to main_text_color; no row is reset, so a row filled earlier keeps that
            // color even if it goes back to the placeholder.
            for (int i = 0; i < contens.length; i++) {
                String str = contens[i];
                ItemHolder infoHolder = setValueAtIndex(str, i);
                if (!strState.equals(str)) {
                    if (infoHolder != null) {
                        int color = getResources().getColor(R.color.main_text_color);
                        infoHolder.setContentColor(color);
                    }
                }
            }
        }

    }

    /**
     * Returns the holder of the row at index after setting its text, or null if no child exists
     * there, with the exception printed rather than thrown; the write loop checks for null before
     * recoloring.
     */
    public ItemHolder setValueAtIndex(String str, int index) {
        ItemHolder infoHolder = null;
        try {
            View infoView = this.getChildAt(index);
            infoHolder = (ItemHolder) infoView.getTag();
            infoHolder.setContent(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoHolder;
    }

}
