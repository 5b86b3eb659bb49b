// Stand-in for the AppLovin mediation adapter (not rebuilt here): its extras bundle.
package com.applovin.mediation;

import android.os.Bundle;

public final class AppLovinExtras {

    private AppLovinExtras() {
    }

    public static final class Builder {

        private final Bundle extras = new Bundle();

        public Builder setMuteAudio(boolean muteAudio) {
            extras.putBoolean("mute_audio", muteAudio);
            return this;
        }

        public Bundle build() {
            return extras;
        }
    }
}
