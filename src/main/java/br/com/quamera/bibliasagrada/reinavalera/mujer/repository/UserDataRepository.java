package br.com.quamera.bibliasagrada.reinavalera.mujer.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.quamera.bibliasagrada.reinavalera.mujer.util.SqliteUtils;

/**
 * The favourites that the user keeps from one downloaded hymnal or study (its table name). When
 * the download is removed, its favourites are marked with a favourite id so that they are kept.
 */
public class UserDataRepository {
    private static final String FAVORITES = "favorites";
    private final SQLiteOpenHelper helper;
    private final String tableName;

    public UserDataRepository(SQLiteOpenHelper helper, String tableName) {
        this.helper = helper;
        this.tableName = tableName;
    }

    public boolean hasColumn(String columnName) {
        return SqliteUtils.hasColumn(helper.getWritableDatabase(), FAVORITES, columnName);
    }

    public void addFavoriteIdColumn() {
        SqliteUtils.addColumn(helper.getWritableDatabase(), FAVORITES, "favorite_id", "TEXT", null);
    }

    /** The id of the newest favourite of this table, or null when it has none. */
    public String getFavoriteId() {
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT id FROM favorites WHERE table_name = ? ORDER BY id DESC LIMIT 1", new String[]{tableName})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            db.close();
        }
    }

    /** Marks every favourite of the table with the favourite id; returns how many rows. */
    public int updateFavorites(String table, String favoriteId) {
        ContentValues values = new ContentValues();
        values.put("favorite_id", favoriteId);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            return db.update(FAVORITES, values, "table_name = ?", new String[]{table});
        } finally {
            db.close();
        }
    }
}
