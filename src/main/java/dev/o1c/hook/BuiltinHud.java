/*
 * Draws a top-left panel with frame rate and block coordinates and a top-right grid of seven
 * movement keys that turn light while held. Nothing is drawn without a player, with the GUI hidden
 * or the debug screen open, or while the system property dev.o1c.hud.hidden is true, which
 * PauseTools toggles.
 */
package dev.o1c.hook;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;

/** Renders the built-in client's compact HUD. */
public final class BuiltinHud {
    public static void o1c$render(GuiGraphics graphics) {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        // Boolean.getBoolean is true only for the text "true", ignoring case, so an unset property
        // shows the HUD.
        if (player == null || Boolean.getBoolean("dev.o1c.hud.hidden") || client.options.hideGui || client.gui.getDebugOverlay().showDebugScreen()) {
            return;
        }

        o1c$line(graphics, client, 6, 6, "O_1C  " + client.getFps() + " FPS");
        o1c$line(graphics, client, 6, 21, "XYZ  " + player.getBlockX() + " / " + player.getBlockY() + " / " + player.getBlockZ());
        Options options = client.options;
        // The grid is 79 pixels wide, so a 320-wide screen gives x = 234 and a right edge at 313.
        int x = graphics.guiWidth() - 86;
        o1c$key(graphics, client, options.keyUp, x + 27, 6, 25);
        o1c$key(graphics, client, options.keyLeft, x, 24, 25);
        o1c$key(graphics, client, options.keyDown, x + 27, 24, 25);
        o1c$key(graphics, client, options.keyRight, x + 54, 24, 25);
        o1c$key(graphics, client, options.keyJump, x, 42, 79);
        o1c$key(graphics, client, options.keySprint, x, 60, 38);
        o1c$key(graphics, client, options.keyShift, x + 41, 60, 38);
    }

    private static void o1c$line(GuiGraphics graphics, Minecraft client, int x, int y, String text) {
        graphics.fill(x, y, x + client.font.width(text) + 8, y + 13, 0xCC18181B);
        graphics.drawString(client.font, text, x + 4, y + 3, 0xFFEEEEEF, false);
    }

    private static void o1c$key(GuiGraphics graphics, Minecraft client, KeyMapping mapping, int x, int y, int width) {
        boolean down = mapping.isDown();
        graphics.fill(x, y, x + width, y + 15, down ? 0xFFEEEEEF : 0xCC18181B);
        // Labels are cut to the key width minus 4 and then centred, so a 7-pixel label in a
        // 25-wide key starts 9 pixels in.
        String label = client.font.plainSubstrByWidth(mapping.getTranslatedKeyMessage().getString(), width - 4);
        graphics.drawString(client.font, label, x + (width - client.font.width(label)) / 2, y + 4, down ? 0xFF18181B : 0xFFEEEEEF, false);
    }
}
