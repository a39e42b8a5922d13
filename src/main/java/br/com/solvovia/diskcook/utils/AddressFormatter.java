/*
 * Static helpers that build display strings from an Address: a street-and-number line, a full
 * line, and a complement-district-city line. Each appends only the non-empty parts and passes the
 * result through TextFormatter.capitalizeWords. Every formatter reads address.getLocation()
 * without a null check, so the address must carry a location. A separate lookup maps a state name
 * to its abbreviation through R.array.states.
 */
package br.com.solvovia.diskcook.utils;

import android.content.Context;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.model.account.Address;

public class AddressFormatter
{

    public AddressFormatter()
    {
    }

    public static String formatAddressLine(Address address)
    {
        StringBuilder stringbuilder;
        String s = address.getLocation().getAddress();
        String s1;
        if (address.getStreetNumber() != null)
        {
            s1 = address.getStreetNumber().toString();
        } else
        {
            s1 = null;
        }
        // Example: street "rua a" with number 12 gives "rua a, 12." before capitalizing; the
        // number alone gives "12.", and the street alone gives "rua a" with no period.
        stringbuilder = new StringBuilder("");
        if (s != null && !s.isEmpty())
        {
            stringbuilder.append(s);
        }
        if (s1 != null && !s1.isEmpty())
        {
            // The comma is added only when the street was appended, so a line holding just the
            // number has no leading separator.
            if (!stringbuilder.toString().isEmpty())
            {
                stringbuilder.append(", ");
            }
            stringbuilder.append(s1);
            stringbuilder.append(".");
        }
        return TextFormatter.capitalizeWords(stringbuilder.toString());
    }

    public static String formatFullAddress(Address address)
    {
        StringBuilder stringbuilder = new StringBuilder("");
        String s = address.getLocation().getAddress();
        String s1;
        String s2;
        String s3;
        String s4;
        if (address.getStreetNumber() != null)
        {
            s1 = address.getStreetNumber().toString();
        } else
        {
            s1 = null;
        }
        s2 = address.getCompl();
        s3 = address.getLocation().getDistrict();
        s4 = address.getLocation().getCity();
        String s5 = address.getLocation().getState();
        // Unlike formatAddressLine, the street is capitalized on its own here, and no period
        // follows the number.
        if (s != null && !s.isEmpty())
        {
            stringbuilder.append(TextFormatter.capitalizeWords(s));
        }
        if (s1 != null && !s1.isEmpty())
        {
            if (!stringbuilder.toString().isEmpty())
            {
                stringbuilder.append(", ");
            }
            stringbuilder.append(s1);
        }
        // From the complement on, each present part is added after a " - " separator; the state is
        // upper-cased rather than word-capitalized.
        if (s2 != null && !s2.isEmpty())
        {
            stringbuilder.append(" - ");
            stringbuilder.append(s2);
        }
        if (s3 != null && !s3.isEmpty())
        {
            stringbuilder.append(" - ");
            stringbuilder.append(TextFormatter.capitalizeWords(s3));
        }
        if (s4 != null && !s4.isEmpty())
        {
            stringbuilder.append(" - ");
            stringbuilder.append(TextFormatter.capitalizeWords(s4));
        }
        if (s5 != null && !s5.isEmpty())
        {
            stringbuilder.append(" - ");
            stringbuilder.append(s5.toUpperCase());
        }
        return TextFormatter.capitalizeWords(stringbuilder.toString());
    }

    public static String formatNeighborhoodCity(Address address)
    {
        String s = address.getCompl();
        String s1 = address.getLocation().getDistrict();
        String s2 = address.getLocation().getCity();
        StringBuilder stringbuilder = new StringBuilder("");
        if (s != null && !s.isEmpty())
        {
            stringbuilder.append(s);
        }
        if (s1 != null && !s1.isEmpty())
        {
            if (!stringbuilder.toString().isEmpty())
            {
                // The ". " joins a part only to earlier text: complement C, no district and city Y
                // give "C. Y".
                stringbuilder.append(". ");
            }
            stringbuilder.append(TextFormatter.capitalizeWords(s1));
        }
        if (s2 != null && !s2.isEmpty())
        {
            if (!stringbuilder.toString().isEmpty())
            {
                stringbuilder.append(". ");
            }
            stringbuilder.append(TextFormatter.capitalizeWords(s2));
        }
        return TextFormatter.capitalizeWords(stringbuilder.toString());
    }

    public static String getStateAbbreviation(Context context, String s)
    {
        // Each entry from index 1 on must contain a "|", since as1[1] is read without a length
        // check.
        String as[] = context.getResources().getStringArray(R.array.states);
        // Entries are "abbreviation|name"; the first entry is skipped
        for (int i = 1; i < as.length; i++)
        {
            // Limit 2 splits at the first "|" only, so any later "|" stays in the name part.
            String as1[] = as[i].split("\\|", 2);
            if (as1[1].equalsIgnoreCase(s))
            {
                return as1[0];
            }
        }

        // Reached when no name matches, including when s is null, because equalsIgnoreCase(null)
        // returns false.
        return "";
    }
}
