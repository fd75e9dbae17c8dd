package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import static com.garrorex.haoshengshuohua.testing.Ui.await;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.PersonsDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.SelectedDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.SelectedModel;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J31: from the textbook tab, update the catalogue over the SOAP service; the books land in ZD English's own database. */
@RunWith(RobolectricTestRunner.class)
public class LearnEnglishOfflineTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.alsoListen(880);
    }

    @Test
    public void catalogueUpdateStoresTextbooks() throws Exception {
        ZDMainActivity main = Robolectric.buildActivity(ZDMainActivity.class).setup().get();
        await(() -> main.findViewById(R.id.seleted_texttop_btn1) != null);
        main.findViewById(R.id.seleted_texttop_btn1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MuDownloadActivity.class.getName(), next.getComponent().getClassName());

        MuDownloadActivity update = Robolectric.buildActivity(MuDownloadActivity.class, next).setup().get();
        await(update::isFinishing);
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "getVernols".equals(r.action) && "zda".equals(r.field("lessonname"))));
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "GetmuluData".equals(r.action)));
        assertEquals("2", new PersonsDao(main).find("zda").getMuversion());
        List<SelectedModel> books = new SelectedDao(main).findAll("小学英语");
        assertEquals(2, books.size());
        assertEquals("三年级上册", books.get(0).getTitles());
        assertEquals(2, new SelectedDao(main).findMuAll().size());
    }
}
