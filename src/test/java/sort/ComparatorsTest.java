/*
 * Checks that the book and chapter comparators order by title or name while ignoring case and
 * accents.
 */
package sort;

import static org.junit.Assert.assertEquals;

import br.com.quamera.bibliasagrada.reinavalera.mujer.model.Book;
import br.com.quamera.bibliasagrada.reinavalera.mujer.model.Chapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ComparatorsTest {
    @Test
    public void booksSortByTitleBlindToCaseAndAccents() {
        // Éxodo lands between Apocalipsis and génesis, because É counts as E and lower case as
        // upper.
        List<Book> books = new ArrayList<>(List.of(new Book("Éxodo"), new Book("génesis"), new Book("Apocalipsis")));
        books.sort(new BookTitleComparator());
        assertEquals("Apocalipsis", books.get(0).getTitle());
        assertEquals("Éxodo", books.get(1).getTitle());
        // The two titles are equal apart from case and accent, so compare gives 0.
        assertEquals(0, new BookTitleComparator().compare(new Book("éxodo"), new Book("EXODO")));
    }

    @Test
    public void chaptersSortByNameBlindToCaseAndAccents() {
        List<Chapter> chapters = new ArrayList<>(List.of(new Chapter("Óseas"), new Chapter("amós"), new Chapter("Joel")));
        chapters.sort(new WordComparator());
        assertEquals("amós", chapters.get(0).getName());
        assertEquals("Óseas", chapters.get(2).getName());
        // The same rule holds for chapter names: Ámos and amos compare equal.
        assertEquals(0, new WordComparator().compare(new Chapter("Ámos"), new Chapter("amos")));
    }
}
