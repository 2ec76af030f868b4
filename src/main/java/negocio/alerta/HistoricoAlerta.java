/*
 * Carries one alert-level record for a server and company to HistoricoAlertaService, which inserts
 * the level, server and company; the insert does not use the id field.
 */
package negocio.alerta;

public class HistoricoAlerta {

    private Integer idHistoricoAlerta;
    private String nivel;
    private Integer fkServidor;
    private Integer fkEmpresa;

    public HistoricoAlerta(Integer idHistoricoAlerta, String nivel, Integer fkServidor, Integer fkEmpresa) {
        this.idHistoricoAlerta = idHistoricoAlerta;
        this.nivel = nivel;
        this.fkServidor = fkServidor;
        this.fkEmpresa = fkEmpresa;
    }

    public String getNivel() {
        return nivel;
    }

    public Integer getFkServidor() {
        return fkServidor;
    }

    public Integer getFkEmpresa() {
        return fkEmpresa;
    }
}
