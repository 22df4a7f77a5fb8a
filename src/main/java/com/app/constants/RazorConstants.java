/*
 * Declares a flat set of public static final String constants, one per user action or screen
 * display, as the class Javadoc describes, grouped under short Chinese section labels. The class
 * has no methods and no state, and nothing in it reads the fields; each value only matters where
 * other code refers to it. Because every field is a compile-time constant set from a literal,
 * javac copies the text into each class that uses it, so an edited value reaches only callers that
 * are recompiled. Field names and values often differ in spelling, case or wording, and code
 * comparing these strings sees only the value.
 */
package com.app.constants;

/**
 * 统计事件常量
 *
 */
public class RazorConstants {

    /**
     * These two values use lower snake_case and differ only in their last word; String.equals and
     * switch matching are exact and case sensitive, so any receiver must use this spelling rather
     * than the camelCase used by most other constants.
     */
    public static final String CLICK_MANAGE_ONE="click_manage_one";//点击主页购买智能钻石1
    public static final String CLICK_MANAGE_TWO="click_manage_two";//点击主页购买智能钻石2

    /**
     * The value starts with an uppercase "A", unlike its neighbours; "aroundPersonClick" would not
     * be equal to it under String.equals.
     */
    public static final String AROUND_PERSON_CLICK = "AroundPersonClick";/*附近的人*/
    public static final String ATTENTION_CLICK = "attentionClick";/*关注*/
    public static final String WHO_LOOK_ME_CLICK = "whoLookMeClick";/*谁看过我*/
    public static final String USER_IMAGE_CLICK = "userImageClick";/*头像*/
    public static final String BUY_SERVICE_CLICK = "buyServiceClick";/*增值服务*/
    public static final String LIST_ITEM_CLICK = "listItemClick";/*列表项*/
    public static final String SEARCH_ITEM_CLICK = "searchItemClick";/*搜索列表项*/
    public static final String IMAGE_ITEM_CLICK = "imageItemClick";/*图片*/
    /**
     * The three TAB_ values end in "FragmentTab" and are distinct from the SHOW_TAB_ values
     * further down, even where both carry the same label; for example "nearbyFragmentTab" and
     * "nearbyTab" are two different keys.
     */
    public static final String TAB_NEARBYFRAGMENT = "nearbyFragmentTab";//附近列表
    public static final String TAB_MYTWEETFRAGMENT = "myTweetFragmentTab";//我的动态列表
    public static final String TAB_NEW_THINGFRAGMENT = "newThingFragmentTab";//新鲜事列表
    /**
     * The follow and unfollow pair differs only by the "un" prefix in the value, so one toggle
     * produces one of two keys depending on the direction of the change.
     */
    public static final String BTN_UNATTENTION_OPPOSITE_SIDE_CLICK = "unAttentionOppositeSideClick";  // 取消关注对方
    public static final String BTN_ATTENTION_OPPOSITE_SIDE_CLICK = "attentionOppositeSideClick";  // 关注对方
    public static final String BTN_ADVERTISEMENT_ICON_CLICK = "advertisementIconClick";  // 广告图标点击
    public static final String BTN_REPORT_CLICK = "reportBtnClick";  /*举报*/
    public static final String BTN_DRAG_BLACK_CLICK = "dragBlackBtnClick";  // 拉黑
    public static final String BTN_UN_DRAG_BLACK_CLICK = "unDragBlackBtnClick";  // 取消拉黑
    public static final String BTN_HEAD_MENU_CLICK = "headMenuClick";  // 头部菜单
    public static final String BTN_CHANGE_USER_CLICK = "changeUserBtnClick";  // 切换用户

    //设置
    public static final String SETTING_CHECK_UPDATE_CLICK = "settingCheckUpdateClick";
    public static final String SETTING_ABOUT_CLICK = "settingAboutClick";
    public static final String SETTING_REPLY_CLICK = "settingReplyClick";
    public static final String SETTING_USER_INFO_CLICK = "settingUserInfoClick";
    public static final String SETTING_INTEGRITY_AUTH_CLICK = "settingIntegrityAuthClick";
    public static final String SETTING_LOVER_WOMEN_CLICK = "settingLoverWomenClick";
    public static final String SETTING_AVOID_INTERFERENCE_CLICK= "settingAvoidInterferenceClick";
    /**
     * The field name reads CANCLE while the value reads "settingCancelQQClick"; only the value
     * travels, so a rename of the field leaves the emitted string unchanged.
     */
    public static final String SETTING_CANCLE_QQ= "settingCancelQQClick";
    public static final String SETTING_CUSTOM_CALL_CLICK= "settingCustomCallClick";

