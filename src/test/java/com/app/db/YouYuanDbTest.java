/*
 * Tests YouYuanDb's paged message history for one user. Messages are saved out of time order and
 * mixed with another user's, then read page by page through the asynchronous getUserMsgList. The
 * page helper polls the main looper until the callback delivers the list.
 */
package com.app.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.YYApplication;
import com.app.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = YYApplication.class)
public class YouYuanDbTest {

    private static Message message(String id, String uid, String createDate, String content) {
        Message m = new Message();
        m.setId(id);
        m.setUid(uid);
        m.setCreateDate(createDate);
        m.setContent(content);
        return m;
    }

    /**
     * Same polling as elsewhere: about 2 seconds of 10 ms steps, each idling the main looper. If
     * the callback never comes, out.get(0) throws.
     */
    private static List<Message> page(YouYuanDb db, String uid, int page, int size) throws InterruptedException {
        final List<List<Message>> out = new ArrayList<List<Message>>();
        db.getUserMsgList(uid, page, size, new YouYuanDb.IGetDBCallBack<List<Message>>() {
            @Override
            public void callBack(List<Message> result) {
                out.add(result);
            }
        });
        for (int i = 0; i < 200 && out.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out.get(0);
    }

    /** 聊天记录：第1页是最新的几条，页内从早到晚；下一页是更早的；只取这个用户的 */
    @Test
    public void storedMessagesComeBackInOrder() throws Exception {
        YouYuanDb db = YouYuanDb.getInstance();
        db.saveMessage(message("m1", "u1", "2024-01-01 10:00:00", "first"));
        // m3 is saved before m2, so the order checked below must come from createDate, not from
        // insertion order.
        db.saveMessage(message("m3", "u1", "2024-01-01 10:02:00", "third"));
        db.saveMessage(message("m2", "u1", "2024-01-01 10:01:00", "second"));
        // A later message for u2 must not show up in any page of u1.
        db.saveMessage(message("x1", "u2", "2024-01-01 10:03:00", "other"));

        // Page 1 of size 2 holds the two newest u1 messages (10:01 and 10:02), listed from earlier
        // to later, so second comes before third.
        List<Message> latest = page(db, "u1", 1, 2);
        assertEquals(2, latest.size());
        assertEquals("second", latest.get(0).getContent());
        assertEquals("third", latest.get(1).getContent());

        // Page 2 holds the one u1 message left over, the oldest at 10:00.
        List<Message> older = page(db, "u1", 2, 2);
        assertEquals(1, older.size());
        assertEquals("first", older.get(0).getContent());
    }
}
