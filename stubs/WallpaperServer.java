/*
 * Stand-in for the app's outside services: the category feed (/feed.json) and the wallpaper
 * search (/search?q=KEYWORD&page=N), both over catalogue.tsv (category, licensed, title); an image
 * matches when its category and title hold every word of the keyword. Thumbnails: thumb.png.
 * Run from the project's root: java stubs/WallpaperServer.java [port]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WallpaperServer {

    static final int PAGE_SIZE = 8;

    public static void main(String[] args) throws IOException {
        List<String[]> catalogue = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs/catalogue.tsv"))) {
            catalogue.add(line.split("\t"));
        }
        byte[] thumb = Files.readAllBytes(Path.of("stubs/thumb.png"));
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String thumbUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/thumb.png";
            if (path.equals("/thumb.png")) {
                send(exchange, 200, thumb);
            } else if (path.equals("/feed.json")) {
                Set<String> categories = new LinkedHashSet<>();
                for (String[] image : catalogue) {
                    categories.add("{\"title_search\":\"" + image[0] + "\",\"image_url\":\"" + thumbUrl + "\"}");
                }
                send(exchange, 200, ("{\"DATA\":[" + String.join(",", categories) + "]}").getBytes());
            } else if (path.equals("/search")) {
                String keyword = "";
                int page = 1;
                for (String parameter : exchange.getRequestURI().getRawQuery().split("&")) {
                    String[] pair = parameter.split("=", 2);
                    String value = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
                    if (pair[0].equals("q")) keyword = value.toLowerCase();
                    if (pair[0].equals("page")) page = Integer.parseInt(value);
                }
                List<String> found = new ArrayList<>();
                for (int i = 0; i < catalogue.size(); i++) {
                    String[] image = catalogue.get(i);
                    String text = (image[0] + " " + image[2]).toLowerCase();
                    boolean matches = true;
                    for (String word : keyword.split("\\s+")) matches &= text.contains(word);
                    if (matches) {
                        found.add("{\"id\":\"" + (i + 1) + "\",\"title\":\"" + image[2] + "\",\"thumb\":\"" + thumbUrl
                                + "\",\"licensed\":" + image[1] + "}");
                    }
                }
                List<String> shown = found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE));
                send(exchange, 200, ("{\"images\":[" + String.join(",", shown) + "]}").getBytes());
            } else {
                send(exchange, 404, ("Not found: " + path).getBytes());
            }
        });
        server.start();
        System.out.println("Wallpaper stand-in on http://localhost:" + port);
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
