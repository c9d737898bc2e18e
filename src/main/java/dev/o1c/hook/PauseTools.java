/*
 * Builds a HUD toggle button in the disconnect button's old slot and moves disconnect down 24
 * pixels (20 for the height plus a 4-pixel gap). Each click flips dev.o1c.hud.hidden and relabels
 * the button.
 */
package dev.o1c.hook;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Adds the HUD toggle inside the pause-menu button stack. */
public final class PauseTools {
    public static Button o1c$hudButton(Button disconnect) {
        int y = disconnect.getY();
        // Mutates the passed button, so calling this twice shifts it twice.
        disconnect.setY(y + 24);
        return Button.builder(o1c$hudLabel(), PauseTools::o1c$toggleHud)
                .bounds(disconnect.getX(), y, disconnect.getWidth(), 20)
                .build();
    }

    private static void o1c$toggleHud(Button button) {
        System.setProperty("dev.o1c.hud.hidden", Boolean.toString(!Boolean.getBoolean("dev.o1c.hud.hidden")));
        button.setMessage(o1c$hudLabel());
    }

    private static Component o1c$hudLabel() {
        return Component.literal(Boolean.getBoolean("dev.o1c.hud.hidden") ? "O_1C HUD: OFF" : "O_1C HUD: ON");
    }
}
