/*
 * Checks the board rules directly: drop legality, the computer's generated fleets, marking around
 * sunk ships, win detection, and the computer's random and follow-up aim. Some tests build ships
 * with the ship helper or set cell values by hand, then call View or Spielflaeche methods directly
 * instead of tapping.
 */
package com.jalnetor.skyflap;

import com.badlogic.gdx.utils.Array;
import com.jalnetor.skyflap.com.jalnetor.skyflap.logic.Spielflaeche;
import com.jalnetor.skyflap.com.jalnetor.skyflap.logic.shipclass;
import com.jalnetor.skyflap.stuff.Point;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

/** The rules that the jobs rest on: placement, the computer's fleet, sinking, winning and the computer's aim. */
public class RulesTest {

    /**
     * Reads the cells as x,y pairs, stores the ship in the given slot and marks its cells on the
     * board; 8, 4, 8, 5 gives a 2-cell vertical ship at (8, 4) and (8, 5).
     */
    private static shipclass ship(GameDriver d, int player, int slot, int... cells) {
        Array<Point> positions = new Array<Point>();
        for (int i = 0; i < cells.length; i += 2) {
            positions.add(new Point(cells[i], cells[i + 1]));
        }
        shipclass ship = new shipclass(player, positions, slot, d.view);
        d.view.dieSpielflaeche.ship[slot] = ship;
        d.view.dieSpielflaeche.setzeSchiffsfelder(ship);
        return ship;
    }

    @Test
    public void placementRejectsEndToEndAndTheComputersHalfButAllowsDiagonals() {
        GameDriver d = GameDriver.placement();
        Spielflaeche board = d.view.dieSpielflaeche;
        d.dragShip(7, 2, 3);

        // Ship 7 covers (2-4, 3), so ship 6 at (5, 3) would touch its end; the drop is refused and
        // the ship goes back to its parking place.
        d.dragShip(6, 5, 3);
        assertFalse(board.ship[6].isset);
        assertEquals(9, board.ship[6].gibposition(0).x);

        // At (5, 4) ship 6 meets ship 7 only at a corner, which is allowed.
        d.dragShip(6, 5, 4);
        assertTrue(board.ship[6].isset);
        assertEquals(5, board.ship[6].gibposition(0).x);

        // The 4-cell ship at (6, 7) would reach column 9, on the computer's half, so it is refused
        // and (7, 7) stays free.
        d.dragShip(8, 6, 7);
        assertFalse(board.ship[8].isset);
        assertEquals(9, board.ship[8].gibposition(0).x);
        assertEquals(View.free, board.Feld[7][7].getvalue());
    }

    @Test
    public void computerFleetsFollowThePlacementRule() {
        GameDriver d = GameDriver.placement();
        // After 100 failed draws the last one is taken as it is, about one fleet in 150.
        int broken = 0;
        for (int round = 0; round < 300; round++) {
            // A fresh board for a 1280 by 720 window with 80-pixel cells; setzteKIships fills
            // slots 0 to 4 on columns 8 and up.
            Spielflaeche board = new Spielflaeche(1280, 720, 80, 80, d.view);
            board.initialisiereSpielflaeche();
            board.setzteKIships(5);
            broken += GameDriver.fleetFollowsRules(board, 0, 8) ? 0 : 1;
        }
        // At one bad fleet in 150, about 2 of 300 are expected, so allowing 15 keeps a chance
        // failure rare.
        assertTrue(broken <= 15);
    }

