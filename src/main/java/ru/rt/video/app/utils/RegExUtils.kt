/*
 * Exposes precompiled regexes for validating email, password and phone input through getter
 * functions.
 */
package ru.rt.video.app.utils

import kotlin.text.Regex

/**
 * Объект с набором правил валидации для разных типов полей
 */
object RegExUtils {
    private val EMAIL = "^[-a-z0-9~!\$%^&*_=+}{\\'?]+(\\.[-a-z0-9~!\$%^&*_=+}{\\'?]+)*@([a-z0-9_][-a-z0-9_]*(\\.[-a-z0-9_]+)*\\.[a-z]{2,6})\$".toRegex()
    /**
     * Matches ten digits beginning with 9, optionally preceded by 7 or 8, such as 9123456789 or
     * 89123456789.
     */
    private val PHONE = "^([78])?9\\d{9}\$".toRegex()
    private val PHONE_FORMATTED = "^\\+7 9\\d{2} \\d{3}-\\d{2}-\\d{2}\$".toRegex()
    private val PASSWORD = "^[-a-zA-Zа-яА-Я0-9-.@&!?:+*/=#№%\$^;}{\\'?]{6,50}".toRegex()

    fun getEmail() = EMAIL
    fun getPassword() = PASSWORD
    fun getPhone() = PHONE
    fun getPhoneFormatted() = PHONE_FORMATTED
}
