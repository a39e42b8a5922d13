package br.com.solvovia.diskcook.presentation.view;

import br.com.solvovia.diskcook.utils.OrderStep;

class OrderStateSwitchMap
{

    static final int[] $SwitchMap$br$com$solvovia$diskcook$utils$OrderStep = new int[OrderStep.values().length];

    static
    {
        try
        {
            $SwitchMap$br$com$solvovia$diskcook$utils$OrderStep[OrderStep.REQUESTING.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$br$com$solvovia$diskcook$utils$OrderStep[OrderStep.APPROVED.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$br$com$solvovia$diskcook$utils$OrderStep[OrderStep.CANCELED.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$br$com$solvovia$diskcook$utils$OrderStep[OrderStep.PREPARING.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$br$com$solvovia$diskcook$utils$OrderStep[OrderStep.SENDING.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$br$com$solvovia$diskcook$utils$OrderStep[OrderStep.ARRIVED.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) { }
    }
}
