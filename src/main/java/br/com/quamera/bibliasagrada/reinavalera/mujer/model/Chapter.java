/*
 * Holds a chapter's name.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.model;

public class Chapter {
    private final String name;

    public Chapter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
