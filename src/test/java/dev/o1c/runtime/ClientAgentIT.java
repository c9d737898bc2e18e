/*
 * Runs the game classes in a child JVM with the built agent jar attached, feeds it commands
 * through standard input, and checks the draw and button lines it prints. Each test goes through
 * play, which launches the process, writes every command, closes the input so the game loop ends,
 * and asserts a zero exit code. The constants are the exact lines the unpatched HUD prints, so a
 * test can tell patched output from plain output.
 */
package dev.o1c.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in game with the built agent jar attached, as a user does, and reads what it draws. */
class ClientAgentIT {
    /**
     * The location the Minecraft class was loaded from, used as the child's class path so it runs
     * the same game classes this test compiles against.
     */
    private static final String GAME = Minecraft.class.getProtectionDomain().getCodeSource().getLocation().getPath();
    /**
     * The 3 px crosshair centred on x 213 (427 / 2): fill from 212 to 215.
     */
    private static final String CROSSHAIR = "fill 212 119 215 122 #FFFFFFFF\n";
    /**
     * The 182 px hotbar around x 213: 213 - 91 = 122 to 213 + 91 = 304.
     */
    private static final String HOTBAR = "fill 122 218 304 240 #80000000\n";
    /**
     * The FPS box at 0 FPS: the 11-character text "O_1C  0 FPS" at x 10 is 66 px wide in the 6 px
     * font, plus 4 px padding, which ends at 80. At 60 FPS one more character gives 86.
     */
    private static final String FPS_BOX = "fill 6 6 80 19 #CC18181B\n";

