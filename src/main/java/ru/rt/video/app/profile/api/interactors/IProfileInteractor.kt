/*
 * Manages the account's profiles: every request returns a Single, and three PublishSubjects
 * broadcast profile changes. Reads cover the profile list, the current profile wrapped in
 * Optional, and account data paired with account settings. Deleting and switching a profile also
 * need a PIN code.
 */
package ru.rt.video.app.profile.api.interactors

import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.CreateProfileParams
import ru.rt.video.app.networkdata.data.NotificationResponse
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileListResponse
import ru.rt.video.app.networkdata.data.ProfilePatch
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.utils.Optional

/**
 * Profiles of the account: list, current profile, creation, update, deletion and switching.
 */
interface IProfileInteractor {
    /**
     * PublishSubject does not replay, so subscribers see only the deletions, updates and switches
     * emitted after they subscribe.
     */
    val profileDeletedSubject: PublishSubject<Profile>
    val profileUpdatedSubject: PublishSubject<Profile>
    val profileSwitchedSubject: PublishSubject<Profile>
    val accountSettings: Single<AccountSettings>

    fun getProfiles(): Single<ProfileListResponse>

    fun getCurrentProfile(): Single<Optional<Profile>>

    fun getAccountData(): Single<Pair<Optional<Profile>, AccountSettings>>

    fun deleteProfile(profile: Profile, pinCode: String): Single<ServerResponse>

    fun createNewProfile(profile: CreateProfileParams): Single<Profile>

    fun updateProfile(profile: Profile, patch: ProfilePatch): Single<ServerResponse>

    fun switchProfile(profile: Profile, pinCode: String): Single<NotificationResponse>
}
