/*
 * Sends one JSON POST on a new thread per execute() and reports the outcome on the main thread.
 * call() does the HTTP exchange, parses the reply with JSONUtils.parseMap and picks one of four
 * outcomes: no reply, unreadable reply, success (code "00") or refusal. deliver() then fires the
 * slots on each listener. Every main-thread task passes through post(), which drops it if cancel()
 * has run since its execute().
 */
package com.miretec.webservice.request;

import android.os.Handler;
import android.os.Looper;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.util.JSONUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One call to the server: POST of a JSON body, run off the main thread by {@link #execute()} (again for a retry),
 * its listeners called on the main thread. Every registration method adds a listener.
 * Slots per reply: start; messages (when the reply has some); finish (every completion); then error: (title, message)
 * when no readable reply came, (code, the server's first message) when the server refused (code other than "00").
 */
public class ServiceRequest {

    /**
     * Code given to the response built when no reply could be read; deliver() compares against it
     * to fire onNoConnection.
     */
    static final String NO_CONNECTION = "999";

    private final String url;
    private final String body;
    private final String token;
    /**
     * Shared by every run and read only through snapshot() on the main thread, so a listener added
     * after execute() but before delivery still gets that run's callbacks.
     */
    private final List<RequestListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run keeps the value seen at its execute(), and its tasks run only while it is
     * unchanged; volatile so a cancel() from any thread is seen by the main-thread check.
     */
    private volatile int generation;

    public ServiceRequest(String url, String body, String token) {
        this.url = url;
        this.body = body;
        this.token = token;
    }

    public void addListener(RequestListener listener) {
        listeners.add(listener);
    }

    /**
     * This and every add or set method below only appends to the same list: a set never replaces
     * an earlier listener, and one listener added twice gets every callback twice.
     */
    public void addCallback(RequestListener listener) {
        addListener(listener);
    }

    public void addRequestCallback(RequestListener listener) {
        addListener(listener);
    }

    public void addResponseCallback(RequestListener listener) {
        addListener(listener);
    }

    public void addRequestListener(RequestListener listener) {
        addListener(listener);
    }

    public void addSuccessCallback(RequestListener listener) {
        addListener(listener);
    }

    public void addErrorCallback(RequestListener listener) {
        addListener(listener);
    }

    public void setListener(RequestListener listener) {
        addListener(listener);
    }

    public void setRequestListener(RequestListener listener) {
        addListener(listener);
    }

    public void setResponseListener(RequestListener listener) {
        addListener(listener);
    }

    public void setResponseCallback(RequestListener listener) {
        addListener(listener);
    }

    public void setResponseHandler(RequestListener listener) {
        addListener(listener);
    }

    public void setErrorListener(RequestListener listener) {
        addListener(listener);
    }

    public void setErrorCallback(RequestListener listener) {
        addListener(listener);
    }

    public void setCallback(RequestListener listener) {
        addListener(listener);
    }

    public void setStatusCallback(RequestListener listener) {
        addListener(listener);
    }

    public void setSuccessListener(RequestListener listener) {
        addListener(listener);
    }

    public void setSuccessCallback(RequestListener listener) {
        addListener(listener);
    }

    /** Stops the listeners of every run started so far. */
    public void cancel() {
        // Threads already running keep going, but every task they post fails the check in post()
        // and is dropped; an execute() after this starts a run whose callbacks fire.
        generation++;
    }

    public void execute() {
        final int run = generation;
        // Posted before the thread starts, and the handler runs tasks in order, so the start slot
        // reaches listeners before this run's delivery.
        post(run, new Runnable() {
            public void run() {
                for (RequestListener l : snapshot()) {
                    l.onStart();
                    l.onPreExecute();
                }
            }
        });
        new Thread(new Runnable() {
            public void run() {
                call(run);
            }
        }, "ServiceRequest").start();
    }

    private void call(int run) {
        String reply;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect timeout 15 s and read timeout 30 s; a timeout raises an IOException and ends
            // in the no-connection outcome.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-Token", token != null ? token : "");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Statuses of 400 and above are read from the error stream, so a refusal such as a 500
            // with a JSON body still reaches parsing.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            reply = read(in);
        } catch (IOException e) {
            HashMap<String, Object> data = new HashMap<>();
            // No-connection outcome: code 999, empty data and no messages, so the messages slot is
            // skipped.
            deliver(run, new JSONResponse(NO_CONNECTION, data), new String[0],
                    "Erro de conex\u00e3o", "N\u00e3o foi poss\u00edvel falar com o servidor. Verifique sua conex\u00e3o e tente novamente.");
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        JSONResponse response = null;
        String[] messages = new String[0];
        try {
            // Any RuntimeException from here on, such as malformed JSON or a top-level array,
            // leads to the unreadable-reply outcome.
            HashMap<String, Object> map = JSONUtils.parseMap(reply);
            List<String> list = new ArrayList<>();
            if (map.get("messages") instanceof List) {
                for (Object message : (List<?>) map.get("messages")) {
                    list.add(String.valueOf(message));
                }
            }
            messages = list.toArray(messages);
            Object data = map.get("data");
            @SuppressWarnings("unchecked")
            Map<String, Object> values = data instanceof Map ? (Map<String, Object>) data : new HashMap<String, Object>();
            // A missing code becomes the text "null" and a numeric 0 becomes "0"; neither equals
            // "00", so both take the refusal branch.
            response = new JSONResponse(String.valueOf(map.get("code")), values);
        } catch (RuntimeException e) {
            // Unreadable-reply outcome: the response passed on is null, so finish listeners must
            // accept null, and onNoConnection is not fired.
            deliver(run, null, messages, "Erro", "O servidor enviou uma resposta inv\u00e1lida.");
            return;
        }
        // Only the exact text "00" is success; no title is passed, so the error slot is skipped.
        if ("00".equals(response.getCode())) {
            deliver(run, response, messages, null, null);
        } else {
            deliver(run, response, messages, response.getCode(),
                    messages.length > 0 ? messages[0] : "N\u00e3o foi poss\u00edvel concluir a opera\u00e7\u00e3o.");
        }
    }

    private void deliver(int run, final JSONResponse response, final String[] messages, final String title, final String message) {
        post(run, new Runnable() {
            public void run() {
                for (RequestListener l : snapshot()) {
                    if (messages.length > 0) {
                        l.onProgress(messages);
                        l.onMessages(messages);
                        l.onMessage(messages);
                        l.onErrors(messages);
                        l.onInvalidFields(messages);
                        l.onProgressUpdate(messages);
                    }
                    // Every finish name fires on every outcome, success included, so
                    // onFailure(response) and onErrorResponse run even for "00"; only the code or
                    // the error slot tells outcomes apart.
                    l.onFinish(response);
                    l.onSuccess(response);
                    l.onResponse(response);
                    l.onPostExecute(response);
                    l.onFailure(response);
                    l.onComplete(response);
                    l.onErrorResponse(response);
                    l.onResult(response);
                    l.onComplete();
                    if (title != null) {
                        // Only the code is compared, so a server reply with code 999 fires this
                        // too; the unreadable-reply path has a null response and never does.
                        if (response != null && NO_CONNECTION.equals(response.getCode())) {
                            l.onNoConnection();
                        }
                        l.onError(title, message);
                        l.onAlert(title, message);
                        l.onFailure(title, message);
                        l.onMessage(title, message);
                    }
                }
            }
        });
    }

    private void post(final int run, final Runnable task) {
        handler.post(new Runnable() {
            public void run() {
                // Checked when the task runs, not when it is posted, so a cancel() landing between
                // the two still drops it.
                if (run == generation) {
                    task.run();
                }
            }
        });
    }

    private List<RequestListener> snapshot() {
        // Iterating a copy lets a listener register another during a callback without a
        // ConcurrentModificationException.
        return new ArrayList<>(listeners);
    }

    /**
     * Reads the whole stream in 4096-byte chunks and decodes once at the end, so a UTF-8 character
     * split across chunks still decodes correctly.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no reply");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
