/*
 * Orders chapters by name with a default-locale Collator at PRIMARY strength, so differences in
 * case and accents don't affect the order.
 */
package sort;

import br.com.quamera.bibliasagrada.reinavalera.mujer.model.Chapter;

import java.text.Collator;
import java.util.Comparator;

public class WordComparator implements Comparator<Chapter> {

    private Collator collator = Collator.getInstance();


    public int compare(Chapter lhs, Chapter rhs) {
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(lhs.getName(), rhs.getName());
    }
}
