/*
 * Part of the stand-in for the Welvitec REST backend (see WelvitecBackend): /Order/... calls of OrderRestServiceRx
 * (quote, vouchers, submit, status, cancel, rating, history) and /Payment/... calls of PaymentRestServiceRx
 * (cash and card accounts, default, delete).
 */
package ie.welvitec.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ie.welvitec.stub.backend.BackendState.Account;
import ie.welvitec.stub.backend.BackendState.Order;
import ie.welvitec.stub.backend.BackendState.OrderLine;
import ie.welvitec.stub.backend.BackendState.PaymentAccount;
import ie.welvitec.stub.backend.WelvitecBackend.Call;
import ie.welvitec.stub.backend.WelvitecBackend.Fail;

import static ie.welvitec.stub.backend.BackendState.ORDER_CANCELLED;
import static ie.welvitec.stub.backend.BackendState.ORDER_CREATED;
import static ie.welvitec.stub.backend.BackendState.ORDER_AWAITING_AUTHORISATION;
import static ie.welvitec.stub.backend.BackendState.ORDER_PLACED;
import static ie.welvitec.stub.backend.BackendState.round;
import static ie.welvitec.stub.backend.RestaurantRoutes.DELIVERY;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(WelvitecBackend b) {
        b.route("GET", "/Order/CurrentMenuVersionGuid", c -> {
            JsonObject r = c.state.restaurantByPhysicalId(c.intQuery("physicalRestaurantId", 0));
            if (r == null) throw new Fail("This restaurant is not available");
            JsonObject version = new JsonObject();
            version.addProperty("MenuId", r.get("MenuId").getAsString());
            version.addProperty("VersionGuid", c.state.menu(r.get("MenuId").getAsString()).get("VersionGuid").getAsString());
            return version;
        });
        b.route("POST", "/Order/CreateOrder", OrderRoutes::createOrder);
        b.route("POST", "/Order/ApplyVoucherCode", OrderRoutes::applyVoucher);
        b.route("POST", "/Order/SubmitOrder", OrderRoutes::submitOrder);
        b.route("GET", "/Payment/Authorise3DS", c -> { // the bank's page the user opens in the browser, and confirms
            Order order = c.state.orders.get(c.intQuery("orderId", 0));
            if (order == null || order.state != ORDER_AWAITING_AUTHORISATION) throw new Fail("Nothing to authorise");
            order.state = ORDER_PLACED;
            order.updatedAt = System.currentTimeMillis();
            return "Payment authorised";
        });
        b.route("PUT", "/Order/CancelOrder", c -> {
            Order order = ownOrder(c, c.intQuery("orderId", 0));
            long periodMs = order.restaurant.get("CancelOrderPeriodSeconds").getAsLong() * 1000;
            if (order.state != ORDER_PLACED || System.currentTimeMillis() - order.placedAt > periodMs) {
                throw new Fail("Sorry, the order can no longer be cancelled");
            }
            order.state = ORDER_CANCELLED;
            order.updatedAt = System.currentTimeMillis();
            if (order.voucher != null) c.requireAccount().usedVoucherCodes.remove(order.voucher.get("Code").getAsString());
            return null;
        });
        b.route("GET", "/Order/OrderStatus", c -> {
            Order order = ownOrder(c, Integer.parseInt(c.requireQuery("orderId")));
            JsonObject status = new JsonObject();
            status.addProperty("OrderId", order.id);
            status.addProperty("OrderState", order.state);
            return status;
        });
        b.route("GET", "/Order/Orders", c -> {
            Account account = c.requireAccount();
            String stateFilter = c.query("orderState");
            List<Order> mine = new ArrayList<>();
            for (Order o : c.state.orders.values()) {
                if (o.userId == account.userId && o.state != ORDER_CREATED
                        && (stateFilter == null || stateFilter.isEmpty() || o.state == Integer.parseInt(stateFilter))) mine.add(0, o);
            }
            int skip = Math.min(c.intQuery("skip", 0), mine.size());
            int count = c.intQuery("count", mine.size());
            JsonArray out = new JsonArray();
            for (Order o : mine.subList(skip, Math.min(mine.size(), skip + count))) out.add(previousOrder(c.state, o));
            return out;
        });
        b.route("GET", "/Order/PreviousOrder", c -> previousOrder(c.state, ownOrder(c, c.intQuery("orderId", 0))));
        b.route("PUT", "/Order/Rate", c -> {
            Order order = ownOrder(c, c.intQuery("orderId", 0));
            int rating = c.intQuery("rating", 0);
            if (order.state != ORDER_PLACED) throw new Fail("Only placed orders can be rated");
            if (rating < 1 || rating > 5) throw new Fail("The rating must be between 1 and 5");
            order.rating = rating;
            order.updatedAt = System.currentTimeMillis();
            return null;
        });

        b.route("GET", "/Payment/PaymentAccounts", c -> {
            Account account = c.requireAccount();
            JsonArray out = new JsonArray();
            for (PaymentAccount p : c.state.paymentAccounts.values()) {
                if (p.userId == account.userId && p.listed) out.add(paymentAccount(p));
            }
            return out;
        });
        b.route("POST", "/Payment/CardPaymentAccount", OrderRoutes::addCard);
        b.route("PUT", "/Payment/DefaultPaymentAccount/{id}", c -> {
            PaymentAccount chosen = ownPaymentAccount(c, c.intPath("id"));
            for (PaymentAccount p : c.state.paymentAccounts.values()) if (p.userId == chosen.userId) p.isDefault = p == chosen;
            return null;
        });
        b.route("DELETE", "/Payment/PaymentAccount/{id}", c -> {
            PaymentAccount p = ownPaymentAccount(c, c.intPath("id"));
            if (!p.removable) throw new Fail("This payment method cannot be removed");
            c.state.paymentAccounts.remove(p.id);
            if (p.isDefault) {
                for (PaymentAccount other : c.state.paymentAccounts.values()) {
                    if (other.userId == p.userId && other.isCash()) other.isDefault = true;
                }
            }
            return null;
        });
    }

    // ---- orders

    private static Order ownOrder(Call c, int orderId) {
        Account account = c.requireAccount();
        Order order = c.state.orders.get(orderId);
        if (order == null || order.userId != account.userId) throw new Fail("This order does not exist");
        return order;
    }

    /** Creates an order from the basket and prices it: items with options, delivery and processing fees, tip, voucher. */
    private static Object createOrder(Call c) {
        Account account = c.requireAccount();
        JsonObject body = c.json();
        int deliveryType = body.get("DeliveryType").getAsInt();
        JsonObject r = null;
        if (has(body, "VirtualRestaurantId")) r = c.state.restaurantByVirtualId(body.get("VirtualRestaurantId").getAsLong());
        if (r == null && has(body, "PhysicalRestaurantId")) r = c.state.restaurantByPhysicalId(body.get("PhysicalRestaurantId").getAsLong());
        if (r == null || !r.get(deliveryType == DELIVERY ? "DeliveryEnabled" : "PickupEnabled").getAsBoolean()) {
            throw new Fail("This restaurant is not available");
        }
        Order order = new Order();
        order.userId = account.userId;
        order.restaurant = r;
        order.deliveryType = deliveryType;
        order.createdAt = order.updatedAt = System.currentTimeMillis();

        if (deliveryType == DELIVERY) {
            BackendState.Location location = c.state.locations.get(has(body, "DeliveryLocationId") ? body.get("DeliveryLocationId").getAsInt() : 0);
            if (location == null || (location.userId != null && location.userId != account.userId)) {
                throw new Fail("Please choose a delivery address");
            }
            order.deliveryLocationId = location.id;
            order.latitude = location.latitude;
            order.longitude = location.longitude;
            double distance = BackendState.distanceKm(location.latitude, location.longitude,
                    r.get("Latitude").getAsDouble(), r.get("Longitude").getAsDouble());
            if (distance > r.get("DeliveryRadiusKm").getAsDouble()) throw new Fail("Sorry, your address is outside this restaurant's delivery area");
            order.deliveryFee = r.get("IsFreeDelivery").getAsBoolean() ? 0.0 : r.get("DeliveryFee").getAsDouble();
        } else if (has(body, "UserLocation")) {
            JsonObject at = body.getAsJsonObject("UserLocation");
            order.latitude = at.get("Latitude").getAsDouble();
            order.longitude = at.get("Longitude").getAsDouble();
        }

        order.requestedTimeUtc = has(body, "RequestedDeliveryOrPickupTimeUtc") ? body.get("RequestedDeliveryOrPickupTimeUtc").getAsString() : null;
        if (order.requestedTimeUtc != null && !order.requestedTimeUtc.isEmpty()) {
            if (!c.state.isValidPreOrderTime(r, order.requestedTimeUtc)) throw new Fail("Sorry, this time is no longer available");
        } else if (!c.state.isOpen(r, c.state.now(r))) {
            throw new Fail("Sorry, the restaurant is closed. Please choose a time to pre-order");
        }
        order.pickupLocationType = has(body, "PickupLocationType") ? body.get("PickupLocationType").getAsInt() : null;
        order.pickupLocationId = has(body, "pickupLocationId") ? body.get("pickupLocationId").getAsInt() : null;

        JsonObject menu = c.state.menu(r.get("MenuId").getAsString());
        JsonArray items = body.getAsJsonArray("OrderItemVms");
        if (items == null || items.size() == 0) throw new Fail("Your basket is empty");
        for (JsonElement e : items) order.lines.add(line(c.state, menu, e.getAsJsonObject()));
        order.subtotal = round(order.lines.stream().mapToDouble(l -> l.priceWithOptions).sum());
        double minimum = r.get("MinimumOrder").getAsDouble();
        if (order.subtotal < minimum) throw new Fail(String.format("The minimum order for this restaurant is %.2f", minimum));

        order.tip = has(body, "TipAmount") ? Math.max(0, round(body.get("TipAmount").getAsDouble())) : 0.0;
        if (has(body, "PaymentAccountId")) {
            PaymentAccount payment = ownPaymentAccount(c, body.get("PaymentAccountId").getAsInt());
            order.paymentAccountId = payment.id;
        }
        price(c.state, order);
        if (account.pendingVoucherCode != null) {
            JsonObject voucher = voucher(c.state, account.pendingVoucherCode);
            if (voucher != null && voucherProblem(r, order, voucher, account) == null) applyVoucherTo(order, voucher);
        }
        order.id = c.state.newOrderId();
        c.state.orders.put(order.id, order);

        JsonObject response = new JsonObject();
        response.addProperty("OrderId", order.id);
        response.add("VoucherBasketItems", order.voucher == null ? null : voucherItems(order));
        return response;
    }

    private static OrderLine line(BackendState state, JsonObject menu, JsonObject item) {
        long itemId = item.get("MenuItemId").getAsLong();
        JsonObject menuItem = state.menuItem(menu, itemId);
        if (menuItem == null || menuItem.get("IsDeleted").getAsBoolean()) throw new Fail("An item in your basket is no longer on the menu");
        if (!menuItem.get("IsAvailable").getAsBoolean()) throw new Fail(menuItem.get("Name").getAsString() + " is not available at the moment");
        OrderLine line = new OrderLine();
        line.menuItemId = itemId;
        line.name = menuItem.get("Name").getAsString();
        line.price = menuItem.get("Price").getAsDouble();
        line.priceWithOptions = line.price;
        List<Long> chosen = new ArrayList<>();
        if (has(item, "MenuItemOptionSetItemIds")) for (JsonElement id : item.getAsJsonArray("MenuItemOptionSetItemIds")) chosen.add(id.getAsLong());
        Map<Long, Integer> perSet = new HashMap<>();
        for (Long optionId : chosen) {
            boolean found = false;
            for (JsonElement set : menuItem.getAsJsonArray("MenuItemOptionSets")) {
                for (JsonElement o : set.getAsJsonObject().getAsJsonArray("MenuItemOptionSetItems")) {
                    JsonObject option = o.getAsJsonObject();
                    if (option.get("MenuItemOptionSetItemId").getAsLong() != optionId) continue;
                    if (!option.get("IsAvailable").getAsBoolean() || option.get("IsDeleted").getAsBoolean()) {
                        throw new Fail(option.get("Name").getAsString() + " is not available at the moment");
                    }
                    found = true;
                    perSet.merge(set.getAsJsonObject().get("MenuItemOptionSetId").getAsLong(), 1, Integer::sum);
                    line.options.add(new Object[]{optionId, option.get("Name").getAsString(), option.get("Price").getAsDouble()});
                    line.priceWithOptions += option.get("Price").getAsDouble();
                }
            }
            if (!found) throw new Fail("An option of " + line.name + " is no longer on the menu");
        }
        for (JsonElement s : menuItem.getAsJsonArray("MenuItemOptionSets")) {
            JsonObject set = s.getAsJsonObject();
            if (set.get("IsDeleted").getAsBoolean()) continue;
            int count = perSet.getOrDefault(set.get("MenuItemOptionSetId").getAsLong(), 0);
            if (count < set.get("MinSelectCount").getAsInt() || count > set.get("MaxSelectCount").getAsInt()) {
                throw new Fail("Please choose the " + set.get("Name").getAsString() + " of " + line.name);
            }
        }
        line.priceWithOptions = round(line.priceWithOptions);
        if (has(item, "ConcessionStoreId")) {
            for (JsonElement cs : menu.getAsJsonArray("ConcessionStores")) {
                if (cs.getAsJsonObject().get("ConcessionStoreId").getAsString().equals(item.get("ConcessionStoreId").getAsString())) {
                    line.concessionStore = cs.getAsJsonObject();
                }
            }
        }
        return line;
    }

    /** Processing fee of the payment account's kind (percent of the food plus a fixed part). */
    private static void price(BackendState state, Order order) {
        PaymentAccount payment = state.paymentAccounts.get(order.paymentAccountId);
        order.processingFee = 0;
        if (payment != null) {
            String kind = payment.isCash() ? "Cash" : "Card";
            double percent = order.restaurant.get("PercentFee" + kind + "OrdersChargedToCustomerIncludingVat").getAsDouble();
            double fixed = order.restaurant.get("FixedFee" + kind + "OrdersChargedToCustomerIncludingVat").getAsDouble();
            order.processingFee = round(order.subtotal * percent / 100.0 + fixed);
        }
    }

    private static JsonObject voucher(BackendState state, String code) {
        for (JsonElement v : state.data.getAsJsonArray("Vouchers")) {
            if (v.getAsJsonObject().get("Code").getAsString().equalsIgnoreCase(code.trim())) return v.getAsJsonObject();
        }
        return null;
    }

    private static String voucherProblem(JsonObject restaurant, Order order, JsonObject voucher, Account account) {
        if (!restaurant.get("AllowVouchers").getAsBoolean()) return "Vouchers cannot be used at this restaurant";
        if (voucher.get("SingleUse").getAsBoolean() && account.usedVoucherCodes.contains(voucher.get("Code").getAsString())) {
            return "You have already used this voucher";
        }
        if (order.subtotal < voucher.get("MinimumOrder").getAsDouble()) {
            return String.format("This voucher needs an order of at least %.2f", voucher.get("MinimumOrder").getAsDouble());
        }
        return null;
    }

    private static void applyVoucherTo(Order order, JsonObject voucher) {
        order.voucher = voucher;
        double discount = has(voucher, "FlatAmount") ? voucher.get("FlatAmount").getAsDouble()
                : order.subtotal * voucher.get("Percentage").getAsDouble() / 100.0;
        order.voucherAmount = -round(Math.min(discount, order.subtotal));
    }

    private static JsonArray voucherItems(Order order) {
        JsonObject item = new JsonObject();
        item.add("Name", order.voucher.get("Name"));
        item.add("Description", order.voucher.get("Description"));
        item.addProperty("Amount", order.voucherAmount);
        item.addProperty("TaxAmount", 0.0);
        JsonArray items = new JsonArray();
        items.add(item);
        return items;
    }

    private static Object applyVoucher(Call c) {
        Account account = c.requireAccount();
        Order order = ownOrder(c, c.intQuery("orderId", 0));
        if (order.state != ORDER_CREATED) throw new Fail("This order has already been placed");
        JsonObject voucher = voucher(c.state, c.requireQuery("voucherCode"));
        if (voucher == null) throw new Fail("This voucher code is not valid");
        String problem = voucherProblem(order.restaurant, order, voucher, account);
        if (problem != null) throw new Fail(problem);
        int paymentAccountId = c.intQuery("paymentAccountId", 0);
        if (paymentAccountId != 0) {
            order.paymentAccountId = ownPaymentAccount(c, paymentAccountId).id;
            price(c.state, order);
        }
        applyVoucherTo(order, voucher);
        account.pendingVoucherCode = voucher.get("Code").getAsString();
        return voucherItems(order);
    }

    private static Object submitOrder(Call c) {
        Account account = c.requireAccount();
        Order order = ownOrder(c, c.intQuery("orderId", 0));
        if (order.state != ORDER_CREATED) throw new Fail("This order has already been placed");
        int paymentAccountId = c.intQuery("paymentAccountId", order.paymentAccountId);
        PaymentAccount payment = ownPaymentAccount(c, paymentAccountId);
        JsonObject r = order.restaurant;
        if (payment.isCash() ? !r.get("AcceptCashOrders").getAsBoolean() : !r.get("AcceptCardOrders").getAsBoolean()) {
            throw new Fail("This restaurant does not accept this payment method");
        }
        if (order.requestedTimeUtc == null && !c.state.isOpen(r, c.state.now(r))) throw new Fail("Sorry, the restaurant has just closed");
        order.paymentAccountId = payment.id;
        price(c.state, order);
        order.chefNotes = c.query("chefNotes");
        // A card whose issuer asks for 3-D Secure (Stripe's test card 4000 0027 6000 3184): placed once the user authorises it
        boolean authorise = "400000".equals(payment.bin) && payment.description.endsWith("3184");
        order.state = authorise ? ORDER_AWAITING_AUTHORISATION : ORDER_PLACED;
        order.placedAt = order.updatedAt = System.currentTimeMillis();
        if (order.deliveryType != DELIVERY) order.pickupCode = String.format("%03d", order.id % 1000);
        if (order.voucher != null) {
            account.usedVoucherCodes.add(order.voucher.get("Code").getAsString());
            account.pendingVoucherCode = null;
        }
        if (!payment.listed) c.state.paymentAccounts.remove(payment.id); // a card used once is forgotten after the order
        System.out.println("[order] " + order.id + " placed at " + r.get("Name").getAsString() + ", total " + order.total());

        JsonObject response = new JsonObject();
        response.addProperty("OrderId", order.id);
        response.add("DeliveryTimeEstimateMinutes", r.get("DeliveryTimeEstimateMinutes"));
        response.addProperty("DisplayTipControl", false);
        response.addProperty("DisplayRateAppControl", true);
        response.add("CancelOrderPeriodSeconds", r.get("CancelOrderPeriodSeconds"));
        response.add("RestaurantName", r.get("Name"));
        response.addProperty("DeliveryType", order.deliveryType);
        response.addProperty("RedirectUri", authorise ? "http://" + c.exchange.getRequestHeaders().getFirst("Host") + "/Payment/Authorise3DS?orderId=" + order.id : null);
        response.addProperty("OrderPlacedMessage", "Thank you! Your order has been sent to " + r.get("Name").getAsString() + ".");
        response.addProperty("PickupCode", order.pickupCode);
        response.add("RestaurantAddress", r.get("PhysicalRestaurantAddress"));
        return response;
    }

    static JsonObject previousOrder(BackendState state, Order o) {
        JsonObject r = o.restaurant;
        JsonArray items = new JsonArray();
        for (OrderLine l : o.lines) {
            JsonObject item = new JsonObject();
            item.addProperty("Name", l.name);
            item.addProperty("Price", l.price);
            item.addProperty("MenuItemId", l.menuItemId);
            item.addProperty("PriceIncludingOptionSetItems", l.priceWithOptions);
            JsonArray options = new JsonArray();
            for (Object[] opt : l.options) {
                JsonObject option = new JsonObject();
                option.addProperty("MenuItemOptionId", (Long) opt[0]);
                option.addProperty("Name", (String) opt[1]);
                option.addProperty("Price", (Double) opt[2]);
                options.add(option);
            }
            item.add("PreviousOrderItemOptionVms", options);
            JsonObject menuItem = state.menuItem(state.menu(r.get("MenuId").getAsString()), l.menuItemId);
            item.addProperty("IsAvailable", menuItem != null && menuItem.get("IsAvailable").getAsBoolean());
            JsonObject store = null;
            if (l.concessionStore != null) {
                store = new JsonObject();
                store.add("ConcessionStoreId", l.concessionStore.get("ConcessionStoreId"));
                store.add("Name", l.concessionStore.get("Name"));
                store.add("ImageUrl", l.concessionStore.get("ImageUrl"));
                store.add("StoreDescription", l.concessionStore.get("Description"));
            }
            item.add("ConcessionStore", store);
            items.add(item);
        }
        if (o.voucher != null) {
            JsonObject item = new JsonObject();
            item.add("Name", o.voucher.get("Name"));
            item.addProperty("Price", o.voucherAmount);
            item.addProperty("MenuItemId", 0);
            item.addProperty("PriceIncludingOptionSetItems", o.voucherAmount);
            item.add("PreviousOrderItemOptionVms", new JsonArray());
            item.addProperty("IsAvailable", true);
            item.add("ConcessionStore", null);
            items.add(item);
        }
        PaymentAccount payment = state.paymentAccounts.get(o.paymentAccountId);
        BackendState.Location location = o.deliveryLocationId == null ? null : state.locations.get(o.deliveryLocationId);
        long time = o.placedAt != 0 ? o.placedAt : o.createdAt;
        JsonObject d = new JsonObject();
        d.add("PreviousOrderItemVms", items);
        d.addProperty("OrderId", o.id);
        d.add("IsoCurrency", r.get("IsoCurrency"));
        d.addProperty("DeliveryType", o.deliveryType);
        d.add("RestaurantName", r.get("Name"));
        d.addProperty("TipAmount", o.tip);
        d.addProperty("DeliveryAmount", o.deliveryFee);
        d.addProperty("TotalAmount", o.total());
        d.addProperty("TsUpdate", BackendState.dotNetDate(o.updatedAt));
        d.addProperty("UserRating", o.rating);
        d.addProperty("PaymentAccountDescription", payment == null ? null : payment.description);
        d.addProperty("TsOrderPlaced", BackendState.dotNetDate(time));
        d.addProperty("DeliveryLocationAddressString", location == null ? null : location.singleLine());
        JsonObject coordinates = new JsonObject();
        coordinates.addProperty("Latitude", o.latitude);
        coordinates.addProperty("Longitude", o.longitude);
        d.add("Coordinates", coordinates);
        d.addProperty("DeliveryLocationId", o.deliveryLocationId);
        d.add("VirtualRestaurantId", r.get("VirtualRestaurantId"));
        d.add("PhysicalRestaurantId", r.get("PhysicalRestaurantId"));
        d.addProperty("IsHiddenFromRecentOrdersList", o.state == ORDER_CANCELLED);
        d.addProperty("TimeOrder", time);
        d.addProperty("OrderState", o.state);
        d.addProperty("OnlineOrderingFee", o.processingFee);
        d.addProperty("TotalTax", 0.0);
        d.addProperty("PaymentAccountType", payment == null || payment.isCash() ? 1 : 2);
        return d;
    }

    /** A new account's earlier orders listed for its phone number in the data's PastOrders: one placed order per DaysAgo, oldest first. */
    static void seedPastOrders(BackendState state, Account account) {
        List<Order> past = new ArrayList<>();
        for (JsonElement e : state.data.getAsJsonArray("PastOrders")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("PhoneNumber").getAsString().equals(account.phoneNumber)) continue;
            JsonObject r = state.restaurantByPhysicalId(p.get("PhysicalRestaurantId").getAsLong());
            for (JsonElement days : p.getAsJsonArray("DaysAgo")) {
                Order order = new Order();
                order.userId = account.userId;
                order.restaurant = r;
                order.deliveryType = p.get("DeliveryType").getAsInt();
                order.latitude = r.get("Latitude").getAsDouble();
                order.longitude = r.get("Longitude").getAsDouble();
                for (JsonElement id : p.getAsJsonArray("MenuItemIds")) {
                    JsonObject item = new JsonObject();
                    item.add("MenuItemId", id);
                    order.lines.add(line(state, state.menu(r.get("MenuId").getAsString()), item));
                }
                order.subtotal = round(order.lines.stream().mapToDouble(l -> l.priceWithOptions).sum());
                for (PaymentAccount pa : state.paymentAccounts.values()) if (pa.userId == account.userId && pa.isCash()) order.paymentAccountId = pa.id;
                price(state, order);
                order.state = p.get("State").getAsInt();
                order.createdAt = order.placedAt = order.updatedAt = System.currentTimeMillis() - days.getAsLong() * 24 * 3600 * 1000;
                past.add(order);
            }
        }
        past.sort((a, b) -> Long.compare(a.placedAt, b.placedAt));
        for (Order order : past) {
            order.id = state.newOrderId();
            state.orders.put(order.id, order);
        }
    }

    // ---- payment accounts

    private static PaymentAccount ownPaymentAccount(Call c, int id) {
        Account account = c.requireAccount();
        PaymentAccount p = c.state.paymentAccounts.get(id);
        if (p == null || p.userId != account.userId) throw new Fail("Please choose a payment method");
        return p;
    }

    private static JsonObject paymentAccount(PaymentAccount p) {
        JsonObject o = new JsonObject();
        o.addProperty("PaymentAccountId", p.id);
        o.addProperty("CanRemoveFromCustomerView", p.removable);
        o.addProperty("IsDefaultPaymentMethod", p.isDefault);
        o.addProperty("PaymentAccountType", p.type);
        o.addProperty("Description", p.description);
        o.addProperty("UserId", p.userId);
        o.addProperty("Bin", p.bin);
        return o;
    }

    /** Adds a card from its details: number (Luhn), expiry, security code; a saved card becomes the default. */
    private static Object addCard(Call c) {
        Account account = c.requireAccount();
        JsonObject body = c.json();
        String number = AccountRoutes.string(body, "CardNumber");
        number = number == null ? "" : number.replaceAll("[\\s-]", "");
        if (!number.matches("^[0-9]{12,19}$") || !luhn(number)) throw new Fail("The card number is not valid");
        int month = body.get("ExpMonth").getAsInt();
        int year = body.get("ExpYear").getAsInt();
        if (year < 100) year += 2000;
        LocalDate today = LocalDate.now();
        if (month < 1 || month > 12 || year < today.getYear() || (year == today.getYear() && month < today.getMonthValue())) {
            throw new Fail("The card has expired");
        }
        String cvv = AccountRoutes.string(body, "Cvv");
        if (cvv == null || !cvv.matches("^[0-9]{3,4}$")) throw new Fail("The security code is not valid");
        boolean save = !has(body, "hasConsentToSaveCard") || body.get("hasConsentToSaveCard").getAsBoolean();

        PaymentAccount card = new PaymentAccount();
        card.id = c.state.newPaymentAccountId();
        card.userId = account.userId;
        card.type = "CardPaymentAccount";
        card.description = "Card ****" + number.substring(number.length() - 4);
        card.bin = number.substring(0, 6);
        card.removable = true;
        card.listed = save;
        if (save) {
            for (PaymentAccount p : c.state.paymentAccounts.values()) if (p.userId == account.userId) p.isDefault = false;
            card.isDefault = true;
        }
        c.state.paymentAccounts.put(card.id, card);
        return card.id;
    }

    static boolean luhn(String number) {
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }
}
