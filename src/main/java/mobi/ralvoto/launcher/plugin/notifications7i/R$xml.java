package mobi.ralvoto.launcher.plugin.notifications7i;

/**
 * The only xml resource: 2131034112 is 0x7f050000, entry 0.
 */
public final class R$xml
{
  public static final int ralvoto_notifications_service_config = 2131034112;
}
