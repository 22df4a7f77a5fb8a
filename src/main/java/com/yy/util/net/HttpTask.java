package com.yy.util.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.core.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP call on a background thread (HttpURLConnection, so the JVM proxy settings apply):
 * a JSON post, a multipart upload, a download to a file or a plain GET. onResponeStart is posted
 * to the main thread before the call, onLoading while bytes move, then onSuccess with what
 * {@link #parse(String)} makes of the body (the File for a download) or onFailure: a 4xx/5xx
 * answer gives the body's errorCode and msg (else the HTTP status and its text), a network
 * failure gives the exception with errorNo -1. A cancelled task reports nothing more.
 */
public class HttpTask extends AsyncTask<Void, Void, Object> implements HttpHandler {

    /** errorNo of a network failure */
    public static final int ERROR_NETWORK = -1;

    private static final String MSG_NETWORK = "网络异常，请稍后重试";

    /**
     * Applies separately to connecting and to each read, not to the whole call.
     */
    private static final int TIMEOUT = 30 * 1000;

    private static final int BUFFER_SIZE = 32 * 1024;

    /**
     * The boundary must not occur inside any field value or file content, or the server splits the
     * part there.
     */
    private static final String BOUNDARY = "----yyFormBoundary7MA4YWxkTrZu0gW";

    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread calls
     * start.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final String apiName;
    private final String url;
    private final NewHttpResponeCallBack callBack;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    private String jsonBody;
    private HttpRequestParams params;
    private File target;
    private boolean isResume;
    private long rate;

    private Throwable error;
    private int errorNo;
    private String errorMsg;
    private boolean failed;

    /** A GET of url unless a body is set; apiName is what the callbacks are told. */
    public HttpTask(String apiName, String url, NewHttpResponeCallBack callBack) {
        this.apiName = apiName;
        this.url = url;
        this.callBack = callBack;
    }

    /** POST of a JSON body */
    public HttpTask setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
        return this;
    }

    /** POST multipart/form-data of the params (string fields and file parts) */
    public HttpTask setParams(HttpRequestParams params) {
        this.params = params;
        return this;
    }

    /**
     * The body goes into target; isResume continues a partly written file (Range request), rate
     * is the least time in ms between two onLoading reports.
     */
    public HttpTask setTarget(File target, boolean isResume, long rate) {
        this.target = target;
        this.isResume = isResume;
        this.rate = rate;
        return this;
    }

    public String getApiName() {
        return apiName;
    }

    public HttpTask addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** Posts onResponeStart, then runs the call in the background. */
    public HttpTask start() {
        // Queued before execute, so it comes ahead of any progress or result. It is checked again
        // when it runs, so a task cancelled first never reports a start.
        if (callBack != null) {
            HANDLER.post(new Runnable() {
                public void run() {
                    if (!isCancelled()) {
                        callBack.onResponeStart(apiName);
                    }
                }
            });
        }
        execute();
        return this;
    }

    /** Turns a successful body into the object handed to onSuccess (background thread). */
    protected Object parse(String body) throws Exception {
        return body;
    }

    /** Main thread, after the call ended or was cancelled. */
    protected void onFinished() {
    }

    @Override
    protected Object doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            long done = 0;
            // Resumes only from a non-empty existing file. done is the number of bytes already on
            // disk.
            if (target != null && isResume && target.exists() && target.length() > 0) {
                done = target.length();
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            // A JSON body wins over params. With neither set, the request stays a GET.
            if (jsonBody != null) {
                writeBody(conn, "application/json; charset=utf-8", jsonBody.getBytes("UTF-8"), false);
            } else if (params != null) {
                writeBody(conn, "multipart/form-data; boundary=" + BOUNDARY, multipart(params), true);
            }
            int status = conn.getResponseCode();
            if (status >= 400) {
                fail(status, conn.getResponseMessage(), readAll(conn.getErrorStream()));
                return null;
            }
            if (target != null) {
                // Only a 206 answer appends. A 200 means the server ignored Range, so the file is
                // rewritten from byte 0.
                return readToFile(conn, status == HttpURLConnection.HTTP_PARTIAL ? done : 0);
            }
            String body = new String(readAll(conn.getInputStream()), "UTF-8");
            return parse(body);
        } catch (Exception e) {
            // Cancelling usually surfaces here as an exception. The failure fields stay unset so
            // nothing is reported for it.
            if (!isCancelled()) {
                failed = true;
                error = e;
                errorNo = ERROR_NETWORK;
                errorMsg = MSG_NETWORK;
            }
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs before the callback, on success and on failure alike.
        onFinished();
        if (callBack == null) {
            return;
        }
        if (failed) {
            callBack.onFailure(apiName, error, errorNo, errorMsg);
        } else {
            callBack.onSuccess(apiName, result);
        }
    }

    @Override
    protected void onCancelled() {
        onFinished();
    }

    /** The server said no: errorCode and msg of a JSON body, else the HTTP status and its text. */
    private void fail(int status, String statusText, byte[] body) {
        // Defaults are set first, so a body that is not JSON, or lacks the fields, leaves the HTTP
        // status and its text.
        failed = true;
        errorNo = status;
        errorMsg = statusText;
        try {
            JsonElement element = JsonParser.parseString(new String(body, "UTF-8"));
            if (element.isJsonObject()) {
                JsonObject json = element.getAsJsonObject();
                if (json.has("errorCode")) {
                    // A non-numeric errorCode throws here, and then msg is never read.
                    errorNo = json.get("errorCode").getAsInt();
                }
                if (json.has("msg")) {
                    errorMsg = json.get("msg").getAsString();
                }
            }
        } catch (Exception e) {
            // not JSON: status and its text stay
        }
    }

    private void writeBody(HttpURLConnection conn, String contentType, byte[] body, boolean report) throws IOException {
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", contentType);
        // no streaming mode: in it HttpURLConnection drops the body of a 401 answer (HttpRetryException)
        OutputStream out = conn.getOutputStream();
        try {
            // Written in BUFFER_SIZE chunks so cancellation is checked and progress reported
            // between them. A 70,000-byte body reports 32768, 65536 and 70000.
            for (int off = 0; off < body.length && !isCancelled(); off += BUFFER_SIZE) {
                int len = Math.min(BUFFER_SIZE, body.length - off);
                out.write(body, off, len);
                if (report) {
                    loading(body.length, off + len);
                }
            }
        } finally {
            out.close();
        }
    }

    private File readToFile(HttpURLConnection conn, long done) throws IOException {
        // -1 when the length is not known
        long total = conn.getContentLength() < 0 ? -1 : done + conn.getContentLength();
        InputStream in = conn.getInputStream();
        // Appends only when resuming after a 206; otherwise the file is truncated.
        OutputStream out = new FileOutputStream(target, done > 0);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            long lastReport = 0;
            int n;
            while (!isCancelled() && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                // Reports at most once per rate ms, and always on the last chunk so the bar
                // reaches the total. lastReport starts at 0, so the first chunk reports. With an
                // unknown length there are no reports.
                if (total > 0 && (now - lastReport >= rate || done == total)) {
                    lastReport = now;
                    loading(total, done);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        return target;
    }

    private void loading(final long count, final long current) {
        if (callBack == null) {
            return;
        }
        HANDLER.post(new Runnable() {
            public void run() {
                // Checked when the report runs on the main thread, so reports queued before a
                // cancel are dropped.
                if (!isCancelled()) {
                    callBack.onLoading(apiName, count, current);
                }
            }
        });
    }

    private static byte[] multipart(HttpRequestParams params) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : params.getStringParams().entrySet()) {
            // Each part is "--boundary", its headers, a blank line, the data and CRLF; the closing
            // line is "--boundary--".
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n"
                    + "Content-Type: text/plain; charset=utf-8\r\n\r\n").getBytes("UTF-8"));
            out.write(entry.getValue().getBytes("UTF-8"));
            out.write("\r\n".getBytes("UTF-8"));
        }
        for (Map.Entry<String, HttpRequestParams.FileWrapper> entry : params.getFileParams().entrySet()) {
            HttpRequestParams.FileWrapper file = entry.getValue();
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes("UTF-8"));
            out.write(readAll(file.inputStream));
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null stream, such as an error answer without a body, gives an empty array. fail then
        // keeps the HTTP status and its text.
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /** url with the string params as query */
    public static String appendQuery(String url, HttpRequestParams params) {
        if (params == null || params.getStringParams().isEmpty()) {
            return url;
        }
        // Uses '&' when the url already carries a query.
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        try {
            for (Map.Entry<String, String> entry : params.getStringParams().entrySet()) {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
            }
        } catch (IOException e) {
            // UTF-8 is always supported by the JVM.
            throw new IllegalStateException(e);
        }
        return sb.substring(0, sb.length() - 1);
    }
}
