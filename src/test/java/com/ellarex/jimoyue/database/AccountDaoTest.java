/*
 * Robolectric test that saves two conversation rows through the AccountDao from AppComponent and
 * reads one back by id. It checks that the total unread count follows the per-row counts, both
 * before and after one row is cleared.
 */
package com.ellarex.jimoyue.database;

import com.ellarex.jimoyue.data.model.HuanXinUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountDaoTest {

    @Test
    public void conversationRowIsSavedReadBackAndItsUnreadCountCleared() {
        AccountDao dao = AppComponent.getInstance().getAccountDao();
        dao.saveUser(new HuanXinUser("10001", "Anna", "http://x/a.png", "100010001", "1", "hello", 3, "1700000000000", 0));
        dao.saveUser(new HuanXinUser("10002", "Bea", "", "100010002", "1", "hi", 2, "1700000000001", 0));

        HuanXinUser anna = dao.getUserById("10001");
        assertEquals("hello", anna.getLastMsg());
        assertEquals(3, anna.getMsgNum());
        // 5 is the sum of the unread counts saved for the two rows: 3 for 10001 and 2 for 10002.
        assertEquals(5, dao.getTotalUnreadCount());

        dao.clearUnreadCount(anna);
        // Fetches the row again instead of reading anna, so the cleared count has to have been
        // stored, not just set on the object.
        assertEquals(0, dao.getUserById("10001").getMsgNum());
        // With 10001 now at 0, only the 2 from 10002 remain.
        assertEquals(2, dao.getTotalUnreadCount());
    }
}
