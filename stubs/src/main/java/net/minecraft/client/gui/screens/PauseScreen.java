// Stand-in for the game client: the pause screen, whose init method the agent patches.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    private final boolean showPauseMenu;
    private Button disconnectButton;

    public PauseScreen(boolean showPauseMenu) {
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    public void init() {
        // Opened without its menu, the screen has no buttons.
        if (!showPauseMenu) return;
        // 204 px wide buttons centred in the 427 px GUI, stacked 24 px apart: 20 px high plus a 4 px gap.
        addRenderableWidget(Button.builder(Component.literal("Back to Game"), button -> { })
                .bounds(111, 60, 204, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Options..."), button -> { })
                .bounds(111, 84, 204, 20).build());
        disconnectButton = addRenderableWidget(Button.builder(Component.literal("Disconnect"), button -> { })
                .bounds(111, 108, 204, 20).build());
    }
}
