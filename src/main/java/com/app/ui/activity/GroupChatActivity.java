/*
 * Runs a timed group-chat screen with a count-down for each question asked. On creation it reads a
 * default wait time, a list of names and per-question wait times from the launching intent, and
 * shows a heart-energy dialog. It then starts Handler loops that raise an on-screen person count
 * and cycle a status row for each named user. Event-bus callbacks drive the rest: a sent question
 * adds a question row and a count-down overlay, incoming message boxes fill the main chat list,
 * and other events remove or mark entries or open dialogs. All Handler loops run on
 * acquireQaHandler, which onDestroy clears along with the timers and the event-bus registration.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.DeleteLikePersonEvent;
import com.app.event.GoQuizEvent;
import com.app.event.HeartEnergyEvent;
import com.app.event.NewFemaleMsgBoxEvent;
import com.app.event.PerfectStateEvent;
import com.app.event.SendQuestionSucceedEvent;
import com.app.event.ShowBottomEvent;
import com.app.event.UpLoadingHeadPortraitEvent;
import com.app.event.UpdateNumberEvent;
import com.app.model.ExamineMessage;
import com.app.model.FemaleMsgBox;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.DelMaleUserRequest;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.GroupChatMainAdapter;
import com.app.ui.adapter.PersonStateAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.BubbleView;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.RoundProgressBar;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.HeartEnergyDialog;
import com.app.widget.dialog.loveEnergyDialog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.yy.util.LogUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 群聊界面
 */

public class GroupChatActivity extends YYBaseActivity implements View.OnClickListener {

