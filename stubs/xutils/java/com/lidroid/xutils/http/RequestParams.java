// A working replacement of xUtils 2.x for this project (xUtils is not served): only what the app calls.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Form fields of a request (UTF-8); a request with a file goes as multipart/form-data. */
public class RequestParams {

    private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
    private final Map<String, String> fileTypes = new LinkedHashMap<String, String>();

    public void addBodyParameter(String name, String value) {
        // A repeated name replaces its value here; xUtils keeps each pair in a list.
        bodyParams.put(name, value);
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        fileParams.put(name, file);
        fileTypes.put(name, mimeType);
    }

    /** The text fields, in the order they were added. */
    public Map<String, String> getBodyParams() {
        return Collections.unmodifiableMap(bodyParams);
    }

    /** The file fields, in the order they were added. */
    public Map<String, File> getFileParams() {
        return Collections.unmodifiableMap(fileParams);
    }

    public String getFileMimeType(String name) {
        return fileTypes.get(name);
    }
}
