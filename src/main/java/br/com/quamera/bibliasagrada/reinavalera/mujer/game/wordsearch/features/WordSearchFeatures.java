/*
 * Holds the four game models (history, puzzle selection, categories and results) so that each
 * screen receives one object with an @Inject field. All screens given the same instance share one
 * state, for example the category last selected. The class only stores references; any behaviour
 * lives in the models.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.features;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.CategoriesModel;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.GameHistoryModel;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.GameResultModel;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.PuzzleSelectionModel;

/**
 * The game's models, shared by its screens.
 */
public class WordSearchFeatures {
    private final GameHistoryModel history;
    private final PuzzleSelectionModel selection;
    private final CategoriesModel categories;
    private final GameResultModel result;

    public WordSearchFeatures(GameHistoryModel history, PuzzleSelectionModel selection, CategoriesModel categories, GameResultModel result) {
        this.history = history;
        this.selection = selection;
        this.categories = categories;
        this.result = result;
    }

    public GameHistoryModel getHistory() {
        return history;
    }

    public PuzzleSelectionModel getSelection() {
        return selection;
    }

    public CategoriesModel getCategories() {
        return categories;
    }

    public GameResultModel getResult() {
        return result;
    }
}
