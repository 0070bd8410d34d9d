package promo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for the maker's promotion server, which is not rebuilt. It answers the POST that
 * CustomQuit sends (form field gameName) with the games of its list file, one "link image-file"
 * a line: "link\u03A9image-in-base64" for each game but the asking one, joined with "\u03A8";
 * "0" when none is left. It listens on loopback only.
 * Run: java stubs/promo/PromoServer.java PORT stubs/promo/games.txt
 */
public class PromoServer {
    public static HttpServer start(int port, Path gameList) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/flag/get_flag_another_game.php", exchange -> {
            String gameName = "";
            try (InputStream in = exchange.getRequestBody()) {
                String form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (form.startsWith("gameName=")) {
                    gameName = URLDecoder.decode(form.substring("gameName=".length()), StandardCharsets.UTF_8);
                }
            }
            List<String> entries = new ArrayList<>();
            for (String line : Files.readAllLines(gameList)) {
                String[] game = line.trim().split("\\s+");
                if (game.length == 2 && !game[0].equals(gameName)) {
                    byte[] image = Files.readAllBytes(gameList.resolveSibling(game[1]));
                    entries.add(game[0] + "\u03A9" + Base64.getEncoder().encodeToString(image));
                }
            }
            byte[] body = (entries.isEmpty() ? "0" : String.join("\u03A8", entries)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Promotion stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }
}
