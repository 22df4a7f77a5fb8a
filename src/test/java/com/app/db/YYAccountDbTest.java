/*
 * Tests that YYAccountDb returns saved accounts with the most recent first, and that saving a
 * member again replaces its entry and moves it to the top. Reads are asynchronous, so accounts
 * polls the main looper until the callback delivers the list.
 */
package com.app.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.model.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YYAccountDbTest {

    private static AccountInfo account(String memberId, String account, String password) {
        AccountInfo info = new AccountInfo();
        info.setMemberId(memberId);
        info.setAccount(account);
        info.setPassword(password);
        return info;
    }

    /**
     * getAccountList answers through a callback. The helper polls up to 200 times at 10 ms, about
     * 2 seconds, idling the main looper each time. If the callback never comes, out.get(0) throws.
     */
    private static List<AccountInfo> accounts(YYAccountDb db) throws InterruptedException {
        final List<List<AccountInfo>> out = new ArrayList<List<AccountInfo>>();
        db.getAccountList(new YYAccountDb.IGetDBCallBack<List<AccountInfo>>() {
            @Override
            public void callBack(List<AccountInfo> result) {
                out.add(result);
            }
        });
        for (int i = 0; i < 200 && out.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out.get(0);
    }

    /** 启动页自动登录读第一条：最近保存的账号；同一用户再保存不重复，并排回最前 */
    @Test
    public void lastSavedAccountIsTheOneAutoLoginReads() throws Exception {
        YYAccountDb db = YYAccountDb.getInstance(RuntimeEnvironment.getApplication());
        db.saveAccountInfo(account("1001", "alice", "pw1"));
        // The short sleeps put the saves at distinct moments, so most-recent-first order between
        // them is never a tie.
        Thread.sleep(5);
        db.saveAccountInfo(account("1002", "bob", "pw2"));
        List<AccountInfo> list = accounts(db);
        assertEquals(2, list.size());
        assertEquals("bob", list.get(0).getAccount());
        assertEquals("pw2", list.get(0).getPassword());

        Thread.sleep(5);
        // Same member 1001 with a new password: the list must stay at two entries, with alice
        // first and carrying newpw.
        db.saveAccountInfo(account("1001", "alice", "newpw"));
        list = accounts(db);
        assertEquals(2, list.size());
        assertEquals("alice", list.get(0).getAccount());
        assertEquals("newpw", list.get(0).getPassword());
    }
}
