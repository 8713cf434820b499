/*
 * Callback pair for a toggle turning on or off, each receiving the toggle value.
 */
package listener;

public interface ToggleListener {
    public void onToggleOn(Boolean toggle);

    public void onToggleOff(Boolean toggle);
}
