/*
 * Alert levels that AlertaQuartis returns, declared from most to least severe.
 */
package negocio.alerta;

public enum NivelAlertaEnum {
    CRITICO, MEDIO, OK
}
