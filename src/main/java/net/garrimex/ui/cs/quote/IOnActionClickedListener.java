package net.garrimex.ui.cs.quote;

/**
 * Told which action was tapped, by its integer code.
 */
public interface IOnActionClickedListener {
    void onActionClicked(int code);
}
