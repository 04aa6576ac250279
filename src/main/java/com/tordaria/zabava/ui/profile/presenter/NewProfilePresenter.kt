/*
 * Drives the new-profile screen: it checks a typed name, creates a profile and opens its editor,
 * or renames an existing profile. Each network operation builds an Rx chain. It observes results
 * on the main scheduler before touching viewState, and ties the subscription to the presenter's
 * lifetime through unsubscribeOnDestroy. Failures in either chain are turned into text by
 * ErrorMessageResolver and shown through viewState.showError. validateName makes no network call,
 * and the other methods here do not call it.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.profile.view.EditProfileFragment
import com.tordaria.zabava.ui.profile.view.NewProfileView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.CreateProfileParams
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfilePatch
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

@InjectViewState
class NewProfilePresenter(
        private val profileInteractor: IProfileInteractor,
        private val ageLimitsInteractor: IAgeLimitsInteractor,
        private val rxSchedulers: RxSchedulersAbs,
        private val resourceResolver: IResourceResolver,
        private val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<NewProfileView>() {

    /**
     * Проверка корректности ввода имени пользователя
     *
     * @return true, если валидация прошла успешно
     */
    fun validateName(name: String): Boolean {
        // The checks run in order, so only one message is shown per call. An empty name reports
        // the empty-name message. A 16-character name reports the length message, while exactly 15
        // characters passes.
        return when {
            name.isEmpty() -> {
                viewState.showError(resourceResolver.getString(R.string.profile_edit_name_empty))
                false
            }
            name.length > 15 -> {
                viewState.showError(resourceResolver.getString(R.string.profile_edit_name_length))
                false
            }
            else -> true
        }
    }

    /**
     * Создание нового профиля
     *
     * @param name - имя нового профиля
     */
    fun createNewProfile(name: String) {
        // zip emits only after the profile is created and the age levels are loaded. If either
        // source fails, the error handler runs and the other result is dropped, so the profile
        // request may already have finished when an error is shown.
        Single.zip(
                profileInteractor.createNewProfile(CreateProfileParams(name)),
                ageLimitsInteractor.getAgeLevels(),
                BiFunction<Profile, AgeLevelList, Pair<Profile, AgeLevelList>> { profile, ageLimits ->
                    Pair(profile, ageLimits)
                })
                .observeOn(rxSchedulers.main())
                .doOnSubscribe { viewState.updateProgressState(true) }
                .subscribe({
                            val (profile, ageLimits) = it

                            Timber.d("%s profile was created", name)

                            viewState.navigate { removeFragment(R.id.guided_step_container) }

                            // Открытие экрана редактирования созданного профиля
                            viewState.navigate {
                                // The editor gets both zipped values.
                                val fragment = EditProfileFragment.newInstance(profile, ageLimits)
                                val transaction = activityHolder.activity.supportFragmentManager.beginTransaction()
                                transaction.replace(R.id.guided_step_container, fragment, null)
                                // addToBackStack makes Back pop this replace instead of leaving
                                // the screen directly.
                                transaction.addToBackStack(null)
                                transaction.commit()
                            }
                        },
                        {
                            // getErrorMessage may yield null; orEmpty makes sure showError always
                            // receives a non-null string.
                            viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                        }
                ).unsubscribeOnDestroy()
    }

    /**
     * Обновление имени пользователя
     *
     * @param profile - профиль
     * @param name - новое имя
     */
    fun updateProfileName(profile: Profile, name: String) {
        // apply sets the name on the object returned by profile.patch and yields that same object.
        // That object is both sent to the interactor and later passed to onProfileNameUpdated.
        val patch = profile.patch.apply { this.name = name }
        profileInteractor.updateProfile(profile, patch)
                .observeOn(rxSchedulers.main())
                .doOnSubscribe { viewState.updateProgressState(true) }
                .subscribe({
                            // On success the view navigates back first and is then told about the
                            // new name through the applied patch.
                            viewState.navigate { goBack() }
                            viewState.onProfileNameUpdated(patch)
                        },
                        {
                            viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                        }
                ).unsubscribeOnDestroy()
    }
}
