// Stand-in for Play Games Services v2 (not served from Maven Central): a local sign-in flag that signIn() sets.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    public static boolean signedIn;

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(signedIn));
    }

    public Task<AuthenticationResult> signIn() {
        signedIn = true;
        return Tasks.forResult(new AuthenticationResult(true));
    }
}
