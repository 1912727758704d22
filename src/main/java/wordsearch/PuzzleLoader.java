/*
 * Contract for loading the puzzles of one category named by a string.
 */
package wordsearch;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchPuzzle;

import java.util.List;

public interface PuzzleLoader {
    List<WordSearchPuzzle> loadPuzzles(String category);
}
