/*
 * Serializable record of one puzzle's state and result: image name, label, grid rows and columns,
 * and counters for hints, moves, elapsed time, score, coins and stars. Every stored value has its
 * own setter and getter with no validation, so zero or negative numbers pass through unchanged.
 * Int fields read 0 and strings read null until set.
 */
package com.evtevik.photopuzzle;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and instances serialized before the change will then fail to
 * deserialize.
 */
public class PuzzleProgress implements Serializable {
    private String imageName;
    private String label;
    private int rows;
    private int columns;
    private int hints;
    private int moves;
    private int elapsed;
    private int score;
    private int coins;
    private int stars;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getLabel() {
        return label;
    }

    public int getRows() {
        return rows;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getColumns() {
        return columns;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }

    public int getMoves() {
        return moves;
    }

    public void setHints(int hints) {
        this.hints = hints;
    }


    public int getHints() {
        return hints;
    }

    public void setElapsed(int elapsed) {
        this.elapsed = elapsed;
    }

    public int getElapsed() {
        return elapsed;
    }

    public void setBonus(int bonus) {
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getCoins() {
        return coins;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getStars() {
        return stars;
    }
}
