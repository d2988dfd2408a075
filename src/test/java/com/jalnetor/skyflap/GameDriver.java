package com.jalnetor.skyflap;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.jalnetor.skyflap.com.jalnetor.skyflap.logic.Spielflaeche;
import com.jalnetor.skyflap.com.jalnetor.skyflap.logic.koordinaten;
import com.jalnetor.skyflap.com.jalnetor.skyflap.logic.shipclass;
import com.jalnetor.skyflap.stuff.Button;
import com.jalnetor.skyflap.stuff.Point;
import com.jalnetor.skyflap.stuff.Toast;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import static org.mockito.Mockito.*;

/**
 * Starts the real View without a window and drives it through the input processor that create()
 * registers.
 */
public class GameDriver {
    public final View view;
    public final InputProcessor input;
    /**
     * Fake event clock in nanoseconds; it starts at 0 and grows only when the input mock is asked
     * for the current event time.
     */
    private long eventTime;

    public GameDriver() {
        this(1280, 720);
    }

    public GameDriver(int width, int height) {
        // Loads libGDX's native libraries, which its graphics classes can need even when GL itself
        // is a mock.
        GdxNativesLoader.load();
        Gdx.files = new HeadlessFiles();
        // RETURNS_MOCKS makes every unstubbed GL call return a default or a further mock instead
        // of null, so View.create() can run without a GPU.
        GL20 gl = mock(GL20.class, RETURNS_MOCKS);
        // libGDX's ShaderProgram treats a 0 handle as failure, so shader and program creation
        // return 1.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // The third argument is the status buffer; writing 1 into it makes the compile and link
        // checks read success.
        Answer<Void> compiled = invocation -> {
            invocation.<IntBuffer>getArgument(2).put(0, 1);
            return null;
        };
        doAnswer(compiled).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(compiled).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        // Both fields share one mock, so a verify on Gdx.gl sees every draw call.
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = mock(Graphics.class);
        // The View reads the window size from here, so a driver built with other sizes, such as
        // 1290 by 725, shows it a different window.
        when(Gdx.graphics.getWidth()).thenReturn(width);
        when(Gdx.graphics.getHeight()).thenReturn(height);
        Gdx.input = mock(Input.class);
        // 50 ms between input events, so a drag of a few pixels per event is no fling.
        when(Gdx.input.getCurrentEventTime()).thenAnswer(invocation -> eventTime += 50000000L);
        // A mock app, so the exit button can be verified without ending the test JVM.
        Gdx.app = mock(Application.class);
        // create() must run before any event is sent, because it registers the processor that is
        // captured next.
        view = new View(null);
        view.create();
        ArgumentCaptor<InputProcessor> captor = ArgumentCaptor.forClass(InputProcessor.class);
        // By default verify expects exactly one setInputProcessor call, so the constructor fails
        // if create() registered none or several.
        verify(Gdx.input).setInputProcessor(captor.capture());
        input = captor.getValue();
    }

    /** A new game on its placement screen. */
    public static GameDriver placement() {
        GameDriver d = new GameDriver();
        d.tap(d.view.MainMenu.Button_1Player);
        return d;
    }

    /**
     * Press and release at the same spot with pointer 0 and button 0; x and y are screen pixels,
     * with y growing downward.
     */
    public void tap(int x, int y) {
        input.touchDown(x, y, 0, 0);
        input.touchUp(x, y, 0, 0);
    }

