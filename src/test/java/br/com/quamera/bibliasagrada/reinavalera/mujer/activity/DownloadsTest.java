/*
 * Robolectric tests for dashboard tiles that fetch content files from a local HTTP server before
 * opening them: hymnals, studies, daily bread and self-help. Before each test, an HttpServer
 * records each request path and answers with a body built from that path, or with 404 when the
 * path contains "missing". The test then points server_base_url at the server and sets the
 * language to "pt". Tests check the requested paths, the file saved under dataDir/mp3, the
 * preferences written for the opening screen and the started activity. Offline and failure cases
 * check that nothing is fetched or left behind.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import br.com.quamera.bibliasagrada.reinavalera.mujer.DashboardTestBase;
import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.model.DictionaryItem;
import br.com.quamera.bibliasagrada.reinavalera.mujer.repository.AppDatabase;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Hymnals, studies, self-help and daily bread against a content server on 127.0.0.1. */
public class DownloadsTest extends DashboardTestBase {
    /**
     * Created in startServer on port 0, so the system picks a free port, which is read back with
     * getAddress().getPort(); stopServer stops it after each test.
     */
    private HttpServer server;
    /**
     * Paths in arrival order, so a test can assert exactly which files were fetched and that an
     * already saved file is not fetched again.
     */
    private final List<String> requested = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            // The body is "bytes of " plus the path, so a saved file's contents prove which path
            // was served.
            byte[] body = ("bytes of " + path).getBytes(StandardCharsets.UTF_8);
            // The length header is the body length for both statuses, so the 404 reply also
            // carries a body.
            exchange.sendResponseHeaders(path.contains("missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Tests that need another language overwrite userlanguage before relaunching.
        prefs().edit().putString("server_base_url", "http://127.0.0.1:" + server.getAddress().getPort())
                .putString("userlanguage", "pt").commit();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private File content(DashboardActivity activity, String name) {
        // Content is saved under the app data directory's mp3 folder with an .mp3 extension, while
        // the server paths end in .jpg.
        return new File(activity.getApplicationInfo().dataDir + "/mp3/" + name + ".mp3");
    }

    private List<String> listedNames() {
        // Collects the DictionaryItem names from the current dialog's list in adapter order.
        ListView list = dialog().findViewById(R.id.listView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((DictionaryItem) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private int statusIcon(int position) {
        ListView list = dialog().findViewById(R.id.listView);
        // Renders the row and returns the resource id its download_status background was created
        // from, which tells R.drawable.download from R.drawable.downloaded.
        return shadowOf(list.getAdapter().getView(position, null, list).findViewById(R.id.download_status).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aHymnalIsDownloadedAsItComesThenOpened() throws Exception {
        DashboardActivity activity = relaunch();
        tapTile(activity, 17);
        assertEquals(List.of("Harpa Cristã", "Cantor Cristão"), listedNames());
        assertEquals(R.drawable.download, statusIcon(0));
        pick(0);
        AlertDialog loading = dialog();
        File file = content(activity, "harpa_crista");
        // The download runs in the background behind a loading dialog, so the test waits for it to
        // close.
        waitUntil(() -> !loading.isShowing());
        assertEquals(List.of("/hymns/harpa_crista.jpg"), requested);
        assertEquals("bytes of /hymns/harpa_crista.jpg", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(DictionaryActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The dictionary screen is configured through preferences: the table name is the file's
        // base name and the app name is the listed name.
        assertEquals("harpa_crista", prefs().getString("tableNameStringDictionary", null));
        assertEquals("Harpa Cristã", prefs().getString("appNameStringDictionary", null));

        tapTile(activity, 17);
        assertEquals(R.drawable.downloaded, statusIcon(0));
        // Once saved, the hymnal opens offline and is not fetched again, so requested still holds
        // a single path.
        offline();
        pick(0);
        assertEquals(DictionaryActivity.class.getName(), startedClass(activity));
        assertEquals(1, requested.size());
    }

    @Test
    public void harpaOffLeavesThatHymnalOut() {
        // With harpa-off set, only the second hymnal remains in the list.
        prefs().edit().putBoolean("harpa-off", true).commit();
        tapTile(relaunch(), 17);
        assertEquals(List.of("Cantor Cristão"), listedNames());
    }

    @Test
    public void offlineAMissingHymnalIsNotDownloaded() {
        DashboardActivity activity = relaunch();
        // Going offline before the tap means the unsaved hymnal at position 1 yields the
        // no-internet message, no started activity and no file.
        offline();
        tapTile(activity, 17);
        pick(1);
        assertEquals(activity.getString(R.string.no_internet_connection), message());
        assertNull(startedClass(activity));
        assertFalse(content(activity, "cantor_cristao").exists());
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndTellsTheUser() throws Exception {
        // "en" is set before the relaunch so the first entry's file is hymns_praise_en. The base
        // URL is changed afterwards to end in /missing, so every request gets 404.
        prefs().edit().putString("userlanguage", "en").commit();
        DashboardActivity activity = relaunch();
        prefs().edit().putString("server_base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/missing").commit();
        tapTile(activity, 17);
        pick(0);
        AlertDialog loading = dialog();
        waitUntil(() -> !loading.isShowing());
        assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(content(activity, "hymns_praise_en").exists());
        // After the failure, neither the final file nor a file with ".part" appended may remain,
        // and a toast reports the failure.
        assertFalse(new File(content(activity, "hymns_praise_en").getPath() + ".part").exists());
        assertNull(startedClass(activity));
    }

    @Test
    public void removingADownloadedHymnalKeepsItsFavouritesAndDeletesTheFile() throws Exception {
        DashboardActivity activity = relaunch();
        File file = content(activity, "harpa_crista");
        // A one-byte file makes the hymnal count as downloaded without the server, and a favourite
        // row is tied to its table.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        ContentValues favourite = new ContentValues();
        favourite.put("table_name", "harpa_crista");
        favourite.put("entry", "hymn 7");
        long id = activity.getDatabase().getWritableDatabase().insert("favorites", null, favourite);

        tapTile(activity, 17);
        AlertDialog list = dialog();
        ListView listView = list.findViewById(R.id.listView);
        // A long click on row 0 asks whether to remove the hymnal, and the negative button
        // confirms here.
        listView.getOnItemLongClickListener().onItemLongClick(listView, listView.getAdapter().getView(0, null, listView), 0, 0);
        assertEquals(activity.getString(R.string.wish_remove_hymn), message());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertFalse(file.exists());
        assertEquals(activity.getString(R.string.hym_successfuly_removed), ShadowToast.getTextOfLatestToast());
        assertFalse(list.isShowing());
        // The favourite inserted earlier must still exist with the same id after the file is
        // removed.
        assertEquals(String.valueOf(id), favouriteId(activity, "harpa_crista"));
    }

    /**
     * Returns the favorite_id of the first row for the table as a string, and try-with-resources
     * closes the cursor.
     */
    private String favouriteId(DashboardActivity activity, String table) {
        try (android.database.Cursor cursor = activity.getDatabase().getReadableDatabase()
                .rawQuery("SELECT favorite_id FROM favorites WHERE table_name = ?", new String[]{table})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void studiesDownloadFromTheirFolderAndEndWithTheTopicsEntry() throws Exception {
        DashboardActivity activity = relaunch();
        tapTile(activity, 16);
        // The studies list ends with the topics entry, which opens the topic lists directly.
        assertEquals(List.of("Dicionário Bíblico", "Mulheres da Bíblia", activity.getString(R.string.topics_and_concordances)), listedNames());
        pick(2);
        assertEquals(ListOfListActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        tapTile(activity, 16);
        pick(1);
        AlertDialog loading = dialog();
        waitUntil(() -> !loading.isShowing());
        // Studies are fetched from /dictionaries/ rather than /hymns/.
        assertEquals(List.of("/dictionaries/mulheres_biblia.jpg"), requested);
        assertTrue(content(activity, "mulheres_biblia").exists());
        assertEquals("mulheres_biblia", prefs().getString("tableNameStringDictionary", null));

        tapTile(activity, 16);
        ListView listView = dialog().findViewById(R.id.listView);
        // A study is removed through the same long click and negative button, with its own toast.
        listView.getOnItemLongClickListener().onItemLongClick(listView, listView.getAdapter().getView(1, null, listView), 1, 1);
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(content(activity, "mulheres_biblia").exists());
        assertEquals(activity.getString(R.string.study_removed_successfuly), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyBreadIsDownloadedByLanguageThenOpened() throws Exception {
        // The daily bread file name carries the language suffix, so "es" fetches
        // /bd/pao_diario_es.jpg. The first tap sets DAILY_BREAD_ON and downloads; the second opens
        // DailyBreadDictionaryActivity with the table name without the suffix.
        prefs().edit().putString("userlanguage", "es").commit();
        DashboardActivity activity = relaunch();
        tapTile(activity, 10);
        assertTrue(prefs().getBoolean("DAILY_BREAD_ON", false));
        waitUntil(() -> content(activity, "pao_diario_es").exists());
        assertEquals(List.of("/bd/pao_diario_es.jpg"), requested);

        tapTile(activity, 10);
        assertEquals(DailyBreadDictionaryActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("pao_diario", prefs().getString("tableNameStringDictionary", null));
    }

    @Test
    public void selfHelpIsDownloadedThenOpened() throws Exception {
        DashboardActivity activity = relaunch();
        tapTile(activity, 23);
        pick(0);
        // The test waits for both the saved file and the closed dialog. The list screen then gets
        // the file name with its .mp3 extension.
        waitUntil(() -> content(activity, "autoajudabiblia").exists() && !dialog().isShowing());
        assertEquals(List.of("/bd/autoajudabiblia.jpg"), requested);
        assertEquals(ListOfListActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("autoajudabiblia.mp3", prefs().getString("LIST_OF_LIST_DB_FILE_NAME", null));
    }
}
