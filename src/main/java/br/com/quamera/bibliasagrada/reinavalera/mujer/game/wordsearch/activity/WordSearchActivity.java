/*
 * Plays one word-search level. It reads the category and level numbers from the intent, lets
 * PuzzleSelectionModel start the level and follow touches, and draws the letters in a GridView.
 * Touches become cell positions. On a lift the model checks for a word and the grid redraws, while
 * the model's words listener refreshes the word list. When that listener reports every word found,
 * the result with its elapsed seconds goes to the history, and the game-over screen replaces this
 * one.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.common.CommonHelper;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di.AppComponent;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.WordSearchFeatures;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.PuzzleSelectionModel;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchLevel;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchWord;

import data.GameResult;

import java.util.List;

import javax.inject.Inject;

/**
 * Plays one level: the words to find above the letter grid. A word is selected by touching its
 * first cell and sliding to its last; when every word is found the result is saved and the
 * game-over screen shows it.
 */
public class WordSearchActivity extends BaseActivity {
    /**
     * Intent extra keys; each defaults to 1 when missing.
     */
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_LEVEL = "level";

    @Inject
    CommonHelper commonHelper;
    @Inject
    WordSearchFeatures features;
    /**
     * Set once the level starts; the letter adapter and isFoundCell both read it.
     */
    WordSearchLevel level;
    private int categoryId;
    private long startTime;
    private TextView wordsView;
    private BaseAdapter gridAdapter;

    @Override
    protected void inject(AppComponent component) {
        component.injectWordSearch(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getIntent().getIntExtra(EXTRA_CATEGORY, 1);
        PuzzleSelectionModel selection = features.getSelection();
        // The category is looked up in the app's language and handed to the model before the level
        // is started below.
        selection.selectCategory(features.getCategories().getCategory(this, commonHelper.getLanguage(), categoryId));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        wordsView = new TextView(this);
        wordsView.setPadding(16, 16, 16, 16);
        layout.addView(wordsView);
        GridView grid = new GridView(this);
        layout.addView(grid);
        setContentView(layout);

        // A missing level extra starts level 1.
        level = selection.startLevel(getIntent().getIntExtra(EXTRA_LEVEL, 1));
        // showWords is the only path in this screen that saves a result and leaves.
        selection.setWordsListener(this::showWords);
        // Timing starts once the layout is built; elapsedRealtime keeps counting during sleep and
        // does not change when the clock is set.
        startTime = SystemClock.elapsedRealtime();
        // Row length comes from getSize: with size 8, cell 10 sits in row 1, column 2.
        grid.setNumColumns(level.getSize());
        gridAdapter = new LetterAdapter();
        grid.setAdapter(gridAdapter);
        grid.setOnTouchListener((v, event) -> {
            // pointToPosition gives INVALID_POSITION for touches between or outside cells, and
            // such events are dropped, so a lift off the grid does not check the selection.
            int cell = grid.pointToPosition((int) event.getX(), (int) event.getY());
            if (cell != GridView.INVALID_POSITION) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // On a lift the model checks the cells swept; if it calls back, the grid
                    // redraws and the found cells turn yellow.
                    selection.findWord(cell, word -> gridAdapter.notifyDataSetChanged());
                } else {
                    // Down and move events go to the model with their action to build up the
                    // selection.
                    selection.onCellTouched(cell, event.getActionMasked());
                }
            }
            // Returning true consumes every event, so the GridView's own scrolling and clicks
            // never run.
            return true;
        });
    }

    /**
     * The model calls this with the full word list, and the text is rebuilt from scratch each
     * time.
     */
    private void showWords(List<WordSearchWord> words) {
        StringBuilder text = new StringBuilder();
        int found = 0;
        for (WordSearchWord word : words) {
            // Three words with only the first found give the lines "✓ A", "• B" and "• C", with
            // found = 1.
            text.append(word.isFound() ? "✓ " : "• ").append(word.getText()).append('\n');
            found += word.isFound() ? 1 : 0;
        }
        // trim drops the trailing newline after the last word.
        wordsView.setText(text.toString().trim());
        // The level ends only when every word is found; an empty list also counts as finished.
        if (found == words.size()) {
            // Whole seconds, cut off rather than rounded: 65,900 ms gives 65.
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            features.getResult().saveGameResult(new GameResult(0, categoryId, level.getNumber(), words.size(), seconds));
            startActivity(new Intent(this, WordSearchGameOverActivity.class).putExtra(EXTRA_LEVEL, level.getNumber()));
            // finish keeps Back from returning to a finished board.
            finish();
        }
    }

    /**
     * A cell is marked only if some found word covers it, so a letter that belongs only to unfound
     * words stays plain; the scan runs for every drawn cell.
     */
    private boolean isFoundCell(int cell) {
        for (WordSearchWord word : level.getWords()) {
            for (int c : word.getCells()) {
                if (word.isFound() && c == cell) {
                    return true;
                }
            }
        }
        return false;
    }

    private class LetterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One cell per grid character, and a position indexes that same array.
            return level.getGrid().length;
        }

        @Override
        public Object getItem(int position) {
            return level.getGrid()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on each call, so the highlight always reflects the current
            // found state.
            TextView cell = new TextView(WordSearchActivity.this);
            cell.setText(String.valueOf(level.getGrid()[position]));
            cell.setGravity(Gravity.CENTER);
            // The cell height is 30 dp converted to pixels: at density 2.0 that is 60 px.
            cell.setHeight((int) (30 * getResources().getDisplayMetrics().density));
            cell.setBackgroundColor(isFoundCell(position) ? Color.YELLOW : Color.TRANSPARENT);
            return cell;
        }
    }
}
