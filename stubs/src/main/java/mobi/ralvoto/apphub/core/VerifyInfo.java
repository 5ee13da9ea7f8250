// replaces mobi.ralvoto.apphub.core.VerifyInfo (outside code)
package mobi.ralvoto.apphub.core;

public class VerifyInfo {
    public String detailUrl;
    public String purchaseUrl;
}
