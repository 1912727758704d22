/*
 * Immutable tile data: an id, an icon resource, a label, a selected flag and a badge count.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.model;

/**
 * One tile of the dashboard grid.
 */
public class DashboardItem {
    private final int id;
    private final int iconResourceId;
    private final String label;
    private final boolean selected;
    private final int badge;

    public DashboardItem(int id, int iconResourceId, String label, boolean selected, int badge) {
        this.id = id;
        this.iconResourceId = iconResourceId;
        this.label = label;
        this.selected = selected;
        this.badge = badge;
    }

    public int getId() {
        return id;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public String getLabel() {
        return label;
    }
}
