/*
 * Shows the search achievement page: how many people were summoned and how many responded, read
 * from preferences with 0 when unset, each styled so the number and its unit stand out. Its two
 * buttons, like the back key, post InvitationFenEventIsShow and finish; the summon-again button
 * then also posts StartSearchYuanFenEvent.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.event.InvitationFenEventIsShow;
import com.app.event.StartSearchYuanFenEvent;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.cache.YYPreferences;

//寻缘成就展示页
public class AchievementActivity extends YYBaseActivity{

    private TextView achievementRespondNumber;
    private TextView achievementSummonNumber;
    private TextView achievementTitle;
    private int respondnumber;
    private int summonnumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searach_yuan_fen_achievement_layout);
        // Both counts are read once here, before assignViews, which builds the texts from these
        // fields.
        summonnumber = YYPreferences.getInstance().getInt("RandomPersonNumber", 0);
        respondnumber = YYPreferences.getInstance().getInt("RespondPersonNumber", 0);
        Log.e("TAG", "onCreate: 搜索到的人数:"+summonnumber+" 回应的人数:"+respondnumber );
        assignViews();
    }

    private void assignViews() {
        achievementRespondNumber = (TextView) findViewById(R.id.achievement_respond_number);
        SpannableString respondnumberstring = new SpannableString(respondnumber+"次\n收到回应");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(YYApplication.getInstance().getResources().getColor(R.color.main_text_color));
        // The span end is the digit count plus one, which covers the number and its unit
        // character; for 12 the text is 12次 followed by a line break, and the span runs from 0 to
        // 3.
        respondnumberstring.setSpan(foregroundColorSpan,0, String.valueOf(respondnumber).length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 20 is in density-independent pixels because the second argument is true; the same color
        // and size spans are then applied to the summon text as well.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20,true);
        respondnumberstring.setSpan(absoluteSizeSpan,0, String.valueOf(respondnumber).length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        achievementRespondNumber.setText(respondnumberstring);

        achievementSummonNumber = (TextView) findViewById(R.id.achievement_summon_number);
        SpannableString summonnumberstring = new SpannableString(summonnumber+"人\n召唤有缘人");
        summonnumberstring.setSpan(foregroundColorSpan,0, String.valueOf(summonnumber).length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        summonnumberstring.setSpan(absoluteSizeSpan,0, String.valueOf(summonnumber).length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        achievementSummonNumber.setText(summonnumberstring);

        achievementTitle = (TextView) findViewById(R.id.achievement_title);
        SpannableString titlestring = new SpannableString("寻缘成就\n看看你自己的魅力指数吧");
        AbsoluteSizeSpan SizeSpan = new AbsoluteSizeSpan(30,true);
        // 0 to 4 covers the four-character heading before the line break, which gets the main text
        // color and a 30 dp size.
        titlestring.setSpan(foregroundColorSpan,0, 4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titlestring.setSpan(SizeSpan,0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        achievementTitle.setText(titlestring);

        findViewById(R.id.achievement_summon_recur).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The show event is posted before finish and the search event after it, so the
                // activity is already finishing when StartSearchYuanFenEvent goes out.
                EventBusHelper.getDefault().post(new InvitationFenEventIsShow());
                finish();
                EventBusHelper.getDefault().post(new StartSearchYuanFenEvent());
            }
        });
        findViewById(R.id.achievement_summon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getDefault().post(new InvitationFenEventIsShow());
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onBackPressed() {
        // Posts the same show event as the two buttons, so listeners receive it however the page
        // is left.
        super.onBackPressed();
        EventBusHelper.getDefault().post(new InvitationFenEventIsShow());
        finish();
    }
}
