package ru.rt.video.app.log;

import com.tordaria.zabava.utils.CorePreferences;

import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.log.LogApiManager;

/**
 * Logger interceptor for API
 */
public class ApiLoggerInterceptor extends LoggerInterceptor {
  public INetworkPrefs networkPrefs;

  public ApiLoggerInterceptor(INetworkPrefs networkPrefs, LogApiManager logApiManager) {
    super(logApiManager);
    this.networkPrefs = networkPrefs;
  }

  @Override
  public void logRequest(String date, String headers, String query, String body, String code,
                         int result, String error, boolean isExcluded) {
    // Throws ClassCastException unless networkPrefs is a CorePreferences.
    CorePreferences corePreferences = (CorePreferences) networkPrefs;
    // The spy server URL is read but not used
    corePreferences.discoverServicesResponse().getSpyServerUrl();

    // Skip requests whose method and path contain '='
    if (!headers.contains("=")) {
      // headers holds the method and the URL part before any '?', so an '=' in the query string
      // alone does not skip logging.
      logApiManager.add(date, headers, query, body, code, result, error, isExcluded);
    }
  }
}
