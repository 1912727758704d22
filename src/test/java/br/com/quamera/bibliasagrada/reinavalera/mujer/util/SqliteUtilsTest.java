/*
 * Tests the SQLite helper methods on a real database file under the app's database path. Some
 * helpers close the database they are given. The tests therefore reopen the file before each call
 * and check isOpen to pin down which helpers close it.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SqliteUtilsTest {
    private final File file = RuntimeEnvironment.getApplication().getDatabasePath("utils.db");

    private SQLiteDatabase open() {
        // The databases folder may not exist yet in a fresh Robolectric app.
        file.getParentFile().mkdirs();
        return SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    @Test
    public void columnsAreAddedWithOrWithoutADefaultAndAnExistingOneIsSwallowed() {
        SQLiteDatabase db = open();
        db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY)");
        db.execSQL("INSERT INTO notes (id) VALUES (1)");
        // addColumn closes the database after altering it, and the default value fills the
        // existing row.
        SqliteUtils.addColumn(db, "notes", "color", "TEXT", "'red'");
        assertFalse(db.isOpen());
        SqliteUtils.addColumn(open(), "notes", "body", "TEXT", null);
        // Adding an existing column again throws nothing.
        SqliteUtils.addColumn(open(), "notes", "body", "TEXT", null);
        SQLiteDatabase check = open();
        assertArrayEquals(new String[]{"id", "color", "body"}, SqliteUtils.getColumnNames(check, "notes"));
        // getColumnNames leaves the database open, unlike addColumn and hasColumn.
        assertTrue(check.isOpen());
        try (Cursor cursor = check.rawQuery("SELECT color, body FROM notes", null)) {
            cursor.moveToFirst();
            assertEquals("red", cursor.getString(0));
            assertTrue(cursor.isNull(1));
        }
        assertTrue(SqliteUtils.hasColumn(check, "notes", "body"));
        assertFalse(check.isOpen());
        assertFalse(SqliteUtils.hasColumn(open(), "notes", "title"));
        // A missing table gives false instead of an error.
        assertFalse(SqliteUtils.hasColumn(open(), "missing", "title"));
    }

    @Test
    public void theCatholicBooksTableIsCreatedOnceAndFound() {
        SQLiteDatabase db = open();
        assertFalse(SqliteUtils.hasTable(db, "livro_catolico"));
        // hasTable closes the database too.
        assertFalse(db.isOpen());
        SqliteUtils.createLivroCatolicoTable(open());
        // Creating the table a second time does no harm.
        SqliteUtils.createLivroCatolicoTable(open());
        assertTrue(SqliteUtils.hasTable(open(), "livro_catolico"));
        assertArrayEquals(new String[]{"id", "titulo", "sigla", "Testamento"}, SqliteUtils.getColumnNames(open(), "livro_catolico"));
    }
}
