package mobi.ralvoto.launcher.plugin.notifications7i;

/**
 * The only menu id: 2131492864 is 0x7f0c0000, type 0x0c, entry 0.
 */
public final class R$menu
{
  public static final int activity_apitest = 2131492864;
}
