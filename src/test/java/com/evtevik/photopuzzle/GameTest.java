/*
 * Drives MainGameActivity through its board views as a player would: startGame opens the game from
 * the first category, tap clicks a cell, waste makes swaps that cancel out, and solve reads order
 * to put every tile in place. The tests check the round's results, the star and score limits, a
 * hint's cost and placement, and the ShowAD path when coins run short.
 */
package com.evtevik.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The game as a tap on the category screen's first category starts it. */
    private MainGameActivity startGame() throws Exception {
        LevelMainActivity screen = Host.categoryScreen();
        screen.recyclerView.getChildAt(0).performClick();
        // The click starts the game with the category in its intent; building from that intent
        // gives the game the same extras.
        Intent started = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(MainGameActivity.class, started).setup().get();
    }

    private static void tap(MainGameActivity game, int cell) {
        ((ViewGroup) game.findViewById(R.id.gameBoard)).getChildAt(cell).performClick();
    }

    /** Swaps the first two cells back and forth: moves that change nothing. */
    private static void waste(MainGameActivity game, int moves) {
        for (int i = 0; i < moves; i++) {
            // Each pass taps 0 then 1, which is one swap and one move, so an even count leaves the
            // board as it was.
            tap(game, 0);
            tap(game, 1);
        }
    }

    private static void solve(MainGameActivity game) {
        for (int cell = 0; cell < game.order.length; cell++) {
            // For each cell, searches to the right for the tile that belongs there and swaps it in
            // with two taps; the loop condition stops once the cell is fixed. Every swap fixes at
            // least one cell, so 9 tiles need at most 8 moves.
            for (int other = cell + 1; other < game.order.length && game.order[cell] != cell; other++) {
                if (game.order[other] == cell) {
                    tap(game, cell);
                    tap(game, other);
                }
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void solvingEachPhotoGivesItsResultsAndNextLeavesAfterTheLast() throws Exception {
        MainGameActivity game = startGame();
        assertEquals("Garden  1 / 3", text(game, R.id.gameTitle));
        assertEquals("photo1.png", game.progress.getImageName());
        assertEquals("Garden", game.progress.getLabel());
        assertTrue(!game.solved);

        // Advances the clock 7 seconds before solving, so the elapsed time is exactly 7.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        solve(game);
        int moves = game.progress.getMoves();
        // At most 8 moves on 9 cells give 3 stars and 15 coins, so the stored balance becomes 50 +
        // 15 = 65.
        assertTrue(game.solved && moves > 0 && moves < 9);
        assertEquals(7, game.progress.getElapsed());
        assertEquals(3, game.progress.getStars());
        assertEquals(15, game.progress.getCoins());
        assertEquals(1000 - 10 * moves, game.progress.getScore());
        assertEquals(65, app.getSharedPreferences("PP", Context.MODE_PRIVATE).getInt("coin", 0));
        int[] solved = game.order.clone();
        // After solving, taps change neither the move count nor the board.
        waste(game, 1);
        assertEquals(moves, game.progress.getMoves());
        assertEquals(solved[0], game.order[0]);

        // Photos 2 and 3 each start with a fresh progress; Next after the third photo passes the
        // last one and closes the activity.
        for (int photo = 2; photo <= 3; photo++) {
            game.findViewById(R.id.gameNext).performClick();
            assertEquals("Garden  " + photo + " / 3", text(game, R.id.gameTitle));
            assertEquals(0, game.progress.getMoves());
            solve(game);
        }
        game.findViewById(R.id.gameNext).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void starsFallWithMovesAndTheScoreStopsAtZero() throws Exception {
        // 10 wasted moves plus solving give 11 to 18 moves, which is 2 stars on 9 cells; 120
        // wasted moves give 1 star, and 1000 - 1200 is below zero, so the score stays at 0.
        for (int wasted : new int[]{10, 120}) {
            MainGameActivity game = startGame();
            waste(game, wasted);
            solve(game);
            assertEquals(wasted == 10 ? 2 : 1, game.progress.getStars());
            assertEquals(wasted == 10 ? 10 : 5, game.progress.getCoins());
            assertEquals(wasted == 10 ? 1000 - 10 * game.progress.getMoves() : 0, game.progress.getScore());
        }
    }

    @Test
    public void hintCostsTenCoinsAndPlacesTheFirstMisplacedTile() throws Exception {
        MainGameActivity game = startGame();
        // Finds the first misplaced cell the same way useHint does, to check that this cell gets
        // its tile.
        int cell = 0;
        while (game.order[cell] == cell) {
            cell++;
        }
        game.findViewById(R.id.gameHint).performClick();
        assertEquals(cell, game.order[cell]);
        assertEquals(1, game.progress.getHints());
        assertEquals(0, game.progress.getMoves());
        assertEquals(40, app.getSharedPreferences("PP", Context.MODE_PRIVATE).getInt("coin", 0));
        assertEquals("Coins: 40", text(game, R.id.gameCoins));
    }

    @Test
    public void hintWithTooFewCoinsOpensShowADAndReadsTheBalanceBack() throws Exception {
        // A balance of 5 is below the cost of 10, so the hint leaves the board alone and opens
        // ShowAD for a result.
        app.getSharedPreferences("PP", Context.MODE_PRIVATE).edit().putInt("coin", 5).commit();
        MainGameActivity game = startGame();
        int[] before = game.order.clone();
        game.findViewById(R.id.gameHint).performClick();
        assertEquals(before[0], game.order[0]);
        Intent offer = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(ShowAD.class.getName(), offer.getComponent().getClassName());
        assertEquals(5, offer.getIntExtra("coin", 0));

        ShowAD showAD = Robolectric.buildActivity(ShowAD.class, offer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        showAD.findViewById(R.id.video_btn).performClick();
        // Passes ShowAD's result back by hand; the 25 checked below is read from the preference,
        // not counted by the game.
        shadowOf(game).receiveResult(offer, shadowOf(showAD).getResultCode(), shadowOf(showAD).getResultIntent());
        assertEquals(25, game.coin);
        assertEquals("Coins: 25", text(game, R.id.gameCoins));
    }
}
