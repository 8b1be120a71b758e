/*
 * Keeps one WebSocket open to the URL from mTenantConfigurationHelper while the service lives, and
 * turns each incoming JSON text frame into a broadcast limited to this app's package. onCreate
 * injects dependencies, registers a connectivity receiver and starts an asynchronous connect. The
 * adapter built in establishWebSocketConnection sends the access token once connected, routes each
 * message by its type field to a broadcast helper, and reports the open state after each connect,
 * connect error, disconnect or unexpected error. Bound clients reach the service through
 * WebSocketServiceBinder. mWebSocket and mWebSocketFactory are shared by the startup path, the
 * network receiver and reConnectSocket; the last two build a new socket only when they find
 * mWebSocket null.
 */
package za.co.immedia.alchemy.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.interfaces.DaggerAlchemyComponent;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.websocket.AccessTokenRequest;
import za.co.immedia.alchemy.models.websocket.base.BaseWebSocketResponse;
import za.co.immedia.alchemy.remote.model.mix.MixContentModel;
import za.co.immedia.alchemy.remote.model.notices.NoticeModel;
import za.co.immedia.alchemy.rewind.model.LiveResponse;
import za.co.immedia.alchemy.utils.Utils;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.alchemy.utils.url.UrlHelper;

public class WebSocketService extends Service {

    private static final String TAG = WebSocketService.class.getSimpleName();
    //Fabrik package name
    public static final String ACTION_LIVE_STREAM_RECEIVED = "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.LIVE_STREAM_RECEIVED";
    public static final String ACTION_LIVE_FEED_RECEIVED = "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.LIVE_FEED_RECEIVED";
    public static final String ACTION_CHAT_MESSAGE_RECEIVED = "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_RECEIVED";
    public static final String ACTION_CHAT_MESSAGE_DELETED = "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_DELETED";
    public static final String ACTION_CHAT_MESSAGE_UPDATED = "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_UPDATED";
    public static final String ACTION_EVENT_NOTICE_RECEIVED = "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.EVENT_NOTICE_RECEIVED";
    public static final String ACTION_WEB_SOCKET_CONNECTION_STATUS = "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CONNECTION_STATUS";

    /**
     * Each extra holds its payload as a JSON string made by mGson.toJson, so receivers must parse
     * it back with the matching model type; the live stream extra holds a JSON array.
     */
    public static final String EXTRA_LIVE_STREAM_RESPONSE = "za.co.immedia.fabrik.icorafm.service.WebSocketService.extra.LIVE_STREAM_RESPONSE";
    public static final String EXTRA_EVENT_NOTICE_RESPONSE = "za.co.immedia.fabrik.icorafm.service.WebSocketService.extra.EVENT_NOTICE_RESPONSE";
    public static final String EXTRA_LIVE_FEED_RESPONSE = "za.co.immedia.fabrik.icorafm.service.WebSocketService.extra.LIVE_FEED_RESPONSE";
    public static final String EXTRA_CHAT_MESSAGE_RESPONSE = "za.co.immedia.fabrik.icorafm.service.WebSocketService.extra.CHAT_MESSAGE_RESPONSE";

    /**
     * Unlike the other extras this one is a plain boolean taken from websocket.isOpen().
     */
    public static final String EXTRA_WEB_SOCKET_CONNECTION_STATUS = "za.co.immedia.fabrik.icorafm.service.WebSocketService.extra.CONNECTION_STATUS";

