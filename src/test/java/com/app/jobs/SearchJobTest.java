package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.AppRun;
import com.app.R;
import com.app.YYApplication;
import com.app.model.AdapterModeMember;
import com.app.model.UserBase;
import com.app.ui.activity.BlindDateAssemblyActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.IsYourFavoriteActivity;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.ui.activity.PKActivity;
import com.app.widget.pickerView.DialogPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stub.server.StubServer;

/** Job 5: matcher conditions are saved and the search follows them; PK and "is your favourite" greet the chosen user. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Test
    public void conditionsSearchPkAndFavourite() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.saveAccount("10001", "m10001", "123456");
            HomeActivity home = (HomeActivity) AppRun.startApp();

            // my space -> 征友条件: pick a province and save
            Activity matcher = openConditions(home);
            AppRun.tap(matcher.findViewById(R.id.search_condition_area));
            AppRun.settle(1);
            View wheel = dialog(matcher);
            ((DialogPickerView) wheel.findViewById(R.id.number_picker_province)).changeValueByOne(true);
            AppRun.tap(wheel.findViewById(R.id.btn_ok));
            String province = text(matcher, R.id.search_condition_area_select);
            assertNotEquals("不限制", province);
            AppRun.tap(matcher.findViewById(R.id.search_fragment_condition_save_btn));
            AppRun.settle(2);
            assertTrue(matcher.isFinishing());
            assertEquals(province, text(openConditions(home), R.id.search_condition_area_select));

            // the discovery tab searches again with the saved province: its users come first
            AppRun.tap(((ViewGroup) home.findViewById(R.id.tabs_rg)).getChildAt(0));
            AppRun.settle(3);
            ArrayList<AdapterModeMember> found = YYApplication.getInstance().getApiGetYuanfen().getListGroup();
            UserBase first = found.get(0).getItemMap().get("memberMode1").getUserBase();
            assertEquals(province, first.getArea().getProvinceName());

            // PK over the recommended users (as a registration leaves them): picking the left one greets her
            ArrayList<UserBase> pair = new ArrayList<UserBase>();
            pair.add(first);
            pair.add(found.get(0).getItemMap().get("memberMode2").getUserBase());
            YYApplication.getInstance().setListRecommendMember(pair);
            Activity pk = AppRun.run(new Intent(home, PKActivity.class));
            assertTrue(AppRun.texts(pk).contains(first.getNickName()));
            AppRun.tap(pk.findViewById(R.id.left_layout));
            AppRun.settle(2);
            assertTrue(pk.isFinishing());

            // "is your favourite" lists users not yet in touch: no longer her; a hello there marks the row
            Activity favourite = AppRun.run(new Intent(home, IsYourFavoriteActivity.class));
            assertFalse(AppRun.texts(favourite).contains(first.getNickName()));
            TextView hello = (TextView) layout(favourite).findViewById(R.id.search_list_item_user_hello);
            AppRun.tap(hello);
            AppRun.settle(2);
            assertEquals("已打招呼", hello.getText().toString());

            Activity blindDate = AppRun.run(new Intent(home, BlindDateAssemblyActivity.class)
                    .putExtra("index", 6).putExtra("title", "为你心动"));
            assertTrue(AppRun.texts(layout(blindDate)).contains(first.getNickName()));
        } finally {
            server.stop();
        }
    }

    private static Activity openConditions(HomeActivity home) throws Exception {
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tabs_rg);
        AppRun.tap(tabs.getChildAt(tabs.getChildCount() - 1));
        AppRun.settle(1);
        AppRun.tap(home.findViewById(R.id.space_center_condition));
        Activity activity = AppRun.follow(home);
        assertEquals(MatcherConditionActivity.class, activity.getClass());
        return activity;
    }

    private static View dialog(Activity activity) {
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Activity layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return activity;
    }
}
