package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 下载视频文件：GET url，把返回的数据写进 downloadDir 下与 url 最后一段同名的文件，成功时回调该文件的路径。
 * The request adds itself to the queue when it is made; a url that is a local file already there
 * (a video downloaded before) is handed on as it is. The file on disk is the cache, so volley's
 * own cache does not keep a second copy.
 */
public class VideoRequest extends Request<String> {
    private final String downloadDir;
    private final Response.Listener<String> listener;

    public VideoRequest(RequestQueue queue, String url, String downloadDir, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.downloadDir = downloadDir;
        this.listener = listener;
        setShouldCache(false);
        // An existing local file answers at once, inside the constructor and on the caller's
        // thread, before the constructor returns. Such a request is never queued, and its error
        // listener is never called.
        if (new File(url).isFile()) {
            listener.onResponse(url);
            return;
        }
        queue.add(this);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String url = getUrl();
        File dir = new File(downloadDir);
        dir.mkdirs();
        // The name is the url's text after the last '/', query included. With no '/', lastIndexOf
        // gives -1, so the whole url becomes the name. Two urls that end alike write the same
        // file.
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(response.data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return Response.error(new VolleyError(e));
        }
        return Response.success(file.getAbsolutePath(), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
