/*
 * Shares one Otto Bus instance app-wide through a static getter.
 */
package br.com.selmenix.plp;

import com.squareup.otto.Bus;

public class PLPBus {
    private PLPBus() {
    }

    private static Bus bus = new Bus();

    public static Bus get() {
        return bus;
    }
}
