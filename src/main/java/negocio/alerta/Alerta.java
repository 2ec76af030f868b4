/*
 * Holds an alert's limit range for one component type and metric, and picks the matching alert
 * from a list. A no-argument Alerta with null limits stands for having no alert, and AlertaQuartis
 * rates that as always OK.
 */
package negocio.alerta;

import java.util.List;

public class Alerta {

    private Double min;
    private Double max;
    private Integer fkTipoComponente;
    private Integer fkMetrica;

    public Alerta() {
    }

    public Alerta(Double min, Double max, Integer fkTipoComponente, Integer fkMetrica) {
        this.min = min;
        this.max = max;
        this.fkTipoComponente = fkTipoComponente;
        this.fkMetrica = fkMetrica;
    }

    /** The list's alert for the component type and metric; where there is none, one without limits. */
    public Alerta obterAlerta(List<Alerta> alertas, Integer fkTipoComponente, Integer fkMetrica) {
        for (Alerta alerta : alertas) {
            // The first match wins, so when several alerts share a type and metric only the first
            // is ever used.
            if (alerta.fkTipoComponente.equals(fkTipoComponente) && alerta.fkMetrica.equals(fkMetrica)) {
                return alerta;
            }
        }
        return new Alerta();
    }

    public Double getMin() {
        return min;
    }

    public Double getMax() {
        return max;
    }
}
