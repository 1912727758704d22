/*
 * Holds the game's entry screen, which hands straight off to WordSearchMainMenuActivity and
 * closes, and a nested history screen. Both get their members in BaseActivity.onCreate through
 * their own inject method. The history screen reads the saved results from WordSearchFeatures and
 * names each by its category in the app language. After a reset it rebuilds the list.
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

import data.GameResult;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The game's entry: opens its main menu.
 */
public class SplashScreenActivity extends BaseActivity {
    @Override
    protected void inject(AppComponent component) {
        // This screen needs only the base field, so it uses the base injection.
        component.injectBase(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, WordSearchMainMenuActivity.class));
        // finish takes this screen off the back stack, so Back from the menu does not land here.
        finish();
    }

    /**
     * The saved results, one line each, and a button that deletes them all.
     */
    public static class GameHistoryActivity extends BaseActivity {
        @Inject
        WordSearchFeatures features;
        private ArrayAdapter<String> adapter;

        @Override
        protected void inject(AppComponent component) {
            component.injectGameHistory(this);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Injection happens inside super.onCreate, so features can be used only after this
            // line.
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            Button reset = new Button(this);
            reset.setText(R.string.reset);
            reset.setOnClickListener(v -> {
                features.getHistory().reset();
                // Rebuilds the list from the history straight after the reset, so the screen shows
                // what the reset left.
                showResults();
            });
            layout.addView(reset);
            ListView list = new ListView(this);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
            list.setAdapter(adapter);
            layout.addView(list);
            setContentView(layout);
            showResults();
        }

        private void showResults() {
            // Clears the list first so that repeated calls replace rows instead of adding
            // duplicates.
            adapter.clear();
            for (GameResult result : features.getHistory().getResults()) {
                // Looks the category up again for each result in the current language, so names
                // follow the app's language setting.
                WordSearchCategory category = features.getCategories().getCategory(this, getLanguage(), result.getCategoryId());
                adapter.add(getString(R.string.result_summary, category.getName(),
                        result.getLevel(), result.getWords(), result.getTime()));
            }
        }
    }
}
