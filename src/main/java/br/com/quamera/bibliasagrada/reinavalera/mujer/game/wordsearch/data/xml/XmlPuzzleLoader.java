/*
 * Turns a category's asset file into a list of puzzles, in file order, so list index plus one is
 * the level number. A pull parser walks the events. Each puzzle start tag opens a fresh word list,
 * each word element adds its trimmed text, and each puzzle end tag closes the list into a
 * WordSearchPuzzle.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.data.xml;

import android.content.Context;
import android.util.Xml;

import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchPuzzle;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import wordsearch.PuzzleLoader;

/**
 * Reads the puzzles of a category from its file in assets:
 * {@code <puzzles><puzzle><word>…</word>…</puzzle>…</puzzles>}.
 */
public class XmlPuzzleLoader implements PuzzleLoader {
    private final Context context;

    public XmlPuzzleLoader(Context context) {
        this.context = context;
    }

    @Override
    public List<WordSearchPuzzle> loadPuzzles(String category) {
        List<WordSearchPuzzle> puzzles = new ArrayList<>();
        // The category argument is used as the asset path.
        try (InputStream in = context.getAssets().open(category)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            List<String> words = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "puzzle".equals(parser.getName())) {
                    words = new ArrayList<>();
                } else if (event == XmlPullParser.START_TAG && "word".equals(parser.getName())) {
                    // nextText moves the parser to the word's end tag, so the loop's next()
                    // continues after it.
                    words.add(parser.nextText().trim());
                } else if (event == XmlPullParser.END_TAG && "puzzle".equals(parser.getName())) {
                    puzzles.add(new WordSearchPuzzle(words));
                }
            }
        } catch (IOException | XmlPullParserException e) {
            // Read and parse errors both surface unchecked, with the file name in the message.
            throw new IllegalStateException("Puzzle file " + category, e);
        }
        return puzzles;
    }
}