    /** Taps the button's centre, then lets any animation it started run out. */
    public void tap(Button button) {
        Sprite sprite = button.getSprite();
        // Sprite positions are world coordinates, so the centre goes through toScreen before it is
        // tapped.
        Vector3 centre = toScreen(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
        tap((int) centre.x, (int) centre.y);
        settle();
    }

    public void tapCell(int column, int row) {
        // Aims at the cell's centre in screen pixels with row 0 at the top; at 80-pixel cells, (9,
        // 3) gives (760, 280).
        tap(column * view.fieldwidth + view.fieldwidth / 2, row * view.fieldheight + view.fieldheight / 2);
    }

    /**
     * Presses on a horizontal ship and moves it so that its first cell lies over (column, row);
     * the finger stays down. Returns where it is.
     */
    public int[] moveShip(int slot, int column, int row) {
        Sprite sprite = view.dieSpielflaeche.ship[slot].sprite;
        Vector3 from = toScreen(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
        // Puts the sprite's centre where its left edge lies 3 pixels inside the target column,
        // clear of the border; a 240-pixel-wide sprite dropped on column 2 ends with its centre at
        // 160 + 3 + 120 = 283.
        int toX = column * view.fieldwidth + 3 + (int) sprite.getWidth() / 2;
        int toY = row * view.fieldheight + view.fieldheight / 2;
        input.touchDown((int) from.x, (int) from.y, 0, 0);
        // One drag event for every 25 pixels of the longer axis, plus one, so each step stays
        // small; a 300-pixel move gives 300/25 + 1 = 13 steps.
        int steps = (int) Math.max(Math.abs(toX - from.x), Math.abs(toY - from.y)) / 25 + 1;
        for (int i = 1; i <= steps; i++) {
            // Step i lies i/steps of the way along, truncated to int, so the last step lands
            // exactly on the target.
            input.touchDragged((int) (from.x + (toX - from.x) * i / steps), (int) (from.y + (toY - from.y) * i / steps), 0);
        }
        // The end point is returned so a caller can inspect the board mid-drag and then release at
        // the same spot.
        return new int[]{toX, toY};
    }

    public void dragShip(int slot, int column, int row) {
        int[] end = moveShip(slot, column, row);
        input.touchUp(end[0], end[1], 0, 0);
    }

    /** Drags the five ships, by hand, to (0,0), (2-3,0), (5-7,0), (2-5,4) and (0-4,8). */
    public void placeFleetByHand() {
        // Slots 5 to 9 hold the 1- to 5-cell ships, and this layout leaves a free cell between any
        // two ships, so every drop is legal.
        dragShip(5, 0, 0);
        dragShip(6, 2, 0);
        dragShip(7, 5, 0);
        dragShip(8, 2, 4);
        dragShip(9, 0, 8);
    }

    /** A fast vertical drag in the left half, then frames until the menu strip has slid. */
    public void swipe(boolean down) throws InterruptedException {
        // Starts at y 100 and moves 400 pixels down, or starts at 600 and moves 400 up, in two
        // 200-pixel events at x 300, which lies in the left half.
        int y = down ? 100 : 600;
        int step = down ? 200 : -200;
        input.touchDown(300, y, 0, 0);
        input.touchDragged(300, y + step, 0);
        input.touchDragged(300, y + 2 * step, 0);
        Thread.sleep(300);
        input.touchUp(300, y + 2 * step, 0, 0);
        settle();
    }

    /**
     * Each render advances the View's running animations by one frame, and twenty frames are
     * expected to finish any slide or fade.
     */
    public void settle() {
        for (int i = 0; i < 20; i++) {
            view.render();
        }
    }

    public Vector3 toScreen(float worldX, float worldY) {
        Vector3 point = view.camera.project(new Vector3(worldX, worldY, 0));
        // camera.project counts y up from the bottom, while touch events count y down from the
        // top, so y is mirrored against the window height.
        point.y = Gdx.graphics.getHeight() - point.y;
        return point;
    }

    public List<String> toasts() {
        // Copies the texts of the toasts the View holds right now; tests clear ToastList first
        // when they want only the newest ones.
        List<String> texts = new ArrayList<String>();
        for (Toast toast : view.ToastList) {
            texts.add(toast.text);
        }
        return texts;
    }

    /** One Player, Auto, Ready. */
    public void startBattle() {
        tap(view.MainMenu.Button_1Player);
        tap(view.Button_SetShipsAuto);
        tap(view.Button_ready);
    }

    /** Taps a cell of the computer's half that holds no ship and was not shot yet, and returns it. */
    public Point tapMiss() {
        // Scans the computer's half (columns 8 to 15) column by column from the top and taps the
        // first free, unshot cell, which gives the computer its turn; it returns null once no such
        // cell is left.
        for (int x = 8; x < 16; x++) {
            for (int y = 0; y < 9; y++) {
                koordinaten cell = view.dieSpielflaeche.Feld[x][y];
                if (cell.getvalue() == View.free && !cell.getalreadyhit()) {
                    tapCell(x, y);
                    return new Point(x, y);
                }
            }
        }
        return null;
    }

    /** A cell of the computer's fleet that was not hit yet. */
    public Point computerShipCell() {
        for (int x = 8; x < 16; x++) {
            for (int y = 0; y < 9; y++) {
                // A hit cell no longer holds player2, since the tests expect a hit to turn it to
                // destroyed, so the first player2 cell found is always an unhit one.
                if (view.dieSpielflaeche.Feld[x][y].getvalue() == View.player2) {
                    return new Point(x, y);
                }
            }
        }
        return null;
    }

    /**
     * True when slots firstSlot.. hold five ships of 1 to 5 cells on the half that starts at
     * firstColumn, each a straight run of cells marked with its owner and slot on the board, and
     * none beside or at the end of another.
     */
    public static boolean fleetFollowsRules(Spielflaeche board, int firstSlot, int firstColumn) {
        for (int k = 0; k < 5; k++) {
            shipclass ship = board.ship[firstSlot + k];
            // Slot firstSlot + k must hold exactly k + 1 cells, so the five slots run from 1 to 5
            // cells.
            if (ship.getPositionList().size != k + 1) {
                return false;
            }
            Point first = ship.gibposition(0);
            for (int j = 0; j <= k; j++) {
                Point cell = ship.gibposition(j);
                koordinaten field = board.Feld[cell.x][cell.y];
                // Each cell must share a column or a row with the first cell, lie within the eight
                // columns of the half, and be marked on the board with the ship's owner and its
                // slot number.
                boolean inLine = cell.x == first.x || cell.y == first.y;
                boolean onHalf = cell.x >= firstColumn && cell.x < firstColumn + 8;
                if (!inLine || !onHalf || field.getvalue() != ship.gibplayer() || field.getShipID() != firstSlot + k) {
                    return false;
                }
                // Any cell of another ship of the fleet at Manhattan distance 0 or 1 fails, so
                // ships may meet only at corners; (3,0) next to (4,0) fails, while (3,0) next to
                // (4,1) passes.
                for (int other = 0; other < 5; other++) {
                    for (Point near : board.ship[firstSlot + other].getPositionList()) {
                        if (other != k && Math.abs(near.x - cell.x) + Math.abs(near.y - cell.y) <= 1) {
                            return false;
                        }
                    }
                }
            }
            Point last = ship.gibposition(k);
            // The first and last cells must lie exactly k apart, 4 for the 5-cell ship, so the
            // listed cells span the full length of the ship.
            if (Math.abs(last.x - first.x) + Math.abs(last.y - first.y) != k) {
                return false;
            }
        }
        return true;
    }

    /** Taps every cell of the computer's ships, which wins the game. */
    public void sinkComputerFleet() {
        // Once the battle has started, slots 0 to 4 hold the computer's ships, and every cell of
        // each is tapped in turn.
        for (int slot = 0; slot < 5; slot++) {
            shipclass ship = view.dieSpielflaeche.ship[slot];
            for (int j = 0; j < ship.giblaenge(); j++) {
                tapCell(ship.gibposition(j).x, ship.gibposition(j).y);
            }
        }
    }
}