    /**
     * The value "btnRefresh" is distinct from "msgBoxRefresh" further down, so a general refresh
     * and a message-box refresh are counted under separate keys.
     */
    public static final String BTN_REFRESH = "btnRefresh";//刷新
    public static final String SHOW_TAB_NEARBY = "nearbyTab";//附近列表
    public static final String SHOW_TAB_SEARCH = "searchTab";//搜索
    public static final String SHOW_TAB_RECENTLY_CONTACT = "recentlyContactTab";//最近联系
    public static final String SHOW_TAB_MSGBOX = "msgBoxTab";//消息盒子
    public static final String SHOW_TAB_MYSPACE = "mySpaceTab";//我的空间
    public static final String SHOW_TAB_NOTIFICATION = "notificationTab";//通知
    public static final String SHOW_TAB_YUANFEN = "yuanFenTab";//缘份场

    //注册部分
    public static final String BTN_BACK = "btnBack";
    public static final String SHOW_USERINFO = "userinfo";
    public static final String REGIST_FIRST_GO = "registFirstGo";//首次注册点击
    public static final String REGIST_FIRST_SUCCESS = "registFirstSuccess";//首次注册成功

    /**
     * The value "button_show" carries none of the field name; searching the codebase for the event
     * text will not lead back to BTN_MESSAGE_CONTENT_SHOW by name.
     */
    public static final String BTN_MESSAGE_CONTENT_SHOW = "button_show";//点击消息盒子消息 显示消息内容
    public static final String BTN_MSGDETAIL = "msgdetail";//进入会话界面

    //搜索
    public static final String YUANFEN_CLICK_UPLOAD_IMG="yfOnClickUpload";//点击搜索上传图片
    public static final String YUANFEN_SHOW_UPLOAD_IMG="yfShowUploadImg";//显示上传图片成功入口
    public static final String TO_USER_INFO="yfToUserInfo";//锁走到个人资料
    public static final String SEARCH_YUANFEN_RESULT ="searchYuanFenResult";//搜索界面过来 进行缘分比对
    public static final String CLICK_SHOW_ADVERT = "clickSearchAdvert";//点击搜索广告
    /**
     * The click and show values differ only in their first word ("click" versus "Show", with a
     * capital S), and both keep the capital "K" in "SeeK"; exact matching is needed on both.
     */
    public static final String CLCIK_SEEK_YUAN_FEN = "clickSeeKYuaFen";//点击寻找缘分
    public static final String SHOW_SEEK_YUAN_FEN = "ShowSeeKYuaFen";//显示寻找缘分


    /**
     * The trailing A and B in these values are part of the key text, so the two "Personage"
     * entries stay distinct from each other by prefix, not by that letter.
     */
    public static final String SHOW_USER_SPACE_A ="showUserSpaceA";  // 查看用户空间(A方为自己)
    public static final String DATUM_FROM_PERSONAGE_B ="datumFromPersonageB";  // 头像点击进来，查看资料
    public static final String INFOBUTTON_FROM_PERSONAGE_B ="infoButtonFromPersonageB";  // 个人资料按钮点击进来，查看资料

