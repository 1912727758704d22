/*
 * Passes result saves and lookups through to the game. Lookups use the category the game currently
 * has selected.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model;

import data.GameResult;
import wordsearch.WordSearchGame;

public class GameResultModel {
    private final WordSearchGame game;

    public GameResultModel(WordSearchGame game) {
        this.game = game;
    }

    public long saveGameResult(GameResult result) {
        return game.saveGameResult(result);
    }

    public void requestResult(int level, WordSearchGame.ResultListener listener) {
        game.requestResult(level, listener);
    }
}
