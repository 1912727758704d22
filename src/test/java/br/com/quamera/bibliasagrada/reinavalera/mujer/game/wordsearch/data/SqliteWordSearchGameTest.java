/*
 * Tests the SQLite-backed word-search game and the level model beneath it. Levels are built from
 * fixed word lists with a seeded Random, so every grid is reproducible. The checks cover word
 * placement and which runs of cells count as a straight selection. They also cover how touches and
 * findWord turn a selection into a found word and a listener update, and how saved results are
 * looked up by level within the selected category and cleared by reset.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.data.sqlite.SqliteDatabase;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.data.sqlite.SqliteWordSearchGame;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchLevel;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchPuzzle;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchWord;

import data.GameResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SqliteWordSearchGameTest {
    /**
     * JUnit creates a new test instance for each method, so each test gets its own game over a
     * database in that test's Robolectric application.
     */
    private final SqliteWordSearchGame game = new SqliteWordSearchGame(new SqliteDatabase(RuntimeEnvironment.getApplication()));

    /**
     * Always level 1; the seed fixes where the words land and how the empty cells are filled.
     */
    private static WordSearchLevel level(long seed, String... words) {
        return new WordSearchLevel(1, new WordSearchPuzzle(List.of(words)), new Random(seed));
    }

    @Test
    public void everyWordLiesReadableOnAStraightLine() {
        // Fifty seeds check that placement holds across many layouts.
        for (long seed = 0; seed < 50; seed++) {
            WordSearchLevel level = level(seed, "JEREMIAS", "AMOS", "JOEL", "DANIEL", "OSEAS", "NAHUM", "MIQUEAS");
            assertEquals(level.getSize() * level.getSize(), level.getGrid().length);
            for (WordSearchWord word : level.getWords()) {
                int[] cells = word.getCells();
                assertEquals(word.getText(), level.letters(cells));
                // run from a word's first cell to its last must give back exactly its cells, which
                // only holds when the word lies on one straight line with no gaps.
                assertArrayEquals(cells, level.run(cells[0], cells[cells.length - 1]));
            }
            for (char letter : level.getGrid()) {
                assertTrue(Character.isLetter(letter));
            }
        }
        // A 13-letter word forces a grid at least 13 cells wide.
        assertTrue(level(1, "ABCDEFGHIJKLM").getSize() >= 13);
    }

    @Test
    public void onlyStraightRunsCanBeSelected() {
        WordSearchLevel level = level(3, "RUT");
        int size = level.getSize();
        // Cell 0 is row 0, column 0, and size + 2 is row 1, column 2. These are not in one row,
        // column or diagonal, so there is no run.
        assertNull(level.run(0, size + 2));
        // The run goes from the top-right corner down-left, and each step adds size - 1; with size
        // 10 the run is 9, 18, 27.
        assertArrayEquals(new int[]{size - 1, 2 * size - 2, 3 * size - 3}, level.run(size - 1, 3 * size - 3));
    }

    @Test
    public void aSelectionFindsItsWordEitherWayAndNothingElseChanges() {
        WordSearchLevel level = level(7, "MATEO", "JUAN");
        List<List<WordSearchWord>> updates = new ArrayList<>();
        List<WordSearchWord> found = new ArrayList<>();
        game.setWordsListener(updates::add);
        game.startLevel(level);
        assertEquals(1, updates.size());

        int[] mateo = level.getWords().get(0).getCells();
        // Ending the selection in the middle of a word finds nothing. The later end at the word's
        // last cell, without a new ACTION_DOWN, finds nothing either, and the words listener is
        // not called.
        game.onCellTouched(mateo[0], MotionEvent.ACTION_DOWN);
        game.findWord(mateo[2], found::add);
        game.findWord(mateo[4], found::add);
        assertTrue(found.isEmpty());
        assertFalse(level.getWords().get(0).isFound());
        assertEquals(1, updates.size());

        int[] juan = level.getWords().get(1).getCells();
        // A backwards selection finds JUAN: down on the fourth letter, moved over the second and
        // ended on the first. The word is reported once and the listener is called a second time.
        game.onCellTouched(juan[3], MotionEvent.ACTION_DOWN);
        game.onCellTouched(juan[1], MotionEvent.ACTION_MOVE);
        game.findWord(juan[0], found::add);
        assertEquals(List.of(level.getWords().get(1)), found);
        assertTrue(level.getWords().get(1).isFound());
        assertEquals(2, updates.size());
    }

    @Test
    public void resultsAreKeptByCategoryAndLevelUntilReset() {
        // Results are saved while category 2 is selected; level 1 returns the one saved last, with
        // time 20.
        game.selectCategory(2);
        game.saveGameResult(new GameResult(0, 2, 1, 4, 30));
        long newest = game.saveGameResult(new GameResult(0, 2, 1, 4, 20));
        game.saveGameResult(new GameResult(0, 3, 1, 5, 10));
        List<GameResult> results = new ArrayList<>();
        game.requestResult(1, results::add);
        assertEquals(newest, results.get(0).getId());
        assertEquals(20, results.get(0).getTime());
        game.requestResult(2, results::add);
        // No result was saved for level 2, so the callback gets null.
        assertNull(results.get(1));
        // After reset, selecting category 3 and asking for level 1 also gives null.
        game.reset();
        game.selectCategory(3);
        game.requestResult(1, results::add);
        assertNull(results.get(2));
    }
}
