package com.tordaria.zabava.dagger.authorization

interface AuthorizationComponent
