// Replacement for the live-status server that DisplayActivity polls: the JDK's HTTP server on
// 127.0.0.1. Run from source: java stubs/StatusServer.java <port> <status file>
// Each GET of /display/android/get_live_status.php reads the status file afresh, one line a room
// ("<number> <message>"), and answers {"code":"1","live_status":[...]}, or {"code":"0"} when the
// file cannot be read.
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class StatusServer {
    public static void main(String[] args) throws IOException {
        Path statusFile = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/display/android/get_live_status.php", exchange -> {
            String body;
            try {
                StringBuilder rooms = new StringBuilder();
                for (String line : Files.readAllLines(statusFile, StandardCharsets.UTF_8)) {
                    int space = line.indexOf(' ');
                    if (space < 0) {
                        continue;
                    }
                    rooms.append(rooms.length() == 0 ? "" : ",")
                            .append("{\"court_room_number\":\"").append(quote(line.substring(0, space)))
                            .append("\",\"live_message\":\"").append(quote(line.substring(space + 1))).append("\"}");
                }
                body = "{\"code\":\"1\",\"live_status\":[" + rooms + "]}";
            } catch (IOException e) {
                body = "{\"code\":\"0\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Status server on http://127.0.0.1:" + args[0] + "/display/android/get_live_status.php");
    }

    private static String quote(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
