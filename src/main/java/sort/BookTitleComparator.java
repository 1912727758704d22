/*
 * Orders books by title with a default-locale Collator at PRIMARY strength, so differences in case
 * and accents don't affect the order.
 */
package sort;

import br.com.quamera.bibliasagrada.reinavalera.mujer.model.Book;

import java.text.Collator;
import java.util.Comparator;

public class BookTitleComparator implements Comparator<Book> {

    private Collator collator = Collator.getInstance();


    public int compare(Book lhs, Book rhs) {
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(lhs.getTitle(), rhs.getTitle());
    }
}
