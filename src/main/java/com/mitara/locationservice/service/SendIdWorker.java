/*
 * Wraps one socket to the push server. connect opens it; bind, unbind and report each write one
 * JSON line; readLine hands back the server's lines for the caller to loop on. Writes can come
 * from several threads, so they go through one synchronized method, and close ends both directions
 * at once.
 */
package com.mitara.locationservice.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The connection to the push server: TCP, one JSON object per line, UTF-8.
 */
public class SendIdWorker {

    private String host;
    private int port;
    private Socket socket;
    private BufferedReader reader;
    private Writer writer;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Set host and port first; if the Socket constructor throws, the earlier socket, reader and
     * writer fields stay as they were.
     */
    public void connect() throws IOException {
        socket = new Socket(host, port);
        reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
    }

    public void bind(String id, String app) throws IOException, JSONException {
        // With org.json, a null value removes the key, so a null app sends only cmd and id.
        send(new JSONObject().put("cmd", "bind").put("id", id).put("app", app));
    }

    public void unbind(String id) throws IOException, JSONException {
        send(new JSONObject().put("cmd", "unbind").put("id", id));
    }

    public void report(String id, String data) throws IOException, JSONException {
        send(new JSONObject().put("cmd", "report").put("id", id).put("data", data));
    }

    /** The next line the push server sent, or null when it closed the connection. */
    public String readLine() throws IOException {
        return reader.readLine();
    }

    /**
     * Synchronized because the reporter thread and the unbind thread share one writer; without it,
     * two lines could interleave.
     */
    private synchronized void send(JSONObject json) throws IOException {
        writer.write(json.toString() + "\n");
        writer.flush();
    }

    public void close() {
        try {
            // Closing the socket also closes its reader and writer, and a second close does
            // nothing.
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
