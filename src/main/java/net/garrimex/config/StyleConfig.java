package net.garrimex.config;

public class StyleConfig {
    public static class Theme {
        /**
         * Mutable statics, so a change applies to every later read.
         */
        public static String textColor = "#333333";
        public static String iconColor = "#3F51B5";
        public static float scale = 1.0f;
    }
}
