package br.com.solvovia.diskcook.presentation;

import static br.com.solvovia.diskcook.presentation.AddressTestSupport.call;
import static org.junit.Assert.assertEquals;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.login.LoginWebService;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.menu.CategoryMenu;
import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.PaymentOrder;
import com.miretec.webservice.model.order.RestaurantOrder;
import com.miretec.webservice.model.restaurant.PaymentOption;
import com.miretec.webservice.model.restaurant.PaymentType;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.util.JSONUtils;

import java.util.ArrayList;
import java.util.Arrays;

/** An order placed earlier by the logged user, through the same checkout call the payment screen makes. */
final class OrdersTestSupport {

    static Order placeOrder(long restaurantId, String itemCode, Address address) throws Exception {
        LoginWebService client = new LoginWebService(DiskCookApplication.getInstance());
        ItemMenu dish = null;
        for (CategoryMenu category : JSONUtils.getList("menu", CategoryMenu.class, call(client.fetchMenu(restaurantId)).getData())) {
            for (ItemMenu item : category.getItens()) {
                if (item.getCode().equals(itemCode)) {
                    dish = item;
                }
            }
        }
        Restaurant restaurant = new Restaurant();
        restaurant.setId(restaurantId);
        RestaurantOrder restaurantOrder = new RestaurantOrder();
        restaurantOrder.setRestaurant(restaurant);
        restaurantOrder.setItens(new ArrayList<>(Arrays.asList(new ItemOrder(dish))));
        Order order = new Order();
        order.setTogo(false);
        order.setAddress(address);
        order.setRestaurantOrder(new ArrayList<>(Arrays.asList(restaurantOrder)));
        // Cash, as the payment screen offers it.
        PaymentOrder payment = new PaymentOrder();
        for (PaymentType type : JSONUtils.getList("paymentOptions", PaymentType.class, call(client.getPaymentOptions(order)).getData())) {
            for (PaymentOption option : type.getPaymentOptions()) {
                if (option.getCode().equals("DIN")) {
                    payment.setPaymentOption(option);
                }
            }
        }
        order.setPayment(new ArrayList<>(Arrays.asList(payment)));
        JSONResponse reply = call(client.checkout(order));
        assertEquals("00", reply.getCode());
        return JSONUtils.getObject("orderCheckout", Order.class, reply.getData());
    }
}
