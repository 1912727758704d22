/*
 * Static helpers that run schema statements and schema lookups on a caller-supplied
 * SQLiteDatabase. addColumn, createLivroCatolicoTable, hasColumn and hasTable all close the
 * database in their finally blocks, so the caller's handle can't be reused after any of them.
 * getColumnNames closes only its cursor and leaves the database open.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class SqliteUtils {
    /**
     * Builds "ALTER TABLE t ADD COLUMN c type [DEFAULT v]". For example, ("notes", "color",
     * "INTEGER", "0") gives "ALTER TABLE notes ADD COLUMN color INTEGER DEFAULT 0". The default is
     * pasted in verbatim, so a text default must bring its own quotes; null leaves the clause out.
     * A SQLiteException, such as one raised when the column already exists, is swallowed.
     */
    public static void addColumn(SQLiteDatabase sqLiteDatabase, String tableName, String columnName, String columnType, String defaultValue) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ALTER TABLE ");
            stringBuilder.append(tableName);
            stringBuilder.append(" ADD COLUMN ");
            stringBuilder.append(columnName);
            stringBuilder.append(" ");
            stringBuilder.append(columnType);

            if (defaultValue != null) {
                stringBuilder.append(" DEFAULT ");
                stringBuilder.append(defaultValue);
            }

            sqLiteDatabase.execSQL(stringBuilder.toString());

        } catch (SQLiteException e) {
            // Ignored; the database is still closed.

        } finally {
            // This runs on success too.
            if (sqLiteDatabase != null) sqLiteDatabase.close();
        }
    }

    public static void createLivroCatolicoTable(SQLiteDatabase db) {
        // IF NOT EXISTS turns repeat calls into no-ops instead of errors.
        String sql = "CREATE TABLE IF NOT EXISTS 'livro_catolico' ('id' INTEGER NOT NULL DEFAULT (null), 'titulo' VARCHAR, 'sigla' VARCHAR, 'Testamento' TEXT, PRIMARY KEY('id'))";

        try {
            db.execSQL(sql);
        } catch (Exception e) {
            // Ignored; the database is still closed.
        } finally {
            if (db != null) db.close();
        }
    }

    public static boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;

        try {
            // LIMIT 0 returns no rows, yet the cursor still carries the column names, and
            // getColumnIndex gives -1 for an absent name. A missing table throws SQLiteException,
            // and the result stays false.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);

            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                result = true;
            }

        } catch (SQLiteException e) {
            // Ignored; false is returned.

        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }

        return result;
    }

    public static boolean hasTable(SQLiteDatabase db, String tableName) {
        boolean result = false;
        Cursor cursor = null;

        try {
            // The name is bound as a parameter. String.valueOf turns a null tableName into the
            // text "null", so the lookup searches for that name.
            cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(tableName)});

            if (cursor != null)
                if (cursor.getCount() > 0) {
                    result = true;
                    cursor.close();
                }

        } catch (SQLiteException e) {
            // Ignored; false is returned.

        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }

        return result;
    }

    public static String[] getColumnNames(SQLiteDatabase db, String tableName) {
        // WHERE 0 yields no rows but keeps the column names. No exception is caught here, so query
        // errors reach the caller.
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE 0", null);

        try {
            if (cursor != null) {
                return cursor.getColumnNames();
            }

        } finally {
            if (cursor != null) cursor.close();
        }

        // This is reached only when rawQuery returned a null cursor.
        return null;
    }
}
