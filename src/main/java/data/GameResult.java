package data;

/**
 * One finished word-search level: category, level, number of words and seconds taken.
 */
public class GameResult {
    private final long id;
    private final int categoryId;
    private final int level;
    private final int words;
    private final long time;

    public GameResult(long id, int categoryId, int level, int words, long time) {
        this.id = id;
        this.categoryId = categoryId;
        this.level = level;
        this.words = words;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getLevel() {
        return level;
    }

    public int getWords() {
        return words;
    }

    public long getTime() {
        return time;
    }
}
