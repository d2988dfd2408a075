/*
 * Checks through GameDriver that a ship dragged again clears its old cells and marks its new ones.
 * It also checks that a tap on a cell's first pixel resolves to that cell, and that ship sprites,
 * the menu buttons and the aspect values follow the window's shape.
 */
package com.jalnetor.skyflap;

import com.jalnetor.skyflap.com.jalnetor.skyflap.logic.Spielflaeche;
import com.jalnetor.skyflap.com.jalnetor.skyflap.logic.shipclass;
import org.junit.Test;

import static org.junit.Assert.*;

/** A moved ship's cells, the first pixel of a cell, and sprite and button sizes on other screen shapes. */
public class CellsAndScaleTest {

    @Test
    public void movingAPlacedShipOneCellKeepsAllItsCellsMarked() {
        GameDriver d = GameDriver.placement();
        d.dragShip(7, 2, 3);
        // The second drop overlaps two of the old cells (3 and 4), so the test catches a move that
        // unmarks shared cells; only column 2 must end up free.
        d.dragShip(7, 3, 3);
        Spielflaeche board = d.view.dieSpielflaeche;
        for (int x = 3; x <= 5; x++) {
            assertEquals(View.player1, board.Feld[x][3].getvalue());
            assertEquals(7, board.Feld[x][3].getShipID());
        }
        assertEquals(View.free, board.Feld[2][3].getvalue());
    }

    @Test
    public void aTapOnTheFirstPixelOfACellShootsThatCell() {
        GameDriver d = new GameDriver();
        d.startBattle();
        // At 80-pixel cells, 720/80 = 9 and 240/80 = 3, so this is the exact top-left pixel of
        // cell (9, 3), on the computer's half.
        d.tap(720, 240);
        assertTrue(d.view.dieSpielflaeche.Feld[9][3].getalreadyhit());
        assertFalse(d.toasts().contains("Thats your side"));
    }

    @Test
    public void shipsFitTheirCellsOnAWindowThatIsNot16To9() {
        GameDriver d = new GameDriver(1280, 800);
        d.tap(d.view.MainMenu.Button_1Player);
        shipclass longest = d.view.dieSpielflaeche.ship[9];
        // 1280 by 800 is 16:10, not 16:9, yet the 5-cell ship must not outgrow five cell widths or
        // one cell height.
        assertTrue(longest.getWidth() <= 5 * d.view.fieldwidth);
        assertTrue(longest.getHeight() <= d.view.fieldheight);
        // The expected values are ratios against 1920 by 1080: 1920/1920 = 1 and 1200/1080 ≈
        // 1.111.
        d.view.resize(1920, 1200);
        assertEquals(1f, d.view.aspectW, 0.001f);
        assertEquals(1200 / 1080f, d.view.aspectH, 0.001f);
    }

    @Test
    public void resizeScalesTheButtonWidthToo() {
        GameDriver d = new GameDriver();
        d.view.resize(1920, 1080);
        // 340 is the expected button width at 1920 by 1080, so resize must rescale width as well
        // as height.
        assertEquals(340f, d.view.MainMenu.Button_1Player.getSprite().getWidth(), 0.01f);
    }
}
