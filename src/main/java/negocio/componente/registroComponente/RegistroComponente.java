/*
 * Holds one reading: the value, its component and the metric number, which Componente sets from 1
 * to 5.
 */
package negocio.componente.registroComponente;

public class RegistroComponente {

    /**
     * A percentage for CPU, memory and disk; a byte count for the two network metrics.
     */
    private Double dado;
    private Integer fkComponente;
    private Integer fkMetrica;

    public RegistroComponente(Double dado, Integer fkComponente, Integer fkMetrica) {
        this.dado = dado;
        this.fkComponente = fkComponente;
        this.fkMetrica = fkMetrica;
    }

    public Double getDado() {
        return dado;
    }

    public Integer getFkComponente() {
        return fkComponente;
    }

    public Integer getFkMetrica() {
        return fkMetrica;
    }
}
