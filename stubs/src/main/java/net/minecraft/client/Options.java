// Stand-in for the game client: settings, with the default key bindings.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    public final KeyMapping keyUp = new KeyMapping("W");
    public final KeyMapping keyLeft = new KeyMapping("A");
    public final KeyMapping keyDown = new KeyMapping("S");
    public final KeyMapping keyRight = new KeyMapping("D");
    public final KeyMapping keyJump = new KeyMapping("Space");
    public final KeyMapping keySprint = new KeyMapping("Left Control");
    public final KeyMapping keyShift = new KeyMapping("Left Shift");
}
