/*
 * Contract for a word-search session. It covers picking a category and a level, feeding cell
 * touches, and clearing state with reset. Words and results come back through listener callbacks
 * rather than return values; saveGameResult alone returns a value.
 */
package wordsearch;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchLevel;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchWord;
import data.GameResult;

import java.util.List;

public interface WordSearchGame {
    void setWordsListener(WordListListener l);

    /**
     * The word at this index arrives through WordListener.onWord, not as a return value.
     */
    void findWord(int index, WordListener l);

    void onCellTouched(int cell, int action);

    void requestResult(int level, ResultListener l);

    long saveGameResult(GameResult result);

    void selectCategory(int categoryId);

    void startLevel(WordSearchLevel level);

    void reset();

    public static interface WordListener {
        void onWord(WordSearchWord word);
    }

    public static interface WordListListener {
        void onWords(List<WordSearchWord> words);
    }

    public static interface ResultListener {
        void onResult(GameResult result);
    }
}
