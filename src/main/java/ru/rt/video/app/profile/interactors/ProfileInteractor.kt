/*
 * Manages user profiles through the remote API: loading, creating, patching, deleting and
 * switching them, while caching the current profile and announcing changes through three subjects.
 * The cached profile lives in a ClearableProfile registered with the cache manager, so any
 * clearAll() makes the next getCurrentProfile() call getProfiles() again. Switching runs three
 * steps in order: the server switch call, ProfileSwitchFirstFunction pairing its response with the
 * age levels, and ProfileSwitchSecondFunction sending an analytics event and calling
 * activateProfile. activateProfile is the shared local step that resets caches and preferences,
 * stores the new profile and id, emits the switch event and re-arms reminders.
 */
package ru.rt.video.app.profile.interactors

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import kotlin.Pair
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.CreateProfileParams
import ru.rt.video.app.networkdata.data.CreateProfileResponse
import ru.rt.video.app.networkdata.data.DeleteProfileByIDParams
import ru.rt.video.app.networkdata.data.NotificationResponse
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileListResponse
import ru.rt.video.app.networkdata.data.ProfilePatch
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.SwitchCurrentProfileParams
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.push.api.events.IProfileEvents
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.toOptional

class ProfileInteractor(
    val remoteApi: IRemoteApi,
    private val cacheManager: CacheManager,
    private val preferences: IProfilePrefs,
    private val remindersInteractor: IRemindersInteractor,
    internal val analyticManager: AnalyticManager,
    internal val ageLimitsInteractor: IAgeLimitsInteractor
) : IProfileInteractor,
    IProfileEvents {

    /**
     * PublishSubject keeps no replay, so subscribers see only events emitted after they subscribe.
     */
    override val profileDeletedSubject = PublishSubject.create<Profile>()
    override val profileUpdatedSubject = PublishSubject.create<Profile>()
    override val profileSwitchedSubject = PublishSubject.create<Profile>()

    /**
     * Caches the current profile, with None meaning not loaded yet. It is registered with
     * cacheManager, so every clearAll() resets it and the next getCurrentProfile() fetches from
     * the server.
     */
    private val clearableProfile = ClearableProfile(None)

    init {
        cacheManager.register(clearableProfile)
    }

    override fun getProfiles(): Single<ProfileListResponse> {
        // Each successful list fetch refreshes both the stored current profile id and the
        // in-memory cache. preferences must be a MainPreferences at runtime for the cast to
        // succeed.
        return remoteApi.getProfiles().doOnSuccess {
            (preferences as MainPreferences).currentProfileId.put(it.currentProfileId)
            clearableProfile.profile = it.currentProfile
        }
    }

    override fun getCurrentProfile(): Single<Optional<Profile>> {
        val profile = clearableProfile.profile
        return if (profile != None) {
            Single.just(profile)
        } else {
            getProfiles().map { it.currentProfile }
        }
    }

    override val accountSettings: Single<AccountSettings>
        get() = remoteApi.getAccountSettings()

    override fun getAccountData(): Single<Pair<Optional<Profile>, AccountSettings>> {
        // Both sources are subscribed together, and an error from either fails the combined
        // Single.
        return Single.zip(
            getCurrentProfile(),
            accountSettings,
            BiFunction { t1: Optional<Profile>, t2: AccountSettings -> Pair(t1, t2) }
        )
    }

    override fun deleteProfile(profile: Profile, pinCode: String): Single<ServerResponse> {
        return remoteApi.deleteProfile(profile.id, DeleteProfileByIDParams(pinCode)).doOnSuccess {
            profileDeletedSubject.onNext(profile)
        }
    }

    override fun createNewProfile(profile: CreateProfileParams): Single<Profile> {
        return remoteApi.createProfile(profile)
            .flatMap(CreateNewProfileMapper(this))
            .doOnSuccess { profileUpdatedSubject.onNext(it) }
    }

    override fun updateProfile(profile: Profile, patch: ProfilePatch): Single<ServerResponse> {
        // clearAll() also resets the cached current profile, so later reads fetch it again. The
        // caller's Profile object is patched in place before it is emitted.
        return remoteApi.patchProfile(profile.id, patch).doOnSuccess {
            cacheManager.clearAll()
            profile.applyPatch(patch)
            profileUpdatedSubject.onNext(profile)
        }
    }

    internal fun activateProfile(profile: Profile): Completable {
        return Completable.fromCallable {
            // Clearing must come first, because clearAll() sets the cached profile back to None.
            // Doing it after the assignment below would drop the profile that was just activated.
            cacheManager.clearAll()
            preferences.clearPreferences()
            clearableProfile.profile = profile.toOptional()
            (preferences as MainPreferences).currentProfileId.put(profile.id)
            profileSwitchedSubject.onNext(profile)
            remindersInteractor.restoreAlarms()
            remindersInteractor.setupReminders()
        }
    }

    override fun switchProfile(profile: Profile, pinCode: String): Single<NotificationResponse> {
        // The analytics event and the local activation happen only after the server accepts the
        // switch and the age levels load. The caller receives the server's NotificationResponse.
        return remoteApi.switchProfile(SwitchCurrentProfileParams(profile.id, pinCode))
            .flatMap(ProfileSwitchFirstFunction(this))
            .flatMap(ProfileSwitchSecondFunction(this, profile, pinCode))
    }

    override fun onProfileDeletedPushEvent(deletedProfile: Profile?): Completable {
        // doOnEvent runs on both success and error, so the deletion is announced even when
        // refreshing the list fails. Activation then needs the refreshed response to hold a
        // current profile, because an empty Optional makes the !! throw and the Completable ends
        // in error.
        return getProfiles().map { it.currentProfile }
            .doOnEvent { _, _ ->
                if (deletedProfile != null) {
                    profileDeletedSubject.onNext(deletedProfile)
                }
            }
            .flatMapCompletable(DeletedProfileActivator(this))
    }

    private class DeletedProfileActivator(private val interactor: ProfileInteractor) :
        Function<Optional<Profile>, Completable> {
        override fun apply(profile: Optional<Profile>): Completable {
            return interactor.activateProfile(profile.toNullable()!!)
        }
    }

    private class CreateNewProfileMapper(private val interactor: ProfileInteractor) :
        Function<CreateProfileResponse, Single<Profile>> {
        override fun apply(t: CreateProfileResponse): Single<Profile> {
            // Only the first component of the response, the new profile's id, is used to fetch the
            // full Profile that createNewProfile emits.
            val (profileId) = t
            return interactor.remoteApi.getProfile(profileId)
        }
    }

    class ClearableProfile(var profile: Optional<Profile>) : CacheManager.Clearable {
        override fun clear() {
            profile = None
        }
    }
}

