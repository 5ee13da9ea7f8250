package mobi.ralvoto.notificationsclient;

/**
 * Hears the foreground-package changes a bound service relays to this client.
 */
public interface PackageChangeListener {
    public void onPackageChanged(String oldPackage, String newPackage);
}
