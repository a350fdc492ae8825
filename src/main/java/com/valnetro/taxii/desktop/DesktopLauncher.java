/*
 * Builds the GUI around GameStartState and a fresh Handover, then opens that GUI in an LWJGL3
 * desktop window with the game's title and desktop size.
 */
package com.valnetro.taxii.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.valnetro.taxii.states.GUI;
import com.valnetro.taxii.states.GameStartState;
import com.valnetro.taxii.states.Handover;
import com.valnetro.util.GameParameters;

/**
 * Starts the game in a desktop window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        // GUI.initialize has to run before GUI.get() below, which then hands the same GUI object
        // to the window as its application.
        GUI.initialize(new GameStartState(), Handover.create());
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Tiny Taxis");
        config.setWindowedMode(GameParameters.DESKTOP_WIDTH, GameParameters.DESKTOP_HEIGHT);
        new Lwjgl3Application(GUI.get(), config);
    }
}
