// Stand-in for the media hosts the player streams from (live radio, podcasts, adverts): it serves
// silent MPEG audio, as a progressive .mp3 file (the live stream or a podcast) and as an HLS
// playlist of .mp3 segments. The live-stream list itself is served by BackendServer. It also
// stands in for the BoxCast API (under /boxcast): broadcasts are posted, then listed per channel
// and timeframe, and each one's view gives its HLS playlist here.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

final class PlaybackRoutes {

    /** One MPEG-1 Layer III frame (128 kbit/s, 44.1 kHz, stereo) of silence: 1152 samples, 417 bytes. */
    private static final byte[] SILENT_FRAME = new byte[417];
    private static final double FRAME_SECONDS = 1152 / 44100.0;
    private static final int SEGMENT_SECONDS = 10;

    static {
        SILENT_FRAME[0] = (byte) 0xFF;
        SILENT_FRAME[1] = (byte) 0xFB;
        SILENT_FRAME[2] = (byte) 0x90;
    }

    /** BoxCast broadcasts by id: {id, channel_id, name, description, preview, timeframe ("current"|"past")}. */
    private static final Map<String, JsonObject> broadcasts = new LinkedHashMap<>();

    private PlaybackRoutes() {
    }

    static void add(BackendServer server) {
        // /media/<name>.mp3?seconds=n (30 s unless given)
        server.route("GET", "/media/([^/]+)\\.mp3", call -> {
            String seconds = call.query.get("seconds");
            mp3(call, seconds == null ? 30 : Integer.parseInt(seconds));
        });
        // /media/<name>.m3u8?seconds=n: segments /media/<name>-<i>.mp3 of 10 s each
        server.route("GET", "/media/([^/]+)\\.m3u8", call -> {
            String seconds = call.query.get("seconds");
            int total = seconds == null ? 30 : Integer.parseInt(seconds);
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                    + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i * SEGMENT_SECONDS < total; i++) {
                int length = Math.min(SEGMENT_SECONDS, total - i * SEGMENT_SECONDS);
                playlist.append("#EXTINF:").append(length).append(".0,\n")
                        .append(call.group(1)).append('-').append(i).append(".mp3?seconds=").append(length).append('\n');
            }
            playlist.append("#EXT-X-ENDLIST\n");
            send(call, "application/vnd.apple.mpegurl", playlist.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        server.route("POST", "/boxcast/broadcasts", call -> {
            JsonObject broadcast = call.bodyJson();
            broadcast.addProperty("id", "bc" + (broadcasts.size() + 1));
            broadcasts.put(broadcast.get("id").getAsString(), broadcast);
            call.json(201, broadcast);
        });
        // ?q=timeframe:current|past
        server.route("GET", "/boxcast/channels/([^/]+)/broadcasts", call -> {
            String timeframe = String.valueOf(call.query.get("q")).replace("timeframe:", "");
            JsonArray list = new JsonArray();
            for (JsonObject b : broadcasts.values()) {
                if (b.get("channel_id").getAsString().equals(call.group(1)) && b.get("timeframe").getAsString().equals(timeframe)) {
                    list.add(b);
                }
            }
            call.json(200, list);
        });
        server.route("GET", "/boxcast/broadcasts/([^/]+)/view", call -> {
            JsonObject broadcast = broadcasts.get(call.group(1));
            if (broadcast == null) {
                call.error(404, "Broadcast not found");
                return;
            }
            JsonObject view = new JsonObject();
            view.addProperty("status", "current".equals(broadcast.get("timeframe").getAsString()) ? "live" : "recorded");
            view.addProperty("playlist", "http://" + call.exchange.getRequestHeaders().getFirst("Host") + "/media/" + call.group(1) + ".m3u8");
            call.json(200, view);
        });
    }

    private static void mp3(BackendServer.Call call, int seconds) throws IOException {
        int frames = (int) Math.ceil(seconds / FRAME_SECONDS);
        byte[] audio = new byte[frames * SILENT_FRAME.length];
        for (int i = 0; i < frames; i++) {
            System.arraycopy(SILENT_FRAME, 0, audio, i * SILENT_FRAME.length, SILENT_FRAME.length);
        }
        send(call, "audio/mpeg", audio);
    }

    private static void send(BackendServer.Call call, String type, byte[] bytes) throws IOException {
        call.exchange.getResponseHeaders().set("Content-Type", type);
        call.exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = call.exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
