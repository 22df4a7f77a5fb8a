package com.yy.util.net;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a multipart upload: text fields and file parts, in the order they were put.
 */
public class HttpRequestParams {

    /**
     * Insertion order is the order of the multipart parts. Putting a key again replaces the value
     * but keeps its first position.
     */
    private final LinkedHashMap<String, String> stringParams = new LinkedHashMap<String, String>();

    private final LinkedHashMap<String, FileWrapper> fileParams = new LinkedHashMap<String, FileWrapper>();

    /** A null value is not sent. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            stringParams.put(key, value);
        }
    }

    /** A file part read from stream and sent under fileName; a null stream is not sent. */
    public void put(String key, InputStream stream, String fileName) {
        if (key != null && stream != null) {
            // The stream is read to the end and closed when the body is built, so these params can
            // be sent only once.
            fileParams.put(key, new FileWrapper(stream, fileName));
        }
    }

    /**
     * These are the live maps, which multipart and appendQuery iterate directly.
     */
    public Map<String, String> getStringParams() {
        return stringParams;
    }

    public Map<String, FileWrapper> getFileParams() {
        return fileParams;
    }

    /** 文件参数 */
    public static class FileWrapper {
        public final InputStream inputStream;
        public final String fileName;

        public FileWrapper(InputStream inputStream, String fileName) {
            this.inputStream = inputStream;
            this.fileName = fileName;
        }
    }
}
