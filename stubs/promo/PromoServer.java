package promo;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the maker's promotion server, which is not rebuilt. It answers the POST that
 * CustomQuit sends (form field gameName) with the games of its list file, one "link image-file"
 * a line: "link\u03A9image-in-base64" for each game but the asking one, joined with "\u03A8";
 * "0" when none is left. It listens on loopback only, over TLS with promo.p12 (keytool's, for
 * games.example, password "promopass"). Run: java stubs/promo/PromoServer.java PROXY-PORT stubs/promo/games.txt
 */
public class PromoServer {
    public static HttpServer start(int port, Path gameList) throws Exception {
        KeyStore keys = KeyStore.getInstance(gameList.resolveSibling("promo.p12").toFile(), "promopass".toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "promopass".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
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

    /** An HTTPS proxy on loopback: each CONNECT, whatever host it names, is tunnelled to the server. */
    public static ServerSocket proxy(int port, HttpServer server) throws IOException {
        ServerSocket proxy = new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (true) {
                try {
                    Socket client = proxy.accept();
                    InputStream request = client.getInputStream();
                    for (int last = 0, c; (c = request.read()) != -1 && !(c == '\n' && last == '\n'); ) {
                        last = c == '\r' ? last : c;
                    }
                    Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
                    pipe(request, target.getOutputStream());
                    pipe(target.getInputStream(), client.getOutputStream());
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        return proxy;
    }

    private static void pipe(InputStream in, OutputStream out) {
        new Thread(() -> {
            try (in; out) {
                in.transferTo(out);
            } catch (IOException ignored) {
            }
        }).start();
    }

    public static void main(String[] args) throws Exception {
        ServerSocket proxy = proxy(Integer.parseInt(args[0]), start(0, Path.of(args[1])));
        System.out.println("Promotion stand-in behind the proxy 127.0.0.1:" + proxy.getLocalPort());
    }
}
