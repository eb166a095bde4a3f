/*
 * Opens a Socket.IO connection whose query carries a bearer token and movie id, and forwards
 * connect, session-close and error events to a caller's listener. The constructor builds the
 * socket, onSocketListener attaches handlers and then connects, and onDisconnect removes handlers
 * before disconnecting. The socket is kept in the companion object, so each new instance replaces
 * the one shared by all instances.
 */
package com.elvevel.android.data.socket

import android.util.Log
import io.socket.client.IO
import io.socket.client.Socket

class SocketService(token: String?, movieId: Int?) {
    companion object {
        var socket: Socket? = null
    }

    interface SocketServiceListener {
        fun onConnect()
        fun onErrorResponse(errorResponse: String)
        fun onCloseSession(closeSessionResponse: String)
    }

    private val BASE_SOCKET_URL: String = System.getProperty("elvevel.socket.url", "https://api.movie-service.example/app")
    private var opts: IO.Options? = IO.Options()

    init {
        opts?.forceNew = true
        opts?.reconnection = true
        // For example, token "abc" and movieId 5 give "token=Bearer abc&movieId=5"; a null value
        // appears as the text "null".
        opts?.query = "token=Bearer $token&movieId=$movieId"
        socket = IO.socket(BASE_SOCKET_URL, opts)
    }

    fun onSocketListener(listener: SocketServiceListener) {
        socket?.on(Socket.EVENT_CONNECT) { os ->
            Log.d("Socket", "EVENT_CONNECT: $os")
            listener.onConnect()

        }?.on("CLOSE_SESSION") { args ->
            listener.onCloseSession(args[0].toString())


        }?.on("error") { os ->
            Log.d("Socket", "SOCKET_ERROR: $os")
            listener.onErrorResponse(os[0].toString())

        }?.on(io.socket.client.Socket.EVENT_DISCONNECT) { os ->
            Log.d("Socket", "EVENT_DISCONNECT: $os")


        }

        // Connects only after the handlers are attached, so the connect event already has a
        // handler when it fires.
        socket?.connect()
    }

    fun onDisconnect() {
        socket?.off()
        socket?.disconnect()
    }
}
