/*
 * Describes one content entry: its name, the table it reads from, its icon, and the flags that
 * shape how the reader displays it.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.model;

import org.json.JSONObject;

/**
 * A downloadable hymnal or study and the reader options it opens with.
 */
public class DictionaryItem {
    private String name;
    private String tableName;
    private int iconResourceId;
    private boolean shareEnabled;
    private boolean showTitleNumbers;
    private boolean showAddToFavorite;
    private boolean showTitleInDetail;
    private boolean allowMultiLevel;
    private boolean hideDirectionalButtons;
    private boolean centerHorizontal;
    private boolean replaceTitle;
    private String newTitle;
    private boolean showPagination;

    /**
     * Leaves every field at its default: null text, icon 0, all flags false.
     */
    public DictionaryItem() {
    }

    /** Reads an entry of the content data file; missing options are false. */
    public DictionaryItem(JSONObject json, int iconResourceId) {
        // Missing name or table becomes empty text.
        name = json.optString("name");
        tableName = json.optString("table");
        this.iconResourceId = iconResourceId;
        // optBoolean returns false for a missing key, so a bare entry turns every option off.
        shareEnabled = json.optBoolean("share");
        showTitleNumbers = json.optBoolean("showTitleNumbers");
        showAddToFavorite = json.optBoolean("showAddToFavorite");
        showTitleInDetail = json.optBoolean("showTitleInDetail");
        allowMultiLevel = json.optBoolean("allowMultiLevel");
        hideDirectionalButtons = json.optBoolean("hideDirectionalButtons");
        centerHorizontal = json.optBoolean("centerHorizontal");
        replaceTitle = json.optBoolean("replaceTitle");
        // The null fallback keeps newTitle null when absent, unlike name and table, so readers of
        // it need a null check.
        newTitle = json.optString("newTitle", null);
        showPagination = json.optBoolean("showPagination");
    }

    public String getName() {
        return name;
    }

    /**
     * Name and table are the only fields with setters; the rest can be set only by the JSON
     * constructor.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public boolean isShowTitleNumbers() {
        return showTitleNumbers;
    }

    public boolean isShowAddToFavorite() {
        return showAddToFavorite;
    }

    public boolean isShowTitleInDetail() {
        return showTitleInDetail;
    }

    public boolean isAllowMultiLevel() {
        return allowMultiLevel;
    }

    public boolean isHideDirectionalButtons() {
        return hideDirectionalButtons;
    }

    public boolean isCenterHorizontal() {
        return centerHorizontal;
    }

    public boolean isReplaceTitle() {
        return replaceTitle;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public boolean isShowPagination() {
        return showPagination;
    }
}
