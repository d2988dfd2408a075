/*
 * Callbacks for multiplayer: a check that returns a Boolean, plus server and client click actions.
 */
package com.jalnetor.skyflap.Multiplayer;

public interface Bluetooth {

    Boolean onButtonMultiplayer();

    void serverClick();

    void clientClick();

}
