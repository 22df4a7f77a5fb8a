/*
 * Drives the chat message list of MessageContentActivity: it holds the conversation as a list of
 * Message objects and turns each one into a row. getItemViewType maps each message's msgType code,
 * or its uid, to one of several row layouts. getView inflates or reuses a row through ViewHolder
 * and hands it to a bind* helper for that kind of row. Messages sent locally are tracked by list
 * index so that setSendMsgType can later flip their status, and loadMore shifts those indexes when
 * older history is prepended. Voice playback state is shared with the activity's player through
 * the PlayEventListener callbacks. Links inside message HTML are rewritten into RedirectURLSpan,
 * which routes known keywords to in-app screens, and avatar uploads report back through the
 * NewHttpResponeCallBack methods.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.EventSoft;
import com.app.model.DynamicMsg;
import com.app.model.HaveAnswer;
import com.app.model.Image;
import com.app.model.Message;
import com.app.model.PayUrlCfg;
import com.app.model.QaAnswer;
import com.app.model.Tweet;
import com.app.model.TweetMsg;
import com.app.model.UserBase;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.UploadImgResponse;
import com.app.ui.activity.AvoidInterferenceActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.IntegrityAuthActivity;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.NewThingDetailActivity;
import com.app.ui.activity.PerfectInformationToLetter;
import com.app.ui.activity.PhoneAuthActivity;
import com.app.ui.activity.RedNQuestionsActivity;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.app.ui.activity.VideoActivity;
import com.app.ui.fragment.MessageContenFragment;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.util.voice.RecordFileOperator;
import com.app.widget.MyListView;
import com.app.widget.SmileyParser;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.ReceiveLetterIntroduceDialog;
import com.wbtech.ums.UmsAgent;
import com.yy.listener.PlayEventListener;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;
import com.yy.widget.LoadingDialog;
import com.yy.widget.RecyclingImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifTextView;

/**
 * Acts both as the list adapter and as the callback target for avatar upload requests and for the
 * activity's MediaPlayer events, so one instance carries UI state and request state together.
 */
public class MessageChatAdapter extends BaseAdapter implements NewHttpResponeCallBack, PlayEventListener {

	/**
	 * Rows in display order, with older history first because loadMore prepends. Positions in this
	 * list are the keys stored in locSendMessageIndexs and currentPlayVoicePosition, so any change
	 * that reorders or removes items shifts what those keys point at.
	 */
	private ArrayList<Message> listMessage = new ArrayList<Message>(); 
	
	private RecomendAnswersAdapter mAdapter;
	
	private LayoutInflater mInflater;
	
	//当前正在播放的语音动画
	private AnimationDrawable currentAnimDrawable;
	
	/**
	 * List position of the voice row whose audio was last started, or -1 before any playback.
	 * getView compares each bound position against it to decide whether the row is the playing
	 * one.
	 */
	private int currentPlayVoicePosition = -1;
	/**
	 * Received (left-side) voice TextView that currently carries the animated drawable on its left
	 * compound slot; stopAudio resets it to defaultDrawable when mMsgType is 2.
	 */
	private TextView currentPlayAnimView;//正在播放动画的视图
	/**
	 * Own (right-side) voice TextView that carries the animated drawable on its right compound
	 * slot; stopAudio resets it to defaultRightDrawable when mMsgType is 4.
	 */
	private TextView currentRightPlayAnimView;//正在播放动画的视图
	
	//发送中的消息
	private ArrayList<Integer> locSendMessageIndexs = new ArrayList<Integer>();
	
	/**
	 * The other party of the conversation; every received row binds its avatar, lock icon and QA
	 * gender label from this object, and unLockShowHead mutates its lock flag in place.
	 */
	private UserBase comMember = null;
	
	/**
	 * The signed-in user, taken from YYApplication at construction; UserIconClick reloads it if it
	 * is still null, and setUserHeader compares ids against it to pick the right-hand default
	 * avatar.
	 */
	private UserBase toMember = null;
	
	/**
	 * Pixel size passed to the image loader for avatars, read once from the
	 * message_user_image_width and height dimens.
	 */
	private int imageWidht = 0;
	private int imageHeight = 0;
	
	/**
	 * Placeholder shown in an avatar view while its network image loads and also used as that
	 * load's error image.
	 */
	private Bitmap loadingBitmap = null;
	/**
	 * Fallback avatar for the current user's side; the constructor picks the man or woman icon
	 * from the stored gender, and defaultLeftBitmap gets the opposite one.
	 */
	private Bitmap defaultRightBitmap = null;
	private Bitmap defaultLeftBitmap = null;
	private Bitmap defaultImgBitmap = null;
	
	private Drawable defaultDrawable;
	private Drawable defaultRightDrawable;
	
	private SmileyParser mSmileyParser;
	
	private Drawable textLockIcon;
	private Drawable voiceLockIcon;
	private Drawable sendVipIcon;
	
	/**
	 * Eight dp converted to pixels; used as right padding on thumbnail images and as the left
	 * margin between topic tags.
	 */
	private int left;
	
	/**
	 * Side of the square thumbnails in new-thing and dynamic rows. It is the screen width minus
	 * 150 dp, divided by three: on a 1080 px screen at density 3, 150 dp is 450 px, so each side
	 * is (1080 - 450) / 3 = 210 px.
	 */
	private int defaultWidth = 0;
	private int defaultHeight = 0;
	
	/**
	 * Message type (2 for received voice, 4 for own voice) of the voice row clicked last;
	 * stopAudio reads it to know which of the two animated views to reset.
	 */
	private int mMsgType = 0;
	
	/**
	 * These ids serve two roles: most equal the raw msgType codes from the server, and all of them
	 * are returned as ListView view types. Android requires every view type to lie in the range 0
	 * to getViewTypeCount() - 1, so any new id must stay below ITEMCOUNT (41); the largest here is
	 * 40.
	 */
	public interface IMsgViewType{
		int IMVT_COM_MSG                 = 1;   //对方发来的文本消息
		int IMVT_COM_VOICE_MSG           = 2;   //对方发来的语音消息
		int IMVT_TO_MSG                  = 3;   //自己发送的文本消息
		int IMVT_TO_VOICE_MSG            = 4;   //自己发送的语音消息
		int IMVT_COM_NEW_THING_MSG       = 7;   //TA的新鲜事
		int IMVT_COM_QA_MSG              = 8;   //好友问答
		int IMVT_COM_QA_UNLOCK_MSG       = 11;  //好友问答已回答，回答解锁
		int IMVT_TO_NEW_THING_MSG        = 12;  //自己的新鲜事
		int IMVT_COM_VIDEO_MSG           = 30;  //对方发送的视频
		int IMVT_COM_IMAGE_MSG           = 18;  //对方发来的图片
		int IMVT_COM_IMAGE_CLEAR_MSG     = 21;  //对方发来的不打码的图片
		int IMVT_COM_ADMIN_MSG           = 33;  //后台系统管理员
		int IMVT_TO_HELP_QUESTION_MSG    = 9;   //好友助手问答，我的问题（灰色）
		int IMVT_TO_HELP_ANSWER_MSG      = 10;  //好友助手回答(白色)
		int IMVT_COM_FEMAL_QA_MSG        = 38;  //妹子想了解你问答
		int IMVT_TO_IMAGE_MSG            = 39;  //自己发送的图片
		int IMVT_COM_DYNAMIC_MSG         = 36;  //对方的动态
		int IMVT_TO_DYNAMIC_MSG          = 37;  //自己的动态
		int IMVT_TO_VIDEO_MSG            = 40;  //自己发送的视频

	}
	
	/**
	 * Upload kind passed into UploadImgRequest; both avatar entry points set it to 1 just before
	 * opening the crop dialog, and the dialog callback reads it when the image comes back.
	 */
	private int returnUploadType = -1;//用户返回上传头像还是上传动态图片
	
	/**
	 * One-shot flag raised by unLockShowHead; the first QA row bound after that plays the shake
	 * animation on its lock icon and clears the flag, so later rows just hide the icon.
	 */
	private boolean isShowHead = false;//是否自动显示真面目的动画
	
	//是否显示图文按钮自动显示真面目的状态
	private boolean isLastQA = false;
	
	/**
	 * Snapshot of the activity's onStateChange at construction; when true, received image messages
	 * show the real picture instead of the random cover.
	 */
	private boolean onStateChange = false;
	
	//女性用户或已付费
	private boolean isPay = false;
	
	//是否显示女性付费标签
	private boolean isShowSendVipIcon = false;
	
	/**
	 * Needs the concrete MessageContentActivity, not just a Context, because rows call its player,
	 * fragment manager, web view and dialog helpers. Construction also registers this adapter as
	 * the activity's sound listener, so playback events start arriving from then on.
	 */
	public MessageChatAdapter(MessageContentActivity context, UserBase comMember) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		
		// Copied once, so later changes to the activity field are not seen by rows bound
		// afterwards.
		onStateChange = context.onStateChange;
		
		// Frame three of the receive and send voice icons is the static image a voice row shows
		// when it is not playing.
		defaultDrawable = context.getResources().getDrawable(R.drawable.receive_voice_icon_3); 
		defaultRightDrawable = context.getResources().getDrawable(R.drawable.send_voice_icon_3);
		
		imageWidht = (int) context.getResources().getDimension(R.dimen.message_user_image_width);
		imageHeight = (int) context.getResources().getDimension(R.dimen.message_user_image_height);
		
		mSmileyParser = SmileyParser.getInstance(context);
		
		this.comMember = comMember;
		
		toMember = YYApplication.getInstance().getCurrentUser();
		
		loadingBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.loading_user_icon_default);
		// Gender 0 gives the current user the man icon and the other side the woman icon; any
		// other value swaps them.
		if(YYPreferences.getInstance().getGender() == 0){
			defaultRightBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.man_user_round_icon_default);
			defaultLeftBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.woman_user_round_icon_default);
		}else{
			defaultRightBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.woman_user_round_icon_default);
			defaultLeftBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.man_user_round_icon_default);
		}
		
		//注册语音播放监听
		context.setPlaySoundListener(this);
		
		left = (int) ImageUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 8);
		// Only the stored screen width is used, so the size does not follow rotation until a new
		// adapter is built.
		defaultWidth = (YYPreferences.getInstance().getScreenWidth() - (int)ImageUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 150))/3;
		defaultHeight = defaultWidth;
		// The field is still null on a new instance, so this branch always runs here; the image
		// bind methods repeat the null check in case the bitmap was never set.
		if(defaultImgBitmap == null){
			defaultImgBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.my_tweet_bg);
		}
		
		isPay = (YYPreferences.getInstance().getGender() == 1 || Tools.isPay());
		textLockIcon = context.getResources().getDrawable(R.drawable.message_text_lock);
		voiceLockIcon = context.getResources().getDrawable(R.drawable.message_voice_lock);
		// Height of each topic tag in dynamic rows, 28 dp in pixels; the field itself is declared
		// further down next to setListImageView.
		tagItemHeight = (int)ImageUtil.applyDimension(YYApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 28);
		
		//女性并且已经支付过了或者是免费付费版
		if(Tools.isFreePay() || Tools.isPay3()){
			// The drawable is loaded only when the flag is set; every bind method checks
			// isShowSendVipIcon before using it, so it is never read while null.
			isShowSendVipIcon = true;
			sendVipIcon = context.getResources().getDrawable(R.drawable.message_chat_send_vip_icon);
		}
	}
	
	//显示历史留言
	public void setData(List<Message> list) {
        // Appends the given history to the end of the list; a null or empty list changes nothing,
        // and no notifyDataSetChanged is issued, so the caller has to refresh the view.
        if(listMessage == null){
        	listMessage = new ArrayList<Message>();
        }
        if(list != null && list.size() > 0){
        	listMessage.addAll(list);
        }
    }
	
	/**
	 * 显示他的头像
	 */
	public void unLockShowHead(){
		// Raises the shake flag, clears the lock on comMember in memory and in the message-box
		// record, then calls setSendMsgType(2). That call marks the first still-sending message as
		// sent and issues notifyDataSetChanged, which redraws the rows with the lock removed.
		isShowHead = true;
		if(comMember != null){
			comMember.setIsLock(0);
			YouYuanDb db = YouYuanDb.getInstance();
			db.setMsgBoxHeadUnlock(comMember.getId());
		}
		setSendMsgType(2);
	}
	
	/**
	 * Returns the live backing list, so changes made by the caller show up in the adapter on the
	 * next refresh.
	 */
	public ArrayList<Message> getData(){
		return listMessage;
	}
	
	/**
	 * 下拉加载
	 * @param list
	 */
	public void loadMore(List<Message> list){
		// Prepends an older page: the current rows are copied aside, the new page is placed first
		// and the old rows follow. Every stored sending index moves by the page size; for example
		// index 5 becomes 25 after a 20-message page. No refresh is issued here.
		if(list != null){
			ArrayList<Message> tempList = new ArrayList<Message>();
			tempList.addAll(listMessage);
			listMessage.clear();
			listMessage.addAll(list);
			listMessage.addAll(tempList);
			for (int i = 0; i < locSendMessageIndexs.size(); i++) {
				locSendMessageIndexs.set(i, locSendMessageIndexs.get(i) + list.size());
			}
		}
	}

	/**
	 * Message.equals decides duplicates, so a message already in the list is ignored and its index
	 * is not recorded twice. A new message goes to the end, and its position size-1 is stored as a
	 * sending index before the refresh.
	 */
	public void sendMsg(Message message){
		if(!listMessage.contains(message)){
			listMessage.add(message);
			locSendMessageIndexs.add(listMessage.size()-1);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 改变第一条发送中消息的发送状态
	 * @param sendType
	 */
	public void setSendMsgType(int sendType){
       // Scans the stored indexes in the order they were added and updates only the first one
       // whose message is still in state 1 (sending), then stops. Indexes are never removed, so
       // entries for finished messages are skipped by the state check, and indexes past the list
       // end are skipped by the bound check. For example, with indexes [3, 7], row 3 already sent
       // and row 7 sending, setSendMsgType(2) changes row 7 only. Only the failed state 3 is
       // written to the database.
       if(locSendMessageIndexs != null && listMessage.size() > 0){
    	    int size = locSendMessageIndexs.size();
    	    //先取出第一条发送中的消息
    	    for (int i = 0; i < size; i++) {
    	    	int index = locSendMessageIndexs.get(i);
    	    	if(LogUtils.DEBUG){
    	    		LogUtils.e("本地添加的数据所在index "+index);
    	    	}
    	    	if(index < listMessage.size()){
    	    		Message message = listMessage.get(index);
    	    		if(message.getSendType() == 1){
    	    			message.setSendType(sendType);
    	    			if(sendType == 3){//发送失败则写入数据库
    	    				YouYuanDb db = YouYuanDb.getInstance();
    	    				db.setMsgSendType(message.getId(), sendType);
    	    			}
    	    			notifyDataSetChanged();
    	    			break;
    	    		}
    	    	}
			}
       }
	}
	
	@Override
	public int getCount() {
		// Zero when the list is null, so the ListView shows nothing instead of failing.
		return listMessage != null ? listMessage.size() : 0;
	}

	@Override
	public Message getItem(int position) {
		// Returns null for positions past the end rather than throwing.
		return listMessage != null && position < listMessage.size() ? listMessage.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across loadMore.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// A uid of "1" always selects the admin layout whatever the msgType. Known codes map to
		// the matching IMsgViewType id, and unknown codes fall back to IMVT_COM_MSG. The value -1
		// appears only for an out-of-range position or a null entry; getView then skips all
		// binding.
		Message m = null;
		if(position < listMessage.size()){
			m = listMessage.get(position);
			if(m != null){
				int messageType = m.getMsgType();
				if(LogUtils.DEBUG){
					LogUtils.d("listMessage messageType = "+messageType+", content = "+m.getContent());
				}
				if("1".equals(m.getUid())){
					return IMsgViewType.IMVT_COM_ADMIN_MSG;
				}else{
					switch (messageType) {
					case 1:
						return IMsgViewType.IMVT_COM_MSG;
					case 2:
						return IMsgViewType.IMVT_COM_VOICE_MSG;
					case 3:
						return IMsgViewType.IMVT_TO_MSG;
					case 4:
						return IMsgViewType.IMVT_TO_VOICE_MSG;
					case 7:
						return IMsgViewType.IMVT_COM_NEW_THING_MSG;
					case 11:
						return IMsgViewType.IMVT_COM_QA_UNLOCK_MSG;
					case 37:
						return IMsgViewType.IMVT_TO_DYNAMIC_MSG;
					case 8:
						return IMsgViewType.IMVT_COM_QA_MSG;
					case 38:
						return IMsgViewType.IMVT_COM_FEMAL_QA_MSG;
					case 12:
						return IMsgViewType.IMVT_TO_NEW_THING_MSG;
					case 9:
						return IMsgViewType.IMVT_TO_HELP_QUESTION_MSG;
					case 10:
						return IMsgViewType.IMVT_TO_HELP_ANSWER_MSG;
					case 18:
						return IMsgViewType.IMVT_COM_IMAGE_MSG;
					case 21:
						return IMsgViewType.IMVT_COM_IMAGE_CLEAR_MSG;
					case 30:
						return IMsgViewType.IMVT_COM_VIDEO_MSG;
					case 39:
						return IMsgViewType.IMVT_TO_IMAGE_MSG;
					case 40:
						return IMsgViewType.IMVT_TO_VIDEO_MSG;
					case 33:
						return IMsgViewType.IMVT_COM_ADMIN_MSG;
					case 36:
						return IMsgViewType.IMVT_COM_DYNAMIC_MSG;
					default:
						break;
					}
					return IMsgViewType.IMVT_COM_MSG;
				}
			}
		}
		return -1;
	}

	@Override
	public int getViewTypeCount() {
		// Must be larger than every id getItemViewType can return, which is what lets ListView
		// keep one recycling pool per layout.
		return ITEMCOUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The same type value selects the layout when inflating and the bind path afterwards, so
		// the two if-chains below must stay in step.
		int messageType = getItemViewType(position);
		if(messageType != -1){
			Message m = getItem(position);
			
			ViewHolder holder = null;
			
			// Each branch fills only the ViewHolder fields its layout contains; every other field
			// stays null, which is why several bind helpers null-check views such as msgTail,
			// sendVipIcon and taHeadLock.
			if (convertView == null) {
				
				// The female QA message reuses the plain received-text layout and binding; it
				// differs only in its type code.
				if (messageType == IMsgViewType.IMVT_COM_MSG || messageType == IMsgViewType.IMVT_COM_FEMAL_QA_MSG) {
					convertView = mInflater.inflate(R.layout.message_chat_item_text_left, null);
					holder = new ViewHolder();
					
					holder.sendTime = (TextView) convertView.findViewById(R.id.message_chat_send_time);
					holder.sendContent = (GifTextView) convertView.findViewById(R.id.message_chat_content);
					
					holder.userImage = (RecyclingImageView) convertView.findViewById(R.id.message_member_image);
					holder.taHeadLock = (ImageView) convertView.findViewById(R.id.setting_item_icon_lock);
					
					holder.msgTail = (TextView)convertView.findViewById(R.id.message_chat_tail);
					holder.comMessageHintView = (TextView) convertView.findViewById(R.id.message_chat_hint);
					
				} else if (messageType == IMsgViewType.IMVT_TO_MSG) {
					convertView = mInflater.inflate(R.layout.message_chat_item_text_right, null);
					holder = new ViewHolder();
					holder.sendTime = (TextView) convertView.findViewById(R.id.message_chat_send_time);
					holder.sendContent = (GifTextView) convertView.findViewById(R.id.message_chat_content);
					holder.sendFailureIcon = (ImageView) convertView.findViewById(R.id.btn_message_send_failure);
					holder.sendMsgProgress = (ProgressBar) convertView.findViewById(R.id.send_message_progress);
					holder.msgTail = (TextView)convertView.findViewById(R.id.message_chat_tail);
					
					holder.sendVipIcon = (ImageView) convertView.findViewById(R.id.message_chat_send_vip_icon);
				} else if (messageType == IMsgViewType.IMVT_COM_VOICE_MSG) {
					convertView = mInflater.inflate(R.layout.message_chat_item_voice_left, null);
					holder = new ViewHolder();
					holder.sendTime = (TextView) convertView.findViewById(R.id.message_chat_send_time);
					holder.sendContent = (GifTextView) convertView.findViewById(R.id.message_chat_voice_content);
					holder.voiceTime = (TextView) convertView.findViewById(R.id.message_chat_voice_time);
					holder.unreadMessages = (ImageView) convertView.findViewById(R.id.unread_voice_messages);
					
					holder.userImage = (RecyclingImageView) convertView.findViewById(R.id.message_member_image);
					holder.msgTail = (TextView)convertView.findViewById(R.id.message_chat_tail);
					holder.taHeadLock = (ImageView) convertView.findViewById(R.id.setting_item_icon_lock);
					
					holder.comMessageHintView = (TextView) convertView.findViewById(R.id.message_chat_voice_hint);
				} else if (messageType == IMsgViewType.IMVT_TO_VOICE_MSG) {
					convertView = mInflater.inflate(R.layout.message_chat_item_voice_right, null);
					holder = new ViewHolder();
					holder.sendTime = (TextView) convertView.findViewById(R.id.message_chat_send_time);
					
					holder.auditStateView = (TextView)convertView.findViewById(R.id.audit_state_view);
					
					holder.sendContent = (GifTextView) convertView.findViewById(R.id.message_chat_voice_content);
					holder.voiceTime = (TextView) convertView.findViewById(R.id.message_chat_voice_time);
					holder.sendFailureIcon = (ImageView) convertView.findViewById(R.id.btn_message_send_failure);
					holder.sendMsgProgress = (ProgressBar) convertView.findViewById(R.id.send_message_progress);
					
					holder.sendVipIcon = (ImageView) convertView.findViewById(R.id.message_chat_send_vip_icon);
				}  else if (messageType == IMsgViewType.IMVT_COM_NEW_THING_MSG || messageType == IMsgViewType.IMVT_COM_DYNAMIC_MSG) {//对方的新鲜事
					convertView = View.inflate(context, R.layout.message_chat_item_left_new_thing, null);
					holder = new ViewHolder();
					holder.newThingItemLayout = (RelativeLayout) convertView.findViewById(R.id.msg_chat_new_thing_item_layout);
					holder.sendTime = (TextView) convertView.findViewById(R.id.message_chat_send_time);
					holder.userImage = (RecyclingImageView) convertView.findViewById(R.id.message_member_image);
					holder.msgHint = (TextView) convertView.findViewById(R.id.description);
					holder.recycler = (LinearLayout) convertView.findViewById(R.id.recycler);
					holder.taHeadLock = (ImageView) convertView.findViewById(R.id.setting_item_icon_lock);
					holder.msgTail = (TextView)convertView.findViewById(R.id.message_chat_tail);

				}else if (messageType == IMsgViewType.IMVT_TO_NEW_THING_MSG || messageType == IMsgViewType.IMVT_TO_DYNAMIC_MSG) {//自己的新鲜事
					convertView = View.inflate(context, R.layout.message_chat_item_right_new_thing, null);
					holder = new ViewHolder();
					holder.newThingItemLayout = (RelativeLayout) convertView.findViewById(R.id.msg_chat_new_thing_item_layout);
					holder.sendTime = (TextView) convertView.findViewById(R.id.message_chat_send_time);
					holder.userImage = (RecyclingImageView) convertView.findViewById(R.id.message_member_image);
					holder.msgHint = (TextView) convertView.findViewById(R.id.description);
					holder.recycler = (LinearLayout) convertView.findViewById(R.id.recycler);
					
					holder.sendVipIcon = (ImageView) convertView.findViewById(R.id.message_chat_send_vip_icon);
				}else if(messageType == IMsgViewType.IMVT_COM_IMAGE_MSG || messageType == IMsgViewType.IMVT_COM_IMAGE_CLEAR_MSG){//对方发来的图片
					convertView = mInflater.inflate(R.layout.message_chat_item_image_text_left, null);
					holder = new ViewHolder();
					holder.sendTime = (TextView) convertView.findViewById(R.id.message_chat_send_time);
					holder.sendContent = (GifTextView) convertView.findViewById(R.id.message_chat_content);
					holder.userImage = (RecyclingImageView) convertView.findViewById(R.id.message_member_image);
					holder.image = (ImageView) convertView.findViewById(R.id.image);
					holder.message_chat_content_layout = convertView.findViewById(R.id.message_chat_content_layout);
					holder.taHeadLock = (ImageView) convertView.findViewById(R.id.setting_item_icon_lock);
					
				}else if(messageType == IMsgViewType.IMVT_COM_QA_MSG){//好友问答
					convertView = mInflater.inflate(R.layout.chat_message_qa_item, null);
					holder = new ViewHolder();
					holder.qaQuestionName = (TextView) convertView.findViewById(R.id.quesdtion_title);
					holder.taHead = (ImageView) convertView.findViewById(R.id.setting_item_icon);
					holder.taHeadLock = (ImageView) convertView.findViewById(R.id.setting_item_icon_lock);
					holder.taQuetionText = (TextView) convertView.findViewById(R.id.setting_item_name);
					holder.myHead = (ImageView) convertView.findViewById(R.id.setting_item_icon_buttom);
					holder.myQuetionText = (TextView) convertView.findViewById(R.id.setting_item_name_buttom);
				}else if(messageType == IMsgViewType.IMVT_COM_QA_UNLOCK_MSG){//好友问答已经回答，解锁回答
					convertView = mInflater.inflate(R.layout.message_chat_item_text_left, null);
					holder = new ViewHolder();
					holder.sendTime = (TextView) convertView.findViewById(R.id.message_chat_send_time);
					holder.sendContent = (GifTextView) convertView.findViewById(R.id.message_chat_content);
					holder.userImage = (RecyclingImageView) convertView.findViewById(R.id.message_member_image);
					
					holder.taHeadLock = (ImageView) convertView.findViewById(R.id.setting_item_icon_lock);
					holder.msgTail = (TextView)convertView.findViewById(R.id.message_chat_tail);
					
				}else if(messageType == IMsgViewType.IMVT_TO_HELP_QUESTION_MSG){//好友助手,自己的提问（灰色）
					convertView = mInflater.inflate(R.layout.message_chat_item_help_q_right, null);
					holder = new ViewHolder();
					holder.sendTime = (TextView) convertView.findViewById(R.id.message_chat_send_time);
					holder.sendContent = (GifTextView) convertView.findViewById(R.id.message_chat_content);
				}else if(messageType == IMsgViewType.IMVT_TO_HELP_ANSWER_MSG){//好友助手，别人的回答（白色）
					convertView = mInflater.inflate(R.layout.message_chat_item_help_a_left, null);
					holder = new ViewHolder();
					holder.sendTime = (TextView) convertView.findViewById(R.id.message_chat_send_time);
					holder.sendContent = (GifTextView) convertView.findViewById(R.id.message_chat_content);
					holder.userImage = (RecyclingImageView) convertView.findViewById(R.id.message_member_image);
					holder.msgTail = (TextView)convertView.findViewById(R.id.message_chat_tail);
					holder.taHeadLock = (ImageView) convertView.findViewById(R.id.setting_item_icon_lock);
				}
				// The empty branch stops the received image types from matching the second chain,
				// whose branches would otherwise inflate a second layout over the one already
				// created above.
				if(messageType == IMsgViewType.IMVT_COM_IMAGE_MSG || messageType == IMsgViewType.IMVT_COM_IMAGE_CLEAR_MSG){
				}else if(messageType == IMsgViewType.IMVT_COM_VIDEO_MSG){
					// Received video reuses the image layout and also binds the play overlay icon.
					convertView = mInflater.inflate(R.layout.message_chat_item_image_text_left, null);
					holder = new ViewHolder();
					holder.msgTail = (TextView)convertView.findViewById(R.id.message_chat_tail);
					holder.sendTime = (TextView) convertView.findViewById(R.id.message_chat_send_time);
					holder.sendContent = (GifTextView) convertView.findViewById(R.id.message_chat_content);
					holder.userImage = (RecyclingImageView) convertView.findViewById(R.id.message_member_image);
					holder.image = (ImageView) convertView.findViewById(R.id.image);
					holder.btnPlayView = (ImageView) convertView.findViewById(R.id.id_image_play);
					holder.message_chat_content_layout = convertView.findViewById(R.id.message_chat_content_layout);
					holder.taHeadLock = (ImageView) convertView.findViewById(R.id.setting_item_icon_lock);
				}else if(messageType == IMsgViewType.IMVT_COM_ADMIN_MSG){
					convertView = mInflater.inflate(R.layout.message_chat_item_admin_text_left, null);
					holder = new ViewHolder();
					holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.message_chat_content_layout);
					holder.msgTail = (TextView)convertView.findViewById(R.id.message_chat_tail);
					holder.title = (TextView) convertView.findViewById(R.id.message_title);
					holder.btnOk = (TextView) convertView.findViewById(R.id.message_btn_ok);
					holder.sendTime = (TextView) convertView.findViewById(R.id.message_chat_send_time);
					holder.sendContent = (GifTextView) convertView.findViewById(R.id.message_chat_content);
					holder.userImage = (RecyclingImageView) convertView.findViewById(R.id.message_member_image);
					holder.image = (ImageView) convertView.findViewById(R.id.image);
					holder.messageBtnLayout = (RelativeLayout) convertView.findViewById(R.id.message_btn_layout);
				}else if(messageType == IMsgViewType.IMVT_TO_IMAGE_MSG){
					convertView = mInflater.inflate(R.layout.message_chat_item_image_text_right, null);
					holder = new ViewHolder();
					holder.msgTail = (TextView)convertView.findViewById(R.id.message_chat_tail);
					holder.sendTime = (TextView) convertView.findViewById(R.id.message_chat_send_time);
					
					holder.auditStateView = (TextView)convertView.findViewById(R.id.audit_state_view);
					
					holder.bubbleImageView2 = (ImageView) convertView.findViewById(R.id.image);
					holder.btnPlayView = (ImageView) convertView.findViewById(R.id.id_image_play);
					holder.message_chat_content_layout = convertView.findViewById(R.id.message_chat_content_layout);
					
					holder.sendVipIcon = (ImageView) convertView.findViewById(R.id.message_chat_send_vip_icon);
				}else if(messageType == IMsgViewType.IMVT_TO_VIDEO_MSG){
					convertView = mInflater.inflate(R.layout.message_chat_item_image_text_right, null);
					holder = new ViewHolder();
					holder.msgTail = (TextView)convertView.findViewById(R.id.message_chat_tail);
					holder.sendTime = (TextView) convertView.findViewById(R.id.message_chat_send_time);
					
					holder.auditStateView = (TextView)convertView.findViewById(R.id.audit_state_view);
					
					holder.bubbleImageView2 = (ImageView) convertView.findViewById(R.id.image);
					holder.btnPlayView = (ImageView) convertView.findViewById(R.id.id_image_play);
					holder.message_chat_content_layout = convertView.findViewById(R.id.message_chat_content_layout);
					
					holder.sendVipIcon = (ImageView) convertView.findViewById(R.id.message_chat_send_vip_icon);
				}
				// The tag is set only on rows inflated in this call; a reused row already carries
				// its holder.
				if(convertView != null){
					convertView.setTag(holder);
				}
			} else {
				// Safe to cast because ListView hands back only a view from the same type pool,
				// and every row of that type was tagged with a ViewHolder when inflated.
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The lock badge over the avatar follows comMember's lock flag (1 means locked);
			// recycled rows must be reset both ways because they may carry the opposite state.
			if (messageType == IMsgViewType.IMVT_COM_MSG || messageType == IMsgViewType.IMVT_COM_FEMAL_QA_MSG) {
				
				//检测是否显示解锁
				if(comMember != null && comMember.getIsLock() == 1){
					holder.taHeadLock.setImageResource(R.drawable.message_item_no_head_lock);
					holder.taHeadLock.setVisibility(View.VISIBLE);
				}else{
					holder.taHeadLock.setImageDrawable(null);
					holder.taHeadLock.setVisibility(View.GONE);
				}
				
				if(holder.comMessageHintView != null){
					// The say-hello hint shows only when the message is flagged with 1; the hint
					// view exists in the received text and voice layouts only.
					boolean isSayHelloMsg = m.getIsSayHelloMsg() == 1;
					if(isSayHelloMsg){
						holder.comMessageHintView.setVisibility(View.VISIBLE);
					}else{
						holder.comMessageHintView.setVisibility(View.GONE);
					}
				}
				
				// holder.sendVipIcon is always null for the left layout, so bindTextTypeData skips
				// the VIP icon for received text.
				bindTextTypeData(position, holder.sendTime, holder.sendContent, holder.userImage, m, comMember, holder.msgTail, holder.sendVipIcon, defaultLeftBitmap);
				
			} else if(messageType == IMsgViewType.IMVT_COM_QA_UNLOCK_MSG){//好友问答已经回答，解锁回答
				
				//检测是否显示解锁
				if(comMember != null && comMember.getIsLock() == 1){
					holder.taHeadLock.setImageResource(R.drawable.message_item_no_head_lock);
					holder.taHeadLock.setVisibility(View.VISIBLE);
				}else{
					holder.taHeadLock.setImageDrawable(null);
					holder.taHeadLock.setVisibility(View.GONE);
				}
				
				bindTextTypeData(position, holder.sendTime, holder.sendContent, holder.userImage, m, comMember, holder.msgTail, holder.sendVipIcon, defaultLeftBitmap);
				
			} else if(messageType == IMsgViewType.IMVT_COM_QA_MSG){//好友问答类型
				// The QA card is filled only when the message has an answer set. comMember's
				// gender chooses the prefix: 1 gives the female form, any other value the male
				// one.
				if (m.getHaveAnswer() != null) {
					
					int gender = comMember.getGender();
					String taTitle = "";
					if(gender == 1){
						taTitle = "她答：";
					}else{
						taTitle = "他答：";
					}
					
					HaveAnswer mHaveAnswer = m.getHaveAnswer();
					
					
					if(m.getQaQuestion() != null){
						holder.qaQuestionName.setText(m.getQaQuestion().getText());
					}
					//我的答案
					QaAnswer myQaAnswer = mHaveAnswer.getMyAnswer();
					//TA的答案
					QaAnswer taAnswer =  mHaveAnswer.getTaAnswer();
					
					if(myQaAnswer != null){
						setUserHeader(holder.myHead,toMember);
						String taMessage  = "我答：" +myQaAnswer.getText();
						holder.myQuetionText.setText(taMessage);
					}
					if(taAnswer != null){
						if(isSameAnswer(mHaveAnswer)){
							String taMessage  = taTitle + taAnswer.getText();
							// Both prefixes are three characters long, so colouring from index 3
							// covers exactly the answer text. For example "她答：Yes" is coloured
							// from "Yes" onward: a neutral colour when both users chose the same
							// answer id, color_f25e3d when they differ.
							setSpan(R.color.notification_list_item_text_color,3,taMessage,holder.taQuetionText);
						}else{
							String taMessage = taTitle + taAnswer.getText();
							setSpan(R.color.color_f25e3d,3,taMessage, holder.taQuetionText);
						}
						holder.taHead.setOnClickListener(new UserIconClick(comMember));
						setUserHeader(holder.taHead,comMember);
						
						//检测是否显示解锁
						if(comMember != null && comMember.getIsLock() == 1){
							holder.taHeadLock.setImageResource(R.drawable.message_item_no_head_lock);
							holder.taHeadLock.setVisibility(View.VISIBLE);
						}else{
							// Only the first unlocked QA row bound after unLockShowHead plays the
							// shake; the flag is cleared at once so the animation does not repeat
							// on rebinding.
							if(isShowHead){
								isShowHead = false;
								setAnim(holder.taHeadLock);
							}else{
								holder.taHeadLock.setImageDrawable(null);
								holder.taHeadLock.setVisibility(View.GONE);
							}
						}
					}
				}
			}else if (messageType == IMsgViewType.IMVT_COM_VOICE_MSG) {//对方的语音消息
				
				//检测是否显示解锁
				if(comMember != null && comMember.getIsLock() == 1){
					holder.taHeadLock.setImageResource(R.drawable.message_item_no_head_lock);
					holder.taHeadLock.setVisibility(View.VISIBLE);
				}else{
					holder.taHeadLock.setImageDrawable(null);
					holder.taHeadLock.setVisibility(View.GONE);
				}
				
				if(holder.comMessageHintView != null){
					boolean isSayHelloMsg = m.getIsSayHelloMsg() == 1;
					if(isSayHelloMsg){
						holder.comMessageHintView.setVisibility(View.VISIBLE);
					}else{
						holder.comMessageHintView.setVisibility(View.GONE);
					}
				}
				
				bindVoiceTypeData(holder, position, m, comMember, messageType, defaultLeftBitmap);
			} else if (messageType == IMsgViewType.IMVT_TO_MSG) {//自己发送的文本消息
				bindTextTypeData(position, holder.sendTime, holder.sendContent, holder.userImage, m, toMember, holder.msgTail, holder.sendVipIcon, defaultRightBitmap);
				
				//限制文本的最大宽度
				DisplayMetrics metric = context.getResources().getDisplayMetrics();
				// The width limit is the screen width minus 117 dp (50 * 2 + 17). On a 1080 px
				// screen at density 3 that is 1080 - 351 = 729 px. Messages already sent get the
				// looser limit of 100 dp below, 780 px in the same case, because no progress or
				// failure icon sits beside them.
				int maxWidth = (int) (metric.widthPixels - ImageUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 50*2+17));//留一点距离，不能完全挤满屏幕
				holder.sendContent.setMaxWidth(maxWidth);
				
				//设置消息发送状态
				int sendType = m.getSendType();
				// Send states used across this adapter: 1 sending, 3 failed, anything else treated
				// as sent.
				switch (sendType) {
				case 1://发送中
					holder.sendFailureIcon.setVisibility(View.GONE);
					holder.sendMsgProgress.setVisibility(View.VISIBLE);
					break;
				case 3://发送失败，显示重发图标
					holder.sendFailureIcon.setVisibility(View.VISIBLE);
					holder.sendMsgProgress.setVisibility(View.GONE);
					// The message and its position ride on the view tags, and the listener reads
					// them at click time, so a recycled row always acts on the message it
					// currently shows.
					holder.sendFailureIcon.setTag(m);
					holder.sendFailureIcon.setTag(R.id.tag_msg_position, position);
					holder.sendFailureIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UmsAgent.onCBtn(context, "chatSendFailureIconClick");
							Object tag = v.getTag();
							if(tag instanceof Message){
								Message msg = (Message)tag;
								//改变发送状态
								if(msg.getSendType() == 3){
									// A retry sets the in-memory state back to sending and writes
									// 2 for the message in the database. It then re-adds this
									// position to the sending indexes, so the next setSendMsgType
									// call can settle the result, and passes the text to the
									// fragment in fragment_container for resending.
									msg.setSendType(1);
									notifyDataSetChanged();
									
									//更新数据库中的消息状态
									YouYuanDb db = YouYuanDb.getInstance();
									db.setMsgSendType(msg.getId(), 2);
									
									//重新索引
									locSendMessageIndexs.add((Integer) v.getTag(R.id.tag_msg_position));
									
									MessageContenFragment rightFragment = (MessageContenFragment) context.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
									rightFragment.sendMsgToServer(msg.getContent());
								}
							}
						}
					});
					break;
				default://默认
					holder.sendFailureIcon.setVisibility(View.GONE);
					holder.sendMsgProgress.setVisibility(View.GONE);
					maxWidth = (int) (metric.widthPixels - ImageUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 50*2));
					holder.sendContent.setMaxWidth(maxWidth);
					break;
				}
			} else if (messageType == IMsgViewType.IMVT_TO_VOICE_MSG) {//自己发送的语音消息
				bindVoiceTypeData(holder, position, m, toMember, messageType, defaultRightBitmap);
				
				//设置消息发送状态
				int sendType = m.getSendType();
				switch (sendType) {
				case 1://发送中
					// The duration label is hidden while the voice message is sending or has
					// failed, leaving room for the progress or failure icon.
					holder.voiceTime.setVisibility(View.GONE);
					holder.sendMsgProgress.setVisibility(View.VISIBLE);
					holder.sendFailureIcon.setVisibility(View.GONE);
					break;
				case 3://发送失败，显示重发图标
					holder.voiceTime.setVisibility(View.GONE);
					holder.sendMsgProgress.setVisibility(View.GONE);
					holder.sendFailureIcon.setVisibility(View.VISIBLE);
					holder.sendFailureIcon.setTag(m);
					holder.sendFailureIcon.setTag(R.id.tag_msg_position, position);
					holder.sendFailureIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UmsAgent.onCBtn(context, "chatSendFailureIconClick");
							Object tag = v.getTag();
							if(tag instanceof Message){
								Message msg = (Message)tag;
								//改变发送状态
								if(msg.getSendType() == 3){
									msg.setSendType(1);
									notifyDataSetChanged();
									
									//更新数据库中的消息状态
									YouYuanDb db = YouYuanDb.getInstance();
									db.setMsgSendType(msg.getId(), 2);
									
									//重新索引
									locSendMessageIndexs.add((Integer) v.getTag(R.id.tag_msg_position));
									
									MessageContenFragment rightFragment = (MessageContenFragment) context.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
									// A voice retry goes out only when the message has a stored
									// audio path; the path is opened as a local File and sent
									// together with the recorded duration.
									String url = msg.getAudioUrl();
									if(!StringUtils.isEmpty(url)){
										rightFragment.sendMsgToServer(new File(url), msg.getAudioTime());
									}
								}
							}
						}
					});
					break;
				default://默认
					holder.voiceTime.setVisibility(View.VISIBLE);
					holder.sendMsgProgress.setVisibility(View.GONE);
					holder.sendFailureIcon.setVisibility(View.GONE);
					break;
				}
			}else if(messageType == IMsgViewType.IMVT_COM_NEW_THING_MSG) {//对方的新鲜事
				bindNewThing(position, holder, m, comMember, holder.msgTail);
			}else if(messageType == IMsgViewType.IMVT_TO_NEW_THING_MSG) {//自己的新鲜事
				bindNewThing(position, holder, m, toMember, holder.msgTail);
			} else if(messageType == IMsgViewType.IMVT_TO_HELP_QUESTION_MSG){//好友助手,我的问题（灰色）
				// Same time-header rule as setTime, written out inline because this row type has
				// no helper of its own.
				TextView sendTimeView = holder.sendTime;
				String createDate = m.getCreateDate();
				if (position > 0) {
					Message tempMessage = getItem(position - 1);
					String previousDate = tempMessage.getPreviousTime();
					if(StringUtils.isEmpty(previousDate)){
						previousDate = tempMessage.getCreateDate();
					}
					
					if (!isShowDate(createDate, previousDate)) {
						sendTimeView.setVisibility(View.GONE);
						m.setPreviousTime(previousDate);
					} else {
						sendTimeView.setVisibility(View.VISIBLE);
						String timeFormat = "yyyy-MM-dd HH:mm";
						if(DateUtils.isToday(createDate)){
							timeFormat = "HH:mm";
						}
						sendTimeView.setText(DateUtils.getDateFormat(createDate, timeFormat));
						m.setPreviousTime(createDate);
					}
				} else {
					sendTimeView.setVisibility(View.VISIBLE);
					String timeFormat = "yyyy-MM-dd HH:mm";
					if(DateUtils.isToday(createDate)){
						timeFormat = "HH:mm";
					}
					sendTimeView.setText(DateUtils.getDateFormat(createDate, timeFormat));
					m.setPreviousTime(createDate);
				}
				TextView sendContentView = holder.sendContent;
				String msgContent = m.getContent();
				if(!StringUtils.isEmpty(msgContent)){
					// HTML is parsed first and smiley images are spliced in after, so tags in the
					// content are interpreted before emoticon codes are matched.
					sendContentView.setText(mSmileyParser.addSmileySpans(Html.fromHtml(msgContent)));
					sendContentView.setMovementMethod(LinkMovementMethod.getInstance());
					try {
						CharSequence text = sendContentView.getText();
						if (text instanceof Spannable) {
							Spannable sp = (Spannable) text;
							// Every link produced by Html.fromHtml is swapped for a
							// RedirectURLSpan over the same range, so a tap is routed through the
							// in-app URL handling instead of the default browser launch.
							URLSpan[] urls = sp.getSpans(0, text.length(),
									URLSpan.class);
							for (URLSpan url : urls) {
								int start = sp.getSpanStart(url);
								int end = sp.getSpanEnd(url);
								sp.removeSpan(url);
								
								URLSpan url1 = new RedirectURLSpan(url
										.getURL());
								sp.setSpan(url1, start, end, 0);
								
								if(isResetUrlColor(url1.getURL())){
									// isResetUrlColor always returns true, so every link also gets
									// a NewClickableSpan, which only repaints the link colour; its
									// onClick does nothing and the RedirectURLSpan still handles
									// the tap.
									sp.setSpan(new NewClickableSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
							sendContentView.setText(sp);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if(messageType == IMsgViewType.IMVT_TO_HELP_ANSWER_MSG){//好友助手，别人的回答（白色）
				
				// The help-answer layout includes a lock badge, but the check guards against a
				// layout without one.
				if(holder.taHeadLock != null){
					//检测是否显示解锁
					if(comMember != null && comMember.getIsLock() == 1){
						holder.taHeadLock.setImageResource(R.drawable.message_item_no_head_lock);
						holder.taHeadLock.setVisibility(View.VISIBLE);
					}else{
						holder.taHeadLock.setImageDrawable(null);
						holder.taHeadLock.setVisibility(View.GONE);
					}
				}
				bindTextTypeData(position, holder.sendTime, holder.sendContent, holder.userImage, m, comMember, holder.msgTail, holder.sendVipIcon, defaultLeftBitmap);
			} else if (messageType == IMsgViewType.IMVT_COM_IMAGE_MSG || messageType == IMsgViewType.IMVT_COM_IMAGE_CLEAR_MSG) {//对方的图片消息
				// Received image and the unmasked image share one binder; the type argument
				// decides whether the real picture or a cover is shown.
				bindImageMsg(holder, m, comMember, position,messageType);
			}else if(messageType == IMsgViewType.IMVT_COM_VIDEO_MSG){//对方的视频消息
				// Received video goes through the image binder too; the type argument switches on
				// the play icon and the player click.
				bindImageMsg(holder, m, comMember, position,messageType);
			}else if(messageType == IMsgViewType.IMVT_TO_IMAGE_MSG || messageType == IMsgViewType.IMVT_TO_VIDEO_MSG){//自己的图片
				// Own image and own video share bindVideoMsg; the type only changes the play icon
				// and what a tap opens.
				bindVideoMsg(holder, m, toMember, position,messageType);
			}else if(messageType == IMsgViewType.IMVT_COM_ADMIN_MSG){//管理员
				bindAdminMsg(holder, m, comMember, position);
			}else if(messageType == IMsgViewType.IMVT_COM_DYNAMIC_MSG){//TA的动态
				bindDynamic(position, holder, m, comMember, holder.msgTail);
			}else if(messageType == IMsgViewType.IMVT_TO_DYNAMIC_MSG){//自己的动态
				bindDynamic(position, holder, m, toMember, holder.msgTail);
			}
		}
		
		return convertView;
	}
	
	/**
	 * 好友推荐回答列表
	 * @param questionTitle
	 * @param myListView
	 * @param message
	 * @param member
	 * @param listPosition
	 */
	private void setReplyListMessage(TextView questionTitle, MyListView myListView,Message message,UserBase member,final int listPosition){
		final ArrayList<String> listReply = message.getListReply();
		if(listReply != null && listReply.size() > 0){
			myListView.setVisibility(View.VISIBLE);
			questionTitle.setVisibility(View.VISIBLE);
			questionTitle.setText(Html.fromHtml(message.getIntroduce()));
			if(mAdapter == null){
				mAdapter = new RecomendAnswersAdapter(context, listReply);
				myListView.setAdapter(mAdapter);
			}else{
				mAdapter.notifyDataSetChanged();
			}
			myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(listMessage != null && listMessage.size() > listPosition){
						if(listReply.size() > position){
							//点击了回答列表中的某个回答，替换下数据
							listMessage.get(listPosition).setListReply(null);
							
							//发送到后台
							MessageContenFragment rightFragment = (MessageContenFragment) context.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
							rightFragment.sendRecommendReplyMsg(message.getId(),message.getContent(),listReply.get(position));
						}
					}
				}
			});
		}else{
			questionTitle.setVisibility(View.GONE);
			myListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示动画
	 * @param lockIcon
	 */
	private void setAnim(final ImageView lockIcon){
		// The shake is played on the lock badge over the avatar, and the badge is hidden when it
		// ends so the avatar shows through.
		Animation shake = AnimationUtils.loadAnimation(YYApplication.getInstance(), R.anim.shake_x); 
		lockIcon.startAnimation(shake); 
		shake.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				lockIcon.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Colours the text from index to the end with the given colour resource; without a context the
	 * plain string is set instead.
	 */
	private void setSpan(int color,int index,String tagText, TextView nameView){
		if(context != null){
			SpannableStringBuilder style = new SpannableStringBuilder(tagText);
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), index,tagText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			if(nameView != null){
				nameView.setText(style);
			}
		}else if(nameView != null){
			nameView.setText(tagText);
		}
	}
	
	/**
	 * 判断是否是同一个答案
	 */
	private boolean isSameAnswer(HaveAnswer haveAnswer){
		// True only when both answers exist and carry the same id; a missing answer on either side
		// counts as different.
		boolean isSame = haveAnswer != null && haveAnswer.getMyAnswer() != null
				&& haveAnswer.getTaAnswer() != null
				&& haveAnswer.getMyAnswer().getId() == haveAnswer.getTaAnswer().getId();
		return isSame;
	}
	
	/**
	 * 根据用户信息来显示动态(TA的动态,自己的动态)
	 */
	private void bindDynamic(int position, ViewHolder holder, Message message, UserBase member, TextView msgTail){
		// Binds a dynamic row: tail, time header, description, avatar and lock badge, then
		// rebuilds the content strip from the dynamic's type. Type 2 shows topic tags, type 1 an
		// audio icon plus text, and anything else an optional image plus text.
		if(msgTail != null){
			String msgTailStr = message.getMsgTail(); 
			if(!StringUtils.isEmpty(msgTailStr)){
				setMsgTail(holder.msgTail, msgTailStr);
				holder.msgTail.setVisibility(View.VISIBLE);
			}else{
				holder.msgTail.setVisibility(View.GONE);
			}
		}
		
		setTime(position, message, holder);
		
		//动态内容
		String content = message.getContent();
		if(!StringUtils.isEmpty(content)){
			holder.msgHint.setText(content);
		}
		
		if(holder.userImage != null){
			holder.userImage.setOnClickListener(new UserIconClick(member));
			setUserHeader(holder.userImage, member);
		}
		
		if(holder.taHeadLock != null){
			if(member != null && member.getIsLock() == 1){
				holder.taHeadLock.setImageResource(R.drawable.message_item_no_head_lock);
				holder.taHeadLock.setVisibility(View.VISIBLE);
			}else{
				holder.taHeadLock.setImageDrawable(null);
				holder.taHeadLock.setVisibility(View.GONE);
			}
		}
		
		// A recycled row still holds the children added for its previous message, so the container
		// is emptied before new views are added.
		holder.recycler.removeAllViews();
		
		DynamicMsg dynamicMsg = message.getDynamicMsg();
		if(dynamicMsg.getType() == 2){//话题
			//图片设置标签
			ArrayList<String> listTag = dynamicMsg.getListTag();
			if(listTag != null){
				int size = listTag.size();
				int maxNum = 4;
				for (int i = 0; i < size; i++) {
					// At most four tags are shown; i % 4 cycles through four tag backgrounds, so
					// with this cap each visible tag gets a different one.
					if(i >= maxNum){//最多只有4个标签
						break;
					}
					String tag = listTag.get(i);
					TextView textView = (TextView) View.inflate(
							YYApplication.getInstance().getApplicationContext(),
							R.layout.dynamic_tag_item, null);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							tagItemHeight);
					textView.setText(tag);
					int bgIds = 0;
					switch (i % 4) {
					case 0:
						bgIds = R.drawable.dynamic_tag_bg_1_shape;
						break;
					case 1:
						bgIds = R.drawable.dynamic_tag_bg_2_shape;
						break;
					case 2:
						bgIds = R.drawable.dynamic_tag_bg_3_shape;
						break;
					case 3:
						bgIds = R.drawable.dynamic_tag_bg_4_shape;
						break;
					default:
						break;
					}
					textView.setBackgroundResource(bgIds);
					params.leftMargin = left;
					holder.recycler.addView(textView, params);
				}
			}
		}else if(dynamicMsg.getType() == 1){//语音
			// The audio icon goes in at index 0 and its text at index 1, so the icon always sits
			// to the left.
			ImageView imageView = (ImageView) View.inflate(context, R.layout.message_chat_item_new_thing_item_img, null);
			imageView.setPadding(0, 0, left, 0);
			setImageViewSize(imageView);
			imageView.setImageResource(R.drawable.dynamic_msg_audio_icon);
			holder.recycler.addView(imageView,0);
			
			TextView textView = (TextView) View.inflate(context, R.layout.message_chat_item_new_thing_text, null);
			String text = dynamicMsg.getContent();
			if(!StringUtils.isEmpty(text)){
				textView.setText(Html.fromHtml(text));
			}
			holder.recycler.addView(textView,1);
		}else{//文本，图片
			String imageUrl = dynamicMsg.getImgUrl();
			if(!StringUtils.isEmpty(imageUrl)){
				ImageView imageView = (ImageView) View.inflate(context, R.layout.message_chat_item_new_thing_item_img, null);
				imageView.setPadding(0, 0, left, 0);
				setImageViewSize(imageView);
				holder.recycler.addView(imageView,0);
				
				imageView.setTag(imageUrl);
				// The URL is stored on the view tag, and the image is requested at the square
				// thumbnail size with my_tweet_bg as both the loading and error image.
				YYApplication.getInstance().getUGCImageLoader().get(imageUrl, VolleyUtil.getImageListener(imageView, defaultImgBitmap, defaultImgBitmap),defaultWidth,defaultHeight);
				
				TextView textView = (TextView) View.inflate(context, R.layout.message_chat_item_new_thing_text, null);
				
				String text = dynamicMsg.getContent();
				if(!StringUtils.isEmpty(text)){
					textView.setText(Html.fromHtml(text));
				}
				holder.recycler.addView(textView,1);
			}else{
				TextView textView = (TextView) View.inflate(context, R.layout.message_chat_item_new_thing_text, null);
				
				String text = dynamicMsg.getContent();
				if(!StringUtils.isEmpty(text)){
					textView.setText(Html.fromHtml(text));
				}
				holder.recycler.addView(textView);
			}
		}
	}
	
	/**
	 * 根据用户信息来显示TA的新鲜事
	 */
	private void bindNewThing(int position, ViewHolder holder, Message message, UserBase member, TextView msgTail){
		
		// Binds a new-thing row: tail, VIP icon, time header, description, avatar and lock badge,
		// then the image strip from the attached TweetMsg.
		if(msgTail != null){
			String msgTailStr = message.getMsgTail(); 
			if(!StringUtils.isEmpty(msgTailStr)){
				setMsgTail(holder.msgTail, msgTailStr);
				holder.msgTail.setVisibility(View.VISIBLE);
			}else{
				holder.msgTail.setVisibility(View.GONE);
			}
		}
		
		if(holder.sendVipIcon != null){
			if(isShowSendVipIcon){
				holder.sendVipIcon.setImageDrawable(sendVipIcon);
				holder.sendVipIcon.setVisibility(View.VISIBLE);
			}else{
				holder.sendVipIcon.setImageDrawable(null);
				holder.sendVipIcon.setVisibility(View.GONE);
			}
		}
		
		setTime(position, message, holder);
		
		String content = message.getContent();
		if(!StringUtils.isEmpty(content)){
			holder.msgHint.setText(content);
		}else{
			// An empty description falls back to the fixed "liked my new thing" text, so the row
			// is never blank.
			holder.msgHint.setText("赞了我的新鲜事");
		}
		
		if(holder.userImage != null){
			holder.userImage.setOnClickListener(new UserIconClick(member));
			setUserHeader(holder.userImage, member);
		}
		
		if(holder.taHeadLock != null){
			//检测是否显示解锁
			if(member != null && member.getIsLock() == 1){
				holder.taHeadLock.setImageResource(R.drawable.message_item_no_head_lock);
				holder.taHeadLock.setVisibility(View.VISIBLE);
			}else{
				holder.taHeadLock.setImageDrawable(null);
				holder.taHeadLock.setVisibility(View.GONE);
			}
		}
		
		holder.recycler.removeAllViews();
		TweetMsg tweetMsg = message.getTweetMsg();
		setListImageView(holder,tweetMsg);
	}
	
	/**
	 * 新鲜事详情
	 * @param tMsg
	 * @param position
	 */
	private void startNewThingDetail(TweetMsg tMsg,int position){
		// Builds a Tweet from the message's time, text and images and opens the detail screen;
		// imagePosition is the index of the tapped thumbnail so the detail view can start at that
		// image. A null TweetMsg opens nothing.
		if(tMsg != null){
			Tweet tweet = new Tweet();
			tweet.setTime(tMsg.getTime());
			tweet.setText(tMsg.getTweetText());
			tweet.setListImage(tMsg.getListImage());
			
			Intent intent = new Intent(context, NewThingDetailActivity.class);
			intent.putExtra("from", "MessageContenFragment");
			intent.putExtra("imagePosition", position);
			intent.putExtra("tweet", tweet);
			context.startActivity(intent);
		}
	}
	
	/**
	 * 判断是否显示时间
	 * @param position
	 * @param message
	 * @param holder
	 */
	private void setTime(int position, Message message,ViewHolder holder){
		// A time header is shown when the interval between this message and the previous row's
		// anchor time is more than five minutes. Each message stores as its anchor the last shown
		// header time: its own time when shown, otherwise the inherited anchor. For example 10:00
		// is shown (anchor 10:00), 10:03 is hidden (anchor stays 10:00), and 10:07 is shown
		// because it is 7 minutes past the anchor. The first row always shows one. Today's dates
		// use HH:mm, older ones the full date.
		String messageDate = message.getCreateDate();
		if (position > 0) {
			Message tempMessage = getItem(position - 1);
			String previousDate = tempMessage.getPreviousTime();
			// If the previous row has never been bound, its anchor is empty and its own creation
			// time is used instead.
			if(StringUtils.isEmpty(previousDate)){
				previousDate = tempMessage.getCreateDate();
			}
			
			if (!isShowDate(messageDate, previousDate)) {
				holder.sendTime.setVisibility(View.GONE);
				message.setPreviousTime(previousDate);
			} else {
				holder.sendTime.setVisibility(View.VISIBLE);
				String timeFormat = "yyyy-MM-dd HH:mm";
				if(DateUtils.isToday(messageDate)){
					timeFormat = "HH:mm";
				}
				holder.sendTime.setText(DateUtils.getDateFormat(messageDate, timeFormat));
				message.setPreviousTime(messageDate);
			}
		} else {
			holder.sendTime.setVisibility(View.VISIBLE);
			String timeFormat = "yyyy-MM-dd HH:mm";
			if(DateUtils.isToday(messageDate)){
				timeFormat = "HH:mm";
			}
			
			holder.sendTime.setText(DateUtils.getDateFormat(messageDate, timeFormat));
			message.setPreviousTime(messageDate);
		}
	}
	
	/**
	 * Pixel height of each topic tag, assigned in the constructor.
	 */
	private int tagItemHeight = 0;
	/**
	 * 为自定义Layout设置图片
	 * @param viewHolder
	 * @param tweetMsg
	 */
	private void setListImageView(ViewHolder viewHolder,TweetMsg tweetMsg) {
		
		// With more than two images, only one three-image strip is added, at i = 0, and the loop
		// ends on its next pass. With one or two images, each gets its own thumbnail, and the
		// tweet text is added only when there is exactly one image. For example, five images give
		// the strip plus a count label, two images give two thumbnails and no text.
		viewHolder.recycler.removeAllViews();
		
		if(tweetMsg != null){
			ArrayList<Image> arrayList = tweetMsg.getListImage();
			
			if(arrayList != null && arrayList.size() > 0){
				for (int i = 0; i < arrayList.size(); i++) {
					
					if(arrayList.size() > 2){
						if(i>0){
							// Returning here ends the whole method after the strip has been built
							// for the first three images.
							return;
						}
						setImageLayout(viewHolder, tweetMsg, arrayList,i);
					}else{
						ImageView imageView = (ImageView) View.inflate(context, R.layout.message_chat_item_new_thing_item_img, null);
						imageView.setPadding(0, 0, left, 0);
						setImageViewSize(imageView);
						viewHolder.recycler.addView(imageView,i);
						getBitmap(imageView, arrayList.get(i),i,tweetMsg);
						
						if(arrayList.size() < 2){
							TextView textView = (TextView) View.inflate(context, R.layout.message_chat_item_new_thing_text, null);
							String text = tweetMsg.getTweetText();
							if(!StringUtils.isEmpty(text)){
								textView.setText(Html.fromHtml(text));
							}
							// With a single image i is 0, so the text lands at index 1, right
							// after the thumbnail.
							viewHolder.recycler.addView(textView,i+1);
						}
					}
				}
			}else{
				//如果没有图片变成文本
				TextView textView = (TextView) View.inflate(context, R.layout.message_chat_item_new_thing_text, null);
				String text = tweetMsg.getTweetText();
				if(!StringUtils.isEmpty(text)){
					textView.setText(Html.fromHtml(text));
				}else{
					// A tweet with no images and no text is shown as deleted.
					textView.setText("该新鲜事已被删除");
				}
				viewHolder.recycler.addView(textView);
			}
		}else{
			//如果没有图片变成文本
			TextView textView = (TextView) View.inflate(context, R.layout.message_chat_item_new_thing_text, null);
			textView.setText("该新鲜事已被删除");
			viewHolder.recycler.addView(textView);
		}
	}
	
	/**
	 * Reads images at position, position + 1 and position + 2, so it needs at least three images
	 * from position on; setListImageView calls it only with position 0 when there are more than
	 * two.
	 */
	private void setImageLayout(ViewHolder viewHolder,TweetMsg tMsg,ArrayList<Image> arrayList,int position){
		View  view = View.inflate(context, R.layout.message_chat_new_thing_item_layout, null);
		viewHolder.recycler.addView(view);
		
		ImageView iamge_1 = (ImageView) view.findViewById(R.id.image_1);
		setImageViewSize(iamge_1);
		getBitmap(iamge_1, arrayList.get(position),position,tMsg);
		
		ImageView iamge_2 = (ImageView) view.findViewById(R.id.image_2);
		setImageViewSize(iamge_2);
		getBitmap(iamge_2, arrayList.get(position+1),position+1,tMsg);
		
		ImageView iamge_3 = (ImageView) view.findViewById(R.id.image_3);
		setImageViewSize(iamge_3);
		getBitmap(iamge_3, arrayList.get(position+2),position+2,tMsg);
		
		TextView mPicture_size =  (TextView) view.findViewById(R.id.picture_size);
		mPicture_size.setVisibility(View.GONE);
		
		//如果图片的张数大于3张，则显示总图片张数
		if(arrayList.size() > 3){
			mPicture_size.setVisibility(View.VISIBLE);
			String s = context.getString(R.string.str_my_join_format);
			String countText = String.format(s, arrayList.size());
			mPicture_size.setText(countText);
			if(mPicture_size!=null){
			 	ViewGroup.LayoutParams layoutParams = mPicture_size.getLayoutParams();
                 if(layoutParams == null){
                 	layoutParams = new LinearLayout.LayoutParams(defaultWidth, defaultHeight);
                 }else{
                 	layoutParams.height = defaultHeight;
                 }
                 mPicture_size.setLayoutParams(layoutParams);
			}
			
		}
		
	}
	
	/**
	 * The thumbnail URL is preferred and the full image URL is used when the thumbnail is empty.
	 * The tap listener carries the image's index so the detail screen opens on it, and the view
	 * tag holds the URL being loaded.
	 */
	private void getBitmap(ImageView iamge,Image img,int position,TweetMsg tweetMsg){
		String url = null;
		if(img != null){
			url = img.getThumbnailUrl();
		}
		if (StringUtils.isEmpty(url)) {
			url = img.getImageUrl();
		}
		
		iamge.setOnClickListener(new ImageClick(context, tweetMsg, position));
		iamge.setTag(url);
		YYApplication.getInstance().getUGCImageLoader().get(url,VolleyUtil.getImageListener(iamge, R.drawable.my_tweet_bg, R.drawable.my_tweet_bg),defaultWidth,defaultHeight,false);
	}
	
	/**
	 * Forces the view to the square thumbnail size, creating LinearLayout params when the inflated
	 * view has none yet.
	 */
	private void setImageViewSize(ImageView imageView){
		if(imageView!=null){
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if(layoutParams == null){
            	layoutParams = new LinearLayout.LayoutParams(defaultWidth, defaultHeight);
            }else{
            	layoutParams.width = defaultWidth;
            	layoutParams.height = defaultHeight;
            }
            imageView.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * Opens the new-thing detail for the tweet at the stored image index; the context is used only
	 * for the click event.
	 */
	class ImageClick implements View.OnClickListener{
		
		private TweetMsg tweetMsg;
		
		private int position;
		
		private Context mContext;
		
		public ImageClick(Context mContext, TweetMsg tweetMsg, int position){
			this.mContext = mContext;
			this.tweetMsg = tweetMsg;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			UmsAgent.onCBtn(mContext, "userImageClick");
		    startNewThingDetail(tweetMsg, position);
		}
	}
	
	/**
	 * 设置用户头像
	 * @param userView
	 * @param userBase
	 */
	private void setUserHeader(ImageView userView,UserBase userBase){
		// A network avatar is loaded only when Tools.hasPortrait accepts the URL, with
		// loadingBitmap shown meanwhile. Otherwise the default is chosen by id: the current user
		// gets defaultRightBitmap and anyone else defaultLeftBitmap. A null user leaves the view
		// visible with whatever image it already had.
		userView.setVisibility(View.VISIBLE);
		if(userBase != null){
			boolean isHasImg = false;
			Image image = userBase.getImage();
			if(image != null){
				String imageUrl = image.getThumbnailUrl();
				if (StringUtils.isEmpty(imageUrl)) {
					imageUrl = image.getImageUrl();
				}
				
				if(Tools.hasPortrait(imageUrl)){
					isHasImg = true;
					userView.setImageBitmap(loadingBitmap);
					YYApplication.getInstance().getImageLoader().get(imageUrl, VolleyUtil.getImageListener(userView, loadingBitmap, loadingBitmap),imageWidht,imageHeight,true);
				}
			}
			
			if(!isHasImg){
				String memberId = userBase.getId();
				if(toMember !=null && !StringUtils.isEmpty(memberId) && memberId.equals(toMember.getId())){
					userView.setImageBitmap(defaultRightBitmap);
				}else{
					userView.setImageBitmap(defaultLeftBitmap);
				}
			}
		}
	}
		
	/**
	 * 解析指定消息数据上的推荐数据，并且显示
	 * @param position
	 * @param sendTimeView
	 * @param matchContent
	 * @param userImage
	 * @param userName
	 * @param userAge
	 * @param userHeight
	 * @param message
	 * @param member
	 * @param messageType
	 */
	private void bindTextTypeRecommendData(int position, TextView sendTimeView, TextView matchContent,
			RecyclingImageView userImage, TextView userName, TextView userAge,TextView userHeight, Message message, UserBase member, int messageType){
		if(member != null){
			userImage.setOnClickListener(new UserIconClick(member));
			
			setUserHeader(userImage, member);
			userName.setText(member.getNickName());
			
			String messageDate = message.getCreateDate();
			
			if (position > 0) {
				Message tempMessage = getItem(position - 1);
				String previousDate = tempMessage.getPreviousTime();
				if(StringUtils.isEmpty(previousDate)){
					previousDate = tempMessage.getCreateDate();
				}
				
				if (!isShowDate(messageDate, previousDate)) {
					sendTimeView.setVisibility(View.GONE);
					message.setPreviousTime(previousDate);
				} else {
					sendTimeView.setVisibility(View.VISIBLE);
					String timeFormat = "yyyy-MM-dd HH:mm";
					if(DateUtils.isToday(messageDate)){
						timeFormat = "HH:mm";
					}
					sendTimeView.setText(DateUtils.getDateFormat(messageDate, timeFormat));
					message.setPreviousTime(messageDate);
				}
			} else {
				sendTimeView.setVisibility(View.VISIBLE);
				String timeFormat = "yyyy-MM-dd HH:mm";
				if(DateUtils.isToday(messageDate)){
					timeFormat = "HH:mm";
				}
				sendTimeView.setText(DateUtils.getDateFormat(messageDate, timeFormat));
				message.setPreviousTime(messageDate);
			}
			
			String msgMatchInfo = message.getMatchInfo();
			if (!TextUtils.isEmpty(msgMatchInfo)) {
				matchContent.setText(Html.fromHtml(msgMatchInfo));
			}
			
			if(member.getAge() != 0){
				userAge.setText(context.getResources().getString(R.string.str_msg_recommend_age, member.getAge()));
			}

			if(!TextUtils.isEmpty(member.getHeight()) && TextUtils.isDigitsOnly(member.getHeight()) && Integer.valueOf(member.getHeight()) != 0){
				userHeight.setVisibility(View.VISIBLE);
				userHeight.setText(context.getResources().getString(R.string.str_msg_recommend_cm, member.getHeight()));
			}else{
				userHeight.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Binds a text-like row: tail, VIP icon, avatar, time header, then content. Content that is a
	 * single known expression becomes an animated GIF background with no text; anything else gets
	 * a bubble background chosen by msgType and HTML text with smileys and rewritten links.
	 */
	private void bindTextTypeData(int position, TextView sendTimeView, TextView sendContentView,
			RecyclingImageView userImage, Message message, UserBase member, TextView msgTailView,ImageView sendVipIconView, Bitmap userIconDefault){
		
		if(msgTailView != null){
			String msgTail = message.getMsgTail();
			// The tail background is reset on every bind because the same view is reused across
			// messages.
			msgTailView.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.message_chat_time_bg));
			if(!StringUtils.isEmpty(msgTail)){
				setMsgTail(msgTailView, msgTail);
				msgTailView.setVisibility(View.VISIBLE);
			}else{
				msgTailView.setVisibility(View.GONE);
			}
		}
		
		if(sendVipIconView != null){
			if(isShowSendVipIcon){
				sendVipIconView.setImageDrawable(sendVipIcon);
				sendVipIconView.setVisibility(View.VISIBLE);
			}else{
				sendVipIconView.setImageDrawable(null);
				sendVipIconView.setVisibility(View.GONE);
			}
		}
		
		if(userImage != null){
			// The fallback avatar is set first so a recycled row does not show the previous user's
			// face while the new image loads.
			userImage.setImageBitmap(userIconDefault);
			userImage.setVisibility(View.VISIBLE);
			if(member != null){
				userImage.setVisibility(View.VISIBLE);
				userImage.setOnClickListener(new UserIconClick(member));
				
				setUserHeader(userImage, member);
			}
		}
		
		String messageDate = message.getCreateDate();
		if (position > 0) {
			Message tempMessage = getItem(position - 1);
			String previousDate = tempMessage.getPreviousTime();
			if(StringUtils.isEmpty(previousDate)){
				previousDate = tempMessage.getCreateDate();
			}
			
			if (!isShowDate(messageDate, previousDate)) {
				sendTimeView.setVisibility(View.GONE);
				message.setPreviousTime(previousDate);
			} else {
				sendTimeView.setVisibility(View.VISIBLE);
				String timeFormat = "yyyy-MM-dd HH:mm";
				if(DateUtils.isToday(messageDate)){
					timeFormat = "HH:mm";
				}
				sendTimeView.setText(DateUtils.getDateFormat(messageDate, timeFormat));
				message.setPreviousTime(messageDate);
			}
		} else {
			sendTimeView.setVisibility(View.VISIBLE);
			String timeFormat = "yyyy-MM-dd HH:mm";
			if(DateUtils.isToday(messageDate)){
				timeFormat = "HH:mm";
			}
			
			sendTimeView.setText(DateUtils.getDateFormat(messageDate, timeFormat));
			message.setPreviousTime(messageDate);
		}
		
		String msgContent = message.getContent();
		if(!StringUtils.isEmpty(msgContent)){
			SmileyParser smileyParser = SmileyParser.getInstance(YYApplication.getInstance());
			
			// The GIF is read from the app assets at the path SmileyParser gives for this
			// expression; if reading fails, the exception is only logged and the text stays
			// cleared.
			if (smileyParser.isExistExpression(msgContent)) {
    		    sendContentView.setText("");
    			String url = smileyParser.getExpressionUrl(msgContent);
    			try {
    				GifDrawable gifDrawable = new GifDrawable(YYApplication.getInstance().getAssets(), url);
        			sendContentView.setBackgroundDrawable(gifDrawable);
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		} else {
    			// Picks the bubble by the raw msgType, which matches these IMsgViewType ids. Help
    			// questions and media types get no background, and any other code keeps the
    			// background the view already has.
    			switch (message.getMsgType()) {
				case IMsgViewType.IMVT_COM_MSG:
					sendContentView.setBackgroundResource(R.drawable.message_chat_list_item_receive_bg_default);
					break;
				case IMsgViewType.IMVT_COM_VOICE_MSG:
					sendContentView.setBackgroundResource(R.drawable.message_chat_list_item_receive_bg);
					break;
				case IMsgViewType.IMVT_TO_MSG:
					sendContentView.setBackgroundResource(R.drawable.message_chat_list_item_send_bg_default);
					break;
				case IMsgViewType.IMVT_TO_VOICE_MSG:
					sendContentView.setBackgroundResource(R.drawable.send_voice_icon_3);
					break;
				
				case IMsgViewType.IMVT_TO_HELP_QUESTION_MSG:
					sendContentView.setBackgroundDrawable(null);
					break;
				case IMsgViewType.IMVT_COM_IMAGE_MSG:
					sendContentView.setBackgroundDrawable(null);
					break;
				case IMsgViewType.IMVT_COM_IMAGE_CLEAR_MSG:
					sendContentView.setBackgroundDrawable(null);
					break;
				case IMsgViewType.IMVT_COM_VIDEO_MSG:
					sendContentView.setBackgroundDrawable(null);
					break;
				default:
					break;
				}
    			sendContentView.setText(mSmileyParser.addSmileySpans(Html.fromHtml(msgContent)));
    			sendContentView.setMovementMethod(LinkMovementMethod.getInstance());
    			
				try {
					CharSequence text = sendContentView.getText();
					if (text instanceof Spannable) {
						Spannable sp = (Spannable) text;
						URLSpan[] urls = sp.getSpans(0, text.length(),
								URLSpan.class);
						for (URLSpan url : urls) {
							int start = sp.getSpanStart(url);
							int end = sp.getSpanEnd(url);
							sp.removeSpan(url);
							
							URLSpan url1 = new RedirectURLSpan(url
									.getURL());
							sp.setSpan(url1, start, end, 0);
							
							if(isResetUrlColor(url1.getURL())){
								sp.setSpan(new NewClickableSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						sendContentView.setText(sp);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
		}
	}
	
	private void showPayDialog(){
		if(context != null){
			CustomDialog.getInstance(23, context.getPayUrl())
				.show(context.getSupportFragmentManager());
		}
	}
	
	/**
	 * 图片打招呼消息或者视频打招呼消息
	 * @param holder
	 * @param m
	 * @param member
	 * @param position
	 * @param messageType
	 */
	private void bindImageMsg(ViewHolder holder, final Message m, UserBase member, int position, final int messageType){
		// Decoded lazily on first use so all image rows share one placeholder bitmap.
		if(defaultImgBitmap == null){
    		defaultImgBitmap = BitmapFactory.decodeResource(
    				YYApplication.getInstance().getResources(),
    				R.drawable.my_tweet_bg);
		}
		
		if(holder.taHeadLock != null){
			if(member != null && member.getIsLock() == 1){
				holder.taHeadLock.setImageResource(R.drawable.message_item_no_head_lock);
				holder.taHeadLock.setVisibility(View.VISIBLE);
			}else{
				holder.taHeadLock.setImageDrawable(null);
				holder.taHeadLock.setVisibility(View.GONE);
			}
		}
		
		TextView sendTimeView = holder.sendTime;
		RecyclingImageView userImage = holder.userImage;
		TextView sendContentView = holder.sendContent;
		final ImageView imageView = holder.image;
		if(imageView != null){
			imageView.setVisibility(View.VISIBLE);
		}
		if(holder.btnPlayView != null){
			if(messageType == IMsgViewType.IMVT_COM_VIDEO_MSG){
				holder.btnPlayView.setVisibility(View.VISIBLE);
			}else{
				holder.btnPlayView.setVisibility(View.GONE);
			}
		}
		
		// Video branch: the caption is hidden, the thumbnail starts as the placeholder, and a tap
		// opens VideoActivity only when the message has a video URL. The thumbnail listener falls
		// back to the placeholder both when no bitmap arrives and on error.
		if(messageType == IMsgViewType.IMVT_COM_VIDEO_MSG){//视频消息
			
			sendContentView.setVisibility(View.GONE);
			
			String msgTail = m.getMsgTail();
			holder.msgTail.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.message_chat_time_bg));
			if(!StringUtils.isEmpty(msgTail)){
				setMsgTail(holder.msgTail, msgTail);
				holder.msgTail.setVisibility(View.VISIBLE);
			}else{
				holder.msgTail.setVisibility(View.GONE);
			}
			
			imageView.setImageBitmap(defaultImgBitmap);
			
			final String vedioUrl = m.getVedioUrl();
			if(!TextUtils.isEmpty(vedioUrl)){
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!StringUtils.isEmpty(vedioUrl)){
							Intent intent = new Intent(context, VideoActivity.class);
							intent.putExtra("videoUrl", vedioUrl);
							context.startActivity(intent);
						}
					}
				});
			}
			
			final String imageUrl = m.getImageUrl();
			// The view tag holds the image URL of the message currently bound, matching the
			// convention used by the other image rows.
			imageView.setTag(imageUrl);
			
			if(!TextUtils.isEmpty(imageUrl)){
				
				YYApplication.getInstance().getUGCImageLoader().get(imageUrl, new ImageLoader.ImageListener() {
					
					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						Bitmap bitmap = response.getBitmap();
						if(bitmap != null){
							imageView.setImageBitmap(bitmap);
						}else{
							imageView.setImageBitmap(defaultImgBitmap);
						}
					}
					
					@Override
					public void onErrorResponse(VolleyError error) {
						imageView.setImageBitmap(defaultImgBitmap);
					}
				}, imageView.getMeasuredWidth(),imageView.getMeasuredHeight(),10.0f);
			}
		}else{
			//每一次解锁之后不会变了就恢复原样
			if(messageType == IMsgViewType.IMVT_COM_IMAGE_CLEAR_MSG || onStateChange || Tools.isPay2()){
				
				sendContentView.setText(m.getContent());
				sendContentView.setVisibility(View.VISIBLE);
				
				imageView.setImageBitmap(defaultImgBitmap);
				final String imageUrl = m.getImageUrl();
				
				imageView.setTag(imageUrl);
				
				if(!StringUtils.isEmpty(imageUrl)){
					YYApplication.getInstance().getUGCImageLoader().get(m.getImageUrl(),VolleyUtil.getImageListener(imageView, defaultImgBitmap, defaultImgBitmap),imageView.getMeasuredWidth(),imageView.getMeasuredHeight(),10.0f);
					imageView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(!StringUtils.isEmpty(imageUrl)){
								Intent intent = new Intent(context, ImagePreviewActivity.class);
								intent.putExtra("extra_open_anim_in", R.anim.zoom_enter);
								intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);
								ArrayList<Image> arrayList = new ArrayList<Image>();
								Image image = new Image();
								image.setImageUrl(imageUrl);
								image.setThumbnailUrl(imageUrl);
								arrayList.add(image);
								intent.putExtra("listImage", arrayList);
								context.startActivity(intent);
							}
						}
					});
				}
			}else{
				// nextInt(3) yields 0 to 2, matching the three covers in resIds; a teaser text
				// replaces the content and a tap on the bubble opens the pay information page from
				// the config, when that config is present.
				int i = new Random().nextInt(3);
				imageView.setImageResource(resIds[i]);
				
				sendContentView.setText("她给你发来一句悄悄话,点击查看>>");
				holder.message_chat_content_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						YYApplication application = YYApplication.getInstance();
						GetConfigInfoResponse configInfo = application.getConfigInfo();
						if(configInfo != null){
							PayUrlCfg otherConfig = configInfo.getPayUrlCfg();
							if(otherConfig != null){
								context.showWebViewActivity(otherConfig.getSimpleInfoUrl(), "购买服务");
							}
						}
					}
				});
			}
		}
		
		// Same time-header rule as setTime, inline here because this method works from the
		// holder's fields.
		String createDate = m.getCreateDate();
		if (position > 0) {
			Message tempMessage = getItem(position - 1);
			String previousDate = tempMessage.getPreviousTime();
			if(StringUtils.isEmpty(previousDate)){
				previousDate = tempMessage.getCreateDate();
			}
			
			if (!isShowDate(createDate, previousDate)) {
				sendTimeView.setVisibility(View.GONE);
				m.setPreviousTime(previousDate);
			} else {
				sendTimeView.setVisibility(View.VISIBLE);
				String timeFormat = "yyyy-MM-dd HH:mm";
				if(DateUtils.isToday(createDate)){
					timeFormat = "HH:mm";
				}
				sendTimeView.setText(DateUtils.getDateFormat(createDate, timeFormat));
				m.setPreviousTime(createDate);
			}
		} else {
			sendTimeView.setVisibility(View.VISIBLE);
			String timeFormat = "yyyy-MM-dd HH:mm";
			if(DateUtils.isToday(createDate)){
				timeFormat = "HH:mm";
			}
			
			sendTimeView.setText(DateUtils.getDateFormat(createDate, timeFormat));
			m.setPreviousTime(createDate);
		}
		
		// The avatar is bound only when both the user and the view exist; the video layout path
		// also provides the view.
		if (member != null && userImage != null) {
			userImage.setVisibility(View.VISIBLE);
			userImage.setOnClickListener(new UserIconClick(member));
			setUserHeader(userImage, member);
		}
	}
	
	/**
	 * 自己发送的图片或视频消息
	 * @param holder
	 * @param m
	 * @param member
	 * @param position
	 * @param messageType
	 */
	private void bindVideoMsg(final ViewHolder holder, Message m, UserBase member, int position,final int messageType){
		if(defaultImgBitmap == null){
    		defaultImgBitmap = BitmapFactory.decodeResource(
    				YYApplication.getInstance().getResources(),
    				R.drawable.my_tweet_bg);
		}
		
		if(holder.taHeadLock != null){
			if(member != null && member.getIsLock() == 1){
				holder.taHeadLock.setImageResource(R.drawable.message_item_no_head_lock);
				holder.taHeadLock.setVisibility(View.VISIBLE);
			}else{
				holder.taHeadLock.setImageDrawable(null);
				holder.taHeadLock.setVisibility(View.GONE);
			}
		}
		
		if(holder.sendVipIcon != null){
			if(isShowSendVipIcon){
				holder.sendVipIcon.setImageDrawable(sendVipIcon);
				holder.sendVipIcon.setVisibility(View.VISIBLE);
			}else{
				holder.sendVipIcon.setImageDrawable(null);
				holder.sendVipIcon.setVisibility(View.GONE);
			}
		}
		
		if(holder.msgTail != null){
			String msgTail = m.getMsgTail();
			holder.msgTail.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.message_chat_time_bg));
			if(!StringUtils.isEmpty(msgTail)){
				setMsgTail(holder.msgTail, msgTail);
				holder.msgTail.setVisibility(View.VISIBLE);
			}else{
				holder.msgTail.setVisibility(View.GONE);
			}
		}
		
    	final String imageUrl = m.getImageUrl();
    	final ImageView bubbleImageView2 = holder.bubbleImageView2;
		bubbleImageView2.setVisibility(View.VISIBLE);
		bubbleImageView2.setImageBitmap(defaultImgBitmap);
		//点击播放视频或查看图片
		final String vedioUrl = m.getVedioUrl();
		// The click reads the type captured at bind time: a video opens the player only when a
		// video URL exists, and an image always opens a one-image preview.
		bubbleImageView2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(messageType == IMsgViewType.IMVT_TO_VIDEO_MSG){
					//是否可以播放
					if(!TextUtils.isEmpty(vedioUrl)){
						Intent intent = new Intent(context, VideoActivity.class);
						intent.putExtra("videoUrl", vedioUrl);
						context.startActivity(intent);
					}
				}else{
					Intent intent = new Intent(context, ImagePreviewActivity.class);
					intent.putExtra("extra_open_anim_in", R.anim.zoom_enter);
					intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);
					ArrayList<Image> arrayList = new ArrayList<Image>();
					Image image = new Image();
					image.setImageUrl(imageUrl);
					image.setThumbnailUrl(imageUrl);
					arrayList.add(image);
					intent.putExtra("listImage", arrayList);
					context.startActivity(intent);
				}
			}
		});
		bubbleImageView2.setTag(imageUrl);
		
		if(LogUtils.DEBUG){
			LogUtils.d("bindVideoMsg = imageUrl"+imageUrl);
		}
		
		if(!TextUtils.isEmpty(imageUrl)){
			// Any URL starting with http, including https, goes through the network loader;
			// anything else is treated as a local path.
			if(imageUrl.startsWith("http")){
				YYApplication.getInstance().getUGCImageLoader().get(imageUrl, new ImageLoader.ImageListener() {
					
					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						Bitmap bitmap = response.getBitmap();
						if(bitmap != null){
							bubbleImageView2.setImageBitmap(bitmap);
						}else{
							bubbleImageView2.setImageBitmap(defaultImgBitmap);
						}
					}
					
					@Override
					public void onErrorResponse(VolleyError error) {
						bubbleImageView2.setImageBitmap(defaultImgBitmap);
					}
				}, bubbleImageView2.getMeasuredWidth(),bubbleImageView2.getMeasuredHeight(),true,10.0f);
			}else{
				String url = imageUrl;
				if(imageUrl.startsWith("file://")){
					url = imageUrl.replace("file://", "");
				}
				Bitmap b = ImageUtil.getBitmapFromFile(url, bubbleImageView2.getMeasuredWidth(),bubbleImageView2.getMeasuredHeight());
				if(LogUtils.DEBUG){
					LogUtils.d("bindVideoMsg = "+url+", b "+b);
				}
				bubbleImageView2.setImageBitmap(b);
			}
		}
		
		if(holder.btnPlayView != null){
			if(messageType == IMsgViewType.IMVT_TO_IMAGE_MSG){
				holder.btnPlayView.setVisibility(View.GONE);
			}else{
				holder.btnPlayView.setVisibility(View.VISIBLE);
			}
		}
		
		if(holder.auditStateView != null){
			if(m.getAuditState() == 1){//审核状态（0：已经通过，1：未通过）
				holder.auditStateView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.audit_state_icon,0, 0, 0);
				holder.auditStateView.setVisibility(View.VISIBLE);
			}else{
				holder.auditStateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				holder.auditStateView.setVisibility(View.GONE);
			}
		}
		
		TextView sendTimeView = holder.sendTime;
    	String createDate = m.getCreateDate();
    	if (position > 0) {
    		Message tempMessage = getItem(position - 1);
    		
    		String previousDate = tempMessage.getPreviousTime();
			if(StringUtils.isEmpty(previousDate)){
				previousDate = tempMessage.getCreateDate();
			}
			
			if (!isShowDate(createDate, previousDate)) {
				sendTimeView.setVisibility(View.GONE);
	    		m.setPreviousTime(previousDate);
			} else {
				sendTimeView.setVisibility(View.VISIBLE);
				String timeFormat = "yyyy-MM-dd HH:mm";
				if(DateUtils.isToday(createDate)){
					timeFormat = "HH:mm";
				}
				sendTimeView.setText(DateUtils.getDateFormat(createDate, timeFormat));
				m.setPreviousTime(createDate);
			}
    	} else {
			sendTimeView.setVisibility(View.VISIBLE);
			String timeFormat = "yyyy-MM-dd HH:mm";
			if(DateUtils.isToday(createDate)){
				timeFormat = "HH:mm";
			}
			
			sendTimeView.setText(DateUtils.getDateFormat(createDate, timeFormat));
			m.setPreviousTime(createDate);
    	}
    	
    	RecyclingImageView userImage = holder.userImage;
    	if (member != null && userImage != null) {
    		userImage.setVisibility(View.VISIBLE);
    		userImage.setOnClickListener(new UserIconClick(member));
			setUserHeader(userImage, member);
    	}
	}
	
	/**
	 * 管理员消息
	 * @param holder
	 * @param m
	 * @param member
	 * @param position
	 */
	private void bindAdminMsg(ViewHolder holder, Message m, UserBase member, int position){
		// Binds an admin message: time, optional title, optional image, HTML content with
		// rewritten links, and an optional action button whose behaviour depends on the message's
		// adminType.
		if(defaultImgBitmap == null){
    		defaultImgBitmap = BitmapFactory.decodeResource(
    				YYApplication.getInstance().getResources(),
    				R.drawable.my_tweet_bg);
		}
		
		TextView sendTimeView = holder.sendTime;
		String createDate = m.getCreateDate();
		
		// Admin rows always show their time, with no five-minute grouping, and still store it as
		// the anchor so the next row measures from here.
		sendTimeView.setVisibility(View.VISIBLE);
		String timeFormat = "yyyy-MM-dd HH:mm";
		if(DateUtils.isToday(createDate)){
			timeFormat = "HH:mm";
		}
		sendTimeView.setText(DateUtils.getDateFormat(createDate, timeFormat));
		m.setPreviousTime(createDate);
		
		String title = m.getTitle();
		if(!StringUtils.isEmpty(title)){
			holder.title.setText(title);
			holder.title.setVisibility(View.VISIBLE);
		}else{
			holder.title.setVisibility(View.GONE);
		}
		
		final String imageUrl = m.getImageUrl();
		if(!StringUtils.isEmpty(imageUrl)){
			holder.image.setImageBitmap(defaultImgBitmap);
			holder.image.setVisibility(View.VISIBLE);
			YYApplication.getInstance().getUGCImageLoader().get(imageUrl, VolleyUtil.getImageListener(holder.image, defaultImgBitmap, defaultImgBitmap),holder.image.getMeasuredWidth(),holder.image.getMeasuredHeight());
		}else{
			holder.image.setVisibility(View.GONE);
		}
		
		String content = m.getContent();
		if(!StringUtils.isEmpty(content)){
			final int adminType = m.getAdminType();//1:我的空间，2：WebUrl, 3:上传头像, 4：录制视频, 5：录制语音,
			
			holder.sendContent.setText(Html.fromHtml(content));
			holder.sendContent.setMovementMethod(LinkMovementMethod.getInstance());
			try {
				CharSequence text = holder.sendContent.getText();
				
				if (text instanceof Spannable) {
					Spannable sp = (Spannable) text;
					URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);
					
					// Content without links gets no movement method, so the TextView does not run
					// link handling on plain text.
					if(urls == null || urls.length == 0){
						holder.sendContent.setMovementMethod(null);
					}
					
					for (URLSpan url : urls) {
						int start = sp.getSpanStart(url);
						int end = sp.getSpanEnd(url);
						sp.removeSpan(url);
						
						URLSpan url1 = new RedirectURLSpan(url.getURL());
						sp.setSpan(url1, start, end, 0);
						
						// Type 3 links get a NewClickableSpan that carries the type; the
						// RedirectURLSpan on the same range still handles the tap.
						if(adminType == 3){
							sp.setSpan(new NewClickableSpan(3), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}else{
							if(isResetUrlColor(url1.getURL())){
								sp.setSpan(new NewClickableSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						
					}
					holder.sendContent.setText(sp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.sendContent.setVisibility(View.VISIBLE);
		}else{
			holder.sendContent.setVisibility(View.GONE);
		}
		
		//按钮类型需要根据实际情况来处理
		int type = m.getAdminType();//1：我的空间，2：WebUrl, 3:上传头像, 4：录制视频, 5：录制语音,
		// The type and, for type 2, the web URL are stored on the views so the listeners read
		// current values at click time rather than values captured from an earlier message.
		holder.linearLayout.setTag(R.id.tag_position_id, type);
		if(type == 2){
			holder.linearLayout.setTag(R.id.tag_obj, m.getWebUrl());
		}
		
		// The button and both click listeners are set only when the message has button text;
		// otherwise the button area is hidden.
		String btnOkStr = m.getBtnText();
		if(!StringUtils.isEmpty(btnOkStr)){
			holder.btnOk.setText(btnOkStr);
			holder.messageBtnLayout.setVisibility(View.VISIBLE);
			
			holder.messageBtnLayout.setTag(R.id.tag_position_id, type);
			if(type == 2){
				holder.messageBtnLayout.setTag(R.id.tag_obj, m.getWebUrl());
			}
			
			holder.messageBtnLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Object typeObj = v.getTag(R.id.tag_position_id);
					if(typeObj instanceof Integer){
						int adminType = (Integer)typeObj;
						
						// Dispatches on adminType: 1 my space, 2 web page, 3 avatar upload, 4
						// video recording, 5 voice recording, 6 member centre; other values do
						// nothing.
						if(adminType == 1){//我的空间
							UmsAgent.onCBtn(YYApplication.getInstance(), "click_manage_one");
							Intent intent = new Intent(YYApplication.getInstance(), HomeActivity.class);
							intent.putExtra("from", "mySpace");
							context.startActivity(intent);
						}else if(adminType == 2){//WebUrl
							UmsAgent.onCBtn(YYApplication.getInstance(), "click_manage_two");
							//展示WebView
							Object urlObj = v.getTag(R.id.tag_obj);
							if(urlObj instanceof String){
								context.showWebViewActivity((String)urlObj, "");
							}
						}else if(adminType == 3){
							// Avatar upload kind 1 is stored before the crop dialog opens, and the
							// finish callback passes it to upload along with the chosen path.
							returnUploadType = 1;
							try {
								context.showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
									
									@Override
									public void onAddImageFinish(String imagePath, Bitmap bitmap) {
										if(LogUtils.DEBUG){
											LogUtils.e("imagePath ========="+imagePath+" bitmap "+bitmap);
										}
										upload(imagePath,returnUploadType);
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else if(adminType == 4){
							//录制视频头像
							boolean isOpen = YYApplication.getInstance().getResources().getBoolean(R.bool.revord_video_switch);
							// Video recording opens only when the revord_video_switch resource is
							// true; the activity is started by class name with type 1.
							if(isOpen){
								Intent intent = new Intent();
								intent.setClassName(YYApplication.getInstance().getPackageName(), "com.yy.video.RecordVideoActivity");
								intent.putExtra("type", 1);
								context.startActivity(intent);
							}
						}else if(adminType == 5){
							//录制语音头像
							Intent intent = new Intent(YYApplication.getInstance(), TranscribeVoiceActivity.class);
							intent.putExtra("from", "mySpaceVoice");
							context.startActivity(intent);
						}else if(adminType ==6){
							//配置页的跳转
							Intent intent = new Intent(YYApplication.getInstance(), MemberCenterActivity.class);
							context.startActivity(intent);
						}
					}
				}
			});
			
			final View tempMessageBtnLayout = holder.messageBtnLayout;
			// A tap on the content area repeats the button's action for every type except 0 and 3,
			// so avatar upload starts only from the button itself.
			holder.linearLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Object typeObj = v.getTag(R.id.tag_position_id);
					if(typeObj instanceof Integer){
						int adminType = (Integer)typeObj;
						if(adminType != 0){
							if(adminType != 3){
								tempMessageBtnLayout.performClick();
							}
						}
					}
				}
			});
		}else{
			holder.messageBtnLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sets the tail as HTML and applies the same link rewrite as message bodies, so links in tails
	 * route through RedirectURLSpan as well.
	 */
	private void setMsgTail(TextView view,String msgTail){
		if(view != null){
			
			view.setText(Html.fromHtml(msgTail));
			view.setMovementMethod(LinkMovementMethod.getInstance());
			try {
				CharSequence text = view.getText();
				
				if (text instanceof Spannable) {
					Spannable sp = (Spannable) text;
					URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);
					
					for (URLSpan url : urls) {
						int start = sp.getSpanStart(url);
						int end = sp.getSpanEnd(url);
						sp.removeSpan(url);
						
						URLSpan url1 = new RedirectURLSpan(url.getURL());
						sp.setSpan(url1, start, end, 0);
						
						if(isResetUrlColor(url1.getURL())){
							sp.setSpan(new NewClickableSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					view.setText(sp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private class RedirectURLSpan extends URLSpan {
		
		private String mUrl;

		public RedirectURLSpan(String url) {
			super(url);
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			if(LogUtils.DEBUG){
				LogUtils.e("重定向url RedirectURLSpan "+mUrl);
			}
		
			if(!StringUtils.isEmpty(mUrl)){
				//先处理特殊URL,过滤http
				if(mUrl.startsWith("http://") || mUrl.startsWith("https://") || mUrl.startsWith("www.")){
					
				}else if(mUrl.toLowerCase().indexOf("photo") > -1 || mUrl.toLowerCase().indexOf("upload-icon") > -1){//上传头像
	                // If showing the crop dialog throws, the exception is logged and control falls
	                // through to open the URL in the web view.
	                returnUploadType = 1;
					try {
						context.showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
							
							@Override
							public void onAddImageFinish(String imagePath, Bitmap bitmap) {
								if(LogUtils.DEBUG){
									LogUtils.e("imagePath ========="+imagePath+" bitmap "+bitmap);
								}
								upload(imagePath,returnUploadType);
							}
						});
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else if(mUrl.toLowerCase().indexOf("user-info") > -1){//完善资料
					UmsAgent.onCBtn(context, "perfectInfoClick");
					Intent intent = new Intent(context.getApplicationContext(), PerfectInformationToLetter.class);
	            	intent.putExtra("userBase", YYApplication.getInstance().getCurrentUser());
	            	context.startActivity(intent);
	            	return;
				}else if(mUrl.toLowerCase().indexOf("validate-mobile") > -1){//手机认证
					UmsAgent.onCBtn(context, "phoneNumberIdentificationClick");
					Intent intent = new Intent(context.getApplicationContext(), PhoneAuthActivity.class);
					context.startActivity(intent);
					return;
				}else if(mUrl.toLowerCase().indexOf("receive-100") > -1){//购买豆币
					
					UmsAgent.onCBtn(context, "chatGetClick");
					
					YYApplication application = YYApplication.getInstance();
					GetConfigInfoResponse configInfo = application.getConfigInfo();
					if(configInfo != null){
						PayUrlCfg buyBean = configInfo.getPayUrlCfg();
						if(buyBean != null){
							context.showWebViewActivity(buyBean.getBuyBeanUrl(), "购买豆币");
						}
					}
					return;
				}else if(mUrl.toLowerCase().indexOf("hn-tip") > -1){//红娘问答
					Intent intent = new Intent(context.getApplicationContext(), RedNQuestionsActivity.class);
					context.startActivity(intent);
					return;
				}else if(mUrl.toLowerCase().indexOf("sxb-tip") > -1){//私信
					ReceiveLetterIntroduceDialog dialog = ReceiveLetterIntroduceDialog.newInstance();
					dialog.show(context.getSupportFragmentManager(), "dialog");
					return;
				}else if(mUrl.toLowerCase().indexOf("xzs-tip") > -1){//避免打扰
					Intent intent = new Intent(context.getApplicationContext(), AvoidInterferenceActivity.class);
					context.startActivity(intent);
					return;
				}else if(mUrl.toLowerCase().indexOf("realname") > -1){//实名认证
					Intent intent = new Intent(context, IntegrityAuthActivity.class);
					context.startActivity(intent);
					return;
				} else if(mUrl.toLowerCase().indexOf("video") > -1){//录制视频
					boolean isOpen = YYApplication.getInstance().getResources().getBoolean(R.bool.revord_video_switch);
					// When the video switch is off, nothing returns here, so the URL falls through
					// to the web view.
					if(isOpen){
						Intent intent = new Intent();
						intent.setClassName(YYApplication.getInstance().getPackageName(), "com.yy.video.RecordVideoActivity");
						intent.putExtra("type", 4);
						context.startActivity(intent);
						return;
					}
				}
				else if(mUrl.toLowerCase().indexOf("phone_") > -1){
					// Everything after the first underscore up to the next one is dialled;
					// "phone_12345" gives tel:12345, and a URL with no number after the underscore
					// falls through to the web view.
					String[] split = mUrl.split("_");
					if(split != null && split.length > 1 && !TextUtils.isEmpty(split[1])){
						Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+split[1]));
						context.startActivity(callIntent);
						return;
					}
					
				}else{
					//替换相对路径
					YYPreferences preferences = YYPreferences.getInstance();
	            	// Relative links become absolute by prefixing the interface host and the
	            	// session id in parentheses: "/page" becomes host + "(" + sessionId +
	            	// ")/page".
	            	mUrl = YYApplication.getInstance().getInterfaceUrlHost() + "(" + preferences.getSessionId() + ")" + mUrl;
				}
				context.showWebViewActivity(mUrl, "");
			}
		}
	}
	
	/**
	 * 上传头像
	 */
	private void upload(String imagePath,int returnUploadType){
		
		YYApplication application = YYApplication.getInstance();
		UserBase member = application.getCurrentUser();
		
		if (!StringUtils.isEmpty(imagePath) && member != null) {
			String imageSuffix = FileUtils.getFileExtName(imagePath);
			InputStream is = null;
			try {
				is = new FileInputStream(new File(imagePath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			RequestApiData.getInstance().uploadImg(new UploadImgRequest(returnUploadType, is, imageSuffix), UploadImgResponse.class, this);
		}
	}
	
	/**
	 * 过滤系统的URL的颜色，如果返回为true,那么重新设置颜色，如果为false保持系统默认
	 * 
	 * @param strUrl
	 * @return
	 */
	private boolean isResetUrlColor(String strUrl) {
		// Always true, so every rewritten link also receives the NewClickableSpan colour.
		return true;
	}
	
	/**
	 * Used only to paint links in main_text_color. Its click is empty, so the RedirectURLSpan on
	 * the same range does the real work.
	 */
	private class NewClickableSpan extends ClickableSpan{

		private int adminType = 0;
		
		public NewClickableSpan(){
			
		}
		
		public NewClickableSpan(int adminType){
			this.adminType = adminType;
		}
		
		@Override
		public void onClick(View widget) {
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(YYApplication.getInstance().getResources().getColor(R.color.main_text_color));
		}
	}
	
	/**
	 * One holder serves every layout; each inflate branch in getView fills only the fields its
	 * layout contains and leaves the rest null.
	 */
	private class ViewHolder {
		private ImageView sendFailureIcon;
		private ProgressBar sendMsgProgress;
		private TextView sendTime, voiceTime;
		private GifTextView sendContent;
		private LinearLayout linearLayout;
		private MyListView recyclerView;
		private RecyclingImageView userImage;
		private ImageView unreadMessages;
		private TextView msgTail;
		private RelativeLayout newThingItemLayout;
		//赞了你的新鲜事信息
		private TextView msgHint;
		private LinearLayout recycler;
		//管理员消息
		private TextView title;
		private TextView btnOk;
		private ImageView image;
		private RelativeLayout messageBtnLayout;
		private ImageView bubbleImageView2;
		//对方的视频播放图片
		private ImageView btnPlayView;
		private View message_chat_content_layout;
		//好友问答
		private ImageView taHead,myHead,taHeadLock;
		private TextView taQuetionText,myQuetionText,qaQuestionName;
		
		//好友推荐回答列表
		private TextView questionTitle;
		
		private ImageView bottleIcon;
		
		//打招呼消息提示
		private TextView comMessageHintView;
		
		//审核状态
		private TextView auditStateView;
		
		//女性付费标签
		private ImageView sendVipIcon;
		
		private TextView userAge,userHeight;
		private TextView questionText,answerText;
	}
	
	/**
	 * Opens the tapped user's space. Nothing happens for the current user, and uid "1" returns
	 * early. An unlocked user (lock flag 0) opens MemberSpaceActivity after an EventSoft event is
	 * posted; a locked one shows CustomDialog type 29 instead.
	 */
	class UserIconClick implements View.OnClickListener {

		private UserBase member;
		
		public UserIconClick(UserBase userBase){
			this.member = userBase;
		}
		
		@Override
		public void onClick(View v) {
			
			if(toMember == null){
				toMember = YYApplication.getInstance().getCurrentUser();
			}
			
			String memberId = member.getId();
			if(toMember !=null && !memberId.equals(toMember.getId())){
				
				//系统小助手
				if("1".equals(memberId)){
					return;
				}
				
				//是否解锁头像
				if(member.getIsLock() == 0){
					//他的空间
					EventBusHelper.getDefault().post(new EventSoft(true));
					
					Intent intent = new Intent(context, MemberSpaceActivity.class);
					intent.putExtra("userBase", member);
					intent.putExtra("from", "messageChat");
					intent.putExtra("ShowSpacePraiseButton", false);
					intent.putExtra("userInfoBtnType", context.getUserInfoBtnType());
					context.startActivity(intent);
				}else{
					CustomDialog.getInstance(29, member).show(context.getSupportFragmentManager());
				}
			}
		}
	}
	
	/**
	 * Binds a voice row. Whether unreadMessages is null tells the two layouts apart: only the
	 * received layout has the unread dot. The position, unread flag and dot are stored on the
	 * content view's tags so the click listener can read them.
	 */
	private void bindVoiceTypeData(ViewHolder holder, int position, Message message, UserBase member, 
			int messageType, Bitmap userIconDefault){
		TextView sendTimeView = holder.sendTime;
		TextView sendVoiceContentView = holder.sendContent;
		TextView voiceTimeView = holder.voiceTime;
		ImageView unreadMessages = holder.unreadMessages;
		RecyclingImageView userImage = holder.userImage;
		TextView msgTailView = holder.msgTail;
		ImageView sendVipIconView = holder.sendVipIcon;
		
		if(msgTailView != null){
			String msgTail = message.getMsgTail();
			if(!StringUtils.isEmpty(msgTail)){
				setMsgTail(msgTailView, msgTail);
				msgTailView.setVisibility(View.VISIBLE);
			}else{
				msgTailView.setVisibility(View.GONE);
			}
		}
		
		if(sendVipIconView != null){
			if(isShowSendVipIcon){
				sendVipIconView.setImageDrawable(sendVipIcon);
				sendVipIconView.setVisibility(View.VISIBLE);
			}else{
				sendVipIconView.setImageDrawable(null);
				sendVipIconView.setVisibility(View.GONE);
			}
		}
		
		//显示审核状态
		if(holder.auditStateView != null){
			if(message.getAuditState() == 1){//审核状态（0：已经通过，1：未通过）
				holder.auditStateView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.audit_state_icon,0, 0, 0);
				holder.auditStateView.setVisibility(View.VISIBLE);
			}else{
				holder.auditStateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				holder.auditStateView.setVisibility(View.GONE);
			}
		}
		
		if(userImage != null){
			userImage.setImageBitmap(userIconDefault);
			userImage.setVisibility(View.VISIBLE);
			if(member != null){
				UmsAgent.onCBtn(context, "userImageClick");
				userImage.setVisibility(View.VISIBLE);
				userImage.setOnClickListener(new UserIconClick(member));
				setUserHeader(userImage, member);
			}
		}
		
		String messageDate = message.getCreateDate();
		if (position > 0) {
			Message tempMessage = getItem(position - 1);
			String previousDate = tempMessage.getPreviousTime();
			if(StringUtils.isEmpty(previousDate)){
				previousDate = tempMessage.getCreateDate();
			}
			
			if (!isShowDate(messageDate, previousDate)) {
				sendTimeView.setVisibility(View.GONE);
				message.setPreviousTime(previousDate);
			} else {
				sendTimeView.setVisibility(View.VISIBLE);
				String timeFormat = "yyyy-MM-dd HH:mm";
				if(DateUtils.isToday(messageDate)){
					timeFormat = "HH:mm";
				}
				sendTimeView.setText(DateUtils.getDateFormat(messageDate, timeFormat));
				message.setPreviousTime(messageDate);
			}
		} else {
			sendTimeView.setVisibility(View.VISIBLE);
			String timeFormat = "yyyy-MM-dd HH:mm";
			if(DateUtils.isToday(messageDate)){
				timeFormat = "HH:mm";
			}
			
			sendTimeView.setText(DateUtils.getDateFormat(messageDate, timeFormat));
			message.setPreviousTime(messageDate);
		}
		
		if (unreadMessages != null) {
			boolean isUnread = message.isAudioUnread();
			// The unread dot is always hidden at bind time; only the tags keep the flag for the
			// click listener.
			unreadMessages.setVisibility(View.INVISIBLE);	
			
			sendVoiceContentView.setTag(R.id.tag_is_unread, isUnread);
			sendVoiceContentView.setTag(R.id.tag_unread_view, unreadMessages);
		}
		
		sendVoiceContentView.setTag(R.id.tag_position, position);
		
		// When this row is the one last started, a fresh animation is loaded and becomes
		// currentAnimDrawable. A running animation is stopped and its view reset to the static
		// icon for this type, and an idle one is started.
		if(position == currentPlayVoicePosition){
			AnimationDrawable animDrawable;
			if(unreadMessages == null){
				animDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.message_play_right_voice_anim_list);
			}else{
				animDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.message_play_voice_anim_list);
			}
			
			//正在播放音频，停止播放，然后在播放当前音频
			if(currentAnimDrawable != null && currentAnimDrawable.isRunning()){
				currentAnimDrawable.stop();
				if(messageType == 2){
					if(currentPlayAnimView != null){
						currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
					}
				}else if(messageType == 4){
					if(currentRightPlayAnimView != null){
						currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultRightDrawable, null);
					}
				}
			}else if(currentAnimDrawable != null){//正在播放但是没有正在运动的动画
				currentAnimDrawable.start();
			}
			
			//初始化当前动画播放视图
			currentAnimDrawable = animDrawable;
		}else if(unreadMessages == null){
			// Rows that are not playing get the static icon: on the right for own voice, on the
			// left for received voice.
			sendVoiceContentView.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultRightDrawable, null);
		}else{
			sendVoiceContentView.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
		}
		
		final String audioUrl = message.getAudioUrl();
		sendVoiceContentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UmsAgent.onCBtn(context, "chatVoicesItemClick");
				
				// Recorded so that later stop callbacks reset the view on the correct side.
				mMsgType = messageType;
				
				String voiceUrl = audioUrl;
				
				// For own voice, a local copy of the recording is played instead of the remote URL
				// when RecordFileOperator finds one with the same file name.
				if(messageType == 4){//发出去的语音
					String fileName = FileUtils.getFileName(voiceUrl);
					String localFilePath = RecordFileOperator.getInstance().isExistLocalVoiceFile(fileName);
					if(LogUtils.DEBUG){
						LogUtils.w("testVoice", "自己发出去的语音文件路径：" + voiceUrl
								+ ", 文件名称：" + fileName
								+ ", 本地语音文件路径：" + localFilePath 
								     );
					}
					if(!StringUtils.isEmpty(localFilePath)){
						voiceUrl = localFilePath;
					}
				}
				
				Log.e("TAG", "onClick-2-position: " + position + " currentPlayVoicePosition:" + currentPlayVoicePosition);
				
				// Tapping the row that is already playing toggles it: a running animation is
				// stopped along with the player. An idle animation is re-attached to the view and
				// restarted, with playback resumed, but only when there is a URL to play.
				if(position == currentPlayVoicePosition){
					//正在播放音频则停止播放
					if(currentAnimDrawable != null && currentAnimDrawable.isRunning()){
						currentAnimDrawable.stop();
						if(messageType == 2){
							if(currentPlayAnimView != null){
								currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
							}
						}else if(messageType == 4){
							if(currentRightPlayAnimView != null){
								currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultRightDrawable, null);
							}
						}
						context.stop();
					}else if(currentAnimDrawable != null){//正在播放但是没有正在运动的动画
						if(messageType == 2){
							if(currentPlayAnimView != null){
								currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(currentAnimDrawable, null, null, null);
							}
						}else if(messageType == 4){
							if(currentRightPlayAnimView != null){
								currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, currentAnimDrawable, null);
							}
						}
						//提前检测音频的url
						if(!StringUtils.isEmpty(voiceUrl)){
							currentAnimDrawable.start();
							context.play(voiceUrl);
						}
					}
				}else{//不是正在播放的位置
					//停止正在播放的音频，播放当前点击音频
					if(currentAnimDrawable != null && currentAnimDrawable.isRunning()){
						// Tapping a different row first resets both animated views to their static
						// icons, clears them and stops the player, so only one voice plays at a
						// time.
						if(currentPlayAnimView != null){
							currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
							currentPlayAnimView = null;
						}
						if(currentRightPlayAnimView != null){
							currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultRightDrawable, null);
							currentRightPlayAnimView = null;
						}
						
						currentAnimDrawable.stop();
						context.stop();
					}
					
					if(StringUtils.isEmpty(voiceUrl)){
						LogUtils.d("语音url为空");
					}else{
						Object unreadMessages = v.getTag(R.id.tag_unread_view);
						AnimationDrawable animDrawable;
						final TextView currentTextView = (TextView)v;
						// A null dot tag marks the user's own voice: the right-hand animation goes
						// on the right slot and the view becomes currentRightPlayAnimView.
						// Otherwise the left-hand animation and currentPlayAnimView are used.
						if(unreadMessages == null){//自己的语音
							
							animDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.message_play_right_voice_anim_list);
							currentRightPlayAnimView = currentTextView;
							currentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, animDrawable, null);
						}else{
							//当前播放的动画
							animDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.message_play_voice_anim_list);
							currentPlayAnimView = currentTextView;
							
							currentTextView.setCompoundDrawablesWithIntrinsicBounds(animDrawable, null, null, null);
						}
						currentAnimDrawable = animDrawable;
						if(position != currentPlayVoicePosition){
							animDrawable.start();
						}else{
							if(messageType == 2){
								currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
							}else if(messageType == IMsgViewType.IMVT_TO_VOICE_MSG){
								currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultRightDrawable, null);
							}
						}
						// The position is read back from the tag set at bind time, so it matches
						// the row shown when the tap happened.
						currentPlayVoicePosition = (Integer) v.getTag(R.id.tag_position);
						
						context.play(voiceUrl);
						// The dot is hidden and the message's audio flag set only when the stored
						// flag read false; a true flag leaves both unchanged.
						if(unreadMessages instanceof ImageView){
							boolean isUnread = (Boolean) v.getTag(R.id.tag_is_unread);
							if(!isUnread){
								((ImageView)unreadMessages).setVisibility(View.INVISIBLE);
								getItem(currentPlayVoicePosition).setAudioUnread(true);
							}
						}
					}
				}
			}
		});
		
		// Duration in the same units as getAudioTime, followed by two apostrophes; 12 is shown as
		// 12''.
		voiceTimeView.setText(message.getAudioTime()+"''");
	}

	/**
	 * Strictly greater than five minutes; a gap of exactly five minutes by
	 * DateUtils.getIntervalMinutes keeps the header hidden.
	 */
	private boolean isShowDate(String messageDate, String lastDate) {
		return DateUtils.getIntervalMinutes(messageDate, lastDate) > 5;
	}

	/**
	 * Stops only the running animation; the player keeps going and the view keeps the animated
	 * drawable on its current frame.
	 */
	public void onStopPlayAnim(){
		if(currentAnimDrawable != null && currentAnimDrawable.isRunning()){
			currentAnimDrawable.stop();
		}
	}
	
	/**
	 * Empties the list without a refresh; the caller decides when to redraw.
	 */
	public void clearData() {
		listMessage.clear();
	}

	/**
	 * Stops playback and the animation first, then releases the activity's player resources.
	 */
	public void releaseAudio(){
		//停止动画和播放语音
		stopAudio();
		
		//释放音频资源
		if(context != null){
			context.release();
		}
	}

	@Override
	public void onResponeStart(final String apiName) {
		
		try {
			if("/photo/uploadImg".equals(apiName)){
	    		context.showLoadingDialog("正在上传头像...");
			} 
			
	    	LoadingDialog loadingDialog = context.getLoadingDialog();
			if(loadingDialog != null){
				loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {
					
					@Override
					public void onBackCancel(DialogInterface dialog) {
						RequestApiData.getInstance().removeAsyncTask(MessageChatAdapter.this, apiName);
					}
				});
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		// Any result object that is not an UploadImgResponse is reported as a failed upload.
		if("/photo/uploadImg".equals(apiName)){
			
			if(object instanceof UploadImgResponse){
				Tools.showToast("上传头像成功");
			}else{
				Tools.showToast("上传头像失败");
			}
			
		} 
		
    	try {
			// Every finished request is removed from the task list and the loading dialog is
			// dismissed, whatever the endpoint.
			RequestApiData.getInstance().removeAsyncTask(this, apiName);
			context.dismissLoadingDialog();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo,
			String strMsg) {
		// The server message is shown only when one was given; cleanup then runs as on success.
		if(!StringUtils.isEmpty(strMsg)){
			Tools.showToast(strMsg);
		}
		
		try {
			RequestApiData.getInstance().removeAsyncTask(this, apiName);
			context.dismissLoadingDialog();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}

	/**
	 * The owning activity, used as the Android context and as the host of the audio player,
	 * fragment container, web view and dialogs.
	 */
	private MessageContentActivity context;

	@Override
	public void onCompletion(MediaPlayer mp) {
		//停止动画和播放语音
		stopAudio();
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Returning false leaves the info event unhandled.
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		//停止动画和播放语音
		stopAudio();
		
		//停止之后释放资源
		if(context != null){
			context.release();
		}
		return false;
	}

	//恢复默认播放状态
	@Override
	public void rebackDefaultStatus() {
		//停止动画和播放语音
		stopAudio();
	}
	
	/**
	 * Stops the player, then resets the animation on the UI thread, because these callbacks can
	 * arrive from the player. mMsgType decides whether the left or the right view returns to its
	 * static icon. currentPlayVoicePosition is left unchanged.
	 */
	private void stopAudio(){
		if(context != null){
			
			context.stop();
			
			if(currentAnimDrawable != null){
				context.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						currentAnimDrawable.stop();
						if(mMsgType == 2){
							if(currentPlayAnimView != null){
								currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
							}
						}else if(mMsgType == 4){
							if(currentRightPlayAnimView != null){
								currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultRightDrawable, null);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * One more than the highest view type id, 40, so every id from getItemViewType is a valid
	 * index.
	 */
	private static final int ITEMCOUNT = 41;

	/**
	 * Cover images shown in place of a masked received picture; indexed by Random.nextInt(3), so
	 * it must keep exactly three entries.
	 */
	private static final int[] resIds = new int[] { R.drawable.cover_1,
		R.drawable.cover_2, R.drawable.cover_3 };
}