class ProfileSwitchFirstFunction(private val interactor: ProfileInteractor) :
    Function<NotificationResponse, Single<Pair<NotificationResponse, AgeLevelList>>> {
    override fun apply(profile: NotificationResponse): Single<Pair<NotificationResponse, AgeLevelList>> {
        // Single.just carries the switch response alongside the age levels so the next step
        // receives both.
        return Single.zip(
            Single.just(profile),
            interactor.ageLimitsInteractor.getAgeLevels(),
            BiFunction { t1: NotificationResponse, t2: AgeLevelList -> Pair(t1, t2) }
        )
    }
}

class ProfileSwitchSecondFunction(
    private val interactor: ProfileInteractor,
    private val profile: Profile,
    private val pinCode: String
) : Function<Pair<NotificationResponse, AgeLevelList>, Single<NotificationResponse>> {
    override fun apply(pair: Pair<NotificationResponse, AgeLevelList>): Single<NotificationResponse> {
        val profileResult = pair.first
        val ageLevels = pair.second
        // Looks up the profile's default age limit by id; with no match the event gets an empty
        // name. The second argument reports whether a PIN was used: for example, pinCode "1234"
        // gives true and an empty string gives false.
        val level = ageLevels.items
            .firstOrNull { it.id == profile.defaultAgeLimitId }
        interactor.analyticManager.send(
            interactor.analyticManager.analyticEventHelper.createProfileChangedEvent(
                level?.name.orEmpty(),
                pinCode.isNotEmpty()
            )
        )
        // The original switch response is emitted only after activation completes.
        return interactor.activateProfile(profile)
            .toSingle { profileResult }
    }
}
