/*
 * Declares a push preferences type with no members of its own beyond IInjectHelper.
 */
package ru.rt.video.app.push.api

import ru.rt.video.app.utils.IInjectHelper

interface IPushPrefs : IInjectHelper
