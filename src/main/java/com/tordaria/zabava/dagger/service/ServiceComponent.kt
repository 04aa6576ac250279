package com.tordaria.zabava.dagger.service

/**
 * Declares nothing, so any class may implement it at no cost.
 */
interface ServiceComponent
