// Stand-in for the game client: the debug screen, toggled by F3.
package net.minecraft.client.gui;

public class DebugScreenOverlay {
    private boolean shown;

    public boolean showDebugScreen() {
        return shown;
    }

    public void toggleOverlay() {
        shown = !shown;
    }
}
