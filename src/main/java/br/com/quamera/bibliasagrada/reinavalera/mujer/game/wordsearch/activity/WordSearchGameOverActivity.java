/*
 * Shows how a level ended and offers the next one. onCreate builds a plain vertical layout, then
 * asks the shared result model for the newest stored result of the level named by EXTRA_LEVEL, in
 * whatever category the shared game currently holds. It looks that result's category up again in
 * the app's language and shows a summary. It then reselects the category, so the category's puzzle
 * file supplies the level count that decides whether a next-level button appears.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di.AppComponent;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.WordSearchFeatures;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.PuzzleSelectionModel;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchCategory;

import javax.inject.Inject;

/**
 * Shows the saved result of the level just finished and, when the category's puzzle file holds
 * another level, a button that plays it.
 */
public class WordSearchGameOverActivity extends BaseActivity {
    @Inject
    WordSearchFeatures features;

    @Override
    protected void inject(AppComponent component) {
        component.injectGameOver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        // Padding is given in pixels, not density-independent units.
        text.setPadding(32, 32, 32, 32);
        layout.addView(text);
        setContentView(layout);
        // A missing EXTRA_LEVEL counts as level 1. With SqliteWordSearchGame, the listener runs
        // before requestResult returns, so the views are filled while onCreate is still running.
        features.getResult().requestResult(getIntent().getIntExtra(WordSearchActivity.EXTRA_LEVEL, 1), result -> {
            if (result != null) {
                WordSearchCategory category = features.getCategories().getCategory(this, getLanguage(), result.getCategoryId());
                text.setText(getString(R.string.game_over) + "\n" + getString(R.string.result_summary,
                        category.getName(), result.getLevel(), result.getWords(), result.getTime()));
                PuzzleSelectionModel selection = features.getSelection();
                // Reloads the category's puzzle file. For example, with 5 puzzles, a result at
                // level 3 shows a button that starts level 4; a result at level 5 shows none.
                selection.selectCategory(category);
                if (result.getLevel() < selection.getLevelCount()) {
                    Button next = new Button(this);
                    next.setText(R.string.next_level);
                    next.setOnClickListener(v -> {
                        startActivity(new Intent(this, WordSearchActivity.class)
                                .putExtra(WordSearchActivity.EXTRA_CATEGORY, category.getId())
                                .putExtra(WordSearchActivity.EXTRA_LEVEL, result.getLevel() + 1));
                        // Finishing removes this screen from the back stack, so Back from the next
                        // level does not return here.
                        finish();
                    });
                    layout.addView(next);
                }
            }
        });
    }
}
