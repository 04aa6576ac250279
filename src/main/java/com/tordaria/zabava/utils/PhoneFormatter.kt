/*
 * Masks a phone number down to its last four digits after dropping non-digits, so "8 912
 * 345-67-89" becomes "+7 (xxx) xxx-67-89"; it needs at least four digits.
 */
package com.tordaria.zabava.utils

object PhoneFormatter {

    fun formatPhone(phone: String): String {
        val builder = StringBuilder()
        phone.forEach {
            if (it.isDigit()) builder.append(it)
        }
        val digits = builder.toString()
        val firstPart = digits.substring(digits.length - 4, digits.length - 2)
        val secondPart = digits.substring(digits.length - 2, digits.length)
        return String.format("+7 (xxx) xxx-%s-%s", firstPart, secondPart)
    }
}
