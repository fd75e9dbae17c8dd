// Stand-in for OkGo's HttpParams (com.lzy.okgo.model): form fields and files of a request.
package com.lzy.okgo.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams implements Serializable {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    /**
     * Files are kept as plain File objects here, whereas OkGo's HttpParams keeps each one wrapped
     * in a FileWrapper with its file name and content type.
     */
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /** isReplace (default true) replaces an earlier value of the key, false adds one more. */
    public void put(String key, String value, boolean... isReplace) {
        if (key != null && value != null) add(urlParamsMap, key, value, isReplace);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, File file, boolean... isReplace) {
        if (key != null && file != null) add(fileParamsMap, key, file, isReplace);
    }

    private static <V> void add(LinkedHashMap<String, List<V>> map, String key, V value, boolean[] isReplace) {
        List<V> values = map.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    public void put(HttpParams params) {
        if (params == null) return;
        for (String k : params.urlParamsMap.keySet()) urlParamsMap.put(k, new ArrayList<>(params.urlParamsMap.get(k)));
        for (String k : params.fileParamsMap.keySet()) fileParamsMap.put(k, new ArrayList<>(params.fileParamsMap.get(k)));
    }

    public void clear() {
        urlParamsMap.clear();
        fileParamsMap.clear();
    }

    @Override
    public String toString() {
        return urlParamsMap + " " + fileParamsMap;
    }
}