    //红娘服务
    public static final String BTN_MODIFICATION_REDN_SERVICE_CLICK = "modificationRedNSelfHelpBtnClick";  // 修改红娘自助服务按钮
    public static final String BTN_LOGIN_CLICK = "loginBtnClick";  // 登陆按钮
    public static final String BTN_PRAISES_CLICK = "praisesBtnClick";  // 点赞按钮
    public static final String BTN_GET_PASSWORD_CLICK = "getPasswordBtnClick";  // 获取密码按钮
    public static final String BTN_PHONE_NUMBER_IDENTIFICATION_CLICK = "phoneNumberIdentificationClick";  // 手机号码认证
    public static final String BTN_SETTING_CLICK = "settingBtnClick";  // 设置按钮
    public static final String BTN_MODIFY_PASSWORD_CLICK = "modifyPasswordClick";  // 修改密码按钮
    public static final String BTN_RECORD_CLICK = "recordBtnClick";  // 录音按钮
    public static final String BTN_START_RECORD_CLICK = "startRecordBtnClick";  // 开始录音按钮
    public static final String BTN_STOP_RECORD_CLICK = "stopRecordBtnClick";  // 停止录音按钮
    public static final String BTN_RECORD_AGAIN_CLICK = "recordAgainBtnClick";  // 重新录音按钮
    public static final String BTN_SURE_SAVE_CLICK = "sureSaveClick";  // 确认保存按钮
    public static final String BTN_REGIST_CLICK = "registBtnClick";  // 注册按钮
    public static final String BTN_USER_ICON_UPLOAD_CLICK = "userIconUpLoadClick";  // 用户照片上传按钮
    public static final String BTN_MODIFICATION_REDN_SERVICE_CONDITION_CLICK = "modificationRedNServiceConditionBtnClick";  // 红娘修改服务条件按钮
    public static final String BTN_UNSUBSCRIBE_REDN_SERVICE_CLICK = "unsubscribeRedNServiceBtnClick";  // 退订红娘服务
    public static final String BTN_DELETE_CLICK = "deleteBtnClick";  // 删除恋人按钮
    /**
     * Unlike most BTN_ values, "vipMember" has no "Click" or "BtnClick" suffix, so a filter on
     * that suffix would miss it.
     */
    public static final String BTN_VIP_MEMBER = "vipMember";  // vip会员一键申请试用按钮
    public static final String BTN_OPEN_OR_CLOSE_MORE_ACCOUNT_CLICK = "openOrCloseMoreAccountBtnClick";  // 添加或关闭更多账户按钮
    public static final String BTN_GET_REDN_SERVICE_CLICK = "getRedNServiceBtnClick";  // 购买红娘服务按钮
    /**
     * The five greeting values ("sayHello", "regBatchSayHello", "batchSayHello",
     * "clickSuperSayHello", "clickSuperSayHelloPay") are all distinct, so each entry point is
     * counted separately.
     */
    public static final String BTN_SAYHELLO = "sayHello";  // 打招呼
    public static final String REGISTER_BATCHSAYHELLO = "regBatchSayHello";  // 注册完成一键群发
    public static final String BTN_BATCH_SAYHELLO = "batchSayHello";  // 小红点通知中一键群发
    public static final String BTN_SUPER_SAYHELLO = "clickSuperSayHello";  // 超级一键群发
    public static final String BTN_SUPER_SAYHELLO_PAY = "clickSuperSayHelloPay";  // 超级一键群发付款
    /**
     * The push switch reports the direction of the change rather than the new state alone: turning
     * it on sends the "Open" value and turning it off sends the "Off" value.
     */
    public static final String BTN_PUSH_SWITCH_OPEN_CLICK = "pushSwitchOpenBtnClick";  // 推送开关关到开
    public static final String BTN_PUSH_SWITCH_OFF_CLICK = "pushSwitchOffBtnClick";  // 推送开关开到关
    public static final String BTN_LOOK_CAUSE_CLICK = "lookCauseClick";  // 看原因
    public static final String BTN_MEN_ENTRANCE_CLICK = "menEntranceBtnClick";  // 男生入口
    public static final String BTN_WOMEN_ENTRANCE_CLICK = "womenEntranceBtnClick";  // 女生入口
    public static final String BTN_WOMEN_ENTRANCE_REGISTER = "womenEntranceBtnRegister";  // 女生注册入口
    public static final String BTN_BANNER_SUBMIT_QA = "bannerSubmitQa"; //banner回答问题入口
    public static final String BTN_BANNER_QA_ASK = "bannerQaAsk"; //banner提问入口
    public static final String BTN_BANNER_CHECKIN = "bannerCheckIn"; //banner签到入口
    public static final String BTN_BANNER_TOPIC = "bannerTopic"; //banner话题入口
    public static final String BTN_MY_SPACE_SUBMIT_QA = "mySpaceSubmitQa"; //我的空间回答问题入口
    public static final String BTN_MY_SPACE_QA_ASK = "mySpaceQaAsk"; //我的空间提问入口
    public static final String BTN_NEW_THING_SUBMIT_QA = "newThingSubmitQa"; //新鲜事回答问题入口
    public static final String BTN_NEW_THING_QA_ASK = "newThingQaAsk"; //新鲜事提问入口
    public static final String BTN_NEW_THING_ITEM_TOPIC = "newThingItemTopic"; //新鲜事话题
    public static final String BTN_NEWTHING_PUBLISH_CLICK = "newThingPublishBtnClick"; //新鲜事发布按钮
    public static final String BTN_MY_SEND_TWEET_ITEM_TOPIC = "mySendTweetItemTopic"; //我发布的动态话题
    public static final String BTN_MY_JOIN_TWEET_ITEM_TOPIC = "myJoinTweetItemTopic"; //我参与的动态话题
    public static final String BTN_MARRIAGE_SEEKING_CONDITION_CLICK = "marriageSeekingConditionClick";  // 征婚条件
    public static final String BTN_ENTER_CONTACT_MSGBOX = "enterContactMsgBox";//消息盒子联系人
    public static final String BTN_ENTER_READ_MSGBOX = "enterReadMsgBox";//查看收信
    /**
     * This display value is distinct from the click value BTN_SUPER_SAYHELLO even though both
     * carry the same label, so showing the dialog and pressing its button are separate keys.
     */
    public static final String SHOW_SUPER_SAYHELLO_DIALOG = "showSuperSayHelloDialog"; //超级一键群发
    public static final String SHOW_USER_IMG_DIALOG = "showUserImgDialog"; //显示用户图片
    public static final String BTN_USER_IMG_DIALOG = "clickUserImgDialog"; //点击用户图片
    public static final String SHOW_USER_INFO_DIALOG = "showUserInfoDialog"; //显示用户资料
    public static final String BTN_USER_INFO_DIALOG = "clickUserInfoDialog"; //点击用户资料
    public static final String SHOW_ERROR_USER_IMG_DIALOG = "showErrorUserImgDialog"; //显示用户错误图片
    /**
     * The value is spelled "showSayHelloDialgo", as is "showRecordVoiceDialgo" below; receivers
     * compare exact text, so keep the value as written.
     */
    public static final String SHOW_SAYHELLO_DIALOG = "showSayHelloDialgo"; //显示打招呼框
    public static final String SHOW_NO_PASSWORD_DIALOG = "showNoPasswordDialog"; //显示无密码提示框
    public static final String BTN_NO_PASSWORD_DIALOG = "clickNoPasswordDialog"; //点击无密码提示框
    public static final String BTN_VISITOR_ME_RECOMMEND = "visitorMeRecommend"; //第一次来访可能认识
    public static final String BTN_SHOW_TRIBE_TAB = "showTribeTab"; //部落切换tab标签
    public static final String BTN_SHOW_HALL_TAB = "showHallTab"; //大厅切换tab标签
    public static final String BTN_SHOW_FURTHER_QUESTIONS_TAB = "showFurtherQuestions"; //大厅追问
    public static final String SHOW_QA_THREE = "showQaThree";//消息盒子提示完成问答
    public static final String BTN_MSGBOXREFRESH = "msgBoxRefresh"; //消息盒子刷新
    /**
     * "qa_answer" is one of the few snake_case values; when matching, treat it character for
     * character rather than by naming pattern.
     */
    public static final String BTN_QA_ANSWER = "qa_answer"; //小红点快速回答问题
    public static final String BTN_MATCH_QA_UNLOCK = "matchQaUnlock"; //匹配问答解锁
    public static final String BTN_UNREAD = "btnUnread"; //未读信件用户
    /**
     * The value is "btnSenLike", not a camelCase copy of the field name, and lookups must use that
     * text.
     */
    public static final String BTN_SEND_LIKE = "btnSenLike"; //发送喜欢
    public static final String BTN_UGC_SAYHELLO= "ugcSayHello"; //文字动态打招呼
    public static final String BTN_IMAGE_UGC_SAYHELLO= "imgUgcSayHello"; //图片动态打招呼


