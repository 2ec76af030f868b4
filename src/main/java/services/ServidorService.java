/*
 * Queries a company's servers, sets up their first monitoring, and writes this machine's operating
 * system and uptime back to the server row. Every query adds its own condition to one shared
 * SELECT that already filters by company, so a server of another company is never returned. The
 * two update methods read this machine through a single shared Looca.
 */
package services;

import banco.Conexao;
import com.github.britooo.looca.api.core.Looca;
import java.util.ArrayList;
import java.util.List;
import negocio.componente.Componente;
import negocio.servidor.Servidor;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class ServidorService {

    /**
     * Ends in AND, so each caller must add exactly one condition; the alias s lets the EXISTS
     * subqueries refer to the outer row.
     */
    private static final String SELECT_SERVIDOR =
            "SELECT idServidor, nomeServidor, sistemaOperacional FROM servidor s WHERE fkEmpresa = ? AND";
    /**
     * Maps the three selected columns; components are left unset.
     */
    private static final RowMapper<Servidor> MAPEADOR = (resultado, linha) -> new Servidor(resultado.getInt("idServidor"),
            resultado.getString("nomeServidor"), resultado.getString("sistemaOperacional"));

    private static final Looca looca = new Looca();

    private final JdbcTemplate conexao = new Conexao().getConexaoDoBanco();

    /** The company's servers that have no component yet. */
    public List<Servidor> servidoresNaoMonitoradosPorEmpresa(Integer fkEmpresa) {
        return conexao.query(SELECT_SERVIDOR + " NOT EXISTS (SELECT 1 FROM componente WHERE fkServidor = s.idServidor)",
                MAPEADOR, fkEmpresa);
    }

    /** The company's servers that have components. */
    public List<Servidor> servidoresJaMonitoradosPelaEmpresa(Integer fkEmpresa) {
        return conexao.query(SELECT_SERVIDOR + " EXISTS (SELECT 1 FROM componente WHERE fkServidor = s.idServidor)",
                MAPEADOR, fkEmpresa);
    }

    /** The server if it is the company's; otherwise a server whose id is null. */
    public Servidor obterServidorDaEmpresaPeloId(Integer idServidor, Integer fkEmpresa) {
        // Parameters bind in text order, company first and then id; a server of another company
        // gives an empty list and so an empty Servidor.
        List<Servidor> servidores = conexao.query(SELECT_SERVIDOR + " idServidor = ?", MAPEADOR, fkEmpresa, idServidor);
        return servidores.isEmpty() ? new Servidor() : servidores.get(0);
    }

    /** Stores one component of each type, 1 CPU, 2 RAM, 3 Rede and 4 Disco, with their descriptions. */
    public Servidor setupPrimeiroMonitoramentoDoServidor(Servidor servidor) {
        ComponenteService componenteService = new ComponenteService();
        DescricaoComponenteService descricaoComponenteService = new DescricaoComponenteService();
        List<Componente> componentes = new ArrayList<>();
        // Each pass stores the component before its descriptions so that the generated id is set
        // when they are stored; the server must already have its id.
        for (int fkTipoComponente = 1; fkTipoComponente <= 4; fkTipoComponente++) {
            Componente componente = new Componente(null, servidor.getIdServidor(), fkTipoComponente);
            componenteService.cadastrarComponente(componente);
            componente.setListaDescricaoComponente(descricaoComponenteService.cadastrarDescricoes(componente));
            componentes.add(componente);
        }
        servidor.setComponentes(componentes);
        return servidor;
    }

    public void definirSO(Servidor servidor) {
        // The same value goes to the object and to the row, so the two stay in agreement.
        String sistemaOperacional = looca.getSistema().getSistemaOperacional();
        servidor.setSistemaOperacional(sistemaOperacional);
        conexao.update("UPDATE servidor SET sistemaOperacional = ? WHERE idServidor = ?", sistemaOperacional,
                servidor.getIdServidor());
    }

    /** Stores this machine's uptime, in seconds. */
    public void atualizarTempoDeUso(Servidor servidor) {
        conexao.update("UPDATE servidor SET tempoDeUso = ? WHERE idServidor = ?",
                looca.getSistema().getTempoDeAtividade(), servidor.getIdServidor());
    }
}
