/*
 * Collects results by asking the game for each level of each category in turn.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model;

import java.util.ArrayList;
import java.util.List;

import data.GameResult;
import wordsearch.WordSearchGame;

/**
 * The latest saved result of every level of the six categories (ids 1 to 6).
 */
public class GameHistoryModel {
    private static final int CATEGORIES = 6;
    private static final int MAX_LEVEL = 10;
    private final WordSearchGame game;

    public GameHistoryModel(WordSearchGame game) {
        this.game = game;
    }

    public List<GameResult> getResults() {
        List<GameResult> results = new ArrayList<>();
        for (int category = 1; category <= CATEGORIES; category++) {
            // Each selectCategory changes the shared game's category. After this loop it is left
            // at 6, until something selects another category.
            game.selectCategory(category);
            for (int level = 1; level <= MAX_LEVEL; level++) {
                // The results are complete on return only if the listener is called synchronously,
                // as SqliteWordSearchGame does. Results come out ordered by category, then by
                // level.
                game.requestResult(level, result -> {
                    if (result != null) {
                        results.add(result);
                    }
                });
            }
        }
        return results;
    }

    public void reset() {
        game.reset();
    }
}
