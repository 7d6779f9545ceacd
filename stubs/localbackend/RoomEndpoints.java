/*
 * Stand-in for NetEase's NRTC room server, which cannot be had here: answers what RoomServerClient posts to
 * <nrtc.roomserver.url>/<cid>, a JSON body {suid, cid, uid, cmd} with a "Token" header, with {"code":200} or
 * {"code":<error>, "errmsg":<text>}, keeping rooms, their members and the commands acknowledged in memory.
 * Mount it on the backend: server.createContext("/nrtc/rooms", new RoomEndpoints()).
 */
package localbackend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RoomEndpoints implements HttpHandler {

    /** The one command the SDK's RoomServerClient sends. */
    static final int CMD_ROOM_COMMAND = 10001;

    private static class Room {
        String token;
        final Set<Long> members = new LinkedHashSet<>();
        final List<JsonObject> commands = new ArrayList<>();
    }

    private final Map<Long, Room> rooms = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{\"code\":405,\"errmsg\":\"method not allowed\"}");
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        long cid;
        JsonObject command;
        try {
            cid = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
            command = JsonParser.parseString(body).getAsJsonObject();
            command.get("uid").getAsLong();
            command.get("suid").getAsLong();
            command.get("cmd").getAsInt();
        } catch (RuntimeException e) {
            send(exchange, 200, reply(400, "bad request"));
            return;
        }
        send(exchange, 200, answer(cid, exchange.getRequestHeaders().getFirst("Token"), command));
    }

    private String answer(long cid, String token, JsonObject command) {
        if (!command.has("cid") || command.get("cid").getAsLong() != cid) {
            return reply(400, "cid mismatch");
        }
        if (token == null || token.trim().isEmpty()) {
            return reply(401, "missing token");
        }
        if (command.get("cmd").getAsInt() != CMD_ROOM_COMMAND) {
            return reply(404, "unsupported command " + command.get("cmd").getAsInt());
        }
        Room room = rooms.computeIfAbsent(cid, id -> new Room());
        synchronized (room) {
            if (room.token == null) {
                room.token = token;
            } else if (!room.token.equals(token)) {
                return reply(403, "invalid token");
            }
            room.members.add(command.get("uid").getAsLong());
            room.commands.add(command);
        }
        return reply(200, null);
    }

    /** The uids that sent commands to room cid. */
    public Set<Long> members(long cid) {
        Room room = rooms.get(cid);
        if (room == null) {
            return Collections.emptySet();
        }
        synchronized (room) {
            return new LinkedHashSet<>(room.members);
        }
    }

    /** The commands room cid acknowledged, in order. */
    public List<JsonObject> commands(long cid) {
        Room room = rooms.get(cid);
        if (room == null) {
            return Collections.emptyList();
        }
        synchronized (room) {
            return new ArrayList<>(room.commands);
        }
    }

    private static String reply(int code, String errmsg) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        if (errmsg != null) {
            object.addProperty("errmsg", errmsg);
        }
        return object.toString();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
