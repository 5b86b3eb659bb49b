// Stand-in for the AppLovin mediation adapter (not rebuilt here): the key of its extras.
package com.applovin.mediation;

public final class ApplovinAdapter {
}
