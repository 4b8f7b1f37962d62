package info.bks.menu.saralrogopchar;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