    /** Feeds the commands to the game run with -javaagent:agent.jar=version and returns all it printed. */
    private static String play(String version, String classPath, String... commands) throws Exception {
        // Uses the same JDK's java binary and passes the version as the agent argument after "=".
        // Merging stderr into stdout puts agent errors into the assertion messages.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-javaagent:" + System.getProperty("agent.jar") + "=" + version, "-cp", classPath,
                "net.minecraft.client.main.Main").redirectErrorStream(true).start();
        // Closing the writer ends standard input, so the game's readLine returns null and the
        // process exits. Without it, waitFor would block forever.
        try (Writer input = new OutputStreamWriter(game.getOutputStream())) {
            input.write(String.join("\n", commands) + "\n");
        }
        // Reads to end of stream before waitFor, so a full output pipe cannot stall the child.
        String output = new String(game.getInputStream().readAllBytes());
        assertEquals(0, game.waitFor(), output);
        return output;
    }

    @Test
    void supportedVersionPatchesBothClassesAndOthersLeaveTheGameAlone() throws Exception {
        // With no commands, only the agent's start-up lines are printed.
        String patched = play("1.20.4", GAME);
        assertTrue(patched.contains("O_1C: initialized built-in HUD\n"), patched);
        assertTrue(patched.contains("O_1C: initialized built-in HUD controls\n"), patched);
        // A malformed argument, and a version without a symbol file.
        for (String version : new String[] {"latest", "1.19"}) {
            // Exact equality proves the unpatched render ran and that the agent printed nothing at
            // all.
            assertEquals(CROSSHAIR + HOTBAR, play(version, GAME, "player 1 2 3", "render"));
        }
    }

    @Test
    void hudFrameDrawsBoxesAndKeyGridWithHeldKeysInverted() throws Exception {
        // "key" toggles a binding, so up and sprint end up held. In the expected frame, W and
        // "Left " are drawn inverted. "Left " is "Left Control" cut to the 30 px that fits its
        // box, and the trailing \s keeps the space that a text block would otherwise strip.
        String frame = play("1.20.4", GAME, "player 12 64 -7", "fps 60", "key up", "key sprint", "render");
        // The grid's right edge is 7 px inside the 427 px GUI width.
        assertTrue(frame.endsWith(CROSSHAIR + HOTBAR + """
                fill 6 6 86 19 #CC18181B
                text 10 9 #FFEEEEEF O_1C  60 FPS
                fill 6 21 116 34 #CC18181B
                text 10 24 #FFEEEEEF XYZ  12 / 64 / -7
                fill 368 6 393 21 #FFEEEEEF
                text 377 10 #FF18181B W
                fill 341 24 366 39 #CC18181B
                text 350 28 #FFEEEEEF A
                fill 368 24 393 39 #CC18181B
                text 377 28 #FFEEEEEF S
                fill 395 24 420 39 #CC18181B
                text 404 28 #FFEEEEEF D
                fill 341 42 420 57 #CC18181B
                text 365 46 #FFEEEEEF Space
                fill 341 60 379 75 #FFEEEEEF
                text 345 64 #FF18181B Left\s
                fill 382 60 420 75 #CC18181B
                text 386 64 #FFEEEEEF Left\s
                """), frame);
    }

    @Test
    void pauseToggleTakesDisconnectSlotAndHidesAndShowsTheHud() throws Exception {
        String output = play("1.20.4", GAME, "player 1 2 3", "pause", "click O_1C HUD: ON", "render",
                "click O_1C HUD: OFF", "render");
        // Disconnect moves one 24 px row down, from 108 to 132, and the toggle takes its old y.
        assertTrue(output.contains("button 111 132 204 Disconnect\nbutton 111 108 204 O_1C HUD: ON\n"), output);
        // After the first click the label reads OFF, and the render that follows draws only the
        // crosshair (a screen is open) before the next button list, so no HUD is drawn.
        assertTrue(output.contains("button 111 108 204 O_1C HUD: OFF\n" + CROSSHAIR + "button"), output);
        assertTrue(output.contains("O_1C HUD: ON\n" + CROSSHAIR + FPS_BOX), output);
    }

    @Test
    void hudSkipsNoPlayerHiddenGuiAndDebugScreenAndRunsOnEveryReturn() throws Exception {
        // Frames: no player; GUI hidden (nothing at all); debug screen; a screen open without a
        // menu, where the game returns before its hotbar.
        String output = play("1.20.4", GAME, "render", "player 1 2 3", "f1", "render", "f1", "f3", "render",
                "f3", "pause bare", "render");
        // Expected frames in order: crosshair and hotbar with no player; nothing while f1 hides
        // the GUI; crosshair and hotbar with the debug screen shown; then crosshair and FPS box
        // for the bare pause screen, where the HUD still draws although render returns before the
        // hotbar.
        assertTrue(output.contains(CROSSHAIR + HOTBAR + CROSSHAIR + HOTBAR + CROSSHAIR + FPS_BOX), output);
        // A bare pause screen has no buttons, so no toggle is added either.
        assertFalse(output.contains("button"), output);
    }

    @Test
    void classesNotMatchingTheSymbolFileLoadUnchanged(@TempDir Path classPath) throws Exception {
        // Copies the 1.20.4 symbol file as version 9.9, but drops the float parameter from the
        // render descriptor and names onClose instead of init, so neither target method matches.
        String symbols = new String(ClientAgent.class.getResourceAsStream("/game/1.20.4.properties").readAllBytes());
        Files.writeString(Files.createDirectory(classPath.resolve("game")).resolve("9.9.properties"),
                symbols.replace("GuiGraphics;F)V", "GuiGraphics;)V").replace("method=init", "method=onClose"));
        // The temporary directory comes first on the child's class path, so the
        // game/9.9.properties written there can be found.
        String output = play("9.9", classPath + File.pathSeparator + GAME, "player 1 2 3", "render", "pause");
        assertTrue(output.contains("O_1C: skipped an unsupported HUD or menu signature in net/minecraft/client/gui/Gui\n"),
                output);
        assertTrue(output.contains("signature in net/minecraft/client/gui/screens/PauseScreen\n"), output);
        // Neither HUD text nor the toggle button may appear.
        assertFalse(output.contains("O_1C  ") || output.contains("O_1C HUD"), output);
    }
}
