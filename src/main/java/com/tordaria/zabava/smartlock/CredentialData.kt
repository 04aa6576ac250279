/*
 * Immutable credential as emitted by SmartLockManager; password and account type may be null.
 */
package com.tordaria.zabava.smartlock

data class CredentialData(val id: String,
                          val password: String?,
                          val accountType: String?)
