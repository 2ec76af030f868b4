/*
 * Builds a JdbcTemplate over a driver-manager data source whose URL, user and password come from
 * environment variables or fall back to local defaults. Each service creates its own Conexao and
 * takes the template from it, and criarBancoLocal runs the schema script against the same data
 * source.
 */
package banco;

import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Connection to the database named by DB_URL, DB_USER and DB_PASSWORD; by default the local one
 * that the README creates.
 */
public class Conexao {

    private final DriverManagerDataSource dataSource = new DriverManagerDataSource(
            configuracao("DB_URL", "jdbc:mysql://localhost:3306/backend"),
            configuracao("DB_USER", "backend"), configuracao("DB_PASSWORD", "backend"));
    private final JdbcTemplate conexaoDoBanco = new JdbcTemplate(dataSource);

    public JdbcTemplate getConexaoDoBanco() {
        return conexaoDoBanco;
    }

    /** Runs schema.sql: the missing tables and the fixed rows of tipoComponente and metrica. */
    public void criarBancoLocal() {
        new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(dataSource);
    }

    private static String configuracao(String nome, String padrao) {
        // getOrDefault falls back only when the variable is unset, so any value that is set
        // replaces the default.
        return System.getenv().getOrDefault(nome, padrao);
    }
}
