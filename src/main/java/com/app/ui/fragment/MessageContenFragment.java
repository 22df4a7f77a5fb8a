/*
 * Drives one chat conversation screen. It polls the server for the conversation's messages, saves
 * them into the local database and shows pages of them in a pull-to-refresh list, while the
 * hosting activity sends text, voice, image and video messages through its public methods. Each
 * send is first appended to the adapter and saved locally; text and voice sends then go to the
 * server. Every response arrives in onSuccess or onFailure, keyed by API path, and those handlers
 * set the message's send state, show dialogs or toasts and reschedule polling. Polling is a single
 * delayed Runnable posted again after each reply, which is why sends call closeUpdateTimer first
 * and the reply handlers call startUpdateTimer. Pushed private messages come through a broadcast
 * receiver that lives from onCreate to onDestroy, and suggested replies or questions appear in a
 * footer list under the chat.
 */
package com.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.EventHideChatTips;
import com.app.event.EventSoft;
import com.app.event.PerfectStateEvent;
import com.app.model.Image;
import com.app.model.Message;
import com.app.model.PayUrlCfg;
import com.app.model.UserBase;
import com.app.model.request.FurtherQuestionsRequest;
import com.app.model.request.GetMsgListRequest;
import com.app.model.request.SendMsgAnswerRequest;
import com.app.model.request.SendMsgRequest;
import com.app.model.request.SendUnlockMsgRequest;
import com.app.model.request.SendVoiceMsgRequest;
import com.app.model.response.FurtherQuestionsResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetMsgListResponse;
import com.app.model.response.SendMsgAnswerResponse;
import com.app.model.response.SendMsgResponse;
import com.app.model.response.SendUnlockMsgResponse;
import com.app.model.response.SendVoiceMsgResponse;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.PerfectInformationToLetter;
import com.app.ui.adapter.MessageChatAdapter;
import com.app.ui.adapter.RecomendAnswersAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.MyListView;
import com.app.widget.SmileyParser;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NetworkUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the list's pull listener and as the callback for every API request it starts, so
 * network replies, database callbacks and list gestures all work on the fields below.
 */
public class MessageContenFragment extends Fragment implements PullRefreshListView.IXListViewListener, NewHttpResponeCallBack {

    private PullRefreshListView mListView;
    private MessageChatAdapter mAdapter;
    private View rootView;
    private MessageContentActivity mActivity;
    private UserBase mUserBase;
    private String mUid;
    private View mQaListFooter; // 问答列表底部
    /**
     * Sent with every message-list request. It starts at "0" and is replaced only by a non-empty
     * last id, taken from a server response or, after a failed first load, from the database.
     */
    private String lastMsgId = "0";
    /**
     * True between startUpdateTimer and closeUpdateTimer. onFailure reads it to hold back the
     * list-failure toast while a background poll is pending.
     */
    private boolean isAutoUpdateNewMessage = false;
    /**
     * Set in onDestroy so that a response arriving afterwards cannot schedule another poll through
     * startUpdateTimer.
     */
    private boolean isOnDestroy = false;
    /**
     * When true, the next page shown from a List payload schedules the following poll with no
     * delay instead of after the 30-second default.
     */
    private boolean isFirstLoad = true;

    /**
     * Created lazily by startUpdateTimer and set back to null by closeUpdateTimer, so a null
     * handler means no poll is pending.
     */
    private Handler mUpdateMessageHandler = null;
    private final long UPDATE_MESSAGE_INTERVAL_TIME = 0; // 消息自动更新时间间隔
    private final long UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME = 1000 * 30; // 消息自动更新时间间隔
    /**
     * Delay for the next startUpdateTimer call. Send replies set it to 0 so the list is fetched at
     * once; list replies and failures set it back to 30000 ms.
     */
    private long intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;

    /**
     * Filled asynchronously in onCreate. It stays 0 in unlock mode, and then loadDbMsgCount <
     * dbAllMsgCount is never true, so pull-to-refresh stays off.
     */
    private int dbAllMsgCount = 0; // 数据库所有的消息数
    private int loadDbMsgCount = 0; // 已经显示出来的消息总数量
    private boolean isOnReceiverMsg = false;

    /**
     * One-based database page index. It is reset to 1 when a server batch is reloaded and
     * pre-incremented by onRefresh to reach older pages of pageNum (30) messages.
     */
    private int lastIndex = 1;
    private int pageNum = 30;
    /**
     * Tells the next List display to drop the adapter's rows first, so a freshly reloaded page 1
     * replaces what is shown rather than adding to it.
     */
    private boolean isClear = false;
    /**
     * -1 disables the write-card countdown. Any other value is the number of accepted sends left
     * before the reply prompt is shown.
     */
    private int mWriteCardCount = -1;

    /**
     * Holds the adapter's row list, taken in unlock mode. sendMsgToServer scans it to choose
     * between the two unlock request variants.
     */
    private List<Message> mTempUnlocMsglist = null; // 解锁模式
    private boolean isRecommendReply = false; // 是否是推荐回复提交
    /**
     * Id of the message whose suggested reply is being sent. The reply handlers use it to clear
     * that message's stored reply list in the database.
     */
    private String lastMessageId = null;
    private String lastMessageQuestion = null;
    private String mQuestionMsg = null; // 选择的问题，发送过去的消息

    /**
     * Cleared by the first list success. onFailure checks it so the database fallback runs only
     * when the very first fetch fails.
     */
    private boolean isInitLoad = true; // 处于首次加载对话

    /**
     *  列表适配器的集合中数据改变通知，该方法被调用
     */
    private DataSetObserver mDataObserver = new DataSetObserver() {
        // Runs after every adapter change and offers the suggested replies of the newest (last)
        // row. showQaList decides from the message type and the footer's visibility whether
        // anything is shown.
        @Override
        public void onChanged() {
            if (mAdapter != null) {
                int count = mAdapter.getCount();
                if (count > 0) {
                    Message message = mAdapter.getItem(count - 1);
                    if (message != null && mActivity != null) {
                        showQaList(message);
                    }
                }
            }
        }

        @Override
        public void onInvalidated() {

        }
    };

    /**
     * The most recently appended outgoing message. Each send method overwrites it with a new
     * instance.
     */
    private Message tempMessage = null; // 发送的临时消息

