/*
 * Empty interface: declares no members and extends no other type.
 */
package com.tordaria.zabava.dagger.v2

interface CoreAppComponent
