package com.tordaria.zabava.dagger.terms

/**
 * No members are declared, so the interface imposes no contract.
 */
interface TermsComponent
