/*
 * Strips everything but digits, rejects a wrong length or a single repeated digit, then recomputes
 * both check digits and compares them with the last two.
 */
package br.com.solvovia.diskcook.mechanism;

/**
 * Check digits of the Brazilian documents: CPF (11 digits) and CNPJ (14 digits). Punctuation is
 * ignored; null or repeated-digit numbers are invalid.
 */
public class DocumentValidator
{

    public static boolean isValidCpf(String cpf)
    {
        String digits = digits(cpf, 11);
        return digits != null
                && checkDigit(digits, 9, new int[]{10, 9, 8, 7, 6, 5, 4, 3, 2}) == digits.charAt(9) - '0'
                && checkDigit(digits, 10, new int[]{11, 10, 9, 8, 7, 6, 5, 4, 3, 2}) == digits.charAt(10) - '0';
    }

    public static boolean isValidCnpj(String cnpj)
    {
        String digits = digits(cnpj, 14);
        return digits != null
                && checkDigit(digits, 12, new int[]{5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2}) == digits.charAt(12) - '0'
                && checkDigit(digits, 13, new int[]{6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2}) == digits.charAt(13) - '0';
    }

    private static String digits(String value, int length)
    {
        if (value == null)
        {
            return null;
        }
        String digits = value.replaceAll("[^0-9]", "");
        // The regex matches a string of one digit repeated; 111.111.111-11 passes the check digits
        // yet is rejected here.
        if (digits.length() != length || digits.matches("(\\d)\\1*"))
        {
            return null;
        }
        return digits;
    }

    // Weighted sum modulo 11; a remainder below 2 gives 0, otherwise 11 - remainder.
    private static int checkDigit(String digits, int count, int[] weights)
    {
        int sum = 0;
        for (int i = 0; i < count; i++)
        {
            sum += (digits.charAt(i) - '0') * weights[i];
        }
        int rest = sum % 11;
        // A sum of 295 leaves 9 and gives 2; a sum of 286 leaves 0 and gives 0.
        return rest < 2 ? 0 : 11 - rest;
    }
}