    @Inject
    Gson mGson;
    @Inject
    UserAccountInteractor mUserAccountInteractor;
    @Inject
    SettingsHelper mSettingsHelper;
    @Inject
    UrlHelper mUrlHelper;
    @Inject
    TenantConfigurationHelper mTenantConfigurationHelper;
    private WebSocket mWebSocket;
    private WebSocketFactory mWebSocketFactory;
    private WebSocketServiceBinder mWebSocketServiceBinder;
    /**
     * Window for dropping repeats: a chat message or notice whose id matches the last broadcast
     * one and arrives within 500 ms of it is ignored.
     */
    private static final long DEBOUNCE_INTERVAL_MS = 500;
    /**
     * Starting at 0 makes currentTimestamp minus this value far larger than 500 on the first
     * arrival, so the first message is always broadcast; the notice timestamp works the same way.
     */
    private long lastMessageTimestamp = 0;
    private long lastNoticeTimestamp = 0;
    /**
     * Written by broadcastWebSocketConnectionStatus just before each status broadcast, so it
     * normally matches the last status sent.
     */
    private boolean socketConnected = false;
    public boolean isSocketConnected() {
        return socketConnected;
    }
    public void setSocketConnected(boolean socketConnected) {
        this.socketConnected = socketConnected;
    }

    private String previousMessageId = "";
    private String previousNoticeId = "";

