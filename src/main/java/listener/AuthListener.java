/*
 * Callback pair for a confirm-or-cancel choice, one method per outcome.
 */
package listener;

public interface AuthListener {
    public void onConfirm();

    public void onCancel();
}
