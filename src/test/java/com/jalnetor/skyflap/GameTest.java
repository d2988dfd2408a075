/*
 * Drives the real View through GameDriver taps, drags, swipes and key events, one test per
 * behaviour: the main menu buttons, placement by drag, turn and auto, the start of the battle,
 * shooting and the computer's reply, winning, the sliding menu strip and resizing. Each test
 * builds its own driver, which resets the Gdx static fields. Results are read from the screen
 * flags, the board cells, the toast texts and the Ready button's alpha.
 */
package com.jalnetor.skyflap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.jalnetor.skyflap.com.jalnetor.skyflap.logic.Spielflaeche;
import com.jalnetor.skyflap.com.jalnetor.skyflap.logic.shipclass;
import com.jalnetor.skyflap.stuff.Button;
import com.jalnetor.skyflap.stuff.Point;
import org.junit.Test;

import java.nio.Buffer;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

/** One test for each thing the game does, driven through the processor that View.create() registers. */
public class GameTest {

    private static boolean hasSpriteAt(Iterable<Sprite> sprites, int column, int row) {
        for (Sprite sprite : sprites) {
            // Assumes 80-pixel cells and world y counted from the bottom, with sprites sitting 1
            // pixel inside their cell: row 0 is at y 8*80 + 1 = 641, row 8 at y 1.
            if (sprite.getX() == column * 80 + 1 && sprite.getY() == (8 - row) * 80 + 1) {
                return true;
            }
        }
        return false;
    }

