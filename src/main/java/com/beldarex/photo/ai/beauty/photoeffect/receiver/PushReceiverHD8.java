/*
 * Overrides PushReceiver's launch-intent hook so the intent it builds opens
 * PhotoEffectSplashActivity from the given context.
 */
package com.beldarex.photo.ai.beauty.photoeffect.receiver;

import android.content.Context;
import android.content.Intent;

import com.beldarex.photo.ai.beauty.photoeffect.activity.PhotoEffectSplashActivity;
import com.obravia.baseapp.receiver.PushReceiver;

public class PushReceiverHD8 extends PushReceiver {
    @Override
    public Intent createLaunchIntent(Context ctx) {
        return new Intent(ctx, PhotoEffectSplashActivity.class);
    }
}
