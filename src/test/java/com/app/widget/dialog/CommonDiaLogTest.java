/*
 * Tests CommonDiaLog and CommentDeteleDialog by showing each one in a bare FragmentActivity and
 * clicking its views. The shared listener records ok and cancel calls in calls. The dialog's type
 * number and text array decide which texts, buttons and list show.
 */
package com.app.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonDiaLogTest {

    /**
     * Ok and cancel calls, in order, so a test can check both which callback ran and how often.
     */
    private final List<String> calls = new ArrayList<>();

    private final CommonDiaLog.DialogListener listener = new CommonDiaLog.DialogListener() {
        @Override
        public void onClickOk() {
            calls.add("ok");
        }

        @Override
        public void onClickCancal() {
            calls.add("cancel");
        }
    };

    /**
     * executePendingTransactions commits the show at once, so the dialog's view exists when
     * getView is read; idling the main looper runs any work posted during the show.
     */
    private View show(CommonDiaLog dialog) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager());
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    /** 五项文字：标题、内容、提示、确定、取消；确定按钮回调 onClickOk 并关闭 */
    @Test
    public void okButtonCallsOnClickOk() {
        // Type 5 takes five texts: title, content, tip, ok and cancel. The tip here is empty, and
        // the check below expects its view to be GONE.
        CommonDiaLog dialog = CommonDiaLog.newInstance(5, new String[]{"提示", "确认退出应用吗？", "", "退出", "取消"}, listener);
        View view = show(dialog);
        assertEquals("退出", ((Button) view.findViewById(R.id.common_dialog_ok)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.common_dialog_tip).getVisibility());
        view.findViewById(R.id.common_dialog_ok).performClick();
        // Idles the looper so the dismissal that follows the click finishes before isAdded is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok]", calls.toString());
        assertFalse(dialog.isAdded());
    }

    /** 类型 2 只给三项时，第三项是确定按钮文字；取消按钮回调 onClickCancal */
    @Test
    public void typeTwoThirdTextIsOkButtonAndCancelCallsOnClickCancal() {
        // Only three texts are given, so the cancel button's 取消 must come from the dialog itself.
        View view = show(CommonDiaLog.newInstance(2, new String[]{"加入黑名单", "加入黑名单后，你将不再收到对方的消息", "拉黑"}, listener));
        assertEquals("拉黑", ((Button) view.findViewById(R.id.common_dialog_ok)).getText().toString());
        assertEquals("取消", ((Button) view.findViewById(R.id.common_dialog_cancel)).getText().toString());
        view.findViewById(R.id.common_dialog_cancel).performClick();
        // No looper idle is needed first; the test expects the cancel callback to run within
        // performClick.
        assertEquals("[cancel]", calls.toString());
    }

    /** 类型 13 是选项列表，点选回调位置和文字 */
    @Test
    public void listTypeCallsItemListenerWithPositionAndText() {
        final List<String> picked = new ArrayList<>();
        // Type 13 takes the DialogItemListener overload, and the texts become list items instead
        // of a message.
        View view = show(CommonDiaLog.newInstance(13, new String[]{"你喜欢旅行吗？", "你会做饭吗？"}, new CommonDiaLog.DialogItemListener() {
            @Override
            public void onItemClickListener(int position, String text) {
                picked.add(position + ":" + text);
            }
        }));
        ListView list = (ListView) view.findViewById(R.id.common_dialog_list);
        // The button row is hidden for the list type.
        assertEquals(View.GONE, view.findViewById(R.id.common_dialog_buttons).getVisibility());
        // Clicks position 1 with id 1 and no item view; the listener gets that position and the
        // text at it.
        list.performItemClick(null, 1, 1);
        assertEquals("[1:你会做饭吗？]", picked.toString());
    }

    /** 类型 10 的标题由过滤类型决定 */
    @Test
    public void filterTypeTitleComesFromStrType() {
        // This overload takes a second number (2 here), and the title below is expected to follow
        // from it rather than from a given text.
        CommonDiaLog dialog = CommonDiaLog.newInstance(10, 2, "有3封无头像用户的来信", listener);
        View view = show(dialog);
        assertEquals("过滤无头像信件", ((TextView) view.findViewById(R.id.common_dialog_title)).getText().toString());
    }

    /** 删除确认框：确定才回调 sure()，取消不回调 */
    @Test
    public void commentDeleteOnlyOkCallsSure() {
        final List<String> sure = new ArrayList<>();
        CommentDeteleDialog.DeleteItemInterface callback = new CommentDeteleDialog.DeleteItemInterface() {
            @Override
            public void sure() {
                sure.add("sure");
            }
        };
        // Two separate dialogs share one callback. After cancel the list must still be empty, and
        // after ok it must hold exactly one sure.
        CommentDeteleDialog cancelled = CommentDeteleDialog.newInstance("删除", "要删除所选的内容？");
        cancelled.setDeleteItemInterface(callback);
        show(cancelled).findViewById(R.id.common_dialog_cancel).performClick();
        assertEquals("[]", sure.toString());
        CommentDeteleDialog confirmed = CommentDeteleDialog.newInstance("删除", "要删除所选的内容？");
        confirmed.setDeleteItemInterface(callback);
        show(confirmed).findViewById(R.id.common_dialog_ok).performClick();
        assertEquals("[sure]", sure.toString());
    }
}
