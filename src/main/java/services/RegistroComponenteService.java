/*
 * Stores readings in registroComponente, one row per RegistroComponente.
 */
package services;

import banco.Conexao;
import java.util.List;
import negocio.componente.registroComponente.RegistroComponente;
import org.springframework.jdbc.core.JdbcTemplate;

public class RegistroComponenteService {

    private final JdbcTemplate conexao = new Conexao().getConexaoDoBanco();

    public void cadastrarRegistro(RegistroComponente registro) {
        conexao.update("INSERT INTO registroComponente (dado, fkComponente, fkMetrica) VALUES (?, ?, ?)",
                registro.getDado(), registro.getFkComponente(), registro.getFkMetrica());
    }

    /**
     * Inserts the readings in list order, one statement each, through the single-row overload; an
     * empty list inserts nothing.
     */
    public void cadastrarRegistro(List<RegistroComponente> registros) {
        for (RegistroComponente registro : registros) {
            cadastrarRegistro(registro);
        }
    }
}
