/*
 * Walks ZD English's textbook flow against BackendServer. The update screen fetches the catalogue
 * and closes itself; the main screen is rebuilt to download the first book's audio and words, and
 * rebuilt again to choose that book. The chosen book then opens its first unit from the learn tab
 * and a multiple-choice question from the test tab. Each step is checked through the local daos,
 * the files on external storage and the shown texts. A second test moves external storage away
 * mid-download and expects the loading screen to close with nothing recorded. The main screen's
 * taps are spaced by sleeps because of its double-tap guard.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.util.List;

/** From the textbook tab, update the catalogue over the SOAP service (the books land in ZD English's own database), download a book's audio and words, choose it, open its first unit and its multiple-choice test. */
@RunWith(RobolectricTestRunner.class)
public class LearnEnglishOfflineTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    /**
     * Has BackendServer also listen on port 880 for this class's requests.
     */
    @Before
    public void setUp() {
        BackendServer.alsoListen(880);
    }

    @Test
    public void textbookIsDownloadedChosenAndStudied() throws Exception {
        ZDMainActivity main = Robolectric.buildActivity(ZDMainActivity.class).setup().get();
        // The catalogue button can appear only after startup work, so its presence is awaited.
        await(() -> main.findViewById(R.id.seleted_texttop_btn1) != null);
        main.findViewById(R.id.seleted_texttop_btn1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MuDownloadActivity.class.getName(), next.getComponent().getClassName());

        MuDownloadActivity update = Robolectric.buildActivity(MuDownloadActivity.class, next).setup().get();
        // The update screen finishes itself once the catalogue is stored, so finishing is the
        // signal to check the daos.
        await(update::isFinishing);
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "getVernols".equals(r.action) && "zda".equals(r.field("lessonname"))));
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "GetmuluData".equals(r.action)));
        // The daos read the books the update wrote: version "2" for zda and two books under 小学英语.
        assertEquals("2", new PersonsDao(main).find("zda").getMuversion());
        List<SelectedModel> books = new SelectedDao(main).findAll("小学英语");
        assertEquals(2, books.size());
        assertEquals("三年级上册", books.get(0).getTitles());
        assertEquals(2, new SelectedDao(main).findMuAll().size());

        // reopened as the update screen asks; download the first book, then reopen and choose it
        ZDMainActivity again = Robolectric.buildActivity(ZDMainActivity.class).setup().get();
        Thread.sleep(600); // Utils.isFastDoubleClick drops taps within 500 ms of the last
        // ant_three on the first book row starts DownloadActivity for that book.
        bookRow(again).findViewById(R.id.ant_three).performClick();
        Intent download = shadowOf(again).getNextStartedActivity();
        DownloadActivity loading = Robolectric.buildActivity(DownloadActivity.class, download).setup().get();
        await(loading::isFinishing);
        // FreshAppState's hostDevice created the Android folder, so the audio can land in
        // Android/data.
        File mp3 = new File(Environment.getExternalStorageDirectory(), "Android/data/pep3a.mp3");
        assertTrue(mp3.length() > 0);
        // The book's record now holds "2" in danyan after the download.
        assertEquals("2", new SelectedDao(main).find("", "", "pep3a").getDanyan());

        ZDMainActivity chosen = Robolectric.buildActivity(ZDMainActivity.class).setup().get();
        Thread.sleep(600);
        // ant_one_one chooses the book, and the main title then shows its name.
        bookRow(chosen).findViewById(R.id.ant_one_one).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("三年级上册", ((TextView) chosen.findViewById(R.id.tv_title)).getText().toString());
        LearnFragment learn = (LearnFragment) chosen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LearnFragment).findFirst().get();
        learn.getView().findViewById(R.id.learn_btn_yibang).performClick();
        XuexiActivity unit = Robolectric.buildActivity(XuexiActivity.class,
                shadowOf(chosen).getNextStartedActivity()).setup().get();
        assertEquals("苹果", ((TextView) unit.findViewById(R.id.xuexi_title_one_ch)).getText().toString());
        // "1/3" means the first of the unit's three words.
        assertEquals("1/3", ((TextView) unit.findViewById(R.id.xuexi_title_one_t)).getText().toString());
        assertEquals(2, shownRows((ViewGroup) unit.findViewById(R.id.xuexi_playmode_iv).getParent())); // 播放模式 over its picture
        // The unit found its downloaded audio, so no file-missing toast was shown.
        assertNotEquals(unit.getString(R.string.filenoexist), ShadowToast.getTextOfLatestToast());

        // the test tab's multiple choice: a word of the unit and four answers, the right one among them
        ((ViewPager) chosen.findViewById(R.id.pager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ExamFragment exam = (ExamFragment) chosen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExamFragment).findFirst().get();
        exam.getView().findViewById(R.id.btn_yibang).performClick();
        YibangxianActivity choice = Robolectric.buildActivity(YibangxianActivity.class,
                shadowOf(chosen).getNextStartedActivity()).setup().get();
        String word = ((TextView) choice.findViewById(R.id.yibangxian_title_one)).getText().toString();
        // Maps each of the unit's three words to its English. Any other word gives null and fails
        // the assert.
        String english = new java.util.HashMap<String, String>() {{ put("苹果", "apple"); put("香蕉", "banana"); put("猫", "cat"); }}.get(word);
        StringBuilder answers = new StringBuilder();
        // Joins the four answer texts, each followed by a space.
        for (int id : new int[]{R.id.yibangxian_btn_0, R.id.yibangxian_btn_1, R.id.yibangxian_btn_2, R.id.yibangxian_btn_3}) {
            answers.append(((TextView) choice.findViewById(id)).getText()).append(' ');
        }
        // An answer ends in "、" and the English word, so with "、cat " the trailing space stops
        // "catch" from matching.
        assertTrue(word + ": " + answers, english != null && answers.toString().contains("、" + english + " "));
    }

    @Test
    public void failedAudioDownloadClosesTheLoadingScreen() throws Exception {
        ZDMainActivity main = Robolectric.buildActivity(ZDMainActivity.class).setup().get();
        await(() -> main.findViewById(R.id.seleted_texttop_btn1) != null);
        main.findViewById(R.id.seleted_texttop_btn1).performClick();
        MuDownloadActivity update = Robolectric.buildActivity(MuDownloadActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        await(update::isFinishing);
        // On finishing, the update screen asks for the main screen again, which is why the test
        // rebuilds it.
        assertEquals(ZDMainActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());

        ZDMainActivity again = Robolectric.buildActivity(ZDMainActivity.class).setup().get();
        Thread.sleep(600);
        bookRow(again).findViewById(R.id.ant_three).performClick();
        // no storage card in the device: the book's audio cannot be written, and the loading screen closes
        ShadowEnvironment.setExternalStorageDirectory(new File(Environment.getExternalStorageDirectory(), "unmounted").toPath());
        DownloadActivity loading = Robolectric.buildActivity(DownloadActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        await(loading::isFinishing);
        // A failed load closes without sending the main screen on, unlike the finished update
        // above.
        assertNull(shadowOf(loading).getNextStartedActivity()); // not sent on as a finished update
        // No mp3 name is recorded for pep3a when its audio failed.
        assertEquals("", new SelectedDao(main).find("", "", "pep3a").getMp3name());
        Thread.sleep(600); // the taps' time is kept in a static: the next test's first tap is no double tap
    }

    /**
     * A ListView only creates row views during layout, so it is laid out 480x800 before its first
     * child is read; without this, getChildAt(0) would be null.
     */
    private static View bookRow(ZDMainActivity main) {
        ListView books = main.findViewById(R.id.listView);
        books.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        books.layout(0, 0, 480, 800);
        return books.getChildAt(0);
    }
}
