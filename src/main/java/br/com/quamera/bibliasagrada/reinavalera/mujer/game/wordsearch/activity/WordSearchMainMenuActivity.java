/*
 * Menu screen built in code: a history button above a list of the categories supplied for the
 * app's language. The list is fetched once in onCreate. The same list object backs both the
 * adapter and the click handler, so a tapped position maps straight to its category. A tap sends
 * only the category id.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.di.AppComponent;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features.WordSearchFeatures;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchCategory;

import java.util.List;

import javax.inject.Inject;

/**
 * The categories in the app's language; a tap plays the category's first level. A button leads
 * to the history.
 */
public class WordSearchMainMenuActivity extends BaseActivity {
    @Inject
    WordSearchFeatures features;

    @Override
    protected void inject(AppComponent component) {
        component.injectMainMenu(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button history = new Button(this);
        history.setText(R.string.game_history);
        // The history screen is a class nested inside SplashScreenActivity.
        history.setOnClickListener(v -> startActivity(new Intent(this, SplashScreenActivity.GameHistoryActivity.class)));
        layout.addView(history);
        List<WordSearchCategory> categories = features.getCategories().getCategories(this, getLanguage());
        ListView list = new ListView(this);
        // ArrayAdapter labels each row with toString, which WordSearchCategory returns as the
        // category name.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, categories));
        // Only EXTRA_CATEGORY is sent from here; the game-over screen is what adds EXTRA_LEVEL for
        // later levels.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, WordSearchActivity.class)
                .putExtra(WordSearchActivity.EXTRA_CATEGORY, categories.get(position).getId())));
        layout.addView(list);
        setContentView(layout);
    }
}
