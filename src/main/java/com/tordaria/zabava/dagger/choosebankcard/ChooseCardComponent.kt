/*
 * Declares an empty interface with no inject targets or other members.
 */
package com.tordaria.zabava.dagger.choosebankcard

interface ChooseCardComponent
