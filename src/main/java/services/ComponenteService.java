/*
 * Reads a server's components and inserts new ones, writing the generated key back into the object
 * so later descriptions and readings can refer to it.
 */
package services;

import banco.Conexao;
import java.util.List;
import java.util.Map;
import negocio.componente.Componente;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

public class ComponenteService {

    private final JdbcTemplate conexao = new Conexao().getConexaoDoBanco();

    public List<Componente> obterComponentePeloServidor(Integer idServidor) {
        // The components come back without descriptions loaded.
        return conexao.query("SELECT idComponente, fkServidor, fkTipoComponente FROM componente WHERE fkServidor = ?",
                (resultado, linha) -> new Componente(resultado.getInt("idComponente"), resultado.getInt("fkServidor"),
                        resultado.getInt("fkTipoComponente")), idServidor);
    }

    /** Stores the component and sets the id it was stored under. */
    public void cadastrarComponente(Componente componente) {
        // SimpleJdbcInsert asks the driver for the generated idComponente; Map.of rejects null
        // values, so the server id and the type must both be set before this call.
        Number idComponente = new SimpleJdbcInsert(conexao).withTableName("componente")
                .usingGeneratedKeyColumns("idComponente").executeAndReturnKey(Map.of("fkServidor",
                        componente.getFkServidor(), "fkTipoComponente", componente.getFkTipoComponente()));
        componente.setIdComponente(idComponente.intValue());
    }
}
