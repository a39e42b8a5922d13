/*
 * Unit tests that pin down several app rules: CPF and CNPJ check-digit validation, Brazilian
 * currency and MD5 text output, the order of three restaurant comparators, and order age in whole
 * hours. Restaurants are built from JSON through JSONUtils and sorted on copies, so one shared
 * list can feed every comparator assertion.
 */
package br.com.solvovia.diskcook.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.solvovia.diskcook.mechanism.DocumentValidator;

import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.util.JSONUtils;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FormatAndOrderRulesTest {

    @Test
    public void cpfAndCnpjCheckDigits() {
        assertTrue(DocumentValidator.isValidCpf("529.982.247-25"));
        // Changing only the last check digit must fail. A CPF made of one repeated digit must also
        // fail, even though its check digits come out right.
        assertFalse(DocumentValidator.isValidCpf("529.982.247-24"));
        assertFalse(DocumentValidator.isValidCpf("111.111.111-11"));
        assertFalse(DocumentValidator.isValidCpf(null));
        assertTrue(DocumentValidator.isValidCnpj("11.222.333/0001-81"));
        // As with the CPF, changing just the final check digit makes the valid CNPJ invalid.
        assertFalse(DocumentValidator.isValidCnpj("11.222.333/0001-82"));
        // The payment screen accepts either document in the same field.
        assertFalse(DocumentValidator.isValidCnpj("529.982.247-25"));
    }

    @Test
    public void currencyAndMd5Output() {
        // The expected text has a non-breaking space after R$, a dot between thousands and a comma
        // before the decimals, and 1234.5 is padded to two places.
        assertEquals("R$\u00a01.234,50", TextFormatter.formatCurrency(new BigDecimal("1234.5")));
        // Both methods must give the same text for the same BigDecimal.
        assertEquals(TextFormatter.formatCurrency(new BigDecimal("7")), TextFormatter.formatDecimalCurrency(new BigDecimal("7")));
        assertEquals("R$\u00a00,00", TextFormatter.formatCurrency(0d));
        // With Locale.US there is no space after the symbol and a point comes before the decimals.
        assertEquals("$12.00", TextFormatter.formatCurrencyWithLocale(12d, java.util.Locale.US));
        // The digest must come back as 32 lowercase hexadecimal characters.
        assertEquals("098f6bcd4621d373cade4e832627b4f6", TextFormatter.md5("test"));
    }

    private static Restaurant restaurant(String json) {
        return JSONUtils.fromJson(json, Restaurant.class);
    }

    /**
     * Sorting a copy leaves the shared list from Arrays.asList in its original order for the next
     * assertion.
     */
    private static List<String> sorted(Comparator<Restaurant> comparator, List<Restaurant> list) {
        List<Restaurant> copy = new ArrayList<>(list);
        Collections.sort(copy, comparator);
        List<String> names = new ArrayList<>();
        for (Restaurant r : copy) {
            names.add(r.getName());
        }
        return names;
    }

    @Test
    public void comparatorsSortFastestNearestBestWithMissingValuesLast() {
        // Restaurant b has no delivery time, distance or evaluation, and every comparator must put
        // it last.
        List<Restaurant> list = Arrays.asList(
                restaurant("{name:'a', deliveryTime:40, distance:1.5, evaluation:70}"),
                restaurant("{name:'b'}"),
                restaurant("{name:'c', deliveryTime:25, distance:3.2, evaluation:95}"),
                restaurant("{name:'d', deliveryTime:30, distance:0.4, evaluation:99}"));
        // Delivery time ascending: c 25, d 30, a 40, then b.
        assertEquals(Arrays.asList("c", "d", "a", "b"), sorted(new DeliveryTimeComparator(), list));
        // Distance ascending: d 0.4, a 1.5, c 3.2, then b.
        assertEquals(Arrays.asList("d", "a", "c", "b"), sorted(new DistanceComparator(), list));
        // Evaluation descending: d 99, c 95, a 70, then b.
        assertEquals(Arrays.asList("d", "c", "a", "b"), sorted(new EvaluationComparator(), list));
    }

    @Test
    public void orderAgeInWholeHours() {
        Order order = new Order();
        // An order placed 5 hours 59 minutes ago must count as 5, so hours are truncated, not
        // rounded.
        order.setDate(new Date(System.currentTimeMillis() - (5 * 60 + 59) * 60 * 1000L));
        assertEquals(5, OrderAgeCalculator.getHoursSince(order));
        order.setDate(new Date(System.currentTimeMillis() - 3 * 60 * 1000L));
        assertEquals(0, OrderAgeCalculator.getHoursSince(order));
    }
}