    private NetworkStateChangeBroadcastReceiver mNetworkStateChangeBroadcastReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // The binder is created first so that onBind can hand it out.
        mWebSocketServiceBinder = new WebSocketServiceBinder();
        mNetworkStateChangeBroadcastReceiver = new NetworkStateChangeBroadcastReceiver();
        // Injection must come before the receiver is registered and before connecting, because the
        // socket URL, the listener and the receiver all use the injected helpers and Gson.
        DaggerAlchemyComponent.builder().alchemyModule(new AlchemyModule(this)).build().inject(this);
        // The flag-taking overload with RECEIVER_EXPORTED is used from API 33; older versions use
        // the two-argument form. Registration goes to the application context, and onDestroy
        // unregisters from the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.getApplicationContext().registerReceiver(mNetworkStateChangeBroadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), Context.RECEIVER_EXPORTED);
        } else {
            this.getApplicationContext().registerReceiver(mNetworkStateChangeBroadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        initializeWebSocketConnection();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mWebSocketServiceBinder;
    }

    /**
     * Always replaces mWebSocketFactory with a new one. If createSocket throws IOException,
     * mWebSocket keeps its earlier value. On OutOfMemoryError, both fields are nulled so that a
     * later network event or reConnectSocket can build everything again.
     */
    private void initializeWebSocketConnection() {
        mWebSocketFactory = initializeWebSocketFactory();
        try {
            mWebSocket = establishWebSocketConnection(mWebSocketFactory);
            //Connected status will be updated when onConnected gets called
            mWebSocket.connectAsynchronously();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            cleanupResources();
        }
    }

    /**
     * Disconnecting before nulling lets the library close the old connection; the catch keeps a
     * failing disconnect from escaping this cleanup.
     */
    private void cleanupResources() {
        try {
            if (mWebSocket != null) {
                mWebSocket.disconnect();
                mWebSocket = null;
            }
            if (mWebSocketFactory != null) {
                mWebSocketFactory = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private WebSocketFactory initializeWebSocketFactory() {
        WebSocketFactory webSocketFactory = new WebSocketFactory();
        // A connect that takes longer than 5000 ms fails and is reported through onConnectError,
        // not thrown from connectAsynchronously.
        webSocketFactory.setConnectionTimeout(5000);
        return webSocketFactory;
    }

    private WebSocket establishWebSocketConnection(WebSocketFactory webSocketFactory) throws IOException {
        // Assigns the field as well as returning it, so callers that store the return value keep
        // the same object.
        mWebSocket = webSocketFactory.createSocket(mTenantConfigurationHelper.getWebSocketUrl(this));
        mWebSocket.addListener(new WebSocketAdapter() {
            @Override
            public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
                super.onConnected(websocket, headers);
                Log.d("WS - onConnected", String.valueOf(websocket.isOpen()));
                setWebSocketConnectionStatus(websocket.isOpen());
                sendMessageAccessToken();
            }

            @Override
            public void onTextMessage(WebSocket websocket, String text) throws Exception {
                super.onTextMessage(websocket, text);
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                BaseWebSocketResponse webSocketResponse = mGson.fromJson(text, BaseWebSocketResponse.class);
                // A frame with no type field, or an empty one, cannot be routed, so it is ignored.
                if (TextUtils.isEmpty(webSocketResponse.type)) {
                    return;
                }
                // Only this type carries a list as data, which is why the live stream extra is a
                // JSON array.
                if (webSocketResponse.type.equalsIgnoreCase("livestream1_9")) {
                    Type baseWebSocketResponseLiveStreamResponse = new TypeToken<BaseWebSocketResponse<List<LiveResponse>>>() {
                    }.getType();
                    BaseWebSocketResponse<List<LiveResponse>> liveStreamWebSocketResponse = mGson.fromJson(text, baseWebSocketResponseLiveStreamResponse);
                    broadcastLiveStreamResponseReceived(liveStreamWebSocketResponse.data);
                } else if (webSocketResponse.type.equalsIgnoreCase("live")) {
                    Type baseWebSocketResponseLiveFeedResponse = new TypeToken<BaseWebSocketResponse<MixContentModel>>() {
                    }.getType();
                    BaseWebSocketResponse<MixContentModel> liveFeedWebSocketResponse = mGson.fromJson(text, baseWebSocketResponseLiveFeedResponse);
                    broadcastLiveFeedResponseReceived(liveFeedWebSocketResponse.data);
                } else if (webSocketResponse.type.equalsIgnoreCase("chatmessage")) {
                    Type baseWebSocketResponseChatMessage = new TypeToken<BaseWebSocketResponse<ChatItemResponse>>() {
                    }.getType();
                    BaseWebSocketResponse<ChatItemResponse> chatMessageWebSocketResponse = mGson.fromJson(text, baseWebSocketResponseChatMessage);
                    broadcastChatMessageResponseReceived(chatMessageWebSocketResponse.data);
                } else if (webSocketResponse.type.equalsIgnoreCase("notice")) {
                    Type baseWebSocketResponseEventNoticeResponse = new TypeToken<BaseWebSocketResponse<NoticeModel>>() {
                    }.getType();
                    BaseWebSocketResponse<NoticeModel> eventNoticeWebSocketResponse = mGson.fromJson(text, baseWebSocketResponseEventNoticeResponse);
                    broadcastEventNoticeResponseReceived(eventNoticeWebSocketResponse.data);
                } else if (webSocketResponse.type.equalsIgnoreCase("chatdelete")) {
                    Type baseWebSocketResponseChatMessage = new TypeToken<BaseWebSocketResponse<ChatItemResponse>>() {
                    }.getType();
                    BaseWebSocketResponse<ChatItemResponse> chatMessageWebSocketResponse = mGson.fromJson(text, baseWebSocketResponseChatMessage);
                    broadcastChatMessageDeleted(chatMessageWebSocketResponse.data);
                } else if (webSocketResponse.type.equalsIgnoreCase("chatupdate")) {
                    Type baseWebSocketResponseChatMessage = new TypeToken<BaseWebSocketResponse<ChatItemResponse>>() {
                    }.getType();
                    BaseWebSocketResponse<ChatItemResponse> chatMessageWebSocketResponse = mGson.fromJson(text, baseWebSocketResponseChatMessage);
                    broadcastChatMessageUpdated(chatMessageWebSocketResponse.data);
                }
            }

            @Override
            public void onPingFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                super.onPingFrame(websocket, frame);
                Log.d("WS - onPingFrame", String.valueOf(websocket.isOpen()));
            }

            @Override
            public void onPongFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                super.onPongFrame(websocket, frame);
                Log.d("WS - onPongFrame", String.valueOf(websocket.isOpen()));
            }

            @Override
            public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
                super.onConnectError(websocket, exception);
                Log.d("WS - onConnectError", exception.getMessage());
                setWebSocketConnectionStatus(websocket.isOpen());
            }

            @Override
            public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
                super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
                Log.d("WS - onDisconnected", String.valueOf(websocket.isOpen()));
                setWebSocketConnectionStatus(websocket.isOpen());
            }

            @Override
            public void onUnexpectedError(WebSocket websocket, WebSocketException cause) throws Exception {
                super.onUnexpectedError(websocket, cause);
                Log.d("WS - onUnexpectedError", cause.getMessage());
                setWebSocketConnectionStatus(websocket.isOpen());
            }
        });
        // The interval comes from an integer resource in milliseconds and is set before any caller
        // starts connecting.
        mWebSocket.setPingInterval(getResources().getInteger(R.integer.ping_pong_interval_in_milliseconds));
        return mWebSocket;
    }

    @Override
    public void onDestroy() {
        if (mWebSocket != null) {
            mWebSocket.disconnect();
        }
        this.getApplicationContext().unregisterReceiver(mNetworkStateChangeBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service does nothing with start requests, and the system will not restart it after
        // killing it, so its life follows its bindings.
        return START_NOT_STICKY;
    }

    private void setWebSocketConnectionStatus(boolean connectionStatus) {
        broadcastWebSocketConnectionStatus(connectionStatus);
    }

    private void broadcastLiveStreamResponseReceived(List<LiveResponse> multiStreamResponse) {
        Intent intent = new Intent(ACTION_LIVE_STREAM_RECEIVED);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_LIVE_STREAM_RESPONSE, mGson.toJson(multiStreamResponse));
        sendBroadcast(intent);
    }

    /**
     * Synchronized on the service, so the id and time check and the update of both fields happen
     * as one step. Example: notice 7 is sent at t=1000; 7 again at t=1300 gives 300 < 500 and is
     * dropped; 7 at t=1600 gives 600 and is sent. A different id is always sent. A dropped arrival
     * does not move lastNoticeTimestamp.
     */
    synchronized private void broadcastEventNoticeResponseReceived(NoticeModel noticeModel) {
        long currentTimestamp = System.currentTimeMillis();
        // Check if enough time has passed since the last message or if the new message has a different ID
        if (noticeModel.getId().equals(previousNoticeId) && currentTimestamp - lastNoticeTimestamp < DEBOUNCE_INTERVAL_MS) {
            return; // Do not broadcast if debounce interval hasn't passed
        }
        // Update last processed message details
        lastNoticeTimestamp = currentTimestamp;
        previousNoticeId = noticeModel.getId();
        Intent intent = new Intent(ACTION_EVENT_NOTICE_RECEIVED);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_EVENT_NOTICE_RESPONSE, mGson.toJson(noticeModel));
        sendBroadcast(intent);
    }

    private void broadcastLiveFeedResponseReceived(MixContentModel liveFeedResponse) {
        Intent intent = new Intent(ACTION_LIVE_FEED_RECEIVED);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_LIVE_FEED_RESPONSE, mGson.toJson(liveFeedResponse));
        sendBroadcast(intent);
    }

    /**
     * Uses the same repeat rule as notices. Only messages that pass it update the unread count and
     * indicator before being broadcast.
     */
    synchronized private void broadcastChatMessageResponseReceived(ChatItemResponse chatMessageResponse) {
        long currentTimestamp = System.currentTimeMillis();
        // Check if enough time has passed since the last message or if the new message has a different ID
        if (chatMessageResponse.id.equals(previousMessageId) && currentTimestamp - lastMessageTimestamp < DEBOUNCE_INTERVAL_MS) {
            return; // Do not broadcast if debounce interval hasn't passed
        }
        // Update last processed message details
        lastMessageTimestamp = currentTimestamp;
        previousMessageId = chatMessageResponse.id;
        mSettingsHelper.updateUnreadCount(chatMessageResponse.groupId, false);
        mSettingsHelper.addUnreadIndicator(true);
        Intent intent = new Intent(ACTION_CHAT_MESSAGE_RECEIVED);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_CHAT_MESSAGE_RESPONSE, mGson.toJson(chatMessageResponse));
        sendBroadcast(intent);
    }

    /**
     * No repeat check here: every delete and update is broadcast.
     */
    synchronized private void broadcastChatMessageDeleted(ChatItemResponse chatMessageResponse) {
        Intent intent = new Intent(ACTION_CHAT_MESSAGE_DELETED);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_CHAT_MESSAGE_RESPONSE, mGson.toJson(chatMessageResponse));
        sendBroadcast(intent);
    }

    synchronized private void broadcastChatMessageUpdated(ChatItemResponse chatMessageResponse) {
        Intent intent = new Intent(ACTION_CHAT_MESSAGE_UPDATED);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_CHAT_MESSAGE_RESPONSE, mGson.toJson(chatMessageResponse));
        sendBroadcast(intent);
    }

    private void broadcastWebSocketConnectionStatus(boolean connectionStatus) {
        // The field is set before the broadcast goes out, so isSocketConnected already agrees with
        // it when receivers run.
        setSocketConnected(connectionStatus);
        Intent intent = new Intent(ACTION_WEB_SOCKET_CONNECTION_STATUS);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_WEB_SOCKET_CONNECTION_STATUS, connectionStatus);
        sendBroadcast(intent);
    }

    /**
     * Public so that bound clients can authenticate again, for example after the token changes. It
     * does nothing if the token is empty or no socket exists.
     */
    public void sendMessageAccessToken() {
        String token = mUserAccountInteractor.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return; // Don't send a message without a token
        }
        AccessTokenRequest accessTokenMessage = new AccessTokenRequest(token);
        String message = mGson.toJson(accessTokenMessage);
        sendMessage(message);
    }

    private void sendMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (mWebSocket == null) {
            return;
        }
        mWebSocket.sendText(message);
    }

    public class WebSocketServiceBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    /**
     * Tears down the current socket and factory at once, then waits 2000 ms on the main thread
     * before building a new one. When mWebSocket is already null, the factory is left as it is.
     */
    public void reConnectSocket() {
        if (mWebSocket != null) {
            if (mWebSocket.isOpen()) {
                mWebSocket.disconnect();
            }
            mWebSocket = null;
            mWebSocketFactory.setSocketFactory(null);
            mWebSocketFactory = null;
        }
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(() -> {
            // The network receiver may have built a socket meanwhile.
            if (mWebSocket == null) {
                initializeWebSocketConnection();
            }
        }, 2000);
    }

    /**
     * Handles connectivity changes. With network, a null socket is built again, reusing the
     * factory if one exists, and a CLOSED socket is recreated. Any other state, such as connecting
     * or open, is left alone. Without network, the socket is disconnected but kept, so the next
     * event with network finds it CLOSED and recreates it.
     */
    public class NetworkStateChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Utils.isNetworkAvailable(context)) {
                if (mWebSocket == null) {
                    if (mWebSocketFactory == null) {
                        mWebSocketFactory = initializeWebSocketFactory();
                    }
                    try {
                        mWebSocket = establishWebSocketConnection(mWebSocketFactory);
                        mWebSocket.connectAsynchronously();
                    } catch (IOException e) {
                        Log.e(TAG, "Cannot establish web socket connection");
                    }
                } else if (mWebSocket.getState() == WebSocketState.CLOSED) {
                    try {
                        // recreate returns a new socket object, so the field must be reassigned
                        // before connecting; connecting the old closed object again is not
                        // possible.
                        mWebSocket = mWebSocket.recreate();
                        mWebSocket.connectAsynchronously();
                    } catch (IOException e) {
                        Log.e(TAG, "Cannot establish web socket connection");
                    }
                }
            } else {
                if (mWebSocket != null) {
                    mWebSocket.disconnect();
                }
            }
        }
    }
}
