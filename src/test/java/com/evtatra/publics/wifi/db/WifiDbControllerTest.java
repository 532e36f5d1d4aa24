/*
 * Robolectric tests of WifiDbController on the show history, Wi-Fi points and event messages.
 * Saving a history entry for a singer already stored leaves one row per singer, holding the latest
 * visit, and room ids can be updated for a whole list. An expired point is returned once by
 * findExpiredPoints and not again. Messages are saved, updated by id, deleted only for their
 * owner, and cleared all at once.
 */
package com.evtatra.publics.wifi.db;

import com.evtatra.dudu.model.DuduShowHistoryModel;
import com.evtatra.publics.wifi.utils.WifiPoint;
import com.evtatra.universal.bean.Event_msgEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The upserts and deletes the live history and the message list rest on; the points' expiry. */
@RunWith(RobolectricTestRunner.class)
public class WifiDbControllerTest {

    /**
     * Builds a history entry whose nick is derived from the singer id.
     */
    private static DuduShowHistoryModel visit(int singer, long time, String room) {
        DuduShowHistoryModel model = new DuduShowHistoryModel();
        model.setSingerid(singer);
        model.setNick("singer" + singer);
        model.setTime(time);
        model.setRoomid(room);
        return model;
    }

    @Test
    public void showHistoryKeepsOneRowPerSingerLatestFirst() {
        WifiDbController db = WifiDbController.getInstance();
        db.saveShowHistory(visit(7, 1000, "r1"));
        db.saveShowHistory(visit(8, 2000, "r2"));
        db.saveShowHistory(visit(7, 3000, "r3"));
        List<DuduShowHistoryModel> list = db.findShowHistories();
        // Sorting by the model's own order puts singer 7, last visited at 3000, before singer 8 at
        // 2000.
        Collections.sort(list);
        assertEquals(2, list.size());
        assertEquals(7, list.get(0).getSingerid());
        assertEquals("r3", list.get(0).getRoomid());
        // Changes the second entry's room id to "0" and writes the whole list back, then reads it
        // again to check the update stuck.
        list.get(1).setRoomid("0");
        db.updateShowHistoryRoomIds(list);
        Collections.sort(list = db.findShowHistories());
        assertEquals("0", list.get(1).getRoomid());
    }

    @Test
    public void anUnlockedPointExpiresOnceAnHour() throws Exception {
        WifiDbController db = WifiDbController.getInstance();
        WifiPoint point = new WifiPoint("OldPsk", "02:00:00:00:00:07", WifiPoint.SECURITY_PSK);
        // Dated two hours back, so it is past an hour old.
        point.setTimeMillis(System.currentTimeMillis() - 2 * 3600000L);
        db.getDbUtils().save(point);
        assertEquals(1, db.findExpiredPoints().size());
        // A second query right after returns nothing, so the first call must change the stored
        // point.
        assertEquals(0, db.findExpiredPoints().size());
    }

    @Test
    public void messagesAreReplacedByIdAndDeletedPerOwner() {
        WifiDbController db = WifiDbController.getInstance();
        // Three messages for two owners: two belong to u1 and one to u2.
        for (String owner : new String[]{"u1", "u1", "u2"}) {
            Event_msgEntity msg = new Event_msgEntity();
            msg.setOpen_id(owner);
            msg.setEvent_type(5);
            db.saveEventMsg(msg);
        }
        Event_msgEntity first = db.findEventMsgs().get(0);
        first.setEvent_describe("read");
        db.saveEventMsg(first);
        // Saving the first message again with its id updates it in place, so the count stays at
        // three.
        assertEquals(3, db.findEventMsgs().size());
        db.deleteEventMsg("u2", first.getId());
        // Deleting under the wrong owner removes nothing.
        assertEquals(3, db.findEventMsgs().size());
        db.deleteEventMsg("u1", first.getId());
        assertEquals(2, db.findEventMsgs().size());
        db.deleteAllEventMsgs();
        assertEquals(0, db.findEventMsgs().size());
    }
}
