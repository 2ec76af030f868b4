/*
 * Loads all alert limits set for one server, and Alerta.obterAlerta later matches each one by
 * component type and metric.
 */
package services;

import banco.Conexao;
import java.util.List;
import negocio.alerta.Alerta;
import org.springframework.jdbc.core.JdbcTemplate;

public class AlertaService {

    private final JdbcTemplate conexao = new Conexao().getConexaoDoBanco();

    public List<Alerta> buscarAlertasPorServidor(Integer idServidor) {
        return conexao.query("SELECT min, max, fkTipoComponente, fkMetrica FROM alerta WHERE fkServidor = ?",
                (resultado, linha) -> new Alerta(resultado.getDouble("min"), resultado.getDouble("max"),
                        resultado.getInt("fkTipoComponente"), resultado.getInt("fkMetrica")), idServidor);
    }
}
