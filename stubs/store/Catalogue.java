package store;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;
import java.util.Map;

/**
 * The one product catalogue of the store stand-ins (Play Billing, HMS IAP): the products of the
 * game's ku_pay_list and its monthly subscription, each with its title, price and currency. An id
 * outside it is unknown to them, as to a store.
 */
public final class Catalogue {
    private static final Map<String, Product> PRODUCTS = Map.of(
            "tgbtctw_gems_60", new Product("tgbtctw_gems_60", "60 Gems", "0.99", false),
            "tgbtctw_gems_300", new Product("tgbtctw_gems_300", "300 Gems", "4.99", false),
            "tgbtctw_gems_980", new Product("tgbtctw_gems_980", "980 Gems", "14.99", false),
            "tgbtctw_vip_month", new Product("tgbtctw_vip_month", "Monthly VIP", "4.99", true));

    private Catalogue() {
    }

    /** The product of that id, or null when the store does not sell it. */
    public static Product get(String id) {
        return PRODUCTS.get(id);
    }

    public static final class Product {
        public final String id;
        public final String title;
        public final String price;
        public final String currency = "USD";
        public final boolean subscription;

        private Product(String id, String title, String price, boolean subscription) {
            this.id = id;
            this.title = title;
            this.price = price;
            this.subscription = subscription;
        }

        /** The price in millionths of the currency unit. */
        public long micros() {
            return new BigDecimal(price).movePointRight(6).longValueExact();
        }

        /** The price as shown, such as "$0.99". */
        public String formatted() {
            return Currency.getInstance(currency).getSymbol(Locale.US) + price;
        }
    }
}