    private HotFixRecyclerView groupChatMain;
    private GroupChatMainAdapter groupChatMainAdapter;
    private TextView groupChatNewMessage;
    private User mUser;
    /**
     * Default round avatar, used whenever the user's own portrait cannot be shown.
     */
    private Bitmap bitmap;
    /**
     * Index badge of the current overlay row; onFinish restyles it when the count-down ends.
     */
    private TextView imageView;
    private TextView questionItemBg;
    private TextView questionItemText;
    /**
     * Start value of the waiting-person count-down, drawn at random from 30–60 for each question.
     */
    private int waitPersonNumber;
    private BubbleView bubbleView;
    private Handler acquireQaHandler;
    private HotFixRecyclerView personStateList;
    private PersonStateAdapter personStateAdapter;
    private DialogFragment dialogFragment;
    /**
     * Running total of received message boxes; saved under "RespondPersonNumber" when the user
     * confirms exit.
     */
    private int respondPersonNumber;
    private Intent intent;
    private ArrayList<String> listName;
    private int personNumber;
    private ArrayList<String> randomState = new ArrayList<String>();
    /**
     * Index of the next examineMessages entry that updateAdapterData appends. The loop variables
     * named i in initData and the PerfectStateEvent handler shadow it and leave it unchanged.
     */
    private int i;
    private TextView groupChatPersonNumber;
    /**
     * Person count shown on screen; numberRunnable raises it step by step until it reaches
     * endNumber.
     */
    private int growthNumber;
    /**
     * Target for growthNumber, drawn at random from 81–149 in initData.
     */
    private int endNumber;
    /**
     * Becomes true on HeartEnergyEvent; after that numberRunnable stops posting UpdateNumberEvent.
     */
    private boolean isHeartEnergyDismiss;
    private ScrollView groupChatScroll;
    private RelativeLayout chatPerson;
    private LinearLayout groupChatQuestion;
    private Button groupChatClose;
    /**
     * Translucent black layer that setBitmap stacks over each blurred image.
     */
    private GradientDrawable gradientDrawable;
    private Bitmap chatBgBitmap;
    private CountDownTimer countDownTimer;
    private ValueAnimator waitAnimator;
    private RoundProgressBar idProCountDown;
    private String currQuestion;
    /**
     * Zero-based question index; the badge and the dialog show it plus one.
     */
    private int currQuestionIndex;
    /**
     * Wait time in minutes for each question, taken from the front, one per sent question.
     */
    private ArrayList<Integer> integerArrayListExtra;
    /**
     * Wait for the current question in minutes; every timer multiplies it by 60 and then by 1000
     * for milliseconds.
     */
    private int waitTime;
    private Button questionsButton;
    private ArrayList<ExamineMessage> examineMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_layout);
        EventBusHelper.getDefault().register(this);
        // Paired with stopLoopRun in onDestroy.
        YYApplication.getInstance().startLoopRun();
        // initData must come first, because assignViews uses acquireQaHandler, chatBgBitmap and
        // examineMessages, which it creates.
        initData();
        assignViews();
    }

    private void initData() {
        intent = getIntent();
        if (intent != null) {
            // Falls back to 5 minutes when the extra is absent.
            waitTime = intent.getIntExtra("data", 5);
            listName = intent.getStringArrayListExtra("userBase");
            integerArrayListExtra = intent.getIntegerArrayListExtra("listQuestionTime");
        }
        mUser = YYApplication.getInstance().getCurrentUser();
        bitmap = BitmapFactory.decodeResource(mContext
                .getResources(), R.drawable.summon_woman_user_round_icon_default);
        // Shared preference counter that the DeleteLikePersonEvent handler lowers by one.
        personNumber = YYPreferences.getInstance().getInt("RandomPersonNumber", 0);
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // ARGB color: half-transparent black.
        gradientDrawable.setColor(Color.parseColor("#7f000000"));
        currQuestionIndex = YYPreferences.getInstance().getCurrQuestionIndex();
        // Chat background cached on disk, decoded within 720x1280 bounds; if nothing can be
        // decoded the bitmap is null and assignViews leaves the background unchanged.
        final String path = FileUtils.findFilePath(FileUtils.getDiskCacheDir(mContext).getAbsolutePath(), "/chatBgImg");
        chatBgBitmap = ImageUtil.getBitmapFromFile(path, 720, 1280, false);
        if (LogUtils.DEBUG) {
            LogUtils.d("findFilePath: " + path + ", chatBgBitmap " + chatBgBitmap);
        }
        // Created on the main thread, so every runnable posted here touches views on the UI
        // thread.
        acquireQaHandler = new Handler();
        examineMessages = new ArrayList<ExamineMessage>();

        // Status texts meaning typing, browsing your photos, viewing your profile and viewed your
        // introduction; each name gets one at random.
        randomState.add("正在输入...");
        randomState.add("正在浏览你的照片...");
        randomState.add("正在查看你的资料...");
        randomState.add("查看了你的介绍");

        // Builds one ExamineMessage per name; with a missing or empty list, examineMessages stays
        // empty and updateAdapterData has nothing to show.
        if (listName != null && listName.size() > 0) {
            for (int i = 0; i < listName.size(); i++) {
                String state = Tools.getRandom(randomState);
                String name = listName.get(i);
                ExamineMessage examineMessage = new ExamineMessage();
                examineMessage.setName(name);
                examineMessage.setState(state);
                examineMessages.add(examineMessage);
            }
        }

        endNumber = Tools.getRandomInt(81, 149);
    }

    private void assignViews() {
        HeartEnergyDialog heartEnergyDialog = HeartEnergyDialog.newInstance();
        heartEnergyDialog.show(getSupportFragmentManager(), "HeartEnergyDialog");
        // Posting delays the first run until after onCreate returns, so groupChatPersonNumber is
        // assigned below before numberRunnable uses it.
        acquireQaHandler.post(numberRunnable);
        //设置聊天背景图
        View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) {
            if (chatBgBitmap != null) {
                content.setBackgroundDrawable(new BitmapDrawable(chatBgBitmap));
            }
        }

        groupChatClose = (Button) findViewById(R.id.group_chat_close);
        groupChatClose.setOnClickListener(this);
        groupChatPersonNumber = (TextView) findViewById(R.id.group_chat_person_number);
        groupChatNewMessage = (TextView) findViewById(R.id.group_chat_new_message);
        groupChatNewMessage.setOnClickListener(this);
        chatPerson = (RelativeLayout) findViewById(R.id.group_chat_person);
        groupChatMain = (HotFixRecyclerView) findViewById(R.id.group_chat_main);
        groupChatMain.addOnScrollListener(groupChatMainOnScrollListener);
        groupChatMain.addItemDecoration(groupChatMainItemDecoration);
        groupChatMain.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));//设置管理器
        groupChatMainAdapter = new GroupChatMainAdapter(this);
        groupChatMain.setAdapter(groupChatMainAdapter);
        // Shows an empty list; rows arrive through NewFemaleMsgBoxEvent.
        groupChatMainAdapter.notifyDataSetChanged();

        groupChatScroll = (ScrollView) findViewById(R.id.group_chat_scroll);
        // When the finger lifts, the question area snaps back to its bottom on the next frame.
        // Returning false lets the ScrollView still handle the touch itself.
        groupChatScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    groupChatScroll.post(new Runnable() {
                        public void run() {
                            groupChatScroll.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
                return false;
            }
        });

        groupChatQuestion = (LinearLayout) findViewById(R.id.group_chat_question);
        groupChatQuestion.getBottom();

        // Needs groupChatQuestion, which is assigned just above, because the ask button is added
        // to it.
        initQuestionView();

        // 冒泡
        bubbleView = (BubbleView) findViewById(R.id.id_bv_bubble);
        // 查看你的人的状态列表
        personStateList = (HotFixRecyclerView) findViewById(R.id.id_rv_look_you_list);
        // Leaves a 15dp gap above every status row except the first.
        personStateList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildPosition(view) != 0) {
                    outRect.top = Tools.dp2px(15);
                }
            }
        });
        personStateList.setLayoutManager(new LinearLayoutManager(YYApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
        personStateAdapter = new PersonStateAdapter(YYApplication.getInstance());
        personStateList.setAdapter(personStateAdapter);

        // Starts the status-row loop, which reposts itself every 2 seconds.
        acquireQaHandler.post(updateAdapterData);
    }

    /**
     * Builds the "ask now" button (立即提问) in code and adds it as the last child of
     * groupChatQuestion. The first SendQuestionSucceedEvent removes that last child, so the button
     * is replaced by the question rows.
     */
    private void initQuestionView() {
        questionsButton = new Button(getApplicationContext());
        questionsButton.setText("立即提问");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tools.dp2px(300), Tools.dp2px(45));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = Tools.dp2px(10);
        questionsButton.setLayoutParams(layoutParams);
        questionsButton.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.praise_submit_select));
        questionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asking needs a portrait that passes headcheckPortrait. With no image, or a
                // failing URL, it opens HeadPortraitStateActivity with data 1; a null user does
                // nothing.
                if (mUser != null) {
                    Image image = mUser.getImage();
                    if (image != null) {
                        String imageUrl = image.getImageUrl();
                        if (!Tools.headcheckPortrait(imageUrl)) {
                            Intent intent = new Intent(mContext, HeadPortraitStateActivity.class);
                            intent.putExtra("data", 1);
                            startActivity(intent);
                        } else {
                            showQuestionDialog();
                        }
                    } else {
                        Intent intent = new Intent(mContext, HeadPortraitStateActivity.class);
                        intent.putExtra("data", 1);
                        startActivity(intent);
                    }
                }
            }
        });
        groupChatQuestion.addView(questionsButton);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.group_chat_close == id) {
            showExitDialog();
        } else if (R.id.group_chat_new_message == id) {
            // Scrolls the chat list to its end and hides the new-message hint.
            groupChatMain.smoothScrollToPosition(groupChatMainAdapter.getItemCount());
            groupChatNewMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches an image through the UGC loader, box-blurs it and sets it as the layout's
     * background, with the translucent gradientDrawable stacked on top.
     */
    private void setBitmap(final LinearLayout groupChat, String thumbnailUrl, int defaultWidth, int defaultHeight) {
        YYApplication.getInstance().getUGCImageLoader().get(thumbnailUrl, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Prints a stack trace only when the error has no message; it prints the cause
                // when there is one, otherwise the error itself.
                if (error != null) {
                    String message = error.getMessage();
                    if (StringUtils.isEmpty(message)) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            cause.printStackTrace();
                        } else {
                            error.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response != null) {
                    Bitmap bitmap = response.getBitmap();
                    if (bitmap != null) {
                        Bitmap disposeBitmap = ImageUtil.BoxBlurFilter(bitmap);
                        Drawable[] array = new Drawable[2];
                        array[0] = new BitmapDrawable(disposeBitmap);
                        // Second layer, so the dark tint sits over the blurred bitmap.
                        array[1] = gradientDrawable;
                        LayerDrawable la = new LayerDrawable(array);
                        groupChat.setBackgroundDrawable(la);
                    }
                }
            }
        }, defaultWidth, defaultWidth);
    }

    /**
     * Opens the question dialog only when the cached "listQuestionText" is a non-empty ArrayList,
     * and passes the next question's 1-based number.
     */
    private void showQuestionDialog() {
        Object listQuestionText = YYPreferences.getInstance().getObject("listQuestionText");
        if (listQuestionText instanceof ArrayList) {
            ArrayList<String> list = (ArrayList<String>) listQuestionText;
            if (list.size() > 0) {
                CustomDialog dialogFragment = CustomDialog.getInstance(19,
                        listQuestionText, currQuestionIndex + 1, YYApplication.getInstance().getResources().getString(R.string.girl_edit_text_hint), 2);
                dialogFragment.show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Handles only page type 2 with a positive type. It replaces the last row of the question
     * area, appends the user's question and a count-down overlay, resizes the scroll area and
     * starts the timers.
     */
    public void onEventMainThread(SendQuestionSucceedEvent event) {
        if (event != null && event.getPageType() == 2) {
            int type = event.getType();
            if (type > 0) {
                // Reloads the index and text that were stored in preferences when the question was
                // sent.
                currQuestionIndex = YYPreferences.getInstance().getCurrQuestionIndex();
                currQuestion = YYPreferences.getInstance().getCurrQuestion();

                // On the first question the last child is the ask button. On later questions it is
                // the previous overlay row, so the area keeps one question row per question and
                // only one overlay.
                View view2 = groupChatQuestion.getChildAt(groupChatQuestion.getChildCount() - 1);
                if (view2 != null) {
                    groupChatQuestion.removeView(view2);
                }
                // Takes the next per-question wait time, or falls back to the intent's default of
                // 5 minutes once the list is used up.
                if (integerArrayListExtra != null && integerArrayListExtra.size() > 0) {
                    waitTime = integerArrayListExtra.remove(0);
                } else {
                    waitTime = intent.getIntExtra("data", 5);
                }
                waitPersonNumber = Tools.getRandomInt(30, 60);
                //用户的提问
                View inflateView = View.inflate(getApplicationContext(), R.layout.group_chat_question_item_layout, null);
                // Avatar order: a portrait URL is loaded over the network. Otherwise, if the image
                // passes isHeadcheckPortrait, the head URL cached in preferences is used, loaded
                // as a URL when it starts with "http" and as a local file otherwise. Every other
                // case gets the default bitmap.
                TextView imageView = (TextView) inflateView.findViewById(R.id.question_item_photo);
                if (mUser != null) {
                    Image image = mUser.getImage();
                    if (image != null) {
                        String imageUrl = image.getImageUrl();
                        if (Tools.hasPortrait(imageUrl)) {
                            YYApplication.getInstance().getImageLoader().get(imageUrl, VolleyUtil.getImageListener(imageView, bitmap, bitmap), imageView.getWidth(), imageView.getHeight(), true);
                        } else {
                            if (Tools.isHeadcheckPortrait(image)) {
                                String headUrl = YYPreferences.getInstance().getHeadUrl();
                                if (!StringUtils.isEmpty(headUrl)) {
                                    if (headUrl.startsWith("http") || headUrl.startsWith("https")) {
                                        YYApplication.getInstance().getImageLoader().get(headUrl, VolleyUtil.getImageListener(imageView, bitmap, bitmap), imageView.getWidth(), imageView.getHeight(), true);
                                    } else {
                                        Bitmap b = ImageUtil.getBitmapFromFile(headUrl, imageView.getWidth(), imageView.getHeight());
                                        imageView.setBackgroundDrawable(new BitmapDrawable(b));
                                    }
                                } else {
                                    imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                }
                            } else {
                                imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        }
                    } else {
                        imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                } else {
                    imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                TextView textView = (TextView) inflateView.findViewById(R.id.question_item_text);
                textView.setText(currQuestion);
                groupChatQuestion.addView(inflateView);
                //浮层
                inflateView = View.inflate(getApplicationContext(), R.layout.group_chat_question_item_layout, null);
                idProCountDown = (RoundProgressBar) inflateView.findViewById(R.id.id_pro_count_down);
                idProCountDown.setVisibility(View.VISIBLE);
                // Ring maximum in seconds; for example, waitTime 5 gives 300.
                idProCountDown.setMax(waitTime * 60);
                // Assigns the field, not a local, so onFinish can restyle this badge.
                this.imageView = (TextView) inflateView.findViewById(R.id.question_item_photo);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setSize(Tools.dp2px(27), Tools.dp2px(27));
                gradientDrawable.setColor(Color.parseColor("#3e3f3e"));
                this.imageView.setBackgroundDrawable(gradientDrawable);
                this.imageView.setText(String.valueOf(currQuestionIndex + 1));
                questionItemText = (TextView) inflateView.findViewById(R.id.question_item_text);
                questionItemBg = (TextView) inflateView.findViewById(R.id.question_item_bg);
                groupChatQuestion.addView(inflateView);

                // Runs after layout so the measured height is known. The scroll area becomes
                // content height plus 42dp, capped at 150dp. At density 2, a content of 180px
                // gives 264px, while 250px would give 334px and is cut to 300px.
                groupChatQuestion.post(new Runnable() {
                    @Override
                    public void run() {
                        int measuredHeight = groupChatQuestion.getMeasuredHeight();
                        if (measuredHeight > 0) {
                            ViewGroup.LayoutParams layoutParams = groupChatScroll.getLayoutParams();
                            if (layoutParams == null) {
                                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            int dp = measuredHeight + Tools.dp2px(42);
                            if (dp > Tools.dp2px(150)) {
                                dp = Tools.dp2px(150);
                            }
                            layoutParams.height = dp;
                            groupChatScroll.setLayoutParams(layoutParams);
                            groupChatScroll.postInvalidate();
                        }
                    }
                });
                // Posted so the scroll reaches the bottom of the rows just added, after they are
                // laid out.
                groupChatScroll.post(new Runnable() {
                    public void run() {
                        groupChatScroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                startCountDown();
            }
        }
    }

    private ValueAnimator valueAnimator;

    /**
     * Starts three timers that all last waitTime minutes: valueAnimator fills the ring,
     * waitAnimator counts the waiting persons down, and the CountDownTimer swaps the overlay when
     * time runs out. The GoQuizEvent handler checks valueAnimator.isRunning to block a new
     * question until the wait is over.
     */
    private void startCountDown() {
        valueAnimator = ValueAnimator.ofInt(waitTime * 60, 0);
        valueAnimator.setDuration(waitTime * 60 * 1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int time = (Integer) animation.getAnimatedValue();
                if (idProCountDown != null) {
                    // The animated value falls from the maximum to 0, so progress rises; with
                    // waitTime 5, a value of 120 gives progress 180 of 300.
                    idProCountDown.setProgress(waitTime * 60 - time);
                }
            }
        });

        // Linear count from the drawn start value down to 0; starting at 45 over 5 minutes, it
        // drops by one about every 6.7 seconds.
        waitAnimator = ValueAnimator.ofInt(waitPersonNumber, 0);
        waitAnimator.setDuration(waitTime * 60 * 1000);
        waitAnimator.setInterpolator(new LinearInterpolator());
        waitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer time = (Integer) animation.getAnimatedValue();
                // Puts the current count into the string resource and renders the result as HTML.
                String format = String.format(getString(R.string.question_item_text), String.valueOf(time));
                questionItemText.setText(Html.fromHtml(format));
            }
        });

        countDownTimer = new CountDownTimer(waitTime * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Hides the waiting text and the ring, turns the badge into a light 28dp circle
                // with 13dp text, then reveals the clipped background.
                questionItemText.setVisibility(View.GONE);
                idProCountDown.setVisibility(View.GONE);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setSize(Tools.dp2px(28), Tools.dp2px(28));
                gradientDrawable.setColor(Color.parseColor("#ccffffff"));
                imageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                imageView.setTextColor(YYApplication.getInstance().getResources().getColor(R.color.main_text_color));
                imageView.setBackgroundDrawable(gradientDrawable);
                imageView.postInvalidate();
                questionItemBg.setVisibility(View.VISIBLE);
                // Cast requires question_item_bg's background to be a ClipDrawable; any other
                // drawable throws ClassCastException.
                final ClipDrawable background = (ClipDrawable) questionItemBg.getBackground();
                startClipDrawableSchedule(background);
            }
        };

        countDownTimer.start();
        valueAnimator.start();
        waitAnimator.start();
    }

    /**
     * Reveals the clip background over one second. Level is the animated 0–100 value times 100,
     * which covers the ClipDrawable range 0–10000; for example, 50 gives level 5000, half
     * revealed. When the animation ends, the revealed area becomes clickable with the same
     * portrait check as the ask button, and the question area scrolls to the bottom.
     */
    private void startClipDrawableSchedule(final ClipDrawable background) {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int schedule = (Integer) animation.getAnimatedValue();
                background.setLevel(schedule * 100);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                questionItemBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mUser != null) {
                            Image image = mUser.getImage();
                            if (image != null) {
                                String imageUrl = image.getImageUrl();
                                if (!Tools.headcheckPortrait(imageUrl)) {
                                    Intent intent = new Intent(mContext, HeadPortraitStateActivity.class);
                                    intent.putExtra("data", 1);
                                    startActivity(intent);
                                } else {
                                    showQuestionDialog();
                                }
                            } else {
                                Intent intent = new Intent(mContext, HeadPortraitStateActivity.class);
                                intent.putExtra("data", 1);
                                startActivity(intent);
                            }
                        }
                    }
                });
                groupChatScroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        valueAnimator.start();
    }

    /**
     * Removes rows whose user id matches the event's user, lowers the stored "RandomPersonNumber"
     * by one, deletes the box locally by uid, asks the server to drop that user, then shows a
     * toast saying he was kicked out.
     */
    public void onEventMainThread(DeleteLikePersonEvent event) {
        if (event != null) {
            FemaleMsgBox femaleMsgBox = event.getFemaleMsgBox();
            if (groupChatMainAdapter != null) {
                ArrayList<FemaleMsgBox> data = groupChatMainAdapter.getData();
                if (data != null) {
                    String id = femaleMsgBox.getUserBase().getId();
                    for (int i1 = 0; i1 < data.size(); i1++) {
                        FemaleMsgBox femaleMsgBox1 = data.get(i1);
                        if (femaleMsgBox1.getUserBase().getId().equals(id)) {
                            data.remove(femaleMsgBox1);
                        }
                    }
                    groupChatMainAdapter.notifyDataSetChanged();
                    // Lowered once per event, however many rows matched.
                    YYPreferences.getInstance().putInt("RandomPersonNumber", (YYPreferences.getInstance().getInt("RandomPersonNumber", 0) - 1));
                }
                if (femaleMsgBox != null) {
                    String id = femaleMsgBox.getUid();
                    if (!StringUtils.isEmpty(id)) {
                        // Only runs when the uid is non-empty; the save-ok callback does nothing.
                        YouYuanDb.getInstance().delFemaleMsgBox(id, new YouYuanDb.ISaveOkListener() {
                            @Override
                            public void onSaveOk() {
                            }
                        });
                        RequestApiData.getInstance().delMaleUser(new DelMaleUserRequest(id), null, null);
                    }
                }
                Tools.showToast("你的绝世好脚法，已将他踢出！");
            }
        }
    }

    /**
     * The first real messages stop the status-row loop and hide its list. The received count grows
     * by the batch size.
     */
    public void onEventMainThread(NewFemaleMsgBoxEvent event) {
        if (event != null) {
            ArrayList<FemaleMsgBox> listFemaleMsgBox = event.getListFemaleMsgBox();
            if (listFemaleMsgBox != null && listFemaleMsgBox.size() > 0) {
                acquireQaHandler.removeCallbacks(updateAdapterData);
                personStateList.setVisibility(View.GONE);
                respondPersonNumber += listFemaleMsgBox.size();
                LinearLayoutManager layoutManager = (LinearLayoutManager) groupChatMain.getLayoutManager();
                // Position and count are read before the add, so they describe the old list. If
                // its last row was visible, the list follows to the new end, otherwise the hint
                // shows. With 10 old rows, last visible 9 scrolls and last visible 6 shows the
                // hint; an empty old list does neither.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = groupChatMainAdapter.getItemCount();
                if (groupChatMainAdapter != null) {
                    groupChatMainAdapter.addData(listFemaleMsgBox);
                    groupChatMainAdapter.notifyDataSetChanged();
                }
                if (itemCount > 0) {
                    if (lastVisibleItemPosition == itemCount - 1) {
                        groupChatMain.smoothScrollToPosition(groupChatMainAdapter.getItemCount());
                    } else {
                        groupChatNewMessage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Type 1 reopens the question dialog after the portrait step.
     */
    public void onEventMainThread(UpLoadingHeadPortraitEvent event) {
        if (event != null) {
            int type = event.getType();
            if (type == 1) {
                showQuestionDialog();
            }
        }
    }

    /**
     * Marks every row whose user id equals the event id with perfect state 1, then redraws.
     */
    public void onEventMainThread(PerfectStateEvent event) {
        if (event != null) {
            if (groupChatMainAdapter != null) {
                ArrayList<FemaleMsgBox> data = groupChatMainAdapter.getData();
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        FemaleMsgBox femaleMsgBox = data.get(i);
                        if (femaleMsgBox.getUserBase().getId().equals(event.getId())) {
                            femaleMsgBox.setPerfectState(1);
                        }
                    }
                    groupChatMainAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A positive type replays the ask button, including its portrait check. Otherwise the dialog
     * opens only after a count-down exists and has ended; while it runs, a toast says asking is
     * allowed only when time is up. Before the first question, valueAnimator is null and nothing
     * happens.
     */
    public void onEventMainThread(GoQuizEvent event) {
        if (event != null) {
            int type = event.getType();
            if (type > 0) {
                if (questionsButton != null) {
                    questionsButton.performClick();
                }
            }else{
                if (valueAnimator != null) {
                    if(!valueAnimator.isRunning()){
                        showQuestionDialog();
                    }else{
                        Tools.showToast("时间到了，才可以继续提问哦");
                    }
                }
            }
        }
    }

    /**
     * Stops numberRunnable from posting further count events, then shows the love-energy dialog.
     */
    public void onEventMainThread(HeartEnergyEvent event) {
        if (event != null) {
            isHeartEnergyDismiss = true;
            loveEnergyDialog loveEnergyDialog = com.app.widget.dialog.loveEnergyDialog.newInstance();
            loveEnergyDialog.show(getSupportFragmentManager(), "loveEnergyDialog");
        }
    }

    /**
     * Reveals the question area, the person area and the close button. It starts the bubble loop
     * once bubbleView is laid out, and replays the ask button click.
     */
    public void onEventMainThread(ShowBottomEvent event) {
        if (event != null) {
            groupChatScroll.setVisibility(View.VISIBLE);
            chatPerson.setVisibility(View.VISIBLE);
            groupChatClose.setVisibility(View.VISIBLE);
            // Posted so bubbleView has a real size before the style and the loop are set up.
            bubbleView.post(new Runnable() {
                public void run() {
                    if (bubbleView != null) {
                        //设置默认的样式
                        bubbleView.setDefaultDrawableList();
                        bubbleView.setRiseDuration(2000);
                        bubbleView.setBottomPadding(Tools.dp2px(38));
                        bubbleView.setMaxHeartNum(4);
                    }
                    acquireQaHandler.post(bubbleViewRunnable);
                }
            });
            questionsButton.performClick();
        }
    }

    /**
     * Confirming saves the received count, clears the cached questions, notifies the server, opens
     * AchievementActivity and finishes; cancelling only dismisses.
     */
    private void showExitDialog() {
        String title = getString(R.string.dialog_yy_hint);
        String message = "你的他也许就在下一秒出现，确定此时退出吗？";
        String leftBtn = "";
        String rightBtn = "退出";
        String cancal = "取消";
        dialogFragment = CommonDiaLog.newInstance(5,
                new String[]{title, message, leftBtn, rightBtn, cancal}, new CommonDiaLog.DialogListener() {
                    @Override
                    public void onClickOk() {
                        YYPreferences.getInstance().putInt("RespondPersonNumber", respondPersonNumber);
                        YYPreferences.getInstance().clearQuestionCache();
                        RequestApiData.getInstance().exitPerfect();
                        Intent intent = new Intent(getApplicationContext(), AchievementActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onClickCancal() {
                        dialogFragment.dismiss();
                    }
                });
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Starts one bubble animation at the view's current size and reposts itself every 3 seconds
     * until onDestroy clears the Handler.
     */
    Runnable bubbleViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (bubbleView != null) {
                bubbleView.startAnimation(bubbleView.getWidth(), bubbleView.getHeight());
            }
            acquireQaHandler.postDelayed(bubbleViewRunnable, 3000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes startLoopRun from onCreate.
        YYApplication.getInstance().stopLoopRun();
        YYApplication.getInstance().clearListMsgBoxCache();
        // Drops every pending post on the shared Handler, which stops the count, status and bubble
        // loops together.
        acquireQaHandler.removeCallbacksAndMessages(null);
        bubbleViewRunnable = null;
        EventBusHelper.getDefault().unregister(this);
        if (groupChatMain != null) {
            groupChatMain.clearOnScrollListeners();
            groupChatMain = null;
        }
        // Ending the ring animator and cancelling the timer stops the count-down, so onFinish does
        // not touch views after destruction.
        if (valueAnimator != null) {
            valueAnimator.end();
            valueAnimator = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the close button and its exit dialog are the only way out here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the new-message hint once the last row becomes visible by scrolling.
     */
    private RecyclerView.OnScrollListener groupChatMainOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
            if (lastVisibleItemPosition == groupChatMainAdapter.getItemCount() - 1) {
                groupChatNewMessage.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Same 15dp gap above every chat row except the first.
     */
    private RecyclerView.ItemDecoration groupChatMainItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildPosition(view) != 0) {
                outRect.top = Tools.dp2px(15);
            }
        }
    };

    /**
     * Each run appends the next examineMessages entry to the status list, 2 seconds apart. Once
     * all are shown, each run moves the first row to the end, so the list keeps cycling. With
     * names A, B and C, it adds A, B and C at 0, 2 and 4 seconds, then at 6 seconds A moves behind
     * C.
     */
    private Runnable updateAdapterData = new Runnable() {
        @Override
        public void run() {
            if (personStateAdapter != null && examineMessages != null && i < examineMessages.size()) {
                ExamineMessage examineMessage = examineMessages.get(i);
                if (examineMessage != null) {
                    // The trailing flag is true for first-time adds and false for rotated rows.
                    personStateAdapter.addData(examineMessage, personStateAdapter.getItemCount(), true);
                    personStateList.smoothScrollToPosition(personStateAdapter.getItemCount());
                    i++;
                }
            } else {
                if (personStateAdapter != null && examineMessages != null) {
                    ArrayList<ExamineMessage> data = personStateAdapter.getData();
                    if (data != null && data.size() > 0) {
                        ExamineMessage examineMessage = data.remove(0);
                        personStateAdapter.addData(examineMessage, personStateAdapter.getItemCount(), false);
                        personStateList.smoothScrollToPosition(personStateAdapter.getItemCount());
                    } else {
                        acquireQaHandler.removeCallbacks(updateAdapterData);
                    }
                }
            }
            acquireQaHandler.postDelayed(this, 2000);
        }
    };

    /**
     * Raises the person count in random steps that get smaller as growthIndex rises, each after a
     * 3–5 second delay. From the tenth step on, it waits 5–15 seconds and adds 1–4. The target is
     * checked before adding, so the last step can pass endNumber; for example, 97 plus 5 against a
     * target of 100 shows 102, and the next run stops.
     */
    private Runnable numberRunnable = new Runnable() {
        @Override
        public void run() {
            if (growthNumber >= endNumber) {
                acquireQaHandler.removeCallbacks(numberRunnable);
            } else {
                int growth = 0;
                int second = Tools.getRandomInt(3, 5);
                if (growthIndex == 1) {
                    growth = Tools.getRandomInt(6, 12);
                } else if (growthIndex == 2) {
                    growth = Tools.getRandomInt(5, 11);
                } else if (growthIndex == 3) {
                    growth = Tools.getRandomInt(5, 10);
                } else if (growthIndex == 4) {
                    growth = Tools.getRandomInt(4, 9);
                } else if (growthIndex == 5) {
                    growth = Tools.getRandomInt(4, 8);
                } else if (growthIndex == 6) {
                    growth = Tools.getRandomInt(3, 7);
                } else if (growthIndex == 7) {
                    growth = Tools.getRandomInt(3, 6);
                } else if (growthIndex == 8) {
                    growth = Tools.getRandomInt(2, 5);
                } else if (growthIndex == 9) {
                    growth = Tools.getRandomInt(2, 4);
                } else {
                    second = Tools.getRandomInt(5, 15);
                    growth = Tools.getRandomInt(1, 4);
                }
                growthIndex += 1;
                growthNumber += growth;
                groupChatPersonNumber.setText(String.valueOf(growthNumber));
                // Listeners get each new count only until the heart-energy event has arrived.
                if (!isHeartEnergyDismiss) {
                    EventBusHelper.getDefault().post(new UpdateNumberEvent(growthNumber));
                }
                acquireQaHandler.postDelayed(numberRunnable, second * 1000);
            }
        }
    };
    /**
     * Step counter for numberRunnable; starting at 1 makes the first step add 6–12.
     */
    private int growthIndex = 1;
}
