/*
 * Inserts one alert-history row from a HistoricoAlerta.
 */
package services;

import banco.Conexao;
import negocio.alerta.HistoricoAlerta;
import org.springframework.jdbc.core.JdbcTemplate;

public class HistoricoAlertaService {

    private final JdbcTemplate conexao = new Conexao().getConexaoDoBanco();

    public void cadastrarHistorico(HistoricoAlerta historicoAlerta) {
        // The level text is stored exactly as given; the end-to-end test expects "Crítico".
        conexao.update("INSERT INTO historicoAlerta (nivel, fkServidor, fkEmpresa) VALUES (?, ?, ?)",
                historicoAlerta.getNivel(), historicoAlerta.getFkServidor(), historicoAlerta.getFkEmpresa());
    }
}
