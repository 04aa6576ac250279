/*
 * Rx Consumer that runs one splash-startup side effect on the SplashInteractor held in arguments,
 * chosen by kind; the emitted value is ignored. Kind 0 sends app-started analytics, 1 sends the
 * app-started rating event, and 2 sends the FCM token and then syncs time. Any other kind throws
 * NullPointerException.
 */
package unnamed;

import com.tordaria.zabava.interactors.splash.SplashInteractor;
import com.tordaria.zabava.utils.timesync.TimeSyncController;

import dagger.internal.DoubleCheck;

import io.reactivex.functions.Consumer;

import ru.rt.video.app.domain.api.raiting.AppRatingEvent;
import ru.rt.video.app.preferences.MainPreferences;

public final class SplashStartupConsumer<T> implements Consumer<Object> {
    public final int kind;

    public SplashStartupConsumer(int kind, Object arguments) {
        this.kind = kind;
        this.arguments = arguments;
    }

    public final Object arguments;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                SplashInteractor splashInteractor = (SplashInteractor) this.arguments;
                // Passes true while no push token was ever saved, i.e. on the first start.
                splashInteractor.sendAppStartedAnalytics(((MainPreferences) splashInteractor.getAnalytics().preferences).getLastPushToken().get() == null);
                return;
            case 1:
                ((SplashInteractor) this.arguments).ratingService.sendEvent(AppRatingEvent.AppStarted.INSTANCE);
                return;
            case 2:
                ((SplashInteractor) this.arguments).sendFcmToken();
                ((TimeSyncController) ((DoubleCheck) ((SplashInteractor) this.arguments).timeSyncController).get()).syncTime();
                return;
            default:
                throw null;
        }
    }
}