    private static int shotsOnPlayersHalf(Spielflaeche board) {
        int shots = 0;
        // Columns 0 to 7 are the player's half, so every shot counted here is one of the
        // computer's replies.
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 9; y++) {
                shots += board.Feld[x][y].getalreadyhit() ? 1 : 0;
            }
        }
        return shots;
    }

    @Test
    public void startShowsTheMainMenuWithFiveButtons() {
        GameDriver d = new GameDriver();
        assertTrue(d.view.SCREEN_STATE_MainMenu);
        assertFalse(d.view.SCREEN_STATE_GAME);
        MainMenuView menu = d.view.MainMenu;
        // The background sprite must draw the very texture the menu loaded.
        assertSame(menu.MenuBackgroundT, menu.MenuBackground.getTexture());
        Button[] buttons = {menu.Button_1Player, menu.Button_2Player, menu.Button_Return, menu.Button_VibratorToggle, menu.Button_EndGame};
        for (int i = 0; i < buttons.length; i++) {
            Sprite sprite = buttons[i].getSprite();
            // Each button must lie inside the 1280-pixel window and start to the right of the
            // previous button's right edge, so none of the five overlap.
            assertTrue(sprite.getX() >= 0 && sprite.getX() + sprite.getWidth() <= 1280);
            if (i > 0) {
                Sprite left = buttons[i - 1].getSprite();
                assertTrue(sprite.getX() > left.getX() + left.getWidth());
            }
        }
        d.view.render();
        // A render that draws sprites ends in a glDrawElements call on the GL mock.
        verify(Gdx.gl, atLeastOnce()).glDrawElements(anyInt(), anyInt(), anyInt(), any(Buffer.class));
    }

    @Test
    public void onePlayerOpensPlacementWithTheFleetParked() {
        GameDriver d = GameDriver.placement();
        assertTrue(d.view.SCREEN_STATE_SETSHIPS);
        assertFalse(d.view.SCREEN_STATE_MainMenu);
        for (int k = 0; k < 5; k++) {
            // Slot 5 + k holds the player's (k+1)-cell ship, parked at first on columns 8 and up,
            // off the player's half.
            shipclass ship = d.view.dieSpielflaeche.ship[5 + k];
            assertEquals(k + 1, ship.giblaenge());
            for (Point cell : ship.getPositionList()) {
                assertTrue(cell.x >= 8);
            }
        }
        assertTrue(d.toasts().containsAll(Arrays.asList("Set your ships!", "Swipe down to access Menu")));
        // Ready is drawn half transparent while the fleet is not fully placed.
        assertEquals(0.5f, d.view.Button_ready.getSprite().getColor().a, 0.01f);
    }

    @Test
    public void twoPlayerIsComingSoon() {
        GameDriver d = new GameDriver();
        d.tap(d.view.MainMenu.Button_2Player);
        // 2 Player only shows a toast, and that toast is the only one; the main menu stays open.
        assertEquals(Collections.singletonList("Coming soon."), d.toasts());
        assertTrue(d.view.SCREEN_STATE_MainMenu);
    }

    @Test
    public void vibrationToggleDecidesWhetherAHitVibrates() throws InterruptedException {
        GameDriver d = new GameDriver();
        d.tap(d.view.MainMenu.Button_VibratorToggle);
        // The first press reports OFF, so vibration starts switched on.
        assertTrue(d.toasts().contains("Vibration OFF"));
        d.startBattle();
        Point target = d.computerShipCell();
        d.tapCell(target.x, target.y);
        // With vibration off, even a hit must not call vibrate.
        verify(Gdx.input, never()).vibrate(anyInt());

        // Swiping down opens the strip that holds the Main Menu button; from the main menu, Return
        // resumes the same battle.
        d.swipe(true);
        d.tap(d.view.Button_MainMenu);
        d.tap(d.view.MainMenu.Button_VibratorToggle);
        assertTrue(d.toasts().contains("Vibration ON"));
        d.tap(d.view.MainMenu.Button_Return);
        target = d.computerShipCell();
        d.tapCell(target.x, target.y);
        // A hit made after switching vibration back on must vibrate for 200 ms.
        verify(Gdx.input, atLeastOnce()).vibrate(200);
    }

    @Test
    public void returnGoesBackToARunningGameOnly() throws InterruptedException {
        GameDriver d = new GameDriver();
        d.tap(d.view.MainMenu.Button_Return);
        // Return without a running game only shows a toast.
        assertTrue(d.toasts().contains("No active Game!"));
        assertTrue(d.view.SCREEN_STATE_MainMenu);

        d.startBattle();
        d.swipe(true);
        d.tap(d.view.Button_MainMenu);
        assertTrue(d.view.SCREEN_STATE_MainMenu);
        d.tap(d.view.MainMenu.Button_Return);
        assertTrue(d.view.SCREEN_STATE_GAME);
        assertFalse(d.view.SCREEN_STATE_SETSHIPS);

        // After winning, the game no longer counts as active, so Return is refused again.
        d.sinkComputerFleet();
        d.swipe(true);
        d.tap(d.view.Button_MainMenu);
        // Clearing the toasts leaves only the one this tap produces to be checked.
        d.view.ToastList.clear();
        d.tap(d.view.MainMenu.Button_Return);
        assertTrue(d.toasts().contains("No active Game!"));
        assertTrue(d.view.SCREEN_STATE_MainMenu);
    }

    @Test
    public void exitEndsTheApplication() {
        GameDriver d = new GameDriver();
        d.tap(d.view.MainMenu.Button_EndGame);
        verify(Gdx.app).exit();
    }

    @Test
    public void backAndMenuKeys() {
        GameDriver d = new GameDriver();
        // BACK on the main menu only toasts; it neither exits nor opens the strip.
        d.input.keyDown(Keys.BACK);
        assertTrue(d.toasts().contains("You are not allowed to exit ;)"));
        assertFalse(d.view.MenuActivated);

        d.tap(d.view.MainMenu.Button_1Player);
        // MENU opens the strip during placement; a second driver then shows that BACK opens it
        // during battle.
        d.input.keyDown(Keys.MENU);
        assertTrue(d.view.MenuActivated);

        GameDriver play = new GameDriver();
        play.startBattle();
        play.input.keyDown(Keys.BACK);
        assertTrue(play.view.MenuActivated);
    }

    @Test
    public void draggingAShipPlacesItOrSendsItBack() {
        GameDriver d = GameDriver.placement();
        Spielflaeche board = d.view.dieSpielflaeche;

        // Ship 7 has 3 cells, so dropping it at (2, 3) marks (2-4, 3) with the player and slot 7
        // and sets isset.
        d.dragShip(7, 2, 3);
        for (int x = 2; x <= 4; x++) {
            assertEquals(View.player1, board.Feld[x][3].getvalue());
            assertEquals(7, board.Feld[x][3].getShipID());
        }
        assertEquals(2, board.ship[7].gibposition(0).x);
        assertTrue(board.ship[7].isset);

        // Right above the 3-cell ship: illegal.
        int[] end = d.moveShip(6, 2, 2);
        boolean red = false;
        // While the finger is still down, the cell highlights must include the red texture for an
        // illegal spot.
        for (Sprite sprite : d.view.shotFieldSprites) {
            red |= sprite.getTexture() == d.view.shotFieldREDT;
        }
        assertTrue(red);
        d.input.touchUp(end[0], end[1], 0, 0);
        // Releasing on an illegal spot sends the ship back to its parking place at (9, 2), leaves
        // it unset, marks nothing, and keeps Ready dim.
        assertEquals(9, board.ship[6].gibposition(0).x);
        assertEquals(2, board.ship[6].gibposition(0).y);
        assertFalse(board.ship[6].isset);
        assertEquals(View.free, board.Feld[2][2].getvalue());
        assertEquals(0.5f, d.view.Button_ready.getSprite().getColor().a, 0.01f);

        // This drags ship 7 again, to (5-7, 0), so moving an already placed ship is covered too;
        // with all five set, Ready is fully opaque.
        d.placeFleetByHand();
        for (int slot = 5; slot < 10; slot++) {
            assertTrue(board.ship[slot].isset);
        }
        assertEquals(1f, d.view.Button_ready.getSprite().getColor().a, 0.01f);
    }

    @Test
    public void turnRotatesTheLastShipAboutItsFirstCell() {
        GameDriver d = GameDriver.placement();
        Spielflaeche board = d.view.dieSpielflaeche;

        // On row 7 the turned ship would reach row 9, off the board.
        d.dragShip(7, 2, 7);
        // The turn is refused: the ship stays horizontal with its third cell at (4, 7), and
        // mistake highlights appear.
        d.tap(d.view.Button_turnShip);
        assertFalse(board.ship[7].vertical);
        assertEquals(4, board.ship[7].gibposition(2).x);
        assertTrue(d.view.shotFieldSpritesShowMistake.size > 0);

        // Turning at row 3 rotates the last-moved ship about its first cell (2, 3), giving (2, 3),
        // (2, 4) and (2, 5).
        d.dragShip(7, 2, 3);
        d.tap(d.view.Button_turnShip);
        assertTrue(board.ship[7].vertical);
        for (int j = 0; j < 3; j++) {
            assertEquals(2, board.ship[7].gibposition(j).x);
            assertEquals(3 + j, board.ship[7].gibposition(j).y);
            assertEquals(View.player1, board.Feld[2][3 + j].getvalue());
        }
        // The two cells the ship left behind must be unmarked.
        assertEquals(View.free, board.Feld[3][3].getvalue());
        assertEquals(View.free, board.Feld[4][3].getvalue());
    }

    @Test
    public void autoPlacesTheWholeFleetOnThePlayersHalf() {
        GameDriver d = GameDriver.placement();
        // Auto takes its last draw as it is once 100 draws have failed (about one fleet in 150),
        // so it gets three presses.
        boolean placed = false;
        // Repeating up to three times lets an occasional rule-breaking draw pass; the loop stops
        // at the first valid fleet.
        for (int press = 0; press < 3 && !placed; press++) {
            d.tap(d.view.Button_SetShipsAuto);
            placed = GameDriver.fleetFollowsRules(d.view.dieSpielflaeche, 5, 0);
        }
        assertTrue(placed);
        assertEquals(1f, d.view.Button_ready.getSprite().getColor().a, 0.01f);
    }

    @Test
    public void readyStartsTheBattleOnlyWithAllShipsPlaced() {
        GameDriver d = GameDriver.placement();
        // A ship dropped in one game is not counted as placed in the next.
        d.dragShip(7, 2, 3);
        // MENU opens the strip, settle lets it slide, and New Game then starts a fresh placement.
        d.input.keyDown(Keys.MENU);
        d.settle();
        d.tap(d.view.Button_NewGame);
        d.tap(d.view.Button_ready);
        assertTrue(d.toasts().contains("Please set your ships first"));
        assertTrue(d.view.SCREEN_STATE_SETSHIPS);
        assertFalse(d.view.dieSpielflaeche.ship[7].isset);
        // Slot 0 is still empty, so the computer's fleet only appears once Ready is accepted.
        assertNull(d.view.dieSpielflaeche.ship[0]);

        // Auto and then Ready starts the battle, with the computer's fleet in slots 0 to 4 on
        // columns 8 and up, each cell carrying its slot as ship ID.
        d.tap(d.view.Button_SetShipsAuto);
        d.tap(d.view.Button_ready);
        assertFalse(d.view.SCREEN_STATE_SETSHIPS);
        assertTrue(d.view.SCREEN_STATE_GAME);
        Spielflaeche board = d.view.dieSpielflaeche;
        for (int slot = 0; slot < 5; slot++) {
            // Slots 0 to 4 must be owned by player2, so the computer's fleet sits in the first
            // five slots.
            assertEquals(View.player2, board.ship[slot].gibplayer());
            for (Point cell : board.ship[slot].getPositionList()) {
                assertTrue(cell.x >= 8);
                assertEquals(slot, board.Feld[cell.x][cell.y].getShipID());
            }
        }
    }

    @Test
    public void shootingHitsMissesAndIsAnswered() {
        GameDriver d = new GameDriver();
        d.startBattle();
        Spielflaeche board = d.view.dieSpielflaeche;
        Point target = d.computerShipCell();
        d.tapCell(target.x, target.y);
        // A hit turns the cell to destroyed and draws a cross sprite on it.
        assertEquals(View.destroyed, board.Feld[target.x][target.y].getvalue());
        assertTrue(hasSpriteAt(d.view.cross, target.x, target.y));
        // The computer must have shot at least once in reply to the hit.
        int answered = shotsOnPlayersHalf(board);
        assertTrue(answered >= 1);
        // gibzustand is expected to read destroyed right after a hit.
        assertEquals(View.destroyed, board.gibzustand());

        Point miss = d.tapMiss();
        // A miss is marked as shot and gets a shot-field sprite but no cross, and the computer
        // answers with more shots.
        assertTrue(board.Feld[miss.x][miss.y].getalreadyhit());
        assertTrue(hasSpriteAt(d.view.shotFieldSprites, miss.x, miss.y));
        assertFalse(hasSpriteAt(d.view.cross, miss.x, miss.y));
        assertTrue(shotsOnPlayersHalf(board) > answered);

        // Shooting an already destroyed cell only toasts.
        d.tapCell(target.x, target.y);
        assertTrue(d.toasts().contains("Field already destroyed"));
        // (2, 2) is on the player's own half, so the tap is refused with a toast.
        d.tapCell(2, 2);
        assertTrue(d.toasts().contains("Thats your side"));
    }

    @Test
    public void sinkingTheWholeFleetWins() {
        GameDriver d = new GameDriver();
        d.startBattle();
        d.sinkComputerFleet();
        for (int slot = 0; slot < 5; slot++) {
            assertTrue(d.view.dieSpielflaeche.ship[slot].gibgesunken());
        }
        assertTrue(d.toasts().containsAll(Arrays.asList("YOU WIN", "Start a new Game!")));
        assertFalse(d.toasts().contains("GAME OVER"));

        // After a win, a tap on the board only repeats the swipe hint and shoots nothing.
        d.view.ToastList.clear();
        d.tapCell(9, 0);
        assertEquals(Collections.singletonList("Swipe down to access Menu"), d.toasts());
    }

    @Test
    public void computerFollowsAHitAndTurnsRoundAtTheEnd() {
        GameDriver d = GameDriver.placement();
        d.placeFleetByHand();
        d.tap(d.view.Button_ready);
        Spielflaeche board = d.view.dieSpielflaeche;
        // The 4-cell ship lies on (2-5, 4). The computer has hit (3, 4) and shot above it.
        board.Feld[3][4].setvalue(View.destroyed);
        board.Feld[3][4].setalreadyhit(true);
        board.Feld[3][3].setalreadyhit(true);
        d.view.LastKIHits.add(new Point(3, 4));

        // Each tapMiss gives the computer one turn: it goes on right to (4, 4) and (5, 4), misses
        // past the end at (6, 4), then turns round to (2, 4), which sinks the 4-cell ship.
        int[][] expected = {{4, 4}, {5, 4}, {6, 4}, {2, 4}};
        for (int[] shot : expected) {
            assertFalse(board.Feld[shot[0]][shot[1]].getalreadyhit());
            d.tapMiss();
            assertTrue(board.Feld[shot[0]][shot[1]].getalreadyhit());
        }
        assertTrue(board.ship[8].gibgesunken());
        // Once the ship is sunk, the list of hits to follow must be empty.
        assertTrue(d.view.LastKIHits.isEmpty());
    }

    @Test
    public void swipesSlideTheMenuStripAndItsButtonsWork() throws InterruptedException {
        GameDriver d = new GameDriver();
        d.startBattle();
        float restingY = d.view.camera.position.y;
        d.swipe(true);
        assertTrue(d.view.MenuActivated);
        // The open strip raises the camera by at least menuheight; swiping up must bring it back
        // exactly.
        assertTrue(d.view.camera.position.y >= restingY + d.view.menuheight);
        d.swipe(false);
        assertFalse(d.view.MenuActivated);
        assertEquals(restingY, d.view.camera.position.y, 0.01f);

        d.swipe(true);
        // New Game from the strip goes to placement and closes the strip, putting the camera back
        // at rest.
        d.tap(d.view.Button_NewGame);
        assertTrue(d.view.SCREEN_STATE_SETSHIPS);
        assertFalse(d.view.MenuActivated);
        assertEquals(restingY, d.view.camera.position.y, 0.01f);

        d.swipe(true);
        // Main Menu from the strip also closes it.
        d.tap(d.view.Button_MainMenu);
        assertTrue(d.view.SCREEN_STATE_MainMenu);
        assertFalse(d.view.MenuActivated);
    }

    @Test
    public void resizeRecomputesGridScaleAndButtons() {
        GameDriver d = new GameDriver();
        d.startBattle();
        d.view.resize(1920, 1080);
        // 1920/16 = 120 and 1080/9 = 120, so the grid stays at 16 by 9 square cells.
        assertEquals(120, d.view.fieldwidth);
        assertEquals(120, d.view.fieldheight);
        assertEquals(1f, d.view.aspectW, 0.001f);
        assertEquals(1f, d.view.aspectH, 0.001f);
        // 200 is the expected button height at 1920 by 1080.
        assertEquals(200f, d.view.MainMenu.Button_1Player.getSprite().getHeight(), 0.01f);
        // 1000/120 = 8.3 and 500/120 = 4.2, so the click lands in cell (8, 4).
        Point cell = d.view.dieSpielflaeche.detectClick(new Point(1000, 500));
        assertEquals(8, cell.x);
        assertEquals(4, cell.y);

        // 1290x725 leaves a strip past the last full cell; a tap there shoots the last cell.
        GameDriver odd = new GameDriver(1290, 725);
        odd.startBattle();
        // With 80-pixel cells, 1285/80 and 722/80 give column 16 and row 9, one past the grid, and
        // the shot must land on the last cell, (15, 8).
        odd.tap(1285, 722);
        assertTrue(odd.view.dieSpielflaeche.Feld[15][8].getalreadyhit());
    }
}