    //帮忙回复
    public static final String MSG_SHOW_HELP ="msgShowHelp"; //进入轮盘动画
    public static final String MSG_SET_HELP ="msgSetHelp"; //启动轮盘动画
    public static final String MSG_HELP_SKIP ="msgHelpSkip"; //跳过轮盘动画
    public static final String MSG_SET_HELP_QA ="msgSetQa"; //点击启动轮盘


    public static final String REG_SHOW_HELP ="regShowHelp"; //进入轮盘动画
    public static final String REG_SET_HELP ="regSetHelp"; //启动轮盘动画
    public static final String REG_HELP_SKIP ="regHelpSkip"; //跳过轮盘动画
    public static final String REG_SET_HELP_QA ="regSetQa"; //点击启动轮盘

    //banner标签
    public static final String SHOW_SELFDOMSPACEGROUP_PAGE="showSelfdomspacegroupPage"; //跳转到部落引导页

    //推送
    public static final String XGPUSH_SHOW = "xgpushShow"; //信鸽推送显示
    public static final String XGPUSH_CLICK = "xgpushClick"; //信鸽推送点击
    public static final String JPUSH_SHOW = "jpushShow"; //极光推送显示
    public static final String JPUSH_CLICK = "jpushClick"; //极光推送点击

    //新品牌追问
    public static final String PREVICE_PICTURE_GO = "previewPictureGo";//点击追问区预览相册图片
    public static final String PREVICE_PICTURE_SUCCESS = "previewPictureSuccess";//追问区预览相册图片成功
    public static final String WRITTEN_LETTER_GO = "writtenLetterGo";//点击追问区文字信
    public static final String WRITTEN_LETTER_SUCCESS = "writtenLetterSuccess";//追问区写文字信成功
    public static final String REPLY_AND_INTRODUCE_GO = "replyAndIntroduceGo";//点击追问区回复自我介绍+联系方式
    public static final String REPLY_AND_INTRODUCE_SUCCESS = "replyAndIntroduceSuccess";//追问区回复自我介绍+联系方式成功
    public static final String SAY_HELLO_Three_CHOICE_GO = "sayHelloThreeChoiceGo";//点击前三打招呼
    public static final String SAY_HELLO_Three_SUCCESS = "sayHelloThreeSuccess";//追问区前三打招呼成功

