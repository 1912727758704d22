package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model;

import java.util.List;

/**
 * The words of one level of a category, as the puzzle file lists them.
 */
public class WordSearchPuzzle {
    private final List<String> words;

    public WordSearchPuzzle(List<String> words) {
        this.words = words;
    }

    public List<String> getWords() {
        return words;
    }
}
