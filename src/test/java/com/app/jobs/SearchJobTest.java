/*
 * Runs search and match flows for account 10001 under Robolectric, each test with its own server
 * stopped in finally. conditionsSearchPkAndFavourite is one chain: it saves a province and an
 * 18~26 age range, searches on the discovery tab, then uses the first user found for PK, "is your
 * favourite" and the blind-date list, so each step depends on the earlier ones. The two QA tests
 * share answerHerFirstQuestion, which builds the question list as JSON, parses it with Gson and
 * passes it in the intent. openConditions, dialog and text are lookups shared by these steps.
 */
package com.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppRun;
import com.app.R;
import com.app.YYApplication;
import com.app.constants.KeyConstants;
import com.app.model.AdapterModeMember;
import com.app.model.QaQuestion;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.ui.activity.AnswerTaQuestionActivity;
import com.app.ui.activity.BlindDateAssemblyActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.IsYourFavoriteActivity;
import com.app.ui.activity.MatchQauestionActivity;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.PKActivity;
import com.app.widget.pickerView.DialogPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.StubServer;

/** Matcher conditions are saved and the search follows them; PK and "is your favourite" greet the chosen user;
 * an answered question shows in the match degree, and 下一题 brings up the next one. */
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
            assertTrue(AppRun.texts(matcher).containsAll(Arrays.asList("地区", "年龄", "身高"))); // each row says what it sets
            AppRun.tap(matcher.findViewById(R.id.search_condition_area));
            AppRun.settle(1);
            // The picker dialog's decor view, taken from the activity's manager under the tag
            // "dialog".
            View wheel = dialog(matcher);
            ((DialogPickerView) wheel.findViewById(R.id.number_picker_province)).changeValueByOne(true);
            AppRun.tap(wheel.findViewById(R.id.btn_ok));
            // Kept to compare with the reopened screen and with the search results.
            String province = text(matcher, R.id.search_condition_area_select);
            assertNotEquals("不限制", province);
            AppRun.tap(matcher.findViewById(R.id.search_condition_age)); // age 18~26
            AppRun.settle(1);
            wheel = dialog(matcher);
            ((DialogPickerView) wheel.findViewById(R.id.number_picker_province)).changeValueByOne(true);
            for (int i = 0; i < 8; i++) {
                ((DialogPickerView) wheel.findViewById(R.id.number_picker_city)).changeValueByOne(true);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            AppRun.tap(wheel.findViewById(R.id.btn_ok));
            assertEquals("18~26岁", text(matcher, R.id.search_condition_age_select));
            // Saving must finish the screen, and reopening it must show the same province.
            AppRun.tap(matcher.findViewById(R.id.search_fragment_condition_save_btn));
            AppRun.settle(2);
            assertTrue(matcher.isFinishing());
            assertEquals(province, text(openConditions(home), R.id.search_condition_area_select));

            // the discovery tab searches again with the saved province: its users come first
            AppRun.tap(((ViewGroup) home.findViewById(R.id.tabs_rg)).getChildAt(0));
            AppRun.settle(3);
            ArrayList<AdapterModeMember> found = YYApplication.getInstance().getApiGetYuanfen().getListGroup();
            // The first row's memberMode1 user must come from the saved province.
            UserBase first = found.get(0).getItemMap().get("memberMode1").getUserBase();
            assertEquals(province, first.getArea().getProvinceName());
            // Every found user must be within the saved upper bound of 26.
            for (AdapterModeMember row : found) { // none older than the saved range
                for (com.app.model.Recommend m : row.getItemMap().values()) {
                    assertTrue(m.getUserBase().getAge() <= 26);
                }
            }

            // PK over the recommended users (as a registration leaves them): picking the left one greets her
            ArrayList<UserBase> pair = new ArrayList<UserBase>();
            pair.add(first);
            pair.add(found.get(0).getItemMap().get("memberMode2").getUserBase());
            YYApplication.getInstance().setListRecommendMember(pair);
            Activity pk = AppRun.run(new Intent(home, PKActivity.class));
            assertTrue(AppRun.texts(pk).contains(first.getNickName()));
            // The left side holds the first user, and choosing it must finish PK.
            AppRun.tap(pk.findViewById(R.id.left_layout));
            AppRun.settle(2);
            assertTrue(pk.isFinishing());

            // "is your favourite" lists users not yet in touch: no longer her; a hello there marks the row
            Activity favourite = AppRun.run(new Intent(home, IsYourFavoriteActivity.class));
            // The user greeted through PK is no longer listed.
            assertFalse(AppRun.texts(favourite).contains(first.getNickName()));
            assertFalse(AppRun.texts(favourite).contains("晴天")); // 28, outside the saved 18~26
            // The first hello button of the laid-out list is tapped, and its label must change to
            // 已打招呼.
            TextView hello = (TextView) AppRun.layout(favourite).findViewById(R.id.search_list_item_user_hello);
            AppRun.tap(hello);
            AppRun.settle(2);
            assertEquals("已打招呼", hello.getText().toString());

            // Index 6 and the title pick the blind-date list that must include the first user.
            Activity blindDate = AppRun.run(new Intent(home, BlindDateAssemblyActivity.class)
                    .putExtra("index", 6).putExtra("title", "为你心动"));
            AppRun.layout(blindDate);
            assertTrue(AppRun.texts(blindDate).contains(first.getNickName()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void answeredQuestionShowsBothAnswersInMatchDegree() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.saveAccount("10001", "m10001", "123456");
            Activity home = AppRun.startApp();
            // 小雨's question answered on 回答问题 as she does; 查看匹配度 then lists it with both answers
            Activity answer = answerHerFirstQuestion(home, "");
            // This button opens MatchQauestionActivity through follow.
            AppRun.tap(answer.findViewById(R.id.qa_change_question_id));
            Activity match = AppRun.follow(answer);
            assertEquals(MatchQauestionActivity.class, match.getClass());
            List<String> texts = AppRun.texts(match);
            // 出去走走 must appear twice: once as her answer and once as his.
            assertTrue(texts.toString(), texts.contains("周末你更喜欢怎么过？") && Collections.frequency(texts, "出去走走") == 2);
            // no conditions saved, the one question both answered answered alike: her space reads 100%
            Activity space = AppRun.run(new Intent(home, MemberSpaceActivity.class).putExtra("userBase", answer.getIntent().getSerializableExtra("user")));
            assertTrue(AppRun.texts(space).toString(), AppRun.texts(space).contains("她和你的匹配度100%"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void nextQuestionFollowsAnAnsweredOne() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.saveAccount("10001", "m10001", "123456");
            Activity home = AppRun.startApp();
            // with a second question left, the answers page offers 下一题, which brings it up
            Activity answer = answerHerFirstQuestion(home, ",{\"id\":5,\"type\":\"1\",\"text\":\"你喜欢看电影吗？\",\"listQaAnswer\":"
                    + "[{\"id\":51,\"text\":\"喜欢\"},{\"id\":52,\"text\":\"一般\"}]}");
            AppRun.tap(AppRun.findText(AppRun.layout(answer), "下一题"));
            AppRun.settle(1);
            assertTrue(AppRun.texts(answer).toString(), AppRun.texts(answer).contains("你喜欢看电影吗？"));
        } finally {
            server.stop();
        }
    }

    /** Opens 回答问题 on 小雨's question (then the further ones given) and answers it with 出去走走. */
    private static Activity answerHerFirstQuestion(Activity home, String more) throws Exception {
        // The other user, with id 10004, parsed from JSON the way the app's models are read.
        User her = new Gson().fromJson("{\"id\":\"10004\",\"nickName\":\"小雨\"}", User.class);
        // more is placed before the closing bracket, so it must be empty or begin with a comma.
        String json = "[{\"id\":1,\"type\":\"1\",\"text\":\"周末你更喜欢怎么过？\",\"listQaAnswer\":"
                + "[{\"id\":11,\"text\":\"宅在家里\"},{\"id\":12,\"text\":\"出去走走\"}]}" + more + "]";
        ArrayList<QaQuestion> questions = new Gson().fromJson(json, new TypeToken<ArrayList<QaQuestion>>() { }.getType());
        Activity answer = AppRun.run(new Intent(home, AnswerTaQuestionActivity.class).putExtra("user", her)
                .putExtra(KeyConstants.KEY_LIST, questions));
        ListView answers = (ListView) answer.findViewById(R.id.qa_listview);
        // Position 1 is answer 12, 出去走走. getChildAt(1) needs the list already laid out by
        // AppRun.run.
        answers.performItemClick(answers.getChildAt(1), 1, 1);
        // The answer is sent, then settle runs before the caller reads any result.
        AppRun.tap(answer.findViewById(R.id.qa_send_question_id));
        AppRun.settle(2);
        return answer;
    }

    private static Activity openConditions(HomeActivity home) throws Exception {
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tabs_rg);
        // The last tab is My Space, where the conditions row lives.
        AppRun.tap(tabs.getChildAt(tabs.getChildCount() - 1));
        AppRun.settle(1);
        AppRun.tap(home.findViewById(R.id.space_center_condition));
        Activity activity = AppRun.follow(home);
        assertEquals(MatcherConditionActivity.class, activity.getClass());
        return activity;
    }

    private static View dialog(Activity activity) {
        // Throws if no fragment is tagged "dialog".
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
    }

    private static String text(Activity activity, int id) {
        // Reads a TextView's current text by id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
