package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model;

import java.util.List;
import java.util.Random;

import wordsearch.PuzzleLoader;
import wordsearch.WordSearchGame;

/**
 * Picks a category, loads its puzzles and plays one of them as a level.
 */
public class PuzzleSelectionModel {
    private final WordSearchGame game;
    private final PuzzleLoader loader;
    private List<WordSearchPuzzle> puzzles;

    public PuzzleSelectionModel(WordSearchGame game, PuzzleLoader loader) {
        this.game = game;
        this.loader = loader;
    }

    public void selectCategory(WordSearchCategory category) {
        game.selectCategory(category.getId());
        puzzles = loader.loadPuzzles(category.getFileName());
    }

    /** The number of levels of the selected category: one for each puzzle of its file. */
    public int getLevelCount() {
        return puzzles.size();
    }

    /** Starts level number (from 1) of the selected category's puzzles. */
    public WordSearchLevel startLevel(int number) {
        WordSearchLevel level = new WordSearchLevel(number, puzzles.get(number - 1), new Random());
        game.startLevel(level);
        return level;
    }

    public void setWordsListener(WordSearchGame.WordListListener listener) {
        game.setWordsListener(listener);
    }

    public void onCellTouched(int cell, int action) {
        game.onCellTouched(cell, action);
    }

    public void findWord(int cell, WordSearchGame.WordListener listener) {
        game.findWord(cell, listener);
    }
}