    /**
     * Appends a pushed message only when its uid matches this conversation, then scrolls to it.
     * Pushes for other conversations are ignored.
     */
    private BroadcastReceiver mPushMsgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.yy.PUSH_PRIVATE_MSG".equals(action)) {
                Message privateMsg = (Message) intent.getSerializableExtra("privateMsg");
                if (LogUtils.DEBUG) {
                    LogUtils.v("mPushMsgReceiver privateMsg " + privateMsg);
                }
                // 接收消息
                if (privateMsg != null && mAdapter != null && privateMsg.getUid().equals(mUid)) {
                    // The pushed message goes straight into the adapter, without a server round
                    // trip.
                    mAdapter.sendMsg(privateMsg);
                    int count = mAdapter.getCount();
                    // count - 1 is the last data row, so the view jumps to the newly received
                    // message.
                    setListViewTopBottom(count - 1);
                    isOnReceiverMsg = true;
                }
            }
        }
    };

    public PullRefreshListView getmListView() {
        return mListView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires MessageContentActivity as the host; the cast throws for any other activity
        // type.
        mActivity = (MessageContentActivity) getActivity();
        // A positive write-card count from the activity starts the countdown. Zero or a negative
        // count leaves it at -1, which disables it.
        int writeCardCount = mActivity.getWriteCardCount();
        if (writeCardCount > 0) {
            mWriteCardCount = writeCardCount;
        }

        // The conversation partner comes from the intent's "userBase" extra. If that extra is
        // missing, mUid stays null and every uid-based call below receives null.
        mUserBase = (UserBase) mActivity.getIntent().getSerializableExtra("userBase");
        if (mUserBase != null) {
            mUid = mUserBase.getId();
        }

        YouYuanDb db = YouYuanDb.getInstance();
        // Marks the conversation as read as soon as it opens.
        db.setRead(mUid);
        // The total stored count is not fetched in unlock mode, which keeps pull-to-refresh
        // disabled there.
        if (!"sendUnlockMsg".equals(mActivity.from)) {
            db.getAllsgCount(mUid, new YouYuanDb.IGetDBCallBack<Integer>() {

                @Override
                public void callBack(Integer t) {
                    // Arrives asynchronously. Until it does, the count comparisons treat the total
                    // as 0.
                    dbAllMsgCount = t;
                }
            });
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yy.PUSH_PRIVATE_MSG");
        // API 33 added the flags argument. RECEIVER_NOT_EXPORTED keeps broadcasts sent by other
        // apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            mActivity.registerReceiver(mPushMsgReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mPushMsgReceiver, intentFilter);
        }
        // Clears the stop flag so that startUpdateTimer is allowed to post polls.
        isOnDestroy = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreations, so the list, footer and adapter built
        // on it survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.message_content_list_layout, container, false);
        }
        // This registration pairs with the unregister call in onDestroyView.
        EventBusHelper.getDefault().register(this);
        // 复用rootView前先从原父布局中移除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused root may still be attached to its old container. Adding a view that already has
        // a parent throws, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        
        // initView runs on every view creation, so it guards its own one-time steps.
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In unlock mode the stored QA messages are cleared first, and the first fetch waits for
        // that save to finish so old entries are not shown.
        if ("sendUnlockMsg".equals(mActivity.from)) {
            final YouYuanDb db = YouYuanDb.getInstance();
            db.clearQAMessage(mUid, new YouYuanDb.ISaveOkListener() {

                @Override
                public void onSaveOk() {
                    isFirstLoad = false;
                    getNewMessage();
                }
            });
        } else {
            // Normal chats fetch at once. isFirstLoad is cleared here, so a successful first
            // display schedules the next poll after the 30-second default.
            isInitLoad = true;
            isFirstLoad = false;
            getNewMessage();
        }
    }

    private void initView() {
        mListView = (PullRefreshListView)rootView.findViewById(R.id.list_view);
        mListView.setPullRefreshHintText("查看更多消息");
        // Pull-to-refresh stays off until the message counts show that older pages exist. The
        // bottom pull-load is never enabled.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        // The adapter is created only once and then kept, so its rows survive view recreation.
        if (mAdapter == null) {
            mAdapter = new MessageChatAdapter(mActivity, mUserBase);
        }
        // Any touch on the list posts EventSoft(true). Returning false lets the list still handle
        // scrolling.
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EventBusHelper.getDefault().post(new EventSoft(true));
                return false;
            }
        });


        // A null mQaListFooter marks the first initView call. The footer and the data observer are
        // attached only then, so they are not duplicated.
        boolean isFirstInit = mQaListFooter == null;
        if (isFirstInit) {
            mQaListFooter = LayoutInflater.from(mActivity).inflate(R.layout.message_content_footer_view_layout, null);
            // The footer is added before setAdapter below, the order that older ListView versions
            // require.
            mListView.addFooterView(mQaListFooter);
        }
        mListView.setAdapter(mAdapter);
        mListView.removePullLoadFooter();

        // When opened from pairing, the intent's "data" text is shown and stored locally but not
        // sent to the server, because isSendServer is false.
        if ("PairingFragment".equals(mActivity.from)) {
            String messageText = mActivity.getIntent().getStringExtra("data");
            if (!StringUtils.isEmpty(messageText)) {
                sendMessage(messageText, false);
            }
        }
        if (isFirstInit) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the EventBus registration in onCreateView.
        EventBusHelper.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Raised before the rest of teardown so no later response can restart polling.
        isOnDestroy = true;
        closeUpdateTimer();

        YouYuanDb db = YouYuanDb.getInstance();
        db.clearLoaclMessage();
        // The newest displayed message's create date becomes the read point. With an empty
        // adapter, null is passed instead.
        if (!StringUtils.isEmpty(mUid)) {
            String createDate = null;
            if (mAdapter != null) {
                int count = mAdapter.getCount();
                if (count > 0) {
                    Message message = mAdapter.getItem(count - 1);
                    if (message != null) {
                        message.getMsgType();
                        createDate = message.getCreateDate();
                        message.getContent();
                    }
                }
            }

            db.setRead(mUid, createDate);
        }
        
        // Drops the adapter's rows, releases its audio and detaches the observer so that no later
        // change calls showQaList.
        if(mAdapter != null) {
            mAdapter.clearData();
            mAdapter.releaseAudio();
            mAdapter.unregisterDataSetObserver(mDataObserver);
            mDataObserver = null;
        }
        super.onDestroy();
        // Cancels every request this fragment started so no callback reaches it after destruction.
        RequestApiData.getInstance().cancelAllTask(this);
        // The null check and reset mean the receiver is unregistered at most once. Unregistering a
        // receiver that is not registered throws.
        if (mPushMsgReceiver != null) {
            mActivity.unregisterReceiver(mPushMsgReceiver);
            mPushMsgReceiver = null;
        }
    }

    /**
     * 发送推荐回复消息
     */
    public void sendRecommendReplyMsg(String msgId, String question, String answer) {
        // Remembers the target message so the sendMsgAnswer reply can clear its stored replies;
        // the flag is also read in the sendMsg reply.
        this.lastMessageId = msgId;
        this.lastMessageQuestion = question;
        this.isRecommendReply = true;
        // 请求接口
        SendMsgAnswerRequest mRequest = new SendMsgAnswerRequest(mUid, question, answer);
        // The reply text is not shown yet. It is echoed into the chat only after the server
        // accepts it, in the sendMsgAnswer branch of onSuccess.
        RequestApiData.getInstance().sendMsgAnswer(mRequest, SendMsgAnswerResponse.class, this);
    }

    /**
     * 发送消息：文字、表情、推荐回复消息（向服务器请求一次）
     */
    public void sendMessage(String content) {
        sendMessage(content, true, 0);
    }

    /**
     * 发送消息：文字、表情、推荐回复消息
     * @param content 消息内容
     * @param isSendServer 是否发送到服务器
     */
    public void sendMessage(String content, boolean isSendServer) {
        // Uses type 0, the default send type.
        sendMessage(content, isSendServer, 0);
    }

    /**
     * 发送消息：文字、表情、推荐回复消息
     * @param content 消息内容
     * @param isSendServer 是否发送到服务器
     * @param type 1:红娘推荐回复
     */
    public void sendMessage(String content, boolean isSendServer, int type) {
        // Null or empty content is ignored completely: nothing is shown, stored or sent.
        if (!StringUtils.isEmpty(content)) {
            if (mAdapter != null && mListView != null) {
                tempMessage = new Message();
                // The local id is the uid followed by the current milliseconds; for example, uid
                // "123" at 5000 ms gives "1235000".
                tempMessage.setId(mUid + System.currentTimeMillis());
                tempMessage.setCreateDate(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
                tempMessage.setContent(content);
                tempMessage.setMsgType(3);
                tempMessage.setUid(mUid);
                // sendType 1 marks a message that is also sent to the server, and 2 marks one that
                // is only shown and stored locally.
                tempMessage.setSendType(isSendServer ? 1 : 2);
                tempMessage.setLocationText(true);
                // The message is shown and saved before any network call, so the user sees it at
                // once whatever the server later replies.
                mAdapter.sendMsg(tempMessage);
                YouYuanDb db = YouYuanDb.getInstance();
                db.saveMessage(tempMessage);
                // ListView.getCount includes header and footer rows, so this targets the last row
                // of the whole list.
                setListViewTopBottom(mListView.getCount() - 1);
                if (mActivity instanceof MessageContentActivity) {
                    // The input box is cleared unless SmileyParser finds an expression in the
                    // content.
                    if (!SmileyParser.getInstance(YYApplication.getInstance()).isExistExpression(content)) {
                        mActivity.clearEditText();
                    }
                }
            }
            // Polling pauses for every non-empty text send, including local-only ones. For server
            // sends, the reply handler restarts it with no delay.
            closeUpdateTimer();
            if (isSendServer) {
                // Sending to the server needs mUserBase to be set. Its gender and image feed the
                // analytics check below.
                Image image = mUserBase.getImage();
                // A gender 0 user whose image is missing or whose thumbnail fails
                // Tools.hasPortrait records a "noHeadImgChat" click before sending.
                if (mUserBase.getGender() == 0 && (image == null || !Tools.hasPortrait(image.getThumbnailUrl()))) {
                    UmsAgent.onCBtn(mActivity, "noHeadImgChat");
                }
                sendMsgToServer(content, type);
            }
        }
    }

    /**
     * 录音文件消息
     * @param audioFile
     * @param audioTime
     */
    public void sendVoiceMessage(File audioFile, long audioTime) {
        sendVoiceMessage(audioFile, audioTime, false, true);
    }

    /**
     * 录音文件消息
     * @param isShowAuditState 是否显示审核状态
     */
    public void sendVoiceMessage(File audioFile, long audioTime, boolean isShowAuditState, boolean isSendServer) {
        // A null or missing audio file is ignored completely.
        if (audioFile != null && audioFile.exists()) {
            if (mAdapter != null && mListView != null) {
                tempMessage = new Message();
                tempMessage.setId(mUid + System.currentTimeMillis());
                tempMessage.setCreateDate(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
                tempMessage.setMsgType(4);
                tempMessage.setUid(mUid);
                tempMessage.setSendType(isSendServer ? 1 : 2);
                tempMessage.setLocationText(true);
                // The duration and local file path are stored on the message so it can be played
                // from the file before the server copy exists.
                tempMessage.setAudioTime(audioTime);
                tempMessage.setAudioUnread(false);
                tempMessage.setAudioUrl(audioFile.getPath());
                // Audit state 1 is set only when the caller asks for it; otherwise the field keeps
                // its default.
                if (isShowAuditState) {
                    tempMessage.setAuditState(1);
                }
                mAdapter.sendMsg(tempMessage);
                YouYuanDb db = YouYuanDb.getInstance();
                db.saveMessage(tempMessage);
                setListViewTopBottom(mListView.getCount() - 1);
                if (mActivity instanceof MessageContentActivity) {
                    mActivity.clearEditText();
                }
            }
            // Unlike text sends, polling pauses only when the voice message really goes to the
            // server.
            if (isSendServer) {
                closeUpdateTimer();
                Image image = mUserBase.getImage();
                if (mUserBase.getGender() == 0 && (image == null || !Tools.hasPortrait(image.getThumbnailUrl()))) {
                    UmsAgent.onCBtn(mActivity, "noHeadImgChat");
                }
                sendMsgToServer(audioFile, audioTime);
            }
        }
    }

    /**
     * 聊天对话视频消息
     * @param videoUrl 视频地址
     */
    public void sendVideoMessage(String videoUrl) {
        sendVideoMessage(videoUrl, false, false);
    }

    /**
     * 视频消息
     * @param videoUrl 视频地址
     */
    public void sendVideoMessage(String videoUrl, boolean isLocation, boolean isShowAuditState) {
        // Without a connection, on SDK versions above 10, the video is rejected with a toast
        // before anything is shown or stored.
        NetworkUtils networkUtils = new NetworkUtils(BaseApplication.getInstance());
        // 检查网络状况，如果无网络拦截视频请求
        if (!networkUtils.isNetworkConnected() && (Build.VERSION.SDK_INT > 10)) {
            Tools.showToast("网络连接失败，请检查网络是否可用");
            return;
        }
        if (!StringUtils.isEmpty(videoUrl)) {
            if (mAdapter != null && mListView != null) {
                tempMessage = new Message();
                tempMessage.setId(mUid + System.currentTimeMillis());
                tempMessage.setCreateDate(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
                // Video messages are only appended and saved here; this method makes no server
                // request.
                tempMessage.setMsgType(40);
                tempMessage.setUid(mUid);
                tempMessage.setContent("[视频]");
                // Fixed at 2, the same value a local-only text send gets.
                tempMessage.setSendType(2);
                tempMessage.setLocationText(isLocation);
                // The preview URL is the video URL with every "mp4" replaced by "png"; for
                // example, "v/a.mp4" becomes "v/a.png".
                tempMessage.setImageUrl(videoUrl.replace("mp4", "png")); // 设置默认的视频图片
                tempMessage.setVedioUrl(videoUrl); // 设置视频地址
                if (isShowAuditState) {
                    tempMessage.setAuditState(1);
                }
                mAdapter.sendMsg(tempMessage);
                YouYuanDb db = YouYuanDb.getInstance();
                db.saveMessage(tempMessage);
                setListViewTopBottom(mListView.getCount() - 1);
            }
        }
    }

    /**
     * 聊天对话图片消息
     * @param imageUrl 图片地址
     */
    public void sendImageMessage(String imageUrl) {
        sendImageMessage(imageUrl, false, false);
    }

    /**
     * 图片消息
     * @param imageUrl 本地图片地址
     * @param isShowAuditState 是否显示审核状态
     */
    public void sendImageMessage(String imageUrl, boolean isLocation, boolean isShowAuditState) {
        // Uses the same connectivity gate as sendVideoMessage.
        NetworkUtils networkUtils = new NetworkUtils(BaseApplication.getInstance());
        // 检查网络状况，如果无网络拦截图片请求
        if (!networkUtils.isNetworkConnected() && (Build.VERSION.SDK_INT > 10)) {
            Tools.showToast("网络连接失败，请检查网络是否可用");
            return;
        }
        if (!StringUtils.isEmpty(imageUrl)) {
            if (mAdapter != null && mListView != null) {
                tempMessage = new Message();
                tempMessage.setId(mUid + System.currentTimeMillis());
                tempMessage.setCreateDate(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
                // Like video, images are only appended and saved here; this method makes no server
                // request.
                tempMessage.setMsgType(39);
                tempMessage.setUid(mUid);
                tempMessage.setContent("[图片]"); // 设定列表显示提示消息
                tempMessage.setSendType(2);
                tempMessage.setLocationText(isLocation);
                tempMessage.setImageUrl(imageUrl);
                if (isShowAuditState) {
                    tempMessage.setAuditState(1);
                }
                mAdapter.sendMsg(tempMessage);
                YouYuanDb db = YouYuanDb.getInstance();
                db.saveMessage(tempMessage);
                setListViewTopBottom(mListView.getCount() - 1);
            }
        }
    }

    /**
     * 发送消息，或是录音消息
     */
    public void sendMsgToServer(String content) {
        sendMsgToServer(content, null, 0, 0);
    }

    /**
     * 发送消息，或是录音消息
     * @param type 1:红娘推荐回复
     */
    public void sendMsgToServer(String content, int type) {
        sendMsgToServer(content, null, 0, type);
    }

    public void sendMsgToServer(File audioFile, long audioTime) {
        sendMsgToServer(null, audioFile, audioTime, 0);
    }

    /**
     * 发送消息，或是录音消息
     * @param content
     * @param audioFile
     * @param audioTime
     * @param type 1:红娘推荐回复
     */
    public void sendMsgToServer(String content, File audioFile, long audioTime, int type) {
        // Text takes priority over audio: non-empty content is sent as text even when an audio
        // file is also passed.
        if (!StringUtils.isEmpty(content)) {
            // Type 1 marks the send as a recommended reply, so the sendMsg reply clears the stored
            // replies and shows the input box again.
            if (type == 1) {
                this.isRecommendReply = true;
            }
            // The unlock request is used only in unlock mode while the partner is still locked
            // (isLock 1). Once PerfectStateEvent sets isLock to 0, plain sendMsg is used.
            if (mActivity != null && "sendUnlockMsg".equals(mActivity.from) && mUserBase.getIsLock() == 1) { //信件解锁
                // Before any rows have been taken from the adapter, the plain sendMsg request is
                // used instead.
                if (mTempUnlocMsglist != null && mTempUnlocMsglist.size() > 0) {
                    int size = mTempUnlocMsglist.size();
                    boolean isSendLock = false;
                    // Scans at most the first 12 rows. Indices 0 to 10 always continue, and index
                    // 11 is checked before the i > 10 break ends the loop.
                    for (int i = 0; i < size; i++) {
                        Message msg = mTempUnlocMsglist.get(i);
                        if (msg.getMsgType() == 11) {
                            isSendLock = true;
                            break;
                        }
                        if (i > 10) {
                            break;
                        }
                    }
                    // Any type 11 row among those scanned selects the unlock request with 2 as its
                    // second argument; otherwise 1 is used.
                    if (isSendLock) {
                        RequestApiData.getInstance().sendUnlockMsg(new SendUnlockMsgRequest(mUid, 2, 1, content),
                                SendUnlockMsgResponse.class, this);
                    } else {
                        RequestApiData.getInstance().sendUnlockMsg(new SendUnlockMsgRequest(mUid, 1, 1, content),
                                SendUnlockMsgResponse.class, this);
                    }
                }else {
                    RequestApiData.getInstance().sendMsg(new SendMsgRequest(mUid, content, "0", type), SendMsgResponse.class, this);
                }
            } else {
                RequestApiData.getInstance().sendMsg(new SendMsgRequest(mUid, content, "0", type), SendMsgResponse.class, this);
            }
        } else if (audioFile != null && audioFile.exists()) {
            try {
                // The opened stream is handed to the request, and this method does not close it.
                InputStream audioIs = new FileInputStream(audioFile);
                long audioSize = 0;
                try {
                    // For a local file stream, available() gives the bytes still to read. If it
                    // throws IOException, the file length is used instead.
                    audioSize = audioIs.available();
                } catch (IOException e) {
                    audioSize = audioFile.length();
                }
                RequestApiData.getInstance().sendVoiceMsg(new SendVoiceMsgRequest(audioTime, mUid, audioSize, audioIs, "amr", 0), SendVoiceMsgResponse.class, this);
            } catch (FileNotFoundException e) {
                // If opening the file fails with FileNotFoundException, only a stack trace is
                // printed and no request is made.
                e.printStackTrace();
            }
        } else {
            // Reached for empty content with no usable audio file. The toast appears only in debug
            // builds.
            if (LogUtils.DEBUG) {
                Tools.showToast("语音文件丢失");
            }
        }
    }

    /**
     * 获取新消息
     */
    private void getNewMessage() {
        // Unlock mode asks for list type 1 and normal chats for type 0. The current lastMsgId goes
        // with every request.
        int type = 0;
        if ("sendUnlockMsg".equals(mActivity.from)) {
            type = 1;
        }
        RequestApiData.getInstance().getMsgList(new GetMsgListRequest(type, mUid, lastMsgId), GetMsgListResponse.class, this);
    }

    @Override
    public void onResponeStart(final String apiName) {
        // List fetches run without a loading dialog; only the recommended-reply send shows one.
        if ("/msg/getMsgList".equals(apiName)) {
            // 获取对话列表时不显示loading
        } else if ("/msg/sendMsgAnswer".equals(apiName)) { //发送推荐回复
            mActivity.showLoadingDialog("正在发送...");
        }

        // For any API, an existing loading dialog gets a back-cancel listener, but that listener
        // removes the task only for list fetches.
        LoadingDialog loadingDialog = mActivity.getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {

                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/msg/getMsgList".equals(apiName)) { //获取对话列表
                        RequestApiData.getInstance().removeAsyncTask(MessageContenFragment.this, apiName);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(final String apiName, Object object) {
        if (LogUtils.DEBUG) {
            LogUtils.d("apiName=" + apiName + ", object " + object);
        }
        // Replies that arrive while the activity is finishing are dropped, including the dialog
        // dismissal and task removal at the end.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        // 对话列表接口
        if ("/msg/getMsgList".equals(apiName)) {
            if (object instanceof GetMsgListResponse) {
                GetMsgListResponse response = (GetMsgListResponse)object;
                String lastMsgId2 = response.getLastMsgId();
                if (!StringUtils.isEmpty(lastMsgId2)) {
                    lastMsgId = lastMsgId2;
                }
                this.isInitLoad = false;
                if (mActivity != null) {
                    mActivity.showWarningLayout(response.getWarningMsg());
                }

                final ArrayList<Message> list = response.getListMsg();
                final YouYuanDb db = YouYuanDb.getInstance(mActivity);
                // The server batch is saved first. In unlock mode an empty last id is stored
                // instead of the response's.
                db.saveMsg(mUserBase, "sendUnlockMsg".equals(mActivity.from)? "" : lastMsgId2, list, new YouYuanDb.ISaveOkListener() {

                    @Override
                    public void onSaveOk() {
                        // Page 1 is reloaded from the database only when the server returned
                        // messages. That reload, not the raw server list, is what the adapter
                        // shows.
                        if (list != null && list.size() > 0) {
                            lastIndex = 1;
                            db.getUserMsgList(mUid, lastIndex, pageNum, new YouYuanDb.IGetDBCallBack<List<Message>>() {

                                @Override
                                public void callBack(List<Message> list) {
                                    if (list != null && list.size() > 0) {
                                        loadDbMsgCount = list.size();
                                        // isClear makes the recursive call replace the adapter's
                                        // rows rather than add to them.
                                        isClear = true;
                                        onSuccess("/msg/getMsgList", list);
                                    } else {
                                        intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
                                    }
                                }
                            });
                        } else {
                            intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
                        }
                    }
                });

                if (mAdapter != null) {
                }
                // This runs right after the save is started, before the database callback updates
                // loadDbMsgCount, so it compares the count from the previous display.
                if (mListView != null) {
                    if (loadDbMsgCount < dbAllMsgCount) {
                        mListView.setPullRefreshEnable(true);
                    } else {
                        mListView.setPullRefreshEnable(false);
                    }
                }
                intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
            } else if (object instanceof List<?>) {
                // Unchecked cast: only the database callbacks hand a List to this method.
                List<Message> list = (List<Message>)object;
                if (mAdapter != null) {
                    if (isClear) {
                        mAdapter.clearData();
                        isClear = false;
                    }
                    mAdapter.setData(list);
                    mAdapter.notifyDataSetChanged();
                    if (mActivity != null && "sendUnlockMsg".equals(mActivity.from)) {
                        // Keeps a reference to the adapter's rows for the unlock-request scan in
                        // sendMsgToServer.
                        mTempUnlocMsglist = mAdapter.getData();
                        if (LogUtils.DEBUG) {
                            LogUtils.d("解锁信，信箱列表：" + mTempUnlocMsglist + ", size " + 
                                    (mTempUnlocMsglist != null ? mTempUnlocMsglist.size() : null));
                        }
                    }

                    // Posted so the scroll runs after the list has laid out the new rows.
                    mListView.post(new Runnable() {

                        @Override
                        public void run() {
                            int count = mAdapter.getCount();
                            setListViewTopBottom(count - 1);
                        }
                    });

                    if (mActivity != null) {
                        // Any further-question list the activity holds is offered again after each
                        // display.
                        ArrayList<String> listMsg = mActivity.getListMsg();
                        showQaList(listMsg);
                    }
                }
                if (mListView != null) {
                    if (loadDbMsgCount < dbAllMsgCount) {
                        mListView.setPullRefreshEnable(true);
                    } else {
                        mListView.setPullRefreshEnable(false);
                    }
                }
                // Only onFailure's database fallback sets isFirstLoad, so after that fallback the
                // next poll fires at once; otherwise it waits 30 seconds.
                if (isFirstLoad) {
                    intervalTime = 0;
                    isFirstLoad = false;
                } else {
                    intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
                }
            } else {
                intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
            }

            // Removing any pending poll before posting keeps only one poll queued on the handler.
            closeUpdateTimer();
            startUpdateTimer();
        }
        // 发送消息接口
        else if ("/msg/sendMsg".equals(apiName)) {
            if (object instanceof SendMsgResponse) {
                SendMsgResponse succeed = (SendMsgResponse) object;
                int isSucceed = succeed.getIsSucceed();
                String msg = succeed.getMsg();
                // The dialog flags are checked in priority order (buy-SMS, then SMS-limit, then
                // not-online), so at most one dialog opens, and each also hides the keyboard.
                if (succeed.getIsShowBuySMSDialog() == 1) {
                    UmsAgent.onEvent(YYApplication.getInstance(), "msgBuySMSGuide");
                    CustomDialog.getInstance(37, 2).show(getChildFragmentManager());
                    if (mActivity != null) {
                        mActivity.hideSystemSoftInputKeyboard();
                    }
                } else if (succeed.getIsShowSMSLimitDialog() == 1) {
                    CustomDialog.getInstance(39).show(getChildFragmentManager());
                    if (mActivity != null) {
                        mActivity.hideSystemSoftInputKeyboard();
                    }
                } else if (succeed.getIsShowNotOnlineDialog() == 1) {
                    UmsAgent.onEvent(YYApplication.getInstance(), "msgNotOnline");
                    CustomDialog.getInstance(40).show(getChildFragmentManager());
                    if (mActivity != null) {
                        mActivity.hideSystemSoftInputKeyboard();
                    }
                }
                // A balance of -1 leaves the activity's value unchanged.
                if (mActivity != null && succeed.getSmsBalance() != -1) {
                    mActivity.setSmsBalance(succeed.getSmsBalance());
                }
                String noPhoneMsg = succeed.getNoPhoneMsg();
                if (!StringUtils.isEmpty(noPhoneMsg)) {
                    Tools.showToast(noPhoneMsg);
                }
                // In the isSucceed 0 branch, errType picks the handling: 9 and 50 go to the
                // real-name helpers, 15 to a broadcast, 11 to PerfectInformationToLetter, and any
                // other code toasts the server message.
                if (isSucceed == 0) {
                    int errType = succeed.getErrType();
                    if (errType == 9) {
                        realNnamePhone(msg);
                    } else if (errType == 15) {
                        // Broadcasts errorCode -21 with the server message for a receiver
                        // elsewhere in the app.
                        Intent intent = new Intent("com.yy.SHOW_SAYHELLO_ERROR");
                        intent.putExtra("errorCode", -21);
                        intent.putExtra("errorMsg", msg);
                        YYApplication.getInstance().sendBroadcast(intent);
                    } else if (errType == 11) {
                        Intent intent2 = new Intent(YYApplication.getInstance(), PerfectInformationToLetter.class);
                        intent2.putExtra("userBase", YYApplication.getInstance().getCurrentUser());
                        mActivity.startActivity(intent2);
                    } else if (errType == 50) {
                        realNameIdentification(msg);
                        // 身份证实名认证
                    } else {
                        if (!StringUtils.isEmpty(msg)) {
                            Tools.showToast(msg);
                        }
                    }

                    // Whether or not a payment page opens, the local message gets send type 3 and
                    // the keyboard is hidden.
                    String url = succeed.getUrl();
                    if (!StringUtils.isEmpty(url)) { // 存在新的跳转链接
                        UmsAgent.onCBtn(YYApplication.getInstance(), "PayDialogNumberV2");
                        mActivity.showWebViewActivity(url, "升级会员");
                        mAdapter.setSendMsgType(3);
                    } else {
                        mAdapter.setSendMsgType(3);
                    }
                    mActivity.hideSystemSoftInputKeyboard();
                } else {
                    if (mAdapter != null) {
                        // Any non-zero isSucceed gives the message send type 2.
                        mAdapter.setSendMsgType(2);
                    }
                    // Countdown example: starting at 2, the first accepted send leaves 1, and the
                    // second reaches 0, shows the reply prompt and resets to -1, so later sends
                    // change nothing.
                    if (mWriteCardCount > -1) {
                        mWriteCardCount--;
                    }
                    if (mWriteCardCount == 0) {
                        mWriteCardCount = -1;
                        // Both branches show the reply button with the configured simple-info URL.
                        // A write-card count of 1 also shows the bottle hint first.
                        if (mActivity.getWriteCardCount() == 1) { // 写信处理
                            mActivity.showBottleSendHint(mActivity.getString(R.string.str_bottle_send_hint));
                            GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
                            if (configInfoResponse != null) {
                                PayUrlCfg payUrlCfg = configInfoResponse.getPayUrlCfg();
                                if (payUrlCfg != null) {
                                    mActivity.showReplyBtn("", payUrlCfg.getSimpleInfoUrl());
                                }
                            }
                        } else {
                            GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
                            if (configInfoResponse != null) {
                                PayUrlCfg payUrlCfg = configInfoResponse.getPayUrlCfg();
                                if (payUrlCfg != null) {
                                    mActivity.showReplyBtn("", payUrlCfg.getSimpleInfoUrl());
                                }
                            }
                        }
                    }

                    // For a recommended reply, the stored replies of lastMessageId are cleared,
                    // the input box is shown again and the reply state is reset.
                    if (isRecommendReply) { // 如果是推荐回复
                        YouYuanDb db = YouYuanDb.getInstance();
                        db.clearListReply(lastMessageId);
                        mActivity.showEditText();
                        isRecommendReply = false;
                        lastMessageId = null;
                    }
                    // Posted after every send that the server accepts.
                    EventBusHelper.getDefault().post(new EventHideChatTips(1));
                }
            } else {
                // A payload of any other type is handled like a rejected send.
                mAdapter.setSendMsgType(3);
            }
            // A poll with no delay follows every send reply, so the list is fetched again at once.
            intervalTime = 0;
            startUpdateTimer();
        }
        // 发送语音接口
        else if ("/msg/sendVoiceMsg".equals(apiName)) {
            // Same handling as the text branch, but without the dialog flags, balance update,
            // notice toast, keyboard hiding and recommended-reply cleanup.
            if (object instanceof SendVoiceMsgResponse) {
                SendVoiceMsgResponse succeed = (SendVoiceMsgResponse) object;
                int isSucceed = succeed.getIsSucceed();
                String msg = succeed.getMsg();
                if (isSucceed == 0) {
                    int errType = succeed.getErrType();
                    if (errType == 9) {
                        realNnamePhone(msg);
                    } else if (errType == 15) {
                        Intent intent = new Intent("com.yy.SHOW_SAYHELLO_ERROR");
                        intent.putExtra("errorCode", -21);
                        intent.putExtra("errorMsg", msg);
                        YYApplication.getInstance().sendBroadcast(intent);
                    } else if (errType == 11) {
                        Intent intent2 = new Intent(YYApplication.getInstance(), PerfectInformationToLetter.class);
                        intent2.putExtra("userBase", YYApplication.getInstance().getCurrentUser());
                        mActivity.startActivity(intent2);
                    } else if (errType == 50) {
                        realNameIdentification(msg);
                        // 身份证实名认证
                    } else {
                        if (!StringUtils.isEmpty(msg)) {
                            Tools.showToast(msg);
                        }
                    }
                    String url = succeed.getUrl();
                    if (!StringUtils.isEmpty(url)) { // 存在新的跳转链接
                        UmsAgent.onCBtn(YYApplication.getInstance(), "PayDialogNumberV2");
                        mActivity.showWebViewActivity(url, "升级会员");
                        mAdapter.setSendMsgType(3);
                    } else {
                        mAdapter.setSendMsgType(3);
                    }
                } else {
                    if (mAdapter != null) {
                        mAdapter.setSendMsgType(2);
                    }
                    if (mWriteCardCount > -1) {
                        mWriteCardCount--;
                    }
                    if (mWriteCardCount == 0) {
                        mWriteCardCount = -1;
                        if (mActivity.getWriteCardCount() == 1) { // 写信处理
                            mActivity.showBottleSendHint(mActivity.getString(R.string.str_bottle_send_hint));
                            GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
                            if (configInfoResponse != null) {
                                PayUrlCfg payUrlCfg = configInfoResponse.getPayUrlCfg();
                                if (payUrlCfg != null) {
                                    mActivity.showReplyBtn("", payUrlCfg.getSimpleInfoUrl());
                                }
                            }
                        } else {
                            GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
                            if (configInfoResponse != null) {
                                PayUrlCfg payUrlCfg = configInfoResponse.getPayUrlCfg();
                                if (payUrlCfg != null) {
                                    mActivity.showReplyBtn("", payUrlCfg.getSimpleInfoUrl());
                                }
                            }
                        }
                    }
                    EventBusHelper.getDefault().post(new EventHideChatTips(1));
                }
            } else {
                mAdapter.setSendMsgType(3);
            }
            intervalTime = 0;
            startUpdateTimer();
        }
        // 解锁消息接口
        else if ("/ugcMsg/sendUnlockMsg".equals(apiName)) {
            // Differs from the text branch on acceptance: it calls unLockShowHead instead of
            // setting send type 2.
            if (object instanceof SendUnlockMsgResponse) {
                SendUnlockMsgResponse succeed = (SendUnlockMsgResponse)object;
                int isSucceed = succeed.getIsSucceed();
                String msg = succeed.getMsg();
                if (isSucceed == 0) {
                    int errType = succeed.getErrType();
                    if (errType == 9) {
                        realNnamePhone(msg);
                    } else if (errType == 15) {
                        Intent intent = new Intent("com.yy.SHOW_SAYHELLO_ERROR");
                        intent.putExtra("errorCode", -21);
                        intent.putExtra("errorMsg", msg);
                        YYApplication.getInstance().sendBroadcast(intent);
                    } else if (errType == 11) {
                        Intent intent2 = new Intent(YYApplication.getInstance(), PerfectInformationToLetter.class);
                        intent2.putExtra("userBase", YYApplication.getInstance().getCurrentUser());
                        mActivity.startActivity(intent2);
                    } else if (errType == 50) {
                        realNameIdentification(msg);
                        // 身份证实名认证
                    } else {
                        if (!StringUtils.isEmpty(msg)) {
                            Tools.showToast(msg);
                        }
                    }

                    String url = succeed.getUrl();
                    if (!StringUtils.isEmpty(url)) { // 存在新的跳转链接
                        UmsAgent.onCBtn(YYApplication.getInstance(), "PayDialogNumberV2");
                        mActivity.showWebViewActivity(url, "升级会员");
                        mAdapter.setSendMsgType(3);
                    } else {
                        mAdapter.setSendMsgType(3);
                    }
                    mActivity.hideSystemSoftInputKeyboard();
                } else {
                    if (mAdapter != null) {
                        mAdapter.unLockShowHead();
                    }
                    if (mWriteCardCount > -1) {
                        mWriteCardCount--;
                    }
                    if (mWriteCardCount == 0) {
                        mWriteCardCount = -1;
                        if (mActivity.getWriteCardCount() == 1) { // 写信处理
                            mActivity.showBottleSendHint(mActivity.getString(R.string.str_bottle_send_hint));
                            GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
                            if (configInfoResponse != null) {
                                PayUrlCfg payUrlCfg = configInfoResponse.getPayUrlCfg();
                                if (payUrlCfg != null) {
                                    mActivity.showReplyBtn("", payUrlCfg.getSimpleInfoUrl());
                                }
                            }
                        } else {
                            GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
                            if (configInfoResponse != null) {
                                PayUrlCfg payUrlCfg = configInfoResponse.getPayUrlCfg();
                                if (payUrlCfg != null) {
                                    mActivity.showReplyBtn("", payUrlCfg.getSimpleInfoUrl());
                                }
                            }
                        }
                    }
                    EventBusHelper.getDefault().post(new EventHideChatTips(1));
                }
            } else {
                mAdapter.setSendMsgType(3);
            }
            intervalTime = 0;
            startUpdateTimer();
        }
        // 推荐回复接口
        else if ("/msg/sendMsgAnswer".equals(apiName)) {
            if (object instanceof SendMsgAnswerResponse) {
                SendMsgAnswerResponse response = (SendMsgAnswerResponse)object;
                // Only isSucceed 1 clears the stored replies and echoes the accepted text into the
                // chat with isSendServer false, so the text is not sent a second time.
                if (response.getIsSucceed() == 1) {
                    YouYuanDb db = YouYuanDb.getInstance();
                    db.clearListReply(lastMessageId);
                    sendMessage(response.getContent(), false);
                    mActivity.showBottleSendHint("");
                    lastMessageQuestion = null;
                    lastMessageId = null;
                }
            }
            intervalTime = 0;
            startUpdateTimer();
        }
        // 推荐问题回复接口
        else if ("/msg/furtherQuestions".equals(apiName)) {
            if (object instanceof FurtherQuestionsResponse) {
                FurtherQuestionsResponse response = (FurtherQuestionsResponse)object;
                if (response.getIsSucceed() == 1) {
                    // The question picked in the further-question list is echoed locally only
                    // after the server accepts it; otherwise the server's message is toasted.
                    sendMessage(mQuestionMsg, false);
                    mActivity.showBottleSendHint("");
                    lastMessageQuestion = null;
                    lastMessageId = null;
                    mQuestionMsg = null;
                } else {
                    Tools.showToast(response.getMsg());
                }
            }
            intervalTime = 0;
            startUpdateTimer();
        }
        // Every API branch above ends by closing any loading dialog.
        mActivity.dismissLoadingDialog();
        // List tasks are left registered here; every other API's task is removed once handled.
        if (!"/msg/getMsgList".equals(apiName)) {
            RequestApiData.getInstance().removeAsyncTask(this, apiName);
        }
    }

    /**
     * 设置listView位置
     * @param position
     */
    private void setListViewTopBottom(int position) {
        if (mListView != null) {
            // Selects the row with its top 50 dp above the list's top edge.
            mListView.setSelectionFromTop(position, -Tools.dp2px(50));
        }
    }

    private void realNnamePhone(final String msg) {
        // When real-name verification is on, a dialog asks first and only OK broadcasts errorCode
        // -6; otherwise the broadcast goes out at once.
        if (Tools.isRealNameVerify()) {
            CommonDiaLog.newInstance(12, new String[] {getActivity()
                    .getResources().getString(R.string.real_name_identification_title_2),
                    getActivity().getResources().getString(R.string.real_name_identification_hint_2) }, new CommonDiaLog.DialogListener() {
                @Override
                public void onClickOk() {
                    Intent intent = new Intent("com.yy.SHOW_SAYHELLO_ERROR");
                    intent.putExtra("errorCode", -6);
                    intent.putExtra("errorMsg", msg);
                    YYApplication.getInstance().sendBroadcast(intent);
                }

                @Override
                public void onClickCancal() {
                }
            }).show((getChildFragmentManager()));
        } else {
            Intent intent = new Intent("com.yy.SHOW_SAYHELLO_ERROR");
            intent.putExtra("errorCode", -6);
            intent.putExtra("errorMsg", msg);
            YYApplication.getInstance().sendBroadcast(intent);
        }
    }
    
    private void realNameIdentification(final String msg) {
        // Unlike realNnamePhone, nothing happens when verification is off. The dialog also uses
        // hint 1 instead of hint 2.
        if (Tools.isRealNameVerify()) {
            CommonDiaLog.newInstance(12, new String[] {getActivity()
                    .getResources().getString(R.string.real_name_identification_title_2),
                    getActivity().getResources().getString(R.string.real_name_identification_hint_1) }, new CommonDiaLog.DialogListener() {
                @Override
                public void onClickOk() {
                    Intent intent = new Intent("com.yy.SHOW_SAYHELLO_ERROR");
                    intent.putExtra("errorCode", -6);
                    intent.putExtra("errorMsg", msg);
                    YYApplication.getInstance().sendBroadcast(intent);
                }

                @Override
                public void onClickCancal() {
                }
            }).show((getChildFragmentManager()));
        }
    }


    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // Emptiness is recorded before the toast, and the raw message is toasted for every
        // failure.
        boolean isMsgEmpty = StringUtils.isEmpty(strMsg);
        Tools.showToast(strMsg);
        // A failed text send gets send type 3 locally, the same as a rejected one.
        if ("/msg/sendMsg".equals(apiName)) {
            if (mAdapter != null) {
                mAdapter.setSendMsgType(3);
            }
        } else if ("/msg/getMsgList".equals(apiName)) {
            // 首次进入对话列表时发生报错，读取数据库中的数据
            if (isInitLoad) {
                // On a failed first load, page 1 is read from the database, the last id is
                // restored from it, and the rows go back through onSuccess as a List.
                final YouYuanDb db = YouYuanDb.getInstance();
                db.getUserMsgList(mUid, lastIndex, pageNum, new YouYuanDb.IGetDBCallBack<List<Message>>() {

                    @Override
                    public void callBack(final List<Message> list) {
                        if (list != null && list.size() > 0) {
                            db.getLastMsgId(mUid, new YouYuanDb.IGetDBCallBack<String>() {

                                @Override
                                public void callBack(String t) {
                                    if (!StringUtils.isEmpty(t)) {
                                        lastMsgId = t;
                                    }
                                    loadDbMsgCount += list.size();
                                    // isFirstLoad makes that fallback display schedule the next
                                    // poll with no delay.
                                    isFirstLoad = true;
                                    onSuccess("/msg/getMsgList", list);
                                }
                            });
                        }
                    }
                });
                // Cleared at once, even while the database read is still running, so later list
                // failures skip the fallback.
                isInitLoad = false;
            }else if (!isAutoUpdateNewMessage && isMsgEmpty) {
                Tools.showToast("获取消息列表失败！" + (LogUtils.DEBUG ? "：" + strMsg : ""));
            }
        }

        // Every failure resumes polling after the 30-second default and removes its task.
        intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
        closeUpdateTimer();
        startUpdateTimer();
        mActivity.dismissLoadingDialog();
        RequestApiData.getInstance().removeAsyncTask(this, apiName);
    }

    /**
     * 下拉加载
     */
    @Override
    public void onRefresh() {
        final YouYuanDb db = YouYuanDb.getInstance(mActivity);
        // Pre-incrementing moves to the next older page before the read. For example, with 75
        // stored messages in pages of 30, pulls reach 60 and then 75, and the pull that reaches 75
        // disables refresh.
        db.getUserMsgList(mUid, ++lastIndex, pageNum, new YouYuanDb.IGetDBCallBack<List<Message>>() {

            @Override
            public void callBack(List<Message> t) {
                if (t != null && t.size() > 0) {
                    loadDbMsgCount += t.size();
                    if (mListView != null && loadDbMsgCount >= dbAllMsgCount) {
                        mListView.setPullRefreshEnable(false);
                    }
                    // loadMore adds the older rows to the adapter.
                    mAdapter.loadMore(t);
                    mAdapter.notifyDataSetChanged();
                }
                // The refresh indicator stops even when no rows came back.
                mListView.stopRefresh();
            }
        });

    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 开启消息自动更新
     */
    private void startUpdateTimer() {
        if (LogUtils.DEBUG) {
            // Debug builds log the caller's file, method and line, read from index 1 of a fresh
            // stack trace.
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName() + "->" + tmpStaTraEle[1].getMethodName() + "->" + tmpStaTraEle[1].getLineNumber() + ":";
            String output = String.format("[%s] %s", flag, "startUpdateTimer" + " " + "是否关闭与当前用户的聊天界面：" + isOnDestroy);
            LogUtils.v(output);
        }
        // After onDestroy nothing is scheduled.
        if (!isOnDestroy) {
            if (mUpdateMessageHandler == null) {
                mUpdateMessageHandler = new Handler();
            }
            // Set even for a poll that is only queued, which mutes onFailure's list toast until
            // closeUpdateTimer runs.
            isAutoUpdateNewMessage = true;
            if (LogUtils.DEBUG) {
                LogUtils.e("开启自动更新功能 = " + intervalTime);
            }
            // This posts once and does not repeat. The next poll is posted only when a getMsgList
            // response or failure arrives.
            mUpdateMessageHandler.postDelayed(mUpdateMessageRun, intervalTime);
        }
    }

    /**
     * 关闭消息自动更新
     */
    private void closeUpdateTimer() {
        // Nulling the handler lets startUpdateTimer build a fresh one. isAutoUpdateNewMessage is
        // cleared only when a handler existed.
        if(mUpdateMessageHandler != null) {
            isAutoUpdateNewMessage = false;
            if (LogUtils.DEBUG) {
                LogUtils.e("关闭自动获取新消息");
            }
            mUpdateMessageHandler.removeCallbacks(mUpdateMessageRun);
            mUpdateMessageHandler = null;
        }
    }

    /**
     * Each run issues exactly one list request through getNewMessage.
     */
    private Runnable mUpdateMessageRun = new Runnable() {

        @Override
        public void run() {
            getNewMessage();
        }
    };


    /**
     * 显示问答列表
     * @param message
     */
    private void showQaList(final Message message) {
        // The footer and activity must exist, since the reply list lives inside the footer.
        if (message == null || mQaListFooter == null || mActivity == null) {
            return;
        }
        int msgType = message.getMsgType();
        // Suggestions appear only for types 38 and 2 with a non-empty reply list, and only while
        // the reply list is hidden, so repeated adapter changes do not rebuild it.
        if (msgType == 38 || msgType == 2) {
            final ArrayList<String> listReply = message.getListReply();
            if (listReply != null && listReply.size() > 0) {
                final MyListView listView = (MyListView) mQaListFooter.findViewById(R.id.list_reply_msg_view);
                if (listView != null && listView.getVisibility() != View.VISIBLE) {
                    UmsAgent.onCBtn(YYApplication.getInstance(), "button_show", "qa");
                    // The activity's showNone runs before the list is revealed.
                    mActivity.showNone();
                    listView.setVisibility(View.VISIBLE);
                    final Animation animation = AnimationUtils.loadAnimation(YYApplication.
                            getInstance(), R.anim.choose_qa_dialog_start_anim);
                    listView.startAnimation(animation);
                    final RecomendAnswersAdapter adapter = new RecomendAnswersAdapter(mActivity, listReply);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Header rows are subtracted so that pos indexes listReply.
                            int pos = position - listView.getHeaderViewsCount();
                            if (pos >= 0 && listReply.size() > pos && message != null) {
                                UmsAgent.onCBtn(YYApplication.getInstance(), "qa_answer");
                                // Clearing the message's replies keeps the observer from offering
                                // them again after later adapter changes.
                                message.setListReply(null);
                                sendRecommendReplyMsg(message.getId(), message.getContent(), listReply.get(pos));
                                Animation animation = AnimationUtils.loadAnimation(YYApplication.getInstance(), R.anim.choose_qa_dialog_stop_anim);
                                animation.setAnimationListener(new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        listView.setVisibility(View.GONE);
                                    }
                                });
                                // The exit animation plays first; its end listener then hides the
                                // list.
                                listView.startAnimation(animation);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 显示问答问题推荐列表
     * @param listReply
     */
    public void showQaList(final ArrayList<String> listReply) {
        // A null or empty list shows nothing.
        if (listReply != null && listReply.size() > 0) {
            UmsAgent.onEvent(YYApplication.getInstance(), "showFurtherQuestions");
            // Needs the footer that initView creates; it is read without a null check.
            final MyListView listView = (MyListView) mQaListFooter.findViewById(R.id.list_reply_msg_view);
            if (listView != null && listView.getVisibility() != View.VISIBLE) {
                mActivity.showNone();
                listView.setVisibility(View.VISIBLE);
                final Animation animation = AnimationUtils.loadAnimation(YYApplication.
                        getInstance(), R.anim.choose_qa_dialog_start_anim);
                listView.startAnimation(animation);
                View headView = LayoutInflater.from(YYApplication.getInstance()).inflate(R.layout.msg_reply_question_title_layout, null);
                // The header is added only once, so repeated shows from hidden reuse it.
                if (listView.getHeaderViewsCount() == 0) {
                    listView.addHeaderView(headView);
                }
                final RecomendAnswersAdapter adapter = new RecomendAnswersAdapter(mActivity, listReply);
                listView.setAdapter(adapter);

                // Scrolls the chat to its last row after layout, so the revealed footer stays in
                // view.
                mListView.post(new Runnable() {

                    @Override
                    public void run() {
                        int count = mAdapter.getCount();
                        setListViewTopBottom(count - 1);
                    }
                });

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the title header, which can never be selected.
                        if (position == 0) {
                            return;
                        }
                        int pos = position - 1;
                        if (listReply.size() > pos) {
                            mQuestionMsg = listReply.get(pos);
                            // Only the question is sent here; the furtherQuestions reply echoes it
                            // into the chat.
                            RequestApiData.getInstance().furtherQuestions(new FurtherQuestionsRequest(mUid, mQuestionMsg), FurtherQuestionsResponse.class, MessageContenFragment.this);
                            Animation animation = AnimationUtils.loadAnimation(YYApplication.getInstance(), R.anim.choose_qa_dialog_stop_anim);
                            animation.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // When the exit animation ends, both the shared list and the
                                    // activity's copy are cleared, so onSuccess has no questions
                                    // to offer again.
                                    listReply.clear();
                                    if (mActivity != null) {
                                        mActivity.setListMsg(null);
                                    }
                                    listView.setVisibility(View.GONE);
                                }
                            });
                            listView.startAnimation(animation);
                        }
                    }
                });
            }
        }
    }

    /**
     * 头像解锁后刷新列表
     * @param event
     */
    public void onEventMainThread(PerfectStateEvent event) {
        // EventBus delivers onEventMainThread on the main thread. Setting isLock to 0 makes later
        // sends skip the unlock request, and the refresh redraws the rows.
        if(event != null) {
            if(mUserBase != null) {
                mUserBase.setIsLock(0);
                mAdapter.notifyDataSetChanged();
                if(LogUtils.DEBUG) {
                    LogUtils.d("PerfectStateEvent " + "头像已解锁");
                }
            }
        }
    }
}
