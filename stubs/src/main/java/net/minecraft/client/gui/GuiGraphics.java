// Stand-in for the game client's renderer: prints each fill and text it is asked to draw, one line each.
package net.minecraft.client.gui;

public class GuiGraphics {
    /** An 854 px wide window at GUI scale 2. */
    public int guiWidth() {
        return 427;
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        System.out.printf("fill %d %d %d %d #%08X%n", x1, y1, x2, y2, argb);
    }

    public void drawString(Font font, String text, int x, int y, int argb, boolean shadow) {
        System.out.printf("text %d %d #%08X %s%n", x, y, argb, text);
    }
}
