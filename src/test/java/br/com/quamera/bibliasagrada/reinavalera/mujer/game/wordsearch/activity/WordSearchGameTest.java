/*
 * Drives the word-search game end to end under Robolectric on a fixed 411×891 dp screen. It starts
 * at the splash screen in Spanish, follows each started intent into the next activity, and plays
 * levels by sending touch events to the grid. The helpers reach views by their position in each
 * activity's root layout rather than by id, so the tests depend on the order in which children are
 * added. Solving a level means finding each word with a down, move and up gesture. The game screen
 * then finishes and starts the game-over screen, whose button leads to the next level, and the
 * results later appear in the history list.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchCategory;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The game as the app joins it: splash, menu, levels played by touch, game over, next level, history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WordSearchGameTest {
    /**
     * Index counts children of the single root view inside the content frame; that root must be a
     * ViewGroup or the cast fails.
     */
    private View child(Activity activity, int index) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    /**
     * Takes the next intent started by the given activity off Robolectric's queue and checks that
     * it targets the expected class. It then builds that activity with the same intent, so its
     * extras arrive, and runs it through create, start and resume.
     */
    private <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Only visible cells are child views, so the adapter position is shifted by the first visible
     * position. The event lands at the cell's centre in grid coordinates, with its down time and
     * event time both set to now.
     */
    private void touch(GridView grid, int action, int cell) {
        View view = grid.getChildAt(cell - grid.getFirstVisiblePosition());
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getLeft() + view.getWidth() / 2f, view.getTop() + view.getHeight() / 2f, 0));
    }

    /** Finds every word of the level by sliding over its cells, last to first. */
    private WordSearchGameOverActivity play(WordSearchActivity game) {
        // Child 1 of the game's root is the grid and child 0 is the word list text, where each
        // found word is shown after a check mark.
        GridView grid = (GridView) child(game, 1);
        for (WordSearchWord word : game.level.getWords()) {
            int[] cells = word.getCells();
            // Starting at the last cell and ending at the first selects the word backwards, so
            // reverse selections must count.
            touch(grid, MotionEvent.ACTION_DOWN, cells[cells.length - 1]);
            touch(grid, MotionEvent.ACTION_MOVE, cells[0]);
            touch(grid, MotionEvent.ACTION_UP, cells[0]);
            assertTrue(word.isFound());
            assertTrue(((TextView) child(game, 0)).getText().toString().contains("✓ " + word.getText()));
        }
        // Finding the last word finishes the game activity and starts the game-over screen.
        assertTrue(game.isFinishing());
        return open(game, WordSearchGameOverActivity.class);
    }

    @Test
    public void aCategoryIsPlayedByTouchSavedShownAndKeptInTheHistory() {
        // The language preference must be stored before the splash screen opens, so that every
        // screen shows Spanish texts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("userlanguage", "es").commit();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        WordSearchMainMenuActivity menu = open(splash, WordSearchMainMenuActivity.class);
        ListView categories = (ListView) child(menu, 1);
        assertEquals(6, categories.getAdapter().getCount());
        assertEquals("Libros de la Biblia", ((WordSearchCategory) categories.getAdapter().getItem(3)).getName());
        // Item 3, the Bible books category, is clicked; the list itself is passed as the clicked
        // view.
        categories.performItemClick(categories, 3, 3);

        WordSearchActivity game = open(menu, WordSearchActivity.class);
        assertEquals(5, game.level.getWords().size());
        assertEquals("GENESIS", game.level.getWords().get(0).getText());
        // A one-cell tap comes first; play still finds every word afterwards, so such a tap must
        // leave nothing in the way of later selections.
        touch((GridView) child(game, 1), MotionEvent.ACTION_DOWN, 0);
        touch((GridView) child(game, 1), MotionEvent.ACTION_UP, 0);
        WordSearchGameOverActivity over = play(game);
        String shown = ((TextView) child(over, 0)).getText().toString();
        assertTrue(shown, shown.contains("Libros de la Biblia, nivel 1: 5 palabras"));

        Button next = (Button) child(over, 1);
        assertEquals("Siguiente nivel", next.getText().toString());
        // The next-level button opens level 2 of the same category, whose first word is JUAN.
        next.performClick();
        WordSearchActivity second = open(over, WordSearchActivity.class);
        assertEquals("JUAN", second.level.getWords().get(0).getText());
        WordSearchGameOverActivity last = play(second);
        shown = ((TextView) child(last, 0)).getText().toString();
        assertTrue(shown, shown.contains("Libros de la Biblia, nivel 2: 4 palabras"));
        // The root of the level-2 game-over screen holds only the text, so no next-level button is
        // added there.
        assertEquals(1, ((ViewGroup) child(last, 0).getParent()).getChildCount());

        ((Button) child(menu, 0)).performClick();
        // The menu's first child opens the history, which lists both results with the level-1 one
        // first.
        SplashScreenActivity.GameHistoryActivity history = open(menu, SplashScreenActivity.GameHistoryActivity.class);
        ListView results = (ListView) child(history, 1);
        assertEquals(2, results.getAdapter().getCount());
        assertTrue(results.getAdapter().getItem(0).toString().startsWith("Libros de la Biblia, nivel 1: 5 palabras"));
        ((Button) child(history, 0)).performClick();
        // The history's first child clears the results, leaving the list empty.
        assertEquals(0, results.getAdapter().getCount());
    }
}
