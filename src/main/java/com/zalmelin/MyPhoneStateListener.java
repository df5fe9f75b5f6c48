/*
 * Stops read-aloud playback through AppUIUtil as soon as the phone starts ringing, ignoring any
 * error so the call-state callback never throws.
 */
package com.zalmelin;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zalmelin.prgutil.AppUIUtil;

public class MyPhoneStateListener extends PhoneStateListener {

    private boolean isPlayed = false;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Only the ringing state is handled, so idle and off-hook changes leave reading untouched.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING: // stop reading aloud on an incoming call
                try {
                    isPlayed = false;
                    AppUIUtil.stopReading();
                } catch (Throwable ignored) {
                }
                break;
        }
    }
}
