/*
 * Drives a screen where the user records a voice clip by long-pressing a button, plays it back and
 * uploads it, next to three sample clips that each play from their own tile. Playback goes through
 * the inherited play, stop and isPlaying methods. The shared field playState records which source
 * owns the current playback, a sample tile or the user's clip, so the previous owner's UI can be
 * reset before another source starts. Recording starts on the long press and stops on touch
 * release, and the recorder's results arrive as bus events that enable the submit button and keep
 * the finished file. Upload goes through RequestApiData with this activity as the callback. On
 * success the shared config's voice URL is set, so the screen switches to its already-recorded
 * state, and leaving with an unsent recording first asks whether to upload it.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.ChangeInfoEvent;
import com.app.event.EventPlayStatus;
import com.app.event.EventRecordComplete;
import com.app.event.EventRecordStatus;
import com.app.event.EventVoiceUser;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.request.UploadVoiceRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.UploadVoiceResponse;
import com.app.ui.MediaPlayerActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.util.voice.RecordFileOperator;
import com.app.util.voice.RecordOperator;
import com.app.widget.RecordVoiceDialog;
import com.app.widget.RoundProgressBar;
import com.app.widget.dialog.CommonDiaLog;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.wbtech.ums.UmsAgent;
import com.yy.listener.PlayEventListener;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.LogUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 录制语音
 */

