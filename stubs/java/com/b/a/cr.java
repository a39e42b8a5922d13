package com.b.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the TV-tracking SDK's tracker: records its configuration, the TV plugin start and the screens sent. */
public class cr {
    public Map<String, Object> config;
    public String tvInitializer;
    public int tvTimeframe;
    public final List<String> sentScreens = new ArrayList<String>();

    cr() {
    }

    public void a(Map<String, Object> config, boolean sync, bt callback) {
        this.config = config;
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
            tvInitializer = initializer;
            tvTimeframe = timeframe;
        }
    }

    public class Screens {
        public Screen a(String name) {
            return new Screen(name);
        }
    }

    public class Screen {
        private final String name;

        Screen(String name) {
            this.name = name;
        }

        public void b() {
            sentScreens.add(name);
        }
    }
}
