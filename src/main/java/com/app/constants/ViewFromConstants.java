/*
 * Holds string tags that record which screen, push notification, advert or message the user came
 * from, as their own comments describe. Each constant is a compile-time String constant, so
 * classes that use it copy the value when they are compiled, and a changed value only reaches them
 * after they are recompiled. Every value in the class is distinct. A new tag must not repeat an
 * existing value, or code that tells sources apart by value could no longer separate them. Values
 * mix upper and lower case, for example "TaskInfo" and "mySpace", so an exact comparison must keep
 * the case as written.
 */
package com.app.constants;

/**
 * 页面跳转类型
 * */
public class ViewFromConstants {
	/** 从注册页面跳转 */
	public static final String FROM_REGISTER = "fromrRegister";

	/** 从注册页面，跳转到完善个人资料 */
	public static final String FROM_REGISTER_ASK_4_INFO = "ask4info";

	/** 从设置页面进入 */
	public static final String FROM_SETTING_ACTIVITY = "settingActivity";
	/** 从我的空间页面进入 */
	public static final String FROM_MY_SPACE = "mySpace";
	/** 从会员空间普通信息用户点击完善信息 */
	public static final String FROM_PREFECT_TO_MEMBER_SPACE = "PrefectToMemberSpace";
	/** 会员未读的完善资料反馈消息 */
	public static final String FROM_PREFECT_CHAT_MSG = "PrefectChatMsg";

	/**
	 * 从被拒绝页面进入（判断从哪个页面跳转来）
	 */
	public static final String FROM_ONLINE_MESSAGE = "onlineMessage";
	/**
	 * 从被拒绝页面进入（判断从哪个页面跳转来）
	 */
	public static final String FROM_ADMIN_MESSAGE = "adminMessage";

	/**
	 * Has no description. Its value starts with a capital letter, unlike most tags, so an
	 * exact-match comparison must use "TaskInfo" as written.
	 */
	public static final String FROM_TASK_INFO = "TaskInfo";
	/** 赠送完善资料获取vip */
	public static final String FROM_COMPLETE_INFO_GIFT = "completeInfoGift";
	/** 从系统消息跳转进入 */
	public static final String FROM_MESSAGE_CHAT = "messageChat";

	/** 从广告页面进入
	 */
	public static final String FROM_ADVERT = "advert";
	/** 从上个页面点击贴吧跳转进入 */
	public static final String FROM_OFFICIAL_TOPICLIST = "officialTopicListActivity";
	/**
     *  从推送过来
     */
    public static final String FROM_PUSH_NOTICE = "pushNotice";

	 /**
	  * Push tag with no description. Its value shares the "push" prefix with the other push tags
	  * but is distinct from each of them.
	  */
	 public static final String FROM_PUSH_NEW_MESSAGE="pushNewMessage";
	/** 从梯形的广告跳转进入 */
	public static final String FROM_ADVERT_URL = "advertUrl";

	/**
	 * Another push tag with no description. "pushNewReplyMsg" differs from "pushNewMessage" above,
	 * so the two stay separate when compared by value.
	 */
	public static final String FROM_PUSH_NEW_REPLY_MSG = "pushNewReplyMsg";
	/** 从闪屏广告页面进入 */
	public static final String FROM_WELCOME_ADVERT = "welcomeAdvert";
	/** 从上个页面贴吧的帖子跳转进入 */
	public static final String FROM_OFFICIAL_TOPICQA = "topicQA";
	/** 从我的空间 我的空间穿过来的 */
	public static final String FROM_MY_SPACE_QA = "mySpaceQA";

	/** 微信分享进入新件未读的详情 */
	public static final String FROM_NEW_THING_QA = "newThingQA";

	/** 从推送跳转进入的我的空间 */
	public static final String FROM_PUSH_USER_SPACE = "pushUserSpace";

	/** 新的回复 */
	public static final String FROM_NEARBY_NEW_REPLY = "NearbyNewReplyActivity";
	/** 从附近方块消息里面的回复*/
	public static final String FROM_NEARBY_MSG_ITEM_COMMENT= "nearbyMsgItemComment";

	/** 从推送进入新件未读信息列表*/
	public static final String FROM_PUSH_MSG_BOX_NEW_THING_LIST = "pushMsgBoxNewThingList";

	/** 从推送进入回复未读信息列表*/
	public static final String FROM_PUSH_MSG_BOX_QA_LIST = "pushMsgBoxQAList";

	/** 普通信息从消息界面进入新件未读信息列表*/
	public static final String FROM_MSG_BOX_NEW_THING_LIST = "msgBoxNewThingList";

  /** 普通信息从消息界面进入回复未读信息列表*/
  public static final String FROM_MSG_BOX_QA_LIST = "msgBoxQAList";

  /** 展示消息界面 */
  public static final String FROM_SHOW_MESSAGE = "showMsgTab";

  /** 展示个人中心界面 */
  public static final String FROM_SHOW_YUANFEN = "showYuanfenTab";

  //最近联系人
  public static final String FROM_RECENTLY_CONTACT = "recentlyContactActivity";

  /**附近*/
  public static final String FROM_TAB_NEARBY = "nearbyTab";

  /**新件/打招呼冲刺按钮退押金恢复列表数据*/
  public static final String FROM_EXIT_RECOMMEND_CONTACT = "exitRecommendContact";

  //收到新件提示窗口点击进入，对Tweet进行处理
  public static final String FROM_RECEIVE_NEWTHING = "receiveNewThing";

  //收到女生打招呼的提示窗口点击进入，对Dynamic进行处理
  public static final String FROM_RECEIVE_SAYHELLO = "receiveSayHello";

  //配对
  public static final String FROM_PAIRING_FRAGMENT="PairingFragment";
  //论坛广场
  public static final String FROM_SELFDOMSPACEGROUP="SelfdomSpaceGroup";
  //从上传图片页面进入已读留言
  public static final String FROM_REG_UPLOAD_IMAGE_ACTIVITY="RegUploadImageActivity";
  //从完善个人资料地点页面进入查看已读留言
  public static final String FROM_REG_AROUND_ACTIVITY="RegAroundActivity";
  //从信息跳转进入已读留言
  public static final String FROM_READ_MSG="readMsg";
  //新件列表打开信息
  public static final String FROM_NEW_THING="newThingFragment";
  //我的图集从微信分享进入留言
  public static final String FROM_MY_PHOTO_ALBUM="MyPhotoAlbum";
  /**
   * Tag with no description. Like "PrefectChatMsg" and "PrefectToMemberSpace", its value begins
   * with a capital letter, so matching must keep that case.
   */
  public static final String FROM_RECEIVE_PREFECT_MSG = "ReceivePrefectMsg";
  /** 我的说说activity*/
  public static final String FROM_MY_TWEET_ACTIVITY = "myTweetActivity";

  /** 从推送跳转进入新人首冲页面*/
  public static final String FROM_PUSH_WAP_URL="pushWapUrl";
  /**
   * Last tag, with no description. Like FROM_PUSH_WAP_URL above it, it uses the "push" prefix and
   * is distinct from every other value.
   */
  public static final String FROM_PUSH_RECALL="pushRecall";
}
