// Websocket of the chat stand-in at ws://127.0.0.1:8766/ws (the app's websocket_url). A socket
// signs in with the app's frame {"type":"accessToken","data":"<token>"}; from then on it gets the
// chat frames ChatRoutes pushes to that user. Pings are answered by the library.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetSocketAddress;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class ChatSocketRoutes extends WebSocketServer {
    static final int PORT = 8766;
    private static ChatSocketRoutes running;

    private ChatSocketRoutes() {
        super(new InetSocketAddress("127.0.0.1", PORT));
        setReuseAddr(true);
        setDaemon(true);
    }

    /** One socket server per process; it serves the chat state of the stand-in made last. */
    static synchronized void add(BackendServer server) {
        if (running != null) return;
        running = new ChatSocketRoutes();
        running.start();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        if (!"accessToken".equals(frame.get("type").getAsString())) return;
        ChatRoutes chat = ChatRoutes.current;
        ChatRoutes.Sink sink = socket::send;
        socket.setAttachment(sink);
        if (chat == null || !chat.bind(frame.get("data").getAsString(), sink)) socket.close(4001, "Unauthorized");
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        ChatRoutes.Sink sink = socket.getAttachment();
        if (sink != null && ChatRoutes.current != null) ChatRoutes.current.unbind(sink);
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }

    @Override
    public void onStart() {
    }
}
