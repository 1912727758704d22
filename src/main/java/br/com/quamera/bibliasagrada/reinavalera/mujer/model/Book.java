/*
 * Holds a book's title.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.model;

public class Book {
    private final String title;

    public Book(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
