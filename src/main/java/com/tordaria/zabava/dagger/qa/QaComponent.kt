/*
 * Declares a member-less interface that offers no inject methods.
 */
package com.tordaria.zabava.dagger.qa

interface QaComponent
