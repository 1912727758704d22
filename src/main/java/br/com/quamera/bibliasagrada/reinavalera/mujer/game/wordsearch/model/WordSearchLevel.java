/*
 * Builds a level's grid from a puzzle. The side length starts at the longer of 8 and the longest
 * word. Each word is placed at a random start cell and direction, crossing only cells that are
 * empty or already hold the same letter. When a word cannot be placed, the whole grid is rebuilt
 * one size larger. After all words are placed, the empty cells get random letters from A to Z. run
 * and letters let the game turn a dragged line of cells into text.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.game.wordsearch.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * A square letter grid holding every word of a puzzle in a straight line (across, down or
 * diagonal, either way), the other cells filled with random letters. Cells are numbered row by
 * row from 0.
 */
public class WordSearchLevel {
    private static final int MIN_SIZE = 8;
    /**
     * The number of random start and direction attempts per word before the grid is treated as too
     * small.
     */
    private static final int TRIES = 200;
    /**
     * Steps given as {row, column}: across, down, both diagonals, and each of those reversed.
     */
    private static final int[][] DIRECTIONS = {{0, 1}, {1, 0}, {1, 1}, {-1, 1}, {0, -1}, {-1, 0}, {-1, -1}, {1, -1}};

    private final int number;
    private int size;
    /**
     * A char of 0 marks a free cell while words are being placed.
     */
    private char[] grid;
    private List<WordSearchWord> words;

    public WordSearchLevel(int number, WordSearchPuzzle puzzle, Random random) {
        this.number = number;
        int longest = 0;
        for (String word : puzzle.getWords()) {
            longest = Math.max(longest, word.length());
        }
        // Lengths are measured before spaces are removed, so a word containing a space can make
        // the grid larger than it needs to be.
        size = Math.max(MIN_SIZE, longest);
        // Each failed fill enlarges the side by one and starts again from an empty grid.
        while (!fill(puzzle, random)) {
            size++;
        }
    }

    private boolean fill(WordSearchPuzzle puzzle, Random random) {
        grid = new char[size * size];
        words = new ArrayList<>();
        for (String text : puzzle.getWords()) {
            // Locale.ROOT keeps the upper-casing the same on every device locale.
            String word = text.toUpperCase(Locale.ROOT).replace(" ", "");
            int[] cells = place(word, random);
            if (cells == null) {
                return false;
            }
            words.add(new WordSearchWord(word, cells));
        }
        for (int i = 0; i < grid.length; i++) {
            if (grid[i] == 0) {
                grid[i] = (char) ('A' + random.nextInt(26));
            }
        }
        return true;
    }

    private int[] place(String word, Random random) {
        for (int t = 0; t < TRIES; t++) {
            int[] d = DIRECTIONS[random.nextInt(DIRECTIONS.length)];
            int row = random.nextInt(size);
            int col = random.nextInt(size);
            int[] cells = new int[word.length()];
            boolean fits = true;
            // The loop stops at the first cell that is off the grid or holds a different letter.
            for (int i = 0; i < word.length() && fits; i++) {
                int r = row + d[0] * i;
                int c = col + d[1] * i;
                fits = r >= 0 && r < size && c >= 0 && c < size
                        && (grid[r * size + c] == 0 || grid[r * size + c] == word.charAt(i));
                cells[i] = r * size + c;
            }
            if (fits) {
                for (int i = 0; i < cells.length; i++) {
                    grid[cells[i]] = word.charAt(i);
                }
                return cells;
            }
        }
        return null;
    }

    /** The cells from one cell to another when they share a row, column or diagonal, else null. */
    public int[] run(int from, int to) {
        // Cells are row-major. In an 8-wide grid, from 9 (row 1, column 1) to 27 (row 3, column 3)
        // gives dr 2 and dc 2, so the length is 3 and the step is 9: cells 9, 18, 27. From a cell
        // to itself, the result is just that cell.
        int dr = to / size - from / size;
        int dc = to % size - from % size;
        // A run is kept only when the offsets are horizontal, vertical, or exactly diagonal.
        if (dr != 0 && dc != 0 && Math.abs(dr) != Math.abs(dc)) {
            return null;
        }
        int length = Math.max(Math.abs(dr), Math.abs(dc)) + 1;
        int[] cells = new int[length];
        for (int i = 0; i < length; i++) {
            cells[i] = from + (Integer.signum(dr) * size + Integer.signum(dc)) * i;
        }
        return cells;
    }

    public String letters(int[] cells) {
        StringBuilder builder = new StringBuilder();
        for (int cell : cells) {
            builder.append(grid[cell]);
        }
        return builder.toString();
    }

    public int getNumber() {
        return number;
    }

    public int getSize() {
        return size;
    }

    public char[] getGrid() {
        return grid;
    }

    public List<WordSearchWord> getWords() {
        return words;
    }
}
