/*
 * Represents one line of an order, built from an ItemMenu and priced from its base unit price plus
 * its chosen garnish parts. totalValue is stored, not worked out on read: only updateQuantity
 * recomputes it, and the constructor and adjustForMoreExpensivePart both call it. Code that
 * changes choices or part quantities through the returned lists must then call updateQuantity, or
 * totalValue stays stale.
 */
package com.miretec.webservice.model.order;

import java.util.ArrayList;
import com.miretec.webservice.model.menu.ItemMenu;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ItemOrder implements Serializable {

    private List<GarnishOrder> choices;
    private String code;
    private String description;
    private String obs;
    private BigDecimal qty;
    private BigDecimal unitPrice;
    /**
     * Cached result of updateQuantity; it has no setter.
     */
    private BigDecimal totalValue;

    public List<GarnishOrder> getChoices() {
        return choices;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public BigDecimal getTotalValue() {
        return totalValue;
    }

    /**
     * Starts false and, once set true by adjustForMoreExpensivePart, nothing in the class sets it
     * back to false.
     */
    private boolean moreExpensivePart;

    public ItemOrder(ItemMenu item) {
        code = item.getCode();
        description = item.getDescription();
        unitPrice = item.getUnitPrice();
        // The list must exist before updateQuantity runs below, so the first total uses no choices
        // and equals the unit price times one, or zero if the price is null.
        choices = new ArrayList<>();
        // Sets qty to one and fills totalValue.
        updateQuantity(BigDecimal.ONE);
    }

    /** A choice with several parts (flavours) costs its most expensive part, not their sum. */
    public void adjustForMoreExpensivePart() {
        // Set before recomputing, so the next pass prices each choice group by its dearest part.
        moreExpensivePart = true;
        // Reuses the current quantity; it must be non-null, or the final multiply throws
        // NullPointerException.
        updateQuantity(qty);
    }

    public void updateQuantity(BigDecimal quantity) {
        qty = quantity;
        // A null menu price counts as zero, so only the choices add to the unit.
        BigDecimal unit = unitPrice != null ? unitPrice : BigDecimal.ZERO;
        if (choices != null) {
            for (GarnishOrder choice : choices) {
                BigDecimal sum = BigDecimal.ZERO;
                BigDecimal max = BigDecimal.ZERO;
                // A choice group with no part list adds nothing to the unit price.
                if (choice.getGarnishItens() == null) {
                    continue;
                }
                for (GarnishItemOrder part : choice.getGarnishItens()) {
                    // Parts with null quantity, null price or a quantity of zero or less are
                    // ignored, so they count toward neither the sum nor the maximum.
                    if (part.getQty() != null && part.getUnitPrice() != null && part.getQty().signum() > 0) {
                        sum = sum.add(part.getUnitPrice().multiply(part.getQty()));
                        // The maximum compares unit prices without their quantities; the sum
                        // multiplies each price by its quantity.
                        max = max.max(part.getUnitPrice());
                    }
                }
                // Example: base 10, one group with part A at 3 × 2 and part B at 5 × 1. The sum is
                // 11 and the max is 5, so the unit is 21 normally or 15 once moreExpensivePart is
                // set.
                unit = unit.add(moreExpensivePart ? max : sum);
            }
        }
        // Continuing the example with qty 2, totalValue is 42 normally or 30 in
        // most-expensive-part mode; the base and choices are multiplied together by the line
        // quantity.
        totalValue = unit.multiply(qty);
    }
}
