/*
 * Feeds a ListView of message-box rows built from MsgBox entries, with a block of shortcut rows
 * kept at the top of the list. appendDirItem rebuilds those shortcut rows through setDirItem,
 * which collects them in dirs, and then splices them in front of the conversation rows held in
 * models. setData, deleteMsgBox and clearData change models without notifying the list;
 * appendDirItem calls notifyDataSetChanged itself when it adds rows. getItemViewType returns each
 * MsgBox's item type, and getView uses it to pick one of two layouts: a full conversation row for
 * type 2, or a compact shortcut row for types 5, 8, 9, 12, 13 and 14. Configuration flags, the
 * current user and the default avatars are read once in the constructor and decide how
 * conversation rows are decorated.
 */
package com.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.db.YouYuanDb;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.activity.HomeActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * Row order is the order of models: shortcut rows first, then whatever setData appended.
 */
public class PersonalLetterV2ListAdapter extends BaseAdapter {

    /**
     * Tags passed to setDirItem with each shortcut row; the on-screen order of shortcut rows
     * follows the order of the setDirItem calls in appendDirItem.
     */
    public static final int DIR_ADMIN_MSG_POSITION = 5;
    public static final int DIR_MESSAG_POSITION = 1;
    public static final int DIR_NEW_THING_POSITION = 0;
    public static final int DIR_PERFECT_OBJECT_POSITION = 3;
    public static final int DIR_READ_MESSAGE_POSITION = 2;
    public static final int DIR_VISITOR_ME_POSITION = 4;

    /**
     * Window after MsgBox.getRecommdTime during which the recommend label is shown; it is compared
     * in milliseconds, so 300 becomes 300000 ms, five minutes.
     */
    private static final long RECOMMEND_EXPIRE_TIME = 300L;// seconds
    /**
     * Window after MsgBox.getLoginTime during which a paying viewer sees the online caption; 1800
     * seconds is compared as 1800000 ms, thirty minutes.
     */
    private static final long ONLINE_EXPIRE_TIME = 1800L;// seconds
    /**
     * Returned by getViewTypeCount; the ListView recycler requires every non-negative type from
     * getItemViewType to be below this, and the types handled here (2 to 14) are.
     */
    private final int VIEW_TYPE_COUNT = 16;
    private Context mContext;
    /**
     * Backing list for the rows; shortcut rows produced by appendDirItem sit at its front, and
     * conversation rows follow.
     */
    private ArrayList<MsgBox> models = new ArrayList<MsgBox>();

    /**
     * Square target size, in pixels, passed to the image loader for avatars.
     */
    private int imageW = 0;
    private int imageH = 0;

    /**
     * Shown when a row's user has no usable portrait; picked once from the stored gender
     * preference.
     */
    private Bitmap defaultBitmap = null;
    /**
     * Placeholder shown while an avatar loads, and also given to the loader's listener as its
     * fallback image.
     */
    private Bitmap loadingBitmap = null;
    private ImageUtil mImageUtil = null;
    /**
     * Current user, read once at construction; its gender decides whether the recommend label and
     * the online captions are evaluated.
     */
    private User mUser;

    /**
     * Flags from the server configuration; they stay false when that configuration or its
     * other-settings block is missing, and they gate the heart animation and the heartbeat text on
     * hand-written letters.
     */
    private boolean mHeartEnable = false;
    /**
     * When true, a hand-written letter that is already read shows neither the heart animation nor
     * its heartbeat text.
     */
    private boolean readNotShowHeartMsg = false;
    private boolean mHeartbeatDescEnable = false;

