/*
 * Static helpers that share nothing but the pt-BR locale, which is the default for currency, dates
 * and hours when no locale is given. Many helpers turn a null input into null, "" or a zero
 * amount; md5, formatHour and describeGarnishes do not guard their argument.
 */
package br.com.solvovia.diskcook.utils;

import android.content.Context;

import com.miretec.webservice.model.order.GarnishItemOrder;
import com.miretec.webservice.model.order.GarnishOrder;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Display texts: capitalisation, money, dates, phone numbers, addresses; and the md5 that names
 * the card store.
 */
public class TextFormatter
{

    /**
     * Portuguese for Brazil: currency renders with the R$ symbol and a comma as decimal separator.
     */
    private static final Locale BRAZIL = new Locale("pt", "BR");

    public static String capitalizeWords(String text)
    {
        if (text == null)
        {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray())
        {
            builder.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
            // Only a character after whitespace is capitalised: "ana MARIA" becomes "Ana Maria",
            // and a letter after a hyphen or apostrophe is lowered.
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    public static String capitalizeWord(String text)
    {
        if (text == null || text.isEmpty())
        {
            return text;
        }
        // Only the first character changes; the rest keeps its case, unlike capitalizeWords.
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public static String capitalize(String text)
    {
        return capitalizeWord(text);
    }

    public static String formatCurrency(BigDecimal value)
    {
        // A null amount shows as zero instead of failing.
        return NumberFormat.getCurrencyInstance(BRAZIL).format(value != null ? value : BigDecimal.ZERO);
    }

    public static String formatCurrency(double value)
    {
        return NumberFormat.getCurrencyInstance(BRAZIL).format(value);
    }

    public static String formatDecimalCurrency(BigDecimal value)
    {
        return formatCurrency(value);
    }

    public static String formatCurrencyWithLocale(Double value, Locale locale)
    {
        return NumberFormat.getCurrencyInstance(locale != null ? locale : BRAZIL).format(value);
    }

    public static String md5(String text)
    {
        try
        {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
            {
                // Two lowercase hex digits per byte, so the 16-byte digest always gives 32
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e)
        {
            // Wraps the checked exceptions from digest lookup and encoding; a null text also ends
            // here, as its NullPointerException is caught too.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base of the static images; callers append "pratos/…", "icones/…" or "logosgde/…".
     */
    public static String getContentUrl(Context context)
    {
        return "https://static-images.example/imagens/ce/";
    }

    public static String formatDefaultDate(Date date)
    {
        return date != null ? new SimpleDateFormat("dd/MM/yyyy", BRAZIL).format(date) : "";
    }

    public static String formatHour(Date date, Locale locale, String timezone)
    {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", locale != null ? locale : BRAZIL);
        if (timezone != null)
        {
            // Without a zone the formatter keeps the device's default zone.
            format.setTimeZone(TimeZone.getTimeZone(timezone));
        }
        return format.format(date);
    }

    /**
     * One line per chosen garnish, "per-unit count x description"; "" when none.
     */
    public static String describeGarnishes(ItemOrder item)
    {
        StringBuilder builder = new StringBuilder();
        if (item.getChoices() != null)
        {
            for (GarnishOrder garnishOrder : item.getChoices())
            {
                for (GarnishItemOrder garnishItem : garnishOrder.getGarnishItens())
                {
                    // Skips garnishes with no quantity or a zero quantity.
                    if (garnishItem.getQty() != null && garnishItem.getQty().intValue() > 0)
                    {
                        // A newline goes before each line but the first, so there is no trailing
                        // break.
                        if (builder.length() > 0)
                        {
                            builder.append("\n");
                        }
                        // Garnish quantities are totals for the item; dividing by the item
                        // quantity gives the count per unit, so 6 of a garnish on 3 items prints
                        // "2x". Integer division drops any remainder.
                        builder.append(garnishItem.getQty().intValue() / item.getQty().intValue()).append("x ").append(garnishItem.getDescription());
                    }
                }
            }
        }
        return builder.toString();
    }

    public static String getFullAddress(Order order)
    {
        return order.getAddress() != null ? AddressFormatter.formatFullAddress(order.getAddress()) : "";
    }

    public static String formatOrder(Order order)
    {
        return order != null && order.getAddress() != null ? AddressFormatter.formatAddressLine(order.getAddress()) : "";
    }

    /**
     * "(11) 2345-6789" or "(11) 92345-6789"; other lengths are shown as given.
     */
    public static String formatPhone(String phone)
    {
        String digits = stripPhoneMask(phone);
        // The last four digits always follow the dash: "11923456789" gives area 11, then 92345,
        // then 6789.
        if (digits.length() == 10 || digits.length() == 11)
        {
            int split = digits.length() - 4;
            return "(" + digits.substring(0, 2) + ") " + digits.substring(2, split) + "-" + digits.substring(split);
        }
        // Other lengths return the input with its mask kept, or "" for null.
        return phone != null ? phone : "";
    }

    public static String stripPhoneMask(String phone)
    {
        // Removes every non-digit, so "(11) 2345-6789" becomes "1123456789".
        return phone != null ? phone.replaceAll("[^0-9]", "") : "";
    }
}
