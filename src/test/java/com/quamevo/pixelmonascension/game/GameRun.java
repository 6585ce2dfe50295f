package com.quamevo.pixelmonascension.game;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * Starts the stand-in game the README's way (host.Launcher, the mod's jar and its mixins) in a game
 * folder of its own and plays the given lines. Element 0 of the result is what start-up printed,
 * element i what line i printed.
 */
final class GameRun {
    private GameRun() {}

    static String[] play(Path gameDir, String... lines) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String cp = System.getProperty("mod.jar") + File.pathSeparator + System.getProperty("java.class.path");
        Process game = new ProcessBuilder(java, "-cp", cp, "host.Launcher")
                .directory(gameDir.toFile()).redirectErrorStream(true).start();
        try (OutputStream in = game.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream printed = game.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = printed.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        if (!game.waitFor(60, TimeUnit.SECONDS)) game.destroyForcibly();
        String text = out.toString("UTF-8");
        if (!text.contains("[GAME] Stopped")) throw new AssertionError("The game did not stop normally:\n" + text);
        return ("\n" + text).split("\n> ");
    }
}
