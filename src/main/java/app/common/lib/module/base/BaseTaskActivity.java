/*
 * Runs each server request on a new thread and delivers the outcome on the main thread through
 * finishTask, which sets the shared response field before it calls the subclass callbacks.
 * requestTask, downloadFile and uploadFile differ only in the Call they pass to runTask, and all
 * three go through send, a blocking POST. Any IOException, a non-200 status included, becomes a
 * null reply and so onTaskError; any reply, even an empty one, goes to onTaskResult.
 */
package app.common.lib.module.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The request base of every screen that talks to the server. A request runs on its own thread; its
 * callbacks come on the main thread: onTaskStart, then onTaskResult with the reply in getResponse()
 * (or onTaskError when the server can't be reached or answers with an HTTP error), then onTaskEnd.
 * A progress dialog shows the given message while the request runs.
 */
public abstract class BaseTaskActivity extends Activity {

    public ServerApi api;
    /**
     * Overwritten by every finished task, so getResponse is only reliable inside the current
     * onTaskResult.
     */
    public String response = null;
    /**
     * The latest dialog shown; it is cleared only when that same dialog is closed.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onTaskResult(int requestCode);

    public abstract void onTaskStart(int requestCode);

    public abstract void onTaskEnd(int requestCode);

    public abstract void onTaskError(int requestCode);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so api is null until the subclass has called super.onCreate.
        api = new ServerApi(this);
    }

    public String getResponse() {
        return response;
    }

    public void requestTask(int requestCode, String url, String params) {
        requestTask(requestCode, url, params, null);
    }

    /** POSTs params ("k=v&k=v"; null sends no body) to url. */
    public void requestTask(int requestCode, final String url, final String params, String message) {
        runTask(requestCode, message, new Call() {
            public String call() throws IOException {
                byte[] body = params == null ? null : params.getBytes(StandardCharsets.UTF_8);
                return new String(send(url, body, "application/x-www-form-urlencoded"), StandardCharsets.UTF_8);
            }
        });
    }

    /** Saves the reply body of url to fileName. */
    public void downloadFile(int requestCode, final String url, final String fileName, String message) {
        runTask(requestCode, message, new Call() {
            public String call() throws IOException {
                byte[] data = send(url, null, null);
                try (OutputStream out = new FileOutputStream(fileName)) {
                    out.write(data);
                }
                // An empty string rather than null, so a finished download reaches onTaskResult.
                return "";
            }
        });
    }

    /** Sends the bytes of the file at path to url. */
    public void uploadFile(int requestCode, final String url, final String path, String message) {
        runTask(requestCode, message, new Call() {
            public String call() throws IOException {
                // The whole file is read into memory before sending; a read failure becomes an
                // error just like a network one.
                byte[] data = Files.readAllBytes(Paths.get(path));
                return new String(send(url, data, "application/octet-stream"), StandardCharsets.UTF_8);
            }
        });
    }

    public interface Call {
        String call() throws IOException;
    }

    public final void runTask(final int requestCode, String message, final Call call) {
        // A null or empty message means no dialog, and progressDialog keeps its last value.
        final ProgressDialog dialog = message != null && message.length() > 0
                ? ProgressDialog.show(this, null, message) : null;
        if (dialog != null) progressDialog = dialog;
        onTaskStart(requestCode);
        new Thread(new Runnable() {
            public void run() {
                String result = null;
                try {
                    result = call.call();
                } catch (IOException e) {
                    // Only IOException is caught; the null result left behind is what routes the
                    // task to onTaskError.
                    e.printStackTrace();
                }
                final String reply = result;
                mainHandler.post(new Runnable() {
                    public void run() {
                        finishTask(requestCode, dialog, reply);
                    }
                });
            }
        }).start();
    }

    /** Closes the task's own progress dialog, then hands the reply to the callbacks. */
    public final void finishTask(int requestCode, ProgressDialog dialog, String reply) {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared only when it is this task's dialog, so a newer task's dialog stays tracked.
            if (progressDialog == dialog) progressDialog = null;
        }
        response = reply;
        if (reply != null) {
            onTaskResult(requestCode);
        } else {
            onTaskError(requestCode);
        }
        // Runs after either outcome, so subclasses reset their flags here.
        onTaskEnd(requestCode);
    }

    /** POSTs body (none when null) and returns the reply body; a status other than 200 throws. */
    public static byte[] send(String url, byte[] body, String type) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds to connect and twenty per read; a timeout throws an IOException and so ends
        // as an error.
        c.setConnectTimeout(10000);
        c.setReadTimeout(20000);
        c.setRequestMethod("POST");
        if (type != null) c.setRequestProperty("Content-Type", type);
        // The output is always opened, so the POST still goes out, with an empty body, when body
        // is null.
        c.setDoOutput(true);
        try {
            try (OutputStream out = c.getOutputStream()) {
                if (body != null) out.write(body);
            }
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + c.getResponseCode() + " from " + url);
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
                return bytes.toByteArray();
            }
        } finally {
            c.disconnect();
        }
    }
}
