/*
 * Builds a new list of six word-search categories on each call. Each category pairs a fixed id
 * from 1 to 6 with a localized title taken from string resources. It also carries an XML file name
 * formed as base + "_" + langCode + ".xml". The list order follows the ids.
 */
package wordsearch;

import android.app.Activity;

import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model.WordSearchCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryProvider {

    /**
     * A null langCode falls back to "pt". For example, "es" yields "bible_places_es.xml" for
     * category 3. Nothing checks that the file exists.
     */
    public List<WordSearchCategory> buildCategories(Activity context, String langCode) {

        if (langCode == null) {
            langCode = "pt";
        }

        List<WordSearchCategory> categories = new ArrayList<>();

        // Categoria 1 – Attributes of GOD

        categories.add(new WordSearchCategory(
                1,
                context.getString(R.string.GOD_attributes),
                ("attributes_of_GOD_" + langCode + ".xml")
        ));

        // Categoria 2 – Bible Characters

        categories.add(new WordSearchCategory(
                2,
                context.getString(R.string.bible_characters),
                ("bible_characters_" + langCode + ".xml")
        ));

        // Categoria 3 – Bible Places

        categories.add(new WordSearchCategory(
                3,
                context.getString(R.string.biblical_places),
                ("bible_places_" + langCode + ".xml")
        ));


        // Categoria 4 – Books

        categories.add(new WordSearchCategory(
                4,
                context.getString(R.string.bible_books),
                ("books_" + langCode + ".xml")
        ));


        // Categoria 5 – Minor and Major Prophets

        categories.add(new WordSearchCategory(
                5,
                context.getString(R.string.minor_and_major_prophets),
                ("minor_and_major_prophets_" + langCode + ".xml")
        ));

        // Categoria 6 – Apostles of Jesus Christ

        categories.add(new WordSearchCategory(
                6,
                context.getString(R.string.apostles_of_Jesus_Christ),
                ("apostol_christ_" + langCode + ".xml")
        ));

        // Each file name is made only from a base name and the language code.
        return categories;
    }
}
