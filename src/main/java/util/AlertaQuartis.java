/*
 * Built once from an alert's limits and then asked for the level of each reading; the constructor
 * computes the thresholds and they never change.
 */
package util;

import negocio.alerta.NivelAlertaEnum;

/**
 * Rates a value by the quartiles of an alert's range: from the third quartile up it is critical,
 * from the median up medium, below it ok. An alert without limits rates every value ok.
 */
public class AlertaQuartis {

    private Double mediana;
    private Double terceiroQuartil;

    public AlertaQuartis(Double min, Double max) {
        // If either limit is null, both thresholds stay null.
        if (min != null && max != null) {
            // For min 0 and max 100 the median is 50 and the third quartile 75, so 49.9 is OK, 50
            // is MEDIO and 75 is CRITICO.
            mediana = min + (max - min) / 2;
            terceiroQuartil = min + (max - min) * 3 / 4;
        }
    }

    public NivelAlertaEnum getNivelAlerta(Double dado) {
        // Checking one threshold is enough, since the constructor sets both or neither.
        if (terceiroQuartil == null) {
            return NivelAlertaEnum.OK;
        }
        if (dado >= terceiroQuartil) {
            return NivelAlertaEnum.CRITICO;
        }
        return dado >= mediana ? NivelAlertaEnum.MEDIO : NivelAlertaEnum.OK;
    }
}
