// Stand-in for the game client: its start. The game loop reads commands from standard input, one a
// line, until end of input: player X Y Z, fps N, key NAME, f1, f3, render, pause, pause bare, click LABEL.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.player.LocalPlayer;

public class Main {
    /**
     * The arguments are ignored, whereas the game's real start parses them as launch options.
     */
    public static void main(String[] args) throws IOException {
        Minecraft client = Minecraft.getInstance();
        Options options = client.options;
        Map<String, KeyMapping> keys = Map.of("up", options.keyUp, "left", options.keyLeft, "down", options.keyDown,
                "right", options.keyRight, "jump", options.keyJump, "sprint", options.keySprint, "shift", options.keyShift);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // Commands are read until end of input rather than run as a frame loop, so a frame happens
        // only when a "render" command asks for one.
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            switch (words[0]) {
                case "player" -> client.player = new LocalPlayer(Integer.parseInt(words[1]),
                        Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                case "fps" -> client.fps = Integer.parseInt(words[1]);
                case "key" -> {
                    KeyMapping key = keys.get(words[1]);
                    if (key == null) System.out.println("unknown key " + words[1]);
                    else key.setDown(!key.isDown());
                }
                case "f1" -> options.hideGui = !options.hideGui;
                case "f3" -> client.gui.getDebugOverlay().toggleOverlay();
                case "render" -> client.gui.render(new GuiGraphics(), 0);
                case "pause" -> {
                    client.screen = new PauseScreen(words.length == 1);
                    client.screen.init();
                    printButtons(client);
                }
                case "click" -> {
                    String label = line.trim().substring("click".length()).trim();
                    buttons(client).filter(button -> button.getMessage().getString().equals(label)).findFirst()
                            .ifPresentOrElse(button -> {
                                button.onPress();
                                printButtons(client);
                            }, () -> System.out.println("no button " + label));
                }
                default -> System.out.println("unknown command: " + line);
            }
        }
    }

    private static Stream<Button> buttons(Minecraft client) {
        return client.screen == null ? Stream.empty()
                : client.screen.children.stream().filter(Button.class::isInstance).map(Button.class::cast);
    }

    /** Prints the open screen's buttons: x, y, width, label. */
    private static void printButtons(Minecraft client) {
        buttons(client).forEach(button -> System.out.printf("button %d %d %d %s%n", button.getX(), button.getY(),
                button.getWidth(), button.getMessage().getString()));
    }
}
