/*
 * Checks the user-data and content repositories against a fresh AppDatabase. Favourites are
 * inserted straight into the favorites table, so the tests can see what UserDataRepository reads
 * and updates. The content repository is checked for its built-in lists per language.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.quamera.bibliasagrada.reinavalera.mujer.model.DictionaryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDatabase database = new AppDatabase(context);

    /**
     * Inserts one favourite for the given table and returns its row id, which getFavoriteId later
     * reports as a string.
     */
    private long favourite(String table) {
        ContentValues values = new ContentValues();
        values.put("table_name", table);
        return database.getWritableDatabase().insert("favorites", null, values);
    }

    private String favouriteIdOf(long row) {
        // Returns null when the favorite_id column holds NULL; the row must exist.
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT favorite_id FROM favorites WHERE id = ?", new String[]{String.valueOf(row)})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void theFavouriteIdColumnIsAddedOnceOnTheDatabaseFile() {
        UserDataRepository repository = new UserDataRepository(database, "hymns");
        assertFalse(repository.hasColumn("favorite_id"));
        // Adding the column a second time must not throw.
        repository.addFavoriteIdColumn();
        repository.addFavoriteIdColumn();
        assertTrue(repository.hasColumn("favorite_id"));
        // The database is written to a file under the app's database path, named by
        // AppDatabase.NAME.
        assertTrue(context.getDatabasePath(AppDatabase.NAME).exists());
    }

    @Test
    public void favouritesOfOneTableAreFoundAndMarked() {
        UserDataRepository repository = new UserDataRepository(database, "hymns");
        repository.addFavoriteIdColumn();
        assertNull(repository.getFavoriteId());
        long first = favourite("hymns");
        long newest = favourite("hymns");
        long other = favourite("study");
        // With several favourites of the table, the newest row's id is returned, and the study row
        // inserted after it is ignored.
        assertEquals(String.valueOf(newest), repository.getFavoriteId());
        // Every row of the table gets the new id, and the count of changed rows, 2, is returned;
        // the study row keeps NULL.
        assertEquals(2, repository.updateFavorites("hymns", "42"));
        assertEquals("42", favouriteIdOf(first));
        assertEquals("42", favouriteIdOf(newest));
        assertNull(favouriteIdOf(other));
    }

    @Test
    public void contentIsListedByLanguageWithEnglishForOthers() {
        ContentRepository repository = new ContentRepository();
        List<DictionaryItem> spanish = repository.getHymnbooks(context, "es");
        assertEquals("himnos_alabanza", spanish.get(0).getTableName());
        // A language without its own list, here French, gets the English one.
        assertEquals("Hymns of Praise", repository.getHymnbooks(context, "fr").get(0).getName());
        assertEquals("dicionario_pt", repository.getDictionaries(context, "pt").get(0).getTableName());
        // The returned list can be changed: the two Spanish hymnbooks plus one added item make
        // three.
        spanish.add(new DictionaryItem());
        assertEquals(3, spanish.size());
    }
}
