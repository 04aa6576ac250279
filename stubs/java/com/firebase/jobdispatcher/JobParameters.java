// Stand-in for Firebase JobDispatcher (not served by any registry): only the members the project calls.
package com.firebase.jobdispatcher;

import android.os.Bundle;

/** What a job was scheduled with, handed to JobService.onStartJob. */
public interface JobParameters {
    String getTag();

    Bundle getExtras();
}
