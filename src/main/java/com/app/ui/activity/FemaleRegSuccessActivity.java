/*
 * Shows the registration success page with the current user's portrait and leaves it through the
 * OK button or automatically after five seconds, with back ignored. Both exits call closePage,
 * which finishes the activity and posts a StartSearchYuanFenEvent through the event bus one second
 * later. onDestroy cancels the pending timer so it cannot fire after the page is gone.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.R;
import com.app.YYApplication;
import com.app.event.StartSearchYuanFenEvent;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.LogUtils;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

/**
 * 女生注册成功页面
 *
 */
public class FemaleRegSuccessActivity extends YYBaseActivity {

    /**
     * Created with the activity on the main thread, so the delayed runnable runs on the UI thread.
     */
    private Handler handler = new Handler();

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            closePage();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.female_reg_success_layout);

        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.action_bar_fragment);
        actionBarFragment.setTitleName("注册成功");

        ImageView imageView = (ImageView) findViewById(R.id.id_iv_photo);
        UserBase userBase = YYApplication.getInstance().getCurrentUser();
        if (userBase != null) {
            String headUrl = "";
            Image img = userBase.getImage();
            if (img != null) {
                headUrl = img.getThumbnailUrl();
            }
            // Falls back to the stored head URL when the user's thumbnail is missing or rejected
            // by Tools.hasPortrait; if that is empty too, no image is requested.
            if (!Tools.hasPortrait(headUrl)) {
                headUrl = YYPreferences.getInstance().getHeadUrl();
            }
            if (!StringUtils.isEmpty(headUrl)) {
                YYApplication.getInstance().getImageLoader().get(headUrl,
                        VolleyUtil.getImageListener(imageView),
                        imageView.getMeasuredWidth(),
                        imageView.getMeasuredHeight(),
                        true);
            }
        }

        Button btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        // Closes the page automatically after 5000 ms if the user has not pressed OK.
        handler.postDelayed(runnable, 5 * 1000);
    }


    private void closePage() {
        finish();
        // Posted after finish with a 1000 ms delay, so subscribers receive it after this page has
        // started closing.
        EventBusHelper.getDefault().postDelayed(new StartSearchYuanFenEvent(), 1000);

        if (LogUtils.DEBUG) {
            LogUtils.d("StartSearchYuanFenEvent 准备自动开启寻缘");
        }
    }

    /**
     * Left empty so only OK or the timer can leave the page.
     */
    @Override
    public void onBackPressed() {
        //不响应
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing the runnable keeps the timer from calling closePage again and posting a
            // second event after destruction.
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }
}
