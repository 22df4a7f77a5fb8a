/*
 * Shows a frameless overlay that swallows the back key, cycles a title through five strings every
 * 3 seconds, repeatedly starts a BubbleView heart animation every second, and closes itself after
 * a random 25–35 second delay. All three timers run on the one Handler created in onCreate.
 * onDestroyView clears every pending callback and nulls that handler, which also ends the
 * self-reposting loops. The fragment registers on the event bus in onCreate to receive
 * UpdateNumberEvent for its count label, unregisters in onDestroyView, and posts HeartEnergyEvent
 * whenever it is dismissed.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.R;
import com.app.event.HeartEnergyEvent;
import com.app.event.UpdateNumberEvent;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.BubbleView;

import java.util.ArrayList;

/**
 * 心动值浮层
 */
public class HeartEnergyDialog extends DialogFragment {

    /**
     * Shared by the auto-dismiss timer, titleRunnable and bubbleViewRunnableOne; both runnables
     * check it for null before reposting, so nulling it stops them.
     */
    private Handler acquireQaHandler;
    private TextView groupChatPersonNumber;
    private BubbleView heartOne;
    private TextView title;
    private ArrayList<Drawable> heartOnes;
    private ArrayList<Drawable> heartTows;
    private ArrayList<String> titles;
    /**
     * Index of the next title to show; titleRunnable wraps it to 0 once it reaches titles.size().
     */
    private int titleIndex;

    public static HeartEnergyDialog newInstance() {
        Bundle args = new Bundle();
        HeartEnergyDialog fragment = new HeartEnergyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what routes UpdateNumberEvent to onEventMainThread; it must be undone in
        // onDestroyView.
        EventBusHelper.getDefault().register(this);
        setStyle(STYLE_NO_FRAME, R.style.AgePickerTheme);
        acquireQaHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not applied.
        return inflater.inflate(R.layout.heart_energy_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns true only for the back key, for both its down and up events, so back never
        // closes the overlay; other keys are not consumed.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //拦截返回键，返回键不继续分发事件
                return KeyEvent.KEYCODE_BACK == keyCode;
            }

        });

        // Covers a view rebuilt after onDestroyView nulled the handler without a new onCreate.
        if (acquireQaHandler == null) {
            acquireQaHandler = new Handler();
        }
        // initData must run first: initView starts the runnables that read titles and heartOnes.
        initData();
        initView(view);
    }


    private void initData() {
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.heart_energy_title_text_one));
        titles.add(getResources().getString(R.string.heart_energy_title_text_two));
        titles.add(getResources().getString(R.string.heart_energy_title_text_three));
        titles.add(getResources().getString(R.string.heart_energy_title_text_four));
        // Five entries, so at one title per 3 seconds the cycle repeats every 15 seconds.
        titles.add(getResources().getString(R.string.heart_energy_title_text_six));


        // Drawables handed to the BubbleView in setBubbleView.
        heartOnes = new ArrayList<>();
        heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_one));
        heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_two));
        heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_three));
        heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_four));
        heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_five));
        heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_six));

        heartTows = new ArrayList<>();
        heartTows.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_one));
        heartTows.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_two));
        heartTows.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_three));
        heartTows.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_four));
        heartTows.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_five));
        heartTows.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_six));

        //随机 25~35 秒后自动关闭浮层
        acquireQaHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The state-loss variant avoids an exception if the timer fires after the host has
                // saved its state.
                dismissAllowingStateLoss();
            }
        }, Tools.getRandomInt(25, 35) * 1000);
    }

    private void initView(View view) {
        heartOne = (BubbleView) view.findViewById(R.id.id_heart_energy_center_heart_one);
        // Configures the view and starts the animation loop, deferred through the view's message
        // queue.
        setBubbleView();
        title = (TextView) view.findViewById(R.id.id_heart_energy_title);
        // Shows the first title at once; titleRunnable then reposts itself every 3 seconds.
        if (acquireQaHandler != null && titleRunnable != null){
            acquireQaHandler.post(titleRunnable);
        }
         groupChatPersonNumber = (TextView) view.findViewById(R.id.group_chat_person_number);
    }

    private void setBubbleView() {
        // Posting to the view delays the setup until the view is attached, so the width and height
        // later passed to startAnimation come from a laid-out view.
        heartOne.post(new Runnable() {
            @Override
            public void run() {
                if (heartOne != null) {
                    heartOne.setDrawableList(heartOnes);
                    heartOne.setRiseDuration(2000);
                    heartOne.setBottomPadding(Tools.dp2px(18f));
                    heartOne.setMaxHeartNum(3);
                    heartOne.setItemViewWH(Tools.dp2px(10f), Tools.dp2px(10f));
                }
                // The 1-second animation loop begins only after the drawables and sizes are set.
                if (acquireQaHandler != null && bubbleViewRunnableOne != null){
                    acquireQaHandler.post(bubbleViewRunnableOne);
                }
            }
        });
    }

    /**
     * Example: after showing index 4 titleIndex becomes 5, which equals titles.size(), so the next
     * run resets it and shows index 0.
     */
    Runnable titleRunnable = new Runnable() {
        @Override
        public void run() {
            if (titleIndex >= titles.size()){
                titleIndex = 0;
            }
            String text = titles.get(titleIndex);
            title.setText(text);
            titleIndex++;

            if (acquireQaHandler != null && titleRunnable != null){
                acquireQaHandler.postDelayed(titleRunnable, 3000);
            }
        }
    };

    /**
     * Each tick starts the animation with the view's current size, then reposts itself after 1000
     * ms.
     */
    Runnable bubbleViewRunnableOne = new Runnable() {
        @Override
        public void run() {
            if (heartOne != null){
                heartOne.startAnimation(heartOne.getWidth(), heartOne.getHeight());
            }
            if (acquireQaHandler != null && bubbleViewRunnableOne != null){
                acquireQaHandler.postDelayed(bubbleViewRunnableOne, 1000);
            }
        }
    };

    /**
     * Shows the number carried by UpdateNumberEvent in the count label; a null event is ignored.
     */
    public void onEventMainThread(UpdateNumberEvent event) {
        if (event != null){
            int number = event.getNumber();
            groupChatPersonNumber.setText(String.valueOf(number));
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the auto-dismiss timer, so other components learn
        // that the overlay closed.
        EventBusHelper.getDefault().post(new HeartEnergyEvent());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getDefault().unregister(this);
        if (acquireQaHandler != null){
            // Passing null removes every pending runnable on this handler: the dismiss timer and
            // both loops.
            acquireQaHandler.removeCallbacksAndMessages(null);
            acquireQaHandler = null;
        }
    }

}
