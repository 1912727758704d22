package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity;

import android.os.Bundle;
import android.widget.TextView;

import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di.AppComponent;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.WordSearchFeatures;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchCategory;

import javax.inject.Inject;

/**
 * Shows the saved result of the level just finished.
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
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
        features.getResult().requestResult(getIntent().getIntExtra(WordSearchActivity.EXTRA_LEVEL, 1), result -> {
            if (result != null) {
                WordSearchCategory category = features.getCategories().getCategory(this, getLanguage(), result.getCategoryId());
                text.setText(getString(R.string.game_over) + "\n" + getString(R.string.result_summary,
                        category.getName(), result.getLevel(), result.getWords(), result.getTime()));
            }
        });
    }
}
