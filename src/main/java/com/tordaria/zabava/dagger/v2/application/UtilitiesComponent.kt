/*
 * Merges IUtilitiesProvider and IGlideDependencies into one type, adding no members.
 */
package com.tordaria.zabava.dagger.v2.application

import ru.rt.video.app.glide.di.IGlideDependencies

interface UtilitiesComponent : IUtilitiesProvider, IGlideDependencies
