package br.com.zenviza.monitoramentodevideos;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import youtube.YouTubeServer;

/**
 * Starts the YouTube stand-in from stubs/ once per run, on a copy of its data that a test may
 * change, and points the app's settings at it.
 */
public final class YouTubeStandIn {

    private static YouTubeServer server;

    private YouTubeStandIn() {
    }

    public static synchronized YouTubeServer start() throws IOException {
        if (server == null) {
            Path folder = Files.createTempDirectory("youtube");
            Files.createDirectories(folder.resolve("images"));
            for (File file : new File("stubs/youtube/images").listFiles()) {
                Files.copy(file.toPath(), folder.resolve("images").resolve(file.getName()));
            }
            server = YouTubeServer.start(0, folder.toFile());
        }
        Files.copy(new File("stubs/youtube/data.json").toPath(), server.dataFile().toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("youtube.rootUrl", server.rootUrl());
        System.setProperty("youtube.apiKeys", "key-one,key-two");
        return server;
    }

    /** Replaces text in the data the stand-in answers from. */
    public static void editData(String from, String to) throws IOException {
        Path data = server.dataFile().toPath();
        Files.write(data, new String(Files.readAllBytes(data), StandardCharsets.UTF_8).replace(from, to)
                .getBytes(StandardCharsets.UTF_8));
    }
}
