/*
 * Reads a component's stored descriptions, and stores fresh ones that Componente.obterDescricoes
 * reads from this machine.
 */
package services;

import banco.Conexao;
import java.util.List;
import negocio.componente.Componente;
import negocio.componente.descricaoComponente.DescricaoComponente;
import org.springframework.jdbc.core.JdbcTemplate;

public class DescricaoComponenteService {

    private final JdbcTemplate conexao = new Conexao().getConexaoDoBanco();

    public List<DescricaoComponente> obterDescricoesDoComponente(Componente componente) {
        return conexao.query("SELECT titulo, descricao, fkComponente FROM descricaoComponente WHERE fkComponente = ?",
                (resultado, linha) -> new DescricaoComponente(resultado.getString("titulo"),
                        resultado.getString("descricao"), resultado.getInt("fkComponente")),
                componente.getIdComponente());
    }

    /** Stores and returns the component's descriptions read from this machine. */
    public List<DescricaoComponente> cadastrarDescricoes(Componente componente) {
        // Each description takes the component's id at the time it is read, so the component must
        // already be stored or the rows get a null fkComponente.
        List<DescricaoComponente> descricoes = componente.obterDescricoes();
        for (DescricaoComponente descricao : descricoes) {
            // One INSERT per description with no transaction around the loop, so a failure partway
            // leaves the earlier rows stored.
            conexao.update("INSERT INTO descricaoComponente (titulo, descricao, fkComponente) VALUES (?, ?, ?)",
                    descricao.getTitulo(), descricao.getDescricao(), descricao.getFkComponente());
        }
        return descricoes;
    }
}
