// Plain stand-in for the old Vungle publisher SDK, which is not served: only the members the game
// calls. The stand-in VunglePub does not read it.
package com.vungle.publisher;

public class AdConfig {

    /**
     * Stores nothing, unlike the SDK's AdConfig, whose setters keep their value.
     */
    public void setPlacement(String placement) {
    }

    public void setIncentivized(boolean incentivized) {
    }
}
