/*
 * Robolectric tests that drive DashboardActivity through the helpers inherited from
 * DashboardTestBase. Each test seeds shared preferences, launches the activity, and taps tiles or
 * views. It then checks the next started intent, the preferences the activity wrote, or the grid
 * adapter's contents. Shared preferences carry state from a test's setup into the activity and on
 * to a later relaunch, so persisted tile order, first-run flags and the translation backup are all
 * read back from them. Tiles are addressed by their DashboardItem id, and several tests repeat a
 * tap after offline() to compare the two paths.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.quamera.bibliasagrada.reinavalera.mujer.DashboardTestBase;
import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.model.DashboardItem;
import br.com.quamera.bibliasagrada.reinavalera.mujer.view.DynamicGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DashboardActivityTest extends DashboardTestBase {
    /**
     * Walks the grid adapter in position order and collects each DashboardItem id, so order
     * assertions can compare plain lists; a default launch yields 1 through 26.
     */
    private List<Integer> tileIds(DashboardActivity activity) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < grid(activity).getAdapter().getCount(); i++) {
            ids.add(((DashboardItem) grid(activity).getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    /**
     * Keeps calling nextStarted until it returns null and records each intent. It records the
     * component's short class name, or the action when the intent has no component, so a test can
     * check whether a screen was started among several intents.
     */
    private List<String> startedClasses(DashboardActivity activity) {
        List<String> names = new ArrayList<>();
        for (Intent intent = nextStarted(activity); intent != null; intent = nextStarted(activity)) {
            names.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName());
        }
        return names;
    }

    @Test
    public void launchShowsTheTwentySixTilesInTheDefaultOrder() {
        DashboardActivity activity = relaunch();
        List<Integer> ids = tileIds(activity);
        assertEquals(26, ids.size());
        // In the default order, position i holds id i + 1.
        for (int i = 0; i < 26; i++) {
            assertEquals(i + 1, (int) ids.get(i));
        }
        DashboardItem first = (DashboardItem) grid(activity).getAdapter().getItem(0);
        assertEquals("Bíblia", first.getLabel());
        assertEquals(R.drawable.bible, first.getIconResourceId());
        // The title bar background must be a ColorDrawable in the current primary colour; the
        // colour picker test checks the same view after a change.
        assertEquals(activity.getPrimaryColor(), ((ColorDrawable) activity.findViewById(R.id.dashboardTitle).getBackground()).getColor());
    }

    @Test
    public void firstLaunchRunsItsOneTimeStepsOnce() throws Exception {
        DashboardActivity activity = launch();
        // These flags are read with a default of true, so a false result proves the first launch
        // wrote them.
        assertFalse(prefs().getBoolean("PRIMEIRA_EXECUCAO", true));
        assertFalse(prefs().getBoolean("TOPICS_MOVED", true));
        assertTrue(startedClasses(activity).contains(".activity.SelectBibleTranslationTabActivity"));
        View prompt = findText(activity.getWindow().getDecorView(), activity.getString(R.string.topics_moved));
        assertNotNull(prompt);
        File extracted = new File(activity.getApplicationInfo().dataDir, "mp3/temas.mp3");
        // The bundled topics file is extracted in the background behind a dialog. The test polls
        // until the file exists and the dialog has closed before it reads the extraction flag.
        waitUntil(() -> extracted.exists() && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(prefs().getBoolean("EXTRACTING_BD_FROM_ZIP_BY_FIRST_TIME", true));

        // A second launch with the flags already false must start neither the translation picker
        // nor the prompt, which shows these steps run once.
        DashboardActivity second = launch();
        assertFalse(startedClasses(second).contains(".activity.SelectBibleTranslationTabActivity"));
        assertNull(findText(second.getWindow().getDecorView(), second.getString(R.string.topics_moved)));
    }

    /**
     * Matches visible text and content descriptions, and returns the first match or null so
     * callers can assert absence with assertNull.
     */
    private View findText(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return views.isEmpty() ? null : views.get(0);
    }

    @Test
    public void draggingATileMovesItAndTheDropSavesTheOrder() {
        DashboardActivity activity = relaunch();
        DynamicGridView grid = grid(activity);
        View first = grid.getChildAt(0);
        // The long click on position 0 starts dragging tile id 1; the last argument is that tile's
        // id.
        grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 1);
        View third = grid.getChildAt(2);
        long now = SystemClock.uptimeMillis();
        // Moving to the centre of the third cell reorders the tiles while the drag is still live:
        // dragged tile 1 lands at position 2 and tiles 2 and 3 shift left, giving 2, 3, 1 before
        // any drop.
        grid.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, third.getLeft() + third.getWidth() / 2f, third.getTop() + third.getHeight() / 2f, 0));
        assertEquals(List.of(2, 3, 1), tileIds(activity).subList(0, 3));
        // The order is persisted on ACTION_UP as colon-separated ids with a trailing colon.
        // String.split drops the trailing empty piece, so 26 pieces means every tile is stored
        // once.
        grid.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, third.getLeft() + 1, third.getTop() + 1, 0));
        assertTrue(prefs().getString("dashboard-icons-order", "").startsWith("2:3:1:4:5:"));
        assertEquals(26, prefs().getString("dashboard-icons-order", "").split(":").length);

        // A fresh relaunch must rebuild the grid from the saved order.
        assertEquals(List.of(2, 3, 1), tileIds(relaunch()).subList(0, 3));
    }

    @Test
    public void aSavedOrderSkipsUnknownIdsAndRepeatsDuplicates() {
        // In "3:99:3:1:", 99 matches no tile and is dropped, and 3 is kept twice. The grid then
        // holds exactly 3, 3, 1, with none of the other default tiles appended.
        prefs().edit().putString("dashboard-icons-order", "3:99:3:1:").commit();
        assertEquals(List.of(3, 3, 1), tileIds(relaunch()));
    }

    @Test
    public void backOpensTheExitScreenWhichClosesTheApp() {
        DashboardActivity activity = relaunch();
        // Back starts ExitAppActivity and finishes the dashboard, and the exit activity is already
        // finishing once it has been set up.
        activity.onBackPressed();
        Intent exit = nextStarted(activity);
        assertEquals(ExitAppActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(Robolectric.buildActivity(ExitAppActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void anInterruptedTranslationDownloadIsRestoredFromTheBackup() {
        // Simulates an interrupted download: the processing flag is still set, and the current
        // locale "en" differs from the backup. The relaunch must copy every BACKUP_TRANSLATION_*
        // value over its TRANSLATION_* key and then clear the flag.
        prefs().edit().putBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", true)
                .putString("TRANSLATION_LOCALE_CODE", "en").putString("BACKUP_TRANSLATION_LOCALE_CODE", "es")
                .putString("BACKUP_TRANSLATION_INITIALS", "RVR").putString("BACKUP_TRANSLATION_DB_VERSE_FILE_PATH", "/v.db")
                .putBoolean("BACKUP_TRANSLATION_ONLY_NT", true).commit();
        relaunch();
        assertEquals("es", prefs().getString("TRANSLATION_LOCALE_CODE", null));
        assertEquals("RVR", prefs().getString("TRANSLATION_INITIALS", null));
        assertEquals("/v.db", prefs().getString("TRANSLATION_DB_VERSE_FILE_PATH", null));
        assertTrue(prefs().getBoolean("TRANSLATION_ONLY_NT", false));
        assertFalse(prefs().getBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", true));
    }

    @Test
    public void aBackupWithoutVersePathIsNotRestoredButTheFlagIsCleared() {
        // No backup verse path is stored, so the current initials "NVI" must survive while the
        // processing flag is still cleared.
        prefs().edit().putBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", true).putString("TRANSLATION_INITIALS", "NVI")
                .putString("BACKUP_TRANSLATION_LOCALE_CODE", "es").putString("BACKUP_TRANSLATION_INITIALS", "RVR").commit();
        relaunch();
        assertEquals("NVI", prefs().getString("TRANSLATION_INITIALS", null));
        assertFalse(prefs().getBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", true));
    }

    /**
     * Stores the testament flags, a saved book and chapter 7, then relaunches and taps tile 1. It
     * asserts that MainActivity is started and returns that intent so callers check only its
     * extras.
     */
    private Intent openBible(boolean onlyOt, boolean onlyNt, int book) {
        prefs().edit().putBoolean("TRANSLATION_ONLY_OT", onlyOt).putBoolean("TRANSLATION_ONLY_NT", onlyNt)
                .putInt("BOOK_ID", book).putInt("CHAPTER_NUMBER", 7).commit();
        DashboardActivity activity = relaunch();
        tapTile(activity, 1);
        Intent intent = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void bibleOpensTheSavedBookAndChapter() {
        Intent intent = openBible(false, false, 43);
        // Book and chapter travel as string extras, not ints.
        assertEquals("43", intent.getStringExtra("BOOK_ID"));
        assertEquals("7", intent.getStringExtra("CHAPTER_NUMBER"));
    }

    @Test
    public void bibleKeepsToTheTestamentOfTheTranslation() {
        // Worked cases: with OT-only and saved book 43, the Bible opens at book 1, chapter 1;
        // OT-only with book 39 keeps 39. NT-only with book 5 moves to 40, and with both flags set,
        // book 5 also gives 40.
        assertEquals("1", openBible(true, false, 43).getStringExtra("BOOK_ID"));
        assertEquals("1", openBible(true, false, 43).getStringExtra("CHAPTER_NUMBER"));
        assertEquals("39", openBible(true, false, 39).getStringExtra("BOOK_ID"));
        assertEquals("40", openBible(false, true, 5).getStringExtra("BOOK_ID"));
        assertEquals("40", openBible(true, true, 5).getStringExtra("BOOK_ID"));
    }

    @Test
    public void screenTilesOpenTheirScreens() {
        // tiles and screens are parallel arrays, so tiles[i] must open screens[i]. Each pair gets
        // its own relaunch so the tap is checked on a fresh activity.
        int[] tiles = {2, 3, 4, 5, 6, 7, 8, 12, 13};
        Class<?>[] screens = {SearchBibleActivity.class, SearchAnnotationsActivity.class, SearchFavoritesActivity.class,
                SearchMarksActivity.class, ReadingProgressActivity.class, SelectBibleTranslationTabActivity.class,
                HistoricActivity.class, SelectReadingPlanActivity.class, SetupActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            DashboardActivity activity = relaunch();
            tapTile(activity, tiles[i]);
            assertEquals(screens[i].getName(), nextStarted(activity).getComponent().getClassName());
        }
    }

    @Test
    public void wordOfTheDayOpensOnlineAndOffline() {
        DashboardActivity activity = relaunch();
        tapTile(activity, 11);
        // Online, the verse of the day is started for result, so it is read from the for-result
        // queue. Offline it is started plainly and still opens.
        assertEquals(VerseOfTheDayActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        offline();
        tapTile(activity, 11);
        assertEquals(VerseOfTheDayActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void radioOpensOnlineAndTellsOfflineThatThereIsNoInternet() {
        DashboardActivity activity = relaunch();
        tapTile(activity, 18);
        assertEquals(RadioActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        offline();
        tapTile(activity, 18);
        // Offline, the radio starts nothing and shows a dialog with the no-internet message
        // instead.
        assertNull(nextStarted(activity));
        assertTrue(dialog().isShowing());
        assertEquals(activity.getString(R.string.no_internet_connection), shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void topicsOpenTheListsWithTheirSettings() {
        DashboardActivity activity = relaunch();
        tapTile(activity, 20);
        assertEquals(ListOfListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Before opening the list screen, the tile writes the topics file name, the app name text
        // and its resource id into preferences.
        assertEquals("temas.mp3", prefs().getString("LIST_OF_LIST_DB_FILE_NAME", null));
        assertEquals(activity.getString(R.string.topics_and_concordances), prefs().getString("LIST_OF_LIST_APP_NAME_STRING", null));
        assertEquals(R.string.topics_and_concordances, prefs().getInt("APP_NAME_RESOURCE_ID_INT", 0));
    }

    @Test
    public void aLanguagePickRebuildsTheDashboardInThatLanguage() {
        DashboardActivity activity = relaunch();
        tapTile(activity, 22);
        // Picking position 0 stores "en", restarts DashboardActivity and finishes the current one.
        // The rebuilt dashboard's first label then reads "Bible", and picking position 1 turns it
        // into "Biblia".
        pick(0);
        assertEquals("en", prefs().getString("userlanguage", null));
        assertEquals(DashboardActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        DashboardActivity rebuilt = launch();
        assertEquals("Bible", ((DashboardItem) grid(rebuilt).getAdapter().getItem(0)).getLabel());
        tapTile(rebuilt, 22);
        pick(1);
        assertEquals("Biblia", ((DashboardItem) grid(launch()).getAdapter().getItem(0)).getLabel());
    }

    @Test
    public void theColourPickerStoresAndShowsThePickedThemeColour() {
        DashboardActivity activity = relaunch();
        tapTile(activity, 19);
        // colorPickerDialog and colorPickerLayout are read directly as fields. The expected colour
        // comes from the button's own background, so no colour value is hard-coded.
        View button = activity.colorPickerDialog.findViewById(R.id.color5Btn);
        int colour = ((ColorDrawable) button.getBackground()).getColor();
        button.performClick();
        assertEquals(colour, prefs().getInt("THEME_COLOR", 0));
        assertEquals(colour, activity.getPrimaryColor());
        assertEquals(colour, ((ColorDrawable) activity.colorPickerLayout.getBackground()).getColor());
        assertFalse(activity.colorPickerDialog.isShowing());
        // The title bar and tile labels are checked only after pending main-looper work runs. Each
        // tile's label is child 1 of its view.
        idle();
        assertEquals(colour, ((ColorDrawable) activity.findViewById(R.id.dashboardTitle).getBackground()).getColor());
        TextView label = (TextView) ((ViewGroup) grid(activity).getChildAt(0)).getChildAt(1);
        assertEquals(colour, label.getCurrentTextColor());

        // Tapping the title reopens the picker, and a second pick replaces the primary colour and
        // closes the dialog again.
        activity.findViewById(R.id.dashboardTitle).performClick();
        assertTrue(activity.colorPickerDialog.isShowing());
        View other = activity.colorPickerDialog.findViewById(R.id.color40Btn);
        other.performClick();
        assertEquals(((ColorDrawable) other.getBackground()).getColor(), activity.getPrimaryColor());
        assertFalse(activity.colorPickerDialog.isShowing());
    }
}