public class TranscribeVoiceActivity extends MediaPlayerActivity implements
        NewHttpResponeCallBack, PlayEventListener, View.OnClickListener {

    // 剩余的录音时间Toast
    private Toast toastRemaining;

    // 判断是否长按
    private boolean isPressedLong;
    /**
     * Obtained lazily in record() from RecordOperator.getInstance and stays null until the first
     * long press, which is why the touch release checks it before stopping.
     */
    private RecordOperator mRecordoperator;
    /**
     * Last completion event from the recorder; its filePath and timeLength feed the upload, and
     * only a non-null value lets submit send anything or makes the exit check consider prompting.
     */
    private EventRecordComplete recordEvent;

    /**
     * Progress ring whose maximum is set to 30 in initView and which the chronometer tick listener
     * drives from the seconds reading.
     */
    private RoundProgressBar voiceRunschedule;
    private ImageView icoBgRing;
    private TextView voiceState;
    private Chronometer voiceChronometer;
    private ImageView voiceIcon;
    private Button voiceAnew, voiceCommit;
    private int tag = 1;
    private RecordVoiceDialog dialog;
    private User currentUser;
    private String voiceUrl;
    /**
     * True once a finished recording or a server-side voice URL exists. While true, the long press
     * will not start a new recording and a tap on the big icon plays the clip instead; only the
     * re-record button sets it back to false.
     */
    private boolean isRecordingSuccess;
    /**
     * Set when the user confirms upload in the exit dialog, so that a successful upload finishes
     * the activity two seconds later.
     */
    private boolean inquiryExit;
    /**
     * True after a successful upload and cleared by each new completion event; inquiryExit prompts
     * only while it is false.
     */
    private boolean isUploading;
    /**
     * Sample clip paths, indexed 0, 1 and 2 for tiles one, two and three; the tile handlers pass
     * them to the inherited play(String).
     */
    private final String[] mVoices = new String[] {
            "/resources/voice/455821818.amr",
            "/resources/voice/456405854.amr", "/resources/voice/493798357.amr" };

    private RelativeLayout transcribevoice_photo_one;
    private RelativeLayout transcribevoice_photo_two;
    private RelativeLayout transcribevoice_photo_three;
    /**
     * Values stored in playState to name the owner of the current playback: the three sample
     * tiles, and PHOTO_VOICE for the user's own clip.
     */
    private final int TRANSCRIBEVOICE_PHOTO_ONE = 0x01;
    private final int TRANSCRIBEVOICE_PHOTO_TWO = 0x02;
    private final int TRANSCRIBEVOICE_PHOTO_THREE = 0x03;
    private final int TRANSCRIBEVOICE_PHOTO_VOICE = 0x04;
    private final static int RECORD = 0x01;
    private final static int PLAY = 0x02;
    private final static int STOP = 0x03;

    /**
     * Holds one of the TRANSCRIBEVOICE_PHOTO_* ids. It starts at 0, which matches none of them, so
     * setStopStart changes nothing before the first playback.
     */
    private int playState;

    /**
     * Compared with EventPlayStatus.fileId to choose which completion toast to show.
     */
    private String localFileId = "testVoiceId";

    /**
     * Set by playTestRecord; while true, rebackDefaultStatus leaves playback running.
     */
    private boolean playLocal = false;

    /**
     * Pulse animations on the two effect rings around the big icon; both sets running together is
     * the test used throughout for the user's clip currently playing.
     */
    private AnimatorSet animatorSet;
    private AnimatorSet animatorSetTwo;
    private ImageView effectBg;
    private ImageView effectTwoBg;

    /**
     * Order matters: initViewData reads the config before any view is bound, initView then binds
     * the views and repeats the recorded-state check now that voiceCommit exists, and the play
     * listener is attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transcribevoice_layout);
        initViewData();
        initView();
        intiActonBar();
        setPlaySoundListener(this);
    }

    // 初始化数据
    private void initViewData() {
        // Copies the current user and the server-side voice URL from the application config; if
        // any level of that chain is null, voiceUrl keeps its previous value.
        YYApplication runData = YYApplication.getInstance();
        if (null != runData) {
            currentUser = runData.getCurrentUser();
            GetConfigInfoResponse actionInfoResponse = runData
                    .getConfigInfo();
            if (null != actionInfoResponse) {
                ReplyCfg replayCfg = actionInfoResponse.getReplyCfg();
                if (null != replayCfg) {
                    voiceUrl = replayCfg.getVoiceUrl();
                }
            }
        }
        // On the call from onCreate voiceCommit is still null, so this block runs only when
        // onSuccess calls initViewData after an upload; it then grays out and disables submit and
        // shows the playback controls.
        if (!StringUtils.isEmpty(voiceUrl) && voiceCommit != null) {
            isRecordingSuccess = true;
            voiceCommit.setEnabled(false);
            voiceCommit.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.play_voice_gray_bg));
            voiceCommit.setTextColor(Color.parseColor("#ffffff"));
            transcribePlayStart(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registers for the onEventMainThread handlers, so events are received only between
            // here and onStop; any exception from registering is swallowed so the lifecycle
            // continues.
            EventBusHelper.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Unregisters to match onResume, again swallowing any exception.
            EventBusHelper.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the inherited player before the base teardown runs.
        release();
        super.onDestroy();
    }

    /**
     * Sets up three sample tiles with identical wiring, then the record, play and submit controls.
     * Each tile's click handler captures final references to that tile's child views so it can
     * update them directly.
     */
    private void initView() {
        //example_gril_photo_one
        transcribevoice_photo_one = (RelativeLayout) findViewById(R.id.id_transcribevoice_photo_one);

        final ImageView voiceSide = (ImageView) transcribevoice_photo_one.findViewById(R.id.id_iv_voice_side);
        final ImageView voicePhoto = (ImageView) transcribevoice_photo_one.findViewById(R.id.id_iv_voice_photo);
        voicePhoto.setBackgroundDrawable(getResources().getDrawable(R.drawable.example_gril_photo_one));
        //light
        final ImageView coiceMoonlight = (ImageView) transcribevoice_photo_one.findViewById(R.id.id_iv_voice_moonlight);

        // Fixed duration label for sample one; setVoicetime writes the same text back when the
        // tile stops, so the two must stay in sync.
        final TextView voicetime = (TextView)transcribevoice_photo_one.findViewById(R.id.id_tv_voice_time);;
        voicetime.setText("00:13");
        TextView voiceIntroduceTOne = (TextView) transcribevoice_photo_one.findViewById(R.id.id_tv_voice_introduce);
        voiceIntroduceTOne.setText("自我介绍");

        // Toggles sample one. Anything playing is stopped first; if this tile owned it, only its
        // idle look is restored, otherwise the previous owner is reset, this tile takes its
        // playing look and sample 0 starts. setStopStart must run before playState changes because
        // setVoicetime reads playState: with tile two playing (playState 2), tapping tile one
        // restores "00:08" on tile two and only then sets playState to 1.
        voicetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPlaying()){
                    stop();
                    if(playState==TRANSCRIBEVOICE_PHOTO_ONE){
                        setStopStart(playState);
                    }else{
                        setStopStart(playState);
                        setPlayStart(voiceSide,voicePhoto,coiceMoonlight,voicetime);
                        play(mVoices[0]);
                        playState = TRANSCRIBEVOICE_PHOTO_ONE;
                    }
                }else{
                    setPlayStart(voiceSide,voicePhoto,coiceMoonlight,voicetime);
                    play(mVoices[0]);
                    playState = TRANSCRIBEVOICE_PHOTO_ONE;
                }
            }
        });

        transcribevoice_photo_two = (RelativeLayout) findViewById(R.id.id_transcribevoice_photo_two);

        final ImageView voiceSideTwo = (ImageView) transcribevoice_photo_two.findViewById(R.id.id_iv_voice_side);
        final ImageView voicePhotoTwo = (ImageView) transcribevoice_photo_two.findViewById(R.id.id_iv_voice_photo);
        voicePhotoTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.example_gril_photo_two));
        //light
        final ImageView coiceMoonlightTwo = (ImageView) transcribevoice_photo_two.findViewById(R.id.id_iv_voice_moonlight);

        final TextView voicetimeTwo = (TextView)transcribevoice_photo_two.findViewById(R.id.id_tv_voice_time);;
        voicetimeTwo.setText("00:08");
        TextView voiceIntroduceTwo = (TextView) transcribevoice_photo_two.findViewById(R.id.id_tv_voice_introduce);
        voiceIntroduceTwo.setText("兴趣爱好");

        // Same toggle as tile one, for sample index 1 and the PHOTO_TWO id.
        voicetimeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPlaying()){
                    stop();

                    if(playState==TRANSCRIBEVOICE_PHOTO_TWO){
                        setStopStart(playState);
                    }else{
                        setStopStart(playState);
                        setPlayStart(voiceSideTwo,voicePhotoTwo,coiceMoonlightTwo,voicetimeTwo);
                        play(mVoices[1]);
                        playState = TRANSCRIBEVOICE_PHOTO_TWO;
                    }
                }else{
                    setPlayStart(voiceSideTwo,voicePhotoTwo,coiceMoonlightTwo,voicetimeTwo);
                    play(mVoices[1]);
                    playState = TRANSCRIBEVOICE_PHOTO_TWO;
                }
            }
        });


        transcribevoice_photo_three = (RelativeLayout) findViewById(R.id.id_transcribevoice_photo_three);

        final ImageView voiceSideThree = (ImageView) transcribevoice_photo_three.findViewById(R.id.id_iv_voice_side);
        final ImageView voicePhotoThree = (ImageView) transcribevoice_photo_three.findViewById(R.id.id_iv_voice_photo);
        voicePhotoThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.example_gril_photo_three));
        //light
        final ImageView coiceMoonlightThree = (ImageView) transcribevoice_photo_three.findViewById(R.id.id_iv_voice_moonlight);

        final TextView voicetimeThree = (TextView)transcribevoice_photo_three.findViewById(R.id.id_tv_voice_time);;
        voicetimeThree.setText("00:11");
        TextView voiceIntroduceThree = (TextView) transcribevoice_photo_three.findViewById(R.id.id_tv_voice_introduce);
        voiceIntroduceThree.setText("征友要求");

        // Same toggle as tile one, for sample index 2 and the PHOTO_THREE id.
        voicetimeThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPlaying()){
                    stop();
                    if(playState==TRANSCRIBEVOICE_PHOTO_THREE){
                        setStopStart(playState);
                    }else{
                        setStopStart(playState);
                        setPlayStart(voiceSideThree,voicePhotoThree,coiceMoonlightThree,voicetimeThree);
                        play(mVoices[2]);
                        playState = TRANSCRIBEVOICE_PHOTO_THREE;
                    }
                }else{
                    setPlayStart(voiceSideThree,voicePhotoThree,coiceMoonlightThree,voicetimeThree);
                    play(mVoices[2]);
                    playState = TRANSCRIBEVOICE_PHOTO_THREE;
                }
            }
        });

        voiceAnew = (Button) findViewById(R.id.id_bt_voice_anew);
        voiceAnew.setOnClickListener(this);
        voiceCommit = (Button) findViewById(R.id.id_bt_voice_commit);
        voiceCommit.setOnClickListener(this);
        voiceState = (TextView) findViewById(R.id.id_tv_voice_state);
        voiceRunschedule = (RoundProgressBar) findViewById(R.id.id_pro_voice_runschedule);
        voiceRunschedule.setMax(30);
        voiceChronometer = (Chronometer) findViewById(R.id.id_ct_voice_state);

        // Maps the chronometer text to ring progress using only the seconds field of "MM:SS":
        // "00:05" sets 5, while "00:28" is raised to 30 so the ring shows full at that tick. The
        // minutes field is ignored.
        voiceChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                if (null != chronometer) {
                    String text = chronometer.getText().toString();
                    if (!StringUtils.isEmpty(text)) {
                        int timeTwo = Integer.parseInt(text.split(":")[1]);
                        if (timeTwo == 28) {
                            voiceRunschedule.setProgress(timeTwo + 2);
                        } else {
                            voiceRunschedule.setProgress(timeTwo);
                        }
                    }
                }
            }
        });

        ImageView voiceIconBg = (ImageView) findViewById(R.id.id_iv_voice_icon_bg);
         effectBg = (ImageView)findViewById(R.id.id_iv_voice_icon_effect_one_bg);
         effectTwoBg = (ImageView)findViewById(R.id.id_iv_voice_icon_effect_two_bg);

        // The animator sets are created here, before any handler below can call isRunning on them.
        initAnimator(effectBg,effectTwoBg);

        icoBgRing = (ImageView) findViewById(R.id.id_iv_voice_icon_bg_ring);
        voiceIcon = (ImageView) findViewById(R.id.id_iv_voice_icon);
        // The touch listener returns false, so the long-click and click listeners still fire; it
        // only handles the release that ends a recording.
        voiceIconBg.setOnTouchListener(new MyOnTouchListener());
        // Starts a recording only when no long press is in progress and no recording exists yet,
        // first stopping any playback and resetting its owner's UI. Returning true consumes the
        // press, so the click listener does not also fire for it.
        voiceIconBg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isPressedLong && !isRecordingSuccess) {
                    isPressedLong = true;
                    if(isPlaying()){
                        stop();
                    }
                    setStopStart(playState);
                    record();
                    UmsAgent.onCBtn(mContext, "recordBtnClick");
                    return true;
                }

                return false;
            }
        });
        // Acts only when a recording exists. If both pulse sets run, the clip is playing, so the
        // icon returns to the play image. Otherwise the previous owner is reset, playState moves
        // to PHOTO_VOICE, the pulses start and play() begins the clip; the second pulse starts 800
        // ms after the first so the two rings are offset.
        voiceIconBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRecordingSuccess){
                    stop();
                    if(animatorSet.isRunning()&&animatorSetTwo.isRunning()){
                        animatorSet.end();
                        animatorSetTwo.end();
                        voiceState.setText("点击试听");
                        voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.transcribevoice_play_big));
                        voiceIcon.setPadding(Tools.dp2px(5),0,0,0);
                    }else{
                        if(playState!=TRANSCRIBEVOICE_PHOTO_VOICE){
                            setStopStart(playState);
                        }
                        playState = TRANSCRIBEVOICE_PHOTO_VOICE;
                        animatorSet.start();
                        Handler handlerTwo = new Handler();
                        handlerTwo.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animatorSetTwo.start();
                            }
                        },800);
                        play();
                        UmsAgent.onCBtn(mContext, "startRecordBtnClick");
                        voiceState.setText("点击暂停");
                        voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.transcribevoice_pause_big));
                        voiceIcon.setPadding(0,0,0,0);
                    }
                }
            }
        });

        // Same recorded-state check as initViewData, but voiceCommit is bound here, so a voice URL
        // already in the config opens the screen straight into playback mode.
        if (!StringUtils.isEmpty(voiceUrl)) {
            isRecordingSuccess = true;
            voiceCommit.setEnabled(false);
            voiceCommit.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.play_voice_gray_bg));
            voiceCommit.setTextColor(Color.parseColor("#ffffff"));
            transcribePlayStart(true);
        }
    }

    /**
     * Builds two identical pulse sets, one per ring view: each fades alpha from 0.3 to 0 while
     * scaling both axes from 1 to 1.5 over 2000 ms. With a repeat count of 30, each animator runs
     * 31 cycles, about 62 seconds, unless ended earlier.
     */
    private void initAnimator(View effectBg,View effectBgTwo) {

        ObjectAnimator alpha = ObjectAnimator.ofFloat(effectBg, "alpha", 0.3f, 0f);
        alpha.setRepeatCount(30);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(effectBg,"scaleY",1f,1.5f);
        scaleY.setRepeatCount(30);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(effectBg,"scaleX",1f,1.5f);
        scaleX.setRepeatCount(30);

        animatorSet = new AnimatorSet();
        animatorSet.play(alpha).with(scaleY).with(scaleX);
        animatorSet.setDuration(2000);

        ObjectAnimator alphaTwo = ObjectAnimator.ofFloat(effectBgTwo, "alpha", 0.3f, 0f);
        alphaTwo.setRepeatCount(30);

        ObjectAnimator scaleYTwo = ObjectAnimator.ofFloat(effectBgTwo,"scaleY",1f,1.5f);
        scaleYTwo.setRepeatCount(30);

        ObjectAnimator scaleXTwo = ObjectAnimator.ofFloat(effectBgTwo,"scaleX",1f,1.5f);
        scaleXTwo.setRepeatCount(30);

        animatorSetTwo = new AnimatorSet();
        animatorSetTwo.play(alphaTwo).with(scaleYTwo).with(scaleXTwo);
        animatorSetTwo.setDuration(2000);
    }



    /**
     * Restores the idle look of the source the given id names. For a tile this hides the side
     * image, shows the moonlight image, and restores the play icon and duration text; for
     * PHOTO_VOICE it ends the pulses and resets the big icon. Any other id, including 0, changes
     * nothing.
     */
    private void setStopStart(int play){
        RelativeLayout rel = null;
        if(play==TRANSCRIBEVOICE_PHOTO_ONE){
            rel = transcribevoice_photo_one;
        }else if(play==TRANSCRIBEVOICE_PHOTO_TWO){
            rel = transcribevoice_photo_two;
        }else if(play==TRANSCRIBEVOICE_PHOTO_THREE){
            rel = transcribevoice_photo_three;
        }else if(play==TRANSCRIBEVOICE_PHOTO_VOICE){
            if(animatorSet.isRunning()&&animatorSetTwo.isRunning()){
                animatorSet.end();
                animatorSetTwo.end();
                voiceState.setText("点击试听");
                voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.transcribevoice_play_big));
                voiceIcon.setPadding(Tools.dp2px(5),0,0,0);
            }

        }
        if(rel!=null){
            ImageView side = (ImageView) rel.findViewById(R.id.id_iv_voice_side);
            ImageView light = (ImageView) rel.findViewById(R.id.id_iv_voice_moonlight);
            TextView time = (TextView) rel.findViewById(R.id.id_tv_voice_time);
            if (side.getVisibility() == View.VISIBLE) {
                side.setVisibility(View.GONE);
            }

            if (light.getVisibility() == View.GONE) {
                light.setVisibility(View.VISIBLE);
            }
            // setCompoundDrawables draws a drawable only within its bounds, so a 15 dp square is
            // set first.
            Drawable voiceDrawable = getResources().getDrawable(R.drawable.transcribevoice_play);
            voiceDrawable.setBounds(0, 0, Tools.dp2px(15), Tools.dp2px(15));
            time.setCompoundDrawables(null, voiceDrawable, null, null);
            setVoicetime(time);
        }
    }

    /**
     * Chooses the label from playState, not from the view it is given, so callers must not yet
     * have moved playState to another tile.
     */
    private void setVoicetime(TextView time) {
        if(playState==TRANSCRIBEVOICE_PHOTO_ONE){
            time.setText("00:13");
        }else if(playState==TRANSCRIBEVOICE_PHOTO_TWO){
            time.setText("00:08");
        }else if(playState==TRANSCRIBEVOICE_PHOTO_THREE){
            time.setText("00:11");
        }
    }

    /**
     * Playing look for a tile: side image shown, moonlight hidden, pause icon above the label, and
     * the duration text cleared until setStopStart puts it back.
     */
    private void setPlayStart(ImageView side, ImageView photo, ImageView light,TextView time){

        if (side.getVisibility() == View.GONE) {
            side.setVisibility(View.VISIBLE);
        }

        if (light.getVisibility() == View.VISIBLE) {
            light.setVisibility(View.GONE);
        }
        Drawable voiceDrawable = getResources().getDrawable(R.drawable.transcribevoice_pause);
        voiceDrawable.setBounds(0,0, Tools.dp2px(15),Tools.dp2px(15));
        time.setCompoundDrawables(null,voiceDrawable,null,null);
        time.setText("");

    }

    private void intiActonBar() {
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.transcribevoice_action_bar_fragment);
        // The action bar's back button goes through the same exit check as the system back key.
        actionBarFragment.setTitleName("录制语音");
        actionBarFragment.setLeftBtnImage(
                R.drawable.btn_back_selector,
                new ActionBarFragment.IActionBarLeftOnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UmsAgent.onCBtn(mContext, "btnBack");
                        inquiryExit();
                    }
                });
    }

    /**
     * Plays a bundled asset and sets playLocal so rebackDefaultStatus will not stop it; any
     * current playback is stopped first.
     */
    private void playTestRecord(){
        String url = "file:///android_asset/"+"test"+".m4a";
        playLocal = true;
        if(isPlaying()){
            stop();
        }
        play(url);
    }

    @Override
    public void onClick(View v) {
        // Handles the re-record and submit buttons, stopping any playback and resetting its
        // owner's UI before either branch.
        int id = v.getId();
        if (isPlaying()) {
            stop();
            setStopStart(playState);
        }
        // Re-record clears isRecordingSuccess, which re-enables the long press, and brings back
        // the ring and progress views with the long-press prompt. recordEvent is kept until the
        // next completion event replaces it.
        if (id == R.id.id_bt_voice_anew) {//重录
            if(animatorSet.isRunning()&&animatorSetTwo.isRunning()){
                animatorSet.end();
                animatorSetTwo.end();
            }
            isRecordingSuccess = false;
            voiceAnew.setVisibility(View.GONE);
            voiceCommit.setVisibility(View.GONE);
            icoBgRing.setVisibility(View.VISIBLE);
            voiceRunschedule.setVisibility(View.VISIBLE);
            voiceState
                    .setText(getResources().getString(R.string.str_recording_voice_long_click));
            voiceIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.transcribevoice_voice));
            voiceIcon.setPadding(0,0,0,0);
        } else if (id == R.id.id_bt_voice_commit) {//提交
            if(animatorSet.isRunning()&&animatorSetTwo.isRunning()){
                animatorSet.end();
                animatorSetTwo.end();
            }
            if (null != recordEvent) {
                upLoadVoiceFile();
            }
        }
    }

    /**
     * On release, stops the recorder if one was created, updates the UI for the outcome, then
     * clears isPressedLong. The flag is cleared last because transcribePlayStart needs it still
     * true to show the playback controls.
     */
    private class MyOnTouchListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_UP: {

                    if (null != mRecordoperator) {
                        mRecordoperator.stopVocieRecord();
                    }

                    transcribePlayStart(false);

                    isPressedLong = false;
                }
                break;
            }

            return false;
        }
    }

    // 录音开始、结束的动画
    private void transcribePlayStart(boolean isAuto) {
        // && binds tighter than ||, so isAuto alone is enough; otherwise the playback controls
        // appear only when a recording succeeded and the long press is still flagged. A release
        // after the completion event takes this branch, a release before any successful recording
        // falls to the next branch and restores the prompt, and a recording with no flagged press
        // changes nothing.
        if (isRecordingSuccess && isPressedLong || isAuto) {
            voiceChronometer.stop();
            voiceChronometer.setVisibility(View.GONE);
            icoBgRing.setVisibility(View.GONE);
            voiceRunschedule.setProgress(0);
            voiceRunschedule.setVisibility(View.GONE);
            voiceAnew.setVisibility(View.VISIBLE);
            voiceCommit.setVisibility(View.VISIBLE);
            voiceState.setVisibility(View.VISIBLE);
            voiceState.setText("点击试听");

            voiceIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.transcribevoice_play_big));
            voiceIcon.setPadding(Tools.dp2px(5),0,0,0);
        } else if (!isRecordingSuccess) {
            voiceChronometer.stop();
            voiceChronometer.setVisibility(View.GONE);
            voiceState.setVisibility(View.VISIBLE);
            voiceState
                    .setText(getResources().getString(R.string.str_recording_voice_long_click));
            voiceRunschedule.setProgress(0);
        }
    }

    /**
     * Creates one Toast and reuses it, so a new message replaces the text of the current one
     * instead of queuing another.
     */
    private void noticeAudioMsg(String text) {
        if (null == toastRemaining) {
            toastRemaining = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
            toastRemaining.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toastRemaining.setText(text);
        }
        toastRemaining.show();
    }

    /**
     * Starts the recorder with the current user's id, or an empty id when no user is loaded, and
     * shows the chronometer in place of the status text.
     */
    public void record() {
        String userId = "";
        if (null == mRecordoperator) {
            mRecordoperator = RecordOperator.getInstance(YYApplication.getInstance());
        }
        if (null != currentUser) {
            userId = currentUser.getId();
        }

        voiceState.setVisibility(View.GONE);
        voiceChronometer.setVisibility(View.VISIBLE);
        // 开始计时器
        voiceChronometer.setBase(SystemClock.elapsedRealtime());
        // The base was just reset to now, so the chronometer counts from 00:00 and the tick
        // listener's progress starts at zero.
        voiceChronometer.start();
        // No result comes back from this call; this activity learns of the finished file through
        // the EventRecordComplete handler.
        mRecordoperator.startVoiceRecord(userId, true, 30000);
    }

    /**
     * Plays the user's clip: the local path RecordFileOperator builds from the user id or, when
     * that file does not exist, the config's voice URL. Nothing plays when no user is loaded, and
     * the user is looked up fresh rather than taken from the currentUser field.
     */
    public void play() {

        YYApplication app = YYApplication.getInstance();
        User currentUser = app.getCurrentUser();
        if (null != currentUser) {
            String userId = currentUser.getId();
            RecordFileOperator fileOperator = RecordFileOperator.getInstance();
            String path = fileOperator.createFilePath(userId);
            if (!StringUtils.isEmpty(path)) {
                File file = new File(path);
                if (!file.exists()) {
                    if (null != app) {
                        GetConfigInfoResponse actionInfoResponse = app
                                .getConfigInfo();
                        if (null != actionInfoResponse) {
                            ReplyCfg replayCfg = actionInfoResponse.getReplyCfg();
                            if (null != replayCfg) {
                                path = replayCfg.getVoiceUrl();
                            }
                        }
                    }
                }
            }
            if (LogUtils.DEBUG) {
                LogUtils.e("play path = " + path);
            }
            if (isPlaying()) {
                stop();
            }
            play(path);
        }
    }

    /**
     * Shows each recorder status message through the reused toast.
     */
    public void onEventMainThread(EventRecordStatus status) {
        noticeAudioMsg(status.msg);
    }

    /**
     * Keeps the finished recording; a non-empty file path marks success and enables submit in the
     * brand color. When the event's auto flag is set, the UI switch normally done on release runs
     * here with isPressedLong still true, so the playback controls appear. isUploading is cleared
     * so leaving now prompts to submit the new recording.
     */
    public void onEventMainThread(EventRecordComplete recordEvent) {
        if (null != recordEvent) {
            this.recordEvent = recordEvent;
            if (!StringUtils.isEmpty(this.recordEvent.filePath)) {
                isRecordingSuccess = true;
                voiceCommit.setEnabled(true);
                voiceCommit.setTextColor(mContext.getResources().getColor(
                        R.color.new_brand_primary_color));
                voiceCommit.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.voice_button_selecter));
            }

            if (recordEvent.auto) {
                transcribePlayStart(false);
                isPressedLong = false;
            }
            isUploading = false;
        }
    }

    private void upLoadVoiceFile() {
        GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
        ReplyCfg replyCfg = getConfigInfoResponse.getReplyCfg();
        if(null != replyCfg){
            int type = replyCfg.getType();
            if(type != 0){
            }
        }

        // Opens the recorded file as a stream and sends it, its length and recordEvent.timeLength
        // to the upload API with this activity as the callback. The length comes from available(),
        // or from File.length() if that throws an IOException.
        InputStream input = null;
        File file = null;
        long length = 0L;
        try {
            file = new File(recordEvent.filePath);
            input = new FileInputStream(file);
            length = input.available();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            length = file.length();
        }

        RequestApiData.getInstance().uploadVoice(

                new UploadVoiceRequest(recordEvent.timeLength, input, "amr", length),

                UploadVoiceResponse.class, this);
    }

    /**
     * Uses the fileId to tell the test clip from other playback when choosing the toast.
     */
    public void onEventMainThread(EventPlayStatus status) {
        if(localFileId.equals(status.fileId)){
            Tools.showToast("试听完毕");
        }else{
            Tools.showToast("播放完成！！");
        }
    }

    @Override
    public void onResponeStart(String arg0) {
        // Shows the loading dialog, which both the success and failure paths dismiss.
        showLoadingDialog("正在上传...");
    }

    @Override
    public void onLoading(String arg0, long arg1, long arg2) {

    }

    @Override
    public void onSuccess(String type, Object responeObj) {
        // Handles only the uploadVoice response. On success the file is renamed through
        // RecordOperator.updateFileName with the user id, and that id is stored as the config's
        // voice URL, so the later initViewData call switches the screen to its recorded state with
        // submit disabled. A failure result clears the config URL instead.
        if ("/setting/uploadVoice".equals(type)
                && responeObj instanceof UploadVoiceResponse) {
            UploadVoiceResponse voiceResponse = (UploadVoiceResponse) responeObj;
            int isDazzleColour = voiceResponse.getIsDazzleColour();
            if (1 == voiceResponse.getIsSucceed()) {
                User user = YYApplication.getInstance().getCurrentUser();
                if (null != user) {
                    String id = user.getId();
                    RecordOperator.updateFileName(recordEvent.filePath, id);
                    setReplyConfig(id);
                }
                Tools.showToast("提交成功");
                // When the user's gender value is 1 and the response's isDazzleColour is 1, a
                // preference flag is stored one second later, the activity finishes and
                // EventVoiceUser is posted.
                if (null != user && user.getGender() == 1) {

                    if (isDazzleColour == 1) {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                YYPreferences.getInstance().setSpInt(
                                        "RecordingVoicePhoto", 1);
                                TranscribeVoiceActivity.this.finish();
                                EventBusHelper.getDefault().post(
                                        new EventVoiceUser());
                            }
                        }, 1000);

                    }
                }
                // Marks this recording as sent so the exit check no longer prompts; if the exit
                // dialog started the upload, the activity closes after two seconds.
                isUploading = true;
                if (inquiryExit) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            TranscribeVoiceActivity.this.finish();
                        }
                    }, 2000);
                }
                // ChangeInfoEvent is posted before initViewData refreshes the screen from the
                // updated config.
                EventBusHelper.getDefault().post(new ChangeInfoEvent());
                initViewData();
                dismissLoadingDialog();
            } else {
                Tools.showToast("上传失败");
                setReplyConfig(null);
                this.dismissLoadingDialog();
            }
        }
    }

    @Override
    public void onFailure(String arg0, Throwable arg1, int arg2, String arg3) {
        // A request failure is handled like a rejected upload: the config URL is cleared and the
        // dialog dismissed.
        Tools.showToast("上传失败");
        setReplyConfig(null);
        this.dismissLoadingDialog();
    }

    /**
     * Writes into the config object held by the application, so later readers of getReplyCfg see
     * the change; null clears the URL.
     */
    private void setReplyConfig(String recordvoice) {
        YYApplication runData = YYApplication.getInstance();
        if (null != runData) {
            GetConfigInfoResponse actionInfoResponse = runData
                    .getConfigInfo();
            if (null != actionInfoResponse) {
                ReplyCfg replayCfg = actionInfoResponse.getReplyCfg();
                if (null != replayCfg) {
                    replayCfg.setVoiceUrl(recordvoice);
                }
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restores the idle look of the source that owned playback, then, if the pulses are still
        // running, stops the player, ends them and resets the big icon.
        setStopStart(playState);
        if(animatorSet.isRunning()&&animatorSetTwo.isRunning()){
            stop();
            animatorSet.end();
            animatorSetTwo.end();
            voiceState.setText("点击试听");
            voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.transcribevoice_play_big));
            voiceIcon.setPadding(Tools.dp2px(5),0,0,0);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if(!playLocal){
        }
        // Stops and releases the inherited player; returning false reports the error as not
        // handled.
        stop();
        release();
        return false;
    }

    @Override
    public void rebackDefaultStatus() {
        // Stops playback unless playTestRecord started it.
        if(!playLocal){
            stop();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key uses the same exit check as the action bar button.
        inquiryExit();
    }

    private void inquiryExit() {
        // Finishes at once unless a recorded file exists that has not been uploaded, in which case
        // a dialog offers to submit first. Confirming sets inquiryExit and starts the upload, so
        // onSuccess finishes the activity two seconds after a success; cancelling finishes
        // immediately without uploading.
        if (null != recordEvent) {
            if (!StringUtils.isEmpty(recordEvent.filePath) && !isUploading) {
                CommonDiaLog diaLog = CommonDiaLog.newInstance(
                        6, new String[] {
                                "退出录制语音",
                                "你录制的语音自我介绍没有提交，是否提交后再退出?" },
                        new CommonDiaLog.DialogListener() {

                            @Override
                            public void onClickOk() {
                                inquiryExit = true;
                                upLoadVoiceFile();
                            }

                            @Override
                            public void onClickCancal() {
                                TranscribeVoiceActivity.this.finish();
                            }
                        });
                diaLog.show(getSupportFragmentManager());
            } else {
                TranscribeVoiceActivity.this.finish();
            }
        } else {
            TranscribeVoiceActivity.this.finish();
        }
    }
}
