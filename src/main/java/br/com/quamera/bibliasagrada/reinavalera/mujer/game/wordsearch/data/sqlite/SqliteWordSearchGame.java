/*
 * Keeps one level's play state in memory (the level, the current selection and the chosen
 * category) and stores results in game_result through SqliteDatabase. A category must be selected
 * before results are read. A level must be started before touches count; until then, onCellTouched
 * and findWord change nothing. The word-list listener is called when it is registered, when a
 * level starts, and each time a word is found.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.data.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.MotionEvent;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchLevel;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchWord;
import data.GameResult;
import wordsearch.WordSearchGame;

/**
 * Plays the started level and keeps the results in SQLite. A selection starts at the cell touched
 * with ACTION_DOWN and follows later touches while they stay on one straight line; findWord ends
 * it at the given cell and marks the word it spells (either way) as found. A selection that spells
 * no unfound word changes nothing.
 */
public class SqliteWordSearchGame implements WordSearchGame {
    private final SqliteDatabase database;
    private WordSearchLevel level;
    private WordListListener wordsListener;
    /**
     * Stays 0 until selectCategory is called; requestResult filters on this value.
     */
    private int categoryId;
    /**
     * -1 means no selection is in progress; ACTION_DOWN sets it to the touched cell.
     */
    private int selectionStart = -1;
    private int[] selection;

    public SqliteWordSearchGame(SqliteDatabase database) {
        this.database = database;
    }

    @Override
    public void setWordsListener(WordListListener l) {
        wordsListener = l;
        notifyWords();
    }

    @Override
    public void findWord(int index, WordListener l) {
        // Treats the release cell as one more move, so the run is extended to it. If that cell is
        // off the line, the last valid run is kept.
        onCellTouched(index, MotionEvent.ACTION_MOVE);
        if (selection != null) {
            String letters = level.letters(selection);
            // Checking the reversed letters lets a word be dragged from its last letter to its
            // first. Only the first unfound match is marked, and the selection is cleared whatever
            // the outcome.
            String reversed = new StringBuilder(letters).reverse().toString();
            for (WordSearchWord word : level.getWords()) {
                if (!word.isFound() && (word.getText().equals(letters) || word.getText().equals(reversed))) {
                    word.setFound(true);
                    l.onWord(word);
                    notifyWords();
                    break;
                }
            }
        }
        selectionStart = -1;
        selection = null;
    }

    @Override
    public void onCellTouched(int cell, int action) {
        if (level == null) {
            return;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            selectionStart = cell;
            selection = new int[]{cell};
        } else if (selectionStart >= 0) {
            // run returns null when the touched cell is not on a line with the start cell, so the
            // previous selection stays in place.
            int[] run = level.run(selectionStart, cell);
            if (run != null) {
                selection = run;
            }
        }
    }

    /** The newest result of that level in the selected category, or null. */
    @Override
    public void requestResult(int level, ResultListener l) {
        GameResult result = null;
        try (Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT id, category, level, words, time FROM game_result WHERE category = ? AND level = ? ORDER BY id DESC LIMIT 1",
                new String[]{String.valueOf(categoryId), String.valueOf(level)})) {
            // Columns are read by index, in the order the SELECT lists them: id, category, level,
            // words, time.
            if (cursor.moveToFirst()) {
                result = new GameResult(cursor.getLong(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getLong(4));
            }
        }
        // The listener is called before this method returns; it receives null when no row matches.
        l.onResult(result);
    }

    @Override
    public long saveGameResult(GameResult result) {
        // The result's own id is not written. SQLite assigns a new one, which insert returns, or
        // -1 on failure.
        ContentValues values = new ContentValues();
        values.put("category", result.getCategoryId());
        values.put("level", result.getLevel());
        values.put("words", result.getWords());
        values.put("time", result.getTime());
        return database.getWritableDatabase().insert("game_result", null, values);
    }

    @Override
    public void selectCategory(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void startLevel(WordSearchLevel level) {
        this.level = level;
        // Clearing the selection stops cell indexes from the previous grid being read against the
        // new one.
        selectionStart = -1;
        selection = null;
        notifyWords();
    }

    /** Deletes every saved result. */
    @Override
    public void reset() {
        // A null where clause deletes the rows of every category.
        database.getWritableDatabase().delete("game_result", null, null);
    }

    private void notifyWords() {
        if (wordsListener != null && level != null) {
            wordsListener.onWords(level.getWords());
        }
    }
}
