/*
 * Opens word_search.db at schema version 1 and creates its single table, game_result.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The word-search results.
 */
public class SqliteDatabase extends SQLiteOpenHelper {
    public SqliteDatabase(Context context) {
        super(context, "word_search.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. AUTOINCREMENT ids only grow, so the
        // largest id is always the newest result.
        db.execSQL("CREATE TABLE game_result (id INTEGER PRIMARY KEY AUTOINCREMENT, category INTEGER, level INTEGER, words INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
