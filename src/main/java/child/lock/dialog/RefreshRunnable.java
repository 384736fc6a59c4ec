package child.lock.dialog;

/**
 * Polls the lock state; posted on the main thread by the dialog. Polling ends once the dialog is
 * no longer showing.
 */
public class RefreshRunnable implements Runnable {

  public final ChildLockDialog dialog;

  public RefreshRunnable(ChildLockDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    if (dialog.isShowing()) {
      dialog.queryState();
    }
  }
}
