// Stand-in for play-services-wallet (not served): a result AutoResolveHelper can hand back in an Intent.
package com.google.android.gms.wallet;

import android.content.Intent;

public interface AutoResolvableResult {
    void putIntoIntent(Intent data);
}
