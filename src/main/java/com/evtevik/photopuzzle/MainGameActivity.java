/*
 * Runs the puzzle screen for the category passed in the intent. startPuzzle lists the category's
 * asset photos in sorted order, cuts the chosen photo into a 3x3 grid of tiles and shuffles their
 * order; tile taps and hints then swap entries of order and redraw through showBoard. checkSolved
 * runs after every change, and once order is the identity it scores the round into progress, adds
 * coins and shows Next, which starts the following photo. The balance is shared through the "coin"
 * preference, written after each spend or reward and read again when ShowAD returns.
 */
package com.evtevik.photopuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The puzzle game: the category's photos one after another, each cut into tiles shown shuffled.
 * Tapping two tiles swaps them; a hint costs coins and puts one misplaced tile in its place.
 */
public class MainGameActivity extends Activity {
    /**
     * Coins taken per hint; with a smaller balance a hint opens ShowAD instead.
     */
    static final int HINT_COST = 10;
    static final int REQUEST_VIDEO = 1;

    private TextView titleText;
    private TextView coinText;
    private TextView resultText;
    private GridLayout board;
    private Button nextButton;
    private SharedPreferences prefs;
    private PhotoInfo category;
    private List<String> photos;
    private int photoIndex;
    private Bitmap[] tiles;
    private long startedAt;
    /**
     * Cell picked by the first tap of a pair, or -1 when no cell is picked.
     */
    private int selected = -1;
    /**
     * Set once the round is solved; taps and hints are ignored until startPuzzle clears it.
     */
    boolean solved;
    /**
     * In-memory balance, written to the "coin" preference after every change.
     */
    int coin;
    /** order[cell] is the number of the tile shown in that cell; the puzzle is solved when order[cell] == cell. */
    int[] order;
    PuzzleProgress progress;

