package com.tordaria.zabava.dagger.billing

interface BillingComponent
