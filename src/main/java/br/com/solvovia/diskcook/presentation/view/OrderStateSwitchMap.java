/*
 * Lookup table that turns each OrderStatus ordinal into a case number for a switch over order
 * status, 1 for REQUESTING through 6 for ARRIVED; it is filled once when the class is initialized.
 */
package br.com.solvovia.diskcook.presentation.view;

import br.com.solvovia.diskcook.utils.OrderStatus;

class OrderStateSwitchMap
{

    /**
     * Sized to the current number of OrderStatus constants; a slot not assigned below stays 0 and
     * matches no case.
     */
    static final int[] $SwitchMap$br$com$solvovia$diskcook$utils$OrderStep = new int[OrderStatus.values().length];

    static
    {
        // Each assignment has its own try, so if a constant is absent at run time, the
        // NoSuchFieldError leaves only that slot at 0 and the rest are still filled.
        try
        {
            $SwitchMap$br$com$solvovia$diskcook$utils$OrderStep[OrderStatus.REQUESTING.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$br$com$solvovia$diskcook$utils$OrderStep[OrderStatus.APPROVED.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$br$com$solvovia$diskcook$utils$OrderStep[OrderStatus.CANCELED.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$br$com$solvovia$diskcook$utils$OrderStep[OrderStatus.PREPARING.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$br$com$solvovia$diskcook$utils$OrderStep[OrderStatus.SENDING.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$br$com$solvovia$diskcook$utils$OrderStep[OrderStatus.ARRIVED.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) { }
    }
}
