// Stand-in for the game client: the in-game HUD, whose render method the agent patches.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class Gui {
    private final Minecraft minecraft;
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    public void render(GuiGraphics graphics, float partialTick) {
        if (minecraft.options.hideGui) return;
        int centre = graphics.guiWidth() / 2;
        // 3 px crosshair in the middle of the 240 px tall GUI.
        graphics.fill(centre - 1, 119, centre + 2, 122, 0xFFFFFFFF);
        // An open screen covers the hotbar.
        if (minecraft.screen != null) return;
        // 182 x 22 hotbar on the bottom edge.
        graphics.fill(centre - 91, 218, centre + 91, 240, 0x80000000);
    }
}
