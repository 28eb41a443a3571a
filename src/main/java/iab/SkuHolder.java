package iab;

/**
 * The product id of the plan chosen on the premium screen: the purchase flow buys it and the
 * acknowledgement grants by it.
 */
public final class SkuHolder {
    public static String sku = "";

    private SkuHolder() {
    }
}
