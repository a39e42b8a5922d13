package br.com.solvovia.diskcook.utils;

/**
 * The order's progress as the status screens show it, mapped from the server's status codes.
 */
public enum OrderStatus
{
    REQUESTING, APPROVED, CANCELED, AGENDED, PREPARING, SENDING, ARRIVED
}
