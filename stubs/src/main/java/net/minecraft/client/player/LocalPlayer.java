// Stand-in for the game client: the local player, standing in a block.
package net.minecraft.client.player;

public class LocalPlayer {
    private final int x;
    private final int y;
    private final int z;

    public LocalPlayer(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getBlockX() {
        return x;
    }

    public int getBlockY() {
        return y;
    }

    public int getBlockZ() {
        return z;
    }
}
