/*
 * Runs the search page: a tap on the search button, or a StartSearchYuanFenEvent that clicks it,
 * sends a searchYF request, spins the GalaxyView rings, hides the bottom tabs and starts a
 * ValueAnimator that counts a random figure into three digit views. The searchYF response is kept
 * in fields and preferences: question texts, names and timings. When the count ends, the page
 * either shows a question dialog or opens HeadPortraitStateActivity. remakeInterface then rolls
 * new random values and restores the idle layout. A later SendQuestionSucceedEvent forwards the
 * stored response data to GroupChatActivity, and an entrance list loaded with the view opens web
 * pages or activities while no count runs.
 */
package com.app.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.ChangeInfoEvent;
import com.app.event.SendQuestionSucceedEvent;
import com.app.event.StartSearchYuanFenEvent;
import com.app.event.UpLoadingHeadPortraitEvent;
import com.app.model.ActivityEntrance;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.MatcherInfo;
import com.app.model.TaskCfg;
import com.app.model.User;
import com.app.model.request.SearchYFRequest;
import com.app.model.response.ActivityEntranceResponse;
import com.app.model.response.SearchYFResponse;
import com.app.ui.activity.GroupChatActivity;
import com.app.ui.activity.HeadPortraitStateActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.InvitationEntranceActivity;
import com.app.ui.adapter.ActivityEntranceAdapter;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.galaxy.GalaxyView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.yy.BaseApplication;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 主页面寻缘Fragment
 *
 */
public class SummonYuanFenFragment extends MyFragment implements NewHttpResponeCallBack {
    /**
     * Host captured in onAttach; its HomeActivity methods toggle the bottom tabs and open web
     * views.
     */
    private HomeActivity mContext;

    /**
     * 寻缘入口
     */
    private Button summonYuanFenSummon;
    /**
     * 人数显示布局
     */
    private RelativeLayout summonYuanFenNumber;
    /**
     * 寻缘动画
     */
    private GalaxyView summonYuanFenRadar;
    /**
     * 动画中间显示的图片
     */
    private ImageView imageView;
    /**
     * 图片的bitmap
     */
    private Bitmap bitmap;
    /**
     * 百位数
     */
    private TextView summonYuanFenNumberHundreds;
    /**
     * 十位数
     */
    private TextView summonYuanFenNumberDecade;
    /**
     * 个位数
     */
    private TextView summonYuanFenNumberTheUnit;
    /**
     * Current user, read in initData and refreshed by onVisible; its image decides both the center
     * head picture and what happens when the count ends.
     */
    private User mUser;

    /**
     * Drawable ids handed to the GalaxyView as ring photos; initData refills this list and
     * onDestroyView clears and nulls it.
     */
    private ArrayList<Integer> photos = new ArrayList<Integer>();
    private ObjectAnimator rotate;

    /**
     * Reused buffer holding the decimal text of the current animated value, so each frame can be
     * split into single digits.
     */
    private StringBuffer numberText;

    /**
     * Last digit strings shown. They persist between frames, so a position that a shorter number
     * does not set keeps its previous text; remakeInterface puts all three back to "0".
     */
    String TheUnitText = "0";
    String DecadeText = "0";
    String Hundreds = "0";

    /**
     * 在线人数
     */
    private int randomPersonNumber;
    /**
     * Counts from 1 to randomPersonNumber. setPersonNumber builds it and the search click starts
     * it. While it runs, entrance clicks are ignored.
     */
    private ValueAnimator valueAnimator;
    /**
     * 播放的时间
     */
    private int randomTime;

    /**
     * 缓存的静态背景图
     */
    private Bitmap searchBgBitmap;
    private Handler mHandler;
    /**
     * Filled from the searchYF response together with listName and listQuestionTime; all three are
     * sent as extras when a SendQuestionSucceedEvent opens GroupChatActivity.
     */
    private int activityTime;

    /**
     * 群聊的默认称呼
     */
    private ArrayList<String> listName;

    /**
     * Same host as mContext, taken from getActivity() in initData and passed to
     * ActivityEntranceAdapter.
     */
    private HomeActivity activity;
    /**
     * 邀请入口列表
     */
    private HotFixRecyclerView activityEntrance;
    /**
     * 邀请入口的list
     */
    private ArrayList<ActivityEntrance> listActivity;
    /**
     * 邀请入口的Adapter
     */
    private ActivityEntranceAdapter activityEntranceAdapter;
    private TaskCfg taskCfg;

