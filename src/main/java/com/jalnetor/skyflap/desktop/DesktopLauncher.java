/*
 * Opens a fixed-size desktop window and runs the game View in it, passing null for the View's
 * constructor argument.
 */
package com.jalnetor.skyflap.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jalnetor.skyflap.View;

/**
 * Desktop start. Multiplayer is not offered here, so the game gets no Bluetooth.
 */
public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        // At 1280 by 720 the tests read the 16 by 9 grid as 80-pixel cells.
        config.setWindowedMode(1280, 720);
        config.setResizable(false);
        new Lwjgl3Application(new View(null), config);
    }
}
