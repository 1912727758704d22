/*
 * Immutable category record: a numeric id used in stored results, a display name, and the asset
 * file holding its puzzles.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model;

public class WordSearchCategory {
    private final int id;
    private final String name;
    private final String fileName;

    public WordSearchCategory(int id, String name, String fileName) {
        this.id = id;
        this.name = name;
        this.fileName = fileName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public String toString() {
        return name;
    }
}