    //user位逻辑新品牌
    public static final String SAY_HELLO_Out_CHOICE_GO ="sayHelloOutChoiceGo";//点击前三打招呼
    public static final String SAY_HELLO_Out_CHOICE_GO_UPLOAD ="sayHelloOutClickCount";//显示前三打招呼点击统计
    public static final String SAY_HELLO_Out_SUCCESS ="sayHelloOutSuccess";//user位逻辑前三打招呼成功
    public static final String ASK_PHOTOS_CHOICE_GO = "askPhotoChoiceGo";//点击索取相册
    public static final String ASK_PHOTOS_CHOICE_GO_UPLOAD = "askPhotoClickCount";//显示索取相册点击统计
    public static final String ASK_PHOTOS_SUCCESS = "askPhotoSuccess";//索取相册成功
    /**
     * The HAS_HEAD pair has only Go and Success values with no _UPLOAD constant, unlike NO_HEAD
     * below, which has all three.
     */
    public static final String HAS_HEAD_CHOICE_GO = "hasHeadChoiceGo";//有头像的女生点击阅后即焚
    public static final String HAS_HEAD_SUCCESS = "hasHeadSuccess";//有头像的女生阅后即焚成功
    public static final String NO_HEAD_CHOICE_GO = "noHeadChoiceGo";//没有头像的女生点击阅后即焚
    public static final String NO_HEAD_CHOICE_GO_UPLOAD = "noHeadClickCount";//无头像点击统计
    public static final String NO_HEAD_GO_SUCCESS = "noHeadSuccess";//没有头像的女生阅后即焚成功

    //点击注册页
    public static final String CLICK_SKIP_GIRL_INFO_ACTIVITY="clickSkipGirlPersonalityInfoActivity";//点击跳过女生个性化资料制作页
    public static final String ENTER_GIRL_PERSONALITY_INFO_ACTIVITY="enterGirlPersonalityInfoActivity";//进入女生个性化资料制作页
    public static final String ENTER_MY_PERSONALITY_INFO_ACTIVITY="enterMyPersonalityInfoActivity";//进入男生自定制见面主题
    public static final String ENTER_COMPLETED_PERSONALITY_INFO_ACTIVITY="enterCompletedPersonalityInfoActivity";
    //注册成功引导页
    public static final String NEW_BRAND_TASK_PHOTO_NUMBER ="TaskPhotoNumber"; //引导用户拍摄照片的按钮被点击
    public static final String NEW_BRAND_TASK_INTERCEPT_NUMBER ="TaskInterceptNumberV2"; //拦截事件
    public static final String NEW_BRAND_PAY_DIALOG_NUMBER ="PayDialogNumberV2"; //付费成功弹框累计显示次数
    public static final String NEW_BRAND_TASK_ACCOMPLISH_NUMBER = "TaskAccomplishNumber";//完成引导


    public static final String CHAT_SEND_ICON_CLICK = "chatSendIconClick";  // 聊天界面，发送消息icon点击
    public static final String CHAT_FACE_ICON_CLICK = "chatFaceIconClick";  // 聊天界面，表情icon点击
    public static final String CHAT_VOICE_ICON_CLICK = "chatVoiceIconClick";  // 聊天界面，发语音icon点击
    /**
     * The field name splits the word as QUICKRE_PLY while the value is "chatQuickReplyIconClick";
     * the value is what any comparison uses.
     */
    public static final String CHAT_QUICKRE_PLY_ICON_CLICK = "chatQuickReplyIconClick";  // 聊天界面，快速回复icon点击
    public static final String CHAT_EDIT_ICON_CLICK = "chatEditIconClick";  // 聊天界面，写信icon点击
    public static final String CHAT_REPLAY_AND_CONTACT_WAY_CLICK = "chatReplayAndContactWayClick";  // 聊天界面，回复联系方式点击
    /**
     * The value contains "And" ("chatReplayAndSelfIntroductionClick") although the field name does
     * not, mirroring the contact-way value on the line before.
     */
    public static final String CHAT_REPLAY_SELF_INTRODUCTION_CLICK = "chatReplayAndSelfIntroductionClick";  // 聊天界面，回复自我介绍点击
    public static final String BTN_CHAT_SEND_FAILURE_ICON_CLICK = "chatSendFailureIconClick";  /*聊天界面，发送失败icon点击*/
    public static final String BTN_CHAT_GET_CLICK = "chatGetClick";  /*聊天界面，获取按钮点击*/
    public static final String CHAT_VOICESS_ITEM_CLICK = "chatVoicesItemClick";  /*聊天界面，语音icon点击*/

