/*
 * Runs a ship-placement and shooting game on libGDX. create builds the camera, textures and
 * buttons and installs a gesture listener whose callbacks send each touch through clickevent,
 * which reads three screen flags: main menu, ship setting and shooting. Player shots and the
 * computer's reply in KIBattleship write into the cell grid of the board object dieSpielflaeche.
 * Every hit goes through setVisualHit, which updates the cell, adds overlay sprites, checks for
 * sunk ships and checks for the end of the game. Rendering happens on demand: render advances the
 * camera and toast slide animations, which keep requesting frames until they finish, and then
 * draws the current screen from the shared sprite lists.
 */
package com.jalnetor.skyflap;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.skyflap.Multiplayer.Bluetooth;
import com.jalnetor.skyflap.com.jalnetor.skyflap.logic.Spielflaeche;
import com.jalnetor.skyflap.com.jalnetor.skyflap.logic.shipclass;
import com.jalnetor.skyflap.stuff.Button;
import com.jalnetor.skyflap.stuff.Point;
import com.jalnetor.skyflap.stuff.SimpleDirectionGestureDetector;
import com.jalnetor.skyflap.stuff.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Grid cells are addressed as (column, row) with row 0 at the top of the screen. fieldwidth is a
 * sixteenth of the width, so width / fieldwidth is normally 16 and columns below half of that form
 * the player's side. Several methods below also hard-code 8 columns and 9 rows for the player's
 * half.
 */
public class View implements ApplicationListener {
    //SCREENS
    public Boolean SCREEN_STATE_SETSHIPS;
    /**
     * The screen flags are Boolean objects and stay null until SCREENSTATEMANAGER sets them, so
     * they must be set before the first input or render unboxes them.
     */
    public Boolean SCREEN_STATE_MainMenu;
    /**
     * This flag stays true while ships are being set, so the menu swipes in onUp and onDown work
     * on both game screens. clickevent tells shooting from setting by also testing
     * SCREEN_STATE_SETSHIPS.
     */
    public Boolean SCREEN_STATE_GAME;
    //BUTTONS

    public Button Button_NewGame;
    /**
     * Button_NewGame and Button_MainMenu sit above the top edge of the screen and come into view
     * only when the menu animation shifts the camera up. The other three buttons form a row at the
     * bottom of the ship-setting screen.
     */
    public Button Button_MainMenu;
    public Button Button_turnShip;
    /**
     * Button_ready's alpha doubles as its enabled state: 1 when shipsSuccessfulSet holds and 0.5
     * otherwise. A press only dims it when its alpha is above 0.7, and ResetButtons restores only
     * its scale, so this state survives.
     */
    public Button Button_ready;
    public Button Button_SetShipsAuto;
    /**
     * Start position of new toasts. create puts the y one toast height below the screen, so the
     * slide-up animation brings the toast into view.
     */
    public int TOAST_POSITION_X;
    public int TOAST_POSITION_Y;
    public int TOAST_SIZE_X;
    public int TOAST_SIZE_Y;
    /**
     * animate advances each set animation flag by 15 pixels per frame until its counter reaches
     * the target, then clears the flag.
     */
    public Boolean ANIMATION_STATE_MenuAnimationUP;
    public Boolean ANIMATION_STATE_MenuAnimationDOWN;
    public Boolean ANIMATION_STATE_ToastAnimationUp;
    public Boolean ANIMATION_STATE_ToastAnimationDOWN;
    /**
     * True while the menu bar is open or opening. It blocks board input and routes taps to the two
     * menu buttons.
     */
    public Boolean MenuActivated;
    /**
     * Lets PruefeSpielende announce a result only once per game; neuesSpiel sets it back to true.
     */
    public Boolean activatewin;
    public int width = 0, height = 0;
    /**
     * Size of one grid cell in pixels: fieldwidth is a sixteenth of the width and fieldheight a
     * ninth of the height, for example 120 by 120 on a 1920 by 1080 screen.
     */
    public int fieldwidth;
    public int fieldheight;
    /**
     * Distance the camera travels to show the menu bar, a tenth of the screen width (192 pixels at
     * 1920 wide).
     */
    public int menuheight;
    /**
     * Pixels moved so far by the running menu animation. The up and down animations share this
     * counter, so they must not run at the same time.
     */
    public int animationcounterMenu;
    public int animationcounterToast;
    //aspectratio
    public float aspectW = 1, aspectH = 1;
    public BitmapFont font;

    public MainMenuView MainMenu;
    /**
     * Toast queue. makeToast inserts at index 0 and peek reads the last element, so the oldest
     * toast is shown first and is removed when its slide-down finishes.
     */
    public Array<Toast> ToastList;
    public OrthographicCamera camera;
    public SpriteBatch batch;
    /**
     * Board holding the cell grid Feld, the ship array and the turn state. It stays null until the
     * first neuesSpiel, which is why the input handlers check it.
     */
    public Spielflaeche dieSpielflaeche;
    //Vector3 für Touch Koordinaten
    public Vector3 touchPos;
    //Point für Spielfeld koordinaten
    public Point ort;
    //Sprites
    public Array<Sprite> shotFieldSprites;
    /**
     * Red overlays that show, for 750 ms after LastMistake, where a turned ship would not fit.
     * drawShots clears them once that time has passed.
     */
    public Array<Sprite> shotFieldSpritesShowMistake;
    /**
     * Cross sprites placed by setcross on hit cells; only neuesSpiel clears them.
     */
    public Array<Sprite> cross;

    //Textures
    public Texture background;
    public Texture background3;
    public Texture RasterT;
    public Texture RasterSST;
    /**
     * shipT holds five images and shipVT the "v" variants of images 2 to 5 only, so shipVT[k]
     * pairs with shipT[k + 1].
     */
    public Texture[] shipT;
    public Texture[] shipVT;
    public Texture MenuButtonExitT;
    public Texture MenuButtonOnePlayerT;
    public Texture MenuButtonTwoPlayerT;
    public Texture MenuButtonReturnT;
    public Texture MenuButtonVibrateT;
    public Texture crossT;
    public Texture shotFieldT;
    public Texture shotFieldREDT;
    public Texture shotFieldBLUET;
    public Texture ToastT;
    //ButtonTextures
    public Texture ButtonsmallT;
    public Texture ButtonverysmallleftT;
    public Texture ButtonverysmallrightT;
    public Texture ButtonverysmallmidT;

    /**
     * Direction the computer probes from its last hit: "up", "right", "down", "left" or
     * "nodirection". It is compared with == against the same literals, so it must only be assigned
     * these literals.
     */
    public String direction;
    /**
     * Player-fleet cells the computer has hit since its last sinking, in shooting order. The last
     * element is where the next probe starts, and changedirection reverses the list to continue
     * from the other end.
     */
    public List<Point> LastKIHits;
    /**
     * Set while a ship is dragged in onPan. It blocks menu swipes and button releases, and while
     * it is set isShipClicked only matches the dragged ship.
     */
    public Boolean dragging = false;
    public Boolean clickedonToast = false;
    public Boolean Vibration_Activated;
    public long TimeLastShipSet = 0;
    /**
     * Time of the last failed turn of a ship; drawShots shows the red mistake overlays only within
     * 750 ms of it.
     */
    public long LastMistake = 0;
    /**
     * Cell values read from Feld. destroyed also serves as the turn state: setzustand(destroyed)
     * lets the player shoot, destroyed + 1 marks the computer's turn, and clickevent accepts shots
     * only while gibzustand() equals destroyed.
     */
    public static final int free = 0;
    public static final int player1 = 1;
    public static final int player2 = 2;
    public static final int destroyed = 3;
    //Bluetooth gedöns
    private final Bluetooth bluetooth;

    /**
     * Only stores the Bluetooth handle; graphics and input are set up in create, which libGDX
     * calls once the application starts.
     */
    public View(final Bluetooth bluetooth) {
	super();
	this.bluetooth = bluetooth;
}
    @Override
    public void create() {
	// The camera spans the screen in pixels with y pointing up; the menu animations later
	// translate it vertically.
	camera = new OrthographicCamera();
	camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	// Vibration starts on; the main-menu toggle flips it, and setVisualHit checks it before
	// vibrating.
	Vibration_Activated = true;
	ANIMATION_STATE_MenuAnimationUP = false;
	ANIMATION_STATE_MenuAnimationDOWN = false;
	ANIMATION_STATE_ToastAnimationUp = false;
        ANIMATION_STATE_ToastAnimationDOWN = false;
        // Gives the three Boolean screen flags values before anything can unbox them; the starting
        // screen is chosen at the end of create.
        SCREENSTATEMANAGER("SCREEN_STATE_GAME");
        //Vector3
        touchPos = new Vector3();
        //Point
        ort = new Point();
        //Gesture
        handleGesture();
        MenuActivated = false;
        activatewin = true;
        LastKIHits = new ArrayList<Point>();
        animationcounterMenu = 0;
        animationcounterToast = 0;
        //Assets
        loadAssets();
        // Toasts start at the left edge, one toast height below the bottom edge, sized from the
        // toast texture. This needs ToastT, so it must follow loadAssets.
        TOAST_POSITION_X = 0;
        TOAST_SIZE_X = ToastT.getWidth();
        TOAST_SIZE_Y = ToastT.getHeight();
        TOAST_POSITION_Y = -TOAST_SIZE_Y;

        // The app opens on the main menu, overriding the screen set earlier in create.
        SCREENSTATEMANAGER("SCREEN_STATE_MainMenu");

        // From here on, frames are drawn only on request or on input; animate requests each
        // further frame while an animation runs.
        Gdx.graphics.setContinuousRendering(false);
        Gdx.graphics.requestRendering();
    }

