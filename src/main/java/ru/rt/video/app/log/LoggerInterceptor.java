/*
 * An OkHttp interceptor that captures each call's method and URL, its decoded query, its request
 * body and its content type. It then runs the call and captures the status and at most 100 KB of
 * the response text. It flags calls whose URL contains an entry of excludedPaths and hands
 * everything to the subclass's logRequest. It returns the response from proceed unchanged.
 */
package ru.rt.video.app.log;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import ru.rt.video.app.utils.log.LogApiManager;

/**
 * Abstract logger interceptor for API
 */
public abstract class LoggerInterceptor implements Interceptor {
  public LogApiManager logApiManager;
  /**
   * These are matched as plain substrings anywhere in the full URL, including its query.
   */
  public final String[] excludedPaths = new String[]{
      "/itv/sessions",
      "/user/startup",
      "/user/sessions",
      "/user/check_login",
      "/user/system_info",
      "/user/buy",
      "/confirm"
  };

  public LoggerInterceptor(LogApiManager logApiManager) {
    this.logApiManager = logApiManager;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    // Gives the current local time as day/month/year hour:minute:second:millis, followed by a
    // trailing space.
    String date = String.format(Locale.getDefault(), "%1$td/%1$tm/%1$tY %1$tH:%1$tM:%1$tS:%1$tL ",
        Calendar.getInstance());
    String body = "";
    Buffer buffer = new Buffer();

    // Without a request body, the logged body stays an empty string.
    if (request.body() != null) {
      request.body().writeTo(buffer);
      Charset charset = Charset.forName("UTF-8");
      body = buffer.readString(charset);
    }

    String[] header = request.url().toString().split("\\?");
    String headers = request.method() + " " + header[0];

    String query = "";
    for (int i = 1; i < header.length; i++) {
      // Decodes %XX escapes and turns '+' into a space, so "q=a%20b+c" becomes "q=a b c".
      query = new StringBuilder(query)
          .append(URLDecoder.decode(header[i]))
          .toString();
    }

    String code = "";
    if (request.body() != null && request.body().contentType() != null) {
      code = request.body().contentType().toString();
    }
    Response result = chain.proceed(request);

    int code2 = result.code();
    BufferedSource bufferedSource = result.body().source();
    // Buffers the whole body and then reads from a clone, so the original buffer stays unread for
    // whoever consumes the returned response.
    bufferedSource.request(Long.MAX_VALUE);
    Buffer responseBuffer = bufferedSource.getBuffer().clone();

    // Response bodies are cut to 100 KB
    String responseBodyString = "";
    if (responseBuffer.size() > 100 * 1024) {
      responseBodyString = responseBuffer.readString(100 * 1024, Charset.forName("UTF-8"));
    } else {
      responseBodyString = responseBuffer.readString(Charset.forName("UTF-8"));
    }

    String url = request.url().toString();

    boolean isExcluded = false;
    for (String excludedPath : excludedPaths) {
      if (url.contains(excludedPath)) {
        isExcluded = true;
        break;
      }
    }

    // The content type is passed as code, the HTTP status as result and the response text as
    // error.
    logRequest(date, headers, query, body, code, code2, responseBodyString, isExcluded);
    return result;
  }

  public abstract void logRequest(String date, String headers, String query, String body,
                                  String code, int result, String error, boolean isExcluded);
}
