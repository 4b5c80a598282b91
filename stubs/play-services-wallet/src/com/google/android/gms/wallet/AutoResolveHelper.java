// Stand-in for com.google.android.gms:play-services-wallet (Google Pay), which is not served.
// Delivers the task's outcome to the activity's onActivityResult, as the library does.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(activity, t -> {
            Intent data = new Intent();
            // Failure here gives RESULT_ERROR with no Status extra, unlike the library, which
            // stores one for getStatusFromIntent.
            int result = RESULT_ERROR;
            if (t.isSuccessful()) {
                data.putExtra(PaymentData.EXTRA, t.getResult().toJson());
                result = Activity.RESULT_OK;
            }
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, requestCode, result, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