    private void loadAssets() {
        //get device dimensions
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        // Divides the screen into 9 rows and 16 columns. Integer division can leave a few pixels
        // unused: a height of 1000 gives 111-pixel rows with 1 pixel to spare.
        fieldheight = height / 9;
        fieldwidth = width / 16;
        // Sprite widths below are multiplied by aspectW and heights by aspectH.
        aspectW = width / 1920f;
        aspectH = height / 1080f;
        //INIT FONT
        font = new BitmapFont(Gdx.files.internal("font.fnt"), Gdx.files.internal("font.png"), false);
        // The font is scaled by the same ratios as the sprites, so text keeps its size relative to
        // a 1920 by 1080 layout.
        font.getData().setScale(font.getScaleX() * aspectW, font.getScaleY() * aspectH);
        batch = new SpriteBatch();
        //Sprites for Background,Cross,ShotField,Menu
        shotFieldSprites = new Array<Sprite>();
        // shotFieldSprites holds placement previews and shot marks, shotFieldSpritesShowMistake
        // holds short-lived red marks, and cross holds the hit crosses; zeichneOberflaeche draws
        // all three.
        shotFieldSpritesShowMistake = new Array<Sprite>();
        cross = new Array<Sprite>();
        RasterT = new Texture(Gdx.files.internal("Raster.png"));
        RasterSST = new Texture(Gdx.files.internal("RasterSS.png"));
        shotFieldT = new Texture(Gdx.files.internal("shotField.png"));
        shotFieldBLUET = new Texture(Gdx.files.internal("shotFieldBLUE.png"));
        shotFieldREDT = new Texture(Gdx.files.internal("shotFieldRED.png"));
        MenuButtonExitT = new Texture(Gdx.files.internal("Exit.png"));
        MenuButtonOnePlayerT = new Texture(Gdx.files.internal("OnePlayer.png"));
        MenuButtonTwoPlayerT = new Texture(Gdx.files.internal("TwoPlayer.png"));
        MenuButtonReturnT = new Texture(Gdx.files.internal("Return.png"));
        MenuButtonVibrateT = new Texture(Gdx.files.internal("Vibrate.png"));
        background = new Texture(Gdx.files.internal("background.png"));
        background3 = new Texture(Gdx.files.internal("background3.png"));
        crossT = new Texture(Gdx.files.internal("cross.png"));
        ToastT = new Texture(Gdx.files.internal("Toast.png"));
        ButtonsmallT = new Texture(Gdx.files.internal("MenuButtonSmall.png"));
        ButtonverysmallleftT =  new Texture(Gdx.files.internal("MenuButtonVerySmallLeft.png"));
        ButtonverysmallrightT = new Texture(Gdx.files.internal("MenuButtonVerySmallRight.png"));
        ButtonverysmallmidT = new Texture(Gdx.files.internal("MenuButtonVerySmallMid.png"));
        shipT = new Texture[5];
        shipVT = new Texture[4];
        //Create ShipTextures
        for (int i = 0; i < shipT.length; i++) {
            // Loads battleship_ship_1 to _5. From the second image on, the matching "v" file goes
            // one slot lower in shipVT.
            shipT[i] = new Texture(Gdx.files.internal("battleship_ship_" + (i + 1) + ".png"));
            if (i > 0) {
                shipVT[i - 1] = new Texture(Gdx.files.internal("battleship_ship_" + (i + 1) + "v.png"));
            }
        }
        // Menu bar height, used both for the button row above the screen and as the camera travel
        // in animate.
        menuheight = width / 10;
        ToastList = new Array<Toast>();
        MainMenu = new MainMenuView(this);
        // Both menu buttons sit at y = height + menuheight / 20, above the visible screen (1080 +
        // 9 = 1089 at 1920 by 1080), and appear once the camera has moved up by menuheight.
        // Button_MainMenu follows Button_NewGame after a gap of width / 30.
        Button_NewGame = new Button(((width / 30)), height + ((menuheight / 20)), "New Game", ButtonsmallT, this);
        Button_MainMenu = new Button(width / 30 + width / 30 + Button_NewGame.getSprite().getWidth(), height + ((menuheight / 20)), "Menu", ButtonsmallT, this);
        // The three ship-setting buttons start just right of the middle at y 0. Each is placed
        // after the widths of the buttons before it, with gaps that are multiples of width / 60,
        // so Button_SetShipsAuto's x adds both earlier widths.
        Button_turnShip = new Button(width / 2 + width / 60, 0f, "", ButtonverysmallleftT, this);
        Button_ready = new Button(width / 2 + width / 60 * 2 + Button_turnShip.getSprite().getWidth(), 0f, "", ButtonverysmallmidT, this);
        Button_SetShipsAuto = new Button(width / 2 + width / 60 * 3 + Button_ready.getSprite().getWidth() + Button_turnShip.getSprite().getWidth(), 0f, "", ButtonverysmallrightT, this);
    }