    /**
     * 邀请入口过来的查询
     */
    private boolean isInvitationSearch;
    /**
     * 邀请入口的阴影背景
     */
    private View alpha;

    private ArrayList<Integer> listQuestionTime;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be a HomeActivity, or this cast throws a ClassCastException when the
        // fragment attaches.
        mContext = (HomeActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // Keeps the keyboard hidden on entry and pans the window instead of resizing it;
            // getActivity() can be null here, hence the check.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_summon_yuan_fen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before assignViews, because assignViews reads what it prepares: the
        // default head bitmap, the photos list, the random duration and count, and the cached
        // background.
        initData();
        assignViews(view);
        // Registration comes after the views exist, so event handlers that click or update views
        // find them assigned.
        EventBusHelper.getDefault().register(this);
    }

    private void initData() {
        activity = (HomeActivity) getActivity();
        mUser = YYApplication.getInstance().getCurrentUser();
        // Default head picture. setHeadImage shows it directly when no portrait applies, and also
        // uses it as the loading and error image.
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.summon_woman_user_round_icon_default);
        photos = new ArrayList<Integer>();
        photos.add(R.drawable.summon_yuan_fen_photo_01);
        photos.add(R.drawable.summon_yuan_fen_photo_02);
        photos.add(R.drawable.summon_yuan_fen_photo_03);
        photos.add(R.drawable.summon_yuan_fen_photo_04);
        photos.add(R.drawable.summon_yuan_fen_photo_05);
        photos.add(R.drawable.summon_yuan_fen_photo_06);
        photos.add(R.drawable.summon_yuan_fen_photo_07);
        photos.add(R.drawable.summon_yuan_fen_photo_08);
        photos.add(R.drawable.summon_yuan_fen_photo_09);
        photos.add(R.drawable.summon_yuan_fen_photo_10);
        photos.add(R.drawable.summon_yuan_fen_photo_11);
        photos.add(R.drawable.summon_yuan_fen_photo_12);
        photos.add(R.drawable.summon_yuan_fen_photo_13);
        photos.add(R.drawable.summon_yuan_fen_photo_14);
        photos.add(R.drawable.summon_yuan_fen_photo_15);
        photos.add(R.drawable.summon_yuan_fen_photo_16);
        photos.add(R.drawable.summon_yuan_fen_photo_17);
        photos.add(R.drawable.summon_yuan_fen_photo_18);
        photos.add(R.drawable.summon_yuan_fen_photo_19);
        photos.add(R.drawable.summon_yuan_fen_photo_20);

        //10秒~15秒随机
        randomTime = Tools.getRandomInt(10, 15);
        /** 180~1020随机数 */
        randomPersonNumber = Tools.getRandomInt(180, 1020);
        // Publishes the count under the "RandomPersonNumber" preference key; remakeInterface
        // rewrites it on every reset.
        YYPreferences.getInstance().putInt("RandomPersonNumber", randomPersonNumber);

        // Looks for a saved searchBgImg file in the disk cache and decodes it with a 720 by 1280
        // size hint. assignViews replaces the layout background only when this yields a bitmap.
        String path = FileUtils.findFilePath(FileUtils.getDiskCacheDir(mContext).getAbsolutePath(), "/searchBgImg");
        searchBgBitmap = ImageUtil.getBitmapFromFile(path, 720, 1280, false);
        if (LogUtils.DEBUG) {
            LogUtils.d("findFilePath: " + path + ", searchBgBitmap " + searchBgBitmap);
        }

