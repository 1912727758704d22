package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model;

/**
 * A word hidden in the grid: its letters, the cells it lies on, and whether it was found.
 */
public class WordSearchWord {
    private final String text;
    private final int[] cells;
    private boolean found;

    public WordSearchWord(String text, int[] cells) {
        this.text = text;
        this.cells = cells;
    }

    public String getText() {
        return text;
    }

    public int[] getCells() {
        return cells;
    }

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }
}
