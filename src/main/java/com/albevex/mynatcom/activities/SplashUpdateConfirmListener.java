package com.albevex.mynatcom.activities;

/** The update dialog's Update button on Splash: opens the store page (UpdateConfirmListener). */
final class SplashUpdateConfirmListener extends UpdateConfirmListener {

    SplashUpdateConfirmListener(SplashActivity activity) {
        super(activity, activity.updateDialog);
    }
}
