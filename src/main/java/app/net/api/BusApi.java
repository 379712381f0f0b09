package app.net.api;

import k.g0;

import m.d_2;
import m.l0.e;
import m.l0.u;

/**
 * Holder.INSTANCE is one shared object, and Holder.service stays null until assigned.
 */
public interface BusApi {
    final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static BusApi service;
    }
    Holder holder = Holder.INSTANCE;

    @e
    d_2<g0> fetchUrl(@u String url);
}