    public PersonalLetterV2ListAdapter() {
        mContext = YYApplication.getInstance();
        Resources res = mContext.getResources();
        // getDimension returns pixels as a float; truncating it to int and reusing it for the
        // height keeps the request square.
        imageW = (int) res.getDimension(R.dimen.personal_msg_item_image_wh);
        imageH = imageW;

        mUser = YYApplication.getInstance().getCurrentUser();


        loadingBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.loading_user_icon_default);
        // Gender preference 0 selects the woman default avatar; any other value selects the man
        // one.
        if (YYPreferences.getInstance().getGender() == 0) {
            defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.woman_user_round_icon_default);
        } else {
            defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.man_user_round_icon_default);
        }

        mImageUtil = new ImageUtil(YYApplication.getInstance());

        // Config may be null before it has been fetched; the flag fields then keep their false
        // defaults.
        GetConfigInfoResponse config = YYApplication.getInstance().getConfigInfo();
        if (config != null && config.getOtherCfg() != null) {
            mHeartEnable = config.getOtherCfg().isMsgListHeartEnable();
            readNotShowHeartMsg = config.getOtherCfg().isReadNotShowHeartMsg();
            mHeartbeatDescEnable = config.getOtherCfg().isMsgListHeartEnable();
            if (LogUtils.DEBUG) {
                LogUtils.w("test", "mHeartEnable = " + mHeartEnable + ", mHeartbeatDescEnable = "
                    + mHeartbeatDescEnable + ", readNotShowHeartMsg = " + readNotShowHeartMsg);
            }
        } else {
            if (LogUtils.DEBUG) {
                LogUtils.w("test", "otherCfg为null！");
            }
        }
    }

    /**
     * Appends to models without calling notifyDataSetChanged, so the caller must refresh the list;
     * appending the same MsgBox twice yields two rows.
     */
    public void setData(ArrayList<MsgBox> listMsgBoxs) {
        models.addAll(listMsgBoxs);
    }

    /**
     * Removes the first entry equal to mMsgBox, using MsgBox equality; an absent entry is ignored.
     * The list is not notified.
     */
    public void deleteMsgBox(MsgBox mMsgBox) {
        if (models != null && models.contains(mMsgBox)) {
            models.remove(mMsgBox);
        }
    }

    /**
     * Empties models, shortcut rows included; dirs keeps its last contents until appendDirItem
     * runs again.
     */
    public void clearData() {
        models.clear();
    }

    /**
     * Resets the list to only the shortcut rows for activity. With isRefresh, the unread total is
     * read from the database and posted as an UpdateMsgCountEvent from the callback.
     */
    public void clearUserMsgBoxData(boolean isRefresh, Activity activity) {
        models.clear();
        appendDirItem(activity);
        if (isRefresh) {
            YouYuanDb db = YouYuanDb.getInstance();
            db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {

                @Override
                public void callBack(Integer count) {
                    EventBusHelper.getDefault().post(new UpdateMsgCountEvent(count));
                }
            });
        }
    }

    /**
     * Shortcut rows from the last appendDirItem call; kept so the next call can take exactly those
     * entries back out of models before it builds new ones.
     */
    private ArrayList<MsgBox> dirs = null;

    /**
     * Rebuilds the shortcut rows and places them at index 0 of models. For example, a HomeActivity
     * user whose gender preference is not 1, with getSeeMeNum 2 and getNotifyNum 3, gets models =
     * [visitor row (count 2), admin row (count 3), ...existing conversation rows]. synchronized
     * guards models and dirs only against concurrent calls to this method and setDirItem; the
     * other mutators are not synchronized.
     */
    public synchronized void appendDirItem(Activity activity) {
        if (dirs == null) {
            dirs = new ArrayList<MsgBox>();
        }
        // Drops the previous shortcut rows; removeAll matches by equality. When models is shorter
        // than dirs, for instance right after clearData, the step is skipped.
        if (models.size() >= dirs.size()) {
            models.removeAll(dirs);
        }
        dirs.clear();
        if (LogUtils.DEBUG) {
            LogUtils.v("models size " + models.size() + ", dirs " + dirs);
        }
        // Gender preference 1 gets the read-message and unlocked rows with a zero count. Otherwise
        // the visitor and admin rows appear only when activity is a HomeActivity, which supplies
        // their counts; any other activity adds no shortcut row.
        if (YYPreferences.getInstance().getGender() == 1) {
            // read message and perfect object entries
            setDirItem(0, 12, DIR_READ_MESSAGE_POSITION);
            setDirItem(0, 13, DIR_PERFECT_OBJECT_POSITION);
        } else if (activity instanceof HomeActivity) {
            HomeActivity mainAct = ((HomeActivity) activity);
            // visitor and admin message entries
            setDirItem(mainAct.getSeeMeNum(), 14, DIR_VISITOR_ME_POSITION);
            setDirItem(mainAct.getNotifyNum(), 8, DIR_ADMIN_MSG_POSITION);
        }
        // Inserting at 0 keeps the rows in the order setDirItem added them; when nothing is added,
        // no notifyDataSetChanged is issued here.
        if (dirs.size() > 0) {
            models.addAll(0, dirs);
            notifyDataSetChanged();
        }

        // Debug trace of the first rows: null entries are skipped, and the loop stops after
        // logging the first non-null entry at index 10 or later, so at most eleven rows are
        // logged.
        if (LogUtils.DEBUG) {
            try {
                for (int i = 0; i < models.size(); i++) {
                    MsgBox msgBox = models.get(i);
                    if (msgBox != null) {
                        LogUtils.v("userJson " + msgBox.getUserJson() + ", msgType " + msgBox.getItemType());
                        if (i >= 10) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        // Zero for an empty list.
        return models != null && models.size() > 0 ? models.size() : 0;
    }

    @Override
    public MsgBox getItem(int position) {
        // Null only for an empty list; any other out-of-range position throws
        // IndexOutOfBoundsException from ArrayList.
        return models != null && models.size() > 0 ? models.get(position) : null;
    }

    /**
     * Builds one shortcut MsgBox of the given type, stores count in the field its row reads, and
     * appends the box to dirs.
     */
    private synchronized void setDirItem(int count, int type, int position) {
        if (LogUtils.DEBUG) {
            // Frame 1 of a fresh stack trace is the caller of setDirItem, which gives the log line
            // its caller's file, method and line.
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName() + "->"
                    + tmpStaTraEle[1].getMethodName() + "->"
                    + tmpStaTraEle[1].getLineNumber() + ":";
            String output = String.format("[%s] %s", flag, "setDirItem count " + count +
                ", type " + type + ", position " + position +
                ", models.size " + models.size() + ", dirs.size() " + dirs.size());
            LogUtils.d(output);
        }

        MsgBox msgBox = new MsgBox();
        msgBox.setItemType(type);
        // Types 8 and 14 both store the count with setDirMsgCount, which is what getView reads for
        // their badge; a type not listed here leaves every count at its default.
        switch (type) {
            case 13:
                msgBox.setQAMsgCount(count);
                break;
            case 12:
                msgBox.setReadMessageCount(count);
                break;
            case 14:
                msgBox.setDirMsgCount(count);
                break;
            case 5:
                msgBox.setNewThingMsgCount(count);
                break;
            case 9:
                msgBox.setSayHelloMsgCount(count);
                break;
            case 8:
                msgBox.setDirMsgCount(count);
                break;
        }
        // Lazy creation covers calls made before appendDirItem has ever run.
        if (dirs == null) {
            dirs = new ArrayList<MsgBox>();
        }
        dirs.add(msgBox);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted at the top.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns MsgBox.getItemType directly, so item types double as view types; a null entry
        // yields -1, the value AdapterView treats as ITEM_VIEW_TYPE_IGNORE, which keeps that row
        // out of recycling.
        MsgBox model = models.get(position);
        return model != null ? model.getItemType() : -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The view type picks the layout; because the recycler only hands back a convertView of
        // the same type, the holder cast from its tag matches the layout inflated for that type.
        final int itemType = getItemViewType(position);
        PersonalLetterMessageViewHolder chatMessageViewHolder = null;
        ReceiveSayHelloCountViewHolder receiveSayHelloCountViewHolder = null;
        MsgBox msgBox = getItem(position);
        switch (itemType) {
            case 2:
                // received message item
                if (convertView == null) {
                    chatMessageViewHolder = new PersonalLetterMessageViewHolder();
                    convertView = View.inflate(mContext, R.layout.personal_letter_list_item_receive_msg_v2_layout, null);
                    chatMessageViewHolder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
                    chatMessageViewHolder.userIconLock = (ImageView) convertView.findViewById(R.id.user_icon_lock);
                    chatMessageViewHolder.userLabel = (ImageView) convertView.findViewById(R.id.user_label);
                    chatMessageViewHolder.desIconView = (ImageView) convertView.findViewById(R.id.desc_icon_view);
                    chatMessageViewHolder.imgLook = (TextView) convertView.findViewById(R.id.img_look);
                    chatMessageViewHolder.userNameTextView = (TextView) convertView.findViewById(R.id.user_name);
                    chatMessageViewHolder.descTextView = (TextView) convertView.findViewById(R.id.desc_text_view);
                    chatMessageViewHolder.showTimeView = (TextView) convertView.findViewById(R.id.show_time);
                    chatMessageViewHolder.dividerView = convertView.findViewById(R.id.item_divider_view);
                    chatMessageViewHolder.dividerView1 = convertView.findViewById(R.id.item_divider_view_1);
                    chatMessageViewHolder.userAge = (TextView) convertView.findViewById(R.id.user_age);
                    convertView.setTag(chatMessageViewHolder);
                } else {
                    chatMessageViewHolder = (PersonalLetterMessageViewHolder) convertView.getTag();
                }
                // Most fields below are set on both branches of each check, because a recycled row
                // still shows the previous user's values.
                if (msgBox != null) {
                    UserBase userBase = msgBox.getUserBase();
                    // A row without user data leaves the recycled view as it was.
                    if (userBase == null) {
                        break;
                    }
                    chatMessageViewHolder.userNameTextView.setText(userBase.getNickName());
                    boolean isHasImg = false;
                    Image image = userBase.getImage();
                    // The URL is stored on the icon's tag before loading, and while the request
                    // runs the loading bitmap replaces any avatar left from a recycled row.
                    if (image != null) {
                        String url = image.getThumbnailUrl();
                        chatMessageViewHolder.userIcon.setTag(url);
                        if (Tools.hasPortrait(url)) {
                            isHasImg = true;
                            chatMessageViewHolder.userIcon.setImageBitmap(loadingBitmap);
                            // Requests the thumbnail at imageW by imageH, with loadingBitmap
                            // passed as both of the listener's fallback images.
                            YYApplication.getInstance().getImageLoader().get(url,
                                VolleyUtil.getImageListener(chatMessageViewHolder.userIcon,
                                    loadingBitmap, loadingBitmap), imageW,
                                imageH, true);
                        }
                    }

                    // No image object, or a URL that Tools.hasPortrait rejects, falls back to the
                    // gender-based default avatar.
                    if (!isHasImg) {
                        chatMessageViewHolder.userIcon.setImageBitmap(defaultBitmap);
                    }

                    if (chatMessageViewHolder.userIconLock != null) {
                        // The lock overlay appears only for getIsPerfect value 2 when
                        // Tools.isGirlPay is false; otherwise its drawable is cleared and the view
                        // is removed from the layout.
                        if (msgBox.getIsPerfect() == 2 && Tools.isGirlPay() == false) {
                            chatMessageViewHolder.userIconLock.setImageResource(R.drawable.message_item_no_head_lock);
                            chatMessageViewHolder.userIconLock.setVisibility(View.VISIBLE);
                        } else {
                            chatMessageViewHolder.userIconLock.setImageDrawable(null);
                            chatMessageViewHolder.userIconLock.setVisibility(View.GONE);
                        }
                    }

                    // Label logic runs only when the current user's gender is 0. A contact
                    // (getIsContact 1) gets the contact label; otherwise a recommend flag of 1
                    // shows a label within the expiry window, using the no-image variant when no
                    // avatar was loaded.
                    if (mUser != null && mUser.getGender() == 0) {
                        if (msgBox.getIsContact() == 1) {
                            chatMessageViewHolder.userLabel.setImageResource(R.drawable.msg_box_contact_label);
                            chatMessageViewHolder.userLabel.setVisibility(View.VISIBLE);
                        } else {
                            int isRecommd = msgBox.getIsRecommd();
                            long recommdTime = msgBox.getRecommdTime();
                            // Milliseconds since the recommend time. For example, a recommendation
                            // 200000 ms ago is under 300 * 1000 = 300000, so the label shows,
                            // while one 400000 ms ago is past the window.
                            long timeDifference = System.currentTimeMillis() - recommdTime;
                            if (LogUtils.DEBUG) {
                                LogUtils.d("online", userBase.getNickName() + ", 信箱推荐状态：" +
                                    "isRecommd=" + isRecommd + ", recommdTime=" + recommdTime +
                                    ", format=" + DateUtils.formatDate(recommdTime, "yyyy-MM-dd HH:mm:ss") +
                                    ", position=" + position);
                                LogUtils.d("online", "登录时间判断：timeDifference=" + timeDifference +
                                    ", RECOMMEND_EXPIRE_TIME=" + RECOMMEND_EXPIRE_TIME * 1000);
                                LogUtils.v("online", "判断：" +
                                    (isRecommd == 1 && Tools.isPay() && timeDifference <= RECOMMEND_EXPIRE_TIME * 1000));
                            }
                            if (isRecommd == 1) {
                                if (timeDifference <= RECOMMEND_EXPIRE_TIME * 1000) {
                                    if (!isHasImg) {
                                        chatMessageViewHolder.userLabel.setImageResource(R.drawable.msg_box_no_img_label);
                                    } else {
                                        chatMessageViewHolder.userLabel.setImageResource(R.drawable.msg_box_recommd_label);
                                    }
                                    chatMessageViewHolder.userLabel.setVisibility(View.VISIBLE);
                                } else {
                                    // Once the window has passed, the recommend state for this
                                    // user id is set to 0 in the database and the label is hidden.
                                    YouYuanDb db = YouYuanDb.getInstance();
                                    db.setMsgBoxRecommendState(userBase.getId(), 0);
                                    if (LogUtils.DEBUG) {
                                        LogUtils.e("online", userBase.getNickName() + ", 信箱推荐状态已过时");
                                    }
                                    chatMessageViewHolder.userLabel.setVisibility(View.GONE);
                                }
                            } else {
                                chatMessageViewHolder.userLabel.setVisibility(View.GONE);
                            }
                        }
                    }

                    // A non-positive age shows empty text, so a recycled row does not keep an old
                    // age.
                    int age = userBase.getAge();
                    if (age > 0) {
                        chatMessageViewHolder.userAge.setText(age + "岁");
                    } else {
                        chatMessageViewHolder.userAge.setText("");
                    }

                    // The unread marker is visible only for getIsRead value 0.
                    int isRead = msgBox.getIsRead();
                    if (isRead == 0) {
                        chatMessageViewHolder.imgLook.setVisibility(View.VISIBLE);
                    } else {
                        chatMessageViewHolder.imgLook.setVisibility(View.GONE);
                    }

                    // The subject is rendered as HTML. The two dividers are switched as a pair:
                    // dividerView when there is a description line, dividerView1 when there is
                    // none, and every later branch keeps that pairing.
                    String subject = msgBox.getSubject();
                    if (!StringUtils.isEmpty(subject)) {
                        chatMessageViewHolder.descTextView.setVisibility(View.VISIBLE);
                        chatMessageViewHolder.dividerView.setVisibility(View.VISIBLE);
                        chatMessageViewHolder.dividerView1.setVisibility(View.GONE);
                        chatMessageViewHolder.descTextView.setText(Html.fromHtml(subject));
                    } else {
                        chatMessageViewHolder.descTextView.setVisibility(View.GONE);
                        chatMessageViewHolder.dividerView.setVisibility(View.GONE);
                        chatMessageViewHolder.dividerView1.setVisibility(View.VISIBLE);
                    }

                    if (LogUtils.DEBUG) {
                        if (msgBox.isSendHandWritingLetter()) {
                            LogUtils.w("test", msgBox.getUserBase().getNickName() + ": type = " + msgBox.getType());
                        } else {
                            LogUtils.d("test", msgBox.getUserBase().getNickName() + ": type = " + msgBox.getType());
                        }

                        if (!TextUtils.isEmpty(msgBox.getHeartbeatDesc())) {
                            LogUtils.w("test", msgBox.getUserBase().getNickName() + ": heartbeatDesc: " + msgBox.getHeartbeatDesc());
                        } else {
                            LogUtils.d("test", msgBox.getUserBase().getNickName() + ": heartbeatDesc: " + msgBox.getHeartbeatDesc());
                        }
                    }

                    // 根据在线状态设置显示的信息
                    if (mUser != null && mUser.isBoy()) {
                        // Runs only when the current user isBoy. subject is reassigned whenever a
                        // caption is shown, so the later emptiness checks treat a shown caption as
                        // description text.
                        int onlineState = msgBox.getOnlineState();
                        long loginTime = msgBox.getLoginTime();
                        // Milliseconds since the last login, compared below with
                        // ONLINE_EXPIRE_TIME scaled to milliseconds.
                        long timeDifference = System.currentTimeMillis() - loginTime;
                        if (LogUtils.DEBUG) {
                            LogUtils.d("online", "信箱在线状态：onlineState=" + onlineState + ", loginTime=" + loginTime +
                                ", format=" + DateUtils.formatDate(loginTime, "yyyy-MM-dd HH:mm:ss") +
                                ", position=" + position);
                            LogUtils.d("online", "登录时间判断：timeDifference=" + timeDifference +
                                ", ONLINE_EXPIRE_TIME=" + ONLINE_EXPIRE_TIME * 1000);
                            LogUtils.v("online", "判断：" +
                                (onlineState == 1 && Tools.isPay() && timeDifference <= ONLINE_EXPIRE_TIME * 1000));
                        }
                        // && binds tighter than ||, so this reads (online, paying and logged in
                        // within 1800000 ms) or (user id "1" and online). For example, onlineState
                        // 1, Tools.isPay true and a login 600000 ms ago give 600000 <= 1800000, so
                        // the animated icon and the caption show.
                        if (onlineState == 1 && Tools.isPay() &&
                            timeDifference <= ONLINE_EXPIRE_TIME * 1000 || "1".equals(userBase.getId()) && onlineState == 1) {
                            // The caption starts with a word chosen by whether userBase gender is
                            // 0, followed by a fixed suffix; the animation is started after the
                            // drawable is attached to the view.
                            AnimationDrawable msgOnlineDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.msg_online);
                            chatMessageViewHolder.desIconView.setImageDrawable(msgOnlineDrawable);
                            StringBuilder sb = new StringBuilder();
                            sb.append(userBase.getGender() == 0 ? "他" : "她");
                            sb.append("正在线");
                            subject = sb.toString();
                            chatMessageViewHolder.descTextView.setText(subject);
                            chatMessageViewHolder.descTextView.setVisibility(View.VISIBLE);
                            chatMessageViewHolder.desIconView.setVisibility(View.VISIBLE);
                            chatMessageViewHolder.dividerView.setVisibility(View.VISIBLE);
                            chatMessageViewHolder.dividerView1.setVisibility(View.GONE);
                            msgOnlineDrawable.start();
                        } else {
                            chatMessageViewHolder.desIconView.setImageDrawable(null);
                            chatMessageViewHolder.desIconView.setVisibility(View.GONE);
                            if (StringUtils.isEmpty(subject)) {
                                chatMessageViewHolder.dividerView.setVisibility(View.GONE);
                                chatMessageViewHolder.dividerView1.setVisibility(View.VISIBLE);
                            }
                        }

                        // Reached with the icon hidden only when the online branch did not apply.
                        // The SMS flag wins over the nearby flag, and both win over the heart
                        // animation, each replacing subject with a fixed caption. The heart needs
                        // mHeartEnable and a hand-written letter, and is withheld for read letters
                        // when readNotShowHeartMsg is set.
                        if (chatMessageViewHolder.desIconView.getVisibility() != View.VISIBLE) {
                            if (msgBox.getIsSMS() == 1) {
                                subject = "来自短信传情";
                                chatMessageViewHolder.descTextView.setText(subject);
                                chatMessageViewHolder.descTextView.setVisibility(View.VISIBLE);
                                chatMessageViewHolder.desIconView.setImageResource(R.drawable.msgbox_sms_icon);
                                chatMessageViewHolder.desIconView.setVisibility(View.VISIBLE);
                                chatMessageViewHolder.dividerView.setVisibility(View.VISIBLE);
                                chatMessageViewHolder.dividerView1.setVisibility(View.GONE);
                            } else if (msgBox.getIsAround() == 1) {
                                subject = "在你周围";
                                chatMessageViewHolder.descTextView.setText(subject);
                                chatMessageViewHolder.descTextView.setVisibility(View.VISIBLE);
                                chatMessageViewHolder.desIconView.setImageResource(R.drawable.msgbox_around_icon);
                                chatMessageViewHolder.desIconView.setVisibility(View.VISIBLE);
                                chatMessageViewHolder.dividerView.setVisibility(View.VISIBLE);
                                chatMessageViewHolder.dividerView1.setVisibility(View.GONE);
                            } else if (mHeartEnable && msgBox.isSendHandWritingLetter()) {
                                if (readNotShowHeartMsg && msgBox.getIsRead() == 1) {
                                    chatMessageViewHolder.desIconView.setImageDrawable(null);
                                    chatMessageViewHolder.desIconView.setVisibility(View.GONE);
                                    if (StringUtils.isEmpty(subject)) {
                                        chatMessageViewHolder.dividerView.setVisibility(View.GONE);
                                        chatMessageViewHolder.dividerView1.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    AnimationDrawable msgHeartDrawable = (AnimationDrawable)
                                        mContext.getResources().getDrawable(R.drawable.msg_heart);
                                    chatMessageViewHolder.desIconView.setImageDrawable(msgHeartDrawable);
                                    chatMessageViewHolder.desIconView.setVisibility(View.VISIBLE);
                                    chatMessageViewHolder.dividerView.setVisibility(View.VISIBLE);
                                    chatMessageViewHolder.dividerView1.setVisibility(View.GONE);
                                    msgHeartDrawable.start();
                                }
                            } else {
                                chatMessageViewHolder.desIconView.setImageDrawable(null);
                                chatMessageViewHolder.desIconView.setVisibility(View.GONE);
                                if (StringUtils.isEmpty(subject)) {
                                    chatMessageViewHolder.dividerView.setVisibility(View.GONE);
                                    chatMessageViewHolder.dividerView1.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // Runs after the icon is chosen and may override the description: with
                        // mHeartbeatDescEnable, a hand-written letter shows its heartbeat text
                        // unless it is read and readNotShowHeartMsg is set. When the description
                        // ends up empty, it becomes INVISIBLE, keeping its space beside a visible
                        // icon, or GONE when no icon shows.
                        if (mHeartbeatDescEnable && msgBox.isSendHandWritingLetter()) {
                            if (readNotShowHeartMsg && msgBox.getIsRead() == 1) {
                                if (StringUtils.isEmpty(subject)) {
                                    chatMessageViewHolder.descTextView.setText("");
                                    if (chatMessageViewHolder.desIconView.getVisibility() == View.VISIBLE) {
                                        chatMessageViewHolder.descTextView.setVisibility(View.INVISIBLE);
                                    } else {
                                        chatMessageViewHolder.descTextView.setVisibility(View.GONE);
                                    }

                                    chatMessageViewHolder.dividerView.setVisibility(View.GONE);
                                    chatMessageViewHolder.dividerView1.setVisibility(View.VISIBLE);
                                }
                            } else {
                                chatMessageViewHolder.descTextView.setText(msgBox.getHeartbeatDesc());
                                chatMessageViewHolder.descTextView.setVisibility(View.VISIBLE);
                                chatMessageViewHolder.dividerView.setVisibility(View.VISIBLE);
                                chatMessageViewHolder.dividerView1.setVisibility(View.GONE);
                            }
                        } else {
                            if (StringUtils.isEmpty(subject)) {
                                if (chatMessageViewHolder.desIconView.getVisibility() == View.VISIBLE) {
                                    chatMessageViewHolder.descTextView.setVisibility(View.INVISIBLE);
                                } else {
                                    chatMessageViewHolder.descTextView.setVisibility(View.GONE);
                                }
                                chatMessageViewHolder.dividerView.setVisibility(View.GONE);
                                chatMessageViewHolder.dividerView1.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // The raw time string from MsgBox is reformatted with a year-month-day
                    // hours:minutes pattern for display.
                    String createDate = msgBox.getTime();
                    String format = "yyyy年MM月dd日 HH:mm";
                    chatMessageViewHolder.showTimeView.setText(DateUtils.getDateFormat(createDate, format));
                }
                break;
            case 5:
            case 8:
            case 9:
            case 12:
            case 13:
            case 14:
                // directory entries at the top of the list
                if (convertView == null) {
                    receiveSayHelloCountViewHolder = new ReceiveSayHelloCountViewHolder();
                    convertView = View.inflate(mContext, R.layout.personal_letter_list_item_receive_count_v2_layout, null);
                    receiveSayHelloCountViewHolder.countTextView = (TextView) convertView.findViewById(R.id.receive_message_count);
                    receiveSayHelloCountViewHolder.descTextView = (TextView) convertView.findViewById(R.id.desc_text_view);
                    receiveSayHelloCountViewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    receiveSayHelloCountViewHolder.imgLook = (TextView) convertView.findViewById(R.id.img_look);
                    convertView.setTag(receiveSayHelloCountViewHolder);
                } else {
                    receiveSayHelloCountViewHolder = (ReceiveSayHelloCountViewHolder) convertView.getTag();
                }
                // tips fills countTextView and desc fills the second line. Each branch also
                // chooses its icon, through mImageUtil when it exists and from the resource
                // otherwise.
                if (msgBox != null) {
                    int dirNum = 0;
                    String tips = "";
                    String desc = "";
                    if (itemType == 5) {//新的消息记录
                        tips = mContext.getResources().getString(R.string.str_receive_newthing_title);
                        desc = "最近传纸条的人";
                        if (mImageUtil != null) {
                            receiveSayHelloCountViewHolder.icon.setImageDrawable(mImageUtil.getDrawable(R.drawable.msgbox_newthing_icon));
                        } else {
                            receiveSayHelloCountViewHolder.icon.setImageResource(R.drawable.msgbox_newthing_icon);
                        }
                    } else if (itemType == 13) {
                        tips = "已解锁的人";
                        desc = mContext.getResources().getString(R.string.str_prefect_object_desc);
                        if (mImageUtil != null) {
                            receiveSayHelloCountViewHolder.icon.setImageDrawable(mImageUtil.getDrawable(R.drawable.msgbox_prefect_icon));
                        } else {
                            receiveSayHelloCountViewHolder.icon.setImageResource(R.drawable.msgbox_prefect_icon);
                        }
                    } else if (itemType == 12) {
                        tips = mContext.getResources().getString(R.string.str_read_msg_title);
                        desc = mContext.getResources().getString(R.string.str_read_msg_desc);
                        if (mImageUtil != null) {
                            receiveSayHelloCountViewHolder.icon.setImageDrawable(mImageUtil.getDrawable(R.drawable.msgbox_read_msg_icon));
                        } else {
                            receiveSayHelloCountViewHolder.icon.setImageResource(R.drawable.msgbox_read_msg_icon);
                        }
                    } else if (itemType == 8) {//系统信息
                        tips = mContext.getResources().getString(R.string.str_admin_msg_title);
                        desc = mContext.getResources().getString(R.string.str_admin_msg_desc);
                        if (mImageUtil != null) {
                            receiveSayHelloCountViewHolder.icon.setImageDrawable(mImageUtil.getDrawable(R.drawable.msgbox_admin_msg_icon));
                        } else {
                            receiveSayHelloCountViewHolder.icon.setImageResource(R.drawable.msgbox_admin_msg_icon);
                        }
                        // Only the admin and visitor rows read a count, so only they can show the
                        // badge. For example, getNotifyNum 3 stored by setDirItem gives dirNum 3
                        // and a visible badge, while 0 hides it.
                        dirNum = msgBox.getDirMsgCount();
                    } else if (itemType == 14) {
                        tips = mContext.getResources().getString(R.string.str_visitor_me_title);
                        desc = mContext.getResources().getString(R.string.str_visitor_me_desc);
                        if (mImageUtil != null) {
                            receiveSayHelloCountViewHolder.icon.setImageDrawable(mImageUtil.getDrawable(R.drawable.msgbox_visitor_me_icon));
                        } else {
                            receiveSayHelloCountViewHolder.icon.setImageResource(R.drawable.msgbox_visitor_me_icon);
                        }
                        dirNum = msgBox.getDirMsgCount();
                    } else {
                        tips = mContext.getResources().getString(R.string.str_receive_sayhello_title);
                        desc = mContext.getResources().getString(R.string.str_receive_sayhello_desc);
                        if (mImageUtil != null) {
                            receiveSayHelloCountViewHolder.icon.setImageDrawable(mImageUtil.getDrawable(R.drawable.msgbox_sayhello_icon));
                        } else {
                            receiveSayHelloCountViewHolder.icon.setImageResource(R.drawable.msgbox_sayhello_icon);
                        }
                    }
                    if (dirNum > 0) {
                        receiveSayHelloCountViewHolder.imgLook.setVisibility(View.VISIBLE);
                    } else {
                        receiveSayHelloCountViewHolder.imgLook.setVisibility(View.GONE);
                    }
                    receiveSayHelloCountViewHolder.countTextView.setText(tips);
                    receiveSayHelloCountViewHolder.descTextView.setText(desc);
                }
                break;
        }
        // A null entry or an unmatched type returns convertView unchanged.
        return convertView;
    }

    /**
     * Child views of the conversation layout, cached on its root view's tag.
     */
    private static class PersonalLetterMessageViewHolder {
        private ImageView userIcon;
        private TextView userNameTextView;
        private ImageView desIconView;
        private TextView descTextView;
        private TextView showTimeView;
        private TextView imgLook;
        private ImageView userLabel;
        private ImageView userIconLock;
        private View dividerView;
        private View dividerView1;
        private TextView userAge;
    }

    /**
     * Child views of the shortcut layout; countTextView holds the title text from tips rather than
     * a number.
     */
    private static class ReceiveSayHelloCountViewHolder {
        private TextView countTextView;
        private TextView descTextView;
        private ImageView icon;
        private TextView imgLook;
    }
}
