/*
 * Shows the user's completed personality entries fetched from the server, and plays their voice
 * clips. onCreate registers with the event bus, builds the action bar, the empty hint and the
 * list, then requests the data. onSuccess either fills the adapter or shows the empty hint. Taps
 * in the adapter post YuanFenVoiceEvent objects that reach onEventMainThread(Object), which drives
 * playback and keeps the shared playback state in static fields of Tools. onDestroy sends a stop
 * event straight to that handler before unregistering, so the audio stops when the screen closes.
 */
package com.yy.video;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.app.api.RequestApiData;
import com.app.event.YuanFenVoiceEvent;
import com.app.model.CompletedNewInfo;
import com.app.model.response.CompletedNewInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.HotFixRecyclerView;
import com.wbtech.ums.UmsAgent;
import com.renmevo.hwzzb.R;
import com.yy.listener.PlayEventListener;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class CompletedPersonalityInfoActivity extends YYBaseActivity implements NewHttpResponeCallBack {

    private HotFixRecyclerView mInfolist;
    private CompletedPersonalityInfoAdapter completedPersonalityInfoAdapter;
    private View mEmptyHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the adapter can post anything, so voice taps and String reload
        // events reach this activity for its whole lifetime until onDestroy.
        EventBusHelper.getDefault().register(this);
        setContentView(R.layout.personality_info_layout);
        UmsAgent.onEvent(mContext, "enterCompletedPersonalityInfoActivity");
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initData() {
        // The response is parsed into CompletedNewInfoResponse and delivered back to this activity
        // through onResponeStart, then onSuccess or onFailure.
        RequestApiData.getInstance().getCompletedNewInfo(CompletedNewInfoResponse.class, this);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void initView() {
        ActionBarFragment actionBarFragment = (ActionBarFragment) this.getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        if (actionBarFragment != null) {
            actionBarFragment.setTitleName("已完成个性资料");
            actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        mEmptyHint = findViewById(R.id.id_personality_empty_hint);
        // The empty hint doubles as a retry button: tapping it issues the same request again.
        mEmptyHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        mInfolist = (HotFixRecyclerView) findViewById(R.id.personality_info_list);
        mInfolist.addItemDecoration(groupChatMainItemDecoration);
        mInfolist.setLayoutManager(new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        completedPersonalityInfoAdapter = new CompletedPersonalityInfoAdapter(this);
        mInfolist.setAdapter(completedPersonalityInfoAdapter);
    }


    /**
     * Every item except the one at adapter position 0 gets a 10dp top offset, so space appears
     * only between rows and not above the first. As a field initializer it exists before onCreate,
     * so initView can attach it.
     */
    private RecyclerView.ItemDecoration groupChatMainItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = Tools.dp2px(10);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        YuanFenVoiceEvent yuanFenVoiceEvent = new YuanFenVoiceEvent();
        yuanFenVoiceEvent.setIsStop(true);
        // Calls the handler directly instead of posting, so playback stops synchronously while
        // this instance is still registered.
        onEventMainThread(yuanFenVoiceEvent);
        EventBusHelper.getDefault().unregister(this);
    }

    @Override
    public void onResponeStart(String url) {
        showLoadingDialog("正在加载...");
    }

    @Override
    public void onLoading(String url, long count, long current) {
    }

    /**
     * Any non-null String event triggers a fresh request; the string's content is not examined.
     */
    public void onEventMainThread(String type) {
        if (type != null) {
            initData();
        }
    }

    @Override
    public void onSuccess(String url, Object object) {
        dismissLoadingDialog();
        // Only the completed-info path is handled; any other URL just dismisses the loading
        // dialog.
        if ("/setting/getCompletedNewInfo".equals(url)) {
            if (object instanceof CompletedNewInfoResponse) {
                CompletedNewInfoResponse completedNewInfoResponse = (CompletedNewInfoResponse) object;
                ArrayList<CompletedNewInfo> listMsg = completedNewInfoResponse.getListMsg();
                // A null or empty list shows the hint and hides the list; one or more items do the
                // reverse.
                if (listMsg != null && listMsg.size() > 0) {
                    mEmptyHint.setVisibility(View.GONE);
                    mInfolist.setVisibility(View.VISIBLE);
                    if (completedPersonalityInfoAdapter != null) {
                        completedPersonalityInfoAdapter.setData(listMsg);
                        // setData only swaps the list reference, so a full refresh is needed here.
                        completedPersonalityInfoAdapter.notifyDataSetChanged();
                    }
                } else {
                    mEmptyHint.setVisibility(View.VISIBLE);
                    mInfolist.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onFailure(String url, Throwable error, int code, String msg) {
        dismissLoadingDialog();
        // A failure with an empty message closes the dialog silently.
        if (!StringUtils.isEmpty(msg)) {
            Tools.showToast(msg);
        }
    }

    /**
     * Three cases: a stop request ends any playback; a tap on a different clip than
     * Tools.mAudioPath stops the old animation and starts the new clip; otherwise the same clip
     * toggles between stop and play. For example, while clip A plays, a tap on B finds mAudioPath
     * A, which is not equal to B, so A's view stops animating and B starts.
     */
    public void onEventMainThread(Object remoteEvent) {
        if (remoteEvent instanceof YuanFenVoiceEvent) {
            final YuanFenVoiceEvent model = (YuanFenVoiceEvent) remoteEvent;
            if (model.getIsStop()) {
                if (Tools.isPlaying()) {
                    Tools.stop(Tools.currView, Tools.getAnimationDrawable());
                }
            } else {
                if (!StringUtils.isEmpty(Tools.mAudioPath) && !model.getVoiceUrl().equals(Tools.mAudioPath)) {
                    Tools.stop(Tools.currView, Tools.getAnimationDrawable());
                    model.getImageView().setImageDrawable(Tools.getAnimationDrawable());
                    Tools.getAnimationDrawable().start();
                    Tools.start(model.getVoiceUrl());
                } else {
                    if (Tools.isPlaying()) {
                        Tools.stop(model.getImageView(), Tools.getAnimationDrawable());
                    } else {
                        model.getImageView().setImageDrawable(Tools.getAnimationDrawable());
                        Tools.getAnimationDrawable().start();
                        Tools.start(model.getVoiceUrl());
                    }
                }
                // The adapter reads these statics on rebind, matching parentPostion against the
                // row position to restore the animation on recycled views. They are updated even
                // when the tap stopped playback.
                Tools.parentPostion = model.getParentPosition();
                Tools.currView = model.getImageView();
                Tools.mAudioPath = model.getVoiceUrl();
                // The listener is replaced on every tap. Error and completion set parentPostion to
                // -1 so no row matches on rebind, and they stop the animation on whatever view is
                // current.
                Tools.initPlay().setEventListener(new PlayEventListener() {
                    @Override
                    public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                        return false;
                    }

                    @Override
                    public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                        Tools.parentPostion = -1;
                        Tools.stop(Tools.currView, Tools.getAnimationDrawable());
                        return false;
                    }

                    @Override
                    public void onCompletion(android.media.MediaPlayer mp) {
                        Tools.parentPostion = -1;
                        Tools.stop(Tools.currView, Tools.getAnimationDrawable());
                        Log.e("TAG", "onCompletion: ");
                    }

                    @Override
                    public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                    }

                    @Override
                    public void rebackDefaultStatus() {

                    }
                });

            }
        }
    }
}