    /**
     * Installs the input processor. Its listener keeps the drag state of the ship being placed,
     * maps swipes to the menu and hands touches to clickevent. The back and menu keys are caught
     * afterwards so that they reach the app instead of the system.
     */
    public void handleGesture() {
        Gdx.input.setInputProcessor(new SimpleDirectionGestureDetector(new SimpleDirectionGestureDetector.DirectionListener() {
            // Drag state shared by onPan, checkLastShipReadytoSet, visualize, turnShip and
            // clickevent: whether the last drop position is legal, which ship was dragged last (-1
            // for none), and the cells it would occupy.
            public Boolean LastShipReadytoSet = false;
            public int LastShipIndex = -1;
            public Array<Point> LastShipPos = new Array<Point>();

            @Override
            public void onUp() {
                // A swipe up closes an open menu, but not during a drag and not on the main menu.
                // Every swipe also clears pressed button looks, since the touch-down may already
                // have dimmed the button it landed on.
                if (!dragging && SCREEN_STATE_GAME) {
                    if (MenuActivated) {
                        ANIMATION_STATE_MenuAnimationUP = true;
                        MenuActivated = false;
                    }
                }
                ResetButtons();
            }

            @Override
            public void onRight() {
                ResetButtons();
            }

            @Override
            public void onLeft() {
                ResetButtons();
            }

            @Override
            public void onDown() {
                // A swipe down opens the menu. MenuAnimationDOWN moves the camera up by
                // menuheight, which brings the buttons above the screen into view.
                if (!dragging && SCREEN_STATE_GAME) {
                    if (MenuActivated == false) {
                        ANIMATION_STATE_MenuAnimationDOWN = true;
                        MenuActivated = true;
                    }
                }
                ResetButtons();
            }

            // Passes a point through camera.unproject and writes the result back into the same
            // Point, which it also returns. Here it is applied to world positions of the dragged
            // sprite, which flips their y: on a 1080-pixel screen with an unshifted camera, a
            // sprite point at y 60 comes out at about 1019, so rows count from the top as in
            // clickevent.
            public Point unprojectPoint(Point point) {
                Vector3 touchPos2 = new Vector3();
                touchPos2.set(point.x, point.y, 0);
                camera.unproject(touchPos2);
                point.x = (int) touchPos2.x;
                point.y = (int) touchPos2.y;
                return point;
            }

            // Inclusive hit test against the sprite's unscaled rectangle in world coordinates; a
            // 0.9 press scale does not shrink the area.
            public Boolean isButtonPressed(Point ort, Button Button_temp) {
                Boolean back = false;
                if (ort.x <= Button_temp.getSprite().getX() + Button_temp.getSprite().getWidth() && ort.x >= Button_temp.getSprite().getX() && ort.y <= Button_temp.getSprite().getY() + Button_temp.getSprite().getHeight() && ort.y >= Button_temp.getSprite().getY()) {
back = true;
}
return back;
        }

        @Override
        public void onPan(int x, int y, int dx, int dy) {
            // Dragging only happens on the ship-setting screen with the menu closed. Each pan
            // event moves the ship again and re-evaluates the drop.
            if (SCREEN_STATE_SETSHIPS && dieSpielflaeche != null) {
                if (!MenuActivated) {
                    touchPos.set(x, y, 0);
                    camera.unproject(touchPos);
                    ort.x = (int) touchPos.x;
                    ort.y = (int) touchPos.y;
                    // While dragging, isShipClicked only matches the dragged ship, so the finger
                    // keeps the same ship even when it passes over another one.
                    int temp = isShipClicked(ort);
                    if (temp != -1) {
                        // The ship is shown 20 percent larger and centred under the finger while
                        // it moves.
                        dieSpielflaeche.ship[temp].sprite.setScale(1.2f, 1.2f);
                        dieSpielflaeche.ship[temp].setPosition(ort.x - ((dieSpielflaeche.ship[temp].getWidth() / 2)), ort.y - ((dieSpielflaeche.ship[temp].getHeight() / 2)));
                        dragging = true;
                        dieSpielflaeche.ship[temp].isdragging = true;
                        Array<Point> tempA = new Array<Point>();
                        // Collects the ship's current cells. If gibposition throws, collection
                        // stops, and the cells gathered so far are still passed on.
                        try {
                            for (int i = 0; i < dieSpielflaeche.ship[temp].giblaenge(); i++) {
                                tempA.add(dieSpielflaeche.ship[temp].gibposition(i));
                            }
                        } catch (Exception e) {
                        }
                        // The dragged ship's current cells are handed to releaseFields before
                        // checkLastShipReadytoSet reads the board.
                        dieSpielflaeche.releaseFields(tempA, temp);

                        Point p1 = null;
                        Point p2 = null;
                        // p1 and p2 are the centres of the sprite's first and last cell: for a
                        // horizontal ship the left and right ends at mid-height, for a vertical
                        // one the bottom and top ends. Each is half a fieldwidth in from the edge.
                        if (!dieSpielflaeche.ship[temp].vertical) {
                            p1 = new Point((int) dieSpielflaeche.ship[temp].sprite.getX() + (fieldwidth / 2), (int) dieSpielflaeche.ship[temp].sprite.getY() + ((int) dieSpielflaeche.ship[temp].sprite.getHeight() / 2));
                            p2 = new Point((int) dieSpielflaeche.ship[temp].sprite.getX() + ((int) dieSpielflaeche.ship[temp].sprite.getWidth()) - (fieldwidth / 2), (int) dieSpielflaeche.ship[temp].sprite.getY() + ((int) dieSpielflaeche.ship[temp].sprite.getHeight() / 2));
                        } else if (dieSpielflaeche.ship[temp].vertical) {
                            p1 = new Point((int) dieSpielflaeche.ship[temp].sprite.getX() + ((int) dieSpielflaeche.ship[temp].sprite.getWidth() / 2), (int) dieSpielflaeche.ship[temp].sprite.getY() + (fieldwidth / 2));
                            p2 = new Point((int) dieSpielflaeche.ship[temp].sprite.getX() + ((int) dieSpielflaeche.ship[temp].sprite.getWidth()) - ((int) dieSpielflaeche.ship[temp].sprite.getWidth() / 2), (int) dieSpielflaeche.ship[temp].sprite.getY() + ((int) dieSpielflaeche.ship[temp].sprite.getHeight()) - (fieldwidth / 2));
                        }
                        //Endpunkte des Schiffs in Spielfeldkoordinaten umrechnen
                        p1 = unprojectPoint(p1);
                        // After unprojecting, rows grow downward, so for a vertical ship p1 (the
                        // bottom end) gets the larger row and p2 the smaller one.
                        // checkLastShipReadytoSet and visualize loop in that order.
                        p2 = unprojectPoint(p2);
                        p1 = dieSpielflaeche.detectClick(p1);
                        p2 = dieSpielflaeche.detectClick(p2);
                        // The legality check must run before visualize, which picks the overlay
                        // colour from LastShipReadytoSet.
                        checkLastShipReadytoSet(p1, p2, temp);
                        visualize(p1, p2, temp);
                    }
                }
            }
        }

        // Decides whether the dragged ship may be dropped with its ends on grid cells p1 and p2,
        // and collects the candidate cells in LastShipPos. Each ship cell must lie in columns 0 to
        // 7 and rows 0 to 8 and be free. The cells beside it along the long side must be free, as
        // must the cell beyond each end; diagonal neighbours are not checked. Neighbour lookups
        // that leave the grid throw and are ignored, so the board edge counts as free.
        public void checkLastShipReadytoSet(Point p1, Point p2, int temp) {
            LastShipPos.clear();
            Boolean centralfree = false;
            //Wenn horizontal
            if (!dieSpielflaeche.ship[temp].vertical) {
                // Example: with p1 (2, 4) and p2 (4, 4), a three-cell ship tests (2,4), (3,4) and
                // (4,4), their neighbours in rows 3 and 5, then (1,4) and (5,4). If all are free,
                // LastShipPos holds three cells and the drop is legal.
                for (int loop = p1.x; loop <= p2.x; loop++) {
                    centralfree = loop < 8 && loop >= 0 && p1.y < 9 && ((p1.y >= 0) & (dieSpielflaeche.Feld[loop][p1.y].getvalue() == free));
                    if (centralfree) {
                        LastShipPos.add(new Point(loop, p1.y));
                        // LastShipIndex is recorded whether or not the cell is free, so turnShip
                        // and the drop in clickevent know which ship was dragged last.
                        LastShipIndex = temp;
                        try {
                            if (dieSpielflaeche.Feld[loop][p1.y + 1].getvalue() != free) {
                                centralfree = false;
                                break;
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (dieSpielflaeche.Feld[loop][p1.y - 1].getvalue() != free) {
                                centralfree = false;
                                break;
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        centralfree = false;
                        LastShipIndex = temp;
                        break;
                    }
                }
                // Feld vorne & hinten
                if (centralfree) {
                    // The end checks run only when every ship cell passed. They look at p1.x - 1
                    // and p2.x + 1 on the ship's row.
                    try {
                        if (dieSpielflaeche.Feld[p1.x - 1][p1.y].getvalue() != free) {
                            centralfree = false;
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (dieSpielflaeche.Feld[p2.x + 1][p1.y].getvalue() != free) {
                            centralfree = false;
                        }

                    } catch (Exception e) {
                    }
                }

                // Requiring as many cells as the ship's length rejects spans that a break cut
                // short, and end points that map to a span of the wrong length.
                if (centralfree && LastShipPos.size == dieSpielflaeche.ship[temp].giblaenge()) {
                    LastShipReadytoSet = true;
                } else {
                    LastShipReadytoSet = false;
                }
            }//Wenn vertikal
            else if (dieSpielflaeche.ship[temp].vertical) {
                // A vertical ship runs from row p2.y down to row p1.y in column p1.x; the
                // neighbour tests look at the columns left and right of each cell.
                for (int loop = p2.y; loop <= p1.y; loop++) {
                    centralfree = loop < 9 && loop >= 0 && p1.x < 8 && ((p1.x >= 0) & (dieSpielflaeche.Feld[p1.x][loop].getvalue() == free));
                    if (centralfree) {
                        LastShipPos.add(new Point(p1.x, loop));
                        LastShipIndex = temp;
                        try {
                            if (dieSpielflaeche.Feld[p1.x + 1][loop].getvalue() != free) {
                                centralfree = false;
                                break;
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (dieSpielflaeche.Feld[p1.x - 1][loop].getvalue() != free) {
                                centralfree = false;
                                break;
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        centralfree = false;
                        LastShipIndex = temp;
                        break;
                    }
                }
                // The end checks look below the bottom end (p1.y + 1) and above the top end (p2.y
                // - 1), and run only if every cell passed.
                try {
                    if (centralfree) {
                        if (dieSpielflaeche.Feld[p1.x][p1.y + 1].getvalue() != free) {
                            centralfree = false;
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    if (centralfree) {
                        if (dieSpielflaeche.Feld[p2.x][p2.y - 1].getvalue() != free) {
                            centralfree = false;
                        }
                    }
                } catch (Exception e) {
                }
                if (centralfree && LastShipPos.size == dieSpielflaeche.ship[temp].giblaenge()) {
                    LastShipReadytoSet = true;
                } else {
                    LastShipReadytoSet = false;
                }
            } else {
                LastShipReadytoSet = false;
            }
        }

        // Rebuilds the preview overlay for the dragged ship. Ship cells always get the plain
        // sprite; the surrounding cells that checkLastShipReadytoSet tests get the plain sprite on
        // a legal position and the red one otherwise. Cells just outside the grid still get
        // sprites; only columns from 8 on are skipped.
        public void visualize(Point p1, Point p2, int temp) {
            // Clearing first keeps only the preview for the latest pan position.
            shotFieldSprites.clear();
            //Wenn horizontal
            if (!dieSpielflaeche.ship[temp].vertical) {
                for (int loop = p1.x; loop <= p2.x; loop++) {
                    if (loop < 8) {
                        changecolour(loop, p1.y);
                        if (LastShipReadytoSet) {
                            changecolour(loop, p1.y + 1);
                            changecolour(loop, p1.y - 1);
                            if (loop == p1.x) {
                                changecolour(loop - 1, p1.y);
                            }
                        } else {
                            changecolourRED(loop, p1.y + 1);
                            changecolourRED(loop, p1.y - 1);
                            if (loop == p1.x) {
                                changecolourRED(loop - 1, p1.y);
                            }
                        }
                    }
                    // The cell after the right end is drawn only while it stays in the player's
                    // half, that is, up to column 7.
                    if (loop < 7) {
                        if (loop == p2.x) {
                            if (LastShipReadytoSet) {
                                changecolour(loop + 1, p1.y);
                            } else {
                                changecolourRED(loop + 1, p1.y);
                            }
                        }
                    }
                }
            }//Wenn vertikal
            else {
                for (int loop = p2.y; loop <= p1.y; loop++) {
                    // The whole column is skipped once p1.x reaches column 8; the right-hand
                    // neighbour column is drawn only up to column 7.
                    if (p1.x < 8) {
                        changecolour(p1.x, loop);
                        if (LastShipReadytoSet) {
                            changecolour(p1.x - 1, loop);
                            if (loop == p1.y) {
                                changecolour(p1.x, loop + 1);
                            }
                            if (loop == p2.y) {
                                changecolour(p1.x, loop - 1);
                            }
                        } else {
                            changecolourRED(p1.x - 1, loop);
                            if (loop == p1.y) {
                                changecolourRED(p1.x, loop + 1);
                            }
                            if (loop == p2.y) {
                                changecolourRED(p1.x, loop - 1);
                            }
                        }
                    }
                    if (p1.x < 7) {
                        if (LastShipReadytoSet) {
                            changecolour(p1.x + 1, loop);
                        } else {
                            changecolourRED(p1.x + 1, loop);
                        }
                    }
                }
            }
        }

        // A touch-down only gives pressed feedback or starts a ship drag. Actions happen on the
        // matching tap or pan stop, both of which call clickevent with down false.
        @Override
        public void onTouchDown(int touchX, int touchY) {
            clickevent(touchX, touchY, true);
        }

        @Override
        public void onTap(int touchX, int touchY) {
            clickevent(touchX, touchY, false);
        }

        // A drag ends in panStop, not in a tap: drop the dragged ship as a tap would, with
        // dragging still set so the buttons are ignored. A pan with no ship does nothing.
        @Override
        public void panStop(int x, int y) {
            if (dragging) {
                clickevent(x, y, false);
                dragging = false;
            }
        }

        // Builds the cells the last dragged ship would take when turned about its first cell, but
        // only once the ship has been set on the board. A horizontal ship becomes a column growing
        // downward from that cell, and a vertical one a row growing to the right. Every new cell
        // must be free and inside the board; neighbours are not checked. On failure all candidate
        // cells flash red and the ship stays where it is.
        public void turnShip() {
            if (LastShipIndex != -1) {
                int loop;
                Boolean shallcolorize = false;
                Array<Point> tempArray = new Array<Point>();
                tempArray.add(dieSpielflaeche.ship[LastShipIndex].gibposition(0));
                if (dieSpielflaeche.ship[LastShipIndex].isset) {
                    //Wenn horizontal
                    if (!dieSpielflaeche.ship[LastShipIndex].vertical) {
                        // Example: a horizontal three-cell ship whose first cell is (2, 4) is
                        // tried at (2,4), (2,5) and (2,6).
                        for (loop = tempArray.first().y + 1; loop < tempArray.first().y + dieSpielflaeche.ship[LastShipIndex].giblaenge(); loop++) {
                            try {
                                // A row outside 0 to 8 sets shallcolorize either way: through the
                                // else branch, or through the catch if reading Feld throws, in
                                // which case that cell is not added.
                                if ((loop < 9) & (loop >= 0) & (dieSpielflaeche.Feld[tempArray.first().x][loop].getvalue() == free)) {
                                    tempArray.add(new Point(tempArray.first().x, loop));
                                } else {
                                    tempArray.add(new Point(tempArray.first().x, loop));
                                    shallcolorize = true;
                                }
                            } catch (Exception e) {
                                shallcolorize = true;
                            }
                        }

                    } else if (dieSpielflaeche.ship[LastShipIndex].vertical) {
                        for (loop = tempArray.first().x + 1; loop < tempArray.first().x + dieSpielflaeche.ship[LastShipIndex].giblaenge(); loop++) {
                            try {
                                if ((loop < 8) & (loop >= 0) & (dieSpielflaeche.Feld[loop][tempArray.first().y].getvalue() == free)) {
                                    tempArray.add(new Point(loop, tempArray.first().y));
                                } else {
                                    tempArray.add(new Point(loop, tempArray.first().y));
                                    shallcolorize = true;
                                }
                            } catch (Exception e) {
                                shallcolorize = true;
                            }
                        }
                    }
                    if (shallcolorize) {
                        for (loop = 0; loop < tempArray.size; loop++) {
                            changecolourREDMistake(tempArray.get(loop).x, tempArray.get(loop).y);
                        }
                        // Starts the 750 ms window in which drawShots shows the red cells.
                        LastMistake = System.currentTimeMillis();
                    } else {
                        dieSpielflaeche.setNewShipPositions(tempArray, LastShipIndex, player1);
                    }
                }
            }
        }

        // Handles touch-downs (down true) and releases (down false), chosen by the screen flags
        // and whether the menu is open: shooting at the opponent's half, menu buttons, main-menu
        // buttons, or ship-setting buttons and drops. Touch-downs only change button alpha and
        // scale or start a drag; every action runs on release.
        public void clickevent(int touchX, int touchY, Boolean down) {
            // ingame
            if (SCREEN_STATE_GAME && !SCREEN_STATE_SETSHIPS) {
                // ausschliesslich wenn eine Spielfläche existiert
                if (dieSpielflaeche != null) {
                    // nicht klicken wenn gerade aktionen laufen oder das Menü offen ist
                    if (dieSpielflaeche.giballowClick() && !MenuActivated && !down) {
                        // The row is flipped before unproject flips it back, so with the camera
                        // unshifted ort keeps the touch's top-down y. On a 1080-pixel screen, a
                        // touch at y 100 becomes 980 and unprojects to about 100. detectClick then
                        // turns the pixel point into a grid cell, as it does with the unprojected
                        // sprite points in onPan.
                        touchPos.set(touchX, (touchY - camera.viewportHeight) * -1, 0);
                        camera.unproject(touchPos);
                        ort.x = (int) touchPos.x;
                        ort.y = (int) touchPos.y;
                        ort = dieSpielflaeche.detectClick(ort);
                        // klicke nur spielfeldhälfte  & wenn reihenfolge ok
                        if (ort.x >= (width / fieldwidth) / 2 && dieSpielflaeche.gibzustand() == destroyed) {
                            // gegnerisches Schiff getroffen
                            if (dieSpielflaeche.Feld[ort.x][ort.y].getvalue() == player2) {
                                // On a hit against an opponent ship, setVisualHit updates the cell
                                // and checks for sinking and for the end of the game. The turn
                                // state then moves to destroyed + 1, so no further shot is
                                // accepted before the computer has replied.
                                setVisualHit(ort);
                                dieSpielflaeche.setzustand(destroyed + 1);
                                //noch nicht versenkt, also ein x hinmachen
                                if (dieSpielflaeche.belongsto(ort) != -1) {
                                    // belongsto is checked for -1 before it is used as an index
                                    // into ship; an extra cross is added only while that ship is
                                    // still afloat.
                                    if (!dieSpielflaeche.ship[dieSpielflaeche.belongsto(ort)].gibgesunken()) {
                                        setcross(ort.x, ort.y);
                                    }
                                }
                                // Every player shot, hit or miss, is answered by a computer shot.
                                // KIBattleship sets the turn state back to destroyed when it ends.
                                KIBattleship();
                            } else if (dieSpielflaeche.Feld[ort.x][ort.y].getalreadyhit()) {
                                makeToast("Field already destroyed");
                            } else {
                                // A miss marks the cell with the plain overlay and as already hit,
                                // so a second tap there gets the toast above instead.
                                dieSpielflaeche.setzustand(destroyed + 1);
                                changecolour(ort.x, ort.y);
                                dieSpielflaeche.Feld[ort.x][ort.y].setalreadyhit(true);
                                KIBattleship();
                            }
                        } else if (ort.x < (width / fieldwidth) / 2 && dieSpielflaeche.gibzustand() != destroyed - 1) {
                            makeToast("Thats your side");
                        }
                    } else if (!dieSpielflaeche.giballowClick() && !MenuActivated && !SCREEN_STATE_SETSHIPS) {
                        // When clicks are disallowed, for example after spielende, a tap only
                        // points to the menu swipe.
                        makeToast("Swipe down to access Menu");
                    } else if (MenuActivated) {
                        // The menu buttons are tested with a plain unproject, because they live in
                        // world space above the screen and the camera has been moved up to show
                        // them.
                        touchPos.set(touchX, touchY, 0);
                        camera.unproject(touchPos);
                        ort.x = (int) touchPos.x;
                        ort.y = (int) touchPos.y;
                        if (down) {
                            if (isButtonPressed(ort, Button_NewGame)) {
                                Button_NewGame.getSprite().setAlpha(0.5f);
                            } else if (isButtonPressed(ort, Button_MainMenu)) {
                                Button_MainMenu.getSprite().setAlpha(0.5f);
                            }
                        } else {
                            if (isButtonPressed(ort, Button_NewGame)) {
                                Button_NewGame.getSprite().setAlpha(1f);
                                // neuesSpiel switches to ship setting and, because the menu is
                                // open, also starts closing it.
                                neuesSpiel();
                            } else if (isButtonPressed(ort, Button_MainMenu)) {
                                Button_MainMenu.getSprite().setAlpha(1f);
                                // Going to the main menu also closes the menu bar, moving the
                                // camera back down; the board is kept, so Button_Return can resume
                                // the game.
                                SCREENSTATEMANAGER("SCREEN_STATE_MainMenu");
                                ANIMATION_STATE_MenuAnimationUP = true;
                                MenuActivated = false;
                            }
                        }
                    }
                }
            } else if (SCREEN_STATE_MainMenu) {
                // Main-menu buttons are hit-tested in world coordinates. A touch-down gives a
                // pressed look (half alpha, 90 percent scale) that ResetButtons undoes after the
                // release.
                touchPos.set(touchX, touchY, 0);
                camera.unproject(touchPos);
                ort.x = (int) touchPos.x;
                ort.y = (int) touchPos.y;
                if (down) {
                    if (isButtonPressed(ort, MainMenu.Button_1Player)) {
                        MainMenu.Button_1Player.getSprite().setAlpha(0.5f);
                        MainMenu.Button_1Player.getSprite().setScale(0.9f);
                    } else if (isButtonPressed(ort, MainMenu.Button_2Player)) {
                        MainMenu.Button_2Player.getSprite().setAlpha(0.5f);
                        MainMenu.Button_2Player.getSprite().setScale(0.9f);
                    } else if (isButtonPressed(ort, MainMenu.Button_VibratorToggle)) {
                        MainMenu.Button_VibratorToggle.getSprite().setAlpha(0.5f);
                        MainMenu.Button_VibratorToggle.getSprite().setScale(0.9f);
                    } else if (isButtonPressed(ort, MainMenu.Button_Return)) {
                        MainMenu.Button_Return.getSprite().setAlpha(0.5f);
                        MainMenu.Button_Return.getSprite().setScale(0.9f);
                    } else if (isButtonPressed(ort, MainMenu.Button_EndGame)) {
                        MainMenu.Button_EndGame.getSprite().setAlpha(0.5f);
                        MainMenu.Button_EndGame.getSprite().setScale(0.9f);
                    }
                } else {
                    if (isButtonPressed(ort, MainMenu.Button_1Player)) {
                        // neuesSpiel switches on to the ship-setting screen straight after this
                        // call.
                        SCREENSTATEMANAGER("SCREEN_STATE_GAME");
                        neuesSpiel();
                    } else if (isButtonPressed(ort, MainMenu.Button_2Player)) {

                        makeToast("Coming soon.");
                    } else if (isButtonPressed(ort, MainMenu.Button_VibratorToggle)) {
                        Vibration_Activated = !Vibration_Activated;
                        if (Vibration_Activated) {
                            makeToast("Vibration ON");
                        } else {
                            makeToast("Vibration OFF");
                        }
                    } else if (isButtonPressed(ort, MainMenu.Button_Return)) {
                        try {
                            // Resuming needs a board whose turn state is destroyed (the player's
                            // turn) and that still accepts clicks. A game ended by spielende
                            // therefore cannot be resumed, and any exception also ends in the
                            // toast.
                            if (dieSpielflaeche != null && (dieSpielflaeche.gibzustand() == destroyed) && dieSpielflaeche.giballowClick()) {
                                SCREENSTATEMANAGER("SCREEN_STATE_GAME");
                            } else {
                                makeToast("No active Game!");
                            }
                        } catch (Exception e) {
                            makeToast("No active Game!");
                        }
                    } else if (isButtonPressed(ort, MainMenu.Button_EndGame)) {
                        Gdx.app.exit();
                    }
                    // Runs after every main-menu release, so a pressed look does not stay behind
                    // even when the finger was lifted off the button.
                    ResetButtons();
                }
            } else if (SCREEN_STATE_SETSHIPS && dieSpielflaeche != null) {
                // Ship setting with the menu closed: press feedback, drag start and drop handling.
                if (!MenuActivated) {
                    touchPos.set(touchX, touchY, 0);
                    camera.unproject(touchPos);
                    ort.x = (int) touchPos.x;
                    ort.y = (int) touchPos.y;
                    if (down) {
                        if (isButtonPressed(ort, Button_SetShipsAuto)) {
                            Button_SetShipsAuto.getSprite().setAlpha(0.5f);
                            Button_SetShipsAuto.getSprite().setScale(0.9f);

                        } else if (isButtonPressed(ort, Button_ready)) {
                            // Ready gets a pressed look only while enabled, meaning its alpha is
                            // above 0.7.
                            if (Button_ready.getSprite().getColor().a > 0.7f) {
                                Button_ready.getSprite().setAlpha(0.5f);
                                Button_ready.getSprite().setScale(0.9f);
                            }
                        } else if (isButtonPressed(ort, Button_turnShip)) {
                            Button_turnShip.getSprite().setAlpha(0.5f);
                            Button_turnShip.getSprite().setScale(0.9f);
                        }
                        int temp = isShipClicked(ort);
                        if (temp != -1) {
                            dieSpielflaeche.ship[temp].sprite.setScale(1.2f, 1.2f);
                            // A touch on a ship starts the drag at once through onPan at the touch
                            // position. dragging is then cleared so that a release without any pan
                            // still reaches the buttons, while the ship keeps its isdragging flag.
                            onPan(touchX, touchY, 0, 0);
                            dragging = false;
                        }
                    } else {
                        // On release every enlarged ship goes back to normal size; null entries in
                        // ship throw and are skipped.
                        for (shipclass s : dieSpielflaeche.ship) {
                            try {
                                if (s.sprite.getScaleX() == 1.2f || s.sprite.getScaleY() == 1.2f) {
                                    s.sprite.setScale(1f, 1f);
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Buttons react only to a release that does not end a drag; panStop calls
                        // this method with dragging still true.
                        if (!dragging) {
                            if (isButtonPressed(ort, Button_SetShipsAuto)) {
                                //Schiffe zufällig setzen
                                dieSpielflaeche.setzteRandomPlayer1ships(Spielflaeche.schiffsanzahl);
                                // Marks Ready as enabled; the check at the end of this branch then
                                // sets its alpha from the ships' isset flags anyway.
                                Button_ready.getSprite().getColor().a = 1f;
                            } else if (isButtonPressed(ort, Button_turnShip)) {
                                turnShip();
                            } else if (isButtonPressed(ort, Button_ready)) {
                                // Ready starts the game only when shipsSuccessfulSet holds: the
                                // computer's ships are placed, the shooting screen is shown and
                                // clicks are allowed.
                                if (shipsSuccessfulSet()) {
                                    dieSpielflaeche.setzteKIships(Spielflaeche.schiffsanzahl);
                                    SCREENSTATEMANAGER("SCREEN_STATE_GAME");
                                    dieSpielflaeche.setallowClick(true);
                                    Button_ready.getSprite().setAlpha(1f);
                                } else {
                                    makeToast("Please set your ships first");
                                    Button_ready.getSprite().setAlpha(0.5f);
                                }
                            }
                        }
                        //zuletzt gezogenes Schiff übernehmen, wenn die Position gültig ist
                        if (LastShipReadytoSet) {
                            // A legal drop is committed to the board once, so a later tap does
                            // not set the ship again; shipsSuccessfulSet then decides whether
                            // Ready is enabled.
                            TimeLastShipSet = System.currentTimeMillis();
                            dieSpielflaeche.setNewShipPositions(LastShipPos, LastShipIndex, player1);
                            // Clearing isdragging here keeps the reset loop below from sending
                            // this ship back to its parking row.
                            dieSpielflaeche.ship[LastShipIndex].isdragging = false;
                            dieSpielflaeche.ship[LastShipIndex].isset = true;
                            dieSpielflaeche.ship[LastShipIndex].sprite.setScale(1f, 1f);
                            shotFieldSprites.clear();
                            LastShipPos.clear();
                            LastShipReadytoSet = false;
                            if (shipsSuccessfulSet()) {
                                Button_ready.getSprite().setAlpha(1f);
                            } else {
                                Button_ready.getSprite().setAlpha(0.5f);
                            }
                        } else {
                            Button_ready.getSprite().setAlpha(0.5f);
                        }
                        // A ship still marked as dragging was dropped on an illegal spot. It goes
                        // back to the parking layout setShipsForSelection uses, cells (9, L) to (9
                        // + L - 1, L) for a ship of length L, and counts as not set.
                        for (int i = 0; i < dieSpielflaeche.ship.length; i++) {
                            try {
                                if (dieSpielflaeche.ship[i].isdragging) {
                                    Array<Point> reset = new Array<Point>();
                                    for (int j = 0; j < dieSpielflaeche.ship[i].giblaenge(); j++) {
                                        reset.add(new Point(j + 9, dieSpielflaeche.ship[i].giblaenge()));
                                    }
                                    dieSpielflaeche.setNewShipPositions(reset, LastShipIndex, player1);
                                    dieSpielflaeche.ship[i].isdragging = false;
                                    dieSpielflaeche.ship[i].sprite.setScale(1f, 1f);
                                    dieSpielflaeche.ship[i].isset = false;
                                    shotFieldSprites.clear();
                                }
                            } catch (Exception e) {
                            }
                        }
                        // After this, Ready's alpha depends only on shipsSuccessfulSet, overriding
                        // whatever the steps above set.
                        ResetButtons();
                        if (shipsSuccessfulSet()) {
                            Button_ready.getSprite().setAlpha(1f);
                        } else {
                            Button_ready.getSprite().setAlpha(0.5f);
                        }
                    }
                } else if (MenuActivated) {
                    // With the menu open the board is ignored and only the two menu buttons react,
                    // as on the shooting screen.
                    touchPos.set(touchX, touchY, 0);
                    camera.unproject(touchPos);
                    ort.x = (int) touchPos.x;
                    ort.y = (int) touchPos.y;
                    if (down) {
                        if (isButtonPressed(ort, Button_NewGame)) {
                            Button_NewGame.getSprite().setAlpha(0.5f);
                        } else if (isButtonPressed(ort, Button_MainMenu)) {
                            Button_MainMenu.getSprite().setAlpha(0.5f);
                        }
                    } else {
                        if (isButtonPressed(ort, Button_NewGame)) {
                            Button_NewGame.getSprite().setAlpha(1f);
                            neuesSpiel();
                        } else if (isButtonPressed(ort, Button_MainMenu)) {
                            Button_MainMenu.getSprite().setAlpha(1f);
                            SCREENSTATEMANAGER("SCREEN_STATE_MainMenu");
                            ANIMATION_STATE_MenuAnimationUP = true;
                            MenuActivated = false;
                        }
                        // Runs after every menu release, so a pressed button does not stay dimmed
                        // when the release misses it.
                        ResetButtons();
                    }
                }
            }
        }

        // Returns the ID of the ship whose unscaled sprite rectangle contains the point, or -1. If
        // several ships overlap, the last one in array order wins; callers use the ID as an index
        // into ship.
        public int isShipClicked(Point ort) {
            int back = -1;
            for (shipclass p : dieSpielflaeche.ship) {
                if (p != null) {
                    if ((!dragging || p.isdragging) && ort.x <= p.getX() + p.getWidth() && ort.x >= p.getX() && ort.y <= p.getY() + p.getHeight() && ort.y >= p.getY()) {
                        back = p.getShipID();
                    }
                }
            }
            return back;
        }

        // True when more than four entries of ship have isset, that is, at least five; null
        // entries throw and are skipped.
        public Boolean shipsSuccessfulSet() {
            int counter = 0;
            for (int i = 0; i < dieSpielflaeche.ship.length; i++) {
                try {
                    if (dieSpielflaeche.ship[i].isset) {
                        counter++;
                    }
                } catch (Exception e) {
                }
            }
            Boolean back = false;
            if (counter > 4) {
                back = true;
            } else {
                back = false;
            }
            return back;
        }


    }, this));

    Gdx.input.setCatchBackKey(true);
    Gdx.input.setCatchMenuKey(true);

    }

    /**
     * Ready keeps its alpha, which marks whether it is enabled; only its pressed scale is undone.
     */
    private void ResetButtons() {
        Button_NewGame.getSprite().setAlpha(1f);
        Button_MainMenu.getSprite().setAlpha(1f);
        Button_ready.getSprite().setScale(1f);
        Button_SetShipsAuto.getSprite().setAlpha(1f);
        Button_SetShipsAuto.getSprite().setScale(1f);
        Button_turnShip.getSprite().setAlpha(1f);
        Button_turnShip.getSprite().setScale(1f);
        MainMenu.resetButtons();
    }





    /**
     * Advances each running animation by one 15-pixel step per frame and requests the next frame,
     * since rendering is not continuous. Menu animations move the camera and the oldest toast
     * together, so the toast stays in place on screen.
     */
    public void animate(){
        if (ANIMATION_STATE_MenuAnimationDOWN) {
            Gdx.graphics.requestRendering();
            // The loop stops at the first multiple of 15 not below menuheight, so the camera can
            // travel slightly further than menuheight: 192 gives 13 steps, or 195 pixels. Up and
            // down take the same number of steps, so they cancel out.
            if (animationcounterMenu < menuheight) {
                camera.translate(0, 15f);
                if (ToastList.size > 0) {
                    ToastList.peek().getSprite().setPosition(ToastList.peek().getSprite().getX(), ToastList.peek().getSprite().getY() + 15f);
                }
                animationcounterMenu = animationcounterMenu + 15;
            } else {
                ANIMATION_STATE_MenuAnimationDOWN = false;
                animationcounterMenu = 0;
            }
        }
        if (ANIMATION_STATE_MenuAnimationUP) {
            Gdx.graphics.requestRendering();
            if (animationcounterMenu < menuheight) {
                camera.translate(0, -15f);
                if (ToastList.size > 0) {
                    ToastList.peek().getSprite().setPosition(ToastList.peek().getSprite().getX(), ToastList.peek().getSprite().getY() - 15f);
                }
                animationcounterMenu = animationcounterMenu + 15;
            } else {
                ANIMATION_STATE_MenuAnimationUP = false;
                animationcounterMenu = 0;
            }
        }
        // Slides the oldest toast (peek returns the last element) up by at least its own height.
        // The catch covers an empty list, where peek throws.
        if (ANIMATION_STATE_ToastAnimationUp) {
            Gdx.graphics.requestRendering();
            if (animationcounterToast < TOAST_SIZE_Y) {
                try {
                    ToastList.peek().getSprite().setPosition(ToastList.peek().getSprite().getX(), ToastList.peek().getSprite().getY() + 15f);
                    animationcounterToast = animationcounterToast + 15;
                } catch (Exception e) {
                }
            } else {
                ANIMATION_STATE_ToastAnimationUp = false;
                animationcounterToast = 0;
            }
        }
        // When the slide-down completes, the last element, which is the toast just shown, is
        // removed, and the next oldest becomes the one peek returns.
        if (ANIMATION_STATE_ToastAnimationDOWN) {
            Gdx.graphics.requestRendering();
            if (animationcounterToast < TOAST_SIZE_Y) {
                ToastList.peek().getSprite().setPosition(ToastList.peek().getSprite().getX(), ToastList.peek().getSprite().getY() - 15f);
                animationcounterToast = animationcounterToast + 15;
            } else {
                ANIMATION_STATE_ToastAnimationDOWN = false;
                animationcounterToast = 0;
                ToastList.removeIndex(ToastList.size - 1);
            }
        }
    }

    @Override
    public void render() {
        // animate runs before camera.update, so a camera translation takes effect in this frame.
        animate();
        //update camera
        camera.update();

        batch.setProjectionMatrix(camera.combined);
        //Clear color in Screen
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        zeichneOberflaeche();


    }

    /**
     * The draw order sets the layering: background, raster, ships, shot overlays, crosses,
     * buttons, and toasts on top.
     */
    private void zeichneOberflaeche() {
        batch.begin();
        if (SCREEN_STATE_MainMenu) {
            MainMenu.draw();
            drawToasts();
        } else {
            //Draw Background for portrait StandardBg
                batch.draw(background, 0f, 0f, width, height + (width / 10));
            // The background above is drawn height + width / 10 tall, so it also fills the strip
            // the menu animation reveals above the screen. The raster differs between ship setting
            // and shooting.
            if (SCREEN_STATE_SETSHIPS) {
                batch.draw(RasterSST, 0f, 0f, width, height);
            } else {
                batch.draw(RasterT, 0f, 0f, width, height);
            }
            //Draw ships
            drawShips();
            drawShots();
            drawCross();
            drawButtons();
            drawToasts();
        }
        batch.end();
    }

    public void drawCross() {
        for (int i = 0; i < cross.size; i++) {
            cross.get(i).draw(batch);
        }
    }

    /**
     * Shows only the oldest toast. A new toast starts its slide-up on its first draw. It is then
     * drawn until its duration has passed since creation, after which the slide-down starts and
     * animate removes the toast when done.
     */
    public void drawToasts() {
        if (ToastList.size > 0) {
            if (ToastList.peek().firstTimeDraw) {
                ToastList.peek().draw(batch, font);
                ANIMATION_STATE_ToastAnimationUp = true;
            } else if (((System.currentTimeMillis() - ToastList.peek().creationTime) < ToastList.peek().duration) && !ANIMATION_STATE_ToastAnimationDOWN) {
                ToastList.peek().draw(batch, font);

            } else {
                ANIMATION_STATE_ToastAnimationDOWN = true;
                if (ToastList.peek() != null) {
                    ToastList.peek().draw(batch, font);
                }
            }
        }
    }

    /**
     * Releases the textures, batch and font created in loadAssets, along with the main-menu
     * background texture.
     */
    @Override
    public void dispose() {
        RasterT.dispose();
        background.dispose();
        batch.dispose();
        for(int i=0;i<shipT.length;i++){
            shipT[i].dispose();
        }
        for(int i=0;i<shipVT.length;i++){
            shipVT[i].dispose();
        }

        for(int i=0;i<shotFieldSprites.size;i++){
            shotFieldSprites.get(i).getTexture().dispose();
        }
        for(int i=0;i<shotFieldSpritesShowMistake.size;i++){
            shotFieldSpritesShowMistake.get(i).getTexture().dispose();
        }
        MainMenu.MenuBackgroundT.dispose();
        for (Texture t : new Texture[]{RasterSST, background3, crossT, shotFieldT, shotFieldREDT, shotFieldBLUET, ToastT, MenuButtonExitT, MenuButtonOnePlayerT,
                MenuButtonTwoPlayerT, MenuButtonReturnT, MenuButtonVibrateT, ButtonsmallT, ButtonverysmallleftT, ButtonverysmallrightT, ButtonverysmallmidT}) {
            t.dispose();
        }
        font.dispose();
    }

    /**
     * Recomputes the grid and scale values as loadAssets does and passes them to the main menu,
     * the board and the toasts; the buttons keep their positions.
     */
    @Override
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        fieldheight = height / 9;
        fieldwidth = width / 16;
        aspectW = width / 1920f;
        aspectH = height / 1080f;
        MainMenu.resize();
        menuheight = width / 10;
        if (dieSpielflaeche != null) {
            dieSpielflaeche.resize(width, height, fieldwidth, fieldheight);
        }
        if (ToastList.size > 0) {
            for (Toast t : ToastList) {
                t.resize();
            }
        }
        camera.update();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }

    /**
     * Queues a toast unless one with the same text is already queued. Inserting at index 0 puts it
     * behind the toasts already waiting.
     */
    public void makeToast(String ToastText) {
        Boolean temp = true;
        for (int i = 0; i < ToastList.size; i++) {
            if (ToastList.get(i).text.contentEquals(ToastText)) {
                temp = false;
            }
        }
        if (temp) {
            ToastList.insert(0, new Toast(TOAST_POSITION_X, TOAST_POSITION_Y, ToastText, Toast.LENGTH_SHORT, ToastT, this));
        }
    }

    /**
     * Same as makeToast, but starting menuheight higher, for when the open menu has shifted the
     * camera up.
     */
    public void makeToastinMenu(String ToastText) {
        Boolean temp = true;
        for (int i = 0; i < ToastList.size; i++) {
            if (ToastList.get(i).text.contentEquals(ToastText)) {
                temp = false;
            }
        }
        if (temp) {
            ToastList.insert(0, new Toast(TOAST_POSITION_X, TOAST_POSITION_Y + menuheight, ToastText, Toast.LENGTH_SHORT, ToastT, this));
        }
    }

    /**
     * Sets the three screen flags for one of the three names; the ship-setting state also sets the
     * game flag. The name is compared with ==, so it matches only the same string constant; any
     * other value leaves the flags unchanged.
     */
    public void SCREENSTATEMANAGER(String ScreenState) {
        if (ScreenState == "SCREEN_STATE_SETSHIPS") {
            SCREEN_STATE_SETSHIPS = true;
            SCREEN_STATE_MainMenu = false;
            SCREEN_STATE_GAME = true;
        } else if (ScreenState == "SCREEN_STATE_MainMenu") {
            SCREEN_STATE_SETSHIPS = false;
            SCREEN_STATE_MainMenu = true;
            SCREEN_STATE_GAME = false;
        } else if (ScreenState == "SCREEN_STATE_GAME") {
            SCREEN_STATE_SETSHIPS = false;
            SCREEN_STATE_MainMenu = false;
            SCREEN_STATE_GAME = true;
        }
    }

    /**
     * Parks the player's ships in a staircase on the right half for dragging. Ship i +
     * schiffsanzahl gets i + 1 cells in row i + 1, from column 9 rightwards; for example, the
     * third ship gets (9,3), (10,3) and (11,3). Missing ships are created and existing ones are
     * moved back.
     */
    public void setShipsForSelection() {
        int schiffsanzahl = Spielflaeche.schiffsanzahl;
        Array<Point> PositionList = new Array<Point>();
        int p = 1;
        for (int i = 0; i < schiffsanzahl; i++) {
            for (int j = 0; j < p; j++) {
                PositionList.add(new Point(j + 9, i + 1));
            }
            // Player ships use the indices from schiffsanzahl upwards in ship.
            if (dieSpielflaeche.ship[i + schiffsanzahl] == null) {
                dieSpielflaeche.ship[i + schiffsanzahl] = new shipclass(player1, PositionList, i + schiffsanzahl, this);
                dieSpielflaeche.setzeSchiffsfelder(dieSpielflaeche.ship[i + schiffsanzahl]);
            } else {
                dieSpielflaeche.setNewShipPositions(PositionList, i + schiffsanzahl, player1);

            }
            PositionList.clear();
            p++;
        }
    }

    /**
     * Starts a new round: switches to ship setting, clears all overlays and crosses, reuses or
     * creates the board, resets it and parks the player's ships. Ready starts disabled, the
     * computer forgets its hits, and the turn state is set to destroyed so that the first shot
     * belongs to the player.
     */
    public void neuesSpiel() {
        SCREENSTATEMANAGER("SCREEN_STATE_SETSHIPS");
        shotFieldSprites.clear();
        shotFieldSpritesShowMistake.clear();
        cross.clear();
        if(dieSpielflaeche==null) {
            dieSpielflaeche = new Spielflaeche(width, height, fieldwidth, fieldheight, this);
        }
        dieSpielflaeche.resetShips();
        dieSpielflaeche.initialisiereSpielflaeche();
        setShipsForSelection();
        activatewin = true;
        LastMistake = 0;
        Button_ready.getSprite().setAlpha(0.5f);
        LastKIHits.clear();
        direction = "nodirection";
        // If the menu is open, the first toast is placed for the shifted camera and the menu
        // starts closing.
        if (MenuActivated) {
            makeToastinMenu("Set your ships!");
            makeToast("Swipe down to access Menu");
            ANIMATION_STATE_MenuAnimationUP = true;
            MenuActivated = false;
        } else {
            makeToast("Set your ships!");
            makeToast("Swipe down to access Menu");
        }
        dieSpielflaeche.setzustand(destroyed);
    }

    private void drawShots() {
        for (int i = 0; i < shotFieldSprites.size; i++) {
            shotFieldSprites.get(i).draw(batch);
        }
        for (int i = 0; i < shotFieldSpritesShowMistake.size; i++) {
            // Mistake overlays are shown for 750 ms after LastMistake. The first draw after that
            // clears the list, which also ends the loop.
            if ((System.currentTimeMillis() - LastMistake) < 750) {
                shotFieldSpritesShowMistake.get(i).draw(batch);
            } else {
                shotFieldSpritesShowMistake.clear();
            }
        }
    }

    /**
     * Adds a plain overlay on grid cell (x, y), with row 0 at the top: screen y is (8 - y) *
     * fieldheight + 1. With 120-pixel cells, (3, 2) lands at (361, 721) and row 8 at y 1. The
     * sprite is scaled from its texture size by aspectW and aspectH.
     */
    public void changecolour(int x, int y) {
        shotFieldSprites.add(new Sprite(shotFieldT));
        shotFieldSprites.get(shotFieldSprites.size - 1).setPosition((x * fieldwidth) + 1, -(y - 8) * (fieldheight) + 1);
        shotFieldSprites.get(shotFieldSprites.size - 1).setSize(aspectW * shotFieldSprites.get(shotFieldSprites.size - 1).getWidth(), aspectH * shotFieldSprites.get(shotFieldSprites.size - 1).getHeight());
    }

    /**
     * Same placement as changecolour, but into the short-lived mistake list and with the red
     * texture.
     */
    public void changecolourREDMistake(int x, int y) {
        shotFieldSpritesShowMistake.add(new Sprite(shotFieldREDT));
        shotFieldSpritesShowMistake.get(shotFieldSpritesShowMistake.size - 1).setPosition((x * fieldwidth) + 1, -(y - 8) * (fieldheight) + 1);
        shotFieldSpritesShowMistake.get(shotFieldSpritesShowMistake.size - 1).setSize(aspectW * shotFieldSpritesShowMistake.get(shotFieldSpritesShowMistake.size - 1).getWidth(), aspectH * shotFieldSpritesShowMistake.get(shotFieldSpritesShowMistake.size - 1).getHeight());
    }

    /**
     * Red overlay in the normal list; visualize uses it for illegal drop positions.
     */
    public void changecolourRED(int x, int y) {
        shotFieldSprites.add(new Sprite(shotFieldREDT));
        shotFieldSprites.get(shotFieldSprites.size - 1).setPosition((x * fieldwidth) + 1, -(y - 8) * (fieldheight) + 1);
        shotFieldSprites.get(shotFieldSprites.size - 1).setSize(aspectW * shotFieldSprites.get(shotFieldSprites.size - 1).getWidth(), aspectH * shotFieldSprites.get(shotFieldSprites.size - 1).getHeight());
    }

    /**
     * Cross sprite on a cell, placed and scaled like the overlays.
     */
    public void setcross(int x, int y) {
        cross.add(new Sprite(crossT));
        cross.get(cross.size - 1).setPosition((x * fieldwidth) + 1, -(y - 8) * (fieldheight) + 1);
        cross.get(cross.size - 1).setSize(aspectW * cross.get(cross.size - 1).getWidth(), aspectH * cross.get(cross.size - 1).getHeight());

    }

    /**
     * Collects the cells of the player's half that have been shot and hold a ship ID; KIBattleship
     * avoids random shots next to them.
     */
    private List<Point> getAlreadyShotShipFields() {
        List<Point> temp = new ArrayList<Point>();
        for (int x = 0; x < (width / fieldwidth) / 2; x++) {
            for (int y = 0; y < height / fieldheight; y++) {
                if (dieSpielflaeche.Feld[x][y].getalreadyhit()) {
                    if (dieSpielflaeche.Feld[x][y].getShipID() != -1) {
                        temp.add(new Point(x, y));
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Tells whether the computer can keep going from its latest hit: the next cell in direction
     * must lie inside the player's half and must not have been shot. "up" lowers the row and
     * "down" raises it. Any other value, such as "nodirection", counts as valid.
     */
    private Boolean directionValid() {
        Boolean back = true;
        //only if next point in current direction is valid
        if (direction == "up") {
            // not at the border and not already shot
            if (LastKIHits.get(LastKIHits.size() - 1).y <= 0) {
                back = false;
            } else if (dieSpielflaeche.Feld[LastKIHits.get(LastKIHits.size() - 1).x][(LastKIHits.get(LastKIHits.size() - 1).y) - 1].getalreadyhit()) {
                back = false;
            }

        } else if (direction == "right") {
            // not at the border and not already shot
            if (LastKIHits.get(LastKIHits.size() - 1).x >= (width / fieldwidth) / 2 - 1) {
                back = false;
            } else if (dieSpielflaeche.Feld[LastKIHits.get(LastKIHits.size() - 1).x + 1][LastKIHits.get(LastKIHits.size() - 1).y].getalreadyhit()) {
                back = false;
            }
        } else if (direction == "down") {
            // not at the border and not already shot
            if (LastKIHits.get(LastKIHits.size() - 1).y >= height / fieldheight - 1) {
                back = false;
            } else if (dieSpielflaeche.Feld[LastKIHits.get(LastKIHits.size() - 1).x][(LastKIHits.get(LastKIHits.size() - 1).y) + 1].getalreadyhit()) {
                back = false;
            }
        } else if (direction == "left") {
            // not at the border and not already shot
            if (LastKIHits.get(LastKIHits.size() - 1).x <= 0) {
                back = false;
            } else if (dieSpielflaeche.Feld[LastKIHits.get(LastKIHits.size() - 1).x - 1][(LastKIHits.get(LastKIHits.size() - 1).y)].getalreadyhit()) {
                back = false;
            }
        }
        return back;
    }

    /**
     * Turns to the opposite direction and reverses LastKIHits, so the next shot continues from the
     * first hit. Example: after hits at (3,4) and then (3,3) going up, with the cell above
     * blocked, the computer now goes down from (3,4) and its next shot is (3,5).
     */
    private void changedirection() {
        if (direction == "up") {
            direction = "down";
        } else if (direction == "right") {
            direction = "left";
        } else if (direction == "down") {
            direction = "up";
        } else if (direction == "left") {
            direction = "right";
        }
        Collections.reverse(LastKIHits);
    }

    /**
     * Checks every ship for sinking. A ship whose cells are all destroyed is sunk via sinken, and
     * its free, unshot orthogonal neighbours are marked as shot so neither side aims there.
     * Lookups outside the grid throw and are ignored.
     */
    public void markSunkShips() {
        int p;
        for (int i = 0; i < dieSpielflaeche.ship.length; i++) {
            try {
                p = 0;
                for (int j = 0; j < dieSpielflaeche.ship[i].giblaenge(); j++) {
                    // Positions larger than the grid count are taken as pixels and turned into
                    // cells in place, just as drawShips does.
                    if (dieSpielflaeche.ship[i].gibposition(j).x > (width / fieldwidth)) {
                        dieSpielflaeche.ship[i].gibposition(j).x = dieSpielflaeche.ship[i].gibposition(j).x / fieldwidth;
                    }
                    if (dieSpielflaeche.ship[i].gibposition(j).y > (height / fieldheight)) {
                        dieSpielflaeche.ship[i].gibposition(j).y = dieSpielflaeche.ship[i].gibposition(j).y / fieldheight;
                    }
                    if (dieSpielflaeche.Feld[dieSpielflaeche.ship[i].gibposition(j).x][dieSpielflaeche.ship[i].gibposition(j).y].getvalue() == destroyed) {
                        p++;
                    }
                }
                // Ships that have already sunk still match on every call, so sinken can run more
                // than once for the same ship.
                if (p == dieSpielflaeche.ship[i].giblaenge()) {
                    dieSpielflaeche.ship[i].sinken();
                    for (int j = 0; j < dieSpielflaeche.ship[i].giblaenge(); j++) {
                        try {
                            int tempX = (dieSpielflaeche.ship[i].gibposition(j).x + 1);
                            int tempY = (dieSpielflaeche.ship[i].gibposition(j).y);
                            // The right neighbour is skipped when it is the first column of the
                            // right half, and the left neighbour below when it is the last column
                            // of the left half, so the marks never cross the middle.
                            if ((tempX != (width / fieldwidth) / 2) && (!dieSpielflaeche.Feld[tempX][tempY].getalreadyhit()) && (dieSpielflaeche.Feld[tempX][tempY].getvalue() == free)) {
                                changecolour(tempX, tempY);
                                dieSpielflaeche.Feld[tempX][tempY].setalreadyhit(true);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            int tempX = (dieSpielflaeche.ship[i].gibposition(j).x - 1);
                            int tempY = (dieSpielflaeche.ship[i].gibposition(j).y);
                            if ((tempX != (width / fieldwidth) / 2 - 1) && (!dieSpielflaeche.Feld[tempX][tempY].getalreadyhit()) && (dieSpielflaeche.Feld[tempX][tempY].getvalue() == free)) {
                                changecolour(tempX, tempY);
                                dieSpielflaeche.Feld[tempX][tempY].setalreadyhit(true);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            int tempX = (dieSpielflaeche.ship[i].gibposition(j).x);
                            int tempY = (dieSpielflaeche.ship[i].gibposition(j).y + 1);
                            if ((!dieSpielflaeche.Feld[tempX][tempY].getalreadyhit()) && (dieSpielflaeche.Feld[tempX][tempY].getvalue() == free)) {
                                changecolour(tempX, tempY);
                                dieSpielflaeche.Feld[tempX][tempY].setalreadyhit(true);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            int tempX = (dieSpielflaeche.ship[i].gibposition(j).x);
                            int tempY = (dieSpielflaeche.ship[i].gibposition(j).y - 1);
                            if ((!dieSpielflaeche.Feld[tempX][tempY].getalreadyhit()) && (dieSpielflaeche.Feld[tempX][tempY].getvalue() == free)) {
                                changecolour(tempX, tempY);
                                dieSpielflaeche.Feld[tempX][tempY].setalreadyhit(true);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Takes the computer's shot at the player's half, then hands the turn back. With no remembered
     * hits it shoots at random, avoiding cells next to already hit ship cells. After one hit it
     * tries up, right, down and left; after two or more it continues in direction, reversing when
     * blocked. A cell that was already shot makes the loop try again, for at most 100 rounds.
     */
    public void KIBattleship() {
        Random random = new Random();
        Point temp = new Point();
        Boolean validHit = false;
        Boolean correctrandom = false;
        if (dieSpielflaeche != null) {
            int endlessloop = 0;
            do {
                //KI Logik
                Boolean BREAK = false;
                //find Point
                if (LastKIHits.size() == 0) {
                    correctrandom = true;
                    do {
                        correctrandom = true;
                        // Picks a random cell in the left half: a column below (width /
                        // fieldwidth) / 2 and a row below height / fieldheight. It is drawn again
                        // while it sits directly beside any shot ship cell; if there are no such
                        // cells, the first draw is kept.
                        temp = new Point(random.nextInt(((width / fieldwidth)) / 2), random.nextInt(height / fieldheight));
                        List<Point> alreadyshotshipfields = getAlreadyShotShipFields();
                        if (alreadyshotshipfields.size() == 0) {
                            break;
                        }
                        for (int loop = 0; loop < alreadyshotshipfields.size(); loop++) {
                            try {
                                if (((alreadyshotshipfields.get(loop).x + 1) == temp.x) & ((alreadyshotshipfields.get(loop).y) == temp.y)) {
                                    correctrandom = false;
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (((alreadyshotshipfields.get(loop).x - 1) == temp.x) & ((alreadyshotshipfields.get(loop).y) == temp.y)) {
                                    correctrandom = false;
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (((alreadyshotshipfields.get(loop).x) == temp.x) & ((alreadyshotshipfields.get(loop).y + 1) == temp.y)) {
                                    correctrandom = false;
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (((alreadyshotshipfields.get(loop).x) == temp.x) & ((alreadyshotshipfields.get(loop).y - 1) == temp.y)) {
                                    correctrandom = false;
                                }
                            } catch (Exception e) {
                            }
                        }
                    } while (!correctrandom);
                } else if (LastKIHits.size() == 1) {
                    // After a single hit, the first unshot neighbour in the order up, right, down,
                    // left is chosen, and its side is remembered as the direction; up means a
                    // lower row.
                    if (LastKIHits.get(LastKIHits.size() - 1).y > 0) {
                        if (!dieSpielflaeche.Feld[LastKIHits.get(LastKIHits.size() - 1).x][(LastKIHits.get(LastKIHits.size() - 1).y) - 1].getalreadyhit()) {
                            temp = new Point(LastKIHits.get(LastKIHits.size() - 1).x, (LastKIHits.get(LastKIHits.size() - 1).y) - 1);
                            direction = "up";
                            BREAK = true;
                        }
                    }
                    if (!BREAK) {
                        if (LastKIHits.get(LastKIHits.size() - 1).x < (width / fieldwidth) / 2 - 1) {
                            if (!dieSpielflaeche.Feld[LastKIHits.get(LastKIHits.size() - 1).x + 1][LastKIHits.get(LastKIHits.size() - 1).y].getalreadyhit()) {
                                temp = new Point(LastKIHits.get(LastKIHits.size() - 1).x + 1, LastKIHits.get(LastKIHits.size() - 1).y);
                                direction = "right";
                                BREAK = true;
                            }
                        }
                        if (!BREAK) {
                            if (LastKIHits.get(LastKIHits.size() - 1).y < height / fieldheight - 1) {
                                if (!dieSpielflaeche.Feld[LastKIHits.get(LastKIHits.size() - 1).x][(LastKIHits.get(LastKIHits.size() - 1).y) + 1].getalreadyhit()) {
                                    temp = new Point(LastKIHits.get(LastKIHits.size() - 1).x, (LastKIHits.get(LastKIHits.size() - 1).y) + 1);
                                    direction = "down";
                                    BREAK = true;
                                }
                            }
                            if (!BREAK) {
                                if (LastKIHits.get(LastKIHits.size() - 1).x > 0) {
                                    if (!dieSpielflaeche.Feld[LastKIHits.get(LastKIHits.size() - 1).x - 1][(LastKIHits.get(LastKIHits.size() - 1).y)].getalreadyhit()) {
                                        temp = new Point((LastKIHits.get(LastKIHits.size() - 1).x) - 1, LastKIHits.get(LastKIHits.size() - 1).y);
                                        direction = "left";
                                    }
                                }
                            }

                        }
                    }
                } //with at least two hits, continue shooting in the current direction
                else if (LastKIHits.size() > 1) {
                    // With two or more hits, a blocked direction is reversed before stepping, so
                    // the shot goes past the other end of the line of hits.
                    if (!directionValid()) {
                        changedirection();
                    }
                    if (direction == "up") {
                        temp = new Point(LastKIHits.get(LastKIHits.size() - 1).x, (LastKIHits.get(LastKIHits.size() - 1).y) - 1);
                    } else if (direction == "right") {
                        temp = new Point((LastKIHits.get(LastKIHits.size() - 1).x) + 1, LastKIHits.get(LastKIHits.size() - 1).y);
                    } else if (direction == "down") {
                        temp = new Point(LastKIHits.get(LastKIHits.size() - 1).x, (LastKIHits.get(LastKIHits.size() - 1).y) + 1);
                    } else if (direction == "left") {
                        temp = new Point((LastKIHits.get(LastKIHits.size() - 1).x) - 1, LastKIHits.get(LastKIHits.size() - 1).y);
                    }
                } else {
                    LastKIHits.clear();
                    direction = "nodirection";
                }
                //check temp if (alreadyhit)
                if (dieSpielflaeche.Feld[temp.x][temp.y].getvalue() == player1) {
                    // A hit on a player ship ends the turn and is remembered. If its ship has
                    // sunk, the memory is cleared so the next turn goes back to random shots.
                    validHit = true;
                    LastKIHits.add(temp);
                    //show visually
                    setVisualHit(temp);
                    int p = dieSpielflaeche.Feld[temp.x][temp.y].getShipID();
                    if (p != -1) {
                        if (dieSpielflaeche.ship[p].gibgesunken()) {
                            LastKIHits.clear();
                            direction = "nodirection";
                            endlessloop = 0;
                        }
                    }
                } else if (dieSpielflaeche.Feld[temp.x][temp.y].getalreadyhit()) {
                    // A cell that was already shot, for example a random draw on an earlier miss,
                    // does not count, and the loop picks again.
                    validHit = false;
                } else if (dieSpielflaeche.Feld[temp.x][temp.y].getvalue() == free) {
                    // A miss also ends the turn. If the line of hits is now blocked ahead, the
                    // direction is reversed ready for the next turn.
                    validHit = true;
                    changecolour(temp.x, temp.y);
                    dieSpielflaeche.Feld[temp.x][temp.y].setalreadyhit(true);
                    if (LastKIHits.size() > 1) {
                        if (!directionValid()) {
                            changedirection();
                        }
                    }
                } else {
                    // Any other cell value drops the remembered hits and tries again.
                    LastKIHits.clear();
                    validHit = false;
                    direction = "nodirection";
                }
                // Caps the rounds at 100, so a board without a shootable target cannot loop
                // forever.
                endlessloop++;
            }
            while (!validHit && endlessloop < 100) ;
        }
        // Gives the turn back to the player, since clickevent accepts shots only while the state
        // equals destroyed.
        dieSpielflaeche.setzustand(destroyed);
    }

    /**
     * The cell is set to destroyed before markSunkShips so it counts toward sinking, and the
     * game-end check follows so it sees the sinking.
     */
    private void setVisualHit(Point phitlocation) {
        dieSpielflaeche.Feld[phitlocation.x][phitlocation.y].setvalue(destroyed);
        dieSpielflaeche.Feld[phitlocation.x][phitlocation.y].setalreadyhit(true);
        changecolour(phitlocation.x, phitlocation.y);
        setcross(phitlocation.x, phitlocation.y);
        markSunkShips();
        PruefeSpielende();
        //Vibrieren
        if (Vibration_Activated) {
            // Vibrates for 200 ms on every hit by either side, if vibration is enabled in the main
            // menu.
            Gdx.input.vibrate(200);
        }
    }

    /**
     * detectWin returning 1 reports a win and 2 a loss; activatewin ensures only the first such
     * result per game is announced.
     */
    private void PruefeSpielende() {
        if (dieSpielflaeche.detectWin() == 1 && activatewin) {
            activatewin = false;
            spielende(true);
        } else if (dieSpielflaeche.detectWin() == 2 && activatewin) {
            activatewin = false;
            spielende(false);
        }
    }

    /**
     * Queues the result and a prompt for a new game, and disallows further clicks, so taps on the
     * board now only suggest the menu.
     */
    public void spielende(Boolean gewonnen) {
        if (gewonnen) {
            makeToast("YOU WIN");
        } else if (!gewonnen) {
            makeToast("GAME OVER");
        }
        dieSpielflaeche.setallowClick(false);
        makeToast("Start a new Game!");
    }

    /**
     * The two menu buttons are always drawn but stay above the visible area until the menu opens;
     * the ship-setting buttons are drawn only while ships are being placed.
     */
    public void drawButtons() {
        Button_NewGame.draw(batch, font);
        Button_MainMenu.draw(batch, font);
        if (SCREEN_STATE_SETSHIPS) {
            Button_ready.draw(batch, font);
            Button_SetShipsAuto.draw(batch, font);
            Button_turnShip.draw(batch, font);
        }
    }

    /**
     * Normalizes positions as markSunkShips does before drawing; null entries and other failures
     * are skipped ship by ship.
     */
    public void drawShips() {
        for (int i = 0; i < dieSpielflaeche.ship.length; i++) {
            try {
                for (int j = 0; j < dieSpielflaeche.ship[i].giblaenge(); j++) {
                    if (dieSpielflaeche.ship[i].gibposition(j).x > (width / fieldwidth)) {
                        dieSpielflaeche.ship[i].gibposition(j).x = dieSpielflaeche.ship[i].gibposition(j).x / fieldwidth;
                    }
                    if (dieSpielflaeche.ship[i].gibposition(j).y > (height / fieldheight)) {
                        dieSpielflaeche.ship[i].gibposition(j).y = dieSpielflaeche.ship[i].gibposition(j).y / fieldheight;
                    }
                }
                // Only ships of player1 and sunk ships are drawn, so the other fleet stays
                // hidden until sunk.
                if ((dieSpielflaeche.ship[i].gibplayer() == player1) || (dieSpielflaeche.ship[i].gibgesunken())) {
                    dieSpielflaeche.ship[i].draw(batch);
                }
            } catch (Exception e) {
            }
        }
    }

}
