package com.b.a;

import java.util.Map;

/** Stand-in for the TV-tracking SDK's tracker: takes its configuration, the TV plugin start and the screens sent. */
public class cr {

    cr() {
    }

    public void a(Map<String, Object> config, boolean sync, bt callback) {
        callback.a();
    }

    public Tv l() {
        return new Tv();
    }

    public Screens i() {
        return new Screens();
    }

    public class Tv {
        public void a(String initializer, int timeframe) {
        }
    }

    public class Screens {
        public Screen a(String name) {
            return new Screen();
        }
    }

    public class Screen {
        public void b() {
        }
    }
}
