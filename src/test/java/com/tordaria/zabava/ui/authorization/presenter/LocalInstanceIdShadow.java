package com.tordaria.zabava.ui.authorization.presenter;

import com.google.firebase.iid.FirebaseInstanceId;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * The device's instance id for the login tests: deleting it asks Play services, which a test
 * machine lacks, so here the deletion is done at once and nothing else is started.
 */
@Implements(FirebaseInstanceId.class)
public class LocalInstanceIdShadow {

    @Implementation
    protected static FirebaseInstanceId getInstance() {
        return Shadow.newInstanceOf(FirebaseInstanceId.class);
    }

    @Implementation
    protected void deleteInstanceId() {
    }
}