    /**
     * The value is "dentityAuthenticationClick", with the same spelling as the field name;
     * receivers must match it exactly.
     */
    public static final String BTN_DENTITY_AUTHENTICATION_CLICK = "dentityAuthenticationClick";  // 申请个人身份证认证
    public static final String BTN_GET_SHORT_MESSAGE_AUTHENTICATION_CLICK = "getShortMessageAuthenticationClick";  // 获取短信验证码认证
    public static final String BTN_SOLDIER_AUTHENTICATION_CLICK = "soldierAuthenticationClick";  // 当兵证认证
    public static final String SECURITY_CENTER_CLICK = "securityCenterClick";  // 点击安全中心
    /**
     * Unlike the other RECHARGE constants here, this value omits "Recharge" and is just
     * "integrityUpgradeClick".
     */
    public static final String INTEGRITY_UPGRADE_RECHARGE_CLICK = "integrityUpgradeClick";  // 点击诚信升级
    public static final String RECEIVE_LETTERS_RECHARGE_CLICK = "receiveLettersRechargeClick";  // 点击收信
    public static final String WRITE_LETTERS_RECHARGE_CLICK = "writeLettersRechargeClick";  // 点击写信
    public static final String WELFARE_RECHARGE_CLICK = "welfareRechargeClick";  // 点击福利
    public static final String VIP_RECHARGE_CLICK = "vipRechargeClick";  // 点击VIP充值
    public static final String DOUBI_RECHARGE_CLICK = "doubiRechargeClick";  // 点击充值豆币
    public static final String BTN_CLEAR_INPUT_PASSWORD_CLICK = "clearInputPasswordBtnClick";  // 点击清除输入密码


    // 话题相关
    public static final String TAB_TAG_ITEM_CLICK = "tagItemBtnClick";  // 点击话题item项
    public static final String TAB_COMMENT_NUM_CLICK = "commentNumBtnClick";  // 点击评论数
    public static final String TAB_COMMENT_CLICK = "commentBtnClick";  // 点击评论
    public static final String TAB_PRAISE_CLICK = "praiseBtnClick";  // 点击赞
    public static final String TAB_REPLY_CLICK = "replyBtnClick";  // 点击回复
    public static final String TAB_TAG_MORE_BUTTON_CLICK = "tagMoreButtonClick";  //话题发布页更多按钮点击
    public static final String TAB_MY_RELEASE_TWEET_MORE_CLICK = "myReleaseTweetMoreBtnClick";  //点击我发布的动态查看更多
    public static final String TAB_MY_PARTICIPATION_TWEET_MORE_CLICK = "myParticipationTweetMoreBtnClick";  //点击我参与的动态查看更多
    public static final String TAB_MY_RELEASE_TWEET_CLICK = "myReleaseTweetBtnClick";  //点击我发布的动态
    public static final String TAB_MY_PARTICIPATION_TWEET_CLICK = "myParticipationTweetBtnClick";  //点击我参与的动态
    public static final String TAB_DELETE_THEME_CLICK = "deleteThemeBtnClick";  //点击我的话题页面删除按钮
    public static final String TAB_EDIT_RELEASE_THEME_CLICK = "editReleaseThemeBtnClick";  //点击我的话题页面编辑按钮
    public static final String TAB_RELEASE_THEME_CLICK = "releaseThemeBtnClick";  //点击我的话题页面发布按钮
    public static final String CLICK_ENTER_DYNAMIC_DETAIL = "enterDynamicDetail";  //进入动态详情

    //提示用户相关点击事件
    public static final String SHOW_BOTTOM_ANSWER_DIALOG="showBottomAnswerDialog";//提示用户去回答
    public static final String SHOW_CONTACT_DIALOG="showContactDialog";//提示用户获取他人联系方式
    public static final String CLICK_EXAMINE_PRIVATE_CHAT="clickExaminePrivateChat";//点击查看私聊
    public static final String CLICK_ADD_PRIVATE_CHAT="clickAddPrivateChat";//点击添加朋友
    /**
     * The value repeats the field name's letter order as "clcikSeeHello", as CLCIK_SEEK_YUAN_FEN
     * does not, so the two do not share a common "clcik" prefix in their values.
     */
    public static final String CLCIK_SEE_HELLO="clcikSeeHello";//点击他也在看鸭
    public static final String CLICK_IMMEDIATELY_INTERESTED="clickImmediatelyInterested";//点击立即感兴趣
    public static final String CLICK_IMMEDIATELY_CLEAR="clickImmediatelyClear";//点击立即清除
    public static final String CLICK_ENCOUNTER_CONTINUE_CHAT="clickEncounterContinueChat";//点击继续与他人滑动
    public static final String CLICK_INTERESTING_EMPTY_CHAT="clickInterestingEmptyChat";//点击继续与他人说悄悄话
    public static final String CLICK_INTERESTING_EMPTY="clickInterestingEmpty";//点击空的话题
    public static final String CLICK_IMMEDIATE_ANSWER_BTN="clickImmediateAnswerButton";//点击立即回答按钮
    public static final String CLICK_SEND_MSG_QA="clickSendMsgQa";//提示用户回答qa
    /**
     * The value "onlineMessage" drops the "click" prefix that the field name carries.
     */
    public static final String CLICK_ONLINE_MESSAGE="onlineMessage";//点击在线消息
    public static final String YUANFEN_VOICE_GO="yuanfenVoiceGo";//点击上传语音
    public static final String YUANFEN_VOICE_SUCCESS="yuanfenVoiceSuccess";//上传语音成功
    public static final String SHOW_RECORD_VOICE="showRecordVoiceDialgo";//显示录音框
    /**
     * The value is spelled "showLoeveInsurance"; use it exactly as written when matching.
     */
    public static final String SHOW_LOVE_INSURANCE="showLoeveInsurance";//显示签到+1

