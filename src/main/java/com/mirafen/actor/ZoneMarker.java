package com.mirafen.actor;

/**
 * The zone marker (id 50): a zone like ZoneTrigger's.
 */
final class ZoneMarker extends ZoneTrigger {
}
