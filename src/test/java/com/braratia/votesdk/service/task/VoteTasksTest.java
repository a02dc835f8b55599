package com.braratia.votesdk.service.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.braratia.votesdk.VoteSDKTest;
import com.braratia.votesdk.bean.ClientVoteItemBean;
import com.braratia.votesdk.dao.VoteDataBaseHelper;
import com.braratia.votesdk.dao.impl.ClientVoteModelDaoImpl;
import com.braratia.votesdk.dao.model.ClientVoteModel;
import com.braratia.votesdk.data.VotesdkDataFacade;
import com.braratia.votesdk.data.bean.ClientVoteJsonData;
import com.braratia.votesdk.event.HandleVoteEvent;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VoteTasksTest {
    private final Object[] result = new Object[1];
    private HandleVoteEvent event;

    public void onEvent(HandleVoteEvent e) {
        event = e;
    }

    private static ClientVoteItemBean item(int id, String count) {
        ClientVoteItemBean item = new ClientVoteItemBean();
        item.setItemid(id);
        item.setItemcount(count);
        return item;
    }

    private boolean reply(ClientVoteModel vote, Integer itemid) throws Exception {
        result[0] = null;
        new ReplyVoteTask() {
            @Override
            protected void onSuccess(Boolean ok) {
                result[0] = ok;
            }
        }.withClientVoteModel(vote).withItemid(new Integer[]{itemid}).execute();
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (Boolean) result[0];
    }

    @Test
    public void replyUpdatesCountsStoresAndPosts() throws Exception {
        StubServer server = StubServer.start(0, 0);
        try {
            VoteSDKTest.setUp(server.webUrl());
            List<ClientVoteItemBean> items = new ArrayList<ClientVoteItemBean>();
            items.add(item(1, "0"));
            items.add(item(2, "0"));
            ClientVoteJsonData json = new ClientVoteJsonData();
            json.setUserid("alice@readkids.local");
            json.setVoteItemsList(items);
            String voteid = new VotesdkDataFacade().createVote(json).getResultData().get("voteid");
            // others voted before: 2 for item 1, 1 for item 2
            items.set(0, item(1, "2"));
            items.set(1, item(2, "1"));
            new ClientVoteModelDaoImpl().save(new ClientVoteModel(null, voteid, "alice@readkids.local", "Trip?", "",
                    0, 0, false, new Gson().toJson(items), "[]"));
            ClientVoteModel vote = new ClientVoteModelDaoImpl().querySelf("alice@readkids.local", 0).get(0);
            EventBus.getDefault().register(this);

            assertTrue(reply(vote, 2));
            assertEquals(1, event.eventCode);
            // what the database holds
            Cursor row = VoteDataBaseHelper.getInstance().getDaoSession().getDatabase()
                    .rawQuery("SELECT VOTERESULT, VOTE_ITEMS_JSON FROM CLIENT_VOTE_MODEL", null);
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(0));
            List<ClientVoteItemBean> counted = new Gson().fromJson(row.getString(1),
                    new com.google.gson.reflect.TypeToken<List<ClientVoteItemBean>>() {
                    }.getType());
            assertEquals("2", counted.get(1).getItemcount());
            assertEquals("50", counted.get(0).getItempercent());
            assertEquals("50", counted.get(1).getItempercent());
            row.close();

            // the server refuses a second reply of the same user: nothing changes
            event = null;
            assertFalse(reply(vote, 1));
            assertEquals(null, event);
            assertEquals("2", vote.getVoteItemsList().get(0).getItemcount());
        } finally {
            EventBus.getDefault().unregister(this);
            server.stop();
        }
    }

    @Test
    public void rotatedPhotoBecomesUprightThumbnail() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] plain = jpeg.toByteArray();
        // an EXIF segment with orientation 6 (turn 90 degrees) right after the JPEG's SOI marker
        byte[] exif = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};
        File photo = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(plain, 0, 2);
        out.write(exif);
        out.write(plain, 2, plain.length - 2);
        out.close();
        File thumb = new File(photo.getParentFile(), "thumb/" + photo.getName());

        new HandleImageTask() {
            @Override
            protected void onSuccess(Object o) {
            }
        }.withFilePath(photo.getAbsolutePath()).withThumbPath(thumb.getAbsolutePath()).run();

        Bitmap upright = BitmapFactory.decodeFile(thumb.getAbsolutePath());
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
    }
}