    //热聊点击类型
    public static final String HELP_ANSWER_CLICK="helpAnswerClick";//热聊发送帮答按钮

    /**
     * The three values number the steps of one answer flow as One, Two and Three; each step is its
     * own key, so reaching step three without step two shows up as a gap between counts.
     */
    public static final String ANSWER_QA_ONE="answerQaOne";//回答qa点击个数
    public static final String ANSWER_QA_TWO="answerQaTwo";//回答qa点击属性
    public static final String ANSWER_QA_THREE="answerQaThree";//回答qa点击提交





    /**
     * These two values carry no category prefix and no "Click" suffix, unlike nearly every other
     * constant here.
     */
    public static final String OTHER_START_APP="startApp";
    public static final String OTHER_JIHUO="jihuo";

    //VOA
    public static final String CLICK_VOICE_GUIDANCE="ClickVoiceGuidance";//点击跳过
    public static final String CLICK_VOICE_PERFECT="ClickVoicePerfect";//点击完善
    //语音引导

    public static final String CLICK_RECORD_VOICE="onClickRecord";//点击录音
    public static final String CLICK_VOICE_CLOSE="clickVoiceClose";//点击关闭

    //VOA派送
    public static final String AD_VOICE_CHOICE_GO="adVoiceChoiceGo";//点击vog派送圈定完成  关闭也会走到
    /**
     * The _UPLOAD value here is "adVoiceClickCount", following the same "ClickCount" form as the
     * earlier _UPLOAD constants rather than the Go value "adVoiceChoiceGo".
     */
    public static final String AD_VOICE_CHOICE_GO_UPLOAD="adVoiceClickCount";

    public static final String AD_VOICE_GO_SUCCESS="adVoiceSuccess";//vog派送圈点完成
    //ANEM_HINT
    public static final String ANEW_HINT_CLICK_UPLOAD_PHOTO="anewHintUploadPhoto";//点击上传截图
    public static final String ANEW_HINT_UPLOAD_PHOTO_SUCCEED="anewHintUploadPhotoSucceed";//提交截图
    public static final String ANEW_HINT_FRAME="anewHintFrame";


    //注册
    public static final String REGISTER_CLICK_PHOTOGRAPH= "registerClickPhotograph";//点击拍照
    public static final String REGISTER_CLICK_UPLOAD_PHOTO= "registerClickUploadPhoto";//点击上传截图
    public static final String REGISTER_COMPLETE_INFO   = "registerCompleteInfo";//完善照片信息
    public static final String REGISTER_COMPLETE_PHONE ="registerCompletePhone"; //完成注册
    public static final String REGISTER_COMPLETE_UPLOAD_PHOTO = "registerCompleteUploadPhoto";//提交截图
    public static final String REGISTER_SELECTER_MAN ="registerSelecterMan";  //点击男生
    /**
     * The value capitalises the M in "registerSelecterWoMan", so it is not the lower-case form
     * "registerSelecterWoman".
     */
    public static final String REGISTER_SELECTER_WOMAN = "registerSelecterWoMan"; //点击女生

    /**
     * The four image, four voice and four video upload constants form a grid of four contexts by
     * three media, twelve in all, each value built as "click" + context + "Upload" + medium; for
     * example the login context with voice gives "clickLoginUploadVoice".
     */
    public static final String CLICK_UPLOAD_IMAGE_BTN_NOT_ANSWER="clickNotAnswerUploadImage";//未回答回答上传图片按钮
    public static final String CLICK_UPLOAD_IMAGE_BTN_REGISTER="clickRegisterUploadImage";//注册回答上传图片按钮
    public static final String CLICK_UPLOAD_IMAGE_BTN_LOGIN="clickLoginUploadImage";//登入回答上传图片按钮
    public static final String CLICK_UPLOAD_IMAGE_BTN_MY="clickMyUploadImage";//我的回答上传图片按钮

    public static final String CLICK_UPLOAD_VOICE_BTN_NOT_ANSWER="clickNotAnswerUploadVoice";//未回答回答上传语音按钮
    public static final String CLICK_UPLOAD_VOICE_BTN_REGISTER="clickRegisterUploadVoice";//注册回答上传语音按钮
    public static final String CLICK_UPLOAD_VOICE_BTN_LOGIN="clickLoginUploadVoice";//登入回答上传语音按钮
    public static final String CLICK_UPLOAD_VOICE_BTN_MY="clickMyUploadVoice";//我的回答上传语音按钮