        // The answer arrives in onSuccess under "/search/getActivityEntrance" and fills the
        // adapter that assignViews creates.
        RequestApiData.getInstance().getActivityEntrance(ActivityEntranceResponse.class, this);
    }

    private void assignViews(View view) {
        if (searchBgBitmap != null) {
            view.setBackgroundDrawable(new BitmapDrawable(searchBgBitmap));
        }

        // Shade over the entrance area; the runnable posted below hides it 200 ms later.
        alpha = view.findViewById(R.id.id_invitation_alpha);

        summonYuanFenRadar = (GalaxyView) view.findViewById(R.id.summon_yuan_fen_radar);
        summonYuanFenNumber = (RelativeLayout) view.findViewById(R.id.summon_yuan_fen_number);
        summonYuanFenSummon = (Button) view.findViewById(R.id.summon_yuan_fen_summon);
        if (LogUtils.DEBUG) {
            LogUtils.d("StartSearchYuanFenEvent 初始化view  summonYuanFenSummon " + summonYuanFenSummon);
        }
        // The search result comes back through onSuccess, while the end of the count is handled by
        // addListeren; the two are not linked, so the response and the end can come in either
        // order.
        summonYuanFenSummon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //寻缘
                RequestApiData.getInstance().searchYF(new SearchYFRequest(getYFArea()), SearchYFResponse.class, SummonYuanFenFragment.this);

                summonYuanFenRadar.startCircleRotateAnimation();
                summonYuanFenSummon.setVisibility(View.GONE);
                summonYuanFenNumber.setVisibility(View.VISIBLE);
                //开始播放数字变化
                valueAnimator.start();

                // Bottom tabs stay hidden for the whole count; remakeInterface shows them again.
                mContext.setBottomTabLayoutVisible(false, true);
            }
        });

        // Needs mContext, photos and the default bitmap from initData, and loads the head image
        // into the ring center.
        setGalaxyView();

        summonYuanFenNumberHundreds = (TextView) view.findViewById(R.id.summon_yuan_fen_number_hundreds);
        summonYuanFenNumberDecade = (TextView) view.findViewById(R.id.summon_yuan_fen_number_decade);
        summonYuanFenNumberTheUnit = (TextView) view.findViewById(R.id.summon_yuan_fen_number_the_unit);

        // Builds valueAnimator; this must precede any click or StartSearchYuanFenEvent.
        setPersonNumber();

        alpha.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (alpha != null) {
                    alpha.setVisibility(View.GONE);
                }
            }
        }, 200);

        activityEntrance = (HotFixRecyclerView) view.findViewById(R.id.id_invitation_entrance_list);
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 on, the list's top margin grows by the status bar height, so it sits
            // that much lower than the layout alone places it.
            int statusBarHeight = BaseTools.getStatusBarHeight(BaseApplication.getInstance());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activityEntrance.getLayoutParams();
            if (params != null) {
                params.topMargin += statusBarHeight;
            }
        }
        // reverseLayout is true, so position 0 is laid out at the right end and later items extend
        // leftwards.
        activityEntrance.setLayoutManager(new LinearLayoutManager(YYApplication.getInstance(), LinearLayoutManager.HORIZONTAL, true));
        activityEntrance.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Item 0, the rightmost, gets a 13dp right offset. Every item gets a 15dp left
                // offset, so neighbours end up 15dp apart.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.right = Tools.dp2px(13);
                }
                outRect.left = Tools.dp2px(15);
            }
        });
        activityEntranceAdapter = new ActivityEntranceAdapter(activity);
        activityEntrance.setAdapter(activityEntranceAdapter);
        activityEntranceAdapter.setOnItemListener(new ItemListener() {
            @Override
            public void onItemClick(View clickView, int position) {
                // Clicks do nothing while the count runs. Type 1 opens the entry's URL with its
                // title in a web view, and an empty URL is skipped. Type 2 starts an activity
                // named by its class. Other types are ignored.
                if (activityEntranceAdapter.getItemCount() > 0 && !valueAnimator.isRunning()) {
                    ArrayList<ActivityEntrance> activityEntrances = activityEntranceAdapter.getmData();
                    ActivityEntrance entrance = activityEntrances.get(position);
                    int activityType = entrance.getActivityType();
                    if (activityType == 1) {
                        String activityUrl = entrance.getActivityUrl();
                        String activityTitle = entrance.getActivityTitle();
                        if (!StringUtils.isEmpty(activityUrl)) {
                            mContext.showWebViewActivity(activityUrl, activityTitle);
                        }
                    } else if (activityType == 2) {
                        String activityClass = entrance.getActivityClass();
                        if (!StringUtils.isEmpty(activityClass)) {
                            Class<?> aClass;
                            try {
                                // Needs a fully qualified class name. An unknown class, or one the
                                // system cannot start as an activity, only prints a stack trace.
                                aClass = Class.forName(activityClass);
                                Intent intent = new Intent(mContext, aClass);
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    private void setPersonNumber() {
        // Example: a count of 600 with randomTime 12 goes from 1 to 600 over 12000 ms; the
        // accelerate interpolator makes the digits climb slowly at first and fastest near the end.
        valueAnimator = ValueAnimator.ofInt(1, randomPersonNumber);
        valueAnimator.setDuration(randomTime * 1000);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        // upListener writes the digits on every frame; addListeren runs once when the count
        // finishes.
        valueAnimator.addUpdateListener(upListener);
        valueAnimator.addListener(addListeren);
    }

    private void setGalaxyView() {
        Resources resources = mContext.getResources();
        summonYuanFenRadar.setCircleRadius(100, 130, 171);
        summonYuanFenRadar.setCircleRadiusColors(resources.getColor(R.color.circle_radius_colors_one),
                resources.getColor(R.color.circle_radius_colors_two),
                resources.getColor(R.color.circle_radius_colors_three));
        summonYuanFenRadar.setCircleStrokeWidth(0.5f);
        summonYuanFenRadar.setSingleCircleNumber(3);

        // A 166dp white oval with 3dp padding holds the head ImageView at full size, so the
        // picture shows inside a 3dp white ring at the center of the rings.
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0xFFFFFFFF);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        relativeLayout.setBackgroundDrawable(gradientDrawable);
        relativeLayout.setPadding(Tools.dp2px(3), Tools.dp2px(3),
                Tools.dp2px(3), Tools.dp2px(3));
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(Tools.dp2px(166), Tools.dp2px(166)));

        imageView = new ImageView(YYApplication.getInstance());
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        relativeLayout.addView(imageView);

        setHeadImage();

        summonYuanFenRadar.setCenterView(relativeLayout);
        summonYuanFenRadar.setCircleRadiusPhotos(photos);
    }

    /**
     * Sources are tried in order: a portrait URL on the user's image, then the stored head URL
     * when the image passes isHeadcheckPortrait, then the default bitmap. The default also covers
     * a missing user or image.
     */
    private void setHeadImage() {
        if (mUser != null) {
            Image image = mUser.getImage();
            if (image != null) {
                String imageUrl = image.getImageUrl();
                if (Tools.hasPortrait(imageUrl)) {
                    // Loaded through the app's image loader, with the default bitmap shown while
                    // loading and on error.
                    YYApplication.getInstance().getImageLoader().get(imageUrl,
                            VolleyUtil.getImageListener(imageView, bitmap, bitmap), imageView.getWidth(), imageView.getHeight(), true);
                } else {
                    if (Tools.isHeadcheckPortrait(image)) {
                        // The stored head URL is fetched over the network when it starts with
                        // "http". Otherwise it is read as a local file path and decoded at the
                        // view's current size. An empty value shows the default.
                        String headUrl = YYPreferences.getInstance().getHeadUrl();
                        if (!StringUtils.isEmpty(headUrl)) {
                            if (headUrl.startsWith("http") || headUrl.startsWith("https")) {
                                YYApplication.getInstance().getImageLoader().get(headUrl,
                                        VolleyUtil.getImageListener(imageView, bitmap, bitmap), imageView.getWidth(), imageView.getHeight(), true);
                            } else {
                                Bitmap b = ImageUtil.getBitmapFromFile(headUrl, imageView.getWidth(), imageView.getHeight());
                                imageView.setImageBitmap(b);
                            }
                        } else {
                            imageView.setImageBitmap(bitmap);
                        }
                    } else {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onVisible(boolean isInit) {
        // Re-reads the user so profile changes show up; ChangeInfoEvent also routes here. The
        // imageView check skips calls made before assignViews has built the ring center.
        mUser = YYApplication.getInstance().getCurrentUser();
        if (imageView != null && mUser != null) {
            setHeadImage();
        }
    }

    private ValueAnimator.AnimatorUpdateListener upListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Example: 57 has two digits, so the tens view gets "5" and the units view "7", while
            // the hundreds view keeps its last text, "0" at the start of a run; 345 sets "3", "4"
            // and "5".
            int result = (int) animation.getAnimatedValue();

            // Created lazily on the first frame, then emptied and refilled each frame.
            if (numberText == null) {
                numberText = new StringBuffer();
            }
            if (numberText.length() > 0) {
                numberText.delete(0, numberText.length());
            }
            numberText.append(result);
            int length = numberText.length();
            if (length == 1) {
                TheUnitText = numberText.toString();
            } else if (length == 2) {
                DecadeText = numberText.substring(0, 1);
                TheUnitText = numberText.substring(1, 2);
            } else if (length == 3) {
                Hundreds = numberText.substring(0, 1);
                DecadeText = numberText.substring(1, 2);
                TheUnitText = numberText.substring(2, 3);
            }

            summonYuanFenNumberTheUnit.setText(TheUnitText);
            summonYuanFenNumberDecade.setText(DecadeText);
            summonYuanFenNumberHundreds.setText(Hundreds);
        }
    };
    private AnimatorListenerAdapter addListeren = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            // Runs once per finished count. If the user's image URL passes headcheckPortrait, the
            // question dialog handler is called directly with type 0. Otherwise, or with no user
            // or image, HeadPortraitStateActivity opens with data 0.
            Image image = null;
            if (mUser != null) {
                image = mUser.getImage();
            }
            if (image != null) {
                String imageUrl = image.getImageUrl();
                if (Tools.headcheckPortrait(imageUrl)) {
                    onEventMainThread(new UpLoadingHeadPortraitEvent(0));
                } else {
                    Intent intent = new Intent(mContext, HeadPortraitStateActivity.class);
                    intent.putExtra("data", 0);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, HeadPortraitStateActivity.class);
                intent.putExtra("data", 0);
                startActivity(intent);
            }

            // The reset runs in both branches, right after the dialog or activity is launched.
            remakeInterface();
        }
    };

    /**
     * 1，在线人数随机
     * 2，动画的持续时间随机
     * 3，恢复界面
     */
    public void remakeInterface() {

        // The new count is drawn between 101 and 999, both three digits, so every later final
        // value fills all three digit views.
        randomTime = Tools.getRandomInt(10, 15);
        randomPersonNumber = Tools.getRandomInt(101, 999);
        YYPreferences.getInstance().putInt("RandomPersonNumber", randomPersonNumber);
        valueAnimator.setDuration(randomTime * 1000);
        // The same animator and listeners are reused, so the next click plays the new count over
        // the new duration.
        valueAnimator.setIntValues(randomPersonNumber);

        //恢复界面
        summonYuanFenSummon.setVisibility(View.VISIBLE);
        summonYuanFenNumber.setVisibility(View.GONE);
        summonYuanFenRadar.stopCircleRotateAnimation();

        mContext.setBottomTabLayoutVisible(true, true);

        // The assignments inside setText also reset the fields, so the next run's hundreds view
        // starts from "0".
        summonYuanFenNumberTheUnit.setText(TheUnitText = "0");
        summonYuanFenNumberDecade.setText(DecadeText = "0");
        summonYuanFenNumberHundreds.setText(Hundreds = "0");
    }


    /**
     * A profile change refreshes the center head image through onVisible.
     */
    public void onEventMainThread(ChangeInfoEvent item) {
        if (null != item) {
            onVisible(true);
        }
    }

    public void onEventMainThread(UpLoadingHeadPortraitEvent event) {
        if (event != null) {
            if (event.getType() == 0) {
                // Reads the list that onSuccess saved for searchYF. A missing, non-list or empty
                // value shows nothing; otherwise the dialog gets the first question text.
                Object object = YYPreferences.getInstance().getObject("listQuestionText");
                if (object instanceof ArrayList) {
                    ArrayList<String> arrayList = (ArrayList<String>) object;
                    if (arrayList.size() > 0) {
                        CustomDialog.getInstance(19,
                                arrayList.get(0), 1).show(getChildFragmentManager());
                    }
                }
            }
        }
    }


    public void onEventMainThread(StartSearchYuanFenEvent item) {
        if (null != item) {
            if (LogUtils.DEBUG) {
                LogUtils.d("StartSearchYuanFenEvent 自动开启寻缘 type " + item.getType() + ", summonYuanFenSummon " + summonYuanFenSummon);
            }
            // Type 1 marks the next searchYF response as an invitation search, so its question
            // texts are replaced; any other type clears the mark.
            if (item.getType() == 1) {
                isInvitationSearch = true;
            } else {
                isInvitationSearch = false;
            }

            if (summonYuanFenSummon != null) {
                // performClick runs the same path as a tap: request, ring rotation, count and
                // hidden tabs.
                summonYuanFenSummon.performClick();
            }
        }
    }

    public void onEventMainThread(SendQuestionSucceedEvent item) {
        if (item != null) {
            // Only pageType 1 is handled. Type 0 opens group chat, a negative type calls
            // exitPerfect, and positive types do nothing.
            if (item.getPageType() == 1) {
                int type = item.getType();
                if (type == 0) {
                    Intent intent = new Intent(YYApplication.getInstance(), GroupChatActivity.class);
                    // Extras come from the latest searchYF response; before any response they hold
                    // 0 and null.
                    intent.putExtra("data", activityTime);
                    intent.putExtra("listQuestionTime", listQuestionTime);
                    intent.putExtra("userBase", listName);
                    startActivity(intent);
                } else if (type < 0) {
                    RequestApiData.getInstance().exitPerfect();
                }
            }
        }
    }

    @Override
    public void onResponeStart(String apiName) {

    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Responses are told apart by API name; any other name is ignored.
        if ("/search/searchYF".equals(apiName)) {
            if (object instanceof SearchYFResponse) {
                SearchYFResponse searchYFResponse = (SearchYFResponse) object;
                int addCount = searchYFResponse.getAddCount();
                YYPreferences.getInstance().putInt("addCount", addCount);

                activityTime = searchYFResponse.getActivityTime();
                listName = searchYFResponse.getListName();
                listQuestionTime = searchYFResponse.getListQuestionTime();
                ArrayList<String> listQuestionText = searchYFResponse.getListQuestionText();
                // An invitation search replaces the server's question texts with five local
                // strings. The flag is cleared so only one response is overridden.
                if (isInvitationSearch) {
                    listQuestionText = new ArrayList<>();
                    listQuestionText.add(YYApplication.getInstance().getResources().getString(R.string.invitation_questions_self_introduction));
                    listQuestionText.add(YYApplication.getInstance().getResources().getString(R.string.invitation_questions_one));
                    listQuestionText.add(YYApplication.getInstance().getResources().getString(R.string.invitation_questions_two));
                    listQuestionText.add(YYApplication.getInstance().getResources().getString(R.string.invitation_questions_three));
                    listQuestionText.add(YYApplication.getInstance().getResources().getString(R.string.invitation_questions_four));
                    isInvitationSearch = false;
                }
                // Saved so the type 0 UpLoadingHeadPortraitEvent handler can read it after the
                // count ends; index 0 becomes the dialog text.
                YYPreferences.getInstance().putObject("listQuestionText", listQuestionText);
            }
        } else if ("/search/getActivityEntrance".equals(apiName)) {
            if (object instanceof ActivityEntranceResponse) {
                ActivityEntranceResponse response = (ActivityEntranceResponse) object;
                listActivity = response.getListActivity();
                // The adapter is created in assignViews and nulled in onDestroyView, so a response
                // outside that span skips the update. An empty list leaves the entrance list at
                // its layout visibility.
                if (listActivity != null && listActivity.size() > 0 && activityEntranceAdapter != null) {
                    activityEntrance.setVisibility(View.VISIBLE);
                    activityEntranceAdapter.setData(listActivity);
                    activityEntranceAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private View.OnClickListener invitationEntranceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null animator, as after onDestroyView, also lets the click through.
            if (valueAnimator == null || !valueAnimator.isRunning()) {
                startActivity(new Intent(YYApplication.getInstance(), InvitationEntranceActivity.class));
            }
        }
    };

    /**
     * 获取寻缘的地区信息，优先使用征友条件中的地区
     */
    private Area getYFArea() {
        // Example: a matcher area with province id 0 counts as unset, so the user's own area is
        // used; with no current user the result is null.
        Area area = getMathcerInfoArea();
        if (area == null || area.getProvinceId() == 0) {
            area = getUserArea();
        }
        return area;
    }

    private Area getMathcerInfoArea() {
        YYApplication application = YYApplication.getInstance();
        User currentMember = application.getCurrentUser();
        if (currentMember != null) {
            MatcherInfo matcherInfo = currentMember.getMatcherInfo();
            if (matcherInfo != null) {
                Area area = matcherInfo.getArea();
                if (area != null) {
                    return area;
                }
            }
        }
        return null;
    }

    /**
     * The user's own area, or null without a current user.
     */
    private Area getUserArea() {
        YYApplication application = YYApplication.getInstance();
        User currentMember = application.getCurrentUser();
        if (currentMember != null) {
            return currentMember.getArea();
        }
        return null;
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment was registered in onViewCreated and is unregistered here. Events after the view
        // is destroyed would otherwise touch view fields.
        EventBusHelper.getDefault().unregister(this);
        if (summonYuanFenRadar != null) {
            summonYuanFenRadar.stopCircleRotateAnimation();
        }
        // The animator is ended, stripped of its listeners and dropped; setPersonNumber builds a
        // new one only when onViewCreated runs again.
        if (valueAnimator != null) {
            valueAnimator.end();
            valueAnimator.removeAllListeners();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator = null;
        }
        if (photos != null) {
            photos.clear();
            photos = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // With the adapter nulled, a late entrance response skips the list update in onSuccess.
        if (activityEntranceAdapter != null) {
            activityEntranceAdapter = null;
        }
    }
}
