package com.tordaria.zabava.dagger.search

/**
 * No members are declared; the type alone is what it offers.
 */
interface SearchComponent