    private void savePrefInt(String name, int i) {
        prefs.edit().putInt(name, i).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_game);
        titleText = findViewById(R.id.gameTitle);
        coinText = findViewById(R.id.gameCoins);
        resultText = findViewById(R.id.gameResult);
        board = findViewById(R.id.gameBoard);
        nextButton = findViewById(R.id.gameNext);
        prefs = getSharedPreferences("PP", Context.MODE_PRIVATE);
        // A first run with no stored balance starts with 50 coins.
        coin = prefs.getInt("coin", 50);
        category = (PhotoInfo) getIntent().getSerializableExtra("categoryModel");
        findViewById(R.id.gameHint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useHint();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPuzzle(photoIndex + 1);
            }
        });
        startPuzzle(0);
    }

    /** Starts the puzzle of the category's photo at that index; past the last photo the game closes. */
    private void startPuzzle(int index) {
        Bitmap photo;
        try {
            // The list is read and sorted again on every call, so an index always names the same
            // photo; the list from Arrays.asList has a fixed size but allows this in-place sort.
            photos = Arrays.asList(getAssets().list("Categories/" + category.getPath()));
            Collections.sort(photos);
            // Past the last photo, and also for an empty folder, the activity closes.
            if (index >= photos.size()) {
                finish();
                return;
            }
            try (InputStream in = getAssets().open("Categories/" + category.getPath() + "/" + photos.get(index))) {
                photo = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing folder or an unreadable photo also closes the game.
            finish();
            return;
        }
        photoIndex = index;
        progress = new PuzzleProgress();
        progress.setImageName(photos.get(index));
        progress.setLabel(category.getPath());
        progress.setRows(3);
        progress.setColumns(3);
        int rows = progress.getRows();
        int columns = progress.getColumns();
        // Integer division drops the remainder: a photo 301 pixels wide gives tiles 100 pixels
        // wide, and its last pixel column is never shown.
        int tileWidth = photo.getWidth() / columns;
        int tileHeight = photo.getHeight() / rows;
        tiles = new Bitmap[rows * columns];
        List<Integer> shuffled = new ArrayList<>();
        for (int i = 0; i < tiles.length; i++) {
            // Tile i is cut from row i / columns and column i % columns; with 3 columns, tile 5
            // comes from row 1, column 2.
            tiles[i] = Bitmap.createBitmap(photo, (i % columns) * tileWidth, (i / columns) * tileHeight, tileWidth, tileHeight);
            shuffled.add(i);
        }
        order = new int[tiles.length];
        // Shuffles again until at least one tile is out of place, so a round never starts solved;
        // with 9 tiles, only 1 shuffle in 362880 is repeated.
        do {
            Collections.shuffle(shuffled);
            for (int i = 0; i < order.length; i++) {
                order[i] = shuffled.get(i);
            }
        } while (isSolved());
        solved = false;
        selected = -1;
        startedAt = SystemClock.elapsedRealtime();
        board.removeAllViews();
        board.setColumnCount(columns);
        // Cells are 100 dp square, converted to pixels with the screen density; FIT_XY stretches
        // each tile to fill its cell.
        int size = Math.round(100 * getResources().getDisplayMetrics().density);
        for (int cell = 0; cell < tiles.length; cell++) {
            ImageView tile = new ImageView(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(2, 2, 2, 2);
            tile.setLayoutParams(params);
            tile.setScaleType(ImageView.ScaleType.FIT_XY);
            final int tappedCell = cell;
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTileTapped(tappedCell);
                }
            });
            board.addView(tile);
        }
        titleText.setText(category.getPath() + "  " + (index + 1) + " / " + photos.size());
        resultText.setText("");
        nextButton.setVisibility(View.GONE);
        // showBoard needs the board to hold exactly tiles.length children in cell order, which the
        // loop above creates.
        showBoard();
        showCoins();
    }

    private void showBoard() {
        for (int cell = 0; cell < order.length; cell++) {
            ImageView tile = (ImageView) board.getChildAt(cell);
            tile.setImageBitmap(tiles[order[cell]]);
            tile.setAlpha(cell == selected ? 0.5f : 1f);
        }
    }

    private void showCoins() {
        coinText.setText("Coins: " + coin);
    }

    private boolean isSolved() {
        for (int cell = 0; cell < order.length; cell++) {
            if (order[cell] != cell) {
                return false;
            }
        }
        return true;
    }

    private void swap(int first, int second) {
        int tile = order[first];
        order[first] = order[second];
        order[second] = tile;
    }

    void onTileTapped(int cell) {
        if (solved) {
            return;
        }
        // The first tap only picks a cell; the second swaps the two cells and counts a move, and
        // tapping the picked cell again clears the pick without counting a move.
        if (selected == -1) {
            selected = cell;
        } else {
            if (selected != cell) {
                swap(selected, cell);
                progress.setMoves(progress.getMoves() + 1);
            }
            selected = -1;
        }
        showBoard();
        checkSolved();
    }

    void useHint() {
        if (solved) {
            return;
        }
        if (coin < HINT_COST) {
            Intent intent = new Intent(this, ShowAD.class);
            intent.putExtra("coin", coin);
            startActivityForResult(intent, REQUEST_VIDEO);
            return;
        }
        coin -= HINT_COST;
        savePrefInt("coin", coin);
        // Some cell is misplaced at this point, because solved is false and checkSolved runs after
        // every change, so this scan stops inside the array.
        int cell = 0;
        while (order[cell] == cell) {
            cell++;
        }
        // Finds the cell holding tile number cell and swaps it in, so the first misplaced cell
        // gets its own tile; the other cell takes the tile that was there and may stay misplaced.
        for (int other = 0; other < order.length; other++) {
            if (order[other] == cell) {
                swap(cell, other);
                break;
            }
        }
        progress.setHints(progress.getHints() + 1);
        selected = -1;
        showBoard();
        showCoins();
        checkSolved();
    }

    private void checkSolved() {
        if (!isSolved()) {
            return;
        }
        solved = true;
        int cells = progress.getRows() * progress.getColumns();
        int moves = progress.getMoves();
        // With 9 cells, up to 9 moves give 3 stars, 10 to 18 give 2, and more give 1; the round
        // pays 5 coins per star.
        int stars = moves <= cells ? 3 : moves <= 2 * cells ? 2 : 1;
        progress.setElapsed((int) ((SystemClock.elapsedRealtime() - startedAt) / 1000));
        progress.setStars(stars);
        progress.setCoins(stars * 5);
        // Each move costs 10 points and each hint 50, with a floor of 0: 12 moves and 1 hint give
        // 1000 - 120 - 50 = 830.
        progress.setScore(Math.max(0, 1000 - 10 * moves - 50 * progress.getHints()));
        coin += progress.getCoins();
        savePrefInt("coin", coin);
        showCoins();
        resultText.setText("Solved in " + progress.getElapsed() + " s, " + moves + " moves, " + progress.getHints()
                + " hints\nStars: " + stars + "  Coins: +" + progress.getCoins() + "  Score: " + progress.getScore());
        nextButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The balance is read from the preference again only when the "result" extra is "video";
        // the in-memory value is the default if nothing is stored.
        if (requestCode == REQUEST_VIDEO && data != null && "video".equals(data.getStringExtra("result"))) {
            coin = prefs.getInt("coin", coin);
            showCoins();
        }
    }
}
