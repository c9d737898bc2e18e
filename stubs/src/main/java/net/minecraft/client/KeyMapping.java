// Stand-in for the game client: a key binding, held or released.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final String key;
    private boolean down;

    public KeyMapping(String key) {
        this.key = key;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    /** The bound key's name. */
    public Component getTranslatedKeyMessage() {
        return Component.literal(key);
    }
}
