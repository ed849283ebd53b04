package com.mirafen.actor;

/**
 * A hazard dressed as a power-up (id 166): an EventActor with its own image.
 */
final class SpecialPowerUp extends EventActor {
}