    @Test
    public void sinkingMarksTheNeighboursButNeverAcrossTheMiddle() {
        GameDriver d = GameDriver.placement();
        Spielflaeche board = d.view.dieSpielflaeche;
        board.resetShips();
        board.initialisiereSpielflaeche();
        // Ship 0 lies on column 8, right next to the middle; ship 5 is a 1-cell ship on column 7;
        // ship 1 is a 2-cell ship hit in only one cell.
        ship(d, View.player2, 0, 8, 4, 8, 5);
        ship(d, View.player1, 5, 7, 0);
        ship(d, View.player2, 1, 12, 4, 13, 4);
        for (int[] hit : new int[][]{{8, 4}, {8, 5}, {7, 0}, {12, 4}}) {
            board.Feld[hit[0]][hit[1]].setvalue(View.destroyed);
        }
        d.view.markSunkShips();

        assertTrue(board.ship[0].gibgesunken());
        assertTrue(board.ship[5].gibgesunken());
        assertFalse(board.ship[1].gibgesunken());
        // The free neighbours of sunk ships 0 and 5 on their own halves get marked as shot.
        for (int[] marked : new int[][]{{9, 4}, {9, 5}, {8, 3}, {8, 6}, {6, 0}, {7, 1}}) {
            assertTrue(board.Feld[marked[0]][marked[1]].getalreadyhit());
        }
        // (7, 4), (7, 5) and (8, 0) lie across the middle and stay unshot, and (11, 4) stays
        // unshot because ship 1 is not sunk.
        for (int[] clear : new int[][]{{7, 4}, {7, 5}, {8, 0}, {11, 4}}) {
            assertFalse(board.Feld[clear[0]][clear[1]].getalreadyhit());
        }
    }

    @Test
    public void detectWinNeedsAllFiveShipsOfOneSideSunk() {
        GameDriver d = GameDriver.placement();
        Spielflaeche board = d.view.dieSpielflaeche;
        // Four sunk player ships give 0, and the fifth makes detectWin return 2.
        for (int slot = 5; slot < 9; slot++) {
            board.ship[slot].sinken();
        }
        assertEquals(0, board.detectWin());
        board.ship[9].sinken();
        assertEquals(2, board.detectWin());

        // On a board with only the computer's fleet, sinking all five of slots 0 to 4 makes
        // detectWin return 1.
        Spielflaeche computer = new Spielflaeche(1280, 720, 80, 80, d.view);
        computer.initialisiereSpielflaeche();
        computer.setzteKIships(5);
        for (int slot = 0; slot < 4; slot++) {
            computer.ship[slot].sinken();
        }
        assertEquals(0, computer.detectWin());
        computer.ship[4].sinken();
        assertEquals(1, computer.detectWin());
    }

    @Test
    public void randomShotsAreNeverBesideAHitShipCell() {
        GameDriver d = GameDriver.placement();
        Spielflaeche board = d.view.dieSpielflaeche;
        board.resetShips();
        board.initialisiereSpielflaeche();
        // One destroyed, shot cell with ship ID 5 and no recorded hits to follow; the computer
        // then fires 60 random turns.
        board.Feld[3][4].setShipID(5);
        board.Feld[3][4].setvalue(View.destroyed);
        board.Feld[3][4].setalreadyhit(true);
        for (int turn = 0; turn < 60; turn++) {
            d.view.KIBattleship();
        }
        int shots = 0;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 9; y++) {
                shots += board.Feld[x][y].getalreadyhit() ? 1 : 0;
            }
        }
        // More than 40 of the 72 cells on the player's half must be shot, so the turns really
        // fired.
        assertTrue(shots > 40);
        for (int[] beside : new int[][]{{2, 4}, {4, 4}, {3, 3}, {3, 5}}) {
            assertFalse(board.Feld[beside[0]][beside[1]].getalreadyhit());
        }
    }

    @Test
    public void theComputerSinkingTheLastShipLoses() {
        GameDriver d = GameDriver.placement();
        d.placeFleetByHand();
        d.tap(d.view.Button_ready);
        Spielflaeche board = d.view.dieSpielflaeche;
        // Every cell of the player's fleet is hit but (3, 0), the end of the 2-cell ship.
        for (int slot = 5; slot < 10; slot++) {
            for (Point cell : board.ship[slot].getPositionList()) {
                if (cell.x != 3 || cell.y != 0) {
                    board.Feld[cell.x][cell.y].setvalue(View.destroyed);
                    board.Feld[cell.x][cell.y].setalreadyhit(true);
                }
            }
        }
        // With (2, 0) recorded as a hit, the computer's next turn is expected to hit (3, 0), the
        // last unhit cell of the fleet.
        d.view.LastKIHits.add(new Point(2, 0));
        d.tapMiss();
        assertTrue(d.toasts().containsAll(Arrays.asList("GAME OVER", "Start a new Game!")));
        assertFalse(d.toasts().contains("YOU WIN"));
        // After the loss, clicks on the board are no longer allowed.
        assertFalse(board.giballowClick());
    }
}
