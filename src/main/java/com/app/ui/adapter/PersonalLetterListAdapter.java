package com.app.ui.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.response.GetConfigInfoResponse;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 私信列表页适配器
 *
 */
public class PersonalLetterListAdapter extends BaseAdapter {

    /**
     * Must exceed the largest item type returned by getItemViewType, because the list recycles
     * views by type index.
     */
    private final int VIEW_TYPE_COUNT = 11;
    private Context mContext;
    private ArrayList<MsgBox> models = new ArrayList<MsgBox>();
    private boolean isRecomm;
    private int imageW = 0;
    private int imageH = 0;

    private Bitmap defaultBitmap = null;
    public static final int DIR_NEW_THING_POSITION = 0; //最新动目录位置
    public static final int DIR_QA_POSITION = 1; // Q&A目录位置
    public static final int DIR_MESSAG_POSITION = 2; // 信件目录位置
    private long ONLINE_EXPIRE_TIME;//缓存在线失效时间

    /**
     * 女生心动功能是否开启
     */
    private boolean mHeartEnable = false;

    /**
     * 女生对已读的心动信显示开关，Y-不显示心动信
     */
    private boolean readNotShowHeartMsg = false;

    private boolean mHeartbeatDescEnable = false;

    private User mUser;

    public PersonalLetterListAdapter() {
        mContext = YYApplication.getInstance();
        Resources res = mContext.getResources();
        // Both width and height read the same dimension, so avatars are requested as squares.
        imageW = (int) res.getDimension(R.dimen.personal_msg_item_image_h);
        imageH = (int) res.getDimension(R.dimen.personal_msg_item_image_h);
        mUser = YYApplication.getInstance().getCurrentUser();
        ONLINE_EXPIRE_TIME = YYPreferences.getInstance().getOnlineExpireTime();

        // The default avatar depends on the current user's gender (0 uses the female icon); with
        // no user it stays null.
        if (mUser != null) {
            if (mUser.getGender() == 0) {
                defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                        R.drawable.woman_user_icon_default);
            } else {
                defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                        R.drawable.man_user_icon_default);
            }
        }
        GetConfigInfoResponse config = YYApplication.getInstance()
                .getConfigInfo();
        if(config!=null && config.getOtherCfg()!=null){
            mHeartEnable = config.getOtherCfg().isMsgListHeartEnable();
            readNotShowHeartMsg = config.getOtherCfg().isReadNotShowHeartMsg();
            // The description flag reads the same config value as mHeartEnable, so the heart and
            // its description are always switched together.
            mHeartbeatDescEnable = config.getOtherCfg().isMsgListHeartEnable();
            if(LogUtils.DEBUG){
                LogUtils.w("test","mHeartEnable = "+mHeartEnable+", mHeartbeatDescEnable = " +
                        ""+mHeartbeatDescEnable+", readNotShowHeartMsg = "+readNotShowHeartMsg);
            }
        }else{
            if(LogUtils.DEBUG){
                LogUtils.w("test","otherCfg为null！");
            }
        }
    }

    /**
     * Appends without clearing and without notifying; call clearData() first to replace the
     * contents, and notifyDataSetChanged() afterwards.
     */
    public void setData(ArrayList<MsgBox> listMsgBoxs) {
        models.addAll(listMsgBoxs);
    }

    /***
     * 删除私信
     *
     * @param mMsgBox
     */
    public void deleteMsgBox(MsgBox mMsgBox) {
        // Removes only the first equal element and does not notify the list.
        if (models != null && models.contains(mMsgBox)) {
            models.remove(mMsgBox);
        }
    }

    /**
     * 设置目录项的消息数，目录项不存在时插入
     * @param count
     * @param type
     * @param position
     */
    public synchronized void setDirItem(int count,int type,int position){
        if(models!=null){
            // With an empty list the directory item is prepended without notifyDataSetChanged(),
            // so the caller must refresh the view itself.
            if(models.size()==0){
                MsgBox msgBox = new MsgBox();
                msgBox.setItemType(type);
                setDirCount(msgBox, type, count);
                models.add(0,msgBox);
            }else{
                // A negative position skips all insertion and update, so nothing changes on the
                // non-empty path.
                if(position>=0){
                    // Position is clamped to the last index, so a position past the end works on
                    // the last existing item; e.g. size 3 and position 7 becomes 2.
                    if(position>=models.size()){
                        position = models.size() -1;
                    }
                    // Scans indexes 0..position for an item of the same type and writes the
                    // count to the matched item at index i. Each branch
                    // refreshes the list and returns so no duplicate is inserted.
                    for(int i= 0; i<=position; i++){
                        int itemType = models.get(i).getItemType();
                        if(itemType == type){
                            switch (type){
                                case 5: //最新动目录
                                    models.get(i).setNewThingMsgCount(count);
                                    notifyDataSetChanged();
                                    return;
                                case 6: //QA目录
                                    models.get(i).setQAMsgCount(count);
                                    notifyDataSetChanged();
                                    return;
                                case 9 : //收到的消息目录
                                    models.get(i).setSayHelloMsgCount(count);
                                    notifyDataSetChanged();
                                    return;
                            }
                        }
                    }
                    // Walks backwards from just before position to find a neighbouring directory
                    // item; the new item is inserted after a type 5 or 6 neighbour, or at the
                    // neighbour's own index for type 9.
                    for(int i= position - 1; i>=0; i--){
                        int itemType = models.get(i).getItemType();
                        MsgBox msgBox = new MsgBox();
                        msgBox.setItemType(type);
                        if(itemType == 5){ //添加QA目录
                            setDirCount(msgBox, type, count);
                            models.add(i+1,msgBox);
                            notifyDataSetChanged();
                            return;
                        }else if(itemType == 6){
                            setDirCount(msgBox, type, count);
                            models.add(i+1,msgBox);
                            notifyDataSetChanged();
                            return;
                        }else if(itemType == 9){
                            setDirCount(msgBox, type, count);
                            models.add(i,msgBox);
                            notifyDataSetChanged();
                            return;
                        }
                    }
                    // Reached when no earlier item has type 5, 6 or 9 (including position 0); the
                    // directory item then goes to the head of the list.
                    MsgBox msgBox = new MsgBox();
                    msgBox.setItemType(type);
                    setDirCount(msgBox, type, count);
                    models.add(0,msgBox);
                    notifyDataSetChanged();
                }
            }
        }
    }

    private void setDirCount(MsgBox msgBox, int type, int count){
        switch (type){
            case 9 : //收到的消息目录
                msgBox.setSayHelloMsgCount(count);
                break;
            case 5: //最新动目录
                msgBox.setNewThingMsgCount(count);
                break;
            case 6: //QA目录
                msgBox.setQAMsgCount(count);
                break;
        }
    }

    public void clearData() {
        models.clear();
    }

    @Override
    public int getCount() {
        return models != null && models.size() > 0 ? models.size() : 0;
    }

    @Override
    public MsgBox getItem(int position) {
        // Returns null only for an empty list; an out-of-range position on a non-empty list still
        // throws.
        return models != null && models.size() > 0 ? models.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Item types double as view types and must stay below VIEW_TYPE_COUNT (11); a null entry
        // yields -1, which getView's switch skips, returning convertView unchanged.
        MsgBox model = models.get(position);
        return model != null ? model.getItemType() : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is only ever reused for the same view type, so the holder cast in each
        // branch matches the layout inflated there.
        final int itemType = getItemViewType(position);
        MsgBox msgBox = getItem(position);
        switch (itemType) {
            case 2: // 私信消息类型
                PersonalLetterMessageViewHolder chatMessageViewHolder;
                if (convertView == null) {
                    chatMessageViewHolder = new PersonalLetterMessageViewHolder();
                    convertView = View
                            .inflate(
                                    mContext,
                                    R.layout.personal_letter_list_item_receive_chat_message_layout,
                                    null);
                    chatMessageViewHolder.userIcon = (ImageView) convertView
                            .findViewById(R.id.user_icon);
                    chatMessageViewHolder.heart = (ImageView) convertView
                            .findViewById(R.id.personal_letter_list_item_heart);
                    chatMessageViewHolder.heartbeatDesc = (TextView) convertView
                            .findViewById(R.id.personal_letter_list_item_heartbeat_desc);
                    chatMessageViewHolder.imgLook = (TextView) convertView.findViewById(R.id.img_look);
                    chatMessageViewHolder.userNameTextView = (TextView) convertView
                            .findViewById(R.id.user_name);
                    chatMessageViewHolder.descTextView = (TextView) convertView
                            .findViewById(R.id.desc_text_view);
                    chatMessageViewHolder.showTimeView = (TextView) convertView.findViewById(R.id.show_time);
                    chatMessageViewHolder.dividerView = convertView.findViewById(R.id.item_divider_view);
                    chatMessageViewHolder.layout = (LinearLayout) convertView.findViewById(R.id.look_layout);
                    chatMessageViewHolder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
                    chatMessageViewHolder.heartDrawable = (AnimationDrawable)chatMessageViewHolder.heart.getDrawable();
                    chatMessageViewHolder.personalLetterMyHeart = (TextView)convertView.findViewById(R.id.personal_letter_my_heart);
                    chatMessageViewHolder.onlineStateView = (TextView)convertView.findViewById(R.id.personal_letter_online_state);
                    convertView.setTag(chatMessageViewHolder);
                } else {
                    chatMessageViewHolder = (PersonalLetterMessageViewHolder) convertView.getTag();
                }
                if (msgBox != null) {
                    UserBase userBase = msgBox.getUserBase();
                    if (userBase == null) {
                        // Returns the recycled view as-is, so a reused row may still show the
                        // previous user's content.
                        return convertView;
                    }
                    if (msgBox.getMyHeartBeat() == 1) {
                        chatMessageViewHolder.personalLetterMyHeart.setVisibility(View.VISIBLE);
                    } else {
                        chatMessageViewHolder.personalLetterMyHeart.setVisibility((View.GONE));
                    }

                    chatMessageViewHolder.userNameTextView.setText(userBase
                            .getNickName());
                    // The default avatar is set first and the URL stored as the tag, so a recycled
                    // row doesn't show the old image while the new one loads.
                    chatMessageViewHolder.userIcon
                            .setImageBitmap(defaultBitmap);
                    Image image = userBase.getImage();
                    if (image != null) {
                        String url = image.getThumbnailUrl();
                        chatMessageViewHolder.userIcon.setTag(url);
                        if (!StringUtils.isEmpty(url)) {
                            YYApplication
                                    .getInstance()
                                    .getImageLoader()
                                    .get(url,
                                            VolleyUtil.getImageListener(
                                                    chatMessageViewHolder.userIcon, defaultBitmap,
                                                    defaultBitmap), imageW, imageH,
                                            true, 12);
                        }
                    }

                    if(msgBox.isSendHandWritingLetter()){
                        LogUtils.w("test", msgBox.getUserBase().getNickName()+": type = "+msgBox.getType());
                    }else{
                        LogUtils.d("test", msgBox.getUserBase().getNickName()+": type = "+msgBox.getType());
                    }
                    if(!TextUtils.isEmpty(msgBox.getHeartbeatDesc())){
                        LogUtils.w("test", msgBox.getUserBase().getNickName()+": heartbeatDesc: "+ msgBox.getHeartbeatDesc());
                    }else{
                        LogUtils.d("test", msgBox.getUserBase().getNickName()+": heartbeatDesc: "+ msgBox.getHeartbeatDesc());
                    }
                    // 对方心动消息
                    if(mUser != null && mUser.isBoy()){
                        if(mHeartEnable && msgBox.isSendHandWritingLetter()){ // 心动是否开启
                            // When readNotShowHeartMsg is on, a read letter (isRead == 1) hides
                            // the heart and stops its animation, so a hidden drawable isn't left
                            // running.
                            if(readNotShowHeartMsg && msgBox.getIsRead()==1){ // 已读不显示
                                chatMessageViewHolder.heartDrawable.stop();
                                chatMessageViewHolder.heart.setVisibility(View.GONE);
                            }else{
                                chatMessageViewHolder.heartDrawable.start();
                                chatMessageViewHolder.heart.setVisibility(View.VISIBLE);
                            }
                        }else{
                            chatMessageViewHolder.heartDrawable.stop();
                            chatMessageViewHolder.heart.setVisibility(View.GONE);
                        }

                        if(mHeartbeatDescEnable && msgBox.isSendHandWritingLetter()){
                            if(readNotShowHeartMsg && msgBox.getIsRead()==1){ // 已读不显示
                                chatMessageViewHolder.heartbeatDesc.setText("");
                                chatMessageViewHolder.heartbeatDesc.setVisibility(View.GONE);
                            }else{
                                chatMessageViewHolder.heartbeatDesc.setText(msgBox.getHeartbeatDesc());
                                chatMessageViewHolder.heartbeatDesc.setVisibility(View.VISIBLE);
                            }
                        }else{
                            chatMessageViewHolder.heartbeatDesc.setText("");
                            chatMessageViewHolder.heartbeatDesc.setVisibility(View.GONE);
                        }
                    }else {
                        chatMessageViewHolder.heartbeatDesc.setVisibility(View.GONE);
                        chatMessageViewHolder.heartbeatDesc.setVisibility(View.GONE);
                    }

                    String subject = msgBox.getSubject();
                    if(TextUtils.isEmpty(subject)){
                        String  strs  = msgBox.getMatchInfo();
                        // matchInfo must contain a comma. Splitting with limit -1 keeps trailing
                        // empty fields, so "a,b," gives three parts and the last one, which is
                        // empty, becomes the distance.
                        if(!StringUtils.isEmpty(strs) && strs.contains(",") &&
                                strs.split(",",-1)!=null && strs.split(",",-1).length>0){
                            bindText(chatMessageViewHolder.descTextView,
                                    chatMessageViewHolder.distance,strs.split(",",-1));
                        }else{
                            chatMessageViewHolder.distance.setVisibility(View.GONE);
                            // Empty ids and id "1" get no profile summary.
                            if (StringUtils.isEmpty(userBase.getId())
                                    || "1".equals(userBase.getId())) {
                                chatMessageViewHolder.descTextView.setText("");
                            } else {
                                StringBuilder builder = new StringBuilder();
                                int age = userBase.getAge();
                                if (age > 0) {
                                    builder.append(age + "岁" + "  ");
                                }
                                String height = "";
                                // A height of "0" is treated as unknown and passed on as empty.
                                if (!StringUtils.isEmpty(userBase.getHeight())
                                        && !"0".equals(userBase.getHeight())) {
                                    height = userBase.getHeight();
                                }
                                String contentText = Tools.convertHeightOrIncome(userBase.getAge(), height,
                                        userBase.getIncome());
                                if (!StringUtils.isEmpty(contentText)) {
                                    builder.append(contentText + "  ");
                                }
                                Area area = userBase.getArea();
                                if (area != null) {
                                    String provinceName = area.getProvinceName();
                                    if (!StringUtils.isEmpty(provinceName)) {
                                        builder.append(provinceName + "  ");
                                    }
                                }
                                chatMessageViewHolder.descTextView.setText(builder);
                            }
                        }
                    }else{
                        chatMessageViewHolder.descTextView.setText(Html.fromHtml(subject));
                    }


                    String createDate = msgBox.getTime();
                    String format = "yy-MM-dd HH:mm";
                    // The date format narrows with recency: today shows only the time, the current
                    // year drops the year, and older dates show the full yy-MM-dd.
                    if (DateUtils.isToday(createDate)) {
                        format = "HH:mm";
                    } else {
                        if (DateUtils.isSameYearCompareDate(createDate)) {
                            format = "MM-dd HH:mm";
                        }
                    }
                    chatMessageViewHolder.showTimeView.setText(DateUtils
                            .getDateFormat(createDate, format));
                    // 显示对应按钮文案
                    String btnText = msgBox.getBtnText();
                    if (TextUtils.isEmpty(btnText)) {
                        chatMessageViewHolder.imgLook.setText("立即查看");
                    } else {
                        chatMessageViewHolder.imgLook.setText(btnText);
                    }

                    if (msgBox.getIsRead() == 0) {
                        chatMessageViewHolder.imgLook.setVisibility(View.VISIBLE);
                    } else {
                        chatMessageViewHolder.imgLook.setVisibility(View.GONE);
                    }

                    chatMessageViewHolder.dividerView.setVisibility(View.VISIBLE);
                    // In recommendation mode the last row keeps its space but hides the divider.
                    if (isRecomm && position == models.size() - 1) {
                        chatMessageViewHolder.dividerView.setVisibility(View.INVISIBLE);
                    }

                    int onlineState = msgBox.getOnlineState();
                    long loginTime = msgBox.getLoginTime();
                    long timeDifference = System.currentTimeMillis() - loginTime;
                    if (LogUtils.DEBUG) {
                        LogUtils.d("online", "信箱在线状态：onlineState=" + onlineState + ", loginTime="
                                + loginTime + ", format=" + DateUtils.formatDate(loginTime, "yyyy-MM-dd HH:mm:ss") + ", position="
                                + position);
                        LogUtils.d("online", "登录时间判断：timeDifference=" + timeDifference +
                                ", ONLINE_EXPIRE_TIME=" + (ONLINE_EXPIRE_TIME * 1000));
                        LogUtils.v("online", "判断："
                                + (onlineState == 1 && Tools.isPay() && timeDifference <= ONLINE_EXPIRE_TIME * 1000));
                    }
                    // Online badge shows in two cases. In the first, the flag is 1, Tools.isPay()
                    // is true, and the last login is within ONLINE_EXPIRE_TIME seconds; the value
                    // is multiplied by 1000 to compare with the millisecond difference. For
                    // example, an expire time of 300 allows a login up to 300000 ms ago. In the
                    // second, user id "1" with flag 1 shows regardless of payment or login age.
                    if ((onlineState == 1 && Tools.isPay()
                            && timeDifference <= ONLINE_EXPIRE_TIME * 1000)
                            || ("1".equals(userBase.getId())
                            && onlineState == 1)) {
                        //用户设置为开启在线状态，且付费，则显示在线标识，运营类在线信息永久展示
                        chatMessageViewHolder.onlineStateView.setVisibility(View.VISIBLE);
                    } else {
                        chatMessageViewHolder.onlineStateView.setVisibility(View.GONE);
                    }
                }

                break;
            case 9: // 收到的消息目录
            case 5: //最新动目录
            case 6:// QA目录
                ReceiveSayHelloCountViewHolder countViewHolder;
                if (convertView == null) {
                    countViewHolder = new ReceiveSayHelloCountViewHolder();
                    convertView = View
                            .inflate(
                                    mContext,
                                    R.layout.personal_letter_list_item_receive_count_layout,
                                    null);
                    countViewHolder.countTextView = (TextView) convertView
                            .findViewById(R.id.receive_message_count);
                    countViewHolder.line = convertView.findViewById(R.id.line);
                    countViewHolder.icon = (ImageView)convertView.findViewById(R.id.icon);
                    countViewHolder.imgLook = (ImageView)convertView.findViewById(R.id.img_look);
                    convertView.setTag(countViewHolder);
                } else {
                    countViewHolder = (ReceiveSayHelloCountViewHolder) convertView
                            .getTag();
                }

                if(itemType == 5 ||
                        itemType == 6 ){ // 新动或QA
                    if(itemType == 5){ // 新动
                        countViewHolder.icon.setImageResource(R.drawable.newthing_icon);
                    }else{ //QA
                        countViewHolder.icon.setImageResource(R.drawable.qa_dir_icon);
                    }
                    // A directory row that is the only row hides its divider; the say-hello row
                    // does so only for female users (gender 0).
                    if(getCount()==1){ // 只有一条时隐藏分隔线
                        countViewHolder.line.setVisibility(View.INVISIBLE);
                    }else{
                        countViewHolder.line.setVisibility(View.VISIBLE);
                    }
                }else { // Say Hello
                    countViewHolder.icon.setImageResource(R.drawable.sixin_hi);
                    if(mUser != null && mUser.getGender() == 0 &&
                            getCount() == 1){ // 只有一条时隐藏分隔线
                        countViewHolder.line.setVisibility(View.INVISIBLE);
                    }else{
                        countViewHolder.line.setVisibility(View.VISIBLE);
                    }
                }

                if (msgBox != null) {
                    int newThingsCount = 0;
                    String newThingTips;
                    if(itemType == 5){
                        //新动
                        newThingsCount =  msgBox.getNewThingMsgCount();
                        if(newThingsCount > 0){
                            newThingTips = mContext.getResources().getString(R.string.str_receive_new_thing_tips);
                        }else{
                            newThingTips = mContext.getResources().getString(R.string.str_receive_new_thing_title);
                        }
                    }else if(itemType == 6){
                        //QA目录
                        newThingsCount =  msgBox.getQAMsgCount();
                        if(newThingsCount > 0){
                            newThingTips = mContext.getResources().getString(R.string.str_receive_qa_tips);
                        }else{
                            newThingTips = mContext.getResources().getString(R.string.str_receive_qa_title);
                        }
                    }else{
                        //say hello
                        newThingsCount = msgBox.getSayHelloMsgCount();
                        if(newThingsCount > 0){
                            newThingTips = mContext.getResources().getString(R.string.str_receive_say_hello_tips);
                        }else{
                            newThingTips = mContext.getResources().getString(R.string.str_receive_say_hello_tips2);
                        }
                    }
                    // newThingTips must contain a format placeholder; the "(n)" text is inserted
                    // there and coloured, e.g. a count of 3 inserts and highlights "(3)".
                    if (newThingsCount > 0) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("(").append(newThingsCount).append(")");
                        String receiveSayHello = String.format(newThingTips, builder.toString());
                        CharSequence tempStr = StringUtils.setKeywordColor(
                                receiveSayHello, null, builder.toString(),
                                -1, mContext.getResources().getColor(R.color.color_f25e3d));
                        // If the coloured text comes back empty, the previous text of the recycled
                        // row stays.
                        if(!StringUtils.isEmpty(tempStr)){
                            countViewHolder.countTextView
                                    .setText(tempStr);
                        }
                        countViewHolder.imgLook.setVisibility(View.VISIBLE);
                    } else {
                        countViewHolder.countTextView.setText(newThingTips);
                        countViewHolder.imgLook.setVisibility(View.GONE);
                    }
                }
                break;
        }

        return convertView;
    }

    /**
     * The last element goes to the distance view, and the earlier ones are joined with two spaces
     * for the match text. If only blanks remain, a privacy placeholder is shown instead.
     */
    private void bindText(TextView matchTv, TextView distanceTv, String[] strs) {
        try {
            distanceTv.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < strs.length; i++) {
                if (i == strs.length - 1) {
                    distanceTv.setText(strs[i]);
                } else {
                    sb.append(strs[i] + "  ");
                }
            }
            String s = sb.toString();
            // Removing spaces detects match text made only of empty fields, e.g. ",5km" gives "
            // ".
            if (TextUtils.isEmpty(s.replaceAll(" ", ""))) {
                s = "资料保密，建立联系后可见";
            }
            matchTv.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIsRecommnet(boolean b) {
        isRecomm = b;
    }

    private static class PersonalLetterMessageViewHolder {
        private TextView userNameTextView;

        private ImageView userIcon; // 用户头像

        private ImageView heart; // 心动图标

        private TextView heartbeatDesc; // 心动描述

        private TextView descTextView; // 用户资料的文字

        private TextView imgLook; // 图片的查看

        private TextView showTimeView;// 显示时间
        // 底部分隔线
        private View dividerView;
        // 距离
        private TextView distance;
        private LinearLayout layout;
        private TextView onlineStateView;
        private TextView personalLetterMyHeart;

        AnimationDrawable heartDrawable;
    }

    private static class ReceiveSayHelloCountViewHolder {
        private TextView countTextView;
        private View line;
        private ImageView icon;
        private ImageView imgLook;
    }

    class UserIconClick implements View.OnClickListener {

        private UserBase userBase;

        public UserIconClick(UserBase userBase) {
            this.userBase = userBase;
        }

        @Override
        public void onClick(View v) {
        }
    }


}
