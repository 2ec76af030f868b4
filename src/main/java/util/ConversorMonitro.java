/*
 * Formats byte counts for component descriptions.
 */
package util;

public class ConversorMonitro {

    private static final String[] UNIDADES = {"B", "KB", "MB", "GB", "TB"};

    /** The bytes in units of base 1024, with two decimals: 1536 gives 1.50 KB. */
    public static String formatarBytesComPrefixo(Long bytes) {
        double valor = bytes;
        int unidade = 0;
        // Stops at TB, so 2048 TB prints as "2048.00 TB" rather than moving to a larger unit.
        while (valor >= 1024 && unidade < UNIDADES.length - 1) {
            valor /= 1024;
            unidade++;
        }
        // formatted uses the default locale, so the decimal separator may be a comma.
        return "%.2f %s".formatted(valor, UNIDADES[unidade]);
    }
}
