/*
 * Holds one logged API call and measures its weight in bytes, which LogApiManager uses to keep its
 * log under a size limit. The size is fixed at construction, so the fields are final and the
 * record never changes afterwards.
 */
package ru.rt.video.app.utils.log;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import app.util.text.TextBuilder;

public class LogApiRecord implements Serializable {
    public final String date;
    public final String url;
    public final String params;
    public final String requestBody;
    public final String contentType;
    public final int method;
    public final String json;
    public final boolean priority;
    public final int size;

    /**
     * url and json must be non-null because both are trimmed; a null throws NullPointerException.
     */
    public LogApiRecord(String date, String url, String params, String requestBody, String contentType, int method, String json, boolean priority) {
        this.date = date;
        this.url = url.trim();
        this.params = params;
        this.requestBody = requestBody;
        this.contentType = contentType;
        this.method = method;
        this.json = json.trim();
        this.priority = priority;

        // The size string uses the untrimmed url and json arguments, not the trimmed fields, so
        // surrounding whitespace counts toward size.
        String s = TextBuilder.INSTANCE.appendIntAndText(new StringBuilder().append(date).append(url).append(params).append(requestBody).append(contentType)
                , this.method, json);

        int cnt;
        try {
            // Counts UTF-8 bytes, so a non-ASCII character such as "é" adds 2. Only if the charset
            // is missing does it fall back to the char count.
            cnt = s.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            cnt = s.length();
        }
        this.size = cnt;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPriority() {
        return priority;
    }

    @Override
    public String toString() {
        // The method field is left out of this text.
        final StringBuilder sb = new StringBuilder("LogApiRecord{");
        sb.append("date='").append(date);
        sb.append(", url='").append(url);
        sb.append(", params='").append(params);
        sb.append(", requestBody='").append(requestBody);
        sb.append(", contentType='").append(contentType).append('\'');
        sb.append(", priority=").append(priority);
        sb.append(", json=").append(json);
        sb.append(", size=").append(size);
        sb.append('}');
        return sb.toString();
    }
}
