/*
 * Splash screen that shows a cached welcome image, a looping bundled video or a static background
 * while it tries to log in silently with a stored account, taken first from the account database
 * and then from UserDataGetter. A successful login may fetch recommendation data and then show an
 * advert with a countdown and skip button. No credentials, or any failed request, go straight to
 * navigation. Every exit goes through startLoginGuideActivity, which waits until at least
 * LOGIN_WAITING_TIME has passed since onCreate and then picks the next screen. mHandler, mAdvert
 * and mMediaPlayer are shared across callbacks and are torn down in onStop and onDestroy.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.UserDataGetter;
import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;
import com.app.model.LocationInfo;
import com.app.model.RecommendImg;
import com.app.model.User;
import com.app.model.request.AdvertDetailsRequest;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.LoginRequest;
import com.app.model.response.AdvertDetailsResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.LoginResponse;
import com.app.push.MyPush;
import com.app.receiver.AlarmReceiver;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.YuanFenATabFragment;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.baidu.location.BDLocation;
import com.wbtech.ums.UmsAgent;
import com.yy.listener.LocationUpdate;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.CannotRecycledImageView;

import java.util.List;

public class WelcomeActivity extends YYBaseActivity implements NewHttpResponeCallBack, LocationUpdate
{
    /**
     * Loading spinner shown during login; it is stopped in onDestroy if still running.
     */
    private AnimationDrawable welcomeLoadingAnim;
    /**
     * Created only inside surfaceCreated; release() nulls it, so later release calls do nothing.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Created lazily by the advert countdown or by startLoginGuideActivity, whichever runs first;
     * onDestroy clears its queue and nulls it.
     */
    private Handler mHandler;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Pending navigation task, kept so onDestroy can cancel it if the activity dies during the
     * wait.
     */
    private Runnable mRunnable;
    /**
     * Advert from the login response; while non-null, back acts as skip, and
     * startLoginGuideActivity sets it back to null.
     */
    private RecommendImg mAdvert;
    /**
     * Minimum splash time in ms, default 2000; it is replaced by the stored stop time in seconds
     * times 1000 only when the cached welcome image loads, so a stored 3 gives 3000.
     */
    private long  LOGIN_WAITING_TIME = 2000;
    private long delayMillis = 0;
    /**
     * Time onCreate reached this point; startLoginGuideActivity measures elapsed time from it.
     */
    private long startTitme = 0;
    private SurfaceView mSurfaceView;
    /**
     * Returned by isTrace(); true only until the first onResume.
     */
    private boolean isTrace = true;
    /**
     * True only when login used credentials from UserDataGetter, so a successful login copies that
     * account into the account database.
     */
    private boolean isGetOld = false;
    /**
     * Seconds left on the advert countdown, decremented by the handler task.
     */
    private int mAdvertStopTime = 0;
    /**
     * Root view kept so onDestroy can tear down the view tree.
     */
    private FrameLayout welcomeLayout;

    @SuppressLint (
            "NewApi"
    )
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // processGuarder is static, so it survives recreation of this activity within the same
        // process.
        if (YYApplication.processGuarder == null)
        {
            YYApplication.processGuarder = new Object();//只启动一次卸载监听
            startUninstallObserver();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        UmsAgent.onEvent(getApplication(), "startApp");
        AlarmReceiver.startNotificationAlarm();
        UmsAgent.postActivation(mContext);//Ums 上传注册信息
        //上传设备信息
        Tools.startMachineDataService(this);
        YYApplication mApplication = YYApplication.getInstance();
        // The listener is attached before startLocation so the first fix reaches update().
        mApplication.attachLocationUpdate(this);//增加位置信息
        startLocation();
        mApplication.setShowPk(false);//重新进入应用，恢复显示pk信息
        YYPreferences preferences = YYPreferences.getInstance();
        preferences.setAppCrash(false);//重新启动，用户下次启动后为1次弹出询问
        preferences.setShowAsk4Info(false);//重新启动，每次使用可弹出1次更新资料询问框.
        preferences.clearQuestionCache();//清空询问缓存
        // The flag is persisted, so the home shortcut is added only on the first launch that
        // reaches this line.
        if (!preferences.isShortcutCreated())
        {
            Tools.addShortCut(this);
            preferences.setShortcutCreated(true);
        }
        welcomeLayout = (FrameLayout) findViewById(R.id.welcome_layout);
        FileUtils.initCacheFile(mContext);
        startTitme = System.currentTimeMillis();
        if (LogUtils.DEBUG)
            LogUtils.e("开始时间：" + startTitme);
        // When either of these two resource flags is set, the cached image is never tried and the
        // video view is always used.
        if (!YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_lrxq_version) && !YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_lasq_version))
        {
            CannotRecycledImageView welcomeBg = (CannotRecycledImageView) findViewById(R.id.welcome_bg);
            try
            {
                // The cached image is used only while compareToDate(today, stored expiration time)
                // returns true; otherwise the video view is shown.
                String defDate = preferences.getExpirationTime();
                String oldDate = DateUtils.getNowDateFormat("yyyy-MM-dd");
                if(DateUtils.compareToDate(oldDate, defDate)){
                // The cached file is decoded with bounds of 720 by 1280.
                Bitmap bitmap = ImageUtil.getBitmapFromFile(FileUtils.getDiskCacheDir(mContext) + "/welcomeImg.jpg", 720, 1280);
                if (bitmap != null)
                {
                    // This is the only place the splash wait is lengthened or shortened, so it
                    // applies only when the cached image is actually shown.
                    LOGIN_WAITING_TIME = preferences.getStopTime() * 1000;
                    if (LogUtils.DEBUG)
                        LogUtils.e("获取停留时间：" + LOGIN_WAITING_TIME);
                    welcomeBg.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else
                {
                    showWelcomeVideoView();
                }}
                else
                {
                    showWelcomeVideoView();
                }
            } catch (Exception e)
            {
                // Any failure here, such as a bad date or a decode error, falls back to the video
                // view, so the background is never left empty.
                if (LogUtils.DEBUG)
                    e.printStackTrace();
                showWelcomeVideoView();
            }
        } else
        {
            showWelcomeVideoView();
        }
        CannotRecycledImageView welcomeLoading = (CannotRecycledImageView) findViewById(R.id.welcome_loading);
        welcomeLoadingAnim = (AnimationDrawable) ContextCompat.getDrawable(this, R.anim.welcome_loading_anim_list);
        welcomeLoading.setBackgroundDrawable(welcomeLoadingAnim);
        // Posting defers start() until the view is attached and laid out.
        welcomeLoading.post(new Runnable() {
            @Override
            public void run() {
                welcomeLoadingAnim.start();
            }
        });
        // Login starts after the splash UI is in place, so the animation and video run while the
        // request is pending.
        init();
    }

    @Override
    public void update(BDLocation mlocation)
    {
        // One fix is enough; stopping and detaching here keeps later fixes from calling back into
        // this activity.
        stopLocation();//定位完毕,关闭定位
        YYApplication mApplication = YYApplication.getInstance();
        mApplication.detachLocationUpdate(this);
        // A null location leaves the application's upload location unchanged.
        if (mlocation != null)
        {
            LocationInfo lo = new LocationInfo(mlocation.getAddrStr(), mlocation.getProvince(), mlocation.getCity(),
                    mlocation.getCityCode(), mlocation.getDistrict(), mlocation.getStreet(), mlocation.getStreetNumber(),
                    mlocation.getLatitude(), mlocation.getLongitude(), mlocation.getRadius(), mlocation.getOperators(),
                    mlocation.getLocType(), mlocation.getNetworkLocationType());
            mApplication.setUploadLocation(lo);
        }
    }

    private void init()
    {
        // Reset on every run so an earlier fallback login cannot make a later login save its user.
        isGetOld = false;
        final YYAccountDb accountDb = YYAccountDb.getInstance(mContext);
        // The result arrives in a callback, and only the first stored account is tried.
        accountDb.getAccountList(new YYAccountDb.IGetDBCallBack<List<AccountInfo>>()
        {

            @Override
            public void callBack(List<AccountInfo> result)
            {
                if (result != null)
                {
                    int size = result.size();
                    if (size > 0)
                    {
                        AccountInfo accountInfo = result.get(0);
                        if (accountInfo != null)
                        {
                            String account = accountInfo.getAccount();
                            String password = accountInfo.getPassword();
                            if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(password))
                            {
                                YYPreferences.getInstance().setSessionId("");//先客户端清空
                                // The "type" intent extra selects the login type and defaults to
                                // 0.
                                int loginType = getIntent().getIntExtra("type", 0);
                                RequestApiData.getInstance().login(new LoginRequest(account, password, loginType),
                                        LoginResponse.class, WelcomeActivity.this);
                                // Returning here keeps the fallback store from being consulted
                                // once a login request is on its way.
                                return;
                            }
                        }
                    }
                }
                // Fallback source of credentials; isGetOld makes onSuccess save them to the
                // account database, so the next launch takes the first path.
                UserDataGetter.UserData data = UserDataGetter.getUserData(mContext);
                if (data != null && !StringUtils.isEmpty(data.userName) && !StringUtils.isEmpty(data.password))
                {
                    isGetOld = true;
                    int loginType = getIntent().getIntExtra("type", 0);
                    RequestApiData.getInstance().login(new LoginRequest(data.userName, data.password, loginType),
                            LoginResponse.class, WelcomeActivity.this);
                } else
                {
                    // With no credentials at all, no request is sent and navigation starts
                    // directly.
                    startLoginGuideActivity();
                }
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MyPush.onActivityResume(this);
        // Cleared on the first resume, so isTrace() reports true only before the activity has been
        // resumed.
        isTrace = false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MyPush.onActivityPause(this);
    }

    @Override
    protected boolean isTrace()
    {
        return isTrace;
    }

    @Override
    public void onBackPressed()
    {
        // With an advert showing, back moves on to the next screen instead of closing the app.
        // Without one, it stops the video and then does the default back.
        if (mAdvert != null)//有广告时直接跳转
        {
            startLoginGuideActivity();
        } else
        {
            release();
            super.onBackPressed();
        }
    }

    /**
     * 显示广告
     */
    private void bindWelcomeImg(RecommendImg advert)
    {
        // With no advert or no image URL, the advert is skipped and navigation starts at once.
        if (mAdvert != null && !StringUtils.isEmpty(mAdvert.getImgUrl()))
        {
            String imageUrl = advert.getImgUrl();
            final CannotRecycledImageView mIv = (CannotRecycledImageView) findViewById(R.id.welcome_bg);
            YYApplication   sy = YYApplication.getInstance();
            // The image is loaded through the application's Volley image loader at up to 720 by
            // 1280. A load error skips the advert.
            sy.getUGCImageLoader().get(imageUrl, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    startLoginGuideActivity();
                }
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // mAdvert is rechecked because navigation may already have started and nulled
                    // it; a late image is then ignored.
                    if (response != null && mAdvert != null) {
                        Bitmap bitmap = response.getBitmap();
                        if (bitmap != null) {
                            CannotRecycledImageView loading = (CannotRecycledImageView) findViewById(R.id.welcome_loading);
                            loading.setVisibility(View.GONE);//关闭正在加载图标
                            mIv.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            String onLoadUrl = advert.getOnLoadUrl();
                            // The on-load URL is requested once, after the image is actually on
                            // screen.
                            if (!StringUtils.isEmpty(onLoadUrl))
                                RequestApiData.getInstance().getUrl(onLoadUrl);
                            final TextView btnSkip = (TextView) findViewById(R.id.btn_skip);
                            btnSkip.setBackgroundResource(R.drawable.skip_bg);
                            mAdvertStopTime = advert.getStopTime();
                            // The countdown runs once per second. For a stop time of 3 the button
                            // shows 3s, then 2s after one second, then 1s after two seconds. At
                            // the third tick the value is 1, which is not above 1, so navigation
                            // starts after 3 seconds in total.
                            if(mAdvertStopTime>0)
                            {
                                btnSkip.setText("跳过 "+mAdvertStopTime + "s");
                                if(mHandler==null)
                                {
                                    mHandler = new Handler();
                                }
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mAdvertStopTime > 1) {
                                            mAdvertStopTime--;
                                            btnSkip.setText("跳过 " + mAdvertStopTime + "s");
                                            // onDestroy nulls mHandler, so this check stops
                                            // rescheduling once the activity is gone.
                                            if (mHandler != null) {
                                                mHandler.postDelayed(this, 1000);
                                            }
                                        } else {
                                            startLoginGuideActivity();
                                            if (mHandler != null) {
                                                mHandler.removeCallbacks(this);
                                            }
                                        }
                                    }
                                }, 1000);
                            }
                            else
                            {
                                // With a stop time of zero or less no timer is posted, so the
                                // advert stays until the user taps skip, the advert or back.
                                btnSkip.setText("跳过");
                            }
                            btnSkip.setVisibility(View.VISIBLE);
                            btnSkip.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mHandler != null) {
                                        // Clearing every callback also cancels the running
                                        // countdown, so it cannot start navigation a second time.
                                        mHandler.removeCallbacksAndMessages(null);
                                    }
                                    startLoginGuideActivity();
                                }
                            });
                            // The advert is clickable only when it has a target URL. With button
                            // text a dedicated button is shown; otherwise the whole image becomes
                            // the click target.
                            final String webUrl = advert.getUrl();
                            if (!StringUtils.isEmpty(webUrl)) {
                                final String btnText = advert.getBtnText();
                                if (!StringUtils.isEmpty(btnText)) {
                                    Button btnShowAdvert = (Button) findViewById(R.id.btn_show_advert);
                                    btnShowAdvert.setText(btnText);
                                    btnShowAdvert.setBackgroundResource(R.drawable.btn_show_advert_selector);
                                    btnShowAdvert.setVisibility(View.VISIBLE);
                                    btnShowAdvert.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mHandler != null) {
                                                mHandler.removeCallbacksAndMessages(null);
                                            }
                                            // Opening the advert bypasses startLoginGuideActivity:
                                            // it opens the web view, reports the click and
                                            // finishes without choosing a next screen.
                                            showWebViewActivity(webUrl, "welcomeAdvert", "");
                                            RequestApiData.getInstance().advertDetails(new AdvertDetailsRequest(webUrl),
                                                    AdvertDetailsResponse.class, null);
                                            String clickUrl = advert.getClickUrl();
                                            if (!StringUtils.isEmpty(clickUrl))
                                            {
                                                RequestApiData.getInstance().getUrl(clickUrl);
                                            }
                                            finish();
                                        }
                                    });
                                }
                                else
                                {
                                    mIv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mHandler != null) {
                                                mHandler.removeCallbacksAndMessages(null);
                                            }
                                            showWebViewActivity(webUrl, "welcomeAdvert", "");
                                            // Unlike the button path, the image path sends no
                                            // advertDetails request.
                                            String clickUrl = advert.getClickUrl();
                                            if (!StringUtils.isEmpty(clickUrl))
                                            {
                                                RequestApiData.getInstance().getUrl(clickUrl);
                                            }
                                            finish();
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            },720,1280);
        } else
        {
            startLoginGuideActivity();
        }
    }

    private void showWelcomeVideoView()
    {
        // A resource flag picks between the bundled video and a static background image.
        boolean isOpenVideo = getResources().getBoolean(R.bool.welcome_video_opne);
        View view = findViewById(R.id.welcome_video_layout);
        view.setVisibility(View.VISIBLE);
        if (isOpenVideo)
        {
            mSurfaceView = (SurfaceView) view.findViewById(R.id.surface_view);
            mSurfaceView.setVisibility(View.VISIBLE);
            // 取回呈现句柄
            mSurfaceHolder = mSurfaceView.getHolder();
            // Push buffers are needed on older Android versions for MediaPlayer to draw into a
            // SurfaceView.
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mSurfaceHolder.addCallback(new SurfaceHolder.Callback()
            {
                @Override
                public void surfaceCreated(SurfaceHolder holder)
                {
                    // The player is created only once the surface exists, because setDisplay needs
                    // a live holder. Since surfaceDestroyed releases it, a new player is built
                    // each time the surface returns.
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mMediaPlayer.setDisplay(mSurfaceHolder);
                    // With looping on, playback restarts instead of completing, which is why the
                    // completion listener has nothing to do.
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                    {
                        @Override
                        public void onCompletion(MediaPlayer mp)
                        {

                        }
                    });
                    mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
                    {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra)
                        {
                            // On a playback error the player is released at once; the splash
                            // carries on without video.
                            release();
                            return false;
                        }
                    });
                    AssetManager am = getAssets();
                    if (am != null)
                    {
                        try
                        {
                            // A bundled asset sits inside the APK, so it is handed to the player
                            // as the descriptor plus its start offset and length. prepare() is
                            // synchronous and must finish before start().
                            AssetFileDescriptor afd = am.openFd("renmevo.mp4");
                            if (afd != null)
                            {
                                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                mMediaPlayer.prepare();
                                mMediaPlayer.start();
                            }
                        } catch (Exception e)
                        {
                            // If the asset cannot be opened or played, the surface stays blank and
                            // the login flow is unaffected.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
                {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder)
                {
                    release();
                }
            });
        } else
        {
            CannotRecycledImageView welcomeBg = (CannotRecycledImageView) findViewById(R.id.welcome_bg_2);
            welcomeBg.setBackgroundDrawable(ImageUtil.readBitmapResIdToDrawable(mContext, R.drawable.welcome_bg));
            welcomeBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 释放资源
     */
    private void release()
    {
        try
        {
            // The null check and the nulling let onStop, onDestroy, back, onError and
            // surfaceDestroyed all call this in any order; a second call does nothing.
            if (mMediaPlayer != null)
            {
                if (mMediaPlayer.isPlaying())
                {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 启动导航页
     */
    private void startLoginGuideActivity()
    {
        // Clearing the advert makes back and any late image response treat the advert as gone.
        if (mAdvert != null)
            mAdvert = null;
        if (mHandler == null)
        {
            mHandler = new Handler();
        }
        long endTime = System.currentTimeMillis();
        // Worked example with the default 2000 ms: if 500 ms have passed since onCreate the delay
        // is 1500; if 2500 ms have passed the delay is 0.
        long time = endTime - startTitme;
        if (LogUtils.DEBUG)
            LogUtils.e("结束时间：" + endTime + ", 所用时间：" + time + "，闪屏停留时间：" + LOGIN_WAITING_TIME);
        if (time >= LOGIN_WAITING_TIME)
        {
            delayMillis = 0;
        } else
        {
            delayMillis = (LOGIN_WAITING_TIME - time);
        }
        if (LogUtils.DEBUG)
            LogUtils.e("跳转延迟====" + delayMillis);
        mRunnable = new Runnable()
        {
            public void run()
            {
                // The device id is uploaded on each navigation until the uploadDid preference
                // reads true.
                if (!YYPreferences.getInstance().getBoolean("uploadDid", false))
                    Tools.uploadHyDeviceId(YYApplication.getInstance());
                YYPreferences preferences = YYPreferences.getInstance();
                // Screen choice: the guide video screen if both the resource flag and the
                // preference allow it. Otherwise, a user who is not a current member goes to
                // register when isInitClient is true and to login when it is false. A member goes
                // to home. Except for register, the incoming intent extras are forwarded.
                if (getResources().getBoolean(R.bool.update_version_guide) && preferences.isShowWelcomeGuideApp())
                {
                    Intent i = new Intent(mContext, WelcomeVideoActivity.class);
                    i.putExtras(getIntent());
                    startActivity(i);
                } else
                {
                    if (!isCheckCurrentMember())
                    {
                        if (preferences.isInitClient())
                        {
                            // The register path clears the first-start flag and finishes on its
                            // own, then returns before the shared tail below.
                            startActivity(new Intent(mContext, RegisterActivity.class));
                            if (preferences.isStartFirst())
                            {
                                preferences.setStartFirst(false);
                            }
                            finish();
                            return;
                        } else
                        {
                            Intent i = new Intent(mContext, LoginActivity.class);
                            i.putExtras(getIntent());
                            startActivity(i);
                        }
                    } else
                    {
                        Intent i = new Intent(mContext, HomeActivity.class);
                        i.putExtras(getIntent());
                        startActivity(i);
                    }
                    // The first-start flag is cleared after the login or home screen is launched,
                    // but not after the guide video screen.
                    if (preferences.isStartFirst())
                    {
                        preferences.setStartFirst(false);
                    }
                }
                finish();
            }
        };
        // The task is posted even when the delay is 0, so it runs after the current callback
        // returns.
        mHandler.postDelayed(mRunnable, delayMillis);
    }

    @Override
    public void onDestroy()
    {
        // Pending requests are cancelled so no login or recommendation callback reaches a
        // destroyed activity.
        RequestApiData.getInstance().cancelAllTask(this);
        super.onDestroy();
        release();
        if (mHandler != null)
        {
            // Removing the pending task means leaving during the splash wait launches no next
            // screen.
            if (mRunnable != null)
            {
                mHandler.removeCallbacks(mRunnable);
                mRunnable = null;
            }
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (welcomeLoadingAnim != null && welcomeLoadingAnim.isRunning())
        {
            welcomeLoadingAnim.stop();
        }
        // The content is swapped for an empty layout before the old view tree is handed to
        // destroyViewGroupAndGC.
        setContentView(R.layout.view_null);
        destroyViewGroupAndGC(welcomeLayout);
    }
    @Override
    public void onResponeStart(String apiName)
    {

    }

    @Override
    public void onLoading(String apiName, long count, long current)
    {

    }

    @Override
    public void onSuccess(String apiName, Object object)
    {
        // Responses that arrive after the activity has started finishing are ignored.
        if (!isFinishing())
        {
            if ("/user/login".equals(apiName))
            {
                if(object instanceof  LoginResponse)
                {
                    LoginResponse apiLogin = (LoginResponse) object;
                    // Only credentials from the fallback store are written back to the account
                    // database.
                    if (isGetOld)
                    {
                        saveUserInfo(apiLogin.getUser());
                    }
                    mAdvert = apiLogin.getAdvert();
                    // When the flag is 1 the advert is shown straight away. Otherwise
                    // recommendation data is fetched first, and the advert is shown when that
                    // request succeeds.
                    if(YYApplication.getInstance().getIsShowNewSearch()==1)
                    {
                        bindWelcomeImg(mAdvert);
                    }
                    else {
                        initYuanFenData();
                    }
                    isCheckVersion();
                }
            }

            else if ("/search/getRecommend".equals(apiName))
            {
                if(object instanceof  GetYuanfenResponse)
                {
                    // The recommendation response is stored on the application for later screens.
                    GetYuanfenResponse apiGetYuanfen = (GetYuanfenResponse)object;
                    YYApplication application = YYApplication.getInstance();
                    application.setApiGetYuanfen(apiGetYuanfen);
                }
                // The advert is shown even when the response object is not a GetYuanfenResponse.
                bindWelcomeImg(mAdvert);
            }
        }
    }

    @Override
    public void onFailure(String apiName, java.lang.Throwable t, int errorNo, String strMsg)
    {
        // Any failure, whether login or recommendation, shows the message and moves on, so a
        // failed recommendation request also skips the advert.
        Tools.showToast(strMsg);
        startLoginGuideActivity();
    }

    private void initYuanFenData()
    {
        // The result comes back through onSuccess or onFailure under the "/search/getRecommend"
        // name.
        RequestApiData.getInstance().getYuanfen(new GetYuanfenRequest(YuanFenATabFragment.getYFArea(), 1, 100),
                GetYuanfenResponse.class, true, this);
    }

    private void saveUserInfo(User user)
    {
        // A null user or an empty account saves nothing. Otherwise the account, password, member
        // id and current time are written as one AccountInfo.
        if (user != null)
        {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setPassword(user.getPassword());
            accountInfo.setAccount(user.getAccount());
            if (!StringUtils.isEmpty(accountInfo.getAccount()))
            {
                accountInfo.setMemberId(user.getId());
                accountInfo.setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"));
                YYAccountDb accountDb = YYAccountDb.getInstance(mContext);
                accountDb.saveAccountInfo(accountInfo);
            }
        }
    }

    @Override
    public void onStop()
    {
        // Releasing here stops the video whenever the splash is hidden. If the user returns,
        // surfaceCreated builds a new player.
        super.onStop();
        release();
    }
}
