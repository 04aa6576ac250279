/*
 * Declines every authentication challenge: returning null tells OkHttp not to retry, so the 401 or
 * 407 response reaches the caller; use the shared INSTANCE.
 */
package app.net;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class RequestAuthenticator implements Authenticator {
    public static final RequestAuthenticator INSTANCE = new RequestAuthenticator();

    private RequestAuthenticator() {
    }

    @Override
    public final Request authenticate(Route route, Response response) throws IOException {
        Authenticator.NONE.authenticate(route, response);
        return null;
    }
}
