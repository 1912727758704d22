/*
 * Supplies categories for a language through a CategoryProvider.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model;

import android.app.Activity;

import java.util.List;

import wordsearch.CategoryProvider;

public class CategoriesModel {
    private final CategoryProvider provider;

    public CategoriesModel(CategoryProvider provider) {
        this.provider = provider;
    }

    public List<WordSearchCategory> getCategories(Activity activity, String language) {
        // Asks the provider to build the list again on every call; nothing is cached.
        return provider.buildCategories(activity, language);
    }

    /** The category of that id, or null. */
    public WordSearchCategory getCategory(Activity activity, String language, int id) {
        // Linear search over a freshly built list; the first category with a matching id wins.
        for (WordSearchCategory category : getCategories(activity, language)) {
            if (category.getId() == id) {
                return category;
            }
        }
        return null;
    }
}
