// Stand-in for the game client: anything a screen holds that takes input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