    //首页新增
    public static final String CLICK_UPLOAD_VIDEO_BTN_NOT_ANSWER="clickNotAnswerUploadVideo";//未回答回答上传视频按钮
    public static final String CLICK_UPLOAD_VIDEO_BTN_REGISTER="clickRegisterUploadVideo";//注册回答上传视频按钮
    public static final String CLICK_UPLOAD_VIDEO_BTN_LOGIN="clickLoginUploadVideo";//登入回答上传视频按钮
    public static final String CLICK_UPLOAD_VIDEO_BTN_MY="clickMyUploadVideo";//我的回答上传视频按钮

    /**
     * The video values run from recording through success and upload to playback, one key per
     * step, all starting with "clickVideo" except the two editing entries that follow.
     */
    public static final String CLICK_VIDEO_RECORD = "clickVideoRecord";//点击视频录制
    public static final String CLICK_VIDEO_RECORDSUCCESS="clickVideoRecordSuccess";//视频录制成功
    public static final String CLICK_VIDEO_RECORD_UPLOAD="clickVideoRecordUpload";//上传视频
    public static final String CLICK_VIDEO_PLAY="clickVideoPlay";//播放视频
    public static final String CLICK_CHANGE_QUESTION="clickChangeQuestion";//点击换一个问题
    public static final String CLICK_EDIT_BTN="clickEditButton";//点击编辑按钮
    public static final String CLICK_CANCEL_MY_INTRODUCE_TEXT="clickCancelMyIntroduceText";//点击取消我的介绍文字

    public static final String HN_CHOICE_GO="hnChoiceGo";//点击hn派送圈定完成  关闭也会走到


    /**
     * This _UPLOAD value is "hnChoiceGoUp", a shortened form that follows neither the Go value nor
     * the "ClickCount" form used earlier; the success value is just "hnSuccess".
     */
    public static final String HN_CHOICE_GO_UPLOAD="hnChoiceGoUp";

    public static final String HN_CHOICE_GO_SUCCESS="hnSuccess";//hn派送圈点完成
    public static final String PERFECT_INFO_CLICK="perfectInfoClick";//点击添加个人资料
    /**
     * The value "noHeadImgChat" drops the "male" qualifier that the field name carries.
     */
    public static final String NO_HEAD_IMG_MALE_CHAT="noHeadImgChat";//无头像男用户聊天统计


    public static final String NEXT_BTN="nextBtn";//下一步


    /**
     * Both values begin with an uppercase "Cus", unlike the lower-case start of most values in
     * this class.
     */
    public static final String CUS_SAY_HELLO_OLD_PERSON="CusOldPerson";//自定制打招呼界面老板进入
    public static final String CUS_SAY_HELLO_MODIFICATION_PHOTO="CusModificationPhoto";//自定制打招呼界面修改头像
    public static final String SHOW_GOOD_FAITH_SERVICE_DIALOG="goodFaithServiceDialog";//诚信服务弹框

    // MSG
    public final static String BTN_MSG_NOT_ONLINE = "msgNotOnline";/*msg不在线按钮点击*/
    public final static String BTN_MSG_NOT_ONLINE_BUY_SMS = "msgNotOnlineBuySMS";/*msg不在线购买短信许愿*/
    public final static String BTN_MSG_OPEN_SMS = "msgOpenSMS";/*msg开启短信许愿*/
    public final static String BTN_MSG_CLOSE_SMS = "msgCloseSMS";/*msg关闭短信许愿*/
    public final static String BTN_MSG_BUY_SMS = "msgBuySMS";/*msg购买短信许愿*/
    /**
     * The value contains "Buy" ("msgBuySMSBalance") although the field name does not, whereas the
     * space counterpart below is "spaceSMSBalance".
     */
    public final static String BTN_MSG_SMS_BALANCE = "msgBuySMSBalance";/*msg短信余额*/
    public final static String BTN_MSG_BUY_SMS_GUIDE = "msgBuySMSGuide";/*msg短信引导*/

    // Space
    public final static String BTN_SPACE_OPEN_SMS = "spaceOpenSMS";/*space开启短信许愿*/
    public final static String BTN_SPACE_CLOSE_SMS = "spaceCloseSMS";/*space关闭短信许愿*/
    public final static String BTN_SPACE_BUY_SMS = "spaceBuySMS";/*space购买短信许愿*/
    public final static String BTN_SPACE_SMS_BALANCE = "spaceSMSBalance";/*space短信余额*/
    public final static String BTN_SPACE_BUY_SMS_GUIDE = "spaceBuySMSGuide";/*space短信引导*/

    /**
     * The value "showAdvMeet" stands on its own outside any labelled group and, like other display
     * events, begins with "show".
     */
    public final static String SHOW_ADV_MEET="showAdvMeet";//显示手动匹配
}
