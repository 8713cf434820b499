package listener;

/**
 * Told when the splash work (the first-install report) is done.
 */
public interface InitSplashListener {
    /**
     * Takes no arguments, so success and failure of the report are not told apart.
     */
    void onInitFinish();
}
