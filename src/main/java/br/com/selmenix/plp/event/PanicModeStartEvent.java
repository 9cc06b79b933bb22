/*
 * An empty class; receivers tell this event apart by type alone.
 */
package br.com.selmenix.plp.event;

public class PanicModeStartEvent {
}
