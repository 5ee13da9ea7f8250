/*
 * Callbacks that FullVersionVerifier invokes on every registered listener after it records a
 * verified or unverified result.
 */
package mobi.ralvoto.notifications.verify;

public abstract interface VerifyStateListener
{
  public abstract void onFullVersionActivated();

  public abstract void onFullVersionDeactivated();
}
